/*
 * Loads three tables, lesExceptions, lInterface and lesPrimitives, from URLs into vectors of
 * TexteID pairs, and serves static lookups by numeric ID. Each instance, run as a Runnable, fills
 * one table and publishes it in a static field; with async set, it records its thread so that
 * lookups can wait for it. The dis* methods poll every 100 ms until the table's field is set, then
 * wait for the loader thread to end, then search the table linearly.
 */
package com.evmerex.jLogo.Brain;

import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

public final class jMessages implements Runnable {
	/**
	 * These are static so that each lookup sees a table whatever instance loaded it; each stays
	 * null until the matching run() starts.
	 */
	private static volatile Vector lesExceptions,lInterface,lesPrimitives;
	private static volatile Thread excThrd=null,guiThrd=null,priThrd=null;
	private URL exc,gui,pri;
	private boolean async;


	/**
	 * Loads one table, chosen by the first non-null URL in the order exc, gui, pri. The vector is
	 * published before it is filled, and after its loader thread is recorded, so readers also wait
	 * for that thread to end.
	 */
	public final void run ()
	{
		Vector table = new Vector(10,10); boolean encore=true;
		URL target;
		if (exc != null) {
			target = exc;
			if (async){
				excThrd  = Thread.currentThread();
				excThrd.setPriority(Thread.MIN_PRIORITY);
				}
			lesExceptions = table;
			}
		else if (gui != null){
			target = gui;
			if (async){
				guiThrd  = Thread.currentThread();
				guiThrd.setPriority(Thread.MAX_PRIORITY -1);
				}
			lInterface = table;
			}
		else {
			target = pri;
			if (async){
				priThrd = Thread.currentThread();
				priThrd.setPriority(Thread.MAX_PRIORITY -2);
				}
			// The primitive table starts with ";" under ID 1200, ahead of anything read.
			table.addElement (new TexteID(";", 1200));
			lesPrimitives = table;
		}

		InputStream lin=null;
		// If the URL cannot be opened, bit 1, 2 or 4 of jLogo.theErrors marks which table failed,
		// and that table stays empty; its loader thread is cleared below, as after a read.
		int bitErreur = (exc != null) ? 1 : ((gui != null)?2:4);
		try{  lin = target.openStream();
			  } catch(Exception e) { jLogo.theErrors |= bitErreur;
			}
		if (lin != null) try{
		  BufferedReader theIn = new BufferedReader(new InputStreamReader(lin));
		  StreamTokenizer source = new StreamTokenizer (theIn);
		  source.eolIsSignificant(true);
		  source.slashStarComments(true);
		  source.slashSlashComments(true);
		  // '?' is made a word character so that names containing it read as one word.
		  source.wordChars('?','?');
		  while (encore == true){
			String idString = null; int quoi=-1;
			// An entry is a word or quoted string followed by a number; a lone number is skipped,
			// and if the token after a name is not a number, it is consumed and the name is
			// dropped.
			switch (source.nextToken()){
				case StreamTokenizer.TT_NUMBER:
												break;
				case '\"':
				case StreamTokenizer.TT_WORD:   idString=source.sval;
											if ( source.nextToken() ==
											StreamTokenizer.TT_NUMBER)
											quoi = (int) source.nval;
												break;
				case StreamTokenizer.TT_EOF: encore = false; break;
			}
			if ( quoi != -1 ){
				// Entities are converted only when this instance has no primitive URL.
				if (pri == null) idString=html2javaEntities(idString);
				table.addElement ( new TexteID (idString,quoi));
			}
		  }
		}
		// A read error marks the table's bit as an unopened file does, as the table is incomplete.
		catch (Exception e){ System.out.println ("Exception caught by jMessages :: "+ e.toString());
							 jLogo.theErrors |= bitErreur; }
		table.trimToSize();
		try{   if (lin != null) lin.close();} catch(Exception e) {}
		if (exc != null) excThrd=null;
			else if (gui != null)guiThrd=null;
				else priThrd =null;
	 }

	/**
	 * Replaces the listed HTML entities with their characters, e.g. "caf&eacute;" becomes "café".
	 */
	private static final String html2javaEntities(String theString){
		String html[] ={"&eacute;","&egrave;","&agrave;","&ccedil;","&ecirc;","&Eacute;","&Agrave;", "&iuml;","&uuml;"};
		String java[] ={ "\u00e9", "\u00e8" , "\u00e0" , "\u00e7" , "\u00ea" , "\u00c9" , "\u00c0"  , "\u00ef","\u00fc"};
		int index=-1;
		for (int i=html.length-1;i>=0;i--){
			String tokenFrom = html[i],tokenTo=java[i];
			int tokenFromLength = tokenFrom.length()  ;
			while ((index=theString.indexOf(tokenFrom))>=0){
				theString = theString.substring(0,index).concat(tokenTo).concat(theString.substring(index+tokenFromLength));

			}
		}
		return theString;
	}
/**
 * Returns null for a negative ID, the nom of the first entry with that ID, or "" when none
 * matches.
 */
private final static String _disVector(int ID,Vector table,Thread uneAttente){
	Thread current = Thread.currentThread();
	int oldPrio= current.getPriority();
    if (ID < 0) return null;

	// The caller drops to minimum priority and the loader rises to maximum while the caller polls
	// every 100 ms for it to end; a null loader throws NullPointerException, which skips the wait.
	try{current.setPriority(Thread.MIN_PRIORITY);}
	catch(Throwable e) { Toolkit.getDefaultToolkit().beep();}
	try{
		uneAttente.setPriority(Thread.MAX_PRIORITY);
		while (uneAttente.isAlive()) {
		try{ Thread.sleep(100);} catch (InterruptedException e2){}}
		}
	catch (NullPointerException e) {}

	try{ current.setPriority(oldPrio);} catch(Throwable e) { Toolkit.getDefaultToolkit().beep();}

	for(Enumeration e= table.elements();e.hasMoreElements();){
		TexteID theId =(TexteID) e.nextElement();
		if (theId.ID == ID) return theId.nom;
	}
	return "";

}
public final static String disException(int ID){

	while( lesExceptions == null) try{ Thread.sleep(100);} catch(InterruptedException e){}

	return _disVector(ID,lesExceptions,excThrd);

}

public final static String disInterface(int ID){

			while( lInterface == null) try{ Thread.sleep(100);} catch(InterruptedException e){}

			String texte=_disVector(ID,lInterface,guiThrd);
			// Turns the null that a negative ID gives into "".
			if (texte == null) return "";
			else return texte;


}
/**
 * Unlike the other lookups, this one collects every name stored under the ID; a negative ID gives
 * null.
 */
public final static Vector disPrimitive(int ID){
	int oldPrio=Thread.currentThread().getPriority();
	Vector toReturn=new Vector(2,1);

	if (ID < 0) return null;

	while( lesPrimitives == null) try{ Thread.sleep(100);} catch(InterruptedException e){}

	// Spins without sleeping until the loader clears priThrd; when priThrd is already null,
	// setPriority throws and the wait is skipped.
	try{ priThrd.setPriority(Thread.MAX_PRIORITY);
		 while( priThrd != null) ;
		}
	catch (NullPointerException e) {}

	for(Enumeration e= lesPrimitives.elements();e.hasMoreElements();){
		TexteID theId =(TexteID) e.nextElement();
		if (theId.ID == ID) toReturn.addElement(theId.nom);
	}
	return toReturn;
}
public jMessages(URL exc,URL gui,URL pri,boolean async){super();this.exc=exc;this.gui=gui;this.pri=pri;this.async=async;}
}
