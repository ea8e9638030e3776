package com.evmerex.jLogo.GUI.Swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.evmerex.jLogo.GUI.Swing.Session.mot;
import static com.evmerex.jLogo.GUI.Swing.Session.trouve;

import com.evmerex.jLogo.Brain.EspaceDeTravailjLogo;
import com.evmerex.jLogo.Brain.jMessages;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import javax.swing.JButton;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The Swing program's menus, buttons and mouse, driven on the real jLogoApp and jLogoPanel.
 */
public class SwingAppTest {

    static jLogoApp app() {
        return (jLogoApp) SwingUtilities.getWindowAncestor(Session.panel());
    }

    static void edt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /** Actions > Stop turtle draws what is left of the queue at once, as the panel's button does. */
    @Test(timeout = 30000)
    public void stopTortueDuMenu() throws Exception {
        jLogoApp app = app();
        Session.run(mot(401) + " 400 [" + mot(1) + " 1]");
        for (int i = 0; i < 100 && !app.miStopTortue.isEnabled(); i++) Thread.sleep(20);
        assertTrue(EspaceDeTravailjLogo.__ordresDessin.size() > 100);
        edt(app.miStopTortue::doClick);
        for (int i = 0; i < 50 && EspaceDeTravailjLogo.__ordresDessin.size() > 0; i++) Thread.sleep(20);
        assertEquals(0, EspaceDeTravailjLogo.__ordresDessin.size());
    }

    /** The Help menu is in the bar and opens both help windows. */
    @Test(timeout = 30000)
    public void menuAide() throws Exception {
        jLogoApp app = app();
        assertTrue(Arrays.asList(app.getJMenuBar().getComponents()).contains(jLogoApp.helpMenu));
        edt(app.miReference::doClick);
        edt(app.miDocumentation::doClick);
        assertTrue(app._referenceAide.isShowing() && app._documentationAide.isShowing());
        edt(() -> { app._referenceAide.setVisible(false); app._documentationAide.setVisible(false); });
    }

    /** The inspector on the drawing queue is in the Actions menu and opens with a size. */
    @Test(timeout = 30000)
    public void inspecteurDesTortues() throws Exception {
        jLogoApp app = app();
        assertTrue(Arrays.asList(jLogoApp.actionMenu.getMenuComponents()).contains(app.miDebugTortue));
        edt(app.miDebugTortue::doClick);
        assertTrue(app.debuggerTortues.isShowing() && app.debuggerTortues.getWidth() > 100);
        edt(() -> app.debuggerTortues.setVisible(false));
    }

