/*
 * Runs Logo text on its own thread: the constructor stores the text and starts the thread, and run
 * splits the text into lines and tokens, evaluates them, and passes the collected error text to
 * the jLogo owner through analyseTerminee. Each token vector is rewritten in place into evaluable
 * objects: primitives holding their arguments, lists, parenthesised groups, negations, and
 * operator nodes ordered by priority. Primitive work is split into one method per family of IDs
 * (turtle, words and lists, variables, properties, control, workspace, predicates, I/O, editor,
 * mouse, time, music), and any ID their switch does not handle ends in oupsPrimitive. Brains share
 * state through static fields and the EspaceDeTravailjLogo collections, such as the frames in
 * __lesAutresMots and the TO under construction in __pourEnCoursParams and __pourEnCoursContenu,
 * so a TO started on one line keeps collecting later lines until END-TO.
 */
package com.evmerex.jLogo.Brain;

import com.evmerex.jLogo.GUI.jLogoGUI;
import com.evmerex.jLogo.Musique.jLogoMusicien;

import java.awt.AWTError;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.util.Date;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Each brain evaluates one text once: the constructor fills the fields and calls start(), and run
 * analyses the text and reports back to the owner.
 */
public final class jLogoBrain extends Thread implements EspaceDeTravailjLogo
{
  static { System.out.println("jLogoBrain v2.0ß2"); }
  /**
   * Serial counter shared by every brain; each constructor takes its current value and then
   * increments it, so the first brain gets number 0.
   */
  static long _numSerie = 0;
  
  /**
   * Static, so it always holds the serial given to the most recently constructed brain, and
   * toString reads it from here.
   */
  static long _moi;
  /**
   * Owner, music player and GUI are static and replaced by each constructor; static primitive
   * methods such as executeIO, executeMusique and executeSouris reach them through these fields,
   * so they use the latest brain's objects.
   */
  static jLogo _logo;
  static jLogoMusicien _musicien;
  static jLogoGUI _interface;
  /**
   * _texte2parse is the text to run; _texteArendre starts empty, collects the messages of caught
   * errors and of arreter, and is handed to the owner when analysis ends.
   */
  String _texte2parse, _texteArendre;
  /**
   * When true, the text is split into lines, and TO (case 500) may redefine a procedure that
   * already exists.
   */
  boolean _fromEditeur;
  /**
   * Turtle the turtle primitives act on; hatchturtle and killturtle keep slot 0 of __tortueEnCours
   * equal to it, so the next brain starts with the same turtle.
   */
  Tortue _maTortueEnCours;
  /**
   * Procedure call depth, changed through up and down; OUTPUT (403) is refused at depth 0 or
   * below, and CATCH restores the saved depth after an error.
   */
  int _niveauExecution;
  /**
   * Deadline in milliseconds since the epoch, set by timer (1104); 0, the constructor's value,
   * means no timer has been set, and timerp then fails with error 18.
   */
  long _finTemps;
  private long _time;
  
  public final void run()
  {
    // Emptied at the start of each run; CATCH saves its size and cuts it back after an error, so
    // during this run it holds only the entries of calls made by this run.
    __lesExecutes.removeAllElements();  
    // Frames left by a line that failed or was stopped inside a procedure are dropped.
    __lesAutresMots.setSize(1);
    
    System.out.println("Le cerveau démarre");
    
    // Errors are caught inside _analyseTexte, so analyseTerminee still tells the owner that
    // analysis ended when the text failed; an empty _texteArendre means no message was collected.
    _analyseTexte(_texte2parse, _fromEditeur);
    _logo.analyseTerminee(_texteArendre);

    System.out.println("Le cerveau a fini");
        
  }
  /**
   * Aborts this brain. A TO still being defined is discarded so that later text is not taken as
   * its body; the owner receives the collected messages plus error 9, and Thread.stop then ends
   * the brain's thread wherever it is running.
   */
  public final void arreter()
  {
    __pourEnCoursParams.removeAllElements();
    __pourEnCoursContenu.removeAllElements();

		// The message comes from code 9, the same code that BYE (405) throws.
		_texteArendre = _texteArendre.concat(new jLogoException(9).toString());
		_logo.analyseTerminee(_texteArendre);
		
		stop();
  }
  
  private final void _attendsSiIlFaut()
  {
    long quandJeDorsPlus = System.currentTimeMillis();
    
    if(_time < quandJeDorsPlus)
    {
      _time = quandJeDorsPlus + 100;
      try{ sleep(5);}catch(InterruptedException e){}
    }
  }

  /* analyse du texte */
  private final void _analyseTexte(String l, boolean fromEditeur)
  {
 		try
 		{
 		  // Editor text is cut at every \n and at every \r, so CR LF line ends give no empty
 		  // lines, because StringTokenizer never returns empty tokens; any other text runs as one
 		  // line. The first exception stops all remaining lines.
 		  if(fromEditeur)
 	    {
		    StringTokenizer text2parse = new StringTokenizer(l, "\n\r");
		
				while(text2parse.hasMoreTokens())  analyseLigne(text2parse.nextToken());
			}
			else  analyseLigne(l);
 
 		}
 		catch(jLogoException e)
   	{
   	  // Code -1 means an editor primitive asked for the editor, so the GUI takes over. Code -2
   	  // ends the text silently. Any other code adds the error's message to the text that run
   	  // returns.
   	  if(e.err()==-1)   _logo.vaDansEditeur(true);//on passe la main à l'IHM
   	  else if(e.err()==-2) {}/*on ne fait rien et on attend un autre texte*/
   	  else
   	  {
   	  	_texteArendre = _texteArendre.concat(e.toString());//il y a eu une erreur
   	  }
   	}
  }
  
  	/**
  	 * Runs one line at top level, where a line may not leave a value. execute already rejects
  	 * plain values with error 3, so what reaches the throw below is a Resultat, such as the one
  	 * STOP makes, that got to the top level; it is reported with error 3 and the value's name.
  	 */
  	public static final void analyseLigne(String o) throws jLogoException
 	{
 	  // Example: repeat 4 [fd 10] gives the tokens repeat, 4, [, fd, 10 and ]; each token is
 	  // converted only when execute reaches it.
 	  Vector mots = _Vectorisateur(o);
 		jObjet sup = null;

 	  //teste si la ligne n'a rien renvoyé
 	  if(null == (sup = execute(mots))) return;
 	  
 	  //ici, la ligne a retourné une valeur -> ERREUR
 	  jObjet valeur = sup.evalue();
 	  // STOP carries no value: its own name is shown.
 	  throw new jLogoException(3, valeur == null ? (String)jMessages.disPrimitive(404).elementAt(0) : valeur.sonNom());
 	}

    /**
     * down raises the depth and returns the new value, and up lowers it again; OUTPUT tests this
     * depth, so each down needs a matching up.
     */
    public final void up(){ _niveauExecution--;}
    public final int down(){ return ++_niveauExecution;}

    /**
     * Follows the same steps as execute(Vector): it evaluates normally, or it collects TO lines
     * while __pourEnCoursParams holds a definition. The words after END-TO are handed to
     * execute(Vector).
     */
    public static final jObjet execute(Vector mots, String proc) throws jLogoException
    {
  	  Object  sup = null;
  		jObjet superSup = null;
  		
  		if(__pourEnCoursParams.size()<=0)
 		{ //c'est standard!
  		/* ON PARCOURT LE VECTEUR DE MOTS ET ON GENERE LES SUPER-OBJETS AU COUP PAR COUP
  		 * S'IL Y A UNE ERREUR, C'EST A CE MOMENT LA, PUISQUE LE VECTEUR EST PARCOURU DE
  		 * MANIERE SEQUENTIELLE
  		 */
  		    for(int i=0; i<mots.size(); i++)
  		   	{
  		   	  if ((sup = mots.elementAt(i)) instanceof String)
  		   	  {
  		   	    donneUnSuperObjet(mots, i, false);
 	         	  sup=mots.elementAt(i);
  		      }
  		      
  	    	  // A list standing as a statement is not run; it is a value, so it is rejected just
  	    	  // below with error 3.
  	    	  if(((jObjet)sup).type()!=jObjet.Liste) superSup = ((jObjet)sup).evalue();
  	    	  else superSup = (jObjet)sup;
  	    	  
  	   			if(superSup!=null)
  	    		{
              if(superSup.type()!=jObjet.Resultat) throw new jLogoException(3, superSup.sonNom());
              else return superSup;
  	        }
  	    	}
        return null;
		  }
		  else
		  {//c'est un pour! il faut ajouter les MOTS (pas les primitives!) à contenu, sauf la déclaration du nouveau pour
      	  Liste laLigne = new Liste();
      	  
      	  Enumeration lesMots = mots.elements();
      	  String unMot = "";
        	while(lesMots.hasMoreElements())
      	 	{
      	    // In TO mode every word is still a raw String, so a Primitive is built from each word
      	    // only to compare its ID with 501.
      	    if((new Primitive(unMot = (String)lesMots.nextElement())).ID() == 501)
      			{
      			 	//on enregistre le nouveau pour
      		    ((Mots)__lesAutresMots.elementAt(0)).pour(
                                                (String)__pourEnCoursParams.elementAt(0),
      		                                     		(Vector)__pourEnCoursParams.elementAt(1),
      		                                      	__pourEnCoursContenu);
      		   	_logo.afficheTexte(new jLogoException(7, (String)__pourEnCoursParams.elementAt(0)).toString()+'\n');
    		 	  __pourEnCoursParams.removeAllElements();
      		 	  __pourEnCoursContenu.removeAllElements();
    		      //ET ON EXECUTE LE RESTE DES MOTS
    		      Vector  leReste = new Vector();
              	while(lesMots.hasMoreElements())  leReste.addElement(lesMots.nextElement());
    				 	// The recursion runs in normal mode, because the vectors that switch TO
    				 	// mode on were just emptied.
    				 	return execute(leReste);
      		 	}
      			else
        			laLigne.addElement(unMot);//on ajoute le mot dans le corps du TO

      	 	}
  				__pourEnCoursContenu.addElement(laLigne);
  				
  				return null;
		  }

    }

    /**
     * Runs a token vector and converts it in place. Example with fd, 10, rt, 90: at i=0, fd
     * becomes a primitive holding 10; while 10 is built, the lookahead in _construisNoeud already
     * turns rt into rt holding 90, so the vector becomes fd(10), rt(90). Both evaluate to null, so
     * null is returned.
     */
    public static final jObjet execute(Vector mots) throws jLogoException
    {
  	  Object  sup = null;
  		jObjet superSup = null;
  		
  		// A non-empty __pourEnCoursParams means a TO header has been read but its END-TO has not,
  		// so lines are stored instead of run.
  		if(__pourEnCoursParams.size()<=0)
 		{ //c'est standard!
  		/* ON PARCOURT LE VECTEUR DE MOTS ET ON GENERE LES SUPER-OBJETS AU COUP PAR COUP
  		 * S'IL Y A UNE ERREUR, C'EST A CE MOMENT LA, PUISQUE LE VECTEUR EST PARCOURU DE
  		 * MANIERE SEQUENTIELLE
  		 */
  		    for(int i=0; i<mots.size(); i++)
  		   	{
  		   	  // mots shrinks as each built object takes its arguments, so i only visits the heads
  		   	  // of statements. An element that is already a jObjet was built earlier by a
  		   	  // lookahead.
  		   	  if ((sup = mots.elementAt(i)) instanceof String)
  		   	  {
  		   	    donneUnSuperObjet(mots, i, false);
 	         	  sup=mots.elementAt(i);
  		      }
  		      
  	    	  // Lists are kept as they are, while any other object is evaluated; commands give
  	    	  // null.
  	    	  if(((jObjet)sup).type()!=jObjet.Liste) superSup = ((jObjet)sup).evalue();
  	    	  else superSup = (jObjet)sup;
  	    	  
  	   			// A plain value left on the line is error 3. A Resultat from OUTPUT or STOP ends
  	   			// the line at once, skips the remaining statements, and goes back to the caller.
  	   			if(superSup!=null)
  	    		{
              if(superSup.type()!=jObjet.Resultat) throw new jLogoException(3, superSup.sonNom());
              else return superSup;
  	        }
  	    	}
        // null means every statement on the line was a command.
        return null;
		  }
		  else
		  {//c'est un pour! il faut ajouter les MOTS (pas les primitives!) à contenu, sauf la déclaration du nouveau pour
      	  // TO mode: the raw words of each line become one Liste appended to the body, until a
      	  // word builds to primitive 501 (END-TO). The cast to String holds because nothing in
      	  // this branch converts tokens. Words before END-TO on the same line are kept in laLigne,
      	  // which is not added to the body, so END-TO is expected at the start of its line.
      	  Liste laLigne = new Liste();
      	  
      	  Enumeration lesMots = mots.elements();
      	  String unMot = "";
        	while(lesMots.hasMoreElements())
      	 	{
      	    // A Primitive is made from each raw word only to read its ID.
      	    if((new Primitive(unMot = (String)lesMots.nextElement())).ID() == 501)
      			{
      			 	//on enregistre le nouveau pour
      		    ((Mots)__lesAutresMots.elementAt(0)).pour(
                                                (String)__pourEnCoursParams.elementAt(0),
      		                                     		(Vector)__pourEnCoursParams.elementAt(1),
      		                                      	__pourEnCoursContenu);
      		   	// Message 7, built from the procedure's name, is shown through afficheTexte and
      		   	// followed by a line break.
      		   	_logo.afficheTexte(new jLogoException(7, (String)__pourEnCoursParams.elementAt(0)).toString()+'\n');
    		 	  // Both vectors are emptied after pour is called, which ends TO mode for the rest
    		 	  // of the line and for the lines after it.
    		 	  __pourEnCoursParams.removeAllElements();
      		 	  __pourEnCoursContenu.removeAllElements();
    		      //ET ON EXECUTE LE RESTE DES MOTS
    		      Vector  leReste = new Vector();
              	while(lesMots.hasMoreElements())  leReste.addElement(lesMots.nextElement());
    				 	// Words that follow END-TO on the same line run normally, now that TO mode
    				 	// is over.
    				 	return execute(leReste);
      		 	}
      			else
        			laLigne.addElement(unMot);//on ajoute le mot dans le corps du TO

      	 	}
  				// The line's words are kept as raw Strings in the body, with no conversion.
  				__pourEnCoursContenu.addElement(laLigne);
  				
  				return null;
		  }

    }
    
    /* méthode pour choper un élément (mot ou string) dans un vector
     * et générer le bon objet si c'est une variable, un mot... */
    public static final Object donneUnObjetSimple(Object o) throws jLogoException
    {//peut générer une exception
      // Tokens are classified in this order: already built, primitive name, leading " (Chaine),
      // leading : (Variable), number, operator, a single bracket or parenthesis kept as a String
      // for the caller, and otherwise a Mot. A primitive name therefore wins over a user word
      // spelled the same way. Tokens from _Vectorisateur are never empty, so charAt(0) always has
      // a character.
      if (o instanceof jObjet) return o;

      else if (__lesPrimitives.hasMot((String)o))  return new Primitive((String)o);
    	else
    	{
    	  char start = ((String)o).charAt(0);
	   	  if(start == '"') return new Chaine((String)o);
    	  else if(start == ':') return new Variable((String)o);
    	  Nombre nombre = new Nombre((String)o);
    	  if(nombre.estUnNombre()) return nombre;
    	  Operateur operateur = new Operateur((String)o);
    	  if(operateur.estUnOperateur()) return operateur;
	   	  if(((String)o).length()==1 && "[]()".indexOf(start)!=-1) return o;
	   	  return new Mot((String)o);
    	}
    }
	
