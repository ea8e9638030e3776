/*
 * Builds the AWT user interface of the jLogo interpreter and passes work between that interface,
 * the jLogo engine and the parent jLogoPapa. A CardLayout switches the surface between the turtle
 * view (drawing, journal, command line and buttons) and a text editor. Typed commands are kept in
 * a history and handed to jLogo. The engine calls back debutAnalyse and finAnalyse around each
 * run, writes to the journal and reads input through liscar, lismot and lisliste. Those reads poll
 * volatile fields that the key and action listeners fill on the event thread. mixeEcran and
 * vaDansEditeur do nothing until the constructor marks initialization done.
 */
package com.evmerex.jLogo.GUI.AWT;

import com.evmerex.jLogo.Brain.EspaceDeTravailjLogo;
import com.evmerex.jLogo.Brain.jLogo;
import com.evmerex.jLogo.Brain.jMessages;
import com.evmerex.jLogo.GUI.jLogoDessin;
import com.evmerex.jLogo.GUI.jLogoDessinateur;
import com.evmerex.jLogo.GUI.jLogoDessinateurPapa;
import com.evmerex.jLogo.GUI.jLogoGUI;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.IllegalComponentStateException;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.TextArea;
import java.awt.TextComponent;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.net.URL;
import java.util.Arrays;
import java.util.Vector;

/*

Cette classe offre une interface de tortues Java classique (AWT).

 */
