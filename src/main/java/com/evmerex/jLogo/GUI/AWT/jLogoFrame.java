/*
 * Builds the main AWT window of the Logo program and routes every menu command to the jLogoPanel
 * it hosts. The constructor calls initComponents, which fills the menu bar, shows the window, then
 * creates the panel from an INIT.JLOGO URL in the working folder and sets menu labels through
 * initTexte. The panel reports its state back through the jLogoPapa methods: ecoute for running
 * and editor mode, editeurChanged for unsaved edits, tortue2stop, and askURL for file dialogs.
 * Menu enabling follows those flags, and cleanMenus restores it after any modal dialog. quitter is
 * the single exit path, asking to save unsaved editor changes first.
 */
package com.evmerex.jLogo.GUI.AWT;

import com.evmerex.jLogo.Brain.jLogo;
import com.evmerex.jLogo.Brain.jMessages;
import com.evmerex.jLogo.GUI.MacOS.MRJHandler;
import com.evmerex.jLogo.GUI.jLogoApplication;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.Panel;
import java.awt.PrintJob;
import java.awt.Rectangle;
import java.awt.TextArea;
import java.awt.TextComponent;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Top-level window that acts both as the panel's parent callback (jLogoPapa) and as the
 * application shell (jLogoApplication), and listens to its own menu items and window events.
 */
public class jLogoFrame extends Frame implements	ActionListener, WindowListener, jLogoPapa, jLogoApplication
{
	// CONSTANTES

	public static final String copyright = "jLogoApp.AWT v1.3";
	public String info()
	{return copyright;}
	/**
	 * Gives callers the frame itself, for example as the owner of dialogs they open.
	 */
	public Frame getFrame()
	{return this;}

	// VARIABLES globales

	jLogoPanel	_logoPanel	= null;
	/**
	 * Set by askURL after a dialog is confirmed. The directory is concatenated directly with the
	 * file name, so it is expected to end with a separator, as FileDialog directories do.
	 */
	String _fileName = null,				// Nom du fichier en hard
		_dirName = null;				// Répertoire en hard
	Image splash;
	/**
	 * True only while the Importer command runs, so that askURL skips the Logo file filter and
	 * shows every file.
	 */
	boolean _anyFile = false;

	// MENUS

	MenuBar
		menuBar1	= new MenuBar();

	// Menu Fichier
	Menu
		menuFichier = new Menu();
	MenuItem
		menuFichierEnregistrer = new MenuItem(),
		menuFichierEnregistrerImg = new MenuItem(),
		menuFichierRevenir = new MenuItem(),
		menuFichierEnregistrerSous	= new MenuItem(),
		menuFichierOuvrir	= new MenuItem(),
		menuFichierImporter	= new MenuItem(),
		menuFichierMiseenpage	= new MenuItem(),
		menuFichierImprimer	= new MenuItem(),
		menuFichierQuitter	= new MenuItem();

	// Menu Edition
	Menu
		menuEdition	= new Menu();
	MenuItem
		menuEditionCouper	= new MenuItem(),
		menuEditionCopier	= new MenuItem(),
		menuEditionColler	= new MenuItem(),
		menuEditionEffacer	= new MenuItem(),
		menuEditionSelect	= new MenuItem();

	// Menu Actions
	Menu
		menuActions	= new Menu();
	MenuItem
		menuActionsExecuter	= new MenuItem(),
		menuActionsStop	= new MenuItem(),
		menuActionsStopTortue	= new MenuItem(),
		menuActionsEditeur	= new MenuItem(),
		menuActionsSortAn	= new MenuItem(),
		menuActionsSort	= new MenuItem();

	URL	err, gui, pri, boot;
	String prefix;
	/**
	 * Last run and editor state reported by the panel, plus the unsaved-edit flag; ecoute and
	 * cleanMenus rebuild menu enabling from these.
	 */
	boolean _isStoped, _estDansEditeur, _editeurModifie;
	/**
	 * Modal dialogs created once per frame and refilled on each saveImage call.
	 */
	Dialog infoImg = new Dialog(this,"Enregistrer l'image",true);
	Dialog waitImg = new Dialog(this,"Enregistrement de l'image",true);
	boolean pdf = false, gif = false;

	// CONSTRUCTEUR