  /**
   * First level of building: converts the token at index and, when it is a Mot built without leve,
   * moves the following elements into it as arguments and removes them from mots. With leve true,
   * as for the words after TO, a Mot takes no arguments, so a new procedure's name does not
   * swallow the parameters after it.
   */
  private static final void _donneUnSuperObjetSaufNoeudSaufOppose(Vector mots,
                                                            int  index,
                                                            boolean leve) throws jLogoException
  {
    int numArgs;
    Object o = mots.elementAt(index);
            
    if(o instanceof jObjet) return;
    
    //on recopie à sa place le résultat converti
    mots.setElementAt( o = donneUnObjetSimple(o), index);

    /* test spécial pour améliorer la gestion de l'erreur !
     * et aussi pour éviter de faire une conversion Object -> jObjet à chaque fois */
    if (o instanceof Mot && !leve)
    {
      numArgs = ((Mot)o).numArgs();//on récupère le nb d'arguments requis
      //flags pour la boucle plus bas
      boolean iAmATO = false, iHaveTwoArgsOnly = false, manquantsToleres = false;
      
      if( ((jObjet)o).type() == jObjet.Primitive )
      {//une primitive qui accepte un nb différent d'arguments
        // TO (500), 900 and 1200 take the rest of the line: numArgs is set to the vector size,
        // which is more than can remain, so the loop runs until elementAt passes the end, and
        // manquantsToleres lets that exception end the loop quietly. Example: in to, carre, :c, TO
        // collects carre and :c, then the third pass fails at index 1 and is ignored.
        if(((Primitive)o).ID()==500) { numArgs = mots.size(); iAmATO = true; manquantsToleres = true; }
        else if(((Primitive)o).ID()==400) iHaveTwoArgsOnly = true;
        else if(((Primitive)o).ID()==900
             || ((Primitive)o).ID()==1200) { numArgs = mots.size(); manquantsToleres = true; }
      }
      /* manquantsToleres : les arguments manquants sont tolérés */
    
      /* ici, on ajoute l'un après l'autre les arguments
       * d'où le index +1 de donneUnSuperObjet */
      try
      {
        // IF (400) takes the condition and the first list, then a third element only when it is a
        // list. A third element that is not a list stays built in mots, so execute runs it next as
        // its own statement.
        if(iHaveTwoArgsOnly == true)
  			{
          //deux arguments, puis un troisième optionnel s'il s'agit d'une liste
          donneUnSuperObjet(mots, index+1, false/*false=avec les noeuds!*/);
          ((Mot)o).addUnArgument((jObjet)mots.elementAt(index+1));
          mots.removeElementAt(index+1);
          donneUnSuperObjet(mots, index+1, false);
          ((Mot)o).addUnArgument((jObjet)mots.elementAt(index+1));
          mots.removeElementAt(index+1);
          // This test holds when at least one element remains after the primitive at index.
          if(mots.size() >= index+2)
          {
            donneUnSuperObjet(mots, index+1, false);
            jObjet argOpti = (jObjet)mots.elementAt(index+1);
            if(argOpti.type() == jObjet.Liste)
            {
              ((Mot)o).addUnArgument(argOpti);
              mots.removeElementAt(index+1);
            }
          }
        }
        else
        {
	  		  // Each pass builds the element right after the Mot, adds it, and removes it, so
	  		  // index+1 always names the next argument. Example: fd with numArgs 1 in fd, 10, rt,
	  		  // 90 takes 10.
	  		  for(int i=0; i<numArgs ; i++)
  			  {
            donneUnSuperObjet(mots, index+1, iAmATO);
            ((Mot)o).addUnArgument((jObjet)mots.elementAt(index+1));
            mots.removeElementAt(index+1);
          }          
        }
      }
      catch(ArrayIndexOutOfBoundsException e)
      {
        // Running out of words is error 2 naming the Mot, except for the primitives that take the
        // rest of the line. Arguments added before the failure stay on the Mot.
        if(manquantsToleres != true) throw new jLogoException(2, ((Mot)o).sonNom());
      }

    }
    else if(o instanceof String)
    {
      // Only a single-character bracket or parenthesis reaches here as a String: [ builds a list,
      // ( builds a group, and a closing ] or ) with no opener is error 12.
      if(((String)o).equals("[")) construisUneListe(mots,index);
	    else if(((String)o).equals("(")) _construisParentheses(mots, index);
 	    else throw new jLogoException(12);//fermante sans ouvrante
    }
                                                                   
  }
	/**
	 * Second level: adds unary minus on top of the first level. A - built at index takes the next
	 * built object as its operand, and the pair becomes one Oppose; for example, - and 5 become
	 * Oppose(5). A - with nothing after it is error 2.
	 */
	private static final void _donneUnSuperObjetSaufNoeud(Vector mots, int index, boolean leve)
	                                                                        throws jLogoException
	{
	  jObjet operande = null;
	  Object  o;

	  _donneUnSuperObjetSaufNoeudSaufOppose(mots, index, leve);//on descend d'un niveau
	  /* à partir de là, l'objet à index est un super objet */
    /* un "-" devant l'élément suivant en fait son opposé */
	  o=mots.elementAt(index);
	  if(((jObjet)o).type()==jObjet.Operateur && ((Operateur)o).sonNom().equals("-"))
	  {
	    if(index+1 == mots.size()) throw new jLogoException(2, ((jObjet)o).sonNom());
	    
	    // The operand is built without nodes, so in - 3 + 4 only 3 is negated, and + 4 is joined
	    // later by _construisNoeud.
	    _donneUnSuperObjetSaufNoeudSaufOppose(mots, index+1, leve);
	    operande = (jObjet)mots.elementAt(index+1);
	    mots.setElementAt(new Oppose(operande), index);
	    mots.removeElementAt(index+1);
	  }       
	}
	
  /**
   * Third level: after arguments and minus, joins infix operators into Noeud objects by priority,
   * starting at index. An operator still at index has no left operand, as in * 3, and is error 2.
   * A list is never a left operand, so no node is built after it.
   */
  public static final void donneUnSuperObjet(Vector mots, int index, boolean leve) throws jLogoException
  {
    Object  o;
    
    _donneUnSuperObjetSaufNoeud(mots, index, leve);
    /* à partir de là, on a remplacé le mot par son super objet en place
     * pour pouvoir construire les noeuds en respectant la priorité
     */
    
    o=mots.elementAt(index);
    if(((jObjet)o).type()==jObjet.Operateur) throw new jLogoException(2, ((jObjet)o).sonNom());
    else if(((jObjet)o).type()!=jObjet.Liste) _construisNoeud(mots, index);
  }

  /**
   * Builds nodes of the form left op right at index. The right operand first absorbs a later
   * operator when that operator has a higher ordre; otherwise the node is built and the method
   * runs again at index with the next operator, which makes equal priorities left-associative: 8 -
   * 2 - 1 becomes (8 - 2) - 1.
   */
  private static final void _construisNoeud(Vector mots, int index) throws jLogoException
  {
    Object  o, suivant;
    boolean reGenerateMore = false;
        
    // At the end of the line there is nothing to join.
    if(mots.size()-1==index) return;
    else if(mots.elementAt(index+1) instanceof String)
      _donneUnSuperObjetSaufNoeudSaufOppose(mots, index+1, false);

    // The element after the operand is converted even when it is not an operator, so a following
    // command already holds its arguments when execute reaches it.
    suivant=mots.elementAt(index+1);
    if(((jObjet)suivant).type()!=jObjet.Operateur) return;//c'est tout bon!
   
    Operateur op1 = (Operateur)suivant;
    //on cherche à descendre encore d'un niveau
    if(mots.size()-2==index) throw new jLogoException(2, op1.sonNom());
    
    else if(mots.elementAt(index+2) instanceof String)
      _donneUnSuperObjetSaufNoeud(mots, index+2, false);
    
    // The right operand may carry a unary minus, but it may not be an operator or a list; either
    // is error 6 naming the operator and that element.
    o=mots.elementAt(index+2);//le 3eme par rapport à index
    if(((jObjet)o).type()==jObjet.Operateur || ((jObjet)o).type()==jObjet.Liste)
      throw new jLogoException(6, op1.sonNom(), ((jObjet)o).sonNom());
      
    /* le troisième n'est pas un opérateur : on cherche le quatrième (si possible !)
     * S'IL est supérieur en priorité, le troisième devient fils du quatrième
     * S'IL LUI EST INFERIEUR ALORS LE 3eme DEVIENT FILS DU 1er puis on recommence à 1 */
    if(mots.size()-3 != index)
    {
      // Example 2 + 3 * 4: op1 is +, and the fourth element * has a higher ordre, so 3 * 4 is
      // folded first at index+2, leaving 2, +, Noeud(3*4). Example 2 * 3 + 4: + is not higher, so
      // Noeud(2*3) is built and the method runs again on Noeud, +, 4.
      if(mots.elementAt(index+3) instanceof String)
        _donneUnSuperObjetSaufNoeudSaufOppose(mots, index+3, false);

      suivant=mots.elementAt(index+3);
      if(((jObjet)suivant).type()==jObjet.Operateur
        && (((Operateur)suivant).ordre() > op1.ordre()))
        //on construit d'abord le noeud de droite
        _construisNoeud(mots, index+2);
      else //on refera un noeud après avoir fait celui-ci
        reGenerateMore = true;
    }                  
    //builder de noeud
    mots.setElementAt(new Noeud( (jObjet)mots.elementAt(index),//x gauche et droite
                                 (jObjet)mots.elementAt(index+2),
                                 op1),//et op 1
                      index);
    mots.removeElementAt(index+1);//remove opérateur
    mots.removeElementAt(index+1);//et droite
    
    // suivant still holds the element found after the right operand; when it is an operator and
    // the join was deferred, the next join starts at index.
    if(((jObjet)suivant).type()==jObjet.Operateur && reGenerateMore) _construisNoeud(mots, index);
    
    return;
  }

  /* precondition: appelée depuis donneUnSuperObjet qui aura detecté '(' */
 private static final void _construisParentheses(Vector mots, int index)
  {
    /* INVARIANT: le ( ouvrant est à index */
    Object  tokenEnCours;
    // Collects the tokens up to the matching ) into one Parenthese and tracks depth, so inner
    // groups stay inside it as raw tokens. Example: for (, 1, +, 2, ) at index 0, the loop ends
    // with indexToNormalize 5, four elements are removed at index, and the ) left at index is
    // replaced by the group. Without a matching ), the group takes the rest of the line.
    Parenthese parentheses = new Parenthese();
    
    int lastToken = mots.size();
    int profondeur = 1;//l'ouvrante est déjà comptée
    int indexToNormalize = index+1;
    

    for(;indexToNormalize<lastToken;indexToNormalize++)
    {//on construit la liste des mots
      if((tokenEnCours = mots.elementAt(indexToNormalize)) instanceof String)
      {
        if( "(".equals(tokenEnCours) ) profondeur++;
        else if( ")".equals(tokenEnCours) ) if(--profondeur==0) { indexToNormalize++;break;}
      }
      parentheses.addElement(tokenEnCours);
    }

    /* et on supprime les mots à index jusqu'à indexToNormalize
     * on ne supprime pas l'existant à index
     */
    indexToNormalize-=index+1;
    while(indexToNormalize>0)
    {
      mots.removeElementAt(index);
      indexToNormalize--;
    }
    //et on replace l'objet dans index!
    mots.setElementAt(parentheses, index);
  }

  /**
   * Public because case 502 also uses it to rebuild the bracketed lines of a procedure body given
   * as a list.
   */
  public static final void construisUneListe(Vector mots, int index)
  {
    /* INVARIANT: le [ ouvrant est à index */
    Object  tokenEnCours;
    // Same scheme as _construisParentheses, but for brackets. Nested lists stay as raw Strings
    // inside laListe.
    Liste laListe = new Liste();
    
    int lastToken = mots.size();
    int profondeur = 1;//l'ouvrante est déjà comptée
    int indexToNormalize = index+1;
    

    // Example: [, fd, 10, ], rt at index 0 becomes a Liste of fd and 10 followed by rt. A missing
    // ] makes the list take the rest of the line.
    for(;indexToNormalize<lastToken;indexToNormalize++)
    {//on construit la liste des mots
      if((tokenEnCours = mots.elementAt(indexToNormalize)) instanceof String)
      {
        if( "[".equals(tokenEnCours) ) profondeur++;
        else if( "]".equals(tokenEnCours) ) if(--profondeur==0) { indexToNormalize++;break;}
      }
      laListe.addElement(tokenEnCours);
    }

    /* et on supprime les mots à index jusqu'à indexToNormalize
     * on ne supprime pas l'existant à index
     */
    indexToNormalize-=index+1;
    while(indexToNormalize>0)
    {
      mots.removeElementAt(index);
      indexToNormalize--;
    }
    //et on replace l'objet dans index!
    mots.setElementAt(laListe, index);
  }
  
  /* Méthodes statiques pour générer le vector de mots (et enlever les espaces !) */
  private static final Vector _Vectorisateur(String  texte)
  {
    // Cuts text at spaces, tabs, line breaks, ( ) [ ] and ;, returning each delimiter as its own
    // token, then drops only the whitespace tokens. Example: repeat 4[fd 10] gives repeat, 4, [,
    // fd, 10 and ]; a ; stays as a token.
    Vector lesMots = new Vector(10,4);
    StringTokenizer tokens = new StringTokenizer(texte, " \n\r\t()[];", true);
    String tmp;
    
    while(tokens.hasMoreTokens())
 		{
      if((tmp = tokens.nextToken()).length()!=1 || " \t\n\r".indexOf(tmp.charAt(0))==-1)
        lesMots.addElement(tmp);//pas une espace dans ce cas
     	}

    return lesMots;
  }

  /* évalue un jObjet et renvoie le résultat
   * jette une exception si l'objet retourne null !!
   * */
 	static final jObjet _evalueNonNul(jObjet j, String p) throws jLogoException
 	{
 	  jObjet o;
 	  // A missing value is error 15, naming p and the object. A Resultat such as OUTPUT returns is
 	  // evaluated once more, so callers get what it holds.
 	  if(j == null || (o = j.evalue()) == null) throw new jLogoException(15, p, j.sonNom());
 	  if(o.type() == jObjet.Resultat ) o = o.evalue();
 	  return o;
 	}
 	/**renvoie une liste intacte, évalue les autres objets et jette une exception s'ils évaluent à null
 	 @return jObjet
 	*/
	public static final jObjet evalueNonNulSaufListe(jObjet j, String p) throws jLogoException
 	{
 	  // Lists come back as written, so list arguments stay unevaluated code or data; every other
 	  // object follows the rule of _evalueNonNul.
 	  jObjet o;
 	  /* on fait l'évaluation SEULEMENT SI le type n'est pas une liste ! */
 	   if(j.type()==jObjet.Liste) return j;
 	  
 	  if(j == null || (o = j.evalue()) == null) throw new jLogoException(15, p, j.sonNom());
 	  if(o.type() == jObjet.Resultat ) o = o.evalue();
 	  return o;
 	}
	
