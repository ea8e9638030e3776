package com.evmerex.jLogo.Brain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evmerex.jLogo.GUI.Swing.Session;

import org.junit.Test;

/**
 * The Logo language typed on the command line of the Swing program (English word set), one test
 * a family, then the rules they rest on.
 */
public class LangageTest
{
    static String run(String ligne) throws Exception
    {
        return Session.run(ligne);
    }

    static void definis(String... lignes) throws Exception
    {
        for (String l : lignes) run(l);
    }

    @Test
    public void procedureAvecArgumentAppelleDesPrimitives() throws Exception
    {
        definis("TO SQUARE :SIDE", "REPEAT 4 [FD :SIDE RT 90]", "END");
        assertEquals("[0 0]\n", run("CS SQUARE 50 SHOW POS"));
        // running it leaves its text whole
        assertEquals("TO SQUARE :SIDE\nREPEAT 4 [ FD :SIDE RT 90 ]\nEND\n", run("PO \"SQUARE"));
        assertEquals("[[SIDE] [[REPEAT 4 [ FD :SIDE RT 90 ]]]]\n", run("SHOW TEXT \"SQUARE"));
    }

    @Test
    public void tortue() throws Exception
    {
        // RIGHT turns clockwise
        assertEquals("[10 0]\n90\n[10 -20]\n", run("CS RT 90 FD 10 SHOW POS SHOW HEADING LT 90 BK 20 SHOW POS"));
        assertEquals("50\n", run("SETPOS [30 40] SHOW DISTANCE [0 0]"));
        assertEquals("90\n270\n", run("HOME SHOW TOWARDS [100 0] SHOW TOWARDS [-100 0]"));
        assertEquals("TRUE\nFALSE\nFALSE\n", run("HOME SHOW PENDOWNP PU SHOW PENDOWNP PD HT SHOW SHOWNP ST"));
        assertEquals("1\n[0 1]\n[0]\n", run("SETTURTLE 1 SHOW TURTLE SHOW TURTLES KILLTURTLE 1 SHOW TURTLES"));
    }

    @Test
    public void modesDuBord() throws Exception
    {
        // wrapping up and down, at the default heading and at 180
        assertEquals("[0 0]\n", run("CS WRAP FD 1000 RT 180 FD 1000 SHOW POS"));
        // closed: from the top edge a move along it stops at the right edge
        String[] taille = run("SHOW SCREENSIZE").replaceAll("[\\[\\]\n]", "").split(" ");
        int l = Integer.parseInt(taille[0]), h = Integer.parseInt(taille[1]);
        run("CS FENCE FD 10000");
        assertEquals("The turtle is out of bounds\n[" + (l - l / 2) + " " + h / 2 + "]\n", run("SETPOS LIST 10000 LAST POS") + run("SHOW POS"));
    }

    @Test
    public void motsEtListes() throws Exception
    {
        assertEquals("abc\nbca\n", run("SHOW FPUT \"a \"bc SHOW LPUT \"a \"bc"));
        // FPUT and LPUT leave the list they were given as it was
        assertEquals("[0 1 2]\n[1 2 3]\n[1 2]\n", run("MAKE \"L [1 2] SHOW FPUT 0 :L SHOW LPUT 3 :L SHOW :L"));
        // words taken out of a list are words, as ITEM gives them
        assertEquals("TRUE\nTRUE\n", run("SHOW EQUALP FIRST [abc] ITEM 1 [abc] SHOW EQUALP LAST [x abc] \"abc"));
        assertEquals("[b]\n[a]\n", run("SHOW BUTFIRST [a b] SHOW BUTLAST [a b]"));
        assertEquals("[[a b] c]\n[a b c]\n", run("SHOW LIST [a b] \"c SHOW SENTENCE [a b] \"c"));
        assertEquals("TRUE\nTRUE\n", run("SHOW MEMBERP [b [c]] [a b [c] d] SHOW MEMBERP [] [a b]"));
    }

    @Test
    public void variablesEtProprietes() throws Exception
    {
        definis("MAKE \"A 100", "TO SHOWA :A", "PRINT :A", "END", "TO SHOWB :B", "PRINT :A", "END");
        // a call's frame goes back to the pool empty
        assertEquals("1\n100\n", run("SHOWA 1 SHOWB 2"));
        run("MAKE \"G 42 MAKE \"K 7 PPROP \"G \"C 5");
        run("ERN \"G");
        // the erased variable's properties stay
        assertEquals("7\n100\n5\n", run("PRINT :K SHOWB 3 PRINT GPROP \"G \"C"));
        assertEquals("100\n", run("PON \"A"));
        assertEquals("3\nTRUE\nFALSE\n", run("PPROP \"P \"K 3 SHOW GPROP \"P \"K SHOW PROPP \"P \"K ERPROPS \"P SHOW PROPP \"P \"K"));
    }

