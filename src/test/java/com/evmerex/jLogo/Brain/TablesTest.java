package com.evmerex.jLogo.Brain;

import static org.junit.Assert.*;

import com.evmerex.jLogo.GUI.Swing.Session;

import java.net.URL;
import java.util.HashSet;
import java.util.Locale;
import java.util.Vector;

import org.junit.Test;

/**
 * The English and French tables as jLogo loads them from the class path: every id the code
 * registers or reads has its name or text, and every error text holds exactly the %0 %1 %2 its
 * call sites fill. Then the Swing program (needs a DISPLAY) in the language of its locale.
 */
public class TablesTest {
	// Ids registered by jLogo.primitivesInit (1200 is added by jMessages), then the note names of
	// musiqueInit.
	static final int[][] PRIMITIVES = {{1, 57}, {60, 65}, {100, 120}, {200, 206}, {300, 303}, {305, 307},
		{400, 406}, {500, 516}, {600, 613}, {700, 722}, {800, 809}, {900, 904}, {1000, 1002}, {1100, 1106},
		{1200, 1200}, {1300, 1318}, {1349, 1361}};
	// Values passed by the call sites of each error id (10: the trace filled by jLogoException),
	// -1 for an id never used.
	static final int[] VALEURS = {0, 1, 1, 1, 1, 0, 2, 1, 1, 0, 2, 1, 0, -1, 0, 2, 0, 3, 2, 1, 1, 1, 1, -1, -1,
		1, 1, 2, 2, 0, 1};
	static final int[] GUI = {0, 1, 2, 3, 4, 5, 6, 7, 8, 10, 11, 12, 13, 59, 60, 61, 62, 63, 64, 65, 66, 67, 68,
		69, 70, 100, 101, 102, 103, 500, 501, 502, 503, 504, 505, 506, 507, 508, 509, 550, 551, 552, 553, 554,
		555, 556, 557, 558, 600, 601, 602, 603, 604, 605, 606, 650, 651, 652, 700, 1000, 1001, 1002, 1003, 1006,
		1007, 1008, 1009, 1010, 1011, 1012};
	// Swing menu items told apart by their label in jLogoApp.actionPerformed.
	static final int[] MENUS = {501, 502, 503, 504, 505, 506, 507, 551, 552, 553, 554, 555, 556, 557, 558, 601,
		602, 603, 604, 605, 606};

	static void charge(String lg) {
		jLogo.theErrors = 0;
		jLogo.lisConstantesTexte(TablesTest.class.getResource("/texte/" + lg + "/Errors.txt"),
			TablesTest.class.getResource("/texte/" + lg + "/GUI.txt"),
			TablesTest.class.getResource("/texte/" + lg + "/Primitives.txt"), false);
		assertEquals(lg, 0, jLogo.theErrors);
	}

	@Test
	public void chaqueIdASonTexte() {
		try {
			for (String lg : new String[] {"en", "fr"}) {
				charge(lg);
				HashSet<Object> noms = new HashSet<Object>();
				for (int[] r : PRIMITIVES)
					for (int id = r[0]; id <= r[1]; id++) {
						Vector v = jMessages.disPrimitive(id);
						assertFalse(lg + " primitive " + id, v.isEmpty());
						for (Object o : v) {
							String nom = (String) o;
							// Note names are words for NOTE, not primitives ("RE" is also BACK in French).
							assertTrue(lg + " twice: " + nom, id > 1300 || noms.add(nom));
							assertFalse(lg + " operator or number: " + nom, new Operateur(nom).estUnOperateur()
								|| new Nombre(nom).estUnNombre() || "\":".indexOf(nom.charAt(0)) >= 0);
						}
					}
				for (int id = 0; id < VALEURS.length; id++) {
					if (VALEURS[id] < 0) continue;
					String s = jMessages.disException(id);
					assertFalse(lg + " error " + id, "".equals(s));
					for (int k = 0; k < 3; k++)
						assertEquals(lg + " error " + id + " %" + k, k < VALEURS[id], s.indexOf("%" + k) >= 0);
				}
				HashSet<String> labels = new HashSet<String>();
				for (int id : GUI) {
					String s = jMessages.disInterface(id);
					assertFalse(lg + " GUI " + id + ": " + s, "".equals(s) || s.matches(".*&[A-Za-z]+;.*"));
				}
				for (int id : MENUS)
					assertTrue(lg + " menu " + id + " twice", labels.add(jMessages.disInterface(id)));
				// The text-style words are Logo words, told apart from each other and from primitives.
				for (int id = 59; id <= 61; id++)
					assertTrue(lg + " style word " + id, jMessages.disInterface(id).matches("[A-Z]+")
						&& noms.add(jMessages.disInterface(id)));
			}
		}
		finally {
			// The tables are static: give back those of the running program's language.
			charge(anglais() ? "en" : "fr");
		}
	}

	// Loaded on their own threads as the AWT applet loads them, tables that cannot be opened are
	// marked and their readers do not wait for them.
	@Test(timeout = 10000)
	public void tablesIntrouvablesEnTaches() throws Exception {
		try {
			jLogo.theErrors = 0;
			URL absent = new URL("file:/absent/Primitives.txt");
			jLogo.lisConstantesTexte(absent, absent, absent, true);
			while (jLogo.theErrors != 7)
				Thread.sleep(20);
			assertTrue(jMessages.disPrimitive(1).isEmpty());
		}
		finally {
			charge(anglais() ? "en" : "fr");
		}
	}

	static boolean anglais() {
		return Locale.getDefault().getLanguage().equals(Locale.ENGLISH.getLanguage());
	}

	// The square turns clockwise, and an error inside a procedure tells where it happened.
	@Test
	public void leProgrammeParleSaLangue() throws Exception {
		boolean en = anglais();
		assertEquals("[50 0]\n", Session.run(en ? "CS REPEAT 4 [FD 100 RT 90] RT 90 FD 50 SHOW POS"
			: "VE REPETE 4 [AV 100 TD 90] TD 90 AV 50 MONTRE POS"));
		Session.run(en ? "TO ESSAITABLES :N" : "POUR ESSAITABLES :N");
		Session.run(en ? "SHOW 1 / :N" : "MONTRE 1 / :N");
		Session.run(en ? "END" : "FIN");
		assertEquals(en ? "Division by zero (in ESSAITABLES, line 1)\n"
			: "Division par z\u00e9ro (dans ESSAITABLES, ligne 1)\n", Session.run("ESSAITABLES 0"));
	}
}
