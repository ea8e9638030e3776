package com.evmerex.jLogo.Brain;

import static org.junit.Assert.*;

import com.evmerex.jLogo.GUI.jLogoDessin;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Saves a drawing made by a Tortue on a real jLogoDessin (needs a DISPLAY, e.g. Xvfb) as GIF and
 * as PDF, the way File > Save image does.
 */
public class ExportTest {
	static jLogoDessin dessin;
	static volatile int arrets;
	@ClassRule
	public static TemporaryFolder dossier = new TemporaryFolder();

	// Waits until the drawing thread has found the queue empty twice after this call.
	static void attend() throws InterruptedException {
		int n = arrets;
		while (arrets < n + 2)
			Thread.sleep(50);
	}

	@BeforeClass
	public static void dessine() throws Exception {
		Tortue t = new Tortue(0);
		EspaceDeTravailjLogo.__tortueEnCours.addElement(t);
		EspaceDeTravailjLogo.__tortueEnCours.addElement(new Dimension());
		EspaceDeTravailjLogo.__lesTortues.addElement(t);
		dessin = new jLogoDessin(stop -> { if (!stop) arrets++; });
		Frame cadre = new Frame();
		cadre.add(dessin);
		cadre.pack();
		dessin.demarre();
		attend();
		// The first six paints of the program recentre the turtles; use them up before drawing.
		for (int i = 0; i < 6; i++)
			dessin.paint(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).getGraphics());
		attend();
		// Background 107 as jLogo.setFColor sets it: on the canvas and as a turtle -1 order.
		Color fond = jCouleurs.getCouleur(107);
		dessin.setBackground(fond);
		EspaceDeTravailjLogo.__ordresDessin.addElement(new jPrimTortue(-1, 2, fond, 0, 0, 0, 0, 0, 0, null, null, 0, 0, 0.0, true, true));
		// A square left of the centre in blue, then a spiral with a new colour on each side.
		for (int i = 0; i < 4; i++) {
			t.tourne(90);
			t.deplace(100);
		}
		for (int i = 1; i < 12; i++) {
			t.fCouleur(20 * i);
			t.deplace(8 * i);
			t.tourne(90);
		}
		attend();
	}

	@Test
	public void gifHasTheDrawingsPixels() throws Exception {
		File f = new File(dossier.getRoot(), "dessin.gif");
		dessin.saveGIF(f.getPath(), true);
		BufferedImage lu = ImageIO.read(f);
		Dimension d = dessin.getSize();
		BufferedImage vu = new BufferedImage(d.width, d.height, BufferedImage.TYPE_INT_RGB);
		dessin.paint(vu.getGraphics());
		assertEquals(d.width, lu.getWidth());
		assertEquals(d.height, lu.getHeight());
		for (int y = 0; y < d.height; y++)
			for (int x = 0; x < d.width; x++)
				assertEquals(x + "," + y, vu.getRGB(x, y) & 0xFFFFFF, lu.getRGB(x, y) & 0xFFFFFF);
	}

	// 256 colours in noise fill the 4096 LZW codes many times over; a 257th colour is refused.
	@Test
	public void gifColourAndCodeLimits() throws Exception {
		BufferedImage im = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
		Random r = new Random(5);
		for (int y = 0; y < 200; y++)
			for (int x = 0; x < 300; x++)
				im.setRGB(x, y, r.nextInt(256) * 1000);
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		new GIFEncoder(im).Write(os);
		BufferedImage lu = ImageIO.read(new ByteArrayInputStream(os.toByteArray()));
		for (int y = 0; y < 200; y++)
			for (int x = 0; x < 300; x++)
				assertEquals(x + "," + y, im.getRGB(x, y), lu.getRGB(x, y));
		im.setRGB(0, 0, 0x123456);
		try {
			new GIFEncoder(im);
			fail("257 colours");
		}
		catch (AWTException e) {
		}
	}

	@Test
	public void pdfParsesAndMatchesTheDrawing() throws Exception {
		File f = new File(dossier.getRoot(), "dessin.pdf");
		dessin.savePDF(f.getPath(), true);
		String pdf = new String(Files.readAllBytes(f.toPath()), StandardCharsets.ISO_8859_1);

		// xref: every object n starts at its offset, and every reference names one of them.
		Matcher m = Pattern.compile("startxref \n(\\d+)").matcher(pdf);
		assertTrue(m.find());
		int xref = Integer.parseInt(m.group(1));
		m = Pattern.compile("xref \n0 (\\d+) \n").matcher(pdf);
		assertTrue(m.find(xref) && m.start() == xref);
		int n = Integer.parseInt(m.group(1));
		for (int i = 1; i < n; i++) {
			int offset = Integer.parseInt(pdf.substring(m.end() + 20 * i, m.end() + 20 * i + 10));
			assertTrue(i + " 0 obj", pdf.startsWith(i + " 0 obj", offset));
		}
		m = Pattern.compile("(\\d+) 0 R\\b").matcher(pdf);
		while (m.find())
			assertTrue(m.group(), Integer.parseInt(m.group(1)) < n);

		// The content: colours in 0-1, a current point before each lineto, one turtle only.
		String[] ops = pdf.substring(pdf.indexOf("stream \n") + 8, pdf.indexOf("endstream")).trim().split("\\s+");
		boolean point = false;
		int turtles = 0, firstL = -1;
		for (int i = 0; i < ops.length; i++) {
			String op = ops[i];
			if (op.equalsIgnoreCase("rg"))
				for (int k = 1; k <= 3; k++)
					assertTrue(ops[i - k], Float.parseFloat(ops[i - k]) >= 0 && Float.parseFloat(ops[i - k]) <= 1);
			if (op.equals("m"))
				point = true;
			if (op.equals("l")) {
				assertTrue("lineto " + i + " without a current point", point);
				if (firstL < 0)
					firstL = i;
			}
			if (op.equals("S") || op.equals("f"))
				point = false;
			if (op.equals("h"))
				turtles++;
		}
		assertEquals(1, turtles);
		// The square, in the turtle's first colour blue, goes left from the centre: x falls to 100.
		String debut = String.join(" ", Arrays.copyOfRange(ops, 0, firstL + 1));
		assertTrue(debut, debut.endsWith("0.0 0.0 1.0 RG 0.0 0.0 1.0 rg 200 150 m 100 150 l"));
	}

	// In a missing folder the PDF's one error is told, and nothing is written after it.
	@Test
	public void pdfDansUnDossierAbsent() throws Exception {
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		PrintStream avant = System.err;
		System.setErr(new PrintStream(err, true));
		try {
			dessin.savePDF(new File(dossier.getRoot(), "absent/dessin.pdf").getPath(), true);
		}
		finally {
			System.setErr(avant);
		}
		assertTrue(err.toString(), err.toString().contains("FileNotFoundException") && !err.toString().contains("NullPointerException"));
	}
}