 	/* vérifie: valeur OK ET CONVERTIT EN NOMBRE JAVA! */
 	static final double _donneUnDouble(jObjet j, String proc) throws jLogoException
 	{
 	  int i = j.type();
 	  // Numbers convert directly, and objects that stand for a value are evaluated and then
 	  // converted again. A word is accepted when its name reads as a number. Anything else, lists
 	  // included, is error 6.
 	  if(i == jObjet.Nombre) return ((Nombre)j).doubleValue();
 	  else if(i == jObjet.Noeud
 	       || i == jObjet.Parenthese
 	       || i == jObjet.Mot
 	       || i == jObjet.Primitive
 	       || i == jObjet.Oppose
 	       || i == jObjet.Variable ) return _donneUnDouble(_evalueNonNul(j, proc), proc);
 	  else if(i == jObjet.Chaine)
 	  {//on convertit en nombre!
      Nombre nombre = new Nombre(j.sonNom());
      if(nombre.estUnNombre())  return nombre.doubleValue();
 	  }
 	  throw new jLogoException(6, proc, j.sonNom());
 	}
 	static final int _donneUnInt(jObjet j, String proc) throws jLogoException
 	{
    // Unlike _donneUnDouble, this does not read words as numbers. A number must pass estEntier, or
    // it is error 6, and it is then cast to int from its double.
    if(j.type() == jObjet.Nombre)
    {
      Nombre nb= (Nombre)j;
      if(nb.estEntier()) return (int)nb.doubleValue();
      else throw new jLogoException(6, proc, j.sonNom());
    }
 	  else if(j.type() == jObjet.Noeud
 	       || j.type() == jObjet.Parenthese
 	       || j.type() == jObjet.Mot
         || j.type() == jObjet.Primitive
         || j.type() == jObjet.Oppose
         || j.type() == jObjet.Variable) return _donneUnInt(_evalueNonNul(j, proc), proc);
 	  else throw new jLogoException(6, proc, j.sonNom());
 	}
 	/* vérifie: valeur OK ET CONVERTIT EN NOMBRE JAVA! */
 	protected static final double _donneNthArgDouble(Primitive p, int n) throws jLogoException
 	{
 	  // n counts the primitive's collected arguments from 0.
 	  return _donneUnDouble((jObjet)p.donneArguments().elementAt(n), p.sonNom());
 	}

	private static final Liste string2liste(String nom)
	{
	  // The string's tokens become the list's elements as raw Strings, with no conversion; for
	  // example, a font name of two words gives a two-element list.
	  Liste liste = new Liste();
	  Vector	monVector = _Vectorisateur(nom);
	  Enumeration mots = monVector.elements();

	  while(mots.hasMoreElements()) liste.addElement(mots.nextElement());
	 
	  return liste;
	}
	
	public static final Chaine jBoolean(boolean valeur)
	{
	  // Answers are the shared __vrai and __faux objects, which renvoisVraiFaux recognises by
	  // name.
	  return valeur ? __vrai : __faux;
	}
	
	public static final boolean renvoisVraiFaux(jObjet param, String proc)
	                                                        throws jLogoException
	{
	  // A list is returned unevaluated, and its name matches neither constant, so a list is error
	  // 6 like any other value that is not true or false.
	  jObjet test = evalueNonNulSaufListe(param, proc);
		String valeur;
      
    if(__vrai.sonNom().equals( valeur = test.sonNom() )) return true;
    else if(__faux.sonNom().equals(valeur)) return false;
    else throw new jLogoException(6, proc, test.sonNom());
	}

  /**
   * An instance method, because it reads and replaces _maTortueEnCours. Commands break out of the
   * switch and return null at the end; operations return their value from inside the switch.
   */
  final jObjet executeTortue(Primitive prim) throws jLogoException
  {
    String proc = prim.sonNom();
    Vector args = prim.donneArguments();
    
	  switch(prim.ID())
	  {
	    case 1: //FD
	    {
	      _maTortueEnCours.deplace(_donneNthArgDouble(prim, 0));
	      break;
	    }
	    case 2: //BK
	    {
	      _maTortueEnCours.deplace((-1)*_donneNthArgDouble(prim, 0));
	      break;
	    }
	    case 3: //SETPOS
	    {
	      Liste aEvaluer;

	      /* la liste peut contenir plusieurs couples x y,
	       * la tortue passe alors par chacun d'eux */
	       
	      jObjet maListe = evalueNonNulSaufListe((jObjet)args.elementAt(0), proc);
	      if(maListe ==null) throw new jLogoException(15, proc, ((jObjet)args.elementAt(0)).sonNom());
	      if(maListe.type() !=jObjet.Liste) throw new jLogoException(6, proc, maListe.sonNom());
	      // The Vector clone gets its own element sequence, so evalueSimple and the pair removals
	      // below leave the argument list's structure as it was. Example: [0 0 100 50] moves to
	      // 0,0 and then to 100,50; an odd count leaves one element at the end, which is error 2.
	      aEvaluer = (Liste)((Liste)maListe).clone();
	      aEvaluer.evalueSimple();
	      int taille;
	      while((taille = aEvaluer.size())>0)
	      {
	        if(taille==1) throw new jLogoException(2, proc);
	        else
	        {
	        	double  x = (_donneUnDouble((jObjet)aEvaluer.elementAt(0), proc)),
	        		  y = (_donneUnDouble((jObjet)aEvaluer.elementAt(1), proc));
	          _maTortueEnCours.fPosition(x, y);
	          aEvaluer.removeElementAt(0);
	          aEvaluer.removeElementAt(0);
	        }
	      }
	      break;
	    }
	    case 4: //HOME
	    {
	      _maTortueEnCours.origine();
	      break;
	    }
	    case 6: //CIRCLE : ellipse aux deux rayons égaux
	    {
	      // A circle is drawn as an ellipse with both radii equal to the one argument.
	      _maTortueEnCours.ellipse(_donneNthArgDouble(prim, 0), _donneNthArgDouble(prim, 0));
	      break;
	    }
	    case 7: //ELLIPSE
	    {
	      _maTortueEnCours.ellipse(_donneNthArgDouble(prim, 0), _donneNthArgDouble(prim, 1));
	      break;
	    }
	    case 8: //EARC
	    {
	      // In the three-argument form, the single radius is passed twice, followed by the other
	      // two arguments; FEARC (10) uses the same layout.
	      _maTortueEnCours.earc(
	      								_donneNthArgDouble(prim, 0), _donneNthArgDouble(prim, 0),
	      								_donneNthArgDouble(prim, 1), _donneNthArgDouble(prim, 2));
	      break;
	    }
	    case 9: //EARC
	    {
	      _maTortueEnCours.earc(_donneNthArgDouble(prim, 0), _donneNthArgDouble(prim, 1),
	      							_donneNthArgDouble(prim, 2), _donneNthArgDouble(prim, 3));
	      break;
	    }
			case 10: //FEARC
	    {
	      _maTortueEnCours.fEarc(
	      								_donneNthArgDouble(prim, 0), _donneNthArgDouble(prim, 0),
	      								_donneNthArgDouble(prim, 1), _donneNthArgDouble(prim, 2));
	      break;
	    }
	    case 11: //FEARC
	    {
	      _maTortueEnCours.fEarc(_donneNthArgDouble(prim, 0), _donneNthArgDouble(prim, 1),
	      							_donneNthArgDouble(prim, 2), _donneNthArgDouble(prim, 3));
	      break;
	    }
	    case 12: //RIGHT
	    {
	      // RIGHT is LEFT with the angle negated, and BK is FD negated in the same way.
	      _maTortueEnCours.tourne((-1) * _donneNthArgDouble(prim, 0));
	      break;
	    }
	    case 13: //LEFT
	    {
	      _maTortueEnCours.tourne(_donneNthArgDouble(prim, 0));
	      break;
	    }
	    case 14: //SETHEADING
	    {
				_maTortueEnCours.fCap(_donneNthArgDouble(prim, 0));
	      break;
	    }
	    case 15: //PENDOWN
	    {
	      _maTortueEnCours.baisse();
	      break;
	    }
	    case 16: //PENUP
	    {
	      _maTortueEnCours.leve();
	      break;
	    }
	    case 17: //SHOWTURTLE
	    {
	      _maTortueEnCours.montre();
	      break;
	    }
	    case 18: //HIDETURTLE
	    {
	      _maTortueEnCours.cache();
	      break;
	    }
	    case 19: //SETPENCOLOR
	    {
	      // The colour number must be whole; see _donneUnInt.
	      _maTortueEnCours.fCouleur( _donneUnInt((jObjet)args.elementAt(0), proc) );
	      break;
	    }
	    case 20: //SETFLOOD
	    {
	      _logo.setFColor( _donneUnInt((jObjet)args.elementAt(0), proc) );
	      break;
	    }
	    case 21: //SETPENXOR
	    {
	      _logo.mixeEcran( _donneUnInt((jObjet)args.elementAt(0), proc) );
	      break;
	    }
	    case 22:
	    {
	      _logo.mixeEcran( -1 );
	      break;
	    }
	    case 23: //CLEARSCREEN
	    {
	      _logo.videEcran();
	      Enumeration lesTortues = __lesTortues.elements();
	      while(lesTortues.hasMoreElements())  ((Tortue)lesTortues.nextElement()).efface();
				break;
	    }
	    case 24: //clean
	    {
	      Enumeration lesTortues = __lesTortues.elements();
	      while(lesTortues.hasMoreElements()) ((Tortue)lesTortues.nextElement()).nettoie();
	      break;
	    }
	    case 25: //CLOSEPOLYGONE
	    {
	      _maTortueEnCours.clos();
	      break;
	    }
			case 26: //WRAP
	    {
	      _maTortueEnCours.enroule();
	      break;
	    }

			case 27: //WINDOW
	    {
	      _maTortueEnCours.fenetre();
	      break;
	    }
	    case 28: //SETSCRUNCH
	    {
	      jObjet maListe = evalueNonNulSaufListe((jObjet)args.elementAt(0), proc);
	      Nombre x, y;
	      Liste liste;
	      if(maListe.type() !=jObjet.Liste) throw new jLogoException(6, proc, maListe.sonNom());
        else liste = (Liste)maListe;
        
        liste.evalueSimple();
        // Only a list of exactly two numbers is accepted. After evalueSimple, an element that is
        // not a Nombre fails the cast and is error 17 naming both elements; any other size is
        // error 6.
        if(liste.size()== 2)
	      {//les 2 chiffres ensemble, la seule liste autorisée!
			  	try
			  	{
			  	  x = (Nombre)liste.elementAt(0);
			  	  y = (Nombre)liste.elementAt(1);
	        }
			  	catch(ClassCastException e)
			  	{
			  	  throw new jLogoException(17, proc,
			  	                  ((jObjet)liste.elementAt(0)).sonNom(),
			  	                   ((jObjet)liste.elementAt(1)).sonNom()
			  	                   );
			  	}
	        _maTortueEnCours.echelle(x.doubleValue(), y.doubleValue());
	      }
	      else throw new jLogoException(6, proc, maListe.sonNom());
	      break;
	    }
	    case 29: //heading
	    {
	      return new Nombre(_maTortueEnCours.cap());
	    }
	    case 30: //position-tortue
	    {
	      Liste retour = new Liste();
	      retour.addElement( new Nombre(_maTortueEnCours.xCor()) );
	      retour.addElement( new Nombre(_maTortueEnCours.yCor()) );
	      return retour;
	    }
	    case 31: //dist
	    {
	      jObjet maListe = evalueNonNulSaufListe((jObjet)args.elementAt(0), proc);
	      Nombre x, y;
	      Liste liste;
	      if(maListe.type() !=jObjet.Liste) throw new jLogoException(6, proc, maListe.sonNom());
        else liste = (Liste)maListe;
        
        liste.evalueSimple();
        // Same two-number check as SETSCRUNCH; the answer is the turtle's distance to that point.
        if(liste.size()== 2)
	      {//les 2 chiffres ensemble, la seule liste autorisée!
			  	try
			  	{
			  	  x = (Nombre)liste.elementAt(0);
			  	  y = (Nombre)liste.elementAt(1);
	        }
			  	catch(ClassCastException e)
			  	{
			  	  throw new jLogoException(17, proc,
			  	                              ((jObjet)liste.elementAt(0)).sonNom(),
			  	                              ((jObjet)liste.elementAt(1)).sonNom()
			  	                             );
			  	}
	        return new Nombre(_maTortueEnCours.distance(x.doubleValue(), y.doubleValue()));
	      }
	      else throw new jLogoException(6, proc, maListe.sonNom());
	    }
	    case 32: //heading-vers
	    {
	      jObjet maListe = evalueNonNulSaufListe((jObjet)args.elementAt(0), proc);
	      Nombre x, y;
	      Liste liste;
	      if(maListe.type() !=jObjet.Liste) throw new jLogoException(6, proc, maListe.sonNom());
        else liste = (Liste)maListe;
        
        liste.evalueSimple();
        if(liste.size()== 2)
	      {//les 2 chiffres ensemble, la seule liste autorisée!
			  	try
			  	{
			  	  x = (Nombre)liste.elementAt(0);
			  	  y = (Nombre)liste.elementAt(1);
	        }
			  	catch(ClassCastException e)
			  	{
			  	  throw new jLogoException(17, proc,
			  	                              ((jObjet)liste.elementAt(0)).sonNom(),
			  	                              ((jObjet)liste.elementAt(1)).sonNom()
			  	                             );
			  	}
	        return new Nombre(_maTortueEnCours.vers(x.doubleValue(), y.doubleValue()));
	      }
	      else throw new jLogoException(6, proc, maListe.sonNom());
	    }
	    case 33: //pencolor
	    {
	      return new Nombre(_maTortueEnCours.couleur());
	    }
	    case 34: //floodcolor
	    {
	      return new Nombre(_logo.getFColor());
	    }
	    case 35: //scrunch
	    {
	      Liste retour = new Liste();
	      retour.addElement( new Nombre(_maTortueEnCours.xEchelle()) );
	      retour.addElement( new Nombre(_maTortueEnCours.yEchelle()) );
	      return retour;
	    }
			case 36: //screen-size
	    {
	      Liste retour = new Liste();
	      Dimension taille = _maTortueEnCours.tailleGraph();
	      retour.addElement( new Nombre(taille.width) );
	      retour.addElement( new Nombre(taille.height) );
	      return retour;
	    }
	    case 37: //pendownp
	    {
	      return jBoolean(!_maTortueEnCours.estLevee());
	    }
	    case 38: //shownp
	    {
	      return jBoolean(_maTortueEnCours.estMontree());
	    }
	    case 39: //dot NON IMPLEMENTÉ
	    {
			break;
		}
	    case 41: //nombre de couleurs dispos
	    {
	      return new Nombre(jCouleurs.getNumCouleurs());
	    }
			case 42: //setpolice
	    {
	      jObjet param = evalueNonNulSaufListe((jObjet)args.elementAt(0), proc);
	      String font = param.sonNom();
        // A list's printed name loses its first and last characters, so [Courier] gives Courier
        // and [] gives the empty name; a word is used by its name as it is.
        if(param.type() == jObjet.Liste) 
	      {
	        int taille = font.length();
	        if( taille>2) font = font.substring(1, taille-1);
	        else font = "";
	      }
        _logo.fPolice(font);
        break;
	    }
	    case 43: //obtiens la police
	    {
	      return string2liste(_logo.police());
	    }
	    case 44: //SETTXTSIZE
	    {
	      int size = _donneUnInt((jObjet)args.elementAt(0), proc);
	      // Sizes from 0 to 255, both included, are accepted; any other size is error 6 with the
	      // number.
	      if(size>=0 && size<=255) _logo.fTaille(size);
	      else throw new jLogoException(6, proc, String.valueOf(size));
			  break;
			}
	    case 45: //logotxtsize
	    {
	      return  new Nombre(_logo.taille());
	    }
	    case 46: //style du texte
	    {
	      jObjet style = evalueNonNulSaufListe((jObjet)args.elementAt(0), proc);
	      // A value that is not a list fails the cast and is error 6. An error raised while
	      // reading the style list gets this primitive's name through setMessage before it is
	      // thrown again.
	      try
	      {
	        ((Liste)style).evalueSuperSimple();
	        _logo.setTxtStyle((Liste)style);
	      }
	      catch(ClassCastException e) { throw new jLogoException(6, proc, style.sonNom()); }
	      catch(jLogoException e)
	      {
	        e.setMessage(proc);
	        throw e;
	      }
	      break;
	    }
	    case 47: //style du texte
	    {
	      return _logo.getTxtStyle();
	    }
			case 48: //polygone plein
	    {
			  jObjet maListe = evalueNonNulSaufListe((jObjet)args.elementAt(0), proc);
	      if(maListe == null) throw new jLogoException(15, proc, ((jObjet)args.elementAt(0)).sonNom());
        if(maListe.type() != jObjet.Liste) throw new jLogoException(6, proc, maListe.sonNom());
        
        Liste les2by2 = (Liste)maListe;
        les2by2.evalueSimple();
        int taille=les2by2.size();
        Nombre x,y;
        
        // Coordinates come as x y pairs, so an odd count is error 2. Example: [0 0 10 0 10 10]
        // gives three points, x {0, 10, 10} and y {0, 0, 10}; each coordinate is cast to int,
        // dropping any fraction.
        if(taille%2 != 0)  throw new jLogoException(2, proc);
        
        int   indice=0;
			  int[] lesPointsX=new int[taille>>1];
			  int[] lesPointsY=new int[taille>>1];

		    for(int i=0; i<taille;)
		    {
		      try{ x = (Nombre)les2by2.elementAt(i); } 
				  catch(ClassCastException e) { throw new jLogoException(6, proc, ((jObjet)les2by2.elementAt(i)).sonNom()); }
				  try{ y = (Nombre)les2by2.elementAt(i+1); } 
				  catch(ClassCastException e) { throw new jLogoException(6, proc, ((jObjet)les2by2.elementAt(i+1)).sonNom()); }
				  
				  lesPointsX[ indice   ] = (int)x.doubleValue();
				  lesPointsY[ indice++ ] = (int)y.doubleValue();
				  i+=2;
				}
				
				_maTortueEnCours.fillPoly(lesPointsX, lesPointsY, indice);
			  break;
	    }
			case 50: //label
	    {
	      jObjet param = evalueNonNulSaufListe((jObjet)args.elementAt(0), proc);
	      String texte = param.sonNom();
        if(param.type() == jObjet.Liste) 
	      {
	        int taille = texte.length();
	        if( taille>2) texte = texte.substring(1, taille-1);
	        else texte = "";
	      }
        _maTortueEnCours.ecris(texte);
        break;
	    }
	    case 51: //police de la tortue
	    {
	      jObjet param = evalueNonNulSaufListe((jObjet)args.elementAt(0), proc);
	      String font = param.sonNom();
        if(param.type() == jObjet.Liste) 
	      {
	        int taille = font.length();
	        if( taille>2) font = font.substring(1, taille-1);
	        else font = "";
	      }
	      _maTortueEnCours.fPolice(font);
        break;
	    }
	    case 52: //police de la tortue
	    {
	      return string2liste(_maTortueEnCours.police());
	    }
			case 53: //FONTNAMES::PEUT GENERER UNE EXCEPTION
	    {
	      try
	      {
	        // getDefaultToolkit throws AWTError when no toolkit can be loaded; in that case the
	        // answer is an empty list rather than an error.
	        String[] fonts = Toolkit.getDefaultToolkit().getFontList();
	        Liste lesFontes = new Liste();

	        for(int i=0; i<fonts.length; i++)
	          lesFontes.addElement(string2liste(fonts[i]));
				 	return lesFontes;
	      }
	      catch(AWTError e) {return new Liste();}
	    }
	    case 54: //SETSIZE
	    {
	      int size = _donneUnInt((jObjet)args.elementAt(0), proc);
	      if(size>=0 && size<=255) _maTortueEnCours.fTaille(size);
	      else throw new jLogoException(6, proc, String.valueOf(size));
			break;
			}
	    case 55: //logosize
	    {
	      return  new Nombre(_maTortueEnCours.taille());
	    }
	    case 58: //style de la tortue : le paramètre n'est pas exploité
	    {
	      jObjet param = (jObjet)args.elementAt(0);
				int style = 0;

				evalueNonNulSaufListe(param, proc).type();
				_maTortueEnCours.fStyle(style);
				return oupsPrimitive(prim);
	    }	
	    
	    case 60: //hatchturtle
	    {
	      // Selects the turtle with this number if one exists. Otherwise a new one is made, sized
	      // to the Dimension kept in slot 1 of __tortueEnCours, and added to __lesTortues. In both
	      // cases slot 0 of __tortueEnCours follows _maTortueEnCours.
	      int idTortue = _donneUnInt((jObjet)args.elementAt(0), proc);
	      
	      Tortue another = null;
	      Enumeration toutesLesTortues = __lesTortues.elements();
	      while(toutesLesTortues.hasMoreElements())
	      {
	        if( idTortue == ((another = (Tortue)toutesLesTortues.nextElement()).qui()) )
	        {
	          _maTortueEnCours = another ;
	          __tortueEnCours.setElementAt(_maTortueEnCours, 0);
	          return null;
	        }
	      }
	      another = new Tortue( idTortue );
	      Dimension d = (Dimension)__tortueEnCours.elementAt(1);
	      another.resize(d.width, d.height);
	      _maTortueEnCours = another ;
	      __tortueEnCours.setElementAt(_maTortueEnCours, 0);
	      __lesTortues.addElement(_maTortueEnCours); 
	      break;
	    }
	    case 61: //whichturtle
	    {
	      return new Nombre(_maTortueEnCours.qui());
	    }
	    case 62: //turtles "liste de toutes les tortues dispos"
	    {
	      Liste lesTortues=new Liste();
	      Enumeration toutesLesTortues = __lesTortues.elements();
	      while(toutesLesTortues.hasMoreElements())
  		      lesTortues.addElement(new Nombre(((Tortue)toutesLesTortues.nextElement()).qui()));
		    return lesTortues;
	    }
	    case 63: //killturtle[turtle]
	    {
	      // The last remaining turtle is never removed. i tracks the enumeration position so the
	      // match can be removed by index, and the method returns at once, so the enumeration is
	      // not used after the vector changes. An unknown number changes nothing. If the current
	      // turtle was removed, the first remaining one becomes current.
	      int idTortue = _donneUnInt((jObjet)args.elementAt(0), proc);
	      int i = 0;
	      
	      //on garde toujours au moins une tortue
	      if(__lesTortues.size() ==1) return null;

	      Tortue another = null;
	      Enumeration toutesLesTortues = __lesTortues.elements();
	      while(toutesLesTortues.hasMoreElements())
	      {
	        if( idTortue == ((another = (Tortue)toutesLesTortues.nextElement()).qui()) )
	        {
	          another.dispose();
 	          __lesTortues.removeElementAt(i);
	          if(idTortue == _maTortueEnCours.qui())
	          {
	            _maTortueEnCours = (Tortue)__lesTortues.elementAt(0);
	            __tortueEnCours.setElementAt(_maTortueEnCours, 0);
	          }
	          return null;
	        }
	        i++;
	      }
			  break;
	    }
	    
	    case 64: //setokp
	    {
	      // Changing the colour mode clears the screen and every turtle's drawing, as CLEARSCREEN
	      // does.
	      jLogo.setColor(renvoisVraiFaux((jObjet)args.elementAt(0), proc));
	      /* le fond a changé, il faut tout effacer */
  	    _logo.videEcran();
	      
	      Enumeration lesTortues = __lesTortues.elements();
	      while(lesTortues.hasMoreElements())  ((Tortue)lesTortues.nextElement()).efface();
	      break;
  	  }
	    case 65: //okp
	    {
	      return jBoolean(!jLogo.isColor());
	    }
	    default:
	      return oupsPrimitive(prim);
	  }
  	  return null;//les primitives qui ne retournent pas de valeur!
  }/*executeTortue*/