	public jLogoFrame()
	{
		// Builds the window first so that the Mac OS menu adjustment below finds the Fichier items
		// already in place.
		initComponents();

		// GESTION DU CLAVIER SUR MAC OS
		String sys = System.getProperty("os.name");
		// Only on Mac OS is the MRJHandler installed; any exception it throws is swallowed, and
		// the frame keeps working without the Mac handling.
		if (sys.startsWith("Mac OS"))
		{
			try
			{
				new MRJHandler(this);
				// On Mac OS X the application menu provides Quit, so the last two Fichier entries
				// are dropped. The last index is removed first so that i-2 still points at the
				// separator; with 12 entries, index 11 (Quitter) goes and then index 10.
				if(System.getProperty("os.name").equals("Mac OS X"))
				{
					// retire "Quitter" et le séparateur qui le précède
					int i = menuFichier.countItems();
					menuFichier.remove(i-1);
					menuFichier.remove(i-2);
				}
			}
			catch(Exception e){}
		}
	}

	// GESTION DES ENTRIES

	public void ecoute(boolean isStoped, boolean estDansEditeur)
	{
		// Called by the panel whenever it starts or stops running or enters or leaves the editor.
		// Execute, Save Image and Editor need a stopped program outside the editor, Stop needs a
		// running one, and the editor save and exit items need a stopped program inside the
		// editor.
		_isStoped = isStoped;
		_estDansEditeur = estDansEditeur;
		// Actions
		menuActionsExecuter.setEnabled(_isStoped && !_estDansEditeur);
		menuActionsStop.setEnabled(!_isStoped);
		menuActionsSortAn.setEnabled(_isStoped && _estDansEditeur);
		menuActionsSort.setEnabled(_isStoped && _estDansEditeur);
		// Fichiers
		menuFichierEnregistrer.setEnabled(_isStoped && _estDansEditeur);
		menuFichierEnregistrerImg.setEnabled(_isStoped && !_estDansEditeur);
		menuFichierEnregistrerSous.setEnabled(_isStoped && _estDansEditeur);
		// Revert also needs unsaved edits and a directory known from an earlier dialog, because it
		// reopens _dirName plus _fileName.
		menuFichierRevenir.setEnabled(_isStoped && _estDansEditeur && _editeurModifie && _dirName!=null);
		menuActionsEditeur.setEnabled(_isStoped && !_estDansEditeur);
		updateTitle();
	}
	/**
	 * Lets the panel enable the stop-turtle item only while it has something to stop.
	 */
	public void tortue2stop(boolean onOff)
	{
		menuActionsStopTortue.setEnabled(onOff);
	}

	/**
	 * Menu items are created without text; every label here is looked up by number from jMessages,
	 * so this must run before the menus are shown to the user with meaningful captions.
	 */
	public void initTexte()
	{
		menuFichier.setLabel(jMessages.disInterface(500));
		menuEdition.setLabel(jMessages.disInterface(600));
		menuActions.setLabel(jMessages.disInterface(550));
		menuFichierEnregistrerImg.setLabel(jMessages.disInterface(505));
		menuFichierEnregistrer.setLabel(jMessages.disInterface(502));
		menuFichierRevenir.setLabel(jMessages.disInterface(504));
		menuFichierEnregistrerSous.setLabel(jMessages.disInterface(503));
		menuFichierOuvrir.setLabel(jMessages.disInterface(501));
		menuFichierImporter.setLabel(jMessages.disInterface(508));
		menuFichierImprimer.setLabel(jMessages.disInterface(507));
		menuFichierMiseenpage.setLabel(jMessages.disInterface(509));
		menuFichierQuitter.setLabel(jMessages.disInterface(506));
		menuEditionCouper.setLabel(jMessages.disInterface(601));
		menuEditionCopier.setLabel(jMessages.disInterface(602));
		menuEditionColler.setLabel(jMessages.disInterface(603));
		menuEditionEffacer.setLabel(jMessages.disInterface(604));
		menuEditionSelect.setLabel(jMessages.disInterface(605));
		menuActionsExecuter.setLabel(jMessages.disInterface(551));
		menuActionsStop.setLabel(jMessages.disInterface(552));
		menuActionsStopTortue.setLabel(jMessages.disInterface(553));
		menuActionsEditeur.setLabel(jMessages.disInterface(554));
		menuActionsSortAn.setLabel(jMessages.disInterface(555));
		menuActionsSort.setLabel(jMessages.disInterface(556));
	}

