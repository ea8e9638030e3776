package com.evmerex.jLogo.GUI.AWT;

/**
 * Classe de base pour le programme AWT d'<b>j</b>Logo.<br>
 * C'est cette classe qui doit être appelée si vous voulez lancer l'application autonome jLogoApp.
 *
 */
public class jLogoApp {

	/**
	 * procédure d'appel : ouvre la fenêtre principale
	 * @param args {@link java.lang.String}[] les arguments reçus (non utilisés)
	 */
	public static void main(String args[]) {
		jLogoFrame Fenetre=new jLogoFrame();
		// Shows the window, then asks for a repaint so its contents get drawn.
		Fenetre.show();
		Fenetre.repaint();
	}
}
