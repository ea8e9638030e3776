package com.evmerex.jLogo.GUI.Swing;

import java.net.URL;

/**
 *  interface jLogoPapa
 *
 *    Cette interface indique les méthodes à implémenter par 
 *    un "père" de "bonne volonté".
 *    Le père n'est pas obligé de connaitre l'existence du fils.
 *
 *    Le "père" recevra les appels de méthodes venant du logoPanel le constituant
 *    (l'applet, ...)
 */

public interface jLogoPapa {
	// Pour indiquer que le logo étudie/n'étudie pas l'éditeur
	void estDansEditeur(boolean vrai) ;
	// Pour indiquer que le editeur.isDirty()
	void editeurClean(boolean vrai) ;

	//
	// Permet de demander au "père" s'il a sauvegarder l'éditeur si le
	// logoPanel le juge nécessaire (ou que l'utilisateur
	// l'ait demandé). Un papa très fénéant devrait toujours répondre oui.
	//
	// Oui indique qu'il ne faut pas stopper (le processus de sauvegarde, en ce qui me concerne)
	//
	boolean saveEditeurIfNeeded() ;

	// Cette méthode permet de récupérer une URL auprès du "père".
	// Retourne null si il y a un pb.
	URL askURL(String quoi, boolean sauver) ;

	// Lorsque le jLogo lance l'analyse, il le dit
	void debutAnalyse() ;
	/**
	 * Called when the analysis announced by debutAnalyse ends. It closes that pair of calls.
	 */
	void finAnalyse() ;

	// Permet de provoquer un repaint() du père.
	void repaint() ;

	// Retourne un String d'info
	String info() ;
}