	/**
	 * The order matters: the menu bar is attached and the window shown before the panel exists, so
	 * paint draws the splash screen during the slow panel construction.
	 */
	public void initComponents()
	{
		// MENUS

		// Ajout de tous les menus à la barre
		menuBar1.add(menuFichier);
		menuBar1.add(menuEdition);
		menuBar1.add(menuActions);

		setMenuBar(menuBar1);

		// FENÊTRE

		this.setResizable(true);
		this.setBackground(new Color(0xFFFF99));
		this.setTitle("jLogo");
		// The window takes the screen size minus 30 pixels and is placed at 15,15, leaving a 15
		// pixel margin on every side; on a 1280 by 800 screen it becomes 1250 by 770.
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		dim.width -=30;
		dim.height -=30;
		// pack creates the native peer; setBounds then replaces the packed size with the
		// screen-based one.
		pack(); 
		this.setBounds(15,15,dim.width,dim.height);
		this.invalidate();
		this.validate();
		this.show();
		this.repaint();

		// A single-cell grid makes the one child panel fill the whole frame.
		this.setLayout(new GridLayout(1,1));

		// AJOUT DES MENUS

		// Menu Fichier
		menuFichier.add(menuFichierOuvrir);
		menuFichier.add(menuFichierImporter);
		menuFichier.addSeparator();
		menuFichier.add(menuFichierEnregistrerImg);
		menuFichier.addSeparator();
		menuFichier.add(menuFichierEnregistrer);
		menuFichier.add(menuFichierEnregistrerSous);
		menuFichier.add(menuFichierRevenir);
		menuFichier.addSeparator();
		menuFichier.add(menuFichierMiseenpage);
		menuFichier.add(menuFichierImprimer);
		menuFichier.addSeparator();
		menuFichier.add(menuFichierQuitter);
		// Évenements
		menuFichierEnregistrerImg.setEnabled(false);
		menuFichierEnregistrerImg.addActionListener(this);
		menuFichierEnregistrer.setEnabled(false);
		menuFichierEnregistrer.setShortcut(new MenuShortcut(KeyEvent.VK_S));
		menuFichierEnregistrer.addActionListener(this);
		menuFichierRevenir.setEnabled(false);
		menuFichierRevenir.setShortcut(new MenuShortcut(KeyEvent.VK_U));
		menuFichierRevenir.addActionListener(this);
		menuFichierEnregistrerSous.setEnabled(false);
		// The second argument adds Shift, so Save As is Shift plus the Save shortcut key.
		menuFichierEnregistrerSous.setShortcut(new MenuShortcut(KeyEvent.VK_S,true));
		menuFichierEnregistrerSous.addActionListener(this);
		menuFichierOuvrir.setEnabled(true);
		menuFichierOuvrir.addActionListener(this);
		menuFichierOuvrir.setShortcut(new MenuShortcut(KeyEvent.VK_O));
		menuFichierImporter.setEnabled(true);
		menuFichierImporter.addActionListener(this);
		// Page Setup starts disabled and has no listener attached.
		menuFichierMiseenpage.setEnabled(false);
		menuFichierImprimer.addActionListener(this);
		menuFichierImprimer.setShortcut(new MenuShortcut(KeyEvent.VK_P));
		menuFichierQuitter.setShortcut(new MenuShortcut(KeyEvent.VK_Q)); 
		menuFichierQuitter.addActionListener(this);

		// Menu Edition
		menuEdition.add(menuEditionCouper);
		menuEdition.add(menuEditionCopier);
		menuEdition.add(menuEditionColler);
		menuEdition.add(menuEditionEffacer);
		menuEdition.addSeparator();
		menuEdition.add(menuEditionSelect);
		menuEditionCouper.setShortcut(new MenuShortcut(KeyEvent.VK_X));
		menuEditionCopier.setShortcut(new MenuShortcut(KeyEvent.VK_C));
		menuEditionColler.setShortcut(new MenuShortcut(KeyEvent.VK_V));
		menuEditionSelect.setShortcut(new MenuShortcut(KeyEvent.VK_A));
		// Événements
		menuEditionCouper.addActionListener(this);
		menuEditionCopier.addActionListener(this);
		menuEditionColler.addActionListener(this);
		menuEditionEffacer.addActionListener(this);
		menuEditionSelect.addActionListener(this);

		// Menu Actions
		menuActions.add(menuActionsExecuter);
		menuActions.add(menuActionsStop);
		menuActions.addSeparator();
		menuActions.add(menuActionsStopTortue);
		menuActions.addSeparator();
		menuActions.add(menuActionsEditeur);
		menuActions.addSeparator();
		menuActions.add(menuActionsSortAn);
		menuActions.add(menuActionsSort);
		menuActionsExecuter.setShortcut(new MenuShortcut(KeyEvent.VK_R)); 
		// The period, Mac OS's usual stop key; C stays Copy's.
		menuActionsStop.setShortcut(new MenuShortcut(KeyEvent.VK_PERIOD)); 
		menuActionsStopTortue.setShortcut(new MenuShortcut(KeyEvent.VK_K));
		menuActionsEditeur.setShortcut(new MenuShortcut(KeyEvent.VK_G));
		menuActionsSortAn.setShortcut(new MenuShortcut(KeyEvent.VK_B));
		// Événements
		menuActionsExecuter.addActionListener(this);
		menuActionsStop.addActionListener(this);
		menuActionsStopTortue.addActionListener(this);
		menuActionsSortAn.addActionListener(this);
		menuActionsSort.addActionListener(this);
		menuActionsEditeur.addActionListener(this);

		// OUVERTURE DE LA FENÊTRE LOGO

		addWindowListener(this);

		URL root = null;
		URL file = null;
		// The program's folder, e.g. "file:/home/u/jlogo/".
		prefix = "file:" + System.getProperty("user.dir") + System.getProperty("file.separator");
		try
		{
			root = new URL(prefix);
		}
		catch (MalformedURLException e)
		{}
		try
		{
			// The startup file is resolved relative to the program folder; if either URL cannot be
			// built, the variable stays null and the panel receives null.
			file = new URL(root, "INIT.JLOGO");
		}
		catch (MalformedURLException e)
		{}
		// Assigning _logoPanel ends the splash display, since paint returns early once this field
		// is non-null.
		_logoPanel = new jLogoPanel(this, file, null, root, false);
		_logoPanel.setSize(dim.width,dim.height);
		add(_logoPanel);
		initTexte();
		repaint();
	}

