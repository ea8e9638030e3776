/*
 * Sets up and drives the Logo interpreter's front end. The constructor chooses English or French
 * text resources from the default locale, loads the message tables, creates the first turtle,
 * registers the primitive names by level, picks a music player and builds the font style words;
 * after that the GUI calls visualInit to reset the screen, load the editor and start the turtle.
 * Each command or editor run creates a jLogoBrain that is kept in the shared __leCerveau holder;
 * analyseTerminee clears it and resets the prompt, and stopperAnalyse asks the current one to
 * stop. _urlLoaded records where the editor text came from and is used by sauve and ouvre.
 */
package com.evmerex.jLogo.Brain;

import com.evmerex.jLogo.GUI.jLogoGUI;
import com.evmerex.jLogo.Musique.jLogoMusicien;
import com.evmerex.jLogo.Musique.jLogoQTMusicien;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.Locale;

import quicktime.QTSession;

public final class jLogo implements EspaceDeTravailjLogo {

   public static final String copyright
   = "©Jean Exemple, 1999-2003, version 2.2.0, jean.exemple@jlogo.example";

   /**
    * Any positive value makes visualInit stop the GUI instead of setting up the screen.
    */
   public static int theErrors = 0;

   /**
    * Collects messages produced while building, such as the notice when QuickTime is missing;
    * visualInit prints it after the welcome text.
    */
   private String _log	= "";

   /**
    * Static, so it is shared by every instance and set by the last constructor; the static
    * startTortue relies on it.
    */
   private static jLogoGUI	_dad;
   private Font			_police;
   String			_lePrompt;
   private static boolean 	_isColor = true;
   /**
    * These hold palette indices, not Color objects, so the getters return the same number that was
    * passed to the setters.
    */
   int 				_couleurTexte, _couleurFondTexte,
				_couleurFondTortue, _couleurFond;
   private boolean		_estDansEditeur;

   jLogoMusicien		_musicien;

   /**
    * Each flag is a power of two and its MASK is the bitwise complement (~1 = -2, ~2 = -3, ~4 =
    * -5), so theErrors & MASK clears that one bit and leaves the others.
    */
   public static final int EXCEPTION_FILE_ERR = 1, EXCEPTION_FILE_ERR_MASK = -2,
   GUI_FILE_ERR = 2, GUI_FILE_ERR_MASK = -3,
   PRIMITIVES_FILE_ERR = 4, PRIMITIVES_FILE_ERR_MASK = -5;

   private URL		_baseURL;

   public jLogo(jLogoGUI gui, URL baseURL, boolean threaded) {

      String lg;

      // Any language other than English falls back to the French resources.
      if (Locale.getDefault().getLanguage().equals(Locale.ENGLISH.getLanguage()))
         lg = "en";
      else
         lg = "fr";
      // For English this resolves "/texte/en/GUI.txt", "/texte/en/Errors.txt" and
      // "/texte/en/Primitives.txt" on the class path.
      URL theTextGUI			= jLogo.class.getResource(new StringBuffer().append("/texte/").append(lg).append("/GUI.txt").toString()),
      theTextExceptions	= jLogo.class.getResource(new StringBuffer().append("/texte/").append(lg).append("/Errors.txt").toString()),
      theTextPrimitives	= jLogo.class.getResource(new StringBuffer().append("/texte/").append(lg).append("/Primitives.txt").toString());

      _baseURL = baseURL;
      _dad = gui;
      // The text tables are read first because primitivesInit, musiqueInit and fontInit all look
      // up names through jMessages.
      lisConstantesTexte(theTextExceptions, theTextGUI, theTextPrimitives,threaded);
      tortueInit();
      primitivesInit();
      musiqueInit();
      fontInit();
      System.out.println("jLogo created");
   }

   public void visualInit(URL url, String aAnalyser) {

      if (theErrors > 0) {
         _dad.stopOnError();
         return;
      }
      vaDansEditeur(false);
      setPrompt(NORMAL);
      videEcran();
      // Element 0 of __tortueEnCours is the Tortue added by tortueInit; a jLogoException from
      // origine is ignored.
      try {
         ((Tortue)__tortueEnCours.elementAt(0)).origine();
      }
      catch (jLogoException inutile) {}

      editeurInit(url, aAnalyser);
      String accueil = jMessages.disInterface(100).concat("\n").concat(copyright).concat("\n").concat(_dad.info()).concat("\n\n");
      _dad.ajouteTexte(accueil);
      _dad.ajouteTexte(_log);
      mixeEcran(ATTENTE);
      startTortue();
      Toolkit.getDefaultToolkit().sync();
   }

