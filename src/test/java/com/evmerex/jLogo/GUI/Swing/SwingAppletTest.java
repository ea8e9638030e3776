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

    @Test(timeout = 40000)
    public void ouvreEditeurURLPuisLanceEditeurTexte() throws Exception {
        final URL base = new File("applets/").toURI().toURL();
        final jLogoApplet applet = new jLogoApplet();
        final AppletContext contexte = (AppletContext) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[] { AppletContext.class }, (p, m, a) -> null);
        applet.setStub(new AppletStub() {
            public boolean isActive() { return true; }
            public URL getDocumentBase() { return base; }
            public URL getCodeBase() { return base; }
            public String getParameter(String nom) {
                return "editeur_URL".equals(nom) ? "sample.jlogo"
                    : "editeur_Texte".equals(nom) ? "RT 45 SQUARE 30 PRINT [editeur_Texte has run]" : null;
            }
            public AppletContext getAppletContext() { return contexte; }
            public void appletResize(int w, int h) {}
        });
        SwingUtilities.invokeAndWait(() -> {
            JFrame f = new JFrame();
            f.add(applet);
            f.setSize(800, 600);
            f.setVisible(true);
            applet.init();
            applet.start();
        });
        String journal = "";
        while (!journal.contains("editeur_Texte has run")) {
            Thread.sleep(100);
            journal = applet._jLogo._txtJournal.getText();
        }
        // the editor's file ran first, so the command found its procedure
        assertTrue(journal.indexOf("sample.jlogo has run") < journal.indexOf("editeur_Texte has run"));
        assertFalse(journal, journal.contains("know how"));
        assertTrue(applet._jLogo._txtEditeur.getText().contains("TO SQUARE :SIDE"));
    }
}