	/**
	 * Word and list primitives. They work on the evaluated arguments and return new objects;
	 * butlast, butfirst and the two adders clone a list before changing it.
	 */
	public static final jObjet executeMotsListes(Primitive prim) throws jLogoException
	{
	  String proc = prim.sonNom();
 	  Vector args = prim.donneArguments();
	  switch(prim.ID())
	  {
	    case 100: //count length
	    {
	      jObjet param = evalueNonNulSaufListe((jObjet)args.elementAt(0), proc);
      
      	// Words and numbers count the characters of their name, and a list counts its elements
      	// after evalueSimple; anything else is error 6. Example: [a b c] gives 3.
      	if(param.type() != jObjet.Chaine && param.type() != jObjet.Nombre)
      	{
      		if(param.type() == jObjet.Liste)
	                {
	                  ((Liste)param).evalueSimple();
  			  return new Nombre(((Liste)param).size());
			}
      		else throw new jLogoException(6, proc, param.sonNom());
    		}
		return new Nombre(param.sonNom().length());
            }
	    
	    case 101: //item
	    {
	   	  // Positions start at 1, so item 2 [a b c] gives b. A position of 0 or past the end is
	   	  // error 16, for words and lists alike.
	   	  int nth = _donneUnInt((jObjet)args.elementAt(0), proc);
    		  jObjet param = evalueNonNulSaufListe((jObjet)args.elementAt(1), proc);
      
    		  try
    		  {
    		    if(param.type() == jObjet.Chaine || param.type() == jObjet.Nombre)
                {
    		      return new Chaine(String.valueOf(param.sonNom().charAt(nth-1)), 0);
                }
    		  }
    		  catch(StringIndexOutOfBoundsException e)
    		  { throw new jLogoException(16); }
         
    	  	try
    	  	{
    	  	  if(param.type() == jObjet.Liste)
    	  	  {
    	  	    ((Liste)param).evalueSuperSimple();
    	  	    return (jObjet)((Liste)param).elementAt(nth-1);
    	  	  }
    	  	}
    		  catch(IndexOutOfBoundsException e){throw new jLogoException(16);}
    		  throw new jLogoException(6, proc, param.sonNom());
    	}
	    case 102: //first
	    {
    		jObjet param = evalueNonNulSaufListe((jObjet)args.elementAt(0), proc);
      
      	// The first character becomes a word by putting a " before it. An empty word fails charAt
      	// and, like an empty list, ends in error 6.
      	if(param.type() == jObjet.Chaine || param.type() == jObjet.Nombre)
      	{
      		try
    			{
    		  	  char c = param.sonNom().charAt(0);
    				  return new Chaine(new String(new char[]{'"',c},0,2));
    			}
      	  	catch(StringIndexOutOfBoundsException e) {}
      	}
    		else if(param.type() == jObjet.Liste)
    		{
    		  Liste maListe = (Liste)param;
  	  	  try
  	  	  {
    		    maListe.evalueSuperSimple();
    		    return (jObjet)maListe.elementAt(0);
  	  	  }
    	  	catch(IndexOutOfBoundsException e){ param = (jObjet)maListe; }
    		}
		  throw new jLogoException(6, proc, param.sonNom());
    }
      
	    case 103: //last
	    {
    		jObjet param = evalueNonNulSaufListe((jObjet)args.elementAt(0), proc);
      
      	if(param.type() == jObjet.Chaine || param.type() == jObjet.Nombre)
      	{
      		try
    			{
    				String mot = param.sonNom();
    		  	  char c = mot.charAt(mot.length()-1);
    				  return new Chaine(new String(new char[]{'"',c},0,2));
    			}
      	  	catch(StringIndexOutOfBoundsException e) {}
      	}
    		else if(param.type() == jObjet.Liste)
        {
          Liste maListe = (Liste)param;
					try
  	  	  {
      	    maListe.evalueSuperSimple();
    		    return (jObjet)maListe.elementAt(maListe.size() - 1);
  	    	}
    	  	catch(IndexOutOfBoundsException e){ param = (jObjet)maListe; }
      	}
		  throw new jLogoException(6, proc, param.sonNom());
	    }
	    case 104: //butlast (bl)
	    {
    		jObjet param = evalueNonNulSaufListe((jObjet)args.elementAt(0), proc);
      
      	if(param.type() == jObjet.Chaine || param.type() == jObjet.Nombre)
      	{
      	  // An empty word makes substring(0, -1) throw, and an empty list makes setSize(-1) throw,
      	  // so both end in error 6. The list is cloned before it is shortened.
      	  try
      	  {
      	    String mot = param.sonNom();
	    		  int len = mot.length();
	    		  return new Chaine(mot.substring(0, len-1), 0);
	    		}
      	  catch(StringIndexOutOfBoundsException e) {}
      	}
      	if(param.type() == jObjet.Liste)
      	{
      	  Liste maListe = (Liste)((Liste)param).clone();
  	  	  try
  	  	  {
      	    maListe.evalueSuperSimple();
    		    maListe.setSize(maListe.size()-1);
    		    return maListe;
  	    	}
    	  	catch(IndexOutOfBoundsException e){ param = (jObjet)maListe; }        
      	}
		  throw new jLogoException(6, proc, param.sonNom());
	    }
	    case 105: //butfirst (bf)
	    {
    		jObjet param = evalueNonNulSaufListe((jObjet)args.elementAt(0), proc);

      	if(param.type() == jObjet.Chaine || param.type() == jObjet.Nombre)
      	{
      	  // Same pattern from the front: substring(1, len) and removeElementAt(0) both fail on
      	  // empty input, which ends in error 6.
      	  try
      	  {
      	    String mot = param.sonNom();
	    		  int len = mot.length();
	    		  return new Chaine(mot.substring(1, len), 0);
	    		}
      	  catch(StringIndexOutOfBoundsException e) {}
      	}
      	else if(param.type() == jObjet.Liste)
      	{
      	  Liste maListe = (Liste)((Liste)param).clone();
  	  	  try
  	  	  {
      	    maListe.evalueSuperSimple();
    		    maListe.removeElementAt(0);
    		    return maListe;
  	    	}
    	  	catch(IndexOutOfBoundsException e){ param = (jObjet)maListe; }
      	}
		  throw new jLogoException(6, proc, param.sonNom());
	    }
	    case 106: //ajoute à la fin
	    {
  	 	  jObjet suscribe = (jObjet)args.elementAt(0);
  	 	  jObjet to = (jObjet)args.elementAt(1);
  	 	  
	      suscribe = evalueNonNulSaufListe(suscribe, proc);
	      to = evalueNonNulSaufListe(to, proc);

	      // The element is added to a copy of the list, which is returned. Two words are joined
	      // with the second argument first.
	      if(to.type()==jObjet.Liste)
	      {
	        Liste copie = (Liste)((Liste)to).clone();
	        copie.addElement(suscribe);
	        return copie;
	      }
    	 	else if((suscribe.type()==jObjet.Chaine || suscribe.type()==jObjet.Nombre) &&
    	 	      (to.type()==jObjet.Chaine || to.type()==jObjet.Nombre))
			  {
    	 	  return new Chaine(to.sonNom().concat(suscribe.sonNom()), 0);
			  }
			  else throw new jLogoException(17, proc, suscribe.sonNom(), to.sonNom());
	    }

	    case 107: //ajoute au début
	    {
  	 	  jObjet suscribe = (jObjet)args.elementAt(0);
  	 	  jObjet to = (jObjet)args.elementAt(1);
  	 	  
	      suscribe = evalueNonNulSaufListe(suscribe, proc);
	      to = evalueNonNulSaufListe(to, proc);

    	 	// A copy of the list gets the element at its front. Two words are joined with the first
    	 	// argument first.
    	 	if(to.type()==jObjet.Liste)
    	 	{
    	 	  Liste copie = (Liste)((Liste)to).clone();
    	 	  copie.insertElementAt(suscribe, 0);
	        return copie;
    	 	}
    	 	else if((suscribe.type()==jObjet.Chaine || suscribe.type()==jObjet.Nombre) && (to.type()==jObjet.Chaine || to.type()==jObjet.Nombre))
    	 	{
    	 	  return new Chaine(suscribe.sonNom().concat(to.sonNom()), 0);
    	 	}
			  else throw new jLogoException(17, proc, suscribe.sonNom(), to.sonNom());
	    }

	    case 108: //List
	    {
  	 	  jObjet arg1 = (jObjet)args.elementAt(0);
  	 	  jObjet arg2 = (jObjet)args.elementAt(1);
  	 	  Liste liste = new Liste();
  	 	  // Arguments whose name is empty are left out, so the list may have fewer than two
  	 	  // elements.
  	 	  if(!"".equals(arg1.sonNom())) liste.addElement(evalueNonNulSaufListe(arg1, proc));
  	 	  if(!"".equals(arg2.sonNom())) liste.addElement(evalueNonNulSaufListe(arg2, proc));

 	 	  return liste;
	    }
	     
	    case 109: //sentence
	    {
	      jObjet arg1 = (jObjet)args.elementAt(0);
	      jObjet arg2 = (jObjet)args.elementAt(1);
  	 	  Liste liste = new Liste();
  	 	  Enumeration lesElements;
  	 	  jObjet m, secondM;
  	 	  m = evalueNonNulSaufListe(arg1, proc);
  	 	  secondM = evalueNonNulSaufListe(arg2, proc);
  	 	  // List arguments are spliced in element by element, words are added whole, and empty
  	 	  // words are dropped. Example: [a b] and [c] give [a b c], and the spliced elements are
  	 	  // added as they are stored.
  	 	  if(m.type()==jObjet.Liste)
  	 	  {//arg1 est une liste
  	 	    lesElements = ((Liste)m).elements();
            while(lesElements.hasMoreElements())
              liste.addElement(lesElements.nextElement());
        }
	 	  	else
	 	  	{
	 	  	  if(!"".equals(m.sonNom())) liste.addElement(m);
	 	  	}
  	 	  if(secondM.type()==jObjet.Liste)
        {
          lesElements = ((Liste)secondM).elements();
          while(lesElements.hasMoreElements())
            liste.addElement(lesElements.nextElement());
          return liste;
        }
        else
	 	  	{
	 	  	  if(!"".equals(secondM.sonNom())) liste.addElement(secondM);
	 	  	}
 	 	  
 	 	  return liste;
	    }
	    case 110: //Word
	    {
	      jObjet arg1 = (jObjet)args.elementAt(0);
	      jObjet arg2 = (jObjet)args.elementAt(1);
  	 	  String finalString;
  	 	  jObjet m, secondM;

  	 	  m = evalueNonNulSaufListe(arg1, proc);
  	 	  secondM = evalueNonNulSaufListe(arg2, proc);
  	 	  // Both arguments must be words or numbers; their names are joined with the first
  	 	  // argument first.
  	 	  if(m.type()==jObjet.Liste) throw new jLogoException(6, proc, m.sonNom());
  	 	  else if(secondM.type()==jObjet.Liste) throw new jLogoException(6, proc, secondM.sonNom());
  	 	  else finalString = m.sonNom().concat(secondM.sonNom());

 	 	  return new Chaine(finalString, 0);
	    }
	     
	    case 111: //MEMBREP
	    {
    	  jObjet element = (jObjet)args.elementAt(0);
    	  jObjet laListe = (jObjet)args.elementAt(1);
  	 	  
	      element = evalueNonNulSaufListe(element, proc);
	      laListe = evalueNonNulSaufListe(laListe, proc);
	      if(laListe.type() ==jObjet.Liste)
        {
          Liste laBonneListe = (Liste)laListe;
          laBonneListe.evalueSimple();
          if(element.type() ==jObjet.Liste)
          {//chercher une liste dans une liste
            Liste leUsualSuspect = (Liste)element;
            leUsualSuspect.evalueSimple();
            int taille=laBonneListe.size(), taille2=leUsualSuspect.size();
            
            // Naive sublist search, compared by name: [b c] in [a b c] matches at i=1. A search
            // list longer than the target cannot match, and the empty list is always found.
            if(taille2 > taille) return __faux;
            if(taille2 == 0) return __vrai;
            String premierMot = ((jObjet)leUsualSuspect.elementAt(0)).sonNom();
            for(int i=0; i<=(taille-taille2); i++)
            {
              /* recherche naive de sous-liste */
              if(premierMot.equals( ((jObjet)laBonneListe.elementAt(i)).sonNom()) )
              {
                boolean trouve = true;
                for(int j=taille2-1; j>0; j--)
                {
                  if(!( ((jObjet)laBonneListe.elementAt(i+j)).sonNom()
                                                .equals(((jObjet)leUsualSuspect.elementAt(j)).sonNom())
                      ))
                  { trouve = false; break; }
                }
                if(trouve) return __vrai;
              }
            }
            return __faux;
          }
        	else
          {//chercher un élément dans une liste
        	  // A single element is looked up by comparing its name with each member's name. On a
        	  // word, membership is a substring test on the two names.
        	  String unMot = element.sonNom();
        	  boolean trouve = false;
        	  Enumeration lesMembres = laBonneListe.elements();
            while(lesMembres.hasMoreElements())
            {
              if(unMot.equals(((jObjet)lesMembres.nextElement()).sonNom()))
              { trouve = true; break; }
            }
        	  return trouve ? __vrai : __faux;
          }
      	}
    		else //application sur une chaine
    		{
    		  String elementString = element.sonNom(), texte = laListe.sonNom();
    		  if(element.type() == jObjet.Liste) throw new jLogoException(17, proc, element.sonNom(), texte);
    		  else return jBoolean(texte.indexOf(elementString) >= 0);
    		}
	    }
	    
	    case 112: //EMPTYP
	    {
    		jObjet param = evalueNonNulSaufListe((jObjet)args.elementAt(0), proc);
      
      	// A list is empty when it has no elements; any other value is empty when its name is the
      	// empty string.
      	if(param.type()==jObjet.Liste) return jBoolean(((Liste)param).size()<=0);
      	else return jBoolean("".equals(param.sonNom()));
	    }
	     
	    case 113: //LISTP
	    {
        jObjet param = evalueNonNulSaufListe((jObjet)args.elementAt(0), proc);
        return jBoolean(param.type()==jObjet.Liste );
	    }
	     
	    case 114: //WORDP
	    {
        jObjet param = evalueNonNulSaufListe((jObjet)args.elementAt(0), proc);
        return jBoolean(param.type()!=jObjet.Liste );
	    }

	    case 115: //NUMBERP
	    {
        jObjet param = evalueNonNulSaufListe((jObjet)args.elementAt(0), proc);
        return (param.type()==jObjet.Nombre) ? __vrai : __faux;
	    }

	    case 117: //PRIMITIVEP
	    {
        jObjet param = evalueNonNulSaufListe((jObjet)args.elementAt(0), proc);
        // Lists and numbers are never primitives; any other value is checked by building a
        // Primitive from its name.
        if(param.type()==jObjet.Liste || param.type()==jObjet.Nombre) return __faux;
        return jBoolean((new Primitive(param.sonNom())).estUnePrimitive());
	    }

	    case 118: //COMMANDP
	    {
        jObjet param = evalueNonNulSaufListe((jObjet)args.elementAt(0), proc);
        if(param.type()==jObjet.Chaine)
        {
          // Only a word can name a procedure, and the procedure is known when texteProc finds its
          // text.
          Liste tmp = __lesAutresMotsBase.texteProc(param.sonNom());
          boolean inconnue = false;
          if(tmp==null) inconnue =true;
          return jBoolean(!inconnue);
        }
        return __faux;
	    }

	    case 119: //CHAR
	    {
  	 	  // The number is cast to a char, which keeps its low 16 bits: 65 gives the word made of
  	 	  // A, built with a leading " as FIRST does.
  	 	  char i = (char)(_donneUnInt((jObjet)args.elementAt(0), proc));
  	 	  return new Chaine(new String(new char[]{'"',i},0,2));
  	 	}
	    case 120: //ASCII
	    {
  	 	  jObjet param = evalueNonNulSaufListe((jObjet)args.elementAt(0), proc);
  	 	  // Only a word is accepted, and the code of its first character is returned.
  	 	  if(param.type()==jObjet.Chaine)  return new Nombre((int)(param.sonNom().charAt(0)));
  	 	  else throw new jLogoException(6, proc, param.sonNom());
  	 	}
			default:
        return oupsPrimitive(prim);//NE DOIT JAMAIS ARRIVER CAR SINON PRIMITIVE MAL DEFINIE
	  }
  }

