package com.evmerex.jLogo.GUI.AWT;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.evmerex.jLogo.GUI.Swing.Session.mot;

import com.evmerex.jLogo.Brain.EspaceDeTravailjLogo;
import com.evmerex.jLogo.GUI.jLogoDessin;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.MenuItem;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.TextArea;
import java.awt.TextComponent;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.Locale;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The AWT program as its main starts it (jLogoFrame), from a working folder holding an
 * INIT.JLOGO; lines are typed in the command field and run with Actions > Run. Needs a DISPLAY.
 */
public class AwtFrameTest {

	static jLogoFrame frame;
	static File dossier;
	static String editeurAuDepart, journalAuDepart;
	static BufferedImage ecranAuDepart;

	@BeforeClass
	public static void demarre() throws Exception {
		Locale.setDefault(Locale.ENGLISH);
		dossier = Files.createTempDirectory("jlogo-awt").toFile();
		ecris("INIT.JLOGO", "TO SQUARE :c\nREPEAT 4 [FD :c RT 90]\nEND\nSQUARE 100 PRINT [init done]\n");
		System.setProperty("user.dir", dossier.getPath());
		// as jLogoApp.main starts it
		frame = new jLogoFrame();
		frame.show();
		frame.repaint();
		// INIT.JLOGO runs once the drawing area has its size
		for (int i = 0; i < 200 && !texte(frame, TextArea.class, false).getText().contains("init done"); i++) attends();
		// the drawing thread puts the square on screen a little later
		Component d = dessin(frame);
		for (int i = 0; i < 20 && !carreALEcran(ecranAuDepart = new Robot().createScreenCapture(new Rectangle(d.getLocationOnScreen(), d.getSize()))); i++)
			Thread.sleep(250);
		editeurAuDepart = frame._logoPanel.getEditeur();
		journalAuDepart = texte(frame, TextArea.class, false).getText();
	}

	@AfterClass
	public static void ferme() {
		frame.dispose();
	}

	static void ecris(String nom, String texte) throws Exception {
		Files.write(new File(dossier, nom).toPath(), texte.getBytes("UTF-8"));
	}

	/** The first text component of that kind: the journal is the one that is not editable. */
	static TextComponent texte(Container c, Class<?> classe, boolean editable) {
		for (Component x : c.getComponents()) {
			if (classe.isInstance(x) && ((TextComponent) x).isEditable() == editable) return (TextComponent) x;
			TextComponent t = (x instanceof Container) ? texte((Container) x, classe, editable) : null;
			if (t != null) return t;
		}
		return null;
	}

	static Component dessin(Container c) {
		for (Component x : c.getComponents()) {
			Component d = (x instanceof jLogoDessin) ? x : (x instanceof Container) ? dessin((Container) x) : null;
			if (d != null) return d;
		}
		return null;
	}

	static void attends() throws InterruptedException {
		long fin = System.currentTimeMillis() + 20000;
		do Thread.sleep(50);
		while (EspaceDeTravailjLogo.__leCerveau.getValue() != null && System.currentTimeMillis() < fin);
		Thread.sleep(200);
	}

