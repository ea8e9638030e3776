/*
 * A Chaine naming a variable, shown with the ":" prefix; evaluation looks up its value in
 * __lesAutresMots.
 */
package com.evmerex.jLogo.Brain;


public class Variable extends Chaine implements EspaceDeTravailjLogo {
	
	public int type() { return jObjet.Variable; }
	
	public String toString() { return "*variable*"+_prefixe + _nom; }
	
	public jObjet evalue() throws jLogoException {
		// Searches from the last table down, so later tables win, and throws if none holds a
		// value.
		for( int i = __lesAutresMots.size()-1; i >= 0; i--) {
			jObjet aChose = ((Mots)__lesAutresMots.elementAt(i)).chose(_nom);	
			if (aChose != null) {
				return aChose;
			}
		}
		throw new jLogoException(4,_nom);
	}

	
	public Object clone() {
		Variable o = (Variable)super.clone();
		o._prefixe = ":";
		return o;
	}
	public Variable(String aString) {
		super(aString);
		_prefixe = ":";
	}
			
	public Variable(Variable obj) {
		_nom = obj._nom;
		_prefixe = ":";
	}
	
};
