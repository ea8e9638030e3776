/*
 * Logo word object that stores a name without its leading quote; evaluating it yields itself, and
 * its long form puts the quote prefix back.
 */
package com.evmerex.jLogo.Brain;

public class Chaine implements jObjet
{

/********
 * TYPE *
 ********
 * Renvoie le type de l'objet :
 *  0 primitive
 *  1 chaine
 *  2 liste
 */

public int type() {
    return jObjet.Chaine ;
}
String _nom ;

public void setNom( String nom )
{
    _nom = nom ;
}

public String sonNom()
{
    return(_nom) ;
}

String _prefixe ;

public String sonNomLong()
{
  return(_prefixe.concat(_nom)) ;
}

public jObjet evalue() throws jLogoException
{
    return(this) ;
}

public String toString()
{
    return(new StringBuffer("*chaine*:").append(_nom).toString()) ;
}

/**
 * The copy goes through the no-argument constructor, so it gets the quote prefix and a new String
 * of the name.
 */
public synchronized Object clone()
 {
  Chaine c = new Chaine() ;
  c._nom = new String(_nom) ;
  return(c) ;
}

private final void init()
{
    _prefixe = "\"" ;
}

public Chaine()
{
    init() ;
    _nom = null ;
}

/**
 * Drops the first character of n, so n needs at least one; the two-argument form keeps n whole.
 */
public Chaine(String n)
{
    init() ;
    _nom = n.substring(1) ;
}

public Chaine(String n,int dummy)
{
    init() ;
    _nom = n ;
}

} ;
