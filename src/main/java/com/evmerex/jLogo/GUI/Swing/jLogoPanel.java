package com.evmerex.jLogo.GUI.Swing;

import com.evmerex.jLogo.Brain.jLogo;
import com.evmerex.jLogo.Brain.jMessages;
import com.evmerex.jLogo.GUI.jLogoDessin;
import com.evmerex.jLogo.GUI.jLogoDessinateurPapa;
import com.evmerex.jLogo.GUI.jLogoGUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.PrintJob;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
*    la classe jLogoPanel est l'interface Swing de jLogo<p>
*    elle comporte deux onglets : le Logo (dessin des tortues,
*    journal et ligne de commande) et l'&eacute;diteur de programme
**/
public final class jLogoPanel extends		JPanel
			implements  KeyListener,	// lecture des touches pendant l'analyse
				    ActionListener,	// les clicks et la ligne de commande
				    jLogoGUI,
				    jLogoDessinateurPapa
{
    public final static String copyright="jLogoPanel.Swing v2.2";
    ////////////////////////////////////////////////////////////
    // composants en rapport avec le Logo habituel
    JTabbedPane	_onglets;

    // les couches panneau
    JPanel 	_carteLogo;
    JTextPane _txtJournal;   // la zone de texte en Journal
    jLogoDessin	 _dessinTortues;    // la zone de dessin des tortues
    JScrollPane	_areaScrollPaneJournal;
    JSplitPane	 _tortueJournal;    // s&eacute;pare le dessin et le journal

    // les trucs communs pour parler aux gens ... et les recevoir
    JLabel		_txtPrompt;	// l'invite
    jLogoTextField	_txtCommande;	// La ligne &agrave; compl&eacute;ter
    JButton	_btnGoStop;	// lance ou arr&ecirc;te l'analyse
    JButton	_btnStopTortue;	// arr&ecirc;te la tortue
    JButton	_btnStopMusique;// pour les melomanes

    ///////////////////////////////////////////////////
    // composants en rapport avec l'&eacute;diteur
    JPanel	_carteEditeur;
    JButton		_btnBuild;
    JButton		_btnNotBuild;
    JTextPane		_txtEditeur;	// la zone de texte programme en mode
					// &eacute;diteur

    JScrollPane	_editeurScroll;	// le conteneur de la zone de texte

    ///////////////////////////////////////////////////
    // Libell&eacute;s pour les boutons
    String	_sGo;
    String	_sStop;
    String	_sStopMusique;
    String	_sStopTortue;
    String	_sBuild;
    String	_sNotBuild;
    /////////////////////////////////////////////////////
    // donn&eacute;es
    public jLogo	_logo;

    // les variables globales de l'interface;
    boolean   _isInitialized; // Logo est pr&ecirc;t &agrave; recevoir des donn&eacute;es
    // et analyser
    boolean   _isAnalysing;   // une analyse est en cours
    boolean   _estDansEditeur; // dans l'&eacute;diteur, pas dans le Journal

    // les zones de dialogue
    // The event thread stores them, the analysis thread waits for them.
    volatile String	 _theTexte;
    volatile char	 _theChar;


    // propri&eacute;t&eacute;s de la souris
    volatile boolean _souris;
    volatile Point _ptSouris = new Point();

    Dimension _d0;

    jLogoPapa _dad;

    // routine de recherche
    Rechercher _rechercheDialogue;

    // &eacute;coute du clic et des d&eacute;placements de la souris pendant l'analyse
    MouseAdapter _cliqueAdapt;
    MouseMotionAdapter _posAdapt;

    Action replaceAction;

    // la fonction d'initialisation r&eacute;elle
    public final void init(jLogoPapa pDad, URL pUrl,
		 boolean withPopUp, Dimension pTailleFenetre)
    {
	ClassLoader theLoader;
	URL theURL;
	theLoader = this.getClass().getClassLoader();
	ImageIcon theIcon = null;

	JPanel p;
	p=new JPanel();

	// les contenus Swing
	String tTabLogo = null;
	String tTipLogo = null;
	ImageIcon imageEditeur = null;
	ImageIcon imageEditeurOff = null;
	String tTabEditeur = null;
	String tTipEditeur = null;

	_dad		= pDad;
	_btnStopMusique= new JButton();
	_logo		= new jLogo(this, pUrl,false);
	_onglets	= new JTabbedPane();
	_txtJournal   = new JTextPane();
	_dessinTortues= new jLogoDessin(this);
	_areaScrollPaneJournal = new JScrollPane(_txtJournal);
	_tortueJournal = new JSplitPane(JSplitPane.VERTICAL_SPLIT,
		 _dessinTortues, _areaScrollPaneJournal);
	_txtPrompt    = new JLabel();
	_txtCommande  = new jLogoTextField();
	_btnGoStop  = new JButton();
	_btnStopTortue	= new JButton();

	_btnBuild	= new JButton();
	_btnNotBuild= new JButton();

	_txtEditeur   = new JTextPane();
	_txtEditeur.setStyledDocument(new jLogoSyntax());
	// Any insertion or removal marks the editor text as modified. changedUpdate only reports
	// attribute changes, such as the syntax colouring, so it does not mark the text as modified.
	_txtEditeur.getDocument().addDocumentListener(new DocumentListener() {
	    public void insertUpdate(DocumentEvent e) {
		_dad.editeurClean(false);
	    }
	    public void removeUpdate(DocumentEvent e) {
		_dad.editeurClean(false);
	    }
	    public void changedUpdate(DocumentEvent e) {
	    }
	});

	_d0 = new Dimension(0,0);

	// les &eacute;couteurs
	// en cliquant c'est plus facile et pr&eacute;cis
	_cliqueAdapt =  new MouseAdapter()  {
		 public void mousePressed(MouseEvent e)
		 { _souris=true; }
		 public void mouseReleased(MouseEvent e)
		 { _souris=false;}
	} ;

	_posAdapt=   new MouseMotionAdapter()
	{ public void mouseMoved(MouseEvent pMouse)
		 {_ptSouris=pMouse.getPoint(); } };


	// l'icone sous forme de GIF
	theURL = theLoader.getResource("images/miniTortue.gif");
	if (theURL!=null)
	{
	    theIcon = new ImageIcon(theURL);
	}

	tTabLogo = jMessages.disInterface(12);
	tTipLogo = jMessages.disInterface(10);

	//l'icone sous forme de GIF
	theURL = theLoader.getResource("images/editeur.gif");
	if (theURL!=null)
	{
	    imageEditeur = new ImageIcon(theURL);
	}
	theURL = theLoader.getResource("images/editeurOff.gif");
	if (theURL!=null)
	{
	    imageEditeurOff = new ImageIcon(theURL);
	}

	tTabEditeur = jMessages.disInterface(13);
	tTipEditeur = jMessages.disInterface(11);

	// on ajoute les composants
	p.setLayout( new GridLayout(1,1) );
	p.add(_onglets);

	_onglets.addChangeListener(new ChangeListener(){
	    public void stateChanged(ChangeEvent e) {
		boolean editeurVisible = false;
		// Index 1 is the editor tab, because it is added second below.
		if (_onglets.getSelectedIndex()==1) editeurVisible=true;
		_dad.estDansEditeur(editeurVisible);
		_estDansEditeur = editeurVisible;
		if (!_estDansEditeur)
		    _txtCommande.requestFocus();
	    }
		 } );

	// les initilisations de variables qui ne changent pas
	initConstantesTextes();

	// le dessin occupe 78% de la hauteur
	pTailleFenetre.height *= 0.78;
	// Just above, the height was scaled in place in the caller's Dimension object and truncated to
	// int, so 600 becomes 468.
	_dessinTortues.setMinSize(pTailleFenetre);

	// le logo en mode commandes
	_carteLogo = carteLogo();
	_onglets.addTab(tTabLogo, theIcon,	_carteLogo, tTipLogo);

	// l'&eacute;diteur de programme
	_carteEditeur = carteEditeur();
	_onglets.addTab(tTabEditeur, imageEditeur, _carteEditeur, tTipEditeur);
	// The editor tab is disabled during an analysis (see debutAnalyse), and this icon is shown
	// while it is disabled.
	_onglets.setDisabledIconAt(1, imageEditeurOff);


	//on supprime sans scrupules la version minimaliste
	this.removeAll();
	// Everything shown before this call is replaced by the tab panel.
	this.setLayout(new GridLayout(1,1));
	this.add(p);
	this.repaint();

	// on y va
	_logo.visualInit(null, null);
	// Only an error-free start sets _isInitialized. If there are errors, paint() draws their list.
	if (jLogo.theErrors==0)
	{
	    // cloture de la phase de travaux
	    _dessinTortues.finAnalyse();
	    _isInitialized = true;
	    pDad.repaint();
	}

	_txtCommande.requestFocus();
    }

    // pas d'effacement du fond avant de dessiner
    public final void update(Graphics pGrfx) { paint(pGrfx); }

    public final void paint(Graphics pGrfx)
    {
	// tant que jLogo n'est pas initialis&eacute;, on affiche l'&eacute;cran d'attente
	// (or the list of the errors that stopped the start)
	if (!_isInitialized && jLogo.theErrors == 0)
	{
	    ClassLoader theLoader;
	    URL theURL;
	    theLoader = this.getClass().getClassLoader();
		String theString = "Initialisation de jLogo...";
	    int 	theStringWidth;
	    int 	theStringHeight;
	    int		theHeight = 0;
	    Dimension theDim;
	    FontMetrics	theDamnFontMetrics;
	    theDim = this.getSize();
	    // The waiting screen fills the whole area itself, which is why update() does not clear the
	    // background first.
	    pGrfx.setColor(new Color(0xFFFF99));
	    pGrfx.fillRect(0,0, theDim.width, theDim.height);
	    Image theImage = null;
	    theURL = theLoader.getResource("images/splash.gif");
	    if (theURL!=null)
	    {
		// l'image d'accueil centr&eacute;e dans les deux premiers tiers
		theImage = Toolkit.getDefaultToolkit().getImage(theURL);
		// The image from Toolkit.getImage may still be loading, and its size is then -1. Passing
		// this as the observer to drawImage repaints once the image is loaded.
		int theHeightImage = theImage.getHeight(null);
		int theWidthImage = theImage.getWidth(null);
		pGrfx.drawImage(theImage,
			((theDim.width - theWidthImage) >> 1),
			((theDim.height*2/3 - theHeightImage) >> 1),
			    this);
		// This reduces to (height*2/3) >> 1, which is one third of the height whatever the image
		// size. For a height of 600, this gives 200.
		theHeight = (theHeightImage +
		    (theDim.height*2/3 - theHeightImage)) >> 1;
	    }

	    Font theBigFont = new Font("Serif",Font.ITALIC,24);
	    pGrfx.setFont(theBigFont);

	    theDamnFontMetrics = this.getFontMetrics(theBigFont);
	    theStringWidth = theDamnFontMetrics.stringWidth(theString);

	    theStringHeight = theDamnFontMetrics.getHeight();

	    // le texte d'attente
	    pGrfx.setColor(Color.orange);
	    // The text is drawn first in orange, shifted by one pixel, and then in black, which gives
	    // a shadow. With height 600, theHeight 200 and a line height of 28, the baseline is at
	    // (200 + 572) >> 1 = 386.
	    pGrfx.drawString(theString,
		    1 + ((theDim.width - theStringWidth) >> 1),
		    1 + ((theHeight + (theDim.height-theStringHeight)) >> 1)
			);

	    pGrfx.setColor(Color.black);
	    pGrfx.drawString(theString,
		    (theDim.width - theStringWidth) >> 1,
		    (theHeight + (theDim.height - theStringHeight)) >> 1);

	    // le copyright
	    Font theSmallFont = new Font("Serif",Font.ITALIC,16);
	    pGrfx.setFont(theSmallFont);

	    theDamnFontMetrics = this.getFontMetrics(theSmallFont);
	    theString = "\u00a9Jean Dupont, 1999-2005, version 2.4.0, jean.dupont@mail.example";
	    theStringWidth = theDamnFontMetrics.stringWidth(theString);
	    theStringHeight = theDamnFontMetrics.getHeight();

	    pGrfx.setColor(Color.orange);
	    pGrfx.drawString(theString,
		    1 + ((theDim.width - theStringWidth) >> 1),
		    1 + (((theDim.height - theStringHeight) << 1) >> 1)
			);

	    pGrfx.setColor(Color.black);
	    pGrfx.drawString(theString,
		    (theDim.width - theStringWidth) >> 1,
		    ((theDim.height - theStringHeight) << 1) >> 1);

	    // et on termine par un Sync pour &ecirc;tre sur de finir
	    Toolkit.getDefaultToolkit().sync();
	}

	    else
	    {

		// theErrors is used as a set of bits: 1, 2 and 4 each add one message line, and several
		// bits can be set at once.
		if (jLogo.theErrors > 0)
	    {
		// il y a une erreur d'initialisation
		// on affiche ce qui ne marche pas
		Color theStringColor;
		Color theSomberColor;
		Dimension theDim;
		String theString = "FATAL ERROR !!!";
		FontMetrics	theDamnFontMetrics;

		Font theBigFont;
		Font theSmallFont;
		theStringColor = new Color(0xFF3333);
		theSomberColor = new Color(0xFFCCCC);

		theDim = this.getSize();
		this.setBackground(theSomberColor);

		pGrfx.setColor(Color.black);


		theBigFont = new Font("Serif",Font.PLAIN, 30);
		pGrfx.setFont(theBigFont);

		theDamnFontMetrics = this.getFontMetrics(theBigFont);
		int theStringWidth = theDamnFontMetrics.stringWidth(theString);
		int theStringHeight = theDamnFontMetrics.getHeight();


		// affichage du message triste
		pGrfx.setColor(theStringColor);
		// The same shadow trick as on the waiting screen, here using a light red under a strong
		// red.
		pGrfx.drawString(theString, (1 + theDim.width -
			theStringWidth) >> 1,
			 (1 + (theDim.height >> 1) - theStringHeight) >> 1);
		pGrfx.setColor(Color.red);
		pGrfx.drawString(theString, (theDim.width - theStringWidth)
			 >> 1, ((theDim.height >> 1) - theStringHeight) >> 1);

		// et maintenant on s'occupe de la liste des pb
		theSmallFont = new Font("Serif",Font.ITALIC, 16);
		pGrfx.setFont(theSmallFont);
		theDamnFontMetrics = this.getFontMetrics(theSmallFont);

		theStringHeight = theDamnFontMetrics.getHeight();
		int theY = theDim.height >> 1;

		if (0 != (jLogo.theErrors & 1))
		{
		    theString = "No Exception file";
		    theStringWidth = theDamnFontMetrics.stringWidth(theString);
		    pGrfx.setColor(theStringColor);
		    pGrfx.drawString(theString, (1 + theDim.width -
			theStringWidth) >> 1, 1 + theY);
		    pGrfx.setColor(Color.red);
		    pGrfx.drawString(theString, (theDim.width - theStringWidth)
			>> 1, theY);

		    // Each message moves the next one down by two line heights.
		    theY += theStringHeight << 1;
		}
		if (0 != (jLogo.theErrors & 2))
		{
		    theString = "No Interface file";
		    theStringWidth = theDamnFontMetrics.stringWidth(theString);
		    pGrfx.setColor(theStringColor);
		    pGrfx.drawString(theString, (1 + theDim.width -
			theStringWidth) >> 1, 1 + theY);
		    pGrfx.setColor(Color.red);
		    pGrfx.drawString(theString, (theDim.width - theStringWidth)
			>> 1, theY);

		    theY += theStringHeight << 1;
		}
		if (0 != (jLogo.theErrors & 4))
		{
		    theString = "No Primitives file";
		    theStringWidth = theDamnFontMetrics.stringWidth(theString);
		    pGrfx.setColor(theStringColor);
		    pGrfx.drawString(theString, (1 + theDim.width -
			theStringWidth) >> 1, 1 + theY);
		    pGrfx.setColor(Color.red);
		    pGrfx.drawString(theString, (theDim.width - theStringWidth)
			>> 1, theY);

		    theY += theStringHeight << 1;
		}
		// et on termine par un Sync
		Toolkit.getDefaultToolkit().sync();
	    }
	    else
	    {
		super.paint(pGrfx);
	    }
	}
    }


    // les libell&eacute;s de l'interface dans la langue choisie
    public final void initConstantesTextes()
    {
	_sGo = jMessages.disInterface(0);
	_sStop= jMessages.disInterface(1);
	_sStopMusique = jMessages.disInterface(5);
	_sStopTortue = jMessages.disInterface(4);
	_sBuild= jMessages.disInterface(2);
	_sNotBuild=jMessages.disInterface(3);


	_txtPrompt.setText(" ? ");

	_btnGoStop.setText(_sGo);
	_btnStopTortue.setText(_sStopTortue);
	_btnStopMusique.setText(_sStopMusique);

	_btnBuild.setText(_sBuild);
	_btnNotBuild.setText(_sNotBuild);

    }

    public final JPanel carteLogo()
    {
	JPanel leLogo = new JPanel(new BorderLayout());
	JPanel panLignes = new JPanel(new BorderLayout());

	// calques int&eacute;rieurs de cette carte
	JPanel panCarres = new JPanel(new BorderLayout());

	// les initialisations communes au panneau
	_tortueJournal.setOneTouchExpandable(true);
	_txtJournal.setEditable(false);
	_txtCommande.setEditable(true);

	_tortueJournal.setOpaque(true);
	_txtJournal.setOpaque(true);
	_txtCommande.setOpaque(true);
	_txtPrompt.setOpaque(true);
	_txtJournal.setOpaque(true);
	_btnGoStop.setOpaque(true);
	_btnStopTortue.setOpaque(true);
	_btnStopMusique.setOpaque(true);

	_txtCommande.addActionListener(this);
	_btnGoStop.addActionListener(this);
	_btnStopTortue.addActionListener(this);
	_btnStopMusique.addActionListener(this);

	// et placement de tout &ccedil;a
	panLignes.add(_txtPrompt,BorderLayout.WEST);
	panLignes.add(_txtCommande,BorderLayout.CENTER);
	panCarres.add( _btnGoStop, BorderLayout.WEST);
	panCarres.add( _btnStopTortue, BorderLayout.CENTER);
	panCarres.add( _btnStopMusique, BorderLayout.EAST);

	panLignes.add(panCarres,BorderLayout.EAST);
	leLogo.add(_tortueJournal,BorderLayout.CENTER);
	leLogo.add(panLignes,BorderLayout.SOUTH);

	return leLogo;
    }


    // fonction de cr&eacute;ation de la carte de l'&eacute;diteur
    public final JPanel carteEditeur()
    {
	JPanel panEditeur = new JPanel(new GridBagLayout());
	GridBagConstraints c = new GridBagConstraints();

	_editeurScroll=new JScrollPane(_txtEditeur,  JScrollPane.
		VERTICAL_SCROLLBAR_ALWAYS,JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

	_txtEditeur.setOpaque(true);
	_btnBuild.addActionListener(this);
	_btnNotBuild.addActionListener(this);

	_rechercheDialogue = new Rechercher(_txtEditeur);

	c.gridx = 0; c.gridy = 0;
	c.fill = GridBagConstraints.BOTH;
	c.weightx = 1.0; c.weighty = 1.0;
	c.gridwidth = 4;
	panEditeur.add(_editeurScroll, c);

	c.fill = GridBagConstraints.HORIZONTAL;
	c.gridwidth = 1;
	c.weightx = 1.0; c.weighty = 0.0;
	c.gridy = 2;
	// This empty panel takes all the extra width, which keeps the checkbox on the left and the two
	// buttons on the right. Row 1 is left free for the search panel added by afficherRecherche.
	c.gridx = 1; panEditeur.add(new JPanel(), c); // vide
	c.weightx = 0.0;
	JCheckBox chk = new JCheckBox(jMessages.disInterface(1011));
	chk.addItemListener(new ItemListener(){
	    public void itemStateChanged(ItemEvent e) {
		int etat = e.getStateChange();
		boolean newState = false;
		if (etat==ItemEvent.SELECTED) newState=true;
		afficherRecherche(newState);
	    }
	});
	c.gridx = 0; panEditeur.add(chk, c);
	c.gridx = 2; panEditeur.add(_btnBuild, c);
	c.gridx = 3; panEditeur.add(_btnNotBuild, c);

	return panEditeur;
    }

    private final void afficherRecherche(boolean rechercheVisible) {
	if (rechercheVisible) {
	    GridBagConstraints c = new GridBagConstraints();
	    c.fill = GridBagConstraints.HORIZONTAL;
	    // with a nice margin of 5 pixels
	    c.insets = new Insets(5,5,5,5);
	    c.weightx = 1.0; c.weighty = 0.0;
	    // Row 1, spanning all four columns, places the search panel between the text and the
	    // buttons.
	    c.gridx = 0; c.gridy = 1; c.gridwidth = 4;
	    _carteEditeur.add(_rechercheDialogue, c);
	}
	else {
	    _carteEditeur.remove(_rechercheDialogue);
	}
	_rechercheDialogue.setHighlightsShown(rechercheVisible);
	// validate() is needed after adding or removing a component in a panel that is already
	// displayed.
	_carteEditeur.validate();
    }

    // liaisons des boutons aux fonctions du monde logo
    public final void actionPerformed(ActionEvent ae)
    {
	// le seul champ d'interface o&ugrave; nous parlons avec l'utilisateur
	if (ae.getSource()==_txtCommande)
	{
	    // During an analysis the line is only stored for lisliste(). It is not analysed, and
	    // lisliste() clears the field itself.
	    _theTexte = ae.getActionCommand();
	    if (!_isAnalysing)
	    {
		// on remet &agrave; z&eacute;ro la ligne de commande
		// avant d'aller analyser
		// la commande si on n'&eacute;tait pas occup&eacute;
		_txtCommande.setText("");
		analyserCommande();
	    }
	    // pendant une analyse, le texte sert &agrave; lisliste()
	}
	// The labelled block with break acts as an else-if chain, so one event is handled by at most
	// one button branch. Events from the command line pass through without matching any branch.
	CheckPoint:
	{
	    // ici ce sont les boutons de l'&eacute;diteur
	    if (ae.getSource()==_btnNotBuild)
	    {
		sortieEditeur(false);
		break CheckPoint;
	    }
	    if (ae.getSource()==_btnBuild)
	    {
		sortieEditeur(true);
		break CheckPoint;
	    }
	    // ici c'est le bouton GO / STOP
	    // et sur appel du bouton GO on analyse
	    if (ae.getSource()==_btnGoStop)
	    {
		// The same button stops a running analysis or starts one with the current command line,
		// depending on _isAnalysing.
		if (_isAnalysing)
		{
		    // on termine l'analyse
		    terminerAnalyse();
		}
		else
		{
		    // on r&eacute;cup la ligne de textes
		    _theTexte = _txtCommande.getText();
		    // on remet &agrave; z&eacute;ro la ligne de commande
		    _txtCommande.setText("");
		    // avant d'aller analyser la commande
		    analyserCommande();
		}
		break CheckPoint;
	    }
	    // cas particulier de la fin d'une tortue forc&eacute;e
	    if (ae.getSource()==_btnStopTortue)
	    {
		_dessinTortues.termine();
		break CheckPoint;
	    }
	    if (ae.getSource()==_btnStopMusique)
	    {
		_logo.stopMusique();
		break CheckPoint;
	    }
	}
    }

    // m&eacute;morise la touche frapp&eacute;e pour liscar() et lismot()
    public final void keyTyped(KeyEvent ke)
    {
	// on g&egrave;re la commande en cour SEULEMENT si on analyse
	if (ke.getSource()==_txtCommande)
	{
	    // Keys are recorded only during an analysis. Otherwise the command line behaves as a
	    // normal text field.
	    if (_isAnalysing)
	    {
		_theChar = ke.getKeyChar();
	    }
	} else if (ke.getSource()==_txtEditeur) {
	    _dad.editeurClean(false);
	}
    }
    public final void keyPressed(KeyEvent ke) {}
    public final void keyReleased(KeyEvent ke){}

    public final void sauveImg(boolean aPDF) {
	// With this flag, an existing file at the chosen location is overwritten.
	boolean forceOverWrite = true;
	URL anURL = _dad.askURL("Enregistrer l'image :",true);
	if (anURL!=null) {
	    if (aPDF)
		_dessinTortues.savePDF(anURL.getFile(), forceOverWrite);
	    else
		_dessinTortues.saveGIF(anURL.getFile(), forceOverWrite);
	}
    }

    public final void printImg() {
	// _dad must be a Frame, or the cast fails. getPrintJob returns null when the print dialog is
	// cancelled.
	PrintJob theJob = getToolkit().
	    getPrintJob((Frame)_dad,"jLogo",null);
	if (theJob != null) {
	    Graphics g = theJob.getGraphics();
	    if (g != null) {
		_dessinTortues.drawTo(g, theJob.getPageDimension());
		// Disposing the Graphics sends the page. end() then closes the job.
		g.dispose();
	    }
	    theJob.end();
	}
    }

    // A start stopped by errors: paint() shows their list in place of the tabs.
    public final void stopOnError() { removeAll(); }
    // sans effet dans cette interface
    public final void setTxtColor(Color newColor) { }
    // sans effet dans cette interface
    public final void setFTxtColor(Color newColor) { }

    public final void setTortueColor(Color newColor)
    {
	_dessinTortues.setBackground(newColor);
    }
    // sans effet dans cette interface
    public final void setPolice(Font aFont) { }

    public final jLogo getJLogo() {
	return _logo;
    }

    public final void appendEditeur(String aTexte) {
	_txtEditeur.setCaretPosition(_txtEditeur.getDocument().getLength());
	_txtEditeur.replaceSelection(aTexte);
    }

    public final void setEditeur(String aTexte) {
	_txtEditeur.setText(aTexte);
	// Putting the caret at 0 shows the start of the program.
	_txtEditeur.setCaretPosition(0);
    }

    public final String getEditeur() {
	return _txtEditeur.getText();
    }


    // cette fonction permet de basculer d'un mode &agrave; l'autre
    public final void vaDansEditeur(boolean pOnVa)
    {
	_dad.estDansEditeur(pOnVa);
	_estDansEditeur = pOnVa;
	// The focus request is posted with invokeLater so that it runs after the tab switch has been
	// processed. Changing the selected tab also fires the listener in init, which notifies _dad
	// again.
	if (pOnVa)
	    _onglets.setSelectedIndex(1);
	else {
	    _onglets.setSelectedIndex(0);
	    EventQueue.invokeLater(new Runnable() {
		public void run() {
		    _txtCommande.requestFocus();
		}
	    });
	}
	this.repaint();
    }

    public final void sortieEditeur(boolean pAvecGo)
    {
	if (pAvecGo)
	{
	    // Only the build button analyses the editor text. Both buttons leave the editor.
	    _logo.analyseEditeur();
	}
	_logo.vaDansEditeur(false);
    }




    // ajoute le texte &agrave; la fin du journal
    public final void ajouteTexte(String pTexte)
    {
	// The analysis thread calls this: the journal is changed on the event thread.
	EventQueue.invokeLater(new Runnable() {
	    public void run() {
		Document doc=_txtJournal.getDocument();
		int leD=doc.getLength();
		try
		{
		    doc.insertString(leD, pTexte, null);
		} catch (BadLocationException ble)
		{
		    System.out.println("Le programmeur n'est pas bon... ajouteTexte " +
			 "\u00e0 revoir !!!");
		    ble.printStackTrace();
		}
		int leF=doc.getLength();
		// Moving the caret to the end scrolls the journal to the latest text.
		_txtJournal.setCaretPosition(leF);
	    }
	});
    }

    public final void videTexte()
    {
	// The analysis thread calls this: the journal is cleared on the event thread, after the text
	// added before.
	EventQueue.invokeLater(new Runnable() {
	    public void run() {
		_txtJournal.setText("");
		_txtJournal.repaint();
	    }
	});
    }

    // vient la fonction qui mixe les deux panneaux
    // on prend le nombre de lignes de texte &agrave; afficher
    //   et on calcule la position max - theNbToShow * 15
    public final void mixeEcran(int theNbToShow)
    {
	// The analysis thread waits while the event thread moves the split and resizes the turtles,
	// so that its next drawing order is computed on the new size.
	if (!EventQueue.isDispatchThread()) {
	    try {
		EventQueue.invokeAndWait(new Runnable() {
		    public void run() { mixeEcran(theNbToShow); }
		});
	    } catch (Exception e) { e.printStackTrace(); }
	    return;
	}
	int	ajustePosition;
	// With zero or fewer lines, the divider goes to its minimum, giving the journal as much room
	// as possible. Otherwise each line is given 15 pixels. Example: a maximum of 500 with 10 lines
	// gives 350, never less than the minimum.
	if (theNbToShow<=0) {
	    ajustePosition = 	_tortueJournal.getMinimumDividerLocation();
	}
	else {
	    ajustePosition = _tortueJournal.getMaximumDividerLocation() -
			theNbToShow * 15;
	    if (ajustePosition < _tortueJournal.getMinimumDividerLocation()) {
		ajustePosition =_tortueJournal.getMinimumDividerLocation();
	    }
	}
	_tortueJournal.setDividerLocation(ajustePosition);
	_carteLogo.validate();
	// The drawing re-checks its size only after validate() has applied the new divider position.
	_dessinTortues.checkSize();
    }

    // voici les fonctions de blocages des touches des boutons
    public final void setPrompt(String pPrompt)
    {
	// The analysis thread calls this: the prompt is changed on the event thread.
	EventQueue.invokeLater(new Runnable() {
	    public void run() {
		_txtPrompt.setText(pPrompt);
		_txtPrompt.repaint();
	    }
	});
    }

    public final void debutAnalyse()
    {
	_btnGoStop.setText(_sStop);
	_btnGoStop.setText(_sStop);
	_isAnalysing=true;
	// The mouse is tracked only during an analysis. finAnalyse removes these listeners.
	_dessinTortues.addMouseListener(_cliqueAdapt);
	_dessinTortues.addMouseMotionListener(_posAdapt);
	// During an analysis the editor tab and the command line are disabled. The read methods turn
	// the command line back on only while they wait.
	_onglets.setEnabledAt(1, false);
	_txtCommande.setEnabled(false);
	_txtPrompt.setText("");
	_txtEditeur.setEnabled(false);
	vaDansEditeur(false);
	_carteLogo.validate();
	_dad.debutAnalyse();
    }

    public final void finAnalyse()
    {
	// The analysis thread calls this: the components are changed on the event thread.
	EventQueue.invokeLater(new Runnable() {
	    public void run() {
		// on passe en attente...
		_isAnalysing =false;
		_btnGoStop.setText(_sGo);
		_txtCommande.setEnabled(true);
		_txtEditeur.setEnabled(true);
		_dessinTortues.removeMouseListener(_cliqueAdapt);
		_dessinTortues.removeMouseMotionListener(_posAdapt);

		_dessinTortues.finAnalyse();

		_dad.finAnalyse();
		_onglets.setEnabledAt(1, true);
		_txtCommande.requestFocus();
		_carteLogo.validate();
	    }
	});
    }

    // la boucle d'&eacute;coute de touche clavier...
    public final char liscar()
    {
	// The stored key is cleared before the listener is attached, so a key left over from an
	// earlier read is not returned.
	_theChar=0;
	_txtCommande.setText("");
	_txtCommande.setEnabled(true);
	_txtCommande.selectAll();
	_txtCommande.requestFocus();
	_txtCommande.setCaretPosition(0);
	_txtCommande.addKeyListener(this);
	// attente active de la touche, on est dans le thread d'analyse
	char cTmp;
	// This loop runs on the analysis thread and polls every 100 ms until keyTyped, on the event
	// thread, stores a key. keyTyped stores keys only while _isAnalysing is true, so this call
	// returns only during an analysis.
	while (_theChar == 0)
	{
	    try
	    {
		Thread.sleep(100);
	    } catch (InterruptedException ie) {}
	}
	// The listener is attached only while a key read is waiting. Outside liscar() and lismot(),
	// key presses in the command line are not captured.
	_txtCommande.removeKeyListener(this);
	_txtCommande.setText("");
	_txtCommande.setEnabled(false);
	cTmp = _theChar;
	// The key is cleared again after it is read, so the next liscar() or lismot() waits for a new
	// keystroke.
	_theChar = 0;
	return cTmp;
    }

    // lisliste() permet de saisir une liste
    // dans la ligne de commande
    public final String lisliste()
    {
	// Clearing _theTexte first means text entered before this call is not taken as the answer.
	_theTexte = null;
	_txtCommande.setText("");
	_txtCommande.setEnabled(true);
	_txtCommande.selectAll();
	_txtCommande.requestFocus();
	_txtCommande.setCaretPosition(0);
	// _theTexte is set by actionPerformed when Enter is pressed in the command line during an
	// analysis. An empty line gives "" rather than null, so Enter on an empty line also ends the
	// wait.
	while (_theTexte==null)
	{
	    try
	    {
		Thread.sleep(100);
	    } catch (InterruptedException ie) {}
	}
	_txtCommande.setText("");
	_txtCommande.setEnabled(false);
	String sTmp;
	sTmp = _theTexte;
	// Cleared after the read, so the next lisliste() waits for a new line.
	_theTexte=null;
	return sTmp;
    }

    // lit un mot jusqu'&agrave; l'un des caract&egrave;res de pTerminaisons
    public final String lismot(String pTerminaisons)
    {
	StringBuffer sbTmp = new StringBuffer(20);
	// Same reset as in liscar(), so an old key cannot be read as the first character.
	_theChar=0;
	_txtCommande.setText("");
	_txtCommande.setEnabled(true);
	_txtCommande.selectAll();
	_txtCommande.requestFocus();
	_txtCommande.setCaretPosition(0);
	_txtCommande.addKeyListener(this);
	// attente active des touches, on est dans le thread d'analyse
	while (true)
	{
	    // Each stored key is consumed and reset to 0 at the end of this branch. When no key is
	    // waiting, the loop sleeps 100 ms.
	    if (_theChar != 0)
	    {
		// A terminator ends the word and is not added to it. Example: with terminators " ", the
		// keys a, b, backspace, c, space give "ac".
		if (pTerminaisons.indexOf(_theChar)>=0)
		{
		    break;
		}
		else
		{
		// A backspace removes the last character. On an empty word it does nothing.
		if (_theChar=='\b')
		{
		    // on supprime le dernier caract&egrave;re
		    if (sbTmp.length()>0)
			sbTmp.setLength(sbTmp.length()-1);
		}
		else
		{
		    sbTmp.append(_theChar);
		}
		}
		_theChar=0;
	    }
	    else
	    {
		try
		{
		    Thread.sleep(100);
		} catch (InterruptedException ie) {}
	    }
	}
	_txtCommande.removeKeyListener(this);
	_txtCommande.setText("");
	_txtCommande.setEnabled(false);
	_theChar=0;
	return new String(sbTmp);
    }

    // active ou d&eacute;sactive le bouton d'arr&ecirc;t de la musique
    public final void yaMusique( boolean pYa )
    {
	// The voices' threads call this; the button is changed on the event thread, like a click.
	EventQueue.invokeLater(new Runnable() {
	    public void run() {
		_btnStopMusique.setEnabled(pYa);
	    }
	});
    }

    /**
    *    Bouton d'arr&ecirc;t de la tortue
    * @param pStop	- active le bouton d'arr&ecirc;t et bloque le s&eacute;parateur
    **/
    public final void tortue2stop(boolean pStop)
    {
	// The splitter can be moved only while the turtle stop button is disabled. Nothing changes
	// when the state is already the requested one.
	if (pStop!=_btnStopTortue.isEnabled())
	{
	    _btnStopTortue.setEnabled(pStop);
	    _tortueJournal.setEnabled(!pStop);
	}
    }


  public final boolean isMousePressed() { return _souris; }
    public final Point mouseLocation() {
	Dimension r = _dessinTortues.getSize();
	return new Point(_ptSouris.x - (r.width >> 1), (r.height >> 1) - _ptSouris.y);
    }

    public final URL askURL(String prompt, boolean pbSaver,String extension)
    {
	System.out.println("jlogoPanel doesn't use yet extension in askURL");
	return _dad.askURL(prompt, pbSaver);
    }

    public final void editeurClean() {
	_dad.editeurClean(true);
    }
    public final boolean saveEditeurIfNeeded() {
	return _dad.saveEditeurIfNeeded();
    }

    public final void setCursor(Cursor leCursor)
    {
	super.setCursor(leCursor);
    }

    public final void startTortue()
    {
	_dessinTortues.demarre();
    }

    public final void analyserCommande() { _logo.analyserCommande(_theTexte); }

    public final void terminerAnalyse() { _logo.stopperAnalyse(); }
    public final void doUndo() { }
    public final void doCut() {
	if (_estDansEditeur) {
	    _txtEditeur.cut();
	} else if (_txtCommande.hasFocus()) {
	    _txtCommande.cut();
	} else
	    _txtJournal.copy(); // no cut in non-editable !
    }
    public final void doCopy() {
	if (_estDansEditeur)
	    _txtEditeur.copy();
	else if (_txtCommande.hasFocus())
	    _txtCommande.copy();
	else
	    _txtJournal.copy();
    }
    public final void doPaste() {
	if (_estDansEditeur)
	    _txtEditeur.paste();
	else if (_txtCommande.hasFocus())
	    _txtCommande.paste();
    }
    public final void doClear() {
	if (_estDansEditeur)
	    _txtEditeur.setText("");
	else if (_txtCommande.hasFocus())
	    _txtCommande.setText("");
    }
    public final void doSelectAll() {
	if (_estDansEditeur)
	    _txtEditeur.selectAll();
	else if (_txtCommande.hasFocus())
	    _txtCommande.selectAll();
    }

    public final String info()
    { return copyright.concat(", ".concat(_dad.info())); }

    public final boolean isReady() { return !_isAnalysing && _dessinTortues.inited(); }

    private final void initState()
    {
	// on explicite
	_isInitialized=false;
	_isAnalysing=false;
	_estDansEditeur=false;
	_theTexte=null;
	_theChar=0;
	_souris=false;

	replaceAction=new AbstractAction("Rechercher/Remplacer...")
	{ public void actionPerformed(ActionEvent e)
	    {
		if (!_estDansEditeur) return;
	    }
	} ;
    }

    /**
     * Until init() runs, _isInitialized is false, so painting shows the waiting screen.
     */
    public jLogoPanel() { initState(); this.repaint(); }

}
