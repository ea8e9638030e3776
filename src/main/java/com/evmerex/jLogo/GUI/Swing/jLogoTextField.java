package com.evmerex.jLogo.GUI.Swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import javax.swing.JTextPane;
import javax.swing.border.EtchedBorder;

/**
 * jLogoTextField
 *
 *    Un JTextPane associé au document Syntaxe. Ce TextPane gère un action listener 
 *    et y déclenche les actionPerformed comme un TextField
 **/
public class jLogoTextField extends JTextPane {
	// les TextField permettent d'enregistrer des actionListener
	// qui exécutent l'action associée quand apperçoivent que l'utilisateur appuie sur enter.
	Collection _mesActionListener ;
	// Permet de jouer avec les actionListener pour reproduire le comportement d'un TextField
	public void fireActionPerformed() {
		// Every listener gets an event whose command string is the whole current text.
		Iterator ite = _mesActionListener.iterator() ;
		while( ite.hasNext() ) {
			ActionListener act = (ActionListener)ite.next() ;
			act.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED,getText())) ;
		}
	}

	public void addActionListener(ActionListener act) {
		_mesActionListener.add(act) ;
	}

	public void removeActionListener(ActionListener act) {
		_mesActionListener.remove(act) ;
	}

	// Ici, pour récupérer les <CR>
	// et appelé le listener permettant la réaction derrière.
	protected void processKeyEvent(KeyEvent e) {
		// Enter never reaches JTextPane, so no newline is inserted. The action fires once, on key
		// release only.
		if ( e.getKeyCode() != KeyEvent.VK_ENTER )
			super.processKeyEvent(e) ;
		else {
			if ( e.getID() == KeyEvent.KEY_RELEASED) {
				fireActionPerformed() ;
			}
		}
	}

	private final void initFields() {
		// A HashSet ignores a listener added twice. The order in which listeners are called is not
		// fixed.
		_mesActionListener = new HashSet() ;
	}

	public jLogoTextField() {
		super() ;
		initFields() ;
		// Document avec coloration syntaxique
		setStyledDocument(new jLogoSyntax()) ;
		// et le look du truc.
		setBorder(new EtchedBorder());
	}
}
