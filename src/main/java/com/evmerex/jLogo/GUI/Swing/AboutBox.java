/*
 * Shows a small undecorated AWT window with a title label above and an OK button below, centred on
 * the screen. The window listens to its own button and hides itself when the button is pressed.
 */
package com.evmerex.jLogo.GUI.Swing;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class AboutBox extends java.awt.Window implements ActionListener {
    
    protected Label  aboutText;
    protected Button okButton;
    
    /**
     * Hides the window rather than disposing of it, so the same instance can be shown again with
     * setVisible(true).
     */
    public void actionPerformed(ActionEvent ae) {
        setVisible(false);
    }
    
    public AboutBox(Window parent){
        super(parent);
        setLayout(new BorderLayout(15, 15));
        setFont(new Font("SansSerif", Font.BOLD, 14));
        
        aboutText = new Label("About jLogoApp");
        Panel textPanel = new Panel(new FlowLayout(FlowLayout.CENTER, 15, 15));
        textPanel.add(aboutText);
        add(textPanel, BorderLayout.NORTH);
        
        okButton = new Button("OK");
        Panel buttonPanel = new Panel(new FlowLayout(FlowLayout.CENTER, 15, 15));
        buttonPanel.add(okButton);
        okButton.addActionListener(this);
        add(buttonPanel, BorderLayout.SOUTH);
        
        // pack must run before centring, because the position below is computed from the packed
        // size; a 200x100 window on a 1920x1080 screen gets its corner at (860, 490).
        pack();
        
        Dimension scrnsize = Toolkit.getDefaultToolkit().getScreenSize();
        setLocation(scrnsize.width/2 - getSize().width/2, scrnsize.height/2 - getSize().height/2);
    }
    
}
