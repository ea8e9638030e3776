/*
 * Runs a call to a named procedure with its argument expressions. On the first evaluation it
 * fetches the compiled body and argument names from the shared word table. On every evaluation it
 * evaluates each argument and binds it by name in a pooled Mots frame, pushes that frame and a
 * line counter, and runs the body line by line. It then pops both and returns the frame to the
 * pool. The brain thread's down and up calls bracket the whole run.
 */
package com.evmerex.jLogo.Brain;

import java.util.Enumeration;
import java.util.Vector;

public class Mot implements EspaceDeTravailjLogo, jObjet {

  /* interface jObjet
   */
  public int type()
  { return jObjet.Mot; }

  /**
   * Asks the shared word table for the argument count registered for _mot; the table answers -1
   * for an unknown name, so a Mot built from its name alone can keep -1.
   */
  protected int _donneNumArgs()
    { return __lesAutresMotsBase.numArgs(_mot); }
  
  public int numArgs()
    { return _numArgs; }

  public jObjet evalue()
  throws jLogoException
  {
    jLogoBrain b;

    // The compiled body and argument names are looked up only on the first evaluation of this Mot
    // and reused by its later calls.
    if ( _maProcCompile == null ) {
	_maProcCompile = __lesAutresMotsBase.texteProcCompile(_mot);
	
      if ( _maProcCompile == null ) {
	throw new jLogoException(1, _mot);
      }
      else { // on recupere les arguments
        _argsNom = __lesAutresMotsBase.args(_mot);

	// Caches the first argument name for the single-argument path below.
	if (_numArgs > 0) {
	  _nomArgument0 = ((Variable)_argsNom.elementAt(0)).sonNom();
	}
      }
    }

    // The running thread must be a jLogoBrain; any other thread makes this cast throw
    // ClassCastException.
    b = (jLogoBrain) Thread.currentThread();

    b.down();
    
    // Mettre par terre les arguments et leurs valeurs

    Mots f = Mots.create();

    // Arguments are evaluated here, before the new frame is pushed onto __lesAutresMots, and each
    // is bound by position to its declared name; one argument skips the enumerations.
    if (_numArgs == 1) {
      jObjet r = jLogoBrain.evalueNonNulSaufListe((jObjet)_argsContenu.elementAt(0), _mot);
      
      f.donne(_nomArgument0, r);
    }
    else
    if (_numArgs > 0) {
      Enumeration l1 = _argsNom.elements();
      Enumeration l2 = _argsContenu.elements();
      
      while ( l1.hasMoreElements() ) { // _argsContenu a la meme taille
	jObjet r = jLogoBrain.evalueNonNulSaufListe((jObjet)l2.nextElement(), _mot);
	
	f.donne( ((Variable)l1.nextElement()).sonNom(),
		 r );
      }
    }
    
    __lesAutresMots.push(f);

    jObjet result = null;
   
    // Lancer l'execution de _maProcCompile
    MyInteger compteur = new MyInteger(_mot, 1);
    // The counter starts at 1 and is incremented after each line that gives no Resultat, so while
    // the line at index i runs it reads i+1, the one-based line number.
    __lesExecutes.push(compteur);

    int nbreLignes = _maProcCompile.size();

    for ( int i = 0; i < nbreLignes; i++ ) {
      result = jLogoBrain.execute((Liste) _maProcCompile.elementAt(i), _mot);

      // A Resultat stops the body early and its evaluated content becomes the call's value;
      // otherwise the last line's result is returned, which may be null.
      if ( result != null && result.type() == jObjet.Resultat ) {
	result = result.evalue();
	break;
      }
      
      compteur.inc();
    }

    // Relever les arguments
    __lesExecutes.pop();
    // Pops run in the reverse order of the pushes; only then is the frame emptied and returned to
    // the Mots pool.
    __lesAutresMots.pop();
    f.release();

    b.up();

    return result;
  }

  /* classe Mot
   */
  public Mot(String mot, int numArgs, Vector argsContenu) {
    initialiser();
    _mot = mot;
    _numArgs = numArgs;
    _argsContenu = argsContenu;
  }

  public Mot(String mot) {
    initialiser();
    _mot = mot;
    _numArgs = _donneNumArgs();
  }

  public String toString() {
    return new StringBuffer("*mot*").
      append(_mot).
      append(_argsContenu == null ? "" :
	     new StringBuffer("*args*").
	     append(_argsContenu.toString()).
	     append('*').toString()).
      toString();
  }

  public String sonNom() {
    return _mot;
  }

  public String sonNomLong() {
    // Built once as the name followed by each argument's long name, space separated; e.g. a Mot
    // carre with argument 50 gives "carre 50".
    if ( _nomLong == null ) {
      _nomLong = _mot;

      if (_argsContenu != null) {
	Enumeration l = _argsContenu.elements();
	
	while ( l.hasMoreElements() ) {
	  _nomLong = _nomLong.concat(" ").concat( ((jObjet)(l.nextElement())).sonNomLong() );
	}
      }
    }
    
    return _nomLong;
  }

  /**
   * Shares the _nomLong cache with sonNomLong and builds the same text.
   */
  public String sonNomHTML() {
    if ( _nomLong == null ) {
      _nomLong = _mot;

      if (_argsContenu != null) {
	Enumeration l = _argsContenu.elements();
	
	while ( l.hasMoreElements() ) {
	  _nomLong = _nomLong.concat(" ").concat( ((jObjet)(l.nextElement())).sonNomLong() );
	}
      }
    }
    
    return _nomLong;
  }

  public void addUnArgument(jObjet u) {
    if (_argsContenu == null) _argsContenu = new Vector(2, 2);
    _argsContenu.addElement(u);
  }

  public Vector donneArguments() {
    return _argsContenu;
  }

  /**
   * Vector.clone is shallow, so both Mots share the argument objects; the copy starts with no
   * cached body or argument names.
   */
  public synchronized Object clone() {
    return new Mot( new String(_mot), _numArgs,
		    _argsContenu == null ? null : (Vector) _argsContenu.clone() );
  }

  private final void initialiser() {
    // -1 marks the argument count as unknown until a constructor sets it.
    _numArgs = -1;
    _argsContenu = null;
    _argsNom = null;
    _maProcCompile = null;
    _nomArgument0 = null;
    _nbreEvalue = 0;
  }

  protected String _mot;
  protected String _nomLong;
  protected int _numArgs;
  private Liste _maProcCompile;
  private String _nomArgument0;
  protected Vector _argsContenu;
  private Vector _argsNom;
  private int _nbreEvalue;

}