	public static final jObjet executeVariables(Primitive prim) throws jLogoException
	{
	  String proc = prim.sonNom();
 	  Vector args = prim.donneArguments();
	  switch(prim.ID())
	  {
	    case 200: //THING
	    {
    		jObjet param = evalueNonNulSaufListe((jObjet)args.elementAt(0), proc);
      
      	// A variable name may arrive as a word, a Mot or a primitive name. It is looked up in
      	// __lesAutresMotsBase, and an unknown name is error 4.
      	if(param.type() == jObjet.Chaine || param.type() == jObjet.Mot || param.type() == jObjet.Primitive)
      	{
      		jObjet valeur = __lesAutresMotsBase.chose(param.sonNom());
      		if(valeur == null) throw new jLogoException(4, param.sonNom());
      		return valeur;
      	}
      	else throw new jLogoException(6, proc, param.sonNom());
      }
	     
	    case 201: //MAKE
	    {
  	 	  jObjet sujet = (jObjet)args.elementAt(0);
  	 	  jObjet predicat = (jObjet)args.elementAt(1);
  	 	  
	      sujet = evalueNonNulSaufListe(sujet, proc);
	      predicat = evalueNonNulSaufListe(predicat, proc);

          // MAKE stores the value in __lesAutresMotsBase, while LOCALMAKE below stores it in the
          // frame on top of the __lesAutresMots stack.
          if(sujet.type() == jObjet.Chaine || sujet.type() == jObjet.Mot || sujet.type() == jObjet.Primitive)
          __lesAutresMotsBase.donne(sujet.sonNom(), predicat);
          else throw new jLogoException(6, proc, sujet.sonNom());
			  return null;
	    }
	     
	    case 202: //LOCALMAKE
	    {
  	 	  jObjet sujet = (jObjet)args.elementAt(0);
  	 	  jObjet predicat = (jObjet)args.elementAt(1);
  	 	  
	      sujet = evalueNonNulSaufListe(sujet, proc);
	      predicat = evalueNonNulSaufListe(predicat, proc);

          if(sujet.type() == jObjet.Chaine || sujet.type() == jObjet.Mot || sujet.type() == jObjet.Primitive)
          ((Mots)__lesAutresMots.peek()).donne(sujet.sonNom(), predicat);
          else throw new jLogoException(6, proc, sujet.sonNom());
			  return null;
	    }

	    case 203: //ERASE
	    {
	      jObjet param = evalueNonNulSaufListe((jObjet)args.elementAt(0), proc);

	      // ERASE removes the variable from frame 0 of __lesAutresMots.
	      if(param.type()==jObjet.Chaine)
  	      ((Mots)__lesAutresMots.elementAt(0)).effaceVar(param.sonNom());
      	else throw new jLogoException(6, proc, param.sonNom());
  			return null;
	    }
	     
	    case 205: //affiche la valeur d'une variable
	    {
  	 	  jObjet sujet = (jObjet)args.elementAt(0);
	      sujet = evalueNonNulSaufListe(sujet, proc);
			  String laValeur;
			  if(sujet.type()!=jObjet.Chaine)  throw new jLogoException(6, proc, sujet.sonNom());
			  jObjet valeur = __lesAutresMotsBase.chose(sujet.sonNom());
			  if(valeur == null)  throw new jLogoException(4, sujet.sonNom());
        laValeur = valeur.sonNom();
        // A list value is shown without its outer brackets, as print does.
        if(valeur.type() == jObjet.Liste)
 	      {
 	        if(laValeur.length()>2) laValeur = laValeur.substring(1, laValeur.length() -1);
 	        else laValeur = "";
 	      }
			  
			  laValeur = laValeur.concat("\n");
			  _logo.afficheTexte(laValeur);
  	  	return null;
  	  }
	     
	    case 206: //affiche toutes les procédures
	    {
			  String tmp = ""; 

			  Enumeration lesMots = __lesAutresMots.elements();
			  
			  // The procedure listings of every frame are joined and shown in one call.
			  while(lesMots.hasMoreElements())
					tmp = tmp.concat(((Mots)lesMots.nextElement()).imProcs(false));
			
			  _logo.afficheTexte(tmp);
			  break;
	    }

			default:
        return oupsPrimitive(prim);//NE DOIT JAMAIS ARRIVER CAR SINON PRIMITIVE MAL DEFINIE
	  }
	  return null;
  }

