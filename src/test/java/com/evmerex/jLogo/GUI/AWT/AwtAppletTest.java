package com.evmerex.jLogo.GUI.AWT;

import static org.junit.Assert.assertTrue;

import com.evmerex.jLogo.GUI.Swing.SwingAppletTest;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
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
		final jLogoApplet applet = new jLogoApplet();
		applet.setStub(SwingAppletTest.hote("missing.jlogo", "PRINT [editeur_Texte has run]"));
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