    /** Before any move the mouse is at the canvas corner; a click gives its place in turtle coordinates. */
    @Test(timeout = 30000)
    public void sourisEnCoordonneesTortue() throws Exception {
        jLogoPanel p = Session.panel();
        Component c = p._dessinTortues;
        int w = c.getWidth() >> 1, h = c.getHeight() >> 1;
        assertEquals(-w + " " + h, Session.run(mot(801) + " " + mot(1001)).trim());
        String[] sortie = new String[1];
        Thread t = new Thread(() -> {
            try { sortie[0] = Session.run(mot(801) + " " + mot(1000)); } catch (Exception e) { }
        });
        t.start();
        while (c.getMouseListeners().length == 0) Thread.sleep(20);
        edt(() -> {
            c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_MOVED, 0, 0, w + 30, h - 20, 0, false));
            c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, 0, w + 30, h - 20, 1, false));
        });
        Thread.sleep(300);
        edt(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, 0, 0, w + 30, h - 20, 1, false)));
        t.join();
        assertEquals("30 20", sortie[0].trim());
    }

    /**
     * Revert reloads the opened file, dropping the edits. LOAD of a file that cannot be read, SAVE
     * on a full device and LOAD of a name that forms no URL keep the edited text as changed, under
     * the file it came from, and the analysis ends.
     */
    @Test(timeout = 60000)
    public void revenirChargerEtSauverSansPerte() throws Exception {
        jLogoApp app = app();
        jLogoPanel p = Session.panel();
        File f = File.createTempFile("revenir", ".jlogo");
        f.deleteOnExit();
        try (FileWriter w = new FileWriter(f)) { w.write(mot(801) + " 1\n"); }
        edt(() -> {
            p._logo.ouvre(f.toURI().toString());
            p._txtEditeur.setText("x");
            p.vaDansEditeur(true);
            app.miRevert.doClick();
        });
        assertEquals(mot(801) + " 1\n", p.getEditeur());
        edt(() -> p._txtEditeur.setText("x"));
        Session.run(mot(903) + " [" + f.getPath() + "-absent]");
        assertEquals(f.toURI().toURL().toString(), p._logo.getEditeurNom());
        Session.run(mot(904) + " [/dev/full]");
        assertFalse(app._editeurIsCleaned);
        Session.run(mot(903) + " [zz:x]");
        assertEquals(null, EspaceDeTravailjLogo.__leCerveau.getValue());
        assertEquals("x", p.getEditeur());
        edt(() -> p.sortieEditeur(false));
    }

    /** Closing the window with a changed editor asks to save; after Cancel the window stays. */
    @Test(timeout = 30000)
    public void fermerPuisAnnulerGardeLaFenetre() throws Exception {
        jLogoApp app = app();
        jLogoPanel p = Session.panel();
        CountDownLatch ferme = new CountDownLatch(1);
        edt(() -> p._txtEditeur.setText("x"));
        EventQueue.invokeLater(() -> { app.dispatchEvent(new WindowEvent(app, WindowEvent.WINDOW_CLOSING)); ferme.countDown(); });
        JButton annuler = null;
        while (annuler == null) {
            Thread.sleep(20);
            for (Window w : Window.getWindows())
                if (w.isShowing() && w != app && annuler == null) annuler = (JButton) trouve(w, JButton.class, "Annuler");
        }
        edt(annuler::doClick);
        ferme.await();
        assertTrue(app.isShowing());
        edt(() -> { app.setVisible(true); p._txtEditeur.setText(""); app.editeurClean(true); });
    }

    /** A text the interpreter hands to the editor at start goes after what the editor holds. */
    @Test(timeout = 30000)
    public void texteAjouteALEditeur() throws Exception {
        jLogoPanel p = Session.panel();
        edt(() -> { p._txtEditeur.setText(""); p._logo.editeurInit(null, mot(801) + " 7"); });
        assertEquals("\n" + mot(801) + " 7", p.getEditeur());
        edt(() -> { p._txtEditeur.setText(""); app().editeurClean(true); });
    }

    /**
     * In the search panel, Next goes forward and Previous goes back; with the replacement left
     * empty, Replace and Replace All delete the matches.
     */
    @Test(timeout = 30000)
    public void rechercherEtRemplacer() throws Exception {
        jLogoPanel p = Session.panel();
        Rechercher r = p._rechercheDialogue;
        int[] pos = new int[3];
        String[] texte = new String[2];
        edt(() -> {
            p._txtEditeur.setText("LEN a LEN b LEN");
            p._txtEditeur.setCaretPosition(0);
            ((jLogoTextField) trouve(r, jLogoTextField.class, null)).setText("LEN");
            JButton suivant = (JButton) trouve(r, JButton.class, jMessages.disInterface(1009));
            JButton precedent = (JButton) trouve(r, JButton.class, jMessages.disInterface(1010));
            suivant.doClick();
            pos[0] = p._txtEditeur.getSelectionStart();
            suivant.doClick();
            pos[1] = p._txtEditeur.getSelectionStart();
            precedent.doClick();
            pos[2] = p._txtEditeur.getSelectionStart();
            ((JButton) trouve(r, JButton.class, jMessages.disInterface(1007))).doClick();
            texte[0] = p._txtEditeur.getText();
            ((JButton) trouve(r, JButton.class, jMessages.disInterface(1006))).doClick();
            texte[1] = p._txtEditeur.getText();
            p._txtEditeur.setText("");
        });
        assertEquals("[0, 6, 0]", Arrays.toString(pos));
        assertEquals("[ a LEN b LEN,  a  b ]", Arrays.toString(texte));
    }

    /** Actions > Run sends the command line, as Go does, and clears it. */
    @Test(timeout = 30000)
    public void executerEnvoieLaLigneDeCommande() throws Exception {
        jLogoApp app = app();
        jLogoPanel p = Session.panel();
        edt(() -> p._txtCommande.setText(mot(801) + " 456"));
        edt(app.miGo::doClick);
        Session.attends();
        assertTrue(p._txtJournal.getText().endsWith(" " + mot(801) + " 456\n456\n"));
        assertEquals("", p._txtCommande.getText());
    }

    /**
     * Lines that move the split while they write in the journal end, after divider moves, and the
     * turtle keeps where a line moved it after the split has changed.
     */
    @Test(timeout = 120000)
    public void lEcranPartageBougePendantLeJournal() throws Exception {
        jLogoPanel p = Session.panel();
        JSplitPane partage = p._tortueJournal;
        for (int i = 0; i < 10; i++) {
            int ou = 100 + 40 * i;
            edt(() -> partage.setDividerLocation(ou));
            String s = Session.run(mot(401) + " 30 [" + mot(801) + " [x] " + mot(23) + " " + mot(21) + " 20] " + mot(801) + " \"end");
            assertTrue(s, s.endsWith("end\n"));
        }
        edt(() -> partage.setDividerLocation(200));
        assertEquals("50 100", Session.run(mot(23) + " " + mot(1) + " 100 " + mot(12) + " 90 " + mot(1) + " 50 " + mot(801) + " " + mot(30)).trim());
    }
}