	public static final jObjet executeProprietes(Primitive prim) throws jLogoException
	{
	  String proc = prim.sonNom();
 	  Vector args = prim.donneArguments();
	  switch(prim.ID())
	  {
	    case 300: //gprop
	    {
  	 	  jObjet sujet = (jObjet)args.elementAt(0);
  	 	  jObjet predicat = (jObjet)args.elementAt(1);
	      jObjet retour;
	      
	      sujet = evalueNonNulSaufListe(sujet, proc);
	      predicat = evalueNonNulSaufListe(predicat, proc);

        if(sujet.type()!=jObjet.Chaine) throw new jLogoException(6, proc, sujet.sonNom());
        else if(predicat.type()!=jObjet.Chaine)  throw new jLogoException(6, proc, predicat.sonNom());
        else
        {
    	  // A property that is not set reads as an empty list rather than an error.
    	  if((retour = __lesAutresMotsBase.rprop(sujet.sonNom(), predicat.sonNom()))==null)
  	      return new Liste();
  	      else return retour;
        }
      }

	    case 302: //pprop
	    {
  	 	  jObjet sujet = (jObjet)args.elementAt(0);
  	 	  jObjet predicat = (jObjet)args.elementAt(1);
  	 	  jObjet objet = (jObjet)args.elementAt(2);
	      
	      sujet = evalueNonNulSaufListe(sujet, proc);
	      predicat = evalueNonNulSaufListe(predicat, proc);
	      objet = evalueNonNulSaufListe(objet, proc);

        if(sujet.type()!=jObjet.Chaine) throw new jLogoException(6, proc, sujet.sonNom());
        else if(predicat.type()!=jObjet.Chaine)  throw new jLogoException(6, proc, predicat.sonNom());
        else
        {
          __lesAutresMotsBase.dprop(sujet.sonNom(), predicat.sonNom(), objet);
      	}
	      return null;        
      }

	    case 303: //la propriété existe-t-elle ?
	    {
  	 	  jObjet sujet = (jObjet)args.elementAt(0);
  	 	  jObjet predicat = (jObjet)args.elementAt(1);
	      
	      jObjet retour;
	      
	      sujet = evalueNonNulSaufListe(sujet, proc);
	      predicat = evalueNonNulSaufListe(predicat, proc);

        if(sujet.type()!=jObjet.Chaine) throw new jLogoException(6, proc, sujet.sonNom());
        else if(predicat.type()!=jObjet.Chaine)  throw new jLogoException(6, proc, predicat.sonNom());
        else if((retour = __lesAutresMotsBase.rprop(sujet.sonNom(),
                                                    predicat.sonNom())
               ) == null) return __faux;
      	else return __vrai;
	    }
	     
	    case 305: //remprop
	    {
  	 	  jObjet sujet = (jObjet)args.elementAt(0);
	      
	      sujet = evalueNonNulSaufListe(sujet, proc);
	      
        if(sujet.type()!=jObjet.Chaine) throw new jLogoException(6, proc, sujet.sonNom());
        
        __lesAutresMotsBase.efprops(sujet.sonNom());
      	return null;
      }

	    case 307: //plists
	    {
  	    System.out.println(__lesAutresMotsBase);
        break;
	    }
      
	    default:
        return oupsPrimitive(prim);//NE DOIT JAMAIS ARRIVER CAR SINON PRIMITIVE MAL DEFINIE
    }
	  //plists ne fait qu'afficher sur la console puis signale la primitive
	  return oupsPrimitive(prim);
  }

	/* Les formes spéciales de contrôle de l'exécution */
	public final jObjet executeControleExec(Primitive prim) throws jLogoException
	{
	  String proc = prim.sonNom();
 	  Vector args = prim.donneArguments();
	  switch(prim.ID())
	  {
      case 400: //if then else
      {
        // args has three elements only when parsing found a list after the second argument; see
        // the IF branch in _donneUnSuperObjetSaufNoeudSaufOppose.
        boolean altern = false;
		if(args.size()==3) altern = true;

	  	jObjet test = (jObjet)args.elementAt(0);

		jObjet instru1 = (jObjet)args.elementAt(1); /* liste */
	    jObjet instru2 = null;

		if(altern) instru2 = (jObjet)args.elementAt(2);//idem
		boolean condition = renvoisVraiFaux(test, proc);
		//les deux branches sont évaluées avant le choix
		instru1 = evalueNonNulSaufListe(instru1, proc);
		if(altern) instru2 = evalueNonNulSaufListe(instru2, proc);
  		if(condition)
  		{
		  // The chosen branch must be a list, and the result of its evalue, such as a Resultat
		  // from OUTPUT or STOP, is passed up to the caller.
		  if(instru1.type() != jObjet.Liste) throw new jLogoException(6, proc, instru1.sonNom());
  		  return instru1.evalue();
  		}
  		if(altern)
  		{
		  if(instru2.type() != jObjet.Liste) throw new jLogoException(6, proc, instru2.sonNom());
  		  return instru2.evalue();
  		}
  		// When the condition is false and there is no else list, nothing is run.
  		return null;
	  }
      
      case 401: //REPEAT
      {
    		// A count of 0 or less runs the body zero times. Example: repeat 4 [fd 10 rt 90]
    		// evaluates the same list four times.
    		int nombreDeRepat = _donneUnInt((jObjet)args.elementAt(0), proc);
    		jObjet faire = evalueNonNulSaufListe((jObjet)args.elementAt(1), proc);
    		
        if(faire.type()==jObjet.Liste)
        {
          Liste corps = (Liste)faire;
      		// A result from OUTPUT or STOP ends the loop and is passed up.
      		for(;nombreDeRepat>0 ; nombreDeRepat--)
      		{
      		  jObjet r = corps.evalue();
      		  if(r != null) return r;
      		}
      		return null;
      	}
    		throw new jLogoException(6, proc, faire.sonNom());
      }

	    case 402: //RUN
	    {
  	 	  jObjet param = evalueNonNulSaufListe((jObjet)args.elementAt(0), proc);
  	 	  // The list is run through its evalue, and whatever it gives, a Resultat included, is
  	 	  // returned.
  	 	  if(param.type()==jObjet.Liste) return param.evalue();
  	 	  throw new jLogoException(6, proc, param.sonNom());
      }

	    case 403: //OUTPUT, seulement dans une procédure
	    {
  	 	  // The value is wrapped in a Resultat. execute hands any Resultat straight back to its
  	 	  // caller, so it travels up through the enclosing lists until it is unwrapped.
  	 	  if(_niveauExecution <= 0) throw new jLogoException(21, proc);
  	 	  return new Resultat(evalueNonNulSaufListe((jObjet)args.elementAt(0), proc));
  		}

	    case 404: //STOP
	    {
  		  // A Resultat with no value ends the enclosing line the way OUTPUT does; at top level,
  		  // analyseLigne reports it by the name of primitive 404.
  		  return new Resultat(null);
		  }

	    case 405: //BYE
	    {
  		  // Error 9, which CATCH always rethrows, so BYE leaves the text even inside CATCH.
  		  throw new jLogoException(9);
		  }
      case 406: //CATCH
      {
  	 	  jObjet objetTry, objetCatch;
  	 	  
        objetTry = (jObjet)args.elementAt(0);
  	 	  objetCatch = (jObjet)args.elementAt(1);
  	 	  
	      objetTry = evalueNonNulSaufListe(objetTry, proc);
	      objetCatch = evalueNonNulSaufListe(objetCatch, proc);

        if(objetTry.type()!=jObjet.Liste) throw new jLogoException(6, proc, objetTry.sonNom());
        else
        {
          // The sizes and the depth are saved before the try list runs, so that they can be
          // restored if it fails.
          int executes = __lesExecutes.size(), frames = __lesAutresMots.size(), niveau = _niveauExecution;
          try { return ((Liste)objetTry).evalue(); }
          catch(jLogoException e)
          {
            // The calls that the error broke off are unwound.
            __lesExecutes.setSize(executes);
            __lesAutresMots.setSize(frames);
            _niveauExecution = niveau;
            // Negative codes, such as -1 for the editor, and code 9 from BYE are rethrown. Any
            // other error runs the catch list, which must itself be a list or the result is error
            // 6.
            if(e.err()<0 || e.err() ==9/*BYE*/) throw e;
            else if(objetCatch.type()!=jObjet.Liste) throw new jLogoException(6, proc, objetCatch.sonNom());
            else return ((Liste)objetCatch).evalue();
          }
        }
      }
      default:
        return oupsPrimitive(prim);//NE DOIT JAMAIS ARRIVER CAR SINON PRIMITIVE MAL DEFINIE
	  }
  }

	/* Ces commandes font des actions qui ont des répercussions sur le monde VIRTUEL ou l'EDITEUR */
	public final jObjet executeEspace(Primitive prim) throws jLogoException
	{
	  String proc = prim.sonNom();
 	  Vector args = prim.donneArguments();
	  switch(prim.ID())
	  {
      case 500: //TO, cas à part car ne traité pas pareil depuis l'éditeur
      {
        // TO's arguments are the rest of its line, built with leve so they are not expanded: the
        // name comes first, then the parameters.
        jObjet nomNouvProc = (jObjet)args.elementAt(0), unParam;
        Vector lesParams = new Vector();
        int i=0;

        // The name must be a Mot; a primitive name, a number or a quoted word is error 6.
        if(nomNouvProc.type()!=jObjet.Mot)  throw new jLogoException(6, proc, nomNouvProc.sonNom());
        
        String vraiNom = nomNouvProc.sonNom();
        // numArgs returns 0 or more for an existing procedure. Redefining one is error 8 unless
        // the text comes from the editor.
        int argsN = ((Mots)__lesAutresMots.elementAt(0)).numArgs(vraiNom);
        //la procédure existe déjà
        if(argsN>=0 && !_fromEditeur) throw new jLogoException(8, vraiNom);
        
        for(int j=1; j<args.size(); j++)
        {
          unParam = (jObjet)args.elementAt(j);
          if(unParam.type()!=jObjet.Variable) throw new jLogoException(6, proc, unParam.sonNom());
          lesParams.addElement(unParam);
        }

        //le pour en cours : son nom puis ses paramètres
        __pourEnCoursParams.addElement(vraiNom);
        // Filling __pourEnCoursParams switches execute into TO mode: from the next line on, lines
        // are stored as the body until END-TO.
        __pourEnCoursParams.addElement(lesParams);
        /*Les corps sont dans __pourEnCoursContenu*/
        break;
      }
      case 501: //END-TO
      {
      	// END-TO reaches this switch only outside TO mode, because in TO mode execute intercepts
      	// it as a raw word; here it is error 21.
      	throw new jLogoException(21, proc);
      }

	    case 502: //définit une procédure depuis une liste
	    {
 	 	  jObjet nomLeProc = (jObjet)args.elementAt(0);
 	 	  nomLeProc = evalueNonNulSaufListe(nomLeProc, proc);

	      // The name must be a word and must not name an existing procedure (error 8), even when
	      // the text comes from the editor.
	      if(nomLeProc.type()!=jObjet.Chaine)  throw new jLogoException(6, proc, nomLeProc.sonNom());

        String vraiNommte = nomLeProc.sonNom();
        int argsN = ((Mots)__lesAutresMots.elementAt(0)).numArgs(vraiNommte);
        //la procédure existe déjà
        if(argsN>=0) throw new jLogoException(8, vraiNommte);
        
 	 	  jObjet listeVars = (jObjet)args.elementAt(1);
 	 	  jObjet LeCorps = evalueNonNulSaufListe(listeVars, proc);
 	 	  
        if(LeCorps.type()!=jObjet.Liste)
          throw new jLogoException(6, proc, LeCorps.sonNom());
        else
        {
          Liste ballot = (Liste)LeCorps;

          ballot.evalueSimple();
          int len = ballot.size();
            
          Vector  lesParams = new Vector();
          // Parameters are taken from positions 1 to len-2 of the evaluated list, and each must be
          // a variable; the last element is the body and must be a list.
          for(int i=1; i<len -1; i++)
          {
            listeVars = (jObjet)ballot.elementAt(i);
            if(listeVars.type()!=jObjet.Variable) throw new jLogoException(6, proc, listeVars.sonNom());            
            else lesParams.addElement(listeVars);
          }
 	 	        
          //le dernier élément est le corps
          LeCorps = (jObjet)ballot.elementAt(len-1);
  
          if(LeCorps.type()!=jObjet.Liste)
            throw new jLogoException(6, proc, LeCorps.sonNom());
          // Each line of the body becomes a list of raw words, as TO makes them.
          for(int i=0; i<((Liste)LeCorps).size(); i++)
            if("[".equals(((Liste)LeCorps).elementAt(i))) construisUneListe((Liste)LeCorps, i);

          ((Mots)__lesAutresMots.elementAt(0)).pour(vraiNommte, lesParams, (Liste)LeCorps);
        }
        break;
	    }
	     
	    case 503: //donnedef
	    {
 	 	  jObjet premier = evalueNonNulSaufListe((jObjet)args.elementAt(0), proc);
 	 	  jObjet second = evalueNonNulSaufListe((jObjet)args.elementAt(1), proc);

 	 	  if(premier.type()!=jObjet.Chaine) throw new jLogoException(6, proc, premier.sonNom());
 	 	  if(second.type()!=jObjet.Chaine) throw new jLogoException(6, proc, second.sonNom());
 	 	  ((Mots)__lesAutresMots.elementAt(0)).donnedef(premier.sonNom(), second.sonNom());
  			break;
	    }
	    
	    case 504: //ERASEPROC
	    {
 	 	  jObjet param = evalueNonNulSaufListe((jObjet)args.elementAt(0), proc);

  	 	if(param.type()!=jObjet.Chaine) throw new jLogoException(6, proc, param.sonNom());
 	 		((Mots)__lesAutresMots.elementAt(0)).effaceProc(param.sonNom());
      	break;
      }
	    case 506: //PO
	    {
 	 	      jObjet param = evalueNonNulSaufListe((jObjet)args.elementAt(0), proc);
 	 	      
 	 	      String sortie;
 	 	      String op = param.sonNom() ;
 	 	      
        // A primitive has an ID of 0 or more, so a primitive name shows message 20 instead of a
        // listing. An unknown procedure, for which imprime returns null, is error 19.
        if(param.type()!=jObjet.Chaine) throw new jLogoException(6, proc, op);
        else if(__lesPrimitives.ID(op)<0)  //si c'est pas une primitive!
          sortie = ((Mots)__lesAutresMots.elementAt(0)).imprime(op);
        else sortie = (new jLogoException(20, op)).toString();
        
        if(sortie==null) throw new jLogoException(19, op);

  	 	      _logo.afficheTexte(sortie);

  			  break;
  		}

	    case 507: //EDNS
	    {
 	 	  String  unMot = ((Mots)__lesAutresMots.elementAt(0)).lesProcs().sonNom();
          int taille = unMot.length();
 	 	  String sortie;
 	 	      
 	 	  // The procedure list's outer brackets are removed before it is shown.
 	 	  if(taille>2) sortie =  unMot.substring(1, taille-1);
 	 	  else sortie = "";
 	 	  
  	 	      _logo.afficheTexte(sortie);

  			  break;
	    }
	    case 508: //LOADFile
	    {
 	 	      jObjet fichier = evalueNonNulSaufListe((jObjet)args.elementAt(0), proc);
 	 	      String unMot = fichier.sonNom();
 	 	      
          int taille;
          String sortie;

          // The file name comes as a list and loses its brackets; [] gives the empty name.
          if(fichier.type()!=jObjet.Liste) throw new jLogoException(6, proc, unMot);
          else if((taille=unMot.length())>2) sortie =  unMot.substring(1, taille-1);
 	 	      else sortie = "";
 	 	  
  	 	  	_logo.ouvre(sortie);
  	 	  	break;
	    }
	    case 509: //saveAS
	    {
  	 	  	_logo.sauveAs();
  	 	  	break;
	    }
	    
	    case 510: //trim 2 size
	    {
          /* pour libérer la mémoire */
          __lesAutresMots.trimToSize();
          __lesTortues.trimToSize();
          break;
      }
      
      case 511: //text
	    {
 	 	      jObjet nom = evalueNonNulSaufListe((jObjet)args.elementAt(0), proc);

          if(nom.type()!=jObjet.Chaine) throw new jLogoException(6, proc, nom.sonNom());

          Liste maListe;
          return (maListe = ((Mots)__lesAutresMots.elementAt(0)).texte(nom.sonNom())) !=null ?
                  maListe : new Liste();
	    }
      case 512: //freemem in KO
	    {
          Runtime r = Runtime.getRuntime();
          // Bytes shifted right by 10 give kibibytes: 2,097,152 free bytes give 2048.
          return new Nombre((int)(r.freeMemory()>>10));
      }
      case 513: //procsPrim
	    {
          Liste allMots;
          Liste allPrims;
          //on rajoute les primitives
          allPrims = __lesPrimitives.lesProcs();
          // The primitive names are passed to lesProcs, which builds the combined list; a null
          // answer is returned as null.
          if((allMots = ((Mots)__lesAutresMots.elementAt(0)).lesProcs(allPrims)) == null)return null;
          else return allMots;
      }
      case 514: //totalmem in KO
	    {
          Runtime r = Runtime.getRuntime();
          return new Nombre((int)(r.totalMemory()>>10));
      }
      case 516: //beep
      {
          (Toolkit.getDefaultToolkit()).beep();
          break;
      }
			default:
	      return oupsPrimitive(prim);//NE DOIT JAMAIS ARRIVER CAR SINON PRIMITIVE MAL DEFINIE
	  }
	  return null;
  }

