/*
 * Implements ActionListener with an empty actionPerformed, so received action events are ignored.
 */
package com.evmerex.jLogo.GUI.Swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionAdapter implements ActionListener {

    public void actionPerformed(ActionEvent e) {
    }

}