   public void editeurInit(URL url, String aAnalyser) {

         // With no extra text, analysis always runs; with extra text, it runs only if the editor
         // held something after loading and before the text is appended.
         boolean analyse = aAnalyser==null;

         _ouvrirInEditeur(url);
         analyse |= !"".equals(_dad.getEditeur());

         if (aAnalyser!= null) _dad.appendEditeur("\n".concat(aAnalyser));
         if (analyse)
            analyseEditeur();
   }

   /**
    * Each jMessages gets exactly one URL, in a different argument position; when threaded is true
    * each one runs on its own thread and this method returns without waiting, and otherwise they
    * run one after another on the caller's thread.
    */
   public static void  lisConstantesTexte(URL theTextExceptions, URL theTextGUI, URL theTextPrimitives,boolean threaded) {

		jMessages theGUI = new jMessages(null, theTextGUI,null,threaded);
                if(threaded)new Thread(theGUI).start();else theGUI.run();
		jMessages thePrimitives = new jMessages(null, null, theTextPrimitives,threaded);
                if(threaded)new Thread(thePrimitives).start();else thePrimitives.run();
                jMessages theExceptions = new jMessages(theTextExceptions, null, null,threaded);
                if(threaded)new Thread(theExceptions).start();else theExceptions.run();
   }

   public void tortueInit() {
	// __tortueEnCours ends up with the turtle at index 0 and a Dimension at index 1; only the
	// turtle is added to __lesTortues.
	__tortueEnCours.addElement(new Tortue(0));

	__tortueEnCours.addElement(new Dimension());
	__lesTortues.addElement(__tortueEnCours.elementAt(0));

   }

   // enregistre les noms de chaque primitive avec son niveau
   public void primitivesInit() {
   			// The row index is the level: five rows give levels 0 to 4, and each number is a
   			// primitive id whose names come from jMessages.disPrimitive.
   			int[][] primitivesParNiveau = {
		   				{4, 15, 16, 17, 18, 22, 23, 24, 25, 26, 27, 29, 30, 33, 34, 35, 36, 37, 38, 40, 204, 206,
   					   307, 404, 405, 501, 505, 507, 510, 512, 513, 800, 804, 806, 900, 902, 1100, 1101, 1102, 1105, 612, 613,
   					   514, 807, 808, 809, 41, 1200, 1106, 52, 53, 55, 57, 515, 61, 62, 516, 509, 43, 45, 47, 1302, 1303, 1306,
   					   1307, 1310, 1312, 1313, 1314, 1315, 1000, 1001, 1002, 1318, 1317, 65},
			    		{1, 2, 3, 5, 6, 12, 13, 14, 19, 20, 28, 31, 32, 39, 100, 102, 103, 104, 105, 112, 113, 114, 115, 116,
   						 117, 118, 200, 203, 301, 305, 306, 402, 403, 504, 506, 508, 511, 608, 704, 707, 708, 709, 710, 711, 712,
   						 714, 715, 716, 717, 718, 719, 720, 721, 722, 801, 802, 803, 805, 901, 903, 904, 1103, 1104, 500, 50, 51,
   						 54, 56, 60, 63, 119, 120, 21, 42, 44, 46, 48, 49, 1300, 1301, 1304, 1305, 1308, 1309, 1311, 1316, 606,
   						 607, 64, 205},
   						{7, 101, 106, 107, 108, 109, 110, 111, 201, 202, 300, 303, 401, 502, 503, 600, 601, 602, 603, 604, 605,
   						 609, 610, 611, 700, 701, 702, 703, 705, 706, 713, 406},
   						{8, 10, 302, 400},
   						{9, 11} };
   			// The loops go from the last level down to 0 and through each row from its end,
   			// registering every name of every id with that row's level.
   			int niveau = primitivesParNiveau.length - 1;

   				while (niveau >= 0) {
   					int i = primitivesParNiveau[niveau].length - 1;
   					while (i >= 0) {
   						int p = primitivesParNiveau[niveau][i];
   						Enumeration e = jMessages.disPrimitive(p).elements();
   						while (e.hasMoreElements()) __lesPrimitives.pour((String) e.nextElement(), niveau, p);
   						i--;
   					}
   				niveau--;
				}
   				__lesPrimitives.minimize();

   		try {
   			// Ids 612 and 613 give the names for the true and false words; only the first name is
   			// used, and if a list has no element the existing name stays.
   			__vrai.setNom((String) jMessages.disPrimitive(612).elementAt(0));
   			__faux.setNom((String) jMessages.disPrimitive(613).elementAt(0));
   		}
   		catch (ArrayIndexOutOfBoundsException aioobe) {;}

        __lesAutresMots.addElement(__lesAutresMotsBase);
    }