    @Test
    public void controle() throws Exception
    {
        definis("TO F", "REPEAT 3 [OUTPUT 5]", "OUTPUT 6", "END");
        assertEquals("5\n", run("PRINT F"));
        assertEquals("no\n1\n", run("IF 1 > 2 [PRINT \"yes] [PRINT \"no] PRINT 1 ; PRINT 2"));
        assertEquals("9\n[PRINT 4 + 5]\n", run("MAKE \"L [PRINT 4 + 5] RUN :L SHOW :L"));
        assertEquals("You don't say what to do with STOP\n", run("STOP"));
        assertEquals("You don't say what to do with STOP\n", run("IF 1 = 1 [STOP]"));
    }

    @Test
    public void definitionsCopieesEtDefinies() throws Exception
    {
        definis("TO HI", "PRINT \"hi", "END");
        run("COPYDEF \"HI2 \"HI");
        assertEquals("hi\n", run("HI2"));
        run("DEFINE \"DOUBLE [X :Z [[PRINT :Z * 2]]]");
        assertEquals("42\n", run("DOUBLE 21"));
        assertEquals("TO DOUBLE :Z\nPRINT :Z * 2\nEND\n", run("PO \"DOUBLE"));
        // the editor opens only on known procedures
        assertEquals("NOSUCH is unknown\nNOSUCH is unknown\n", run("EDIT [HI NOSUCH]") + run("EDITPROCS [NOSUCH]"));
        // copied from, or written in the editor with, no inputs, it takes none
        run("COPYDEF \"DOUBLE \"HI");
        Session.editeur("TO HI2 :Z\nPRINT :Z\nEND\nTO HI2\nPRINT 2\nEND");
        assertEquals("TO DOUBLE\nPRINT \"hi\nEND\nTO HI2\nPRINT 2\nEND\n", run("PO \"DOUBLE PO \"HI2"));
        // a variable has no definition to copy
        assertEquals("I don't know how to HI3\n", run("MAKE \"V 1 COPYDEF \"HI3 \"V HI3"));
        // an erased procedure is no longer listed; a variable of its name keeps its value
        definis("TO GONE", "END", "TO GONE2", "END");
        assertEquals("FALSE\n5\n", run("MAKE \"GONE2 5 ERASEPROC \"GONE ERASEPROC \"GONE2 SHOW MEMBERP \"GONE PROCEDURES PRINT :GONE2"));
    }

    @Test
    public void arithmetiqueEtPredicats() throws Exception
    {
        assertEquals("-3\n-6\n-3\n-1\n", run("PRINT - 3 PRINT 3 * - 2 PRINT -2.99999999 + 0 PRINT -0.99999999 + 0"));
        assertEquals("12\n-5\n3,5\n", run("PRINT 2 + 3 * 4 - (1 + 1) PRINT 2 - 3 - 4 PRINT 7 / 2"));
        assertEquals("FALSE\nTRUE\nTRUE\n", run("PRINT LESSP \"abc 3 PRINT GREATERP \"abc 3 PRINT LESSEQUALP 2 3"));
        // lists are data for every predicate: nothing runs
        assertEquals("LESSP can't use [FD 100] with [1]\n[0 0]\n", run("CS PRINT LESSP [FD 100] [1]") + run("SHOW POS"));
        assertEquals("Not enough inputs to -\n", run("PRINT 3 -"));
        assertEquals("A bracket or parenthesis is out of place\n", run("PRINT ()"));
    }

    @Test
    public void console() throws Exception
    {
        assertEquals("20\nBOLD ITALIC\n", run("SETTEXTSIZE 20 PRINT TEXTSIZE SETTEXTSTYLE [BOLD ITALIC] PRINT TEXTSTYLE"));
    }

    @Test
    public void erreursDansLesProcedures() throws Exception
    {
        definis("TO BAD :N", "PRINT :N", "PRINT 1 / 0", "END");
        assertEquals("7\nDivision by zero (in BAD, line 2)\n", run("BAD 7"));
        // the line ends back at the top level
        assertEquals("N has no value\n", run("PRINT :N"));
        assertEquals("8\ncaught\nN has no value\n", run("CATCH [BAD 8] [PRINT \"caught] PRINT :N"));
        assertEquals("I don't know how to FOO\n", run("FOO 3"));
    }

    @Test
    public void date() throws Exception
    {
        java.util.Calendar c = java.util.Calendar.getInstance();
        assertTrue(run("SHOW DATE").endsWith(" " + (c.get(java.util.Calendar.MONTH) + 1) + " " + c.get(java.util.Calendar.YEAR) + "]\n"));
    }
}
