package com.evmerex.jLogo.Brain;

/**
 * A binary expression: left operand, operator, right operand.
 */
public class Noeud implements jObjet, EspaceDeTravailjLogo {
  
/* interface jObjet
 */
  public int type()
  { return 3; }
      
  /**
   * Both sides are evaluated, left first, before either is checked. Error 15 names the operator
   * and the operand that gave no value.
   */
  public jObjet evalue() throws jLogoException {
    
    jObjet j1 = _gauche.evalue();
    jObjet j2 = _droit.evalue();

    if (j1 == null) throw new jLogoException(15, _op.sonNom(), _gauche.sonNom());
    else if (j2 == null) throw new jLogoException(15, _op.sonNom(), _droit.sonNom());

    // A type-1 value whose text parses as a number is treated as a Nombre.
    if ( j1.type() == 1 ) {
      Nombre n = new Nombre(j1.sonNom());
      if ( n.estUnNombre() ) j1 = n; 
    }

    if ( j2.type() == 1 ) {
      Nombre n = new Nombre(j2.sonNom());
      if ( n.estUnNombre() ) j2 = n; 
    }

    int t2 = j2.type();

    // With mixed types, the non-number side falls back to text, so comparison is done on names.
    if ( t2 != j1.type() ) {
      if ( t2 == 4 ) {
	j2 = new Chaine(j2.sonNom(), 0);
	t2 = j1.type(); // j2 n'est plus un nombre
      }
      else j1 = new Chaine(j1.sonNom(), 0);
    }

    // Error 17 unless the operands end up as type 4 or type 1.
    if (( t2 != 4 ) && ( t2 != 1 )) {
      throw new jLogoException(17, _op.sonNom(), j1.sonNom(), j2.sonNom());
    }

    if ( t2 == 4 ) {
      Nombre nj1 = (Nombre) j1;
      Nombre nj2 = (Nombre) j2;

      // An unknown operator code gives __faux.
      switch(_op.typeOp()) {
	    
      case 0 :
	return nj1.add(nj2);
	
      case 1 :
	return nj1.sub(nj2);
		    
      case 8 :
	return nj1.isSmallerOrEqual(nj2);
		    
      case 5 :
	return nj1.isSmaller(nj2);
	
      case 7 :
	return nj1.isGreaterOrEqual(nj2);
		    
      case 4 :
	return nj1.isGreater(nj2);
		    
      case 9 :
	return nj1.isNotEqual(nj2);
		    
      case 6 :
	return nj1.isEqual(nj2);
	
      case 3 :
	return nj1.mul(nj2);
  
      case 2 :
	return nj1.div(nj2);
		
      default:
	return __faux;
      }
    }
    else {// mot
      // Codes 0 to 3 are the arithmetic operators in the numeric branch above; they are rejected
      // on non-numbers with error 6.
      if ( ( _op.typeOp() == 1 ) ||
	   ( _op.typeOp() == 0 )   ||
	   ( _op.typeOp() == 3 )    ||
		       ( _op.typeOp() == 2 ) ) {
	throw new jLogoException(6, _op.sonNom(), j1.sonNom());
      }

      // Case-sensitive String.compareTo. For example, "abc" against "abd" is negative, so code 5
      // gives __vrai.
      int c = j1.sonNom().compareTo(j2.sonNom());
      
      if ( ( c == 0 ) &&
	   ( ( _op.typeOp() == 6 ) ||
	     ( _op.typeOp() == 8 ) ||
	     ( _op.typeOp() == 7 ) ) ) {
	return __vrai;
      }
      else if ( ( c < 0 ) &&
		( ( _op.typeOp() == 5 ) ||
		  ( _op.typeOp() == 8 ) ) ) {
	return __vrai;
      }
      else if ( ( c > 0 ) &&
		( ( _op.typeOp() == 7 ) ||
		  ( _op.typeOp() == 4 ) ) ) {
	return __vrai;
      }
      else if ( ( c != 0 ) && ( _op.typeOp() == 9 ) ) {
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
  
  /**
   * Both operands and the operator are cloned deeply.
   */
  public synchronized Object clone() {
    return new Noeud((jObjet)_gauche.clone(),
		     (jObjet)_droit.clone(),
		     (Operateur)_op.clone());
  }
  
  jObjet _gauche;
  jObjet _droit;
  Operateur _op;
}
