/*
 * Runs jLogo as an applet. init clears the applet, reads the editeur_URL and editeur_Texte
 * parameters, resolves the URL against the document base, and fills the applet with a single
 * jLogoPanel that gets the applet itself as its parent. The state field drives paint: -1 before
 * init shows a loading message, small non-negative values select an error message, and the 1000
 * set by init draws nothing. Most jLogoPapa callbacks are empty, askURL always returns null, and
 * getFrame walks up the component tree.
 */
package com.evmerex.jLogo.GUI.AWT;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.net.URL;

/**
 * Applet <b>jLogo</b>.<br>
 * <br>
 * jLogoApplet supporte les paramètres suivants :<br>
 * 		- <b>editeur_URL</b> url relative (à la base du document) du fichier éditeur à charger<br>
 * 		- <b>editeur_Texte</b> texte global du fichier éditeur<br>
 */
public class jLogoApplet extends Applet implements jLogoPapa {
    static final public String copyright="jLogoApplet.AWT v1.1";
    int state=-1;
    
    public String info() {
    	return copyright;
    }

    public void editeurChanged(boolean modifie) {
    }
    
    public URL askURL(String title,boolean saveMode,String extens) {
        return null;
    }
    
    /**
     * Callers get null when no ancestor, the applet itself included, is a Frame.
     */
    public Frame getFrame() {
        // essayons de remonter la chaine parentale jusqu'a ce que cela
        // soit impossible ou que l'on a trouvé une "Frame"
        Component composante=this;
        do {
            if (composante instanceof Frame) break;
            composante=composante.getParent();
        } while (composante!=null);
    
        if (composante!=null) {
            return (Frame)composante;
        }
    
        // si pas de "Frame" trouvée on retourne null
        return null;
    }
    
    public void tortue2stop(boolean onOff) {
    }
    
    public void ecoute(boolean isStoped,boolean estDansEditeur) {
    }
    
    public void sauve(String texte) {
    }

    public void init()
    {
        // Clears any components from an earlier init so that only one panel is present afterwards.
        removeAll();
        
        setBackground(Color.white);
        
        repaint();
        
        
        URL base=this.getDocumentBase();
        String fichier=this.getParameter("editeur_URL");
        URL fichier_editeur=null;
        
        // Without editeur_URL the panel gets a null URL, and a value that cannot be resolved is
        // also turned into null instead of stopping init.
        if (fichier!=null) {
            try {
                fichier_editeur=new URL(base,fichier);
            } catch (Exception e) {
                fichier_editeur=null;
            }
        }
        
        String editeur_texte=this.getParameter("editeur_Texte");
        
        // 1000 lies past every error index, so from here on paint draws neither the loading text
        // nor an error message.
        state=1000;
        
        // A 1x1 grid makes the panel fill the whole applet.
        this.setLayout(new GridLayout(1,1));
        this.add(new jLogoPanel(this,fichier_editeur,editeur_texte,base,true));
        this.repaint();
        
        System.out.println("HelloWorld says jLogo");
    }
    public void paint(Graphics g)
    {
        final Font oldFont=g.getFont();
        final String[] erreurs={"No Parameter 'erreurs'","Can't reach file for 'erreurs'",
                        "No Parameter 'interface'","Can't reach file for 'interface'","No Parameter 'primitives'",
                        "Can't reach file for 'primitives'"};
        
        // state is -1 until init runs, so only the loading text is drawn then.
        if (state<0) {
            g.setFont(new Font(oldFont.getName(),Font.BOLD,18));
            g.drawString("Initialisation en cours...",30,30);
        } else if (state<=erreurs.length) {
            g.setColor(Color.red);
            g.setFont(new Font(oldFont.getName(),Font.BOLD,18));
            g.drawString(erreurs[state],30,30);
        }
    }
}