	// ferme la session QuickTime
	protected void finalize() {
		try {
			QTSession.close();
		}catch(NoClassDefFoundError e){
		}catch (Exception e) {
		}
	}

    public void  musiqueInit() {
    	Enumeration e;
    	// The plain player is the default and is replaced only if QTSession.open and the QuickTime
    	// player's constructor both succeed; catching Throwable also covers missing classes.
    	_musicien = new jLogoMusicien(this);

		boolean QTLoaded = false;
		try{
			QTSession.open();
			_musicien = new jLogoQTMusicien(this);
			QTLoaded = true;
		} catch (Throwable ex) {
        	System.out.println(new StringBuffer().append("Exception caught by jLogo :: ").append(ex.toString()).toString());
		}
		if (QTLoaded){
			int i = -1;

			// i runs from -1 to 11, 13 values, reading ids 1349 to 1361; every name of id 1350 + i
			// is mapped to note index i, and doInit runs once for each index after its names are
			// set.
			while (i <= 11) {
				e = jMessages.disPrimitive(1350 + i).elements();
				while (e.hasMoreElements()) {
					_musicien.setNomNote((String)e.nextElement(), i);
				}
			_musicien.doInit();
			i++;
		}
		} else {
			_log = _log.concat(jMessages.disInterface(103).concat("\n"));
		}
    }

    public void yaMusique(boolean y) {
    	_dad.yaMusique(y);
    }

    public void stopMusique() {
    	_musicien.stop();
    }

    public void fontInit() {
        // Each style word is a Chaine made of a quote followed by interface text 59 to 64, so
        // normal, bold, italic, left, right and centre are stored as quoted words.
        _fNormal = new Chaine(new StringBuffer().append("\"").append(jMessages.disInterface(59 ) ).toString());
        _fGras =  new Chaine(new StringBuffer().append("\"").append(jMessages.disInterface(60 ) ).toString());
        _fItalique =  new Chaine(new StringBuffer().append("\"").append(jMessages.disInterface(61 ) ).toString());
        _fGauche =  new Chaine(new StringBuffer().append("\"").append(jMessages.disInterface(62 ) ).toString());
        _fDroite =  new Chaine(new StringBuffer().append("\"").append(jMessages.disInterface(63 ) ).toString());
        _fCentre =  new Chaine(new StringBuffer().append("\"").append(jMessages.disInterface(64 ) ).toString());
    }

    public void videTexte() {
    	_dad.videTexte();
    }

    /**
     * A NullPointerException, as when no GUI has been set yet, is ignored.
     */
    public static void startTortue() {
		try {
			_dad.startTortue();
		}
		catch (java.lang.NullPointerException inutile) {}
    }

    public void videEcran() {


    	// Resets the display with screen mode 3 and SansSerif plain 14, then sets the text
    	// background to palette 215, the text to 0 and the turtle background to 107.
    	_dad.mixeEcran(3);
    	_police = new Font("SansSerif",Font.PLAIN, 14);
        _dad.setPolice(_police);
    	setFTxtColor(215);
    	setTxtColor(0);
    	setFColor(107);
    }

    public synchronized void setTxtColor(int couleur) {
    	_couleurTexte = couleur;
    	_dad.setTxtColor(jCouleurs.getCouleur(couleur));
    }

    public synchronized void setFTxtColor(int couleur) {
    	_couleurFondTexte = couleur;
    	_dad.setFTxtColor(jCouleurs.getCouleur(couleur));
    }

    public synchronized void setFColor(int couleur) {
    	Color tortueColor = jCouleurs.getCouleur(couleur);
    	_couleurFond = couleur;
    	_dad.setTortueColor(tortueColor);
    	// Besides recolouring the view, this appends a jPrimTortue carrying the new Color to
    	// __ordresDessin.
    	__ordresDessin.addElement(new jPrimTortue(-1, 2, tortueColor, 0, 0, 0, 0,0, 0, null, null, 0, 0, 0.0, true, true));
    }

    /**
     * Keeps the current style and size and changes only the family; fTaille does the same for the
     * size.
     */
    public synchronized void fPolice(String s) {
    	int style = _police.getStyle();
        int taille = _police.getSize();
        _police = new Font(s, style, taille);
        _dad.setPolice(_police);
    }

    public String police() {
    	return _police.getName();
    }

