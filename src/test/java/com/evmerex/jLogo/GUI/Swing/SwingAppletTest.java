/*
 * Starts the Swing applet inside a plain JFrame with a fake host, then polls its journal until the
 * text passed as editeur_Texte has printed. The host answers the two editor parameters from its
 * arguments and gives applets/ as both document and code base. The test then checks that the
 * editor's file printed before the command, and that the editor holds its procedure.
 */
package com.evmerex.jLogo.GUI.Swing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.io.File;
import java.lang.reflect.Proxy;
import java.net.URL;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The Swing applet started as a host starts it (init, start) with the parameters and document
 * base of applets/swing.jnlp.
 */
public class SwingAppletTest {

    /** The host of an applet whose document base is applets/, with these two parameters. */
    public static AppletStub hote(String editeurURL, String editeurTexte) throws Exception {
        // The relative path resolves against the directory the tests run from.
        final URL base = new File("applets/").toURI().toURL();
        // A dynamic proxy: every call on the context returns null.
        final AppletContext contexte = (AppletContext) Proxy.newProxyInstance(SwingAppletTest.class.getClassLoader(),
            new Class[] { AppletContext.class }, (p, m, a) -> null);
        return new AppletStub() {
            public boolean isActive() { return true; }
            public URL getDocumentBase() { return base; }
            public URL getCodeBase() { return base; }
            public String getParameter(String nom) {
                // Any other parameter name gives null, as a host lacking that parameter would.
                return "editeur_URL".equals(nom) ? editeurURL : "editeur_Texte".equals(nom) ? editeurTexte : null;
            }
            public AppletContext getAppletContext() { return contexte; }
            public void appletResize(int w, int h) {}
        };
    }

    @Test(timeout = 40000)
    public void ouvreEditeurURLPuisLanceEditeurTexte() throws Exception {
        final jLogoApplet applet = new jLogoApplet();
        applet.setStub(hote("sample.jlogo", "RT 45 SQUARE 30 PRINT [editeur_Texte has run]"));
        // The frame is shown first, then init and start run in that order on the event thread.
        SwingUtilities.invokeAndWait(() -> {
            JFrame f = new JFrame();
            f.add(applet);
            f.setSize(800, 600);
            f.setVisible(true);
            applet.init();
            applet.start();
        });
        String journal = "";
        // No limit of its own: the test's 40-second timeout ends this loop if the text never
        // appears.
        while (!journal.contains("editeur_Texte has run")) {
            Thread.sleep(100);
            journal = applet._jLogo._txtJournal.getText();
        }
        // the editor's file ran first, so the command found its procedure
        assertTrue(journal.indexOf("sample.jlogo has run") < journal.indexOf("editeur_Texte has run"));
        // The journal is the failure message, so a failing run shows what was written.
        assertFalse(journal, journal.contains("know how"));
        assertTrue(applet._jLogo._txtEditeur.getText().contains("TO SQUARE :SIDE"));
    }
}
