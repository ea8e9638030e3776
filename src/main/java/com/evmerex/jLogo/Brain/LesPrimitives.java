package com.evmerex.jLogo.Brain;

public class LesPrimitives extends Mots
{

static
{
    System.out.println("LesPrimitives v1.0\u221a\u00fc2") ;
}

/**
 * Searches the chain of one bucket through suivant(). Returns null when the word is absent.
 */
protected UnMot getMot(String s)
{
    int w = Math.abs(s.hashCode())%_lesMotsSize ;
    UnMot u = _lesMots[w] ;
    if(u != null) // La table pour ce mots n'existe pas : donc ce mot n'existe pas
     {
      while((u != null) && !u.equals(s))
          u = u.suivant() ;
      if(u != null)
      return(u) ;
     }
    return(null) ;
}

/*************
 * hasMot *
 *************
 * Indique si un mot a ete rencontre ou non.
 */
public boolean hasMot( String mot )
{
    int w = Math.abs(mot.hashCode())%_lesMotsSize ;

    UnMot u = _lesMots[w] ;
    if(u != null) // La table pour ce mots n'existe pas : donc ce mot n'existe pas
     {
      while((u != null) && !u.equals(mot))
          u = u.suivant() ;
      return(u != null) ;
     }
    return(false) ;
}

/**
 * Registers one name of primitive ID, which takes numArgs arguments.
 */
public final void pour(String mot, int numArgs, int ID)
{
    pourPrimitive(mot, ID, numArgs) ;
}

/**
 * Called once every primitive is registered: the creation-order list keeps only what it holds.
 */
public final void minimize()
{
    _listeMots.trimToSize() ;
}

public LesPrimitives()
{
    // The table has 521 buckets, indexed by the absolute hash modulo the size.
    super(521) ;
}

} ;
