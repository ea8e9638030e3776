/*
 * Wraps an expression to negate it: evaluation checks that the wrapped value is a Nombre, then
 * multiplies it by -1 through a Noeud built with the * operator. Its text form is the wrapped name
 * preceded by a minus sign.
 */
package com.evmerex.jLogo.Brain;

public class Oppose
    implements jObjet
{

    jObjet _obj;

    public int type() 
    { return jObjet.Oppose;}

    public jObjet evalue() throws jLogoException
    {
        final jObjet my_obj_evalue=_obj.evalue();
        if(my_obj_evalue==null) 
            throw new jLogoException(15,"-",_obj.sonNom());
        if(!(my_obj_evalue instanceof Nombre)) 
            throw new jLogoException(6,"-",_obj.sonNom());
        return (new Noeud(my_obj_evalue,
                          new Nombre(-1),
                          new Operateur("*")
            )).evalue();
    }

    public String sonNom()
    {
        return "-"+_obj.sonNom();
    }

    public String sonNomLong()
    { return sonNom();}

    public synchronized Object clone() 
    {
        return new Oppose((jObjet)_obj.clone());
    }

    public Oppose(jObjet o)
    {
        super();
        _obj=o;
    }
    
}
