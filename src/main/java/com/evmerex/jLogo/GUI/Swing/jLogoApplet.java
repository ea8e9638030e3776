/*
 * Hosts the jLogo panel as an applet and answers the panel's jLogoPapa callbacks, mostly by
 * writing to the browser status line. init must run before start: init sets the system look and
 * feel and puts a new jLogoPanel in the content pane, and start then initialises that panel. start
 * also reads the editeur_URL and editeur_Texte applet parameters. A separate thread waits until
 * the panel is ready before it opens and analyses the editor document or runs the text as a
 * command.
 */
package com.evmerex.jLogo.GUI.Swing;

import java.awt.Container;
import java.awt.Frame;
import java.awt.GridLayout;
import java.net.URL;

import javax.swing.JApplet;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 *  jLogoApplet
 *
 *    Cette classe est l'interface pour utiliser jLogo comme une applet.
 *    Le panneau jLogo est accessible au travers de l'attribut _jLogo.
 *
 */
public class jLogoApplet extends JApplet implements jLogoPapa {
    public static final String copyright = "jLogoApplet.Swing v1.0" ;

    /**
     * The panel calls these jLogoPapa hooks. The status message changes depending on whether the
     * editor is being studied.
     */
    public void estDansEditeur(boolean vrai) {
        showStatus( (vrai ? "Tapez vous commandes et fonctions." : "Tapez vos commandes") ) ;
    }
    
    public void editeurClean(boolean vrai) {
    }
    
    /**
     * Always answers true. Under the jLogoPapa contract, true tells the panel not to stop its save
     * process.
     */
    public boolean saveEditeurIfNeeded() {
        return true ;
    }

    public void debutAnalyse() {
        showStatus("Analyse en cours...") ;
    }
    
    public void finAnalyse() {
        showStatus("Analyse terminée.") ;
    }

    /**
     * Returns null, which the jLogoPapa contract uses to mean that no URL could be obtained.
     */
    public URL askURL(String q, boolean cancel) {
        return null ;
    }
    
    /**
     * Walks up the container chain from the applet and returns the first Frame ancestor, or null
     * if the chain ends without one.
     */
    public Frame getFrame() {
        Container papa = this ;
        while( papa != null ) {
            if ( papa instanceof Frame)
                break ;
            papa = papa.getParent() ;
        }
        if ( papa != null )
            return (Frame)papa ;

        return null ;	
    }
    
    /**
     *  init()
     *    Create panel and do local stuff.
     */ 
    public void init() {
        String className = UIManager.getSystemLookAndFeelClassName();
        try {
            UIManager.setLookAndFeel(className);
        } catch (UnsupportedLookAndFeelException exc) {
            System.err.println("Warning: UnsupportedLookAndFeel: " + className);
        } catch (Exception exc) {
            System.err.println("Error loading " + className + ": " + exc);
        }

        getContentPane().removeAll() ;

        System.out.println("Init dit Bonjour !!!") ;
        _jLogo = new jLogoPanel() ;
        // A 1x1 grid makes the single panel fill the whole content pane.
        getContentPane().setLayout(new GridLayout(1,1)) ;
        getContentPane().add(_jLogo) ;
    }
    jLogoPanel _jLogo;

    /**
     *  start()
     *    Initialise le panneau et traite les paramètres de l'applet.
     */
    public void start() {
        URL base = this.getDocumentBase() ;

        System.out.println("start aussi...") ;
        // Needs init to have run, because _jLogo is created there. The panel gets this applet as
        // its jLogoPapa, the page base for resolving relative URLs, and the current size.
        _jLogo.init( this, base, false, getSize() ) ;
        System.out.println("... and helloWorld says now jLogo !!!") ;
        _isStarted = true ;

        // récupérer les paramètres
        String urlEdi = getParameter("editeur_URL") ;
        URL docAFaire = null ;
        if ( urlEdi != null )
            try{
                docAFaire = new URL (base , urlEdi ) ;
            } catch (Exception e) {
                docAFaire = null ;
            }
        final String editeurURL = urlEdi ;
        final String texte = getParameter("editeur_Texte") ;

        // Dans un thread à part : attendre que le panneau soit prêt
        // avant d'ouvrir l'éditeur ou d'analyser le texte.
        new Thread() {
            public void run() {
                validate() ;
                try {
                    sleep(100) ;
                } catch (InterruptedException e) {
                }
                // If both parameters are given, the editor URL is opened and analysed before the
                // text command runs.
                if ( editeurURL != null ) {
                    // Polls every 100 ms until the panel reports ready. Interruptions are ignored,
                    // so the loop only ends once the panel is ready.
                    while( !_jLogo.isReady() ) {
                        try{
                            sleep(100) ;
                        } catch(InterruptedException e) {
                        }
                    }
                    System.out.println(editeurURL) ;
                    _jLogo._logo.ouvre(editeurURL) ;
                    _jLogo._logo.analyseEditeur() ;
                }
                if ( texte != null ) {
                    while( !_jLogo.isReady() ) {
                        try{
                            sleep(100) ;
                        } catch(InterruptedException e) {
                        }
                    }
                    _jLogo._logo.analyserCommande(texte) ;
                }
            } ;
        }.start() ;
    }

    public String info() {
        return copyright ;
    }


    boolean _isStarted ;

    private final void initFields() {
        _isStarted = false ;
    }
        
    public jLogoApplet() {
        initFields() ;
    }
}