    public synchronized void fTaille(int taille) {
        int style = _police.getStyle();
        String nom = _police.getName();
        _police = new Font(nom, style, taille);
        _dad.setPolice(_police);
    }

    public int taille() {
    	return _police.getSize();
    }

    public boolean isBold() {
    	return _police.isBold();
    }

    public boolean isItalic() {
 	return _police.isItalic();
    }

    static Chaine _fNormal, _fGras, _fItalique,
    	_fGauche, _fDroite, _fCentre;

    /**
     * Bold gives _fGras and italic gives _fItalique, so a bold italic font gives both; a font with
     * neither gives only _fNormal.
     */
    public static final Liste font2liste(Font f) {
    	Liste res = new Liste();

        if (f.isBold()) res.addElement(_fGras);
        if (f.isItalic()) res.addElement(_fItalique);
        if (res.size() == 0 ) res.addElement(_fNormal);
        return res;
    }

    /**
     * Adds up the style constants: PLAIN is 0, BOLD 1 and ITALIC 2, so a list of the bold and
     * italic words gives 3. Any other word throws jLogoException 6 naming that word.
     */
    public static final int liste2style(Liste l) throws jLogoException {
        int styleRendu = Font.PLAIN;
        Enumeration e = l.elements();
        while (e.hasMoreElements()) {
        	String s = ((jObjet)e.nextElement()).sonNom();
        	if (_fGras.sonNom().equals(s)) styleRendu += Font.BOLD;
        	else if (_fItalique.sonNom().equals(s)) styleRendu += Font.ITALIC;
        		else if (_fNormal.sonNom().equals(s)) styleRendu += Font.PLAIN;
        		else throw new jLogoException(6, "jLogo", s);
        }
        return styleRendu;
    }

    public Liste getTxtStyle() {	return font2liste(_police);
    }

    public void setTxtStyle(Liste l) throws jLogoException {

        int styleRendu = liste2style (l);
        int taille = _police.getSize();
        String nom = _police.getName();
        _police = new Font(nom, styleRendu, taille);
        _dad.setPolice(_police);
    }

    public int getTxtColor() {	return _couleurTexte;
    }

    public int getFTxtColor() {
    	return _couleurFondTexte;
    }

    public int getFColor() {
  	return _couleurFond;
    }

    public void 	afficheTexte(String s) {
    	_dad.ajouteTexte(s);
    }

    public void  setEditeur(String s) {
    	_dad.setEditeur(s);
    }

    public void  vaDansEditeur(boolean va) {
	    _dad.vaDansEditeur(va);
	    _estDansEditeur = va;
    }

    public String getEditeurNom() {
    	// With nothing loaded or saved yet, the fixed name "SANS TITRE.JLOGO" is returned.
    	if (_urlLoaded != null) return _urlLoaded.toString();
    		else return "SANS TITRE.JLOGO";
    }

    public void  mixeEcran(int mode) {
    	_dad.mixeEcran(mode);
    }

    /**
     * The argument has the inverse meaning: true switches to monochrome.
     */
    public static void  setColor(boolean monoColor) {
    	_isColor = !monoColor;
    }

    public static boolean isColor() {
    	return _isColor;
    }

    public char 	liscar() {return _dad.liscar();
    }

    public String  	lisliste() {return _dad.lisliste();
    }

    public String  lismot(String prompt) {
    	return _dad.lismot(prompt);
    }

    // FICHIERS
    public void  sauveAs() {
		// Clearing the URL makes sauve ask for a new one.
		_urlLoaded = null;
		sauve();
    }

    public boolean sauve() {
    	URL u = _urlLoaded;
        if (u ==  null) {
			u = _dad.askURL(jMessages.disInterface(66), true, "JLOGO");
			// On cancel _urlLoaded is left as it was, which after sauveAs is null.
			if (u == null) return false;                // clic sur Cancel
        }
		_urlLoaded = u;
        // Only the file part of the URL is used as a local path.
        return sauve(_urlLoaded.getFile());
    }

    public boolean 	sauve(String fichier) {
    	try {
	    	FileOutputStream fos = new FileOutputStream(fichier);
	    	PrintStream ps = new PrintStream(fos);
	    	ps.print(_dad.getEditeur());
	    	fos.flush();
	        fos.close();
	        // The print stream keeps its write errors, e.g. a full disk, until checkError.
	        if (ps.checkError()) throw new IOException();
	        // The editor is marked clean only after a successful write; on failure it beeps and
	        // returns false, and the editor stays marked as changed.
	        _dad.editeurClean();
	        return true;
    	}catch(IOException ex) {
    		Toolkit.getDefaultToolkit().beep();		// alerte
            return false;
            }
    }

