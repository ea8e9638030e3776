/*
 * Logo list as a Vector whose elements are raw Strings or jObjet values. It renders itself in
 * bracketed, bare or long form, copies itself up to the first comment marker, and evaluates on the
 * current jLogoBrain thread. Its two evalue variants convert raw Strings into objects in place.
 */
package com.evmerex.jLogo.Brain;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

public class Liste extends Vector implements jObjet, EspaceDeTravailjLogo
{

/********
 * TYPE *
 ********
 * Renvoie le type de l'objet :
 *  0 primitive
 *  1 chaine
 *  2 liste
 */

public int type()
{
    return(jObjet.Liste) ;
}

/**
 * Delimiters used by sonNom and sonNomLong; clone carries them to the copy.
 */
String _open = "[" ;

String _close = "]" ;

/*****************
  sonNom *
*****************/
public String sonNom()
{
    String tmp = _open ;
    Object o ;
    // The flag guards an empty list, so nextElement is never called on it and the result is "[]";
    // elements are joined by single spaces.
    boolean flag = !isEmpty() ;

    for(Enumeration i = elements();flag;)
    {
        o = i.nextElement() ;
        if(o instanceof String) tmp = tmp.concat(((String)o)) ;
            else tmp = tmp.concat(((jObjet)o).sonNom()) ;
        flag = i.hasMoreElements() ;
        if(flag) tmp = tmp.concat(" ") ;
    }
    return(tmp.concat(_close)) ;
}

  // Copie de la liste arretee au premier commentaire
  public Liste sansCommentaires()
  {
    Liste l = new Liste() ;
    Object o ;

    // Stops at primitive 1200 or at a Chaine whose name starts with ';', leaving that marker and
    // everything after it out; raw Strings are copied as they are.
    for(Enumeration i = elements();i.hasMoreElements();)
    {
        o = i.nextElement() ;
        if(o instanceof jObjet)
        {
            jObjet t = (jObjet)o ;
            if(t.type() == jObjet.Primitive)
            {
                if(((Primitive)t).ID() == 1200)
                    break ;
            }
            else if(t.type() == jObjet.Chaine)
            {
                if(t.sonNom().charAt(0) == ';')
                    break ;
            }
        }
        l.addElement(o) ;
    }
    return(l) ;
 }

 /*****************
  * sonNomCourt
  *****************/
public String sonNomCourt()
{
    // No brackets, and a space follows every element, so the result has a trailing space; a Chaine
    // adds its quote prefix because sonNomLong is used.
    String tmp = "" ;
    Object o ;

    for(Enumeration i = elements();i.hasMoreElements();)
    {
        o = i.nextElement() ;
        if(o instanceof String)
            tmp = tmp.concat((String)o) ;
        else
        {
            if(o instanceof Primitive)
                if(((Primitive)o).ID() == 1200)
                    break ;
            tmp = tmp.concat(((jObjet)o).sonNomLong()) ;
        }
        tmp = tmp.concat(" ") ;
    }
    return(tmp) ;
}

public String sonNomLong()
{
    String tmp = _open ;
    // The flag starts true, so on an empty list nextElement throws NoSuchElementException and the
    // catch ends the loop with "[]".
    boolean flag = true ;
    Object o ;

    for(Enumeration i = elements();flag;)
    {
        try
        {
            o = i.nextElement() ;
            if(o instanceof String)
                tmp = tmp.concat(((String)o)) ;
            else
                tmp = tmp.concat(((jObjet)o).sonNomLong()) ;
            flag = i.hasMoreElements() ;
            if(flag)
                tmp = tmp.concat(" ") ;
        } catch(NoSuchElementException e) {flag = false ;}
    }
    return(tmp.concat(_close)) ;
}

  /**
   * Must run on a jLogoBrain thread, or the cast throws ClassCastException. A copy is run, so the
   * list keeps its words.
   */
  public jObjet evalue() throws jLogoException
  {
    Liste l = _copie() ;
   jLogoBrain k = (jLogoBrain)Thread.currentThread() ;

    return(k.execute(l)) ;
 }

  public void evalueSimple() throws jLogoException
  {
    Object o ;
   jLogoBrain k = (jLogoBrain)Thread.currentThread() ;

    // elementCount is read on every pass, so the bound follows any change construisUneListe makes
    // to the list's size.
    for(int i = 0;i < elementCount;i++)
    {
        o = k.donneUnObjetSimple(elementAt(i)) ;
        if(o instanceof String)
            k.construisUneListe(this,i) ;
        else
            setElementAt(o,i) ;
    }
  }

  public void evalueSuperSimple() throws jLogoException
  {
    Object o ;
   jLogoBrain k = (jLogoBrain)Thread.currentThread() ;
    for(int i = 0;i < elementCount;i++)
    {
        o = elementAt(i) ;
        if(o instanceof jObjet) // Et c'est deja converti
            continue ;
        // Any element that is not a jObjet must be a String, or this cast throws
        // ClassCastException.
        String s = (String) o ;
        Nombre n = new Nombre(s) ;
        if(n.estUnNombre())
            setElementAt(n,i) ;
        else
        {
            if("[".equals(s))
                k.construisUneListe(this,i) ;
            else
                setElementAt(new Chaine(s,0),i) ;
        }
    }
  }

/**
 * Builds a new Liste with the same element references in the same order; the elements themselves
 * are shared, and _open and _close keep their defaults.
 */
private final Liste _copie()
 {
  Liste l = new Liste() ;
  for(Enumeration i = elements();i.hasMoreElements();)
    l.addElement(i.nextElement()) ;
  return(l) ;
  }

public synchronized Object clone()
 {
  // Vector.clone gives a new backing array that holds the same element references.
  Liste l = (Liste)(super.clone()) ;
  l._open = _open ;
  l._close = _close ;
  return(l) ;
 }

/**
 * Initial capacity and growth step go straight to Vector.
 */
public Liste(int initCap,int capacityInc)
 {
  super(initCap,capacityInc) ;
 }

public Liste() {}

}
