package com.evmerex.jLogo.GUI.AWT;

import static org.junit.Assert.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.io.File;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.Locale;

import org.junit.Test;

/**
 * The AWT applet started as a host starts it, with an editeur_URL that can't be read.
 */
public class AwtAppletTest {

	/** The start-up text stays in the editor, unrun, and the command line runs what is typed. */
	@Test(timeout = 40000)
	public void sansEditeurURLLaLigneDeCommandeMarche() throws Exception {
		Locale.setDefault(Locale.ENGLISH);
		final URL base = new File("applets/").toURI().toURL();
		final jLogoApplet applet = new jLogoApplet();
		final AppletContext contexte = (AppletContext) Proxy.newProxyInstance(getClass().getClassLoader(),
			new Class[] { AppletContext.class }, (p, m, a) -> null);
		applet.setStub(new AppletStub() {
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return base; }
			public URL getCodeBase() { return base; }
			public String getParameter(String nom) {
				return "editeur_URL".equals(nom) ? "missing.jlogo"
					: "editeur_Texte".equals(nom) ? "PRINT [editeur_Texte has run]" : null;
			}
			public AppletContext getAppletContext() { return contexte; }
			public void appletResize(int w, int h) {}
		});
		Frame f = new Frame();
		f.add(applet);
		f.setSize(800, 600);
		applet.init();
		f.setVisible(true);
		jLogoPanel p = (jLogoPanel) applet.getComponent(0);
		while (!p.getEditeur().contains("editeur_Texte")) Thread.sleep(100);
		TextField commande = (TextField) AwtFrameTest.texte(p, TextField.class, true);
		TextArea journal = (TextArea) AwtFrameTest.texte(p, TextArea.class, false);
		EventQueue.invokeAndWait(() -> commande.setText("PRINT 6 * 7"));
		commande.dispatchEvent(new ActionEvent(commande, ActionEvent.ACTION_PERFORMED, "PRINT 6 * 7"));
		while (!journal.getText().contains("42")) Thread.sleep(100);
		assertTrue(journal.getText(), !journal.getText().contains("editeur_Texte has run"));
		f.dispose();
	}
}
