/*
 * Keeps a workspace of named UnMot entries; each entry can carry a value, a procedure definition
 * with a compiled copy and argument names, a primitive ID and properties. Lookups hash into an
 * array whose buckets are chained through suivant. A second chain through precedent runs from the
 * newest entry, _dernierCree, back to the oldest and drives listings, rehashing and clearing.
 * _listeMots holds the same entries in creation order as rows of a Swing table. Instances are
 * recycled through a static pool: create takes one and release empties it and returns it.
 */
package com.evmerex.jLogo.Brain;

import java.util.Stack;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class Mots extends AbstractTableModel {

  static {
    // The pool is created once when the class loads and is shared by all Mots instances.
    System.out.println("Mots v2.1");
    // Initialisation de la reserve
    _pool = new Stack();
  }

  final static int _maxSizePool = 100;
  static Stack _pool;


  public void release() {
    // Once 100 instances are pooled, further released ones are not kept; a kept instance is
    // emptied first so create can hand it out as new.
    if (_pool.size() < _maxSizePool) {
      removeAllElements();
      _pool.push( this );
    }
  }

  public static Mots create() {
    if ( !_pool.isEmpty() ) {
      return (Mots) _pool.pop();
    }
    else return new Mots();
  }
  
  UnMot[] _lesMots;
  UnMot  _dernierCree;
  /**
   * Starts at -1 for an empty table and stays one below the number of entries; getRowCount adds
   * the one back.
   */
  int    _numMots;
  int    _lesMotsSize;
  String _dernierAgresse;
  int    _placeDuDernierAgresse;
  /**
   * Entries in creation order; row i of the table model is element i.
   */
  Vector  _listeMots;

  protected UnMot getMot(String mot) {
    // The bucket is the absolute hash code modulo the array size; it has to match the bucket
    // putMot chose from m.hash(), or stored entries are not found.
    int hash = Math.abs(mot.hashCode()) % _lesMotsSize;

    UnMot x = _lesMots[ hash ];

    if ( x != null ) {
      // Walks the bucket chain until an entry equal to the name; x ends as null when the chain
      // holds none.
      for(; x != null && !x.equals( mot ) ; x = x.suivant() ) {
      }
      
      return x;
    }
    else {
      return null;
    }
  }
  
  private final UnMot addMot(String mot) {
    // The new entry takes the previous newest entry as its precedent, linking it into the creation
    // chain before it becomes _dernierCree.
    UnMot m = new UnMot(mot, _dernierCree);
    if ( _numMots > ( _lesMotsSize << 1 ) ) setArraysToSize( _lesMotsSize << 1 );
    _numMots++;
    _dernierCree = m;

    putMot(m);
    
    _listeMots.addElement(m);

    return m;
  }
  
  private final void putMot(UnMot m) {
    // New entries go to the end of their bucket chain, so within a bucket older entries are
    // reached first.
    int hash = m.hash() % _lesMotsSize;

    UnMot x = _lesMots[hash];
    // collision
    if ( x != null ) {
      UnMot fin = x; // on cherche la fin de la liste

      for(; x != null; x = x.suivant() ) {
	fin = x;
      }

      fin.setSuivant( m );
    }
    else _lesMots[hash] = m;
  }

  /**
   * m must be present in its bucket chain; otherwise the search loop runs off the chain end. m
   * also leaves the creation chain, the count and the rows.
   */
  private final void removeMot(UnMot m) {
    int hash;
    hash = m.hash() % _lesMotsSize;
    UnMot x = _lesMots[hash];
    // collision
    if ( x != m ) {
      // Walks the bucket chain to the entry just before m and links it past m.
      UnMot precedent = x;

      for(; precedent.suivant() != m; precedent = precedent.suivant() ) {
      }

      precedent.setSuivant( m.suivant() );
    }
    else _lesMots[hash] = m.suivant();

    if ( m != _dernierCree ) {
      // The creation chain links only backward, so the entry whose precedent is m is found by
      // walking from the newest entry.
      UnMot plusRecent = _dernierCree;

      for(; plusRecent.precedent() != m; plusRecent = plusRecent.precedent() ) {
      }

      plusRecent.setPrecedent( m.precedent() );
    }
    else _dernierCree = m.precedent();
    _numMots--;
    _listeMots.removeElement( m );
  }

  private final UnMot getOrAddMot(String mot) {
    UnMot x = getMot(mot);

    if ( x == null ) x = addMot(mot);

    return x;
  }

  public final void donne(String nom, jObjet valeur) {
    getOrAddMot(nom). setChose(valeur);
  }

  public final jObjet chose(String nom) {
    UnMot x = getMot(nom);

    if (x != null) return x.chose();
    else
      return null;
  }

  /**
   * Lists, newest first, every entry holding a value as the first element of message 201, the
   * quoted name and the value.
   */
  public final String imVars() {
    String r = "";
    String lui = (String) jMessages.disPrimitive(201).elementAt(0);
    UnMot x  = _dernierCree;

    for(; x != null; x = x.precedent()) {
      jObjet c = x.chose();

      if ( c != null )
	r = r.concat((lui.concat(" \"").concat(x.nom()).concat(" ").concat(c.sonNom())).concat("\n"));
    }

    return r;
  }

  /**
   * texteComplet selects the full text from imprime() or only the procedure name. Null strings
   * are skipped.
   */
  public final String imProcs(boolean texteComplet) {
    String r = "";
    UnMot x = _dernierCree;
    String s;
    
    for(; x != null; x = x.precedent()) {
      
      if (texteComplet) s = x.imprime();
      else s = x.nomProc();
      
      if ( s != null )
	r = r.concat(s.concat("\n"));
    }
    
    return r;
  }


  public final Liste lesProcs() {
    return lesProcs(new Liste( (_numMots > 0 ? _numMots : 10), 10));
  }

  public final Liste lesProcs(Liste l) {
    UnMot x = _dernierCree;

    for(; x != null; x = x.precedent()) {
      // Only entries with a definition are added, newest first, each as a Chaine of its name.
      if ( x.definition() != null ) {
	l.addElement(new Chaine(x.nom(), 0));
      }
    }

    return l;
  }

  /**
   * Error 19 for an unknown name. An entry with a definition or properties keeps them; only its
   * value is cleared.
   */
  public final void effaceVar(String nom)
    throws jLogoException {
    UnMot x = getMot(nom);
    
    if ( x == null ) {
      throw new jLogoException(19, nom);
    }
    else {
      if ( x.definition() == null && x.proprietes() == null )
	removeMot(x);
      else
	x.setChose(null);
    }
  }

  public final int ID(String mot)
  {
    UnMot x = getMot(mot);
    if ( x != null) {
      return x.ID();
    }
    else return -1;
  }

  public final int numArgs(String mot)
  {
    UnMot x = getMot(mot);
    if ( x != null) {
      return x.nbreArguments();
    }
    else return -1;
  }

  public final Vector args(String mot)
  {
    UnMot x = getMot(mot);
    if ( x != null) {
      return x.arguments();
    }
    else return null;
  }

  /**
   * Source and compiled body are stored as separate copies down to their lines, so running the
   * compiled body leaves the source as it was. With no arguments, the word is left with none.
   */
  public final void pour(String nom, Vector lesArgs, Liste contenu)
    {
      UnMot x = getOrAddMot(nom);
      int numArgs = 0;
      
      if (lesArgs != null) { 
	numArgs = lesArgs.size();
      }
      
      x.setDefinition((Liste) contenu.clone());
      x.setDefinitionCompile(copieLignes(contenu));
      
      if (numArgs != 0) {
	x.setArguments((Vector) lesArgs.clone());
      }
      else x.setArguments(null);
    }

  private static final Liste copieLignes(Liste contenu)
    {
      Liste copie = new Liste();
      // Each element of contenu is cast to Liste; a line of any other type throws
      // ClassCastException.
      for(int i = 0; i < contenu.size(); i++) copie.addElement(((Liste) contenu.elementAt(i)).clone());
      return copie;
    }

  /**
   * The name must already exist: getMot returns null for an unknown one and this call then throws
   * NullPointerException. Only the compiled body is replaced; the source text stays.
   */
  public final void pourCompile(String mot, Liste liste)
    {getMot(mot).setDefinitionCompile((Liste) liste.clone());}

  /**
   * Does nothing for an unknown name, a name with no definition or a primitive (ID >= 0).
   */
  public final void donnedef(String nomNouveau, String nomAncien) {
    UnMot a = getMot(nomAncien);

    if ( a == null || a.definition() == null ) return ;
    else if ( a.ID() >= 0 ) return; // primitive

    UnMot n = getOrAddMot(nomNouveau);
    n.setDefinition((Liste)     a.definition().clone());
    // The new word's compiled body is copied from the old word's source lines, not from its
    // compiled body.
    n.setDefinitionCompile(copieLignes(a.definition()));
    if ( a.arguments() != null ) n.setArguments( (Vector) a.arguments().clone());
    else n.setArguments(null);
  }

  public final void pourPrimitive(String mot, int ID, int numArgs )
    {addMot(mot).setIDNbreArgs(ID,numArgs);}

  /**
   * Error 19 for an unknown name, 20 for a primitive. The entry is removed only when it holds no
   * value and no properties.
   */
  public final void effaceProc(String nom)
  throws jLogoException {

    UnMot x = getMot(nom);
    
    if ( x == null ) {
      throw new jLogoException(19, nom);
    }
    else if ( x.ID() >= 0 ) { // primitive
      throw new jLogoException(20, nom);
    }
    else
      if ( x.chose() == null && x.proprietes() == null )
	removeMot(x); // on supprime le mot
      else { // on ne garde que la variable et les proprietes
	// The value and properties stay, so the entry is still listed by imVars and improps.
	x.setDefinition(null);
	x.setArguments(null);
      }
  }

  public final String imprime(String nom)
    {
      UnMot x = getMot(nom);
      
      if (x != null)
	return x.imprime();
      else return null;
    }

  public final Liste texte(String nom)
    {
      UnMot x = getMot(nom);
      
      if (x != null)
	return x.texte();
      else return null;
    }

  public final Liste texteProc(String nom)
    {
      UnMot x = getMot(nom);
      
      if (x != null)
	return x.definition();
      else return null;
    }
  
  public final Liste texteProcCompile(String nom)
    {
      UnMot x = getMot(nom);
      
      if (x != null)
	return x.definitionCompile();
      else return null;
    }

  // dprop
  public final void dprop(String nom, String clef, jObjet valeur) {
    // Creates the entry for an unknown name; the first key creates its Proprietes and later keys
    // go through Proprietes.dprop.
    UnMot mot = getOrAddMot(nom);

    if ( mot != null ) {
      Proprietes prop;
      if ( (prop = mot.proprietes()) == null )
	mot.setProprietes(new Proprietes(clef, valeur));
      else prop.dprop(clef, valeur);
    }
  }
  
  // efprops

  public final void efprops(String nom) {
    UnMot mot = getMot(nom);

    if ( mot != null ) {
      mot.setProprietes(null);
    }
  }
  
  // rprop
  public final jObjet rprop(String nom, String clef) {
    UnMot mot = getMot(nom);

    if (mot != null && mot.proprietes() != null) return mot.proprietes().rprop(clef);
    else return null;
  }
  
  // improp
  public final String improp(String nom) {
    UnMot mot = getMot(nom);

    if (mot != null) {
      Proprietes prop = mot.proprietes();

      // An unknown name and a name without properties both give an empty string.
      if (prop == null) return "";
      else return prop.toString();
    }
    else return "";
  }

  // improps
  public final String improps() {
    String result = new String("");
    UnMot mot = _dernierCree;

    for(; mot != null; mot = mot.precedent())
      {
	Proprietes prop = mot.proprietes();

	if ( prop != null )
	  result = result.concat(prop.toString()).
	    concat("\n");
      }

    // Drops the newline after the last block; an empty result stays empty.
    return result.substring(0, (result.length() == 0 ? 0 : (result.length()-1) ) ); // on tue le dernier caractere "\n"
  }
  
  final private void setArraysToSize(int theSize) {
    // A size below the current count value is refused. Otherwise every bucket is rebuilt from the
    // creation chain, and each entry's suivant is cleared first so links from the old buckets do
    // not carry over.
    if (theSize < _numMots) return;

    _lesMots = new UnMot[theSize]; // Creation des tableaux
    _lesMotsSize = theSize;

    UnMot mot = _dernierCree;

    while (mot != null) {
      mot.setSuivant(null);
      putMot(mot);
      mot = mot.precedent();
    } 
  }
  
  public String toString() {
    String r = "";
    UnMot mot = _dernierCree;

    for(; mot != null; mot = mot.precedent()) {
      // Only entries with a negative ID, meaning non-primitives, are printed, newest first, each
      // after a dashed line and followed by its properties if it has any.
      if ( mot.ID() < 0 ) {
	r = r.concat("\n---------------------------------\n").
	  concat(mot.nom()).
	  concat("\n");
	if (mot.proprietes() != null) {
	  r = r.concat( mot.proprietes().toString() );
	}
      }
    }

    return r;
  }

  public void rapport() {
    int numSlotsOccupes = 0;

    int i;

    // Counts and prints the non-empty buckets from the top index down, then prints the table size,
    // the count value, the share of used buckets and the mean number of entries per used bucket.
    for( i = _lesMots.length-1; i >= 0; i--) {
      if ( _lesMots[i] != null ) {
	numSlotsOccupes++;
	System.out.println(new StringBuffer("Slot pris : ").
			   append(Integer.toString(i)).toString());
      }
    }

    System.out.println( new StringBuffer("Taille de la table : ").
			append(Integer.toString(_lesMotsSize)).toString());
    System.out.println( new StringBuffer("Nombre de mots : ").
			append(Integer.toString(_numMots)).toString());
    System.out.println( new StringBuffer("Nombre de slots occup\u00e9s : ").
			append(Integer.toString(numSlotsOccupes)).append(", soit ").
			append(Float.toString(((float)numSlotsOccupes) / ((float) _lesMotsSize))).
			append('%').toString());
    System.out.println( new StringBuffer("Nombre de mot par slot : ").
			append(Float.toString( ((float)_numMots) / ((float) numSlotsOccupes) )).toString());
  }

  // gestion du TableModel
  
  public int getRowCount() {
    // _numMots runs one below the entry count, so this equals the number of rows in _listeMots.
    return _numMots+1; 
  }

  public int getColumnCount() {
    return 3;
  }

  public String getColumnName(int colonne) {
    switch (colonne) {
    case 0: return "Mot";
    case 1: return "Chose";
    default: return "Contenu";
    }
  }
  
  public Class getColumnClass(int colonne) {
    return String.class;
  }
  
  public boolean isCellEditable(int i, int j) {
    return false; 
  }

  public Object getValueAt(int i, int j) {
    // Column 0 gives the name, column 1 the value's long name or an empty string, and column 2 the
    // UnMot itself.
    UnMot mot = (UnMot) _listeMots.elementAt(i);
    String s;
    jObjet choseObj;

    switch (j) {
    case 0: s = mot.nom(); return s == null ? "" : s;
    case 1: choseObj = mot.chose(); return choseObj == null ? "" : choseObj.sonNomLong();
    case 2: return mot;
    default: return "";
    }
  }

  public void removeAllElements() {
    int hash = 0;
    UnMot x = _dernierCree;

    // Only the bucket heads are cleared, each found through an entry's hash; the entries are
    // dropped along with the creation chain.
    for( ; x != null; x = x.precedent() ) {
      hash = x.hash() % _lesMotsSize;
      _lesMots[hash] = null;
    }

    _dernierCree = null;
    // Back to -1, the empty value the constructor sets.
    _numMots = -1;
    _dernierAgresse = null;
    _placeDuDernierAgresse = 0;
    _listeMots.removeAllElements();
  }

  public Mots() {
    // Starts with four buckets.
    this(4);
  }
  
  protected Mots(int theSize) {
    _lesMots = new UnMot[theSize];
    _lesMotsSize = theSize;
    _numMots = -1;
    _dernierCree = null;
    _listeMots = new Vector(theSize);
  }

}