	// GESTION DES ÉVENEMENTS

	public void windowOpened(WindowEvent e)
	{
	}

	/**
	 * Closing the window goes through the same save prompt as the Quit menu.
	 */
	public void windowClosing(WindowEvent e)
	{
		quitter();
	}

	public void windowClosed(WindowEvent e)
	{}

	public void windowIconified(WindowEvent e)
	{}

	public void windowDeiconified(WindowEvent e)
	{}

	public void windowActivated(WindowEvent e)
	{}

	public void windowDeactivated(WindowEvent e)
	{}

	/**
	 * Each branch compares the event source by identity against a menu item; the tests are
	 * independent ifs, and at most one of them matches a given item.
	 */
	public void actionPerformed(ActionEvent e)
	{
		Object source = e.getSource();

		if (source == menuFichierQuitter)
			quitter();
		// Actions
		if (source == menuActionsExecuter)
			_logoPanel.analyserCommande();
		if (source == menuActionsStop)
			_logoPanel.terminerAnalyse();
		if (source == menuActionsStopTortue)
			_logoPanel.stopTortue();
		if (source == menuActionsSortAn)
			_logoPanel.sortieEditeur(true);
		if (source == menuActionsSort)
			_logoPanel.sortieEditeur(false);
		// Fichiers
		if (source == menuFichierImporter)
		{
			// The flag is raised only around ouvre() so that any askURL call made during it shows
			// all files, and it is cleared right after.
			_anyFile = true;
			_logoPanel._logo.ouvre();
			_anyFile = false;
		}
		if (source == menuFichierOuvrir)
			_logoPanel._logo.ouvre();
		if (source == menuFichierImprimer)
			imprimer();
		if (source == menuFichierEnregistrerImg)
			saveImage();
		if (source == menuFichierEnregistrer)
			_logoPanel._logo.sauve();
		if (source == menuFichierEnregistrerSous)
			_logoPanel._logo.sauveAs();
		// Reloads the last file picked in a dialog; the item is enabled only once _dirName is set.
		if (source == menuFichierRevenir)
			_logoPanel._logo.ouvre(_dirName.concat(_fileName));
		if (source == menuActionsEditeur)
			_logoPanel.vaDansEditeur(true);
		if (source == menuEditionCouper)
			_logoPanel.doCut();
		if (source == menuEditionCopier)
			_logoPanel.doCopy();
		if (source == menuEditionColler)
			_logoPanel.doPaste();
		if (source == menuEditionEffacer)
			_logoPanel.doClear();
		if (source == menuEditionSelect)
			_logoPanel.doSelectAll();
	}
	/**
	 * getPrintJob returns null when the user cancels the print dialog, and then nothing is
	 * printed; the menus are re-enabled in either case.
	 */
	public void imprimer()
	{
		PrintJob pJob = getToolkit().getPrintJob(this,_logoPanel.textePrint(),null);

		if (pJob !=null)
		{
			Graphics pg = pJob.getGraphics();

			if (pg != null)
			{
				// imprime la fenêtre en entier !
				printAll(pg);
				pg.dispose();
			}

			pJob.end();
		}
		cleanMenus();
	}

