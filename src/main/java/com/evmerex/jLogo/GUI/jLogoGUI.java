package com.evmerex.jLogo.GUI;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Point;
import java.net.URL;

/**
 * Callbacks the Logo engine uses to drive the window, covering text output, the editor, the screen
 * mode, the prompt, keyboard reads and mouse state.
 */
public interface jLogoGUI {

	/**
	 * stopper la tortue quand envoi un msg erreur
	 */
	void stopOnError();
	void setTxtColor(Color c);
	/**
	 * sets background color
	 */
	void setFTxtColor(Color c);
	/**
	 * set turtle color
	 */
	void setTortueColor(Color c);
	void setPolice(Font font);
	/**
	 * paste text to the editor frame @ end
	 */
	void appendEditeur(String msg);
	/**
	 * sets the editor frame text
	 */
	void setEditeur(String msg);
	/**
	 * return as String the editor frame text
	 */
	String getEditeur();
	boolean saveEditeurIfNeeded();
	/**
	 * changes location between graphic or editor screen
	 * @param va boolean true=va en mode texte
	 *		false=va en mode graphisme
	 */
	void vaDansEditeur(boolean va);
	/**
	 * Unlike videTexte, this adds to the text output rather than clearing it.
	 */
	void ajouteTexte(String msg);
	/**
	 * vide la sortie texte
	 */
	void videTexte();
	/**
	 * @param etat int 0-> mode mixte (graphisme + Texte)
	 * 	1-> mode texte Only
	 * 	2-> mode dessin Only
	 */
	void mixeEcran(int etat);
	/**
	 * set the prompt (ex: "<" dans le mode Subordonné
	 */
	void setPrompt(String s);
	/**
	 * allume voyant Tortue + mode "running"
	 */
	void debutAnalyse();
	/**
	 * fin de l'analyse Logo
	 */
	void finAnalyse();
	/**
	 * lis un car au clavier
	 */
	char liscar();
	/**
	 * lis une liste au clavier
	 */
	String lisliste();
	/**
	 * lismot + prompt
	 */
	String lismot(String cmd);
	void yaMusique(boolean s);
	boolean isMousePressed();
	Point mouseLocation();
	URL askURL(String s, boolean newLoad, String s2);
	void editeurClean();
	void setCursor(Cursor c);
	void startTortue();
	String info();
}
