/*
 * UnMot is one named entry of a word table. It holds a value (chose), a procedure definition in
 * raw and compiled Liste form, an ID with an argument count, properties and the argument
 * Variables. Entries form a doubly linked chain through suivant and precedent, and hash caches the
 * name's hash. nomProc, imprime, imprimeHTML and texte rebuild the procedure from its definition
 * lines and arguments in different formats.
 */
package com.evmerex.jLogo.Brain;

import java.util.Enumeration;
import java.util.Vector;



public final class UnMot {
    String _nom;
    jObjet _chose;
    Liste _definition;
    Liste _definitionCompile;
    /**
     * Starts at -1; imprime and imprimeHTML print only entries whose ID is still negative.
     */
    int _ID;
    int _nbArgs;
    Proprietes _proprietes;
     Vector _arguments;
	boolean _oublie;
    int _hash;
    UnMot _suivant;
    UnMot _precedent;
    
    public final UnMot suivant() {
		return (_suivant);
	}
    
    public final void setSuivant(UnMot aMot) {
		_suivant = aMot;
	}
	 
    public final UnMot precedent() {
		return (_precedent);
	}
    
    public final void setPrecedent(UnMot aMot) {
		_precedent = aMot;
	}
	    
    public final int hash() {
		return _hash;
	}
	
	/**
	 * Takes a String, so it overloads Object.equals and does not override it.
	 */
	public final boolean equals(String chaine) {
		return _nom.equals(chaine);
	}

	public final void setChose(jObjet chose) {
		_chose = chose;
	}
	
	public final jObjet chose() {
		return (_chose);
	}
	public final void setDefinition(Liste definition) {
		_definition = definition;
	}
	
	public final Liste definition() {
		return (_definition);
	}
	
	public final void setDefinitionCompile(Liste definitionCompile) {
		_definitionCompile = definitionCompile;
	}
	
	public final Liste definitionCompile(){
		return (_definitionCompile);
	}
	
	public final void setIDNbreArgs(int ID, int nbreArgs) {
		_ID = ID;
		_nbArgs = nbreArgs;
	}
	
	public final int ID() {
		return _ID;
	}
	
	public final String nom() {
		return _nom;
	}
	
	public final Vector arguments() {
		return _arguments;
	}
	
	/**
	 * The argument count follows the vector size, 0 for null, and setIDNbreArgs can later set it
	 * separately.
	 */
	public final void setArguments(Vector arg) {
		_arguments = arg;
		_nbArgs = (_arguments == null ? 0 : _arguments.size());
	}
	
	public final int nbreArguments() {
		return _nbArgs;
	}
	
	
	public final void setProprietes(Proprietes proprietes) {
		this._proprietes = proprietes;
	}
	
	public final Proprietes proprietes() {
		return _proprietes;
	}

	/**
	 * Returns null without a definition. Otherwise it gives the name, the bracketed arguments and
	 * the short form of each line joined without separators, e.g. "carre [ :cote ] [ ...". The
	 * argument brackets are left out when _arguments is null.
	 */
	public final String nomProc() {
	 	String res;
	 	Enumeration copie;
	 	if (_definition == null) return null;
	 	res = ""+_nom;
		
		if (_arguments != null) {
			int i;
			String arg;
			int taille = _arguments.size();
			res = res+" [";
		 	for (i=0;i<taille;i++){
		 		arg = ((Variable)_arguments.elementAt(i)).sonNom();
				res = res + " :"+arg;
		 	}
		 	res = res + " ]";
		 }
		
	 	for (res += " [ ",copie = _definition.elements(); copie.hasMoreElements();){
	 		Liste zeLigne = (Liste)copie.nextElement();
	 		res += zeLigne.sonNomCourt();
	 	}
	 	res = res + " ]";
	 	return res;
	 }
	 
	 /**
	  * Builds message 500, the name and the arguments, then each line's long form without its
	  * first and last characters, then message 501, joined by newlines.
	  */
	 public final String imprime(){
	 	if ((_definition == null) || (_ID >= 0)) return null;
	 	String res = (String)(jMessages.disPrimitive(500).elementAt(0)) + " "+_nom;
		
		if (_arguments != null) {
			int taille = _arguments.size();
		 	for (int i=0;i<taille;i++){
				res = res + " :"+((Variable)_arguments.elementAt(i)).sonNom();
		 	}
		}
		for (Enumeration e = _definition.elements(); e.hasMoreElements();){
			String complete = ((Liste)e.nextElement()).sonNomLong();
			complete = complete.substring(1,complete.length()-1);
	 		res += "\n" + complete;
		}
	 	res += "\n" + (String)(jMessages.disPrimitive(501).elementAt(0));
	 	return res + "\n";
	}
	
/**
 * Builds the same text as imprime with <br> inside html and code tags, and returns "" instead of
 * null.
 */
public final String imprimeHTML(){
		String enTete = "<html><code>";
		if ((_definition == null) || (_ID >= 0)) return "";
	 	String res = enTete + (String)(jMessages.disPrimitive(500).elementAt(0)) + " "+_nom;
		
		if (_arguments != null) {
			int taille = _arguments.size();
		 	for (int i=0;i<taille;i++){
				res = res + " :"+((Variable)_arguments.elementAt(i)).sonNom();
		 	}
		}
		for (Enumeration e = _definition.elements(); e.hasMoreElements();){
			String complete = ((Liste)e.nextElement()).sonNomLong();
			complete = complete.substring(1,complete.length()-1);
	 		res += "<br>" + complete;
		}
	 	res += "<br>" + (String)(jMessages.disPrimitive(501).elementAt(0))+"</code></html>";
	 	return res;
	}
	
	
	/**
	 * Returns [argument copies, definition lines without comments], or null without a definition.
	 */
	public final Liste texte() {
		if (_definition == null
		 || ! (_definition instanceof Liste)) return null;
		Liste res = new Liste();
		Liste args = new Liste();
		Liste procedure = new Liste();
		if (_arguments != null){
			int taille = _arguments.size();
			for (int i=0;i<taille;i++){
				args.addElement(new Variable((Variable)_arguments.elementAt(i)));
			}
		}
		for (Enumeration e = _definition.elements(); e.hasMoreElements();){
			Liste laLigne = ((Liste)e.nextElement());
			procedure.addElement(laLigne.sansCommentaires());
		}
		res.addElement(args);
		res.addElement(procedure);
		return res;
	}	
	public UnMot(String aKey,UnMot precedent) {
        _nom = aKey;
        // Math.abs keeps the hash non-negative except for Integer.MIN_VALUE, which stays negative.
        _hash = Math.abs(aKey.hashCode());
        _suivant = null;
        _precedent = precedent;
        _ID = -1;
	}

}