	/**
	 * _fileName is given a default from message 67 so later dialogs have a name to propose. In the
	 * editor the title becomes "jLogo + name" when edits are unsaved and "jLogo - name" otherwise.
	 */
	public void updateTitle()
	{
		String textTitle = "jLogo";
		if (_fileName == null)
			_fileName = jMessages.disInterface(67);

		if (_estDansEditeur) textTitle = textTitle.concat((_editeurModifie?" + ":" - ")).concat(_logoPanel.getJLogo().getEditeurNom());

		setTitle(textTitle);
	}

	/**
	 * Keeps the title marker and the Revert item in step with the panel's unsaved-change flag,
	 * using the same Revert condition as ecoute.
	 */
	public void editeurChanged(boolean modifie)
	{
		_editeurModifie = modifie;
		updateTitle();
		menuFichierRevenir.setEnabled(_isStoped && _estDansEditeur && _editeurModifie && _dirName!=null);
	}

	/**
	 * In save mode the proposed name gets the requested extension in place of its last one:
	 * "dessin.txt" with extens "lgo" becomes "dessin.lgo". A name whose only dot is at index 0
	 * keeps it, so ".txt" becomes ".txt.lgo".
	 */
	public URL askURL(String title, boolean saveMode, String extens)
	{
		URL fichierURL = null;
		FileDialog tmpFile = new FileDialog(this, title,(saveMode?FileDialog.SAVE:FileDialog.LOAD));
		if (!_anyFile)
			tmpFile.setFilenameFilter(new FilejLogoFilter());
		if (_fileName == null)
			_fileName = jMessages.disInterface(67);
		if (saveMode)
		{
			int j = _fileName.lastIndexOf(".");
			if (j>0) _fileName = _fileName.substring(0,j);
			_fileName = _fileName.concat("." + extens);
			tmpFile.setFile(_fileName);
		}
		// FileDialog.show blocks until the user closes it. On cancel, getFile is null and the
		// stored directory and name stay unchanged.
		tmpFile.show();
		cleanMenus();
		if (tmpFile.getFile() == null) return null;
		_dirName = tmpFile.getDirectory();
		_fileName = tmpFile.getFile();
		// The file URL is built by plain concatenation; if it cannot be parsed, the method returns
		// null, the same as a cancel.
		String fichier = "file:".concat(_dirName.concat(_fileName));
		try
		{
			fichierURL = new URL(fichier);
		}
		catch (MalformedURLException e)
		{}
		return fichierURL;
	}

