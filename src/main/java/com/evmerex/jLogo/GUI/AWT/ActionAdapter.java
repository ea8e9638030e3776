package com.evmerex.jLogo.GUI.AWT;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Écouteur d'actions vide.<br>
 * Suis le concept de "design pattern" Adaptateur.
 */
class ActionAdapter implements ActionListener {
	/**
	 * méthode appelée lors d'une action ; ne fait rien.
	 *
	 * @param e {@link java.awt.event.ActionEvent}
	 */
	public void actionPerformed(ActionEvent e) {
	}
}