	/**prédicats et opérateurs logiques
   @param idPredicat l'identifiant de la primitive
   @return __vrai ou __faux
   */
	public static final jObjet executePredicat(Primitive prim, int idPredicat) throws jLogoException
	{
 	  Vector args = prim.donneArguments();
	  switch(idPredicat)
	  {
       case 600: //Equal
       {
          String proc=prim.sonNom();
 	      // Values of different types are error 17 rather than unequal. Values of the same type
 	      // are compared by name, so two lists match when they print the same.
 	      jObjet M1 = (jObjet)args.elementAt(1);
 	      jObjet M2 = (jObjet)args.elementAt(0);
 	 	  
	      M1 = evalueNonNulSaufListe(M1, proc);
	      M2 = evalueNonNulSaufListe(M2, proc);
	      
          if(M1.type() != M2.type()) throw new jLogoException(17, proc, M2.sonNom(), M1.sonNom());
          else return jBoolean((M1.sonNom()).equals(M2.sonNom()));
      }
      case 601: //NotEqual
      {
          String proc=prim.sonNom();
 	      jObjet M1 = (jObjet)args.elementAt(1);
 	      jObjet M2 = (jObjet)args.elementAt(0);
 	 	  
	      M1 = evalueNonNulSaufListe(M1, proc);
	      M2 = evalueNonNulSaufListe(M2, proc);
	      
          if(M1.type() != M2.type())
          { throw new jLogoException(17, proc, M2.sonNom(), M1.sonNom()); }
          else return jBoolean(!((M1.sonNom()).equals(M2.sonNom())));
      }

	  case 602: //Greater >
	  {
      String proc=prim.sonNom();
	    jObjet m1 = (jObjet)args.elementAt(0);
	    jObjet m2 = (jObjet)args.elementAt(1);
	    // Arguments are evaluated here directly, lists excepted, and a missing value is error 15.
	    if(m1.type() != jObjet.Liste) m1 = m1.evalue();
	    if(m2.type() != jObjet.Liste) m2 = m2.evalue();

	    if(m1 == null) throw new jLogoException(15, proc, ((jObjet)args.elementAt(0)).sonNom());
	    if(m2 == null) throw new jLogoException(15, proc, ((jObjet)args.elementAt(1)).sonNom());
          
      /* avant de tester le type, on regarde si un mot
       * peut être lu comme un nombre
       */
       
	    if(m1.type() == jObjet.Chaine)
      {
        // A word that reads as a number is compared as a number.
        Nombre x = new Nombre(m1.sonNom());
        if(x.estUnNombre()) m1 = x;
      }
   
	    if(m2.type() == jObjet.Chaine)
      {
        Nombre x = new Nombre(m2.sonNom());
        if(x.estUnNombre()) m2 = x;
      }
    
      
      int type1 = m1.type();
      int type2 = m2.type();
      
	    if(type1 != type2)
      {
        // If the types still differ, a number in m2 is turned back into a word; otherwise m1 is
        // turned into a word from its name. Example: the word abc and the number 5 end up compared
        // as two words.
        if(type2==4/*Nombre*/)
          m2 = new Chaine(m2.sonNom(), 0);
        else m1 = new Chaine(m1.sonNom(), 0);
      }
	    type2 = m2.type();
      
	    
	   // Types other than 4 and 1 are error 17. With 4, the numbers compare through isGreater;
	   // otherwise a word m1 is compared with String.compareTo, which orders by character code, so
	   // Z sorts before a.
	   if(type2 != 4  && type2 != 1) throw new jLogoException(17, proc, m1.sonNom(), m2.sonNom());
     else if(type2 ==4) return ((Nombre)m1).isGreater((Nombre)m2);
     else if(m1.type()==jObjet.Chaine) 
     {
       if(m1.sonNom().compareTo(m2.sonNom()) <= 0) return  __faux;
       else return __vrai;
     }
     else
     return __faux;
     }

	    case 603: //GreaterOrEqual >=
	    {
          String proc=prim.sonNom();
 	      jObjet m1 = (jObjet)args.elementAt(0);
 	      jObjet m2 = (jObjet)args.elementAt(1);
 	      if(m1.type() != jObjet.Liste) m1 = m1.evalue();
 	      if(m2.type() != jObjet.Liste) m2 = m2.evalue();

	      if(m1 == null) throw new jLogoException(15, proc, ((jObjet)args.elementAt(0)).sonNom());
	      if(m2 == null) throw new jLogoException(15, proc, ((jObjet)args.elementAt(1)).sonNom());
          
	      if(m1.type() == jObjet.Chaine)
          {//est-ce un nombre
            Nombre x = new Nombre(m1.sonNom());
            if(x.estUnNombre()) m1 = x;
          }
	      if(m2.type() == jObjet.Chaine)
          {
            Nombre x = new Nombre(m2.sonNom());
            if(x.estUnNombre()) m2 = x;
          }
          
          int type1 = m1.type();
          int type2 = m2.type();
	 	  
	      if(type1 != type2)
          {
            if(type2==4) m2 = new Chaine(m2.sonNom(), 0);
            else m1 = new Chaine(m1.sonNom(), 0);
          }
	      type2 = m2.type();
	 	  
          
	      // Same conversions as for >, with the tests turned to >= for both numbers and words.
	      if(type2 ==4) return ((Nombre)m1).isGreaterOrEqual((Nombre)m2);
 			  else if(type2 ==1)
          {
            if(m1.type()==jObjet.Chaine) {if(m1.sonNom().compareTo(m2.sonNom()) >= 0) return __vrai; else return  __faux;}
            else return __faux;
          }
          else throw new jLogoException(17, proc, m1.sonNom(), m2.sonNom());
			 
       }

	    case 604: //Smaller <
	    {
          String proc=prim.sonNom();
 	      jObjet m1 = (jObjet)args.elementAt(0);
 	      jObjet m2 = (jObjet)args.elementAt(1);
 	 	  if(m1.type() != jObjet.Liste) m1 = m1.evalue();
 	 	  if(m2.type() != jObjet.Liste) m2 = m2.evalue();

	      if(m1 == null) throw new jLogoException(15, proc, ((jObjet)args.elementAt(0)).sonNom());
	      if(m2 == null) throw new jLogoException(15, proc, ((jObjet)args.elementAt(1)).sonNom());
          
	      if(m1.type() == jObjet.Chaine)
          {//est-ce un nombre
            Nombre x = new Nombre(m1.sonNom());
            if(x.estUnNombre()) m1 = x;
          }
	      if(m2.type() == jObjet.Chaine)
          {
            Nombre x = new Nombre(m2.sonNom());
            if(x.estUnNombre()) m2 = x;
          }
          
          int type1 = m1.type();
          int type2 = m2.type();
	 	  
	      if(type1 != type2)
           {
             if(type2==4) m2 = new Chaine(m2.sonNom(), 0);
             else m1 = new Chaine(m1.sonNom(), 0);
           }
	      type2 = m2.type();
	 	  

          if(type2 ==4) return ((Nombre)m1).isSmaller((Nombre)m2);
          else if(type2 ==1)
          {
            if(m1.type()==jObjet.Chaine) {if(m1.sonNom().compareTo(m2.sonNom()) < 0) return __vrai; else return __faux;}
            else return __faux;
          }
          else throw new jLogoException(17, proc, m1.sonNom(), m2.sonNom());
        }

	    case 605://SmallerOrEqual <=
	    {
          String proc=prim.sonNom();
 	      jObjet m1 = (jObjet)args.elementAt(0);
 	      jObjet m2 = (jObjet)args.elementAt(1);
 	 	  if(m1.type() != jObjet.Liste) m1 = m1.evalue();
 	 	  if(m2.type() != jObjet.Liste) m2 = m2.evalue();

	      if(m1 == null) throw new jLogoException(15, proc, ((jObjet)args.elementAt(0)).sonNom());
	      if(m2 == null) throw new jLogoException(15, proc, ((jObjet)args.elementAt(1)).sonNom());
          
	      if(m1.type() == jObjet.Chaine)
          {//est-ce un nombre
            Nombre x = new Nombre(m1.sonNom());
            if(x.estUnNombre()) m1 = x;
          }
	      if(m2.type() == jObjet.Chaine)
          {
            Nombre x = new Nombre(m2.sonNom());
            if(x.estUnNombre()) m2 = x;
          }
          
          int type1 = m1.type();
          int type2 = m2.type();
	 	  
	      if(type1 != type2)
          {
            if(type2==4) m2 = new Chaine(m2.sonNom(), 0);
            else m1 = new Chaine(m1.sonNom(), 0);
          }
	      type2 = m2.type();
	 	  
  	      
	      if(type2 ==4) return ((Nombre)m1).isSmallerOrEqual((Nombre)m2);
          else if(type2 ==1)
          {
            if(m1.type()==jObjet.Chaine) {if(m1.sonNom().compareTo(m2.sonNom()) <= 0) return __vrai; else return __faux;}
            else return __faux;
          }
          else throw new jLogoException(17, proc, m1.sonNom(), m2.sonNom());
	    }
    
      case 606: //ZEROP
	    {
    		double valeur = _donneNthArgDouble(prim, 0);
    		return jBoolean(Nombre.isZero(valeur));
        }
	    case 607: //NOTZEROP
	    {
    		double valeur = _donneNthArgDouble(prim, 0);
    		return jBoolean(!Nombre.isZero(valeur));
        }

		case 608: //NOT
            {
    		boolean valeur = renvoisVraiFaux( (jObjet)args.elementAt(0), prim.sonNom());
    		return jBoolean(!valeur);
            }
	    case 609: //AND
	    {
          String proc=prim.sonNom();
 	      jObjet M1 = (jObjet)args.elementAt(1);
 	      jObjet M2 = (jObjet)args.elementAt(0);

    		// Both operands are converted before being combined with the non-short-circuit &, so
    		// each must be true or false even when the first one already decides the answer.
    		boolean m1 = renvoisVraiFaux(M1, proc);
    		boolean m2 = renvoisVraiFaux(M2, proc);
        return jBoolean((m1&m2));
        }
        
	    case 610: //OR
	    {
          String proc=prim.sonNom();
 	      jObjet M1 = (jObjet)args.elementAt(1);
 	      jObjet M2 = (jObjet)args.elementAt(0);

    		boolean m1 = renvoisVraiFaux(M1, proc);
    		boolean m2 = renvoisVraiFaux(M2, proc);
        return jBoolean((m1|m2));
	    }
        case 611:
        {
          String proc=prim.sonNom();
          jObjet M1 = (jObjet)args.elementAt(1);
          jObjet M2 = (jObjet)args.elementAt(0);
          
          return jBoolean(renvoisVraiFaux(M1, proc) | renvoisVraiFaux(M2, proc));
        }
        
	    case 612: //TRUE
	    {
         return __vrai;
        }
	    case 613: //FALSE
	    {
          return __faux;
        }
	    default:
	      return oupsPrimitive(prim);//NE DOIT JAMAIS ARRIVER CAR SINON PRIMITIVE MAL DEFINIE
    }
  }
    
	public static final jObjet executeIO(Primitive prim) throws jLogoException
	{
	  String proc = prim.sonNom();
 	  Vector args = prim.donneArguments();
	  switch(prim.ID())
	  {
	     case 800: //getTXTCOLOR
	     {
    	 	  return new Nombre(_logo.getTxtColor());
    	 }
	    case 801: //print
	    {
           Mots global = __lesAutresMotsBase;
           jObjet parametre = (jObjet)args.elementAt(0);
    		   String maValeur;
         
        // print shows a list without its outer brackets, so [a b] prints as a b; case 802 below
        // keeps the brackets.
        maValeur = (parametre = evalueNonNulSaufListe(parametre, proc)).sonNom();
        if(parametre.type() == jObjet.Liste)
        {
          if(maValeur.length()>2) maValeur = maValeur.substring(1, maValeur.length() -1);
          else maValeur = "";
        }
  	 	    maValeur = maValeur.concat("\n");
  	 	    _logo.afficheTexte(maValeur);
  	 	    break;
  	 	  }
	    case 802: //print2
	    {
          jObjet parametre = (jObjet)args.elementAt(0);
    	  String maValeur;
    	 	  
    	 	// Lists keep their brackets here, since the printed name is shown as it is.
    	 	maValeur = evalueNonNulSaufListe(parametre, proc).sonNom();
    	 	maValeur = maValeur.concat("\n");
    	 	_logo.afficheTexte(maValeur);

  	 	  	break;
  	 	  }
	 	  	
  	 	  case 803: //SETTXTCOLOR
	 	  {
		  	_logo.setTxtColor(_donneUnInt((jObjet)args.elementAt(0), proc));
		  	break;
	    }

	 	  case 804: //CLEARTEXT
	 	  {
		  	_logo.videTexte();
		  	break;
	    }
	 	  
	 	  case 805: //SETFTXTCOLOR
	 	  {
 	    	_logo.setFTxtColor(_donneUnInt((jObjet)args.elementAt(0), proc));
	    	break;
                  }
		  
	 	  case 806: //ftcolor
	 	  {
    	 	  return new Nombre(_logo.getFTxtColor());
    	 }

	 	  case 807: //readlist
	 	  {
    	 	  // The typed line is cut into words by _Vectorisateur and returned as a list of raw
    	 	  // tokens.
    	 	  return string2liste(_logo.lisliste());
    	 }
	 	  
	 	  case 808: //readchar
	 	  {
          char c = _logo.liscar();
          
          return new Chaine((new Character(c)).toString(), 0);
           
    	 }
	 	  
	 	  case 809: //readword
	 	  {
          // The word read ends at a space, tab or line break. If it reads as a number, it comes
          // back as a Nombre, so 12 can be used in arithmetic.
          String c = _logo.lismot(" \t\n\r");

          Nombre n = new Nombre(c);

          if(n.estUnNombre()) return n;
          else return new Chaine(c, 0);
           
    	 }
	 	  
		  default:
	      return oupsPrimitive(prim);//NE DOIT JAMAIS ARRIVER CAR SINON PRIMITIVE MAL DEFINIE
    	}
	  return null;
  }