	/**
	 * Enables every item and then calls ecoute, so items that depend on run or editor state end up
	 * matching the current flags again.
	 */
	private void cleanMenus()
	{
		menuFichier.setEnabled(true);
		menuFichierEnregistrer.setEnabled(true);
		menuFichierOuvrir.setEnabled(true);
		menuFichierImporter.setEnabled(true);
		menuFichierMiseenpage.setEnabled(true);
		menuFichierImprimer.setEnabled(true);
		menuFichierQuitter.setEnabled(true);
		menuActions.setEnabled(true);
		menuActionsExecuter.setEnabled(true);
		menuActionsStop.setEnabled(true);
		menuActionsStopTortue.setEnabled(true);
		menuActionsEditeur.setEnabled(true);
		menuActionsSortAn.setEnabled(true);
		menuActionsSort.setEnabled(true);
		ecoute(_isStoped, _estDansEditeur);
	}

	/**
	 * Paints a centered splash image and two lines of text only while the panel is not yet
	 * created. Shifting right by one halves a value, so (d.width-w)>>1 centers horizontally.
	 */
	public void paint(Graphics g)
	{
		// écran d'attente tant que le panneau Logo n'existe pas
		if (_logoPanel!= null) return;
		String tmpString = null;
		int y = 0;
		String textSplash = "Initialisation de jLogo...";
		Dimension d = getSize();
		g.setColor(new Color(0xFFFF99));
		g.fillRect(0, 0, d.width, d.height);
		URL urlSplash = jLogoFrame.class.getResource("/images/splash.gif");
		if (urlSplash!=null)
		{
			Image imageSplash = Toolkit.getDefaultToolkit().getImage(urlSplash);
			int h = imageSplash.getHeight(null);
			int w = imageSplash.getWidth(null);
			// Passing this as the observer lets AWT repaint once the image has loaded; until then
			// getWidth and getHeight can return -1.
			g.drawImage(imageSplash, (d.width-w)>>1,(d.height*2/3-h)>>1,this);
			// The image's lower edge; for example, a 600 high window and a 100 high image give 250.
			y = h + ((d.height*2/3-h)>>1);
		}
		Font f = new Font("Serif", Font.ITALIC, 24);
		g.setFont(f);
		FontMetrics fm = getFontMetrics(f);
		int fwidth = fm.stringWidth(textSplash);
		int fheight = fm.getHeight();
		// TEXTE ombré
		g.setColor(Color.orange);
		// The orange copy drawn one pixel down and right, followed by the black one, gives the
		// shadow. With a 600 high window, y of 250 and a 30 high font, the text sits at
		// (600+250-30)/2 = 410.
		g.drawString(textSplash, 1 + ((d.width - fwidth)>>1), 1 + ((d.height + y - fheight)>>1));
		g.setColor(Color.black);
		g.drawString(textSplash, (d.width - fwidth)>>1, (d.height + y - fheight)>>1);
		// SIGNATURE
		f = new Font("Serif", Font.ITALIC, 16);
		g.setFont(f);
		fm = getFontMetrics(f);
		tmpString = "©Jean Exemple, 1999-2003, version 2.2.0, contact@jlogo.example";
		fwidth = fm.stringWidth(tmpString);
		fheight = fm.getHeight();
		// TEXTE ombré
		g.setColor(Color.orange);
		// (2h-2fh)>>1 equals h-fh, so the signature sits one font height above the bottom edge;
		// for example, 600-20 gives 580.
		g.drawString(tmpString, 1 + ((d.width - fwidth)>>1), 1 + ((d.height*2 - fheight*2)>>1));
		g.setColor(Color.black);
		g.drawString(tmpString, (d.width - fwidth)>>1, (d.height*2 - fheight*2)>>1);
		Toolkit.getDefaultToolkit().sync();
	}

	// MENU MAC OS

	public void handleAbout()
	{
	}
	/**
	 * A Mac OS quit request takes the same path as the menu and window close, so unsaved editor
	 * changes still trigger the prompt.
	 */
	public void handleQuit()
	{
		quitter();
	}
	public jLogo getJLogo()
	{ return _logoPanel.getJLogo();}

