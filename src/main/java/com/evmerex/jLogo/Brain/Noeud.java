/*
 * Evaluates a binary expression. Both operands are evaluated and any string that parses as a
 * number becomes a Nombre. The Operateur is then applied as arithmetic or comparison on numbers,
 * or as a comparison on words. Arithmetic yields a Nombre and comparisons yield __vrai or __faux.
 * sonNom rebuilds the infix text and clone copies both operands and the operator.
 */
package com.evmerex.jLogo.Brain;

public class Noeud implements jObjet, EspaceDeTravailjLogo {
  
/* interface jObjet
 */
  public int type()
  { return jObjet.Noeud; }
      
  public jObjet evalue() throws jLogoException {
    
    // Both sides are evaluated before either is checked, so the right side runs even when the left
    // gives null; error 15 names the operator and the side that gave nothing.
    jObjet j1 = _gauche.evalue();
    jObjet j2 = _droit.evalue();

    if (j1 == null) throw new jLogoException(15, _op.sonNom(), _gauche.sonNom());
    else if (j2 == null) throw new jLogoException(15, _op.sonNom(), _droit.sonNom());

    if ( j1.type() == jObjet.Chaine ) {
      Nombre n = new Nombre(j1.sonNom());
      if ( n.estUnNombre() ) j1 = n; 
    }

    if ( j2.type() == jObjet.Chaine ) {
      Nombre n = new Nombre(j2.sonNom());
      if ( n.estUnNombre() ) j2 = n; 
    }

    int t2 = j2.type();

    // Mixed types fall back to words: a Nombre side becomes a Chaine and t2 takes the shared type.
    // E.g. abc < 5 turns 5 into the Chaine "5" and compares two words.
    if ( t2 != j1.type() ) {
      if ( t2 == jObjet.Nombre ) {
	j2 = new Chaine(j2.sonNom(), 0);
	t2 = j1.type(); // j2 n'est plus un nombre
      }
      else j1 = new Chaine(j1.sonNom(), 0);
    }

    // Error 17 when the shared type is neither number nor word, for example two lists.
    if (( t2 != jObjet.Nombre ) && ( t2 != jObjet.Chaine )) {
      throw new jLogoException(17, _op.sonNom(), j1.sonNom(), j2.sonNom());
    }

    if ( t2 == jObjet.Nombre ) {
      Nombre nj1 = (Nombre) j1;
      Nombre nj2 = (Nombre) j2;

      switch(_op.typeOp()) {
	    
      case jObjet.plus :
	return nj1.add(nj2);
	
      case jObjet.moins :
	return nj1.sub(nj2);
		    
      case jObjet.infe :
	return nj1.isSmallerOrEqual(nj2);
		    
      case jObjet.inf :
	return nj1.isSmaller(nj2);
	
      case jObjet.supe :
	return nj1.isGreaterOrEqual(nj2);
		    
      case jObjet.sup :
	return nj1.isGreater(nj2);
		    
      case jObjet.diff :
	return nj1.isNotEqual(nj2);
		    
      case jObjet.egal :
	return nj1.isEqual(nj2);
	
      case jObjet.prod :
	return nj1.mul(nj2);
  
      case jObjet.div :
	return nj1.div(nj2);
		
      // An operator code not handled above gives __faux.
      default:
	return __faux;
      }
    }
    else {// mot
      // Arithmetic on words raises error 6, naming the operator and the left operand.
      if ( ( _op.typeOp() == jObjet.moins ) ||
	   ( _op.typeOp() == jObjet.plus )   ||
	   ( _op.typeOp() == jObjet.prod )    ||
		       ( _op.typeOp() == jObjet.div ) ) {
	throw new jLogoException(6, _op.sonNom(), j1.sonNom());
      }

      // Words compare with String.compareTo, character by character: abc against abd gives c < 0,
      // so < and <= are true and = is false.
      int c = j1.sonNom().compareTo(j2.sonNom());
      
      if ( ( c == 0 ) &&
	   ( ( _op.typeOp() == jObjet.egal ) ||
	     ( _op.typeOp() == jObjet.infe ) ||
	     ( _op.typeOp() == jObjet.supe ) ) ) {
	return __vrai;
      }
      else if ( ( c < 0 ) &&
		( ( _op.typeOp() == jObjet.inf ) ||
		  ( _op.typeOp() == jObjet.infe ) ) ) {
	return __vrai;
      }
      else if ( ( c > 0 ) &&
		( ( _op.typeOp() == jObjet.supe ) ||
		  ( _op.typeOp() == jObjet.sup ) ) ) {
	return __vrai;
      }
      else if ( ( c != 0 ) && ( _op.typeOp() == jObjet.diff ) ) {
	return __vrai;
      }
      else return __faux;
    }
  }

/* classe Noeud
 */

  
  public Noeud(jObjet gauche, jObjet droit, Operateur op) {
    _gauche = gauche;
    _droit = droit;
    _op = op;
  }

  public String toString() {
    return new StringBuffer("*noeud*( ").
      append(_gauche.toString()).
      append(' ').
      append(_op).
      append(' ').
      append(_droit.toString()).
      append(" )").toString();
    }
  
  public String sonNom() {
    return new StringBuffer().
      append(_gauche.sonNom()).
      append(' ').
      append(_op.sonNom()).
      append(' ').
      append(_droit.sonNom()).toString();
  }
  
  public String sonNomLong() {
    return sonNom();
  }
  
  public synchronized Object clone() {
    return new Noeud((jObjet)_gauche.clone(),
		     (jObjet)_droit.clone(),
		     (Operateur)_op.clone());
  }
  
  jObjet _gauche;
  jObjet _droit;
  Operateur _op;
}
