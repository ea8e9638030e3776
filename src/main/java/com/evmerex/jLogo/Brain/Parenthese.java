package com.evmerex.jLogo.Brain;

/** Une parenth&egrave;se : son &eacute;valuation donne la valeur
 * de son unique &eacute;l&eacute;ment.
 */


public class Parenthese
    extends Liste
    implements EspaceDeTravailjLogo
{
    public int type()
    { return jObjet.Parenthese;}

    public jObjet evalue() throws jLogoException
    {
        // This must run on an interpreter thread; on any other thread the cast fails.
        jLogoBrain executeur=(jLogoBrain)Thread.currentThread();

        // Every element is handed to the interpreter before the element count is checked.
        for(int e=0; e<elementCount; e++)
            {
                executeur.donneUnSuperObjet(this,e,false);
            }

        // No element, or more than one, raises error 12. Only the first element is evaluated.
        if(elementCount!=1) throw new jLogoException(12);

        return ((jObjet)elementData[0]).evalue();
    }


    public Object clone()
    {
        return super.clone();
    }

    public Parenthese()
    { 
        super(); 
        _open="(";
        _close=")";
    }
}
