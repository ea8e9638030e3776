package com.evmerex.jLogo.GUI.Swing;

import com.evmerex.jLogo.Brain.EspaceDeTravailjLogo;
import com.evmerex.jLogo.Brain.jMessages;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;

import javax.swing.JButton;
import javax.swing.text.Document;

/**
 * Test helper: the Swing program started as its main starts it, and Logo lines typed on its
 * command line. The interpreter's tables are static, so one program serves a whole test class.
 */
public final class Session
{
    private static jLogoApp app;

    public static synchronized jLogoPanel panel()
    {
        if (app == null)
        {
            app = new jLogoApp();
            app.init();
            attends();
        }
        return (jLogoPanel) app.getContentPane().getComponent(0);
    }

    /**
     * Runs one command line and returns what it wrote in the journal after the echo of the line.
     */
    public static String run(String ligne) throws Exception
    {
        Document journal = panel()._txtJournal.getDocument();
        int debut = journal.getLength();
        // typed on the command line: the event thread hands the line to the interpreter
        EventQueue.invokeAndWait(new Runnable() { public void run() { panel()._logo.analyserCommande(ligne); } });
        attends();
        String texte = journal.getText(debut, journal.getLength() - debut);
        return texte.substring(texte.indexOf('\n') + 1);
    }

    /**
     * Leaves the editor running the given text, as its Leave and run button does.
     */
    public static void editeur(String texte) throws Exception
    {
        EventQueue.invokeAndWait(new Runnable() { public void run() { panel().setEditeur(texte); panel().sortieEditeur(true); } });
        attends();
    }

    /** The first name of a primitive in the word set loaded. */
    public static String mot(int id)
    {
        return (String) jMessages.disPrimitive(id).elementAt(0);
    }

    /** The first component of that class, at any depth, with that button text when one is given. */
    public static Component trouve(Container c, Class classe, String texte)
    {
        for (Component x : c.getComponents())
        {
            if (classe.isInstance(x) && (texte == null || texte.equals(((JButton) x).getText()))) return x;
            Component y = (x instanceof Container) ? trouve((Container) x, classe, texte) : null;
            if (y != null) return y;
        }
        return null;
    }

    static void attends()
    {
        long fin = System.currentTimeMillis() + 20000;
        try
        {
            do Thread.sleep(20);
            while (EspaceDeTravailjLogo.__leCerveau.getValue() != null && System.currentTimeMillis() < fin);
            // what the analysis handed to the event thread is done
            EventQueue.invokeAndWait(new Runnable() { public void run() {} });
        }
        catch (Exception e) {}
    }
}
