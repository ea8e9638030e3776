/*
 * Recognises the jLogo arithmetic and comparison symbols and records, for each, a type code from
 * jObjet and a precedence rank. The public constructor does the matching. Text that is not one of
 * the ten symbols leaves the type at -1, the flag false and the name null. Clone goes through the
 * private constructor to copy all four fields without matching again.
 */
package com.evmerex.jLogo.Brain;

/** Cette classe permet de distinguer les op&eacute;rateurs 
 */
public final class Operateur implements jObjet
{
    /** Le type de la machine jLogo pour un op&eacute;rateur
     */
    public final int type(){ return jObjet.Operateur;}

    /** Le mot repr&eacute;sentant l'op&eacute;rateur actuel
     */
    String operateur;
    /** D&eacute;finit si l'op&eacute;rateur actuel est valide
     */
    boolean estValide;

    /** Sert à donner la priorité relative au calcul
     */
    int _ordre;

    public final boolean estUnOperateur(){
        return estValide;
    }

    /** Type de cet op&eacute;rateur : 0 +, 1 -, 2 /, 3 *, 4 &gt;, 5 &lt;, 6 =,
     * 7 &gt;=, 8 &lt;=, 9 &lt;&gt;, -1 si invalide
     */
    int _type;
    public final int ordre(){
        return _ordre;
    }
    public final int typeOp(){
        return _type;
    }

    public final String toString(){
        return "*op*"+operateur+'*'+String.valueOf(_ordre)+'*';
    }

    public final String sonNom(){
        return operateur;
    }

    public final String sonNomLong(){
        return sonNom();
    }

    public final jObjet evalue() throws jLogoException{
        return this;
    }

    public final synchronized Object clone(){
        return new Operateur(new String(operateur),
                             estValide,
                             _ordre,
                             _type);
 
    }

    private final void init(){
        estValide=false;
        _type=-1;
    }

    private Operateur(String op,
                      boolean valide,
                      int ordre,
                      int type){
        // The defaults set by init are overwritten at once by the arguments.
        init();

        operateur=op;
        estValide=valide;
        _ordre=ordre;
        _type=type;
    }

    public Operateur(String operator){
        init();

        int l=operator.length();

        // Matching is by length, then by exact text. Anything else, such as ** or =>, matches
        // nothing.
        if(l==1){
            // Ranks: * and / take 1, + and - take 0, comparisons take -1, so products rank above
            // sums, which rank above comparisons.
            if("-".equals(operator)){_type=jObjet.moins;_ordre=0;} 
            else 
                if("+".equals(operator)){_type=jObjet.plus;_ordre=0;}
                else 
                    if("*".equals(operator)){_type=jObjet.prod;_ordre=1;}
                    else 
                        if("/".equals(operator)){_type=jObjet.div;_ordre=1;}
                        else 
                            // Les comparateurs
                            if(">".equals(operator)){_type=jObjet.sup;_ordre=-1;}
                            else 
                                if("<".equals(operator)){_type=jObjet.inf;_ordre=-1;}
                                else 
                                    if("=".equals(operator)){_type=jObjet.egal;_ordre=-1;}

        } else {
            if(l==2){
                if(">=".equals(operator)){_type=jObjet.supe;_ordre=-1;}
                else 
                    if("<=".equals(operator)){_type=jObjet.infe;_ordre=-1;}
                    else 
                        if("<>".equals(operator)){_type=jObjet.diff;_ordre=-1;}
            }
        }

        // This local flag shadows the field. The field is set only on a match and otherwise keeps
        // the false set by init.
        boolean estValide=(_type!=-1);
        if(estValide)
            {
                operateur=operator;
                this.estValide=true;
            }
    }
}