	static void menu(MenuItem item) throws Exception {
		EventQueue.invokeAndWait(() -> frame.actionPerformed(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, "")));
	}

	/** Types the line in the command field and picks Actions > Run. */
	static void tape(String ligne) throws Exception {
		EventQueue.invokeAndWait(() -> texte(frame, TextField.class, true).setText(ligne));
		menu(frame.menuActionsExecuter);
		attends();
	}

	/**
	 * INIT.JLOGO of the working folder (prefix) is loaded into the editor and run at start, and its
	 * square, drawn from the centre, is on screen.
	 */
	@Test(timeout = 60000)
	public void initDuDossierEstDansLEditeurEtLance() throws Exception {
		assertEquals("TO SQUARE :c\nREPEAT 4 [FD :c RT 90]\nEND\nSQUARE 100 PRINT [init done]\n", editeurAuDepart);
		assertTrue(journalAuDepart, journalAuDepart.contains("init done"));
		assertTrue(carreALEcran(ecranAuDepart));
	}

	/** The middles of the top and right sides of INIT.JLOGO's square, drawn from the centre. */
	static boolean carreALEcran(BufferedImage ecran) {
		int x = ecran.getWidth() >> 1, y = ecran.getHeight() >> 1, fond = ecran.getRGB(5, 5);
		return ecran.getRGB(x + 50, y - 100) != fond && ecran.getRGB(x + 100, y - 50) != fond;
	}

	/** LOAD of a file named without a folder opens it from the working folder. */
	@Test(timeout = 60000)
	public void chargeUnFichierRelatifAuDossier() throws Exception {
		ecris("autre.jlogo", "PRINT [autre]\n");
		tape(mot(903) + " [autre.jlogo]");
		assertEquals("PRINT [autre]\n", frame._logoPanel.getEditeur());
	}

	/** File > Save while the editor is shown writes what the editor holds now. */
	@Test(timeout = 60000)
	public void enregistrerEcritLEditeurTelQuIl() throws Exception {
		ecris("edite.jlogo", "PRINT [1]\n");
		tape(mot(903) + " [edite.jlogo]");
		EventQueue.invokeAndWait(() -> ((TextArea) texte(frame, TextArea.class, true)).append("PRINT [2]\n"));
		menu(frame.menuFichierEnregistrer);
		assertEquals("PRINT [1]\nPRINT [2]\n", new String(Files.readAllBytes(new File(dossier, "edite.jlogo").toPath()), "UTF-8"));
		menu(frame.menuActionsSort);
	}

	/**
	 * A READLIST ended by Stop leaves the command line with one listener, as before the read: a
	 * second one would also hand each later Return's emptied line to a read that begins.
	 */
	@Test(timeout = 60000)
	public void uneLectureArreteeLaisseUnSeulEcouteur() throws Exception {
		TextField ligne = (TextField) texte(frame, TextField.class, true);
		EventQueue.invokeAndWait(() -> ligne.setText(mot(801) + " " + mot(807)));
		menu(frame.menuActionsExecuter);
		while (ligne.getActionListeners().length == 0) Thread.sleep(50);
		menu(frame.menuActionsStop);
		attends();
		assertEquals(1, ligne.getActionListeners().length);
	}

	/** The console size set by SETTEXTSIZE stays on the journal when the screen is switched. */
	@Test(timeout = 60000)
	public void laTailleDuTexteResteApresEcranTexte() throws Exception {
		tape(mot(44) + " 20");
		tape(mot(22));
		assertEquals(20, texte(frame, TextArea.class, false).getFont().getSize());
	}

	/**
	 * Started from an install that lacks the primitives' names, the frame shows the fatal error
	 * screen naming that one missing file: two bands of text, the title and one line.
	 */
	@Test(timeout = 60000)
	public void ecranDErreurNommeLeFichierManquant() throws Exception {
		String[] chemins = System.getProperty("java.class.path").split(File.pathSeparator);
		URL[] urls = new URL[chemins.length];
		for (int i = 0; i < chemins.length; i++) urls[i] = new File(chemins[i]).toURI().toURL();
		ClassLoader sansPrimitives = new URLClassLoader(urls, ClassLoader.getPlatformClassLoader()) {
			@Override
			public URL getResource(String nom) {
				return nom.endsWith("/Primitives.txt") ? null : super.getResource(nom);
			}
		};
		Frame f = (Frame) sansPrimitives.loadClass(jLogoFrame.class.getName()).getConstructor().newInstance();
		Component p = f.getComponent(0);
		BufferedImage ecran = new BufferedImage(p.getWidth(), p.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics g = ecran.getGraphics();
		g.fillRect(0, 0, p.getWidth(), p.getHeight());
		EventQueue.invokeAndWait(() -> p.paint(g));
		f.dispose();
		int bandes = 0;
		boolean avant = false;
		for (int y = 0; y < ecran.getHeight(); y++) {
			boolean ecrit = false;
			for (int x = 0; x < ecran.getWidth(); x++) ecrit |= ecran.getRGB(x, y) != 0xFFFFFFFF;
			if (ecrit && !avant) bandes++;
			avant = ecrit;
		}
		assertEquals(2, bandes);
	}
}