    public void  ouvre() {
        URL u = _dad.askURL("Ouvrir...", false, null);
		if (u != null) ouvre(u);
    }

    public void  ouvre(URL theURL) {
		// Set before loading so a later sauve writes back to the same place; a failed load
		// gives back the file the editor text came from.
		URL ancienne = _urlLoaded;
		_urlLoaded = theURL;
		if (!_ouvrirInEditeur(theURL)) _urlLoaded = ancienne;
		// The URL is echoed and the editor is shown even when loading failed.
		afficheTexte(theURL.toString().concat("\n"));
		vaDansEditeur(true);
    }

    public void  ouvre(String file) {
		URL u = null;
		try {
		    // Relative names resolve against _baseURL, so a base ending in /dir/ with "a.jlogo"
		    // gives .../dir/a.jlogo.
		    u = new URL(_baseURL, file);
		}
		catch (MalformedURLException murle) {;}
		// A name that forms no URL opens nothing.
		if (u != null) ouvre(u);
    }

    private boolean _ouvrirInEditeur(URL theURL) {
	String thisLine = null;
	URLConnection urlConnection = null;
	DataInputStream dis = null;
	StringBuffer sb = new StringBuffer();

	if (theURL==null) return false;

	try {
	    urlConnection =
	    theURL.openConnection ();
	    urlConnection.connect ();
	    // Every line is read with "\n" appended, including the last, and the editor text is
	    // replaced only after the whole stream has been read.
	    dis = new DataInputStream (new BufferedInputStream (urlConnection.getInputStream ()));
	    while ((thisLine = dis.readLine()) != null)
		sb.append (new StringBuffer().append (thisLine).append ("\n").toString ());
	    _dad.setEditeur (sb.toString ());
	    dis.close ();
	}
	catch (IOException ioe) {
	    System.out.println (new StringBuffer().append ("IO Error:").append (ioe.getMessage ()).toString ());
	    if (dis != null) try { dis.close (); } catch (IOException e) {}
	    // The editor keeps its text and whether it was changed.
	    return false;
	}
		_dad.editeurClean();
		return true;
    }

    public void setPrompt(int type) {
    	// NORMAL and any unknown type give "?"; ENCOURS gives an empty prompt.
    	String leP = "?";
    	switch (type) {
    		case POUR 	: leP = ">"; break;
    		case ATTENTE 	: leP = "%"; break;
    		case ENCOURS 	: leP = ""; break;
    	}
    	_lePrompt = leP;
    	_dad.setPrompt(leP);
    }

    public void analyserCommande(String c) {
		// The command is echoed after the current prompt and a space, then run as a whole rather
		// than line by line.
		_dad.ajouteTexte(_lePrompt.concat(" ".concat(c)).concat("\n"));
		_analyserTexte(c, false);
    }

    public void analyseEditeur() {
		vaDansEditeur(false);
		// Leaves the editor view and runs its full text line by line.
		_analyserTexte(_dad.getEditeur(), true);
    }

    private void _analyserTexte(String lesDefs, boolean ligneParLigne) {
	startTortue();
	_dad.debutAnalyse();
	_dad.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	// The brain is published under the holder's lock, the same lock analyseTerminee takes to clear
	// it.
	synchronized (__leCerveau) {
	    __leCerveau.setValue(new jLogoBrain(this,  lesDefs,  ligneParLigne, _musicien, _dad));
	}
	}

    public void analyseTerminee(String s) {

		// Under the lock, so a brain that ends at once is not published again after this.
		synchronized (__leCerveau) {
		    __leCerveau.setValue(null);
		}
		if (!"".equals(s)) _dad.ajouteTexte(s.concat("\n"));
		// The prompt stays ">" while __pourEnCoursParams is not empty, and otherwise goes back to
		// "?".
		setPrompt((__pourEnCoursParams.size() == 0) ? NORMAL : POUR);
		_dad.finAnalyse();
		_dad.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    public void stopperAnalyse() {
    	jLogoBrain lb = __leCerveau.getValue();
    	// When no analysis is running the holder is null and nothing happens.
    	if (lb != null) lb.arreter();
    }

  URL 					_urlLoaded = null;

   /**
    * Prompt kinds understood by setPrompt.
    */
   static final int NORMAL		= 1;
   static final int POUR			= 2;
   static final int ATTENTE		= 3;
   static final int ENCOURS		= 4;
}