public final class jLogoPanel extends Panel
implements jLogoGUI,
ActionListener,
KeyListener,
EspaceDeTravailjLogo,
ClipboardOwner,
jLogoDessinateurPapa {

    /**
     * Version string that info() puts in front of the parent's own info text.
     */
    public static final String copyright = "jLogoPanel.AWT v2.0.1";
    // les gadgets
    private CardLayout _lesCartes;
    private jLogoDessinateur _DessinPourTortues;
    private Component _terrainTortues;
    private Label _txtPrompt;
    private TextField _txtCommande;
    private TextArea _txtJournal;
    private TextArea _txtEditeur;
    private Panel _tortuePanel;
    private String _leTexte;
    private Button _boutonGoStop = new Button(), _boutonSortInterpret,
            _boutonSortNInterpret, _boutonStopTortue = new Button(), _boutonStopMusique = new Button(),
            _boutonCopier = new Button(), _boutonCouper = new Button(), _boutonColler = new Button();
    private Thread _dessinateur = null;
    private Panel _laSurface;
    jLogoPapa _dad;
    public jLogo _logo;
    private Color _txtBtn, _backBtn;
    /**
     * Command history: every line entered on the command line is appended, including empty lines
     * and repeats.
     */
    private Vector _lesCommandes =
            new Vector(50, 20);
    /**
     * Index into _lesCommandes, from 0 to its size inclusive; the value size stands for the blank
     * line past the newest command.
     */
    private int _posCommandes = 0;
    // La position souris : _sourisEnfonce = true, position en _posSouris
    boolean _sourisEnfonce = false;
    /**
     * Raw position in the drawing component's own pixel coordinates; mouseLocation turns it into
     * turtle coordinates.
     */
    Point _posSouris = new Point();
    // le flag de lecture en cours
    private volatile boolean _isEcouting;
    private int _state, _maxState = 6;
    private String _stateTxt = "";
    private boolean _errorOccured = false;
    Color _couleurTexte, _couleurFondTexte, _couleurFondTortue;
    private boolean _isInited = false;
    // les états de fonctionnement
    private boolean _estDansEditeur;
    private String _txtInEditeur;
    /**
     * _theTexte and _theChar form a handoff: a blocking read clears one to its empty value, the
     * event thread fills it, and the reading thread polls until it changes.
     */
    private volatile String _theTexte;
    private volatile char _theChar;
    // les adaptateurs souris
    MouseAdapter _sourisBtn = new MouseAdapter() {

        // _sourisBtn and _sourisPos are added to the drawing only while a program runs (see
        // _ecoute), so they track the mouse only during a run.
        @Override
        public void mousePressed(MouseEvent e) {
            _sourisEnfonce = true;
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            _sourisEnfonce = false;
        }
    };
    /**
     * Records each mouse move over the drawing so that mouseLocation can report it to the running
     * program.
     */
    MouseMotionAdapter _sourisPos = new MouseMotionAdapter() {

        @Override
        public void mouseMoved(MouseEvent e) {
            _posSouris = e.getPoint();
        }
    };

    /**
     * Builds the widgets, registers this panel as listener, marks initialization done and then
     * calls jLogo's visualInit. The surface is added to the layout only if no error has been
     * flagged. The start-up program is launched on a separate thread. _isInited must become true
     * before visualInit, because mixeEcran and vaDansEditeur ignore calls made before that point.
     */
    public jLogoPanel(jLogoPapa papa, URL urlInterface, String nomFichierLogo,
            URL urlPrimitives, boolean bDessinateurPapa) {
        // mettre le curseur en attente
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        // pour savoir qui est le papa
        _dad = papa;
        // marquer qu'aucune Inition n'est faite..
        _isInited = false;
        // construire le component jLogo 
        _logo = new jLogo(this, urlPrimitives, bDessinateurPapa);
        // construire la surface de dessin
        _laSurface = new Panel();
        _laSurface.setBackground(Color.white);
        // le layout de la surface
        _lesCartes = new CardLayout();
        _laSurface.setLayout(_lesCartes);
        // le panel des tortues
        _tortuePanel = new Panel();
        _tortuePanel.setLayout(new BorderLayout());
        // le dessinateur
        jLogoDessin dessin = new jLogoDessin(this);
        _DessinPourTortues = dessin;
        _terrainTortues = dessin;
        // le texte du journal
        _txtJournal = new TextArea("", 3, 50, TextArea.SCROLLBARS_VERTICAL_ONLY);
        // memoriser la couleur du texte du bouton
        _txtBtn = _boutonGoStop.getForeground();
        // memoriser le fond du bouton
        _backBtn = _boutonGoStop.getBackground();
        // The Go/Stop button stays disabled until debutAnalyse enables it for the length of a run.
        _boutonGoStop.setEnabled(false);
        // le prompt ?
        _txtPrompt = new Label("?", Label.RIGHT);
        // colorier le prompt
        _txtPrompt.setBackground(getBackground());
        // le texte de commande
        _txtCommande = new TextField();
        _txtCommande.setEditable(true);
        // le boutonStopTortue
        _boutonStopTortue.setEnabled(false);
        _boutonStopMusique.setEnabled(false);
        // mize en place les composants
        mixeEcran(3);
        // le panel de l'editeur
        Container editeurPanel = new Panel();
        editeurPanel.setLayout(new BorderLayout());
        // le texte de l'editeur
        _txtEditeur = new TextArea();
        _txtEditeur.setEditable(true);
        _txtEditeur.setBackground(Color.white);
        _txtEditeur.setForeground(Color.black);
        editeurPanel.add("Center", _txtEditeur);
        // les boutons de l'éditeur
        Container boutonsEditeur = new Panel();
        boutonsEditeur.setLayout(new GridLayout(1, 2, 10, 2));
        // le boutonSortInterpret
        _boutonSortInterpret = new Button();
        boutonsEditeur.add(_boutonSortInterpret);
        // le boutonSortNInterpret
        _boutonSortNInterpret = new Button();
        boutonsEditeur.add(_boutonSortNInterpret);
        // ajouter au container
        editeurPanel.add("South", boutonsEditeur);
        // finalement le layout de la surface de travail
        _laSurface.add("Tortue", _tortuePanel);
        _laSurface.add("Editeur", editeurPanel);
        // mettre les labels aux boutons
        _boutonGoStop.setLabel(jMessages.disInterface(1));
        _boutonSortInterpret.setLabel(jMessages.disInterface(2));
        _boutonSortNInterpret.setLabel(jMessages.disInterface(3));
        _boutonStopTortue.setLabel(jMessages.disInterface(4));
        _boutonStopMusique.setLabel(jMessages.disInterface(5));
        _boutonCouper.setLabel(jMessages.disInterface(6));
        _boutonCopier.setLabel(jMessages.disInterface(7));
        _boutonColler.setLabel(jMessages.disInterface(8));
        // ajout des listeners..
        _boutonStopMusique.addActionListener(this);
        _boutonSortInterpret.addActionListener(this);
        _boutonSortNInterpret.addActionListener(this);
        _boutonStopTortue.addActionListener(this);
        _boutonCouper.addActionListener(this);
        _boutonCopier.addActionListener(this);
        _boutonColler.addActionListener(this);
        _txtEditeur.addKeyListener(new KeyAdapter() {

            @Override
            public void keyTyped(KeyEvent e) {
                _dad.editeurChanged(true);
            }
        });
        _boutonGoStop.addActionListener(this);
        _txtCommande.addKeyListener(this);

        // construire le document
        _isInited = true;
        // initialiser le document jLogo (its start-up program runs below, once the drawing has its size)
        _logo.visualInit(null, null);

        // finalement le layout du composant principal
        setLayout(new GridLayout(1, 1));
        // la surface
        if (!_errorOccured) {
            // If stopOnError has already set the error flag, the surface is left out and paint
            // draws the error screen on the bare panel instead.
            add(_laSurface);
        }
        // Le dessinateur prend le rectangle de dessin
        if (jLogo.theErrors == 0) {
            // The start-up program runs only when jLogo reports no loading errors; the first
            // finAnalyse on the drawing comes before it.
            _DessinPourTortues.finAnalyse();
            // As in the Swing applet, the start-up program runs once the drawing area has been
            // painted at its size and the first analysis has ended.
            new Thread() {
                public void run() {
                    // Polls every 100 ms until the interface is listening and the drawing reports
                    // itself initialized, then runs the start-up program once on this thread.
                    // Interruptions are ignored and the polling goes on.
                    while (!_isEcouting || !dessin.inited()) {
                        try {
                            sleep(100);
                        } catch (InterruptedException e) {
                        }
                    }
                    _logo.editeurInit(urlInterface, nomFichierLogo);
                }
            }.start();
        }
        // forcer la mise a jour
        repaint();
        // force the AWT to update all of its components now
        Toolkit.getDefaultToolkit().sync();
        System.out.println("jLogoPanel.AWT created");
    }

    public String info() {
        // For example, this returns "jLogoPanel.AWT v2.0.1, " followed by the parent's info
        // string.
        return copyright.concat(", ".concat(_dad.info()));
    }

    /**
     * The AWT frame asks about a changed editor itself when it quits (jLogoFrame.quitter).
     */
    public boolean saveEditeurIfNeeded() {
        return true;
    }

    public boolean isMousePressed() {
        return _sourisEnfonce;
    }

    public Point mouseLocation() {
        Dimension r = _terrainTortues.getSize();
        // Puts the origin at the centre of the drawing with y growing upward. On a 400x300
        // drawing, a raw point (250,100) becomes (250-200, 150-100) = (50,50).
        return new Point(_posSouris.x - (r.width >> 1), (r.height >> 1) - _posSouris.y);
    }

    public void yaMusique(boolean y) {
        // The music stop button can be used only while the engine reports that music is playing.
        _boutonStopMusique.setEnabled(y);
    }
    /**
     * Last line count that mixeEcran applied, kept as given (negative values included) so that a
     * repeated request is skipped.
     */
    int _nbreLignes = -5;

    /**
     * Rebuilds the turtle card for a journal of nblignes rows. With 0 there is no journal. With 1
     * to 30 the journal sits above the command line, under the drawing. Above 30, or negative, the
     * journal fills the centre and the drawing is left out. The journal text is captured first and
     * carried into the new TextArea, so switching modes keeps the log.
     */
    public void mixeEcran(int nblignes) {
        // y'en a un gadget? dire lequel
        boolean lignesGadget = true;
        String text = _txtJournal.getText();
        // ne rien faire si initialisation pas terminee
        if (!_isInited) {
            // Calls made before the constructor sets _isInited return here without changing the
            // layout.
            return;
        }
        // ne rien faire si nblignes non change
        if (nblignes == _nbreLignes) {
            // The same count as last time leaves the current layout in place.
            return;
        }
        // noter les nouvelles lignes disponibles
        _nbreLignes = nblignes;
        // et je m'occupe de nblignes negatif
        if (nblignes < 0) {
            // A negative count is treated as 1000, so it falls into the branch above 30 that gives
            // the whole centre to the journal.
            nblignes = 1000;
        }
        // enlever les panels auxquel il manque le layout..
        _tortuePanel.removeAll();
        // reconstruire le panel du composant commande
        Panel SouthPanel = new Panel();
        SouthPanel.setBackground(getBackground());
        SouthPanel.setLayout(new BorderLayout());
        // panel du prompt et editeur
        Panel commandPanel = new Panel();
        commandPanel.setBackground(getBackground());
        commandPanel.setLayout(new BorderLayout());
        // et des autres boutons...
        Container boutonsPanel = new Panel();
        // si jamais un journal
        if (nblignes > 0) {
            // si plus que 30  =>  que le journal
            if (nblignes > 30) {
                // Clearing this flag keeps the drawing out of the centre, which the journal now
                // occupies.
                lignesGadget = false;
                _txtJournal = new TextArea(text, 0, 50,
                        TextArea.SCROLLBARS_VERTICAL_ONLY);
                _tortuePanel.add("Center", _txtJournal);
            } else {
                _txtJournal = new TextArea(text, nblignes, 50,
                        TextArea.SCROLLBARS_VERTICAL_ONLY);
                // For 1 to 30 rows the journal sits in the south panel, above the command line.
                SouthPanel.add("Center", _txtJournal);
            }
        }
        // Replacer les boutons
        boutonsPanel.add(_boutonCouper);
        boutonsPanel.add(_boutonCopier);
        boutonsPanel.add(_boutonColler);
        boutonsPanel.add(_boutonGoStop);
        boutonsPanel.add(_boutonStopTortue);
        boutonsPanel.add(_boutonStopMusique);
        // Replacer la zone d'edition
        commandPanel.add("West", _txtPrompt);
        commandPanel.add("Center", _txtCommande);
        commandPanel.add("East", boutonsPanel);
        // et validation du tout
        commandPanel.invalidate();
        commandPanel.validate();
        // le placer dans le surfacePanel
        SouthPanel.add("South", commandPanel);
        _tortuePanel.add("South", SouthPanel);
        // remettre le terrain des tortues
        if (lignesGadget) {
            // The drawing is added again only when the journal does not already take the centre.
            _tortuePanel.add("Center", _terrainTortues);
        }
        // The new journal takes the prompt's font and, through majTexte, the current text colours,
        // so it matches the rest of the command area.
        _txtJournal.setFont(_txtPrompt.getFont());
        majTexte();
        _txtJournal.setEditable(false);
        _txtJournal.append(" ");
    }

    public String textePrint() {
        // Picks the print message for whichever card is showing: 101 for the editor and 102 for
        // the drawing.
        int i = 102;
        if (_estDansEditeur) {
            i = 101;
        }
        return jMessages.disInterface(i);
    }

    public Component componentPrint() {
        // Returns the component to print, matching the title that textePrint gives.
        if (_estDansEditeur) {
            return _txtEditeur;
        } else {
            return _terrainTortues;
        }
    }

    @Override
    public void paint(Graphics g) {
        // Error screen drawn after stopOnError. The title sits in the upper half, and each flagged
        // missing file gets a line starting at mid-height.
        if (_errorOccured) {
            Color mainColor = new Color(0xFF3333);
            Dimension r = getSize();
            setBackground(new Color(0xFFCCCC));
            g.setColor(Color.black);
            String dspStr = "FATAL ERROR !!!";

            Font f = new Font("Serif", Font.PLAIN, 30);
            g.setFont(f);

            FontMetrics fm = getFontMetrics(f);
            int w = fm.stringWidth(dspStr);
            int h = fm.getHeight();
            g.setColor(mainColor);
            // Each string is drawn twice, first in a lighter red offset by one pixel and then in
            // red, which gives a shadow. With height 400 and a font height of 35, the title
            // baseline is (200-35)>>1 = 82.
            g.drawString(dspStr, 1 + ((r.width - w) >> 1),
                    1 + (((r.height >> 1) - h) >> 1));
            g.setColor(Color.red);
            g.drawString(dspStr, r.width - w >> 1, (r.height >> 1) - h >> 1);

            f = new Font("Serif", Font.ITALIC, 16);
            g.setFont(f);

            fm = getFontMetrics(f);

            h = fm.getHeight();
            int y = r.height >> 1;
            int yDelta = h << 1;

            // jLogo.theErrors is read as bits 1, 2 and 4, each adding its own message. Lines are
            // spaced twice the font height apart.
            if (0 != ((jLogo.theErrors) & 1)) {
                dspStr = "No Exception file";
                w = fm.stringWidth(dspStr);
                g.setColor(mainColor);
                g.drawString(dspStr, 1 + ((r.width - w) >> 1), 1 + y);
                g.setColor(Color.red);
                g.drawString(dspStr, r.width - w >> 1, y);
                y += yDelta;
            }

            if (0 != ((jLogo.theErrors) & 2)) {
                dspStr = "No Interface file";
                w = fm.stringWidth(dspStr);
                g.setColor(mainColor);
                g.drawString(dspStr, 1 + ((r.width - w) >> 1), 1 + y);
                g.setColor(Color.red);
                g.drawString(dspStr, r.width - w >> 1, y);
                y += yDelta;
            }

            if (0 != ((jLogo.theErrors) & 4)) {
                dspStr = "No Primitives file";
                w = fm.stringWidth(dspStr);
                g.setColor(mainColor);
                g.drawString(dspStr, 1 + ((r.width - w) >> 1), 1 + y);
                g.setColor(Color.red);
                g.drawString(dspStr, r.width - w >> 1, y);
                y += yDelta;
            }
        }
    }

    public URL askURL(String title, boolean saveMode, String extens) {
        return _dad.askURL(title, saveMode, extens);
    }

    public void sauveImg(boolean aPDF) {
        boolean full = true;
        // The parent asks for a save location with the PDF or GIF extension. Cancelling returns
        // null and nothing is written.
        URL url = _dad.askURL(jMessages.disInterface(65), true,
                ((aPDF) ? "PDF" : "GIF"));
        if (url != null) {
            // The cast holds because the constructor stores a jLogoDessin in _DessinPourTortues.
            if (aPDF) {
                ((jLogoDessin) _DessinPourTortues).savePDF(url.getFile(), full);
            } else {
                ((jLogoDessin) _DessinPourTortues).saveGIF(url.getFile(), full);
            }
        }
    }

    public void startTortue() {
        _DessinPourTortues.demarre();
    }

    /**
     * The stop button is enabled exactly while onOff is true.
     */
    public void tortue2stop(boolean onOff) {
        // The parent is told first, then the local stop button follows the same state.
        _dad.tortue2stop(onOff);
        _boutonStopTortue.setEnabled(onOff);
        _boutonStopTortue.repaint();
    }

    public void stopOnError() {
        // forcer le curseur par defaut
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        // erreur critique: exception ou primitives
        removeAll(); /* Sans forcément un repaint */
        // All children are removed so that paint has the bare panel, and the flag turns on the
        // error screen at the next repaint.
        _errorOccured = true;
        repaint();
    }

    public void rollCommandes(boolean isUp) {
        // Tester si un historique y'a
        int camax = _lesCommandes.size();
        // Sinon retourner
        if (camax == 0) {
            // With no history, the arrows leave the command line untouched.
            return;
        }
        // Y'a un historique : le haut ou le bas?
        if (isUp) {
            // le haut  
            _posCommandes--;
            // Moving moves cyclically through positions 0 to camax. With three commands and the
            // position at 3 (the blank line), up shows command 2. Up from 0 wraps to 3, the blank
            // line, and down from 3 wraps to 0.
            if (_posCommandes < 0) {
                _posCommandes = camax;
            }
        } else {
            // le bas
            _posCommandes++;
            if (_posCommandes > camax) {
                _posCommandes = 0;
            }
        }
        // parcourir l'historique et changer le contenu
        // en réalité, en arrivant en bas, l'index est
        // à camax, ce dernier n'existe pas : ligne vide
        if (_posCommandes < camax) {
            // Positions below camax show a stored command; camax itself shows an empty line.
            _txtCommande.setText((String) _lesCommandes.elementAt(_posCommandes));
        } else {
            _txtCommande.setText("");
        }
    }

    private boolean _isActionListener(Component component) {
        // Checks whether this panel is already among the component's action listeners, so that
        // _ecoute never registers it twice.
        return Arrays.asList(component.getListeners(ActionListener.class)).contains(this);
    }

    private void _ecoute(boolean enEcoute) {
        // Switches between waiting for a command (true) and running (false). It sets the flag, the
        // editor buttons, the command line and the parent's state. The Go/Stop button turns plain
        // while waiting and white on red in bold while running. The command line's Enter listener
        // is on only while waiting, and the mouse listeners only while running.
        _isEcouting = enEcoute;
        _boutonSortInterpret.setEnabled(enEcoute);
        _boutonSortNInterpret.setEnabled(enEcoute);
        _txtCommande.setEnabled(enEcoute);
        // avertir le papa
        _dad.ecoute(enEcoute, _estDansEditeur);
        if (enEcoute) {
            _boutonGoStop.setForeground(_txtBtn);
            _boutonGoStop.setBackground(_backBtn);
            try {
                // changer la police du bouton
                Font oldFont = _boutonGoStop.getFont();
                Font font = new Font(oldFont.getName(), Font.PLAIN, oldFont.getSize());
                _boutonGoStop.setFont(font);
            } catch (NullPointerException __) {
            }
            // Registers the Enter listener only once. Two registrations would make actionPerformed
            // run each command twice.
            if (!_isActionListener(_txtCommande)) {
                _txtCommande.addActionListener(this);
                // Couper les listeners
                _terrainTortues.removeMouseListener(_sourisBtn);
                _terrainTortues.removeMouseMotionListener(_sourisPos);
            }
        } else {
            // Mete en place les listeners
            _terrainTortues.addMouseListener(_sourisBtn);
            _terrainTortues.addMouseMotionListener(_sourisPos);
            _boutonGoStop.setForeground(Color.white);
            _boutonGoStop.setBackground(Color.red);
            try {
                // changer la police du bouton
                Font oldFont = _boutonGoStop.getFont();
                Font font = new Font(oldFont.getName(), Font.BOLD, oldFont.getSize());
                _boutonGoStop.setFont(font);
            } catch (NullPointerException __) {
            }
            // During a run, Enter on the command line no longer reaches actionPerformed; lisliste
            // adds the listener back for the length of its read.
            _txtCommande.removeActionListener(this);
        }
    }

    public void keyTyped(KeyEvent keyEvent) {
        // While listening, Meta+2 and Meta+8 move through the history (the arrows, which bring no
        // typed character, in keyPressed). Otherwise the typed character is handed to a pending
        // liscar or lismot.
        if (_isEcouting) {
            // keyTyped runs on the AWT event thread, which is what fills _theChar for the reads
            // that poll it from another thread.
            char c = keyEvent.getKeyChar();
            if ((c == '2') && (keyEvent.isMetaDown())) {
                rollCommandes(false);
            } else if ((c == '8') && (keyEvent.isMetaDown())) {
                rollCommandes(true);
            }
        } else {
            // The read in progress (liscar or lismot) picks this character up at its next poll and
            // resets the field.
            _theChar = keyEvent.getKeyChar();
        }
    }

    public void keyPressed(KeyEvent e) {
        int p = e.getKeyCode();
        // Arrow keys give no typed character, so the history moves from here, and only while
        // waiting for a command.
        if (_isEcouting && ((p == KeyEvent.VK_DOWN) || (p == KeyEvent.VK_UP))) {
            rollCommandes(p == KeyEvent.VK_UP);
        }
    }

    public void keyReleased(KeyEvent e) {
    }

    public void actionPerformed(ActionEvent e) {
        Object obj = e.getSource();
        // Enter on the command line either runs the command (while waiting) or fills _theTexte for
        // a pending lisliste.
        if (obj == _txtCommande) {
            if (_isEcouting) {
                analyserCommande();
            } else {
                // A read of an empty line gives "", not null, so even an empty entry ends the wait
                // in lisliste.
                _theTexte = ((TextComponent) e.getSource()).getText();
            }
        } else if (obj == _boutonGoStop) {
            terminerAnalyse();
        } else if (obj == _boutonStopTortue) {
            stopTortue();
        } else if (obj == _boutonSortInterpret) {
            sortieEditeur(true);
        } else if (obj == _boutonSortNInterpret) {
            sortieEditeur(false);
        } else if (obj == _boutonStopMusique) {
            _logo.stopMusique();
        } else if (obj == _boutonCouper) {
            doCopyOrCut(true);
        } else if (obj == _boutonCopier) {
            doCopyOrCut(false);
        } else if (obj == _boutonColler) {
            doPaste();
        }
    }

    public char liscar() {
        // Blocks the calling thread until one key is typed, then clears and disables the command
        // line. It must not run on the event thread, because the keyTyped call that ends the wait
        // is dispatched there.
        _theChar = (char) 0;
        _txtCommande.setText("");
        _txtCommande.setEnabled(true);
        _txtCommande.selectAll();
        _txtCommande.requestFocus();
        _txtCommande.setCaretPosition(0);
        // Polls every 100 ms; interruptions are ignored and waiting continues.
        while (_theChar == (char) 0) {
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
            }
        }
        _txtCommande.setText("");
        _txtCommande.setEnabled(false);
        // The field is reset after it is copied, so a key typed later is not taken as the answer
        // to the next read.
        char result = _theChar;
        _theChar = (char) 0;
        return result;
    }

    public String lisliste() {
        // null is the "nothing entered yet" mark. The Enter listener is added for this read only,
        // because _ecoute removed it for the run.
        _theTexte = null;
        _txtCommande.setText("");
        _txtCommande.setEnabled(true);
        _txtCommande.selectAll();
        _txtCommande.requestFocus();
        _txtCommande.setCaretPosition(0);
        _txtCommande.addActionListener(this);
        // Blocks, polling every 100 ms, until actionPerformed stores the entered line.
        while (_theTexte == null) {
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
            }
        }
        _txtCommande.removeActionListener(this);
        _txtCommande.setText("");
        _txtCommande.setEnabled(false);
        String theResult = _theTexte;
        _theTexte = null;
        return theResult;
    }

    public String lismot(String sFin) {
        StringBuffer buffOTemp = new StringBuffer(20);
        // Gathers typed characters until one of them appears in sFin and returns the text without
        // it. For example, typing a, b, backspace, c and then a space with sFin " " returns "ac".
        // With an empty sFin no character ends the read.
        _theChar = (char) 0;
        _txtCommande.setText("");
        _txtCommande.setEnabled(true);
        _txtCommande.selectAll();
        _txtCommande.requestFocus();
        _txtCommande.setCaretPosition(0);
        while (true) {
            while (_theChar == (char) 0) {
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                }
            }
            // The ending character is not included in the result, and the command line is cleared
            // and disabled as in liscar.
            if (sFin.indexOf(_theChar) >= 0) {
                _txtCommande.setText("");
                _txtCommande.setEnabled(false);
                _theChar = (char) 0;
                return new String(buffOTemp);
            }
            // Character 8 (backspace) removes the last collected character; on an empty buffer it
            // is ignored.
            if (_theChar == 8) {
                if (buffOTemp.length() > 0) {
                    buffOTemp.setLength(buffOTemp.length() - 1);
                }
            } else {
                buffOTemp.append(_theChar);
            }
            _theChar = (char) 0;
        }
    }

    public void stopTortue() {
        _DessinPourTortues.termine();
    }

    public void sortieEditeur(boolean interpreter) {
        // With interpreter true, the editor text is analysed before the view switches back to the
        // turtles.
        if (interpreter) {
            _logo.analyseEditeur();
        }
        _logo.vaDansEditeur(false);
    }

    public Frame getFrame() {
        // Without a parent there is no frame to return.
        if (_dad == null) {
            return null;
        } else {
            return _dad.getFrame();
        }
    }

    public jLogo getJLogo() {
        return _logo;
    }

    public void vaDansEditeur(boolean isEditor) {
        // ne rien faire si initialisation pas terminee
        if (!_isInited) {
            return;
        }
        // _txtInEditeur is the kept copy of the editor text: it is loaded into the TextArea on
        // entry and read back from it on exit; while the editor is shown getEditeur reads the
        // TextArea itself.
        if (isEditor) {
            _txtEditeur.setText(_txtInEditeur);
            _lesCartes.show(_laSurface, "Editeur");
            _estDansEditeur = true;
        } else {
            _lesCartes.show(_laSurface, "Tortue");
            _estDansEditeur = false;
            _txtInEditeur = _txtEditeur.getText();
        }
        // The parent gets the listening state again together with the new view.
        _dad.ecoute(_isEcouting, _estDansEditeur);
        // The editor card is on white, while the turtle view uses the text background colour set
        // through setFTxtColor.
        setBackground(_estDansEditeur ? Color.white : _couleurFondTexte);
        repaint();
    }

    public void majTexte() {
        // majTexte des couleurs
        _txtJournal.setForeground(_couleurTexte);
        _txtPrompt.setForeground(_couleurTexte);
        _txtCommande.setForeground(_couleurTexte);
        _txtJournal.setBackground(_couleurFondTexte);
        _txtPrompt.setBackground(_couleurFondTexte);
        _txtCommande.setBackground(_couleurFondTexte);
        setBackground(_couleurFondTexte);
        // forcer la majTexte
        _txtJournal.invalidate();
        _txtPrompt.invalidate();
        _txtCommande.invalidate();
        _txtJournal.validate();
        _txtPrompt.validate();
        _txtCommande.validate();
        _txtJournal.repaint();
        _txtPrompt.repaint();
        _txtCommande.repaint();

        //Translater _terrainTortues de (0,0) vers (1,1)
        _tortuePanel.validate();
        _tortuePanel.invalidate();
        // The drawing is moved to (1,1) and then back to (0,0), each move wrapped in validations
        // of the turtle panel, so it ends at the origin after a fresh layout pass.
        _terrainTortues.setLocation(1, 1);

        //et je le reviens a (0,0)
        _tortuePanel.validate();
        _tortuePanel.invalidate();
        _terrainTortues.setLocation(0, 0);

        _tortuePanel.validate();
        _tortuePanel.repaint();

    }

    public synchronized void setTortueColor(Color color) {
        // Only the drawing's background changes; text colours are separate.
        _DessinPourTortues.setBackground(color);
    }

    public synchronized void setTxtColor(Color color) {
        // setTxtColor and setFTxtColor only store the colour; majTexte applies it to every text
        // widget.
        _couleurTexte = color;
        majTexte();
    }

    public synchronized void setFTxtColor(Color color) {
        _couleurFondTexte = color;
        majTexte();
    }

    public synchronized void setPolice(Font font) {
        // All three text widgets share one font; mixeEcran gives a rebuilt journal the prompt's
        // font, so the choice survives a layout change.
        _txtJournal.setFont(font);
        _txtPrompt.setFont(font);
        _txtCommande.setFont(font);
        majTexte();
    }

    public void editeurClean() {
        // Tells the parent that the editor content now counts as unchanged.
        _dad.editeurChanged(false);
    }

    public synchronized void setEditeur(String txt) {
        // Updates both the TextArea and the kept copy, so getEditeur gives the new text in either
        // view, and marks the editor as changed.
        _txtEditeur.setText(txt);
        _txtInEditeur = txt;
        _dad.editeurChanged(true);
    }

    public synchronized void appendEditeur(String txt) {
        // Appends to the kept copy and shows the result in the TextArea.
        _txtInEditeur = _txtInEditeur.concat(txt);
        _txtEditeur.setText(_txtInEditeur);
        _dad.editeurChanged(true);
    }

    public synchronized String getEditeur() {
        return _estDansEditeur ? _txtEditeur.getText() : _txtInEditeur;
    }

    public void setPrompt(String prompt) {
        _txtPrompt.setText(prompt);
        _txtPrompt.repaint();
    }

    public synchronized void ajouteTexte(String texte) {
        _txtJournal.append(texte);
        _txtJournal.repaint();
    }

    public synchronized void videTexte() {
        _txtJournal.setText("");
        _txtJournal.repaint();
    }

    // Analyse de la commande
    public void analyserCommande() {
        // Appends the line to the history and sets the position to the blank slot past it. After
        // three commands the position is 3, and one up arrow brings back the latest line.
        String laCommande = _txtCommande.getText();
        _lesCommandes.addElement(laCommande);
        _posCommandes = _lesCommandes.size();
        _txtCommande.setText("");
        _logo.analyserCommande(laCommande);
    }

    // debut de l'analyse
    public void debutAnalyse() {
        // Starts a run: editing buttons are disabled, Go/Stop is enabled to stop it, and
        // _ecoute(false) moves the listeners to the run's setup. finAnalyse undoes each of these
        // steps.
        _boutonCouper.setEnabled(false);
        _boutonCopier.setEnabled(false);
        _boutonColler.setEnabled(false);
        _boutonGoStop.setEnabled(true);
        // Disabling the focused command line hands the focus on at once, to the Stop button that
        // stays enabled; a read's later focus request then comes after it.
        _ecoute(false);
        _boutonGoStop.repaint();
        _txtCommande.setEnabled(false);
        _txtEditeur.setEnabled(false);
        _txtPrompt.setText("");
        _txtPrompt.repaint();
        Toolkit.getDefaultToolkit().sync();
    }

    public void finAnalyse() {
        // Ends a run in the reverse order: the drawing is told first, then the controls come back,
        // listening resumes and the focus goes to the editor or the command line, whichever is
        // showing.
        _DessinPourTortues.finAnalyse();
        _boutonGoStop.setEnabled(false);
        _boutonGoStop.invalidate();
        _boutonGoStop.repaint();
        _txtCommande.setEnabled(true);
        _txtCommande.repaint();
        _txtEditeur.setEnabled(true);
        _txtEditeur.repaint();
        _ecoute(true);
        _boutonGoStop.repaint();
        _boutonCouper.setEnabled(true);
        _boutonCopier.setEnabled(true);
        _boutonColler.setEnabled(true);
        // An IllegalComponentStateException from the focus and caret calls is ignored, so the
        // restored state above still holds.
        try {
            if (_estDansEditeur) {
                _txtEditeur.select(0, 0);
                _txtEditeur.requestFocus();
                _txtEditeur.setCaretPosition(0);
            } else {
                _txtCommande.selectAll();
                _txtCommande.requestFocus();
                _txtCommande.setCaretPosition(0);
            }
        } catch (IllegalComponentStateException e) {
        }
    }

    public void terminerAnalyse() {
        // Reached from the Go/Stop button while a program runs; the engine is asked to stop its
        // analysis.
        _logo.stopperAnalyse();
    }

    // Quelques raccourcits basiques d'edition !
    public void doUndo() {
    }

    public void doCut() {
        doCopyOrCut(true);
    }

    public void doCopy() {
        doCopyOrCut(false);
    }

    public void doCopyOrCut(boolean isCouper) {
        Clipboard clipboard = getToolkit().getSystemClipboard();
        String out;
        // Works on whichever text widget is visible: the editor card or the command line.
        TextComponent openedEdit = (_estDansEditeur) ? _txtEditeur : _txtCommande;
        // prendre que le texte selectionne
        out = openedEdit.getSelectedText();
        clipboard.setContents(new StringSelection(out), this);
        // faire couper si besoin
        if (isCouper) {
            int start = openedEdit.getSelectionStart();
            int end = openedEdit.getSelectionEnd();
            String s1 = openedEdit.getText();
            // The selection is removed by joining the text before and after it. "forward 10" with
            // the selection 8 to 10 becomes "forward ".
            openedEdit.setText(s1.substring(0, start).concat(s1.substring(end, s1.length())));
        }
        return;
    }

    public void doPaste() {
        Transferable t; // les donnes du presse papier .
        // recuperer le clipboard
        Clipboard clipboard = getToolkit().getSystemClipboard();
        // lire les donnees du presse papier
        t = clipboard.getContents(this);
        // etre sur que ce sont des chaines que nous voulons ..
        if (t == null || !t.isDataFlavorSupported(DataFlavor.stringFlavor)) {
            // An empty clipboard, or one without text, leaves the widget unchanged.
            return;
        }

        // le texte a inserer
        String textToInsert;
        try {
            textToInsert = (String) t.getTransferData(DataFlavor.stringFlavor);

        } catch (Exception e) {
            // A failed read of the clipboard data is printed and the paste is dropped.
            e.printStackTrace();
            return;
        }

        // TextArea ouvert
        TextComponent openedEdit = (_estDansEditeur) ? _txtEditeur : _txtCommande;
        // insertion
        int start = openedEdit.getSelectionStart();
        // The selection is replaced by the pasted text. "fd 10" with the selection 3 to 5 and the
        // clipboard "20" becomes "fd " + "20" + "" = "fd 20". With no selection, start equals end
        // and the text is inserted at the caret.
        int end = openedEdit.getSelectionEnd();
        String s1 = openedEdit.getText();
        // When the selection starts at 0 there is no prefix to keep, so the pasted text begins the
        // result.
        if (start > 0) {
            textToInsert = s1.substring(0, start).concat(textToInsert);
        }
        textToInsert = textToInsert.concat(s1.substring(end, s1.length()));
        openedEdit.setText(textToInsert);
    }

    public void doClear() {
        if (_estDansEditeur) {
            // Clears only the visible widget; the kept editor copy is read back from the TextArea
            // when the editor closes.
            _txtEditeur.setText("");
        } else {
            _txtCommande.setText("");
        }
    }

    public void doSelectAll() {
        if (_estDansEditeur) {
            // Selects all the text in the visible widget.
            _txtEditeur.selectAll();
        } else {
            _txtCommande.selectAll();
        }
    }

    // recuperation du presse papier
    public void lostOwnership(Clipboard c, Transferable t) {
    }
}
