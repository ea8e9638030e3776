/*
 * Holds a value already computed: evaluation returns the stored object without evaluating it
 * again, the name is null, and cloning clones the stored object.
 */
package com.evmerex.jLogo.Brain;

public class Resultat
    implements jObjet
{

    jObjet _leResultat;

    public int type() 
    { return jObjet.Resultat;}

    public String sonNom()
    { return null;}

    public String sonNomLong()
    { return sonNom();}

    public jObjet evalue() throws jLogoException
    { 
        return _leResultat;
    }

    public Object clone() 
    {
        synchronized(this){
            return new Resultat((jObjet)_leResultat.clone());
        }
    }

    public Resultat(jObjet obj)
    { 
        super(); 
        _leResultat=obj; 
    }
}
