/*
 * Represents a jLogo real number as a double plus a validity flag, with arithmetic, comparisons
 * and a text form. The string constructor accepts a comma as the decimal separator, and sonNom
 * turns the value back into that convention, caching the result. Equality, division by zero and
 * the whole-number test in sonNom all use the same 1e-7 tolerance through isZero. Each arithmetic
 * method returns a new instance.
 */
package com.evmerex.jLogo.Brain;

/** Cette classe d&eacute;finit les nombres en jLogo (r&eacute;els)
 */
public final class Nombre implements jObjet,
    EspaceDeTravailjLogo
{
    /**
     * Text produced by sonNom for either infinity; the sign is not kept.
     */
    public static String INFINI="infini";
    /**
     * Text produced by sonNom for a NaN value.
     */
    public static String NAN="NaN";

    public static int nbreZero=5;

    /** La valeur de ce nombre en double pr&eacute;cision
     */
    double numDouble;
    /** Vaut true si ce nombre est valide
     */
    boolean estValide;


    /** jLogo type pour les nombres
     */
    public final int type(){ return jObjet.Nombre;}

    /** True si ce nombre est valide
     */

    public final boolean estUnNombre(){
        return estValide;
    }

    /**
     * Decides from the text form rather than the value: a number counts as integral when sonNom
     * holds neither a comma nor an exponent 'e', so both 2,5 and 1e20 count as non-integral.
     */
    public final boolean estEntier(){
        String nombre=sonNom();

        return
            ((nombre.indexOf(",")<0)&&(nombre.indexOf('e')<0));
    }

    public final String toString(){
        return("*nbreD*")+String.valueOf(numDouble);
    }

    /**
     * Cache for sonNom, filled on the first call and then returned as is.
     */
    String _sonNom;

    public final String sonNom(){
        if(_sonNom==null){
            // A value within 1e-7 of its truncation prints as a whole number: 3.00000001 gives 3,
            // and 1.5e-10 gives 0. NaN, the infinities and values beyond the long range fail this
            // test and fall through. For values beyond that range the cast saturates.
            long valeurEntiere = (long)numDouble;
            if(isZero(valeurEntiere - numDouble)){
                _sonNom =  Long.toString(valeurEntiere);
            } else {
                // Il faut gerer les doubles
                Double d=new Double(numDouble);

                if(d.isInfinite())
                    {
                        _sonNom=INFINI;
                    } else {
                        if(d.isNaN()){
                            _sonNom=NAN;
                        } else {
                            String nbreDOut=d.toString();
                            int posePoint;

                            String mantisse=null;
                            String exposant=null;

                            // Double.toString uses E notation for magnitudes below 1e-3 or from
                            // 1e7 up. Mantissa and exponent are split so the exponent can be
                            // rewritten in lowercase without a plus sign.
                            int posExposant=nbreDOut.indexOf('E');
                            if(posExposant<0)
                                {
                                    exposant="";
                                    mantisse=nbreDOut;
                                } else {
                                    exposant=nbreDOut.substring(posExposant+1,nbreDOut.length());
                                    mantisse=nbreDOut.substring(0,posExposant);

                                    // Il faut re'ecrire e en minuscule
                                    // Il faut retirer le signe '+' de l'exposant
                                    if(exposant.charAt(0)=='+')
                                        exposant=exposant.substring(1,exposant.length());
                                    exposant="e".concat(exposant);
                                }
                            // s'il ne reste rien apres le point, alors la mantisse est entiere
                            // de la forme "208484.0" ou similaire
                            if(mantisse.endsWith(".0"))
                                {
                                    // Example: 1.0E20 gives mantissa 1.0 and exponent e20, so the
                                    // text is 1e20, and 5.0E-4 gives 5e-4.
                                    _sonNom=mantisse.substring(0,mantisse.length()-2)+exposant;
                                } else {
                                    // Partie decimale presque entiere : on l'arrondit,
                                    // sinon on remplace le point par une virgule
                                    nbreDOut=mantisse;
                                    posePoint=mantisse.indexOf('.');
                                    // The fraction is parsed from the point onward, e.g. .99999999
                                    // from 2.99999999E20. It rounds to 1 within tolerance, so the
                                    // integer part moves one step away from zero and the text is
                                    // 3e20.
                                    double partieDecimale=Double.valueOf(mantisse.substring(posePoint,
                                                                                           mantisse.length()));
                                    double arrondi=Math.round(partieDecimale);
                                    if(isZero(partieDecimale-arrondi))
                                        {
                                            String avantPoint=nbreDOut.substring(0,posePoint);
                                            // The part before the point fits an int. Without E
                                            // notation the magnitude is below 1e7, and with it
                                            // there is a single digit.
                                            int valeurAvantPoint=Integer.valueOf(avantPoint).intValue();
                                            // The sign is read from the text because -0 parses to
                                            // 0. For -0.99999999, avantPoint is -0, the value is
                                            // 0, and the result is 0-1 = -1.
                                            boolean signe=avantPoint.startsWith("-");
                                            nbreDOut=Integer.toString((signe ==true
                                                                       ?valeurAvantPoint-(int)arrondi
                                                                       :valeurAvantPoint+(int)arrondi));
                                        } else {
                                            // Otherwise the point becomes a comma: 2.5 gives 2,5,
                                            // and 1.23E20 gives 1,23e20.
                                            nbreDOut=nbreDOut.replace('.',',');
                                        }               
                                    _sonNom=(nbreDOut+exposant);
                                }
                        }
                    }
            }
        } 

        return(_sonNom);
    }


    public final String sonNomLong(){ 
        return(sonNom());
    }

    public final double doubleValue(){
        return numDouble;
    }

    /** Un nombre s'&eacute;value en lui-m&ecirc;me
     */
    public final jObjet evalue() throws jLogoException{
        return this;
    }


    public final Nombre add(Nombre n)
    { return new Nombre(numDouble+n.numDouble);}

    public final Nombre sub(Nombre n)
    { return new Nombre(numDouble-n.numDouble); }

    public final Nombre mul(Nombre n)
    { return new Nombre(numDouble*n.numDouble); }

    public final Nombre div(Nombre n) throws jLogoException {
        double v=n.numDouble;

        // The divisor counts as zero within the 1e-7 tolerance, so dividing by 1e-8 also raises
        // error 14.
        if(isZero(v)) throw new jLogoException(14);
        return (new Nombre(numDouble/v));
    }

    //  <, >, <=, >=, =, <>
    public final Chaine isSmaller(Nombre n){
        // The ordering tests compare exactly while isEqual and isNotEqual use the tolerance, so 1
        // and 1.00000001 are equal and 1 is also smaller.
        return ( (numDouble<n.numDouble)?__vrai:__faux);
    }
    public final Chaine isGreater(Nombre n){
        return ((numDouble>n.numDouble)?__vrai:__faux);
    }
    public final Chaine isSmallerOrEqual(Nombre n){
        return ((numDouble<=n.numDouble)?__vrai:__faux);
    }
    public final Chaine isGreaterOrEqual(Nombre n){
        return ((numDouble>=n.numDouble)?__vrai:__faux);
    }
    public final Chaine isEqual(Nombre n){
        return (isZero((numDouble-n.numDouble))?__vrai:__faux);
    }
    public final Chaine isNotEqual(Nombre n){
        return ((isZero(numDouble-n.numDouble))?__faux:__vrai);
    }

    public final static boolean isZero(final double z){
        // Open interval: exactly 1e-7 is not zero. NaN fails both comparisons, so it never counts
        // as zero.
        return ((-1.E-07 <z)&&(z<1.E-07));
    }

    public final synchronized Object clone(){
        final Nombre n=new Nombre(numDouble);
        // The validity flag is copied because the constructor always sets it to true.
        n.estValide=this.estValide;
        return n;
    }
 
    private final void init(){
        estValide=true;
    }

    /**
     * A comma is accepted as the decimal separator, so 2,5 reads as 2.5. Text that does not parse
     * leaves the value at 0 and marks the number invalid.
     */
    public Nombre(String nombreS){
        init();
        try
            {
                Double d=new Double(nombreS.replace(',','.'));
                numDouble=d.doubleValue();
            } catch (NumberFormatException e) { estValide=false;}
    }

    public Nombre(long nombreL){
        init();
        numDouble=nombreL;
    }

    public Nombre(double nombreD){
        init();
        numDouble=nombreD;
    }
}