	/**
	 * Exits the JVM directly when the editor has no unsaved changes; otherwise it first shows a
	 * modal three-button dialog.
	 */
	void quitter()
	{
		if (_editeurModifie)
		{
			final Dialog info = new Dialog(this, "Quitter jLogo", true);
			// width : quitter (1) ou non (0), height : enregistrer (1) ou non (0)
			final Dimension quitterEnregistrer = new Dimension();

			Container panel = new Panel();
			panel.setLayout(new GridLayout(1,3,5,5));

			Button ne_pas = new Button("Ne pas enregistrer");
			panel.add(ne_pas);
			ne_pas.addActionListener (new ActionAdapter()
			{
				public void actionPerformed(ActionEvent e)
				{
					info.hide();
					quitterEnregistrer.setSize(1,0);
				}
			});

			Button cancel = new Button("Annuler");
			panel.add(cancel);
			cancel.addActionListener (new ActionAdapter()
			{
				public void actionPerformed(ActionEvent e)
				{
					info.hide();
					quitterEnregistrer.setSize(0,0);
				}
			});

			Button ouizzo = new Button("Enregistrer");
			panel.add(ouizzo);
			ouizzo.addActionListener (new ActionAdapter()
			{
				public void actionPerformed(ActionEvent e)
				{
					info.hide();
					quitterEnregistrer.setSize(1,1);
				}
			});

			TextComponent message = new TextArea("Souhaitez vous enregistrer les modifications apportées à l'éditeur avant de quitter jLogo ?",2, 0, TextArea.SCROLLBARS_NONE);
			message.setEditable(false);

			info.add("Center", message);
			info.add("South", panel);
			// ... positionnement
			Rectangle bound = new Rectangle(0, 0, 350, 200);
			Rectangle frame = getBounds();
			bound.x = (frame.width-bound.width)>>1;
			bound.y = (frame.height-bound.height)>>1;
			info.setBounds(bound);
			info.pack();
			ouizzo.requestFocus();
			getToolkit().beep();
			// show blocks because the dialog is modal; execution continues only after a button
			// hides it, and dispose then frees the dialog.
			info.show();
			info.dispose();
			// Choosing Save exits only if sauve reports success; a failed or cancelled save keeps
			// the program open. Cancel leaves width at 0 and returns.
			if ((quitterEnregistrer.height == 1) && !_logoPanel._logo.sauve())
				return;
			if (quitterEnregistrer.width == 0)
				return;
		}
		System.exit(0);
	}
	// GIF ET IMG

	private void saveImage()
	{
		final Dialog info = infoImg;

		// The reused dialogs drop what the previous call put in them.
		info.removeAll();
		waitImg.removeAll();
		info.setLayout (new BorderLayout());
		Container panel = new Panel();
		panel.setLayout(new GridLayout(1,3,5,5));

		Button pdf = new Button("PDF");
		panel.add(pdf);
		pdf.addActionListener (new ActionAdapter()
		{
			public void actionPerformed(ActionEvent e)
			{
				info.hide();
				// The progress label is added to waitImg before the save starts; removeAll at the
				// next call clears it again.
				waitImg.add(new Label("Enregistrement au format PDF en cours..."));
				_logoPanel.sauveImg(true);
				getToolkit().beep();
			}
		});

		Button gif = new Button("GIF");
		panel.add(gif);
		gif.addActionListener (new ActionAdapter()
		{
			public void actionPerformed(ActionEvent e)
			{
				info.hide();
				waitImg.add(new Label("Enregistrement au format GIF en cours..."));
				_logoPanel.sauveImg(false);
				getToolkit().beep();
			}
		});

		Button cancel = new Button("Annuler");
		panel.add(cancel);
		cancel.addActionListener (new ActionAdapter()
		{
			public void actionPerformed(ActionEvent e)
			{
				info.hide();
			}
		});

		TextComponent message = new TextArea("Quel est le format d'image que vous souhaitez ?",2, 0, TextArea.SCROLLBARS_NONE);
		message.setEditable(false);

		info.add("Center", message);
		info.add("South", panel);
		// Positionnement
		Rectangle bound = new Rectangle(0, 0, 350, 200);
		Rectangle frame = getBounds();
		bound.x = (frame.width-bound.width)>>1;
		bound.y = (frame.height-bound.height)>>1;
		info.setBounds(bound);
		info.pack();
		cancel.requestFocus();

		// waitImg gets the same bounds and layout as the choice dialog.
		waitImg.setBounds(bound);
		waitImg.setLayout (new BorderLayout());
		// Blocks until one of the three buttons hides the dialog.
		info.show();
	}
}