  /**
   * The text of each named procedure, one after the other. String elements are used as names
   * directly, and built ones through sonNomLong; an unknown name is error 19, as for PO.
   */
  private static final String _textesDesProcs(Liste lesNoms) throws jLogoException
	{
	  String unTruc = "", ligneEXP, texte;
	  Enumeration toutCeQuiMiBouge = lesNoms.elements();
	  Object  element;

	  while(toutCeQuiMiBouge.hasMoreElements())
	  {
	    if((element = toutCeQuiMiBouge.nextElement()) instanceof String)
	      ligneEXP = (String)element;
	    else ligneEXP = ((jObjet)element).sonNomLong();

	    if((texte = ((Mots)__lesAutresMots.elementAt(0)).imprime(ligneEXP)) == null)
	      throw new jLogoException(19, ligneEXP);
	    // Each procedure's text is followed by a line break, in the order of the names.
	    unTruc = unTruc.concat(texte).concat("\n");
	  }
	  return unTruc;
	}

  public static final jObjet executeEditeur(Primitive prim) throws jLogoException
	{
	  String proc = prim.sonNom();
 	  Vector args = prim.donneArguments();
	  switch(prim.ID())
	  {
      case 900: //EDIT
	    {/* génère une exception pour sortir du brain et passer la main à l'éditeur */
        // The argument is optional because 900 takes the rest of the line.
        if(args != null && args.size()>0)
        {
          jObjet param = evalueNonNulSaufListe((jObjet)args.elementAt(0), proc);
          if(param.type()==jObjet.Liste)
            _logo.setEditeur(_textesDesProcs((Liste)param));
        }
        // Code -1 is thrown even without an argument; _analyseTexte then opens the editor, and the
        // rest of the text is not run.
        throw new jLogoException(-1);
      }
		case 901: //edall
	    {
 	 	  jObjet lesNoms = evalueNonNulSaufListe((jObjet)args.elementAt(0), proc);
 	 	  String unMot = lesNoms.sonNom();
         
          // EDALL needs a list of names; their texts are loaded into the editor before control
          // passes to it.
          if(lesNoms.type()!=jObjet.Liste) throw new jLogoException(6, proc, unMot);
          else
          {
 	 	  	_logo.setEditeur(_textesDesProcs((Liste)lesNoms));
  	 	  throw new jLogoException(-1);//on passe la main à l'IHM
  	 	  }
  		 }

	    case 902: //Edns
	    {
        //on renvoie que les procédures
			  Mots global = (Mots)__lesAutresMots.elementAt(0);
					
			  // imProcs(true) builds the editor text from the procedures of frame 0.
			  _logo.setEditeur(global.imProcs(true));
        throw new jLogoException(-1);
		 }

	    case 903: //Load
	    {
 	 	    jObjet param = evalueNonNulSaufListe((jObjet)args.elementAt(0), proc);
	    	String unTruc = param.sonNom();
        int taille;
	 	    if(param.type()!=jObjet.Liste) throw new jLogoException(6, proc, unTruc);
	    	// The file name is the list without its brackets; an empty list opens with no name.
	    	if((taille=unTruc.length())>2)	_logo.ouvre(unTruc.substring(1, taille-1));
	 	    else  _logo.ouvre();
  		break;
	 	}

	    case 904: //Save
	    {
 	 	    jObjet param = evalueNonNulSaufListe((jObjet)args.elementAt(0), proc);
	    	String unTruc = param.sonNom();
        int taille;
	 	    if(param.type()!=jObjet.Liste) throw new jLogoException(6, proc, unTruc);
	    	// An empty list asks for a file name through sauveAs.
	    	if((taille=unTruc.length())>2)	_logo.sauve(unTruc.substring(1, taille-1));
	 	    else  _logo.sauveAs();
  	 	  break;
  	 }

      default:
	      return oupsPrimitive(prim);//NE DOIT JAMAIS ARRIVER CAR SINON PRIMITIVE MAL DEFINIE
	  }
	  return null;
  }

	public static final jObjet executeSouris(Primitive prim) throws jLogoException
	{
	  String proc = prim.sonNom();
 	  Vector args = prim.donneArguments();
	  switch(prim.ID())
	  {
        case 1000: //attend un clic et renvoie sa position
        {
          // The cursor becomes a cross while waiting. The brain polls every 50 ms, first until a
          // press already in progress is released, so a held button is not taken as the click,
          // then until the next press. The wait cursor is then set and the mouse location is
          // returned as [x y].
          _interface.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
          /* on attend d'abord que le bouton soit relâché */
          while(_interface.isMousePressed())
            try{ sleep(50); }catch(InterruptedException e){}
          /* puis on attend le clic */
          while(!_interface.isMousePressed())
            try{ sleep(50); }catch(InterruptedException e){}
          _interface.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

          Liste unTuple = new Liste();
          Point position = _interface.mouseLocation();

          unTuple.addElement( new Nombre(position.x) );
          unTuple.addElement( new Nombre(position.y) );
            
          return unTuple;
        }
        case 1001: //getDOTT
        {

            // Reads the mouse position at once, without waiting for a click.
            Liste unTuple = new Liste();
              Point position = _interface.mouseLocation();

            unTuple.addElement( new Nombre(position.x) );
            unTuple.addElement( new Nombre(position.y) );
              
              return unTuple;
        }

        case 1002: //bouton enfoncé ?
        {
            return jBoolean(_interface.isMousePressed());
        }
		default:
            return oupsPrimitive(prim);//NE DOIT JAMAIS ARRIVER CAR SINON PRIMITIVE MAL DEFINIE
    }
  }

  public final jObjet executeTemps(Primitive prim) throws jLogoException
  {
    String proc = prim.sonNom();
 	  Vector args = prim.donneArguments();
 	  switch(prim.ID())
	  {
      case 1100: //getDATE
      {
        Date now = new Date(System.currentTimeMillis());
          
        Liste unTuple = new Liste();
        unTuple.addElement(new Nombre(now.getDate()));
        // getMonth is 0-based, so 1 is added: January gives 1. getYear counts from 1900, which the
        // next line adds back.
        unTuple.addElement(new Nombre(now.getMonth() + 1));
        unTuple.addElement(new Nombre(1900 + now.getYear()));
        return unTuple;
      }
      case 1101: //getTIME
      {
        long time = System.currentTimeMillis();
        Date now = new Date(time);

        Liste unTuple = new Liste();
        unTuple.addElement(new Nombre(now.getHours()));
        unTuple.addElement(new Nombre(now.getMinutes()));
        unTuple.addElement(new Nombre(now.getSeconds()));
        // The milliseconds are the remainder of the same epoch time the Date was built from.
        unTuple.addElement(new Nombre(time%1000/*les millisecondes*/));
        
        return unTuple;
      }
      case 1102: //getjour
      {
        Date now = new Date(System.currentTimeMillis());
        //dimanche devient 7
        int jour = now.getDay();
        // Monday stays 1, so the result runs from 1 to 7.
        return new Nombre(jour==0 ? 7 : jour);
      }
 	  case 1103: //wait
 	  {
      double secondes = _donneNthArgDouble(prim, 0);
      // The int cast drops any fraction of a millisecond: 1.5 seconds gives 1500 ms.
      int temps = (int)(secondes*1000.0);//en java le temps est en milli
      try
      {
        Thread.sleep( temps, (int)((secondes*1000000.0) - temps*1000.0) );
      }
      catch(InterruptedException e)  {}
			return null;
		}
	  case 1104: //timer
 	  {
      double temps = _donneNthArgDouble(prim, 0);//en secondes
      // Example: timer 2 sets the deadline 2000 ms after now; a later timer call replaces it.
      _finTemps = System.currentTimeMillis() + (long)(temps * 1000.0);
 	    return null;
 	  }

	  case 1105: //timerp
 	  {
 	    
 	    // Before any timer call, _finTemps is 0 and timerp is error 18, naming the timer primitive
 	    // 1104. After a timer call, it answers true once the deadline has passed and stays true
 	    // until a new timer is set.
 	    if(_finTemps ==0 ) throw new jLogoException(18, proc, (String)(jMessages.disPrimitive(1104)).elementAt(0));
 	    
 	    boolean valeur = false;
        if(System.currentTimeMillis() >= _finTemps) valeur =  true;

	    return jBoolean(valeur);
	  }
	  case 1106: //synch
 	  {
 	    // Polls every 100 ms until __ordresDessin is empty, so the drawing orders queued so far
 	    // have all been taken.
 	    while(__ordresDessin.size() >0)
 	    {
          try
          {
            Thread.sleep(100);
          }
          catch(InterruptedException e)  {}
		}
		return null;
	  }
		default:
		return oupsPrimitive(prim);//NE DOIT JAMAIS ARRIVER CAR SINON PRIMITIVE MAL DEFINIE
	}
  }

	public static final jObjet executeMusique(Primitive prim) throws jLogoException
	{
      String proc = prim.sonNom();
      Vector args = prim.donneArguments();
      switch(prim.ID())
      {
    	case 1300: //DUREE
    	{
      	  double newTempo = _donneNthArgDouble(prim, 0);
      	  _musicien.setDuree(newTempo);
          return null;
        }
	    
    	case 1301: //INSTRUMENT
    	{
		  /* par son nom (liste) ou par son numéro */
          jObjet o = (evalueNonNulSaufListe((jObjet)args.elementAt(0), proc));
		  String valeur = o.sonNom();
      
          if(o.type() == jObjet.Liste)
          {
            // An instrument given as a list is selected by its name without brackets, and one
            // given as a number by its number; anything else is error 6.
            int taille = valeur.length(); if( taille>2) valeur = valeur.substring(1, taille-1); else valeur = "";
        	  _musicien.setInstrument(valeur);
			return null;
		  }
		  else if(o.type() == jObjet.Nombre)
		  {
        	  _musicien.setInstrument(_donneUnInt(o, proc));
			return null;
		  }
		  else throw new jLogoException(6, proc, valeur);			
        }
        
    	case 1302: //GETINSTRUMENT
    	{
          return string2liste(_musicien.getInstrument());
        }
    	case 1303: //GETINSTRUMENTS
    	{
            Liste liste = new Liste();
			
            Enumeration lesInstruments = _musicien.getInstruments();
			
      	  while(lesInstruments.hasMoreElements())
      	  {
              liste.addElement(string2liste((String)lesInstruments.nextElement()));
          }
          return liste;
        }                       
    	case 1304: //NOTE
    	{
		  /* par sa notation (mot) ou par son numéro */
          jObjet o;
          o = (evalueNonNulSaufListe((jObjet)args.elementAt(0), proc));

		  String notation = o.sonNom();
		  // A word is played as a note notation and a number as a note number; any other value is
		  // error 6.
		  if(o.type()==jObjet.Chaine) _musicien.joue( notation );
		  else if(o.type() == jObjet.Nombre)
		  {
		    _musicien.joue(_donneUnInt(o, proc));
		    return null;
		  }
		  else throw new jLogoException(6, proc, o.sonNom());
          return null;
        }

    	case 1305: //VOIX
    	{
          jObjet o;
          o = (evalueNonNulSaufListe((jObjet)args.elementAt(0), proc));

		  _musicien.setVoie(_donneUnInt(o, proc));
          return null;
        }                       
    	case 1306: //GETVOICE
    	{
          return new Nombre(_musicien.getVoie());
        }
    	case 1307: //GETVOICES
    	{
            Liste liste = new Liste();
            Enumeration lesVoies = _musicien.getVoies();
      	    while(lesVoies.hasMoreElements())
              liste.addElement(new Nombre(((Integer)lesVoies.nextElement()).intValue()));
            return liste;
        }                       
    	case 1308: //NUMTOINSTRUMENT
    	{
          jObjet o;
          o = (evalueNonNulSaufListe((jObjet)args.elementAt(0), proc));

		  String notation = o.sonNom();
		  if(o.type() == jObjet.Nombre)
		  return string2liste(_musicien.getNomInstrument(_donneUnInt(o, proc)));
		  else throw new jLogoException(6, proc, notation);
        }

    	case 1309: //OKTAVE
    	{
          jObjet o;
          o = (evalueNonNulSaufListe((jObjet)args.elementAt(0), proc));

		  _musicien.setOctave(_donneUnInt(o, proc));
          return null;
        }                       
    	case 1310: //GETOKTAVE
    	{
          return new Nombre(_musicien.getOctave());
        }
    	case 1311: //TEMPO
    	{
          jObjet o;
          o = (evalueNonNulSaufListe((jObjet)args.elementAt(0), proc));

		  _musicien.setTempo(_donneUnInt(o, proc));
          return null;
        }                       
    	case 1312: //GETTEMPO
    	{
          return new Nombre(_musicien.getTempo());
        }

    	case 1313: //GETDUREE
    	{
          return new Nombre(_musicien.getDuree());
        }             

    	case 1314: //GETNOTES
    	{
      	  Liste liste = new Liste();
      	  Enumeration lesNotes = _musicien.getNotes();
      	  while(lesNotes.hasMoreElements())
              liste.addElement((String)lesNotes.nextElement());
	      return liste;
        }
    	// Polls every 100 ms while the musician reports music, so the next command starts only
    	// after the current music.
    	case 1315: //SYNCH
    	{
          /* attend la fin de la musique en cours */
          while(_musicien.yaMusique())
           try{ Thread.sleep(100);}catch(InterruptedException e) {}
          return null;
        }
      case 1316: //hold
      {
          jObjet o = (jObjet)args.elementAt(0);
          // hold takes true or false; anything else is error 6 from renvoisVraiFaux.
          _musicien.hold(renvoisVraiFaux(o, proc));
            return null;
        }
      case 1317: //heldp
      {
          return jBoolean(_musicien.isHeld());
        }
      case 1318: //wipeout
      {
          _musicien.flush();
          return null;
        }
		default:
        return oupsPrimitive(prim);
	  }
	}
	/**
	 * Always throws error 22 with the primitive's name; the jObjet return type lets each switch
	 * write return oupsPrimitive(prim) as its default.
	 */
	public static final jObjet oupsPrimitive(Primitive prim) throws jLogoException
	{
    String proc = prim.sonNom();
	  throw new jLogoException(22, proc);
  }
    public final String toString()
    { return "jLogoBrain "+String.valueOf(_moi); }
    
    /**
     * Every field is filled before start(), because run reads _texte2parse and _fromEditeur on the
     * new thread as soon as it begins. The static _logo, _musicien and _interface are replaced for
     * all brains.
     */
    public jLogoBrain(jLogo jlogo, String montext, boolean fromEditeur,
      jLogoMusicien musicien, jLogoGUI gui)
    {
	  	_moi = _numSerie++;
      setName("Cerveau "+String.valueOf(_moi));

      _logo = jlogo;
      _niveauExecution = 0;
	  	_finTemps = 0;
	 	_texte2parse = montext;
	 	_fromEditeur = fromEditeur;
	 	_texteArendre = "";
	  	// The brain begins with the turtle currently held in slot 0 of __tortueEnCours.
	  	_maTortueEnCours = (Tortue)__tortueEnCours.elementAt(0);
        _musicien = musicien;
        _interface = gui;
        
        _time = System.currentTimeMillis() + 200;

	  	start();//le cerveau démarre dès sa création
	}
} //class jLogoBrain
