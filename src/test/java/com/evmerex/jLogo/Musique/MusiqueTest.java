package com.evmerex.jLogo.Musique;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.evmerex.jLogo.GUI.Swing.Session.mot;

import com.evmerex.jLogo.Brain.jLogo;
import com.evmerex.jLogo.Brain.jLogoBrain;
import com.evmerex.jLogo.Brain.jMessages;
import com.evmerex.jLogo.GUI.Swing.Session;

import java.awt.Container;
import java.lang.management.ManagementFactory;
import java.lang.management.ThreadInfo;
import java.lang.management.ThreadMXBean;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Music in the Swing program: jLogo's musiqueInit opens the session of the stand-in for the
 * music classes and builds jLogoQTMusicien, whose voices play on their own threads.
 */
public class MusiqueTest {

	static JButton bouton(Container c, String texte) {
		return (JButton) Session.trouve(c, JButton.class, texte);
	}

	/** Runs a line on its own thread, so that the button is watched while the line runs. */
	static Thread lance(String ligne) {
		Thread t = new Thread(() -> {
			try { Session.run(ligne); } catch (Exception e) { throw new RuntimeException(e); }
		});
		t.start();
		return t;
	}

	static boolean attendsBouton(JButton b, boolean allume) throws InterruptedException {
		for (int i = 0; i < 50 && b.isEnabled() != allume; i++) Thread.sleep(20);
		return b.isEnabled() == allume;
	}

	/** Before any music, Stop music is off. */
	@BeforeClass
	public static void auDepart() throws Exception {
		assertTrue(attendsBouton(bouton(Session.panel(), jMessages.disInterface(5)), false));
	}

	/** Notes queued on voice 0 are played, with Stop music on meanwhile, and waiting for them returns after them. */
	@Test(timeout = 60000)
	public void laVoie0JoueEtLAttenteRevient() throws Exception {
		JButton stop = bouton(Session.panel(), jMessages.disInterface(5));
		String note = mot(1304) + " \"" + mot(1359) + " ";
		long debut = System.currentTimeMillis();
		Thread t = lance(note + note);
		assertTrue(attendsBouton(stop, true));
		t.join();
		assertEquals("fin", Session.run(mot(1315) + " " + mot(801) + " \"fin").trim());
		assertTrue(System.currentTimeMillis() - debut >= 1300);
		assertTrue(attendsBouton(stop, false));
	}

	/**
	 * The idle voices use no CPU; held notes wait, silent, for their release and waiting returns
	 * meanwhile; released they play, and Stop music empties the queue.
	 */
	@Test(timeout = 60000)
	public void lesVoiesAttendentSansTourner() throws Exception {
		JButton stop = bouton(Session.panel(), jMessages.disInterface(5));
		Session.run(mot(1305) + " 1 " + mot(1305) + " 0");
		ThreadMXBean mx = ManagementFactory.getThreadMXBean();
		long[] cpu = new long[2];
		for (int fois = 0; fois < 2; fois++) {
			for (ThreadInfo t : mx.dumpAllThreads(false, false))
				for (StackTraceElement e : t.getStackTrace())
					if (e.getClassName().endsWith("jQTjoueur")) { cpu[fois] += mx.getThreadCpuTime(t.getThreadId()); break; }
			Thread.sleep(500);
		}
		assertTrue(cpu[1] - cpu[0] < 50_000_000L);

		String notes = mot(1304) + " 60 " + mot(1304) + " 62 " + mot(1304) + " 64 ";
		String tenue = mot(1316) + " " + mot(612) + " " + notes + mot(1315) + " " + mot(801) + " " + mot(1317);
		assertEquals(mot(612), Session.run(tenue).trim());
		Thread.sleep(300);
		assertFalse(stop.isEnabled());
		Thread t = lance(mot(1316) + " " + mot(613));
		assertTrue(attendsBouton(stop, true));
		SwingUtilities.invokeAndWait(stop::doClick);
		assertTrue(attendsBouton(stop, false));
		t.join();
		assertEquals("fin", Session.run(mot(1315) + " " + mot(801) + " \"fin").trim());
	}

	/** Instruments are numbered 1-128 with the General MIDI names, and chosen by name. */
	@Test(timeout = 60000)
	public void lesInstrumentsOntLeursNomsGeneralMidi() throws Exception {
		assertEquals("Acoustic Grand Piano", Session.run(mot(801) + " " + mot(1308) + " 1").trim());
		assertEquals("Violin", Session.run(mot(1301) + " 41 " + mot(801) + " " + mot(1302)).trim());
		assertEquals("Gunshot", Session.run(mot(1301) + " [Gunshot] " + mot(801) + " " + mot(1302)).trim());
	}

	/** Without the session, jLogo keeps the plain musicien: its notes are silent and waiting for them returns. */
	@Test(timeout = 60000)
	public void sansSessionLAttenteRevient() throws Exception {
		jLogo logo = Session.panel()._logo;
		jLogoBrain cerveau = new jLogoBrain(logo, mot(1304) + " 60 " + mot(1315), false, new jLogoMusicien(logo), Session.panel());
		cerveau.join(5000);
		assertFalse(cerveau.isAlive());
	}
}
