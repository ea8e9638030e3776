/*
 * Runs the Swing main window of the Logo environment. main sets the look and feel and the macOS
 * menu properties, then init creates the jLogoPanel, shows the frame, hands the panel the
 * working-directory URL and the screen size, and builds the menus. Every menu item registered with
 * this frame reaches actionPerformed, which matches the event's action command against each item
 * and forwards the work to the panel, its _logo object, the help windows or the debuggers. The
 * callbacks debutAnalyse, finAnalyse, estDansEditeur and editeurClean set three flags.
 * refreshMenus turns those flags into enabled states, and updateTitle turns them into the window
 * title. askURL and saveEditeurIfNeeded supply the file dialogs and the unsaved-changes prompt.
 */
package com.evmerex.jLogo.GUI.Swing;

import com.evmerex.jLogo.Brain.EspaceDeTravailjLogo;
import com.evmerex.jLogo.Brain.jLogo;
import com.evmerex.jLogo.Brain.jMessages;
import com.evmerex.jLogo.GUI.jLogoApplication;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.text.DefaultEditorKit;

public class jLogoApp extends JFrame implements ActionListener,
                                                jLogoPapa,
                                                jLogoApplication,
                                                EspaceDeTravailjLogo
{

                                                
    /**
     * The text that info() returns.
     */
    public static final String copyright = 
        "jLogoApp.Swing v1.5.0";

    /**
     * Static, so every jLogoApp and getJLogo share the one panel that init creates; it stays null
     * until init runs.
     */
    private static jLogoPanel _jlogoPanel ;
    /**
     * Set true at the end of init, after addMenus has built every item; while it is false
     * refreshMenus returns at once, so calls that arrive earlier never touch null menu items.
     */
    private static boolean _inited = false ;
    private static boolean _hasTortue2wake = false ;

    //
    //  Menus
    //
    static JMenuBar mainMenuBar ;

    /**
     * The menus are static and are created by the add methods below; on Mac OS X, init removes
     * entries from fileMenu by their position.
     */
    static JMenu fileMenu ;
    static JMenu editMenu ;
    static JMenu fontMenu ;
    static JMenu actionMenu ;
    static JMenu helpMenu ; 

    /**
     * True between debutAnalyse and finAnalyse; refreshMenus uses it to disable Open, Go, the
     * image items and the turtle and editor entries, and to enable Stop.
     */
    private boolean _isAnalysing ;
    /**
     * Set by estDansEditeur; it decides whether the editor items or the drawing items are enabled,
     * and whether the title shows the editor name.
     */
    private boolean _estDansEditeur ;
    private Font font;
    /**
     * False while the editor holds unsaved changes, as reported through editeurClean. It starts
     * true, so saveEditeurIfNeeded asks nothing before any edit. It also picks " - " or " + " in
     * the title and gates Revert.
     */
    boolean _editeurIsCleaned ;
    
    /**
     * Created in init and shown by handleAbout.
     */
    protected AboutBox aboutBox ; 
    /**
     * Each debugger is built on first use in actionPerformed and then reused, so a later click
     * shows the same window again.
     */
    protected Debugger debuggerEDT ;
    protected Debugger debuggerTortues ;

    // Menu fichier
    protected JMenuItem miOpen ;
    protected JMenuItem miRevert ;
    protected JMenuItem miSave ;
    protected JMenuItem miSaveAs ;
    protected JMenuItem miSaveImg ;
    protected JMenuItem miPrintImg ;
    protected JMenuItem miQuit ;

    // Menu edition
    protected JMenuItem miUndo ;
    protected JMenuItem miCut ;
    protected JMenuItem miCopy ;
    protected JMenuItem miPaste ;
    protected JMenuItem miClear ;
    protected JMenuItem miSelectAll ;

    // Menu action
    protected JMenuItem miGo ;
    protected JMenuItem miStop ;
    protected JMenuItem miStopTortue ;
    protected JMenuItem miEdite ;
    protected JMenuItem miSInterpret ;
    protected JMenuItem miSNInterpret ;

    protected JMenuItem miDebugEDT ;
    protected JMenuItem miDebugTortue ;

    // Menu Aide
    protected JMenuItem miDocumentation ;
    protected JMenuItem miReference ;
    /**
     * Both help windows are created at the end of init and shown by the Reference and
     * Documentation items.
     */
    protected Aide _referenceAide ;
    protected Aide _documentationAide ;

    // Info et attente image
    Dialog infoImg ;
    Dialog waitImg ;
    boolean pdf ,
            gif ;
    /**
     * The last name chosen in askURL. On Mac OS X it seeds the next save dialog, stripped of its
     * extension; it falls back to a message text when still null.
     */
    String _fileName ;
    /**
     * Parent directories of the last saved and the last opened file, kept apart so each chooser
     * reopens where its own kind of file was last picked; while null, the chooser starts in its
     * default directory.
     */
    File _savePath ;
    File _openPath ;

    // ----------------------------------------------------------------
    /**  Ajoute des Items du Menu "Fichier"
     **/

    public void addFileMenuItems ( ) 
    {

        // Menu and item labels are looked up by number through jMessages.disInterface, so the
        // visible text is whatever that lookup returns.
        fileMenu = new JMenu ( jMessages.disInterface ( 500 ) ) ;
		// A heavyweight popup is drawn in its own native window, so the open menu stays above any
		// heavyweight component it overlaps; the File, Edit, Action and Help menus all do this.
		fileMenu.getPopupMenu().setLightWeightPopupEnabled ( false ) ;

        // Ouvrir
        miOpen  = new JMenuItem ( jMessages.disInterface ( 501 ) ) ;
        // getMenuShortcutKeyMask gives the platform's menu modifier (Command on macOS, Control
        // elsewhere), so this shortcut is Cmd-O or Ctrl-O, and likewise for every accelerator
        // below.
        miOpen.setAccelerator ( KeyStroke.getKeyStroke ( KeyEvent.VK_O ,
                                                         Toolkit.getDefaultToolkit ( ).getMenuShortcutKeyMask ( ) ) ) ;
        fileMenu.add ( miOpen ).setEnabled ( true ) ;
        miOpen.addActionListener ( this ) ;
        fileMenu.add ( new JSeparator ( ) ) ;

        miSave = new JMenuItem ( jMessages.disInterface ( 502 ) ) ;
        miSave.setAccelerator ( KeyStroke.getKeyStroke ( KeyEvent.VK_S ,
                                                         Toolkit.getDefaultToolkit ( ).getMenuShortcutKeyMask ( ) ) ) ;
        // Save, image saving and printing start disabled until refreshMenus enables them from the
        // flags, once init has set _inited.
        fileMenu.add ( miSave ).setEnabled ( false ) ;
        miSave.addActionListener ( this ) ;

        miSaveAs = new JMenuItem ( jMessages.disInterface ( 503 ) ) ;
        fileMenu.add ( miSaveAs ).setEnabled ( true ) ;
        miSaveAs.addActionListener ( this ) ;
        miRevert  = new JMenuItem ( jMessages.disInterface ( 504 ) ) ;
        fileMenu.add ( miRevert ).setEnabled ( true ) ;
        miRevert.addActionListener ( this ) ;
        fileMenu.add ( new JSeparator ( ) ) ;

        miSaveImg = new JMenuItem ( jMessages.disInterface ( 505 ) ) ;
        fileMenu.add ( miSaveImg ).setEnabled ( false ) ;
        miSaveImg.addActionListener ( this ) ;
        fileMenu.add ( new JSeparator ( ) ) ;

        miPrintImg = new JMenuItem ( jMessages.disInterface ( 507 ) ) ;
        fileMenu.add ( miPrintImg ).setEnabled ( false ) ;
        miPrintImg.addActionListener ( this ) ;
        
        fileMenu.add ( new JSeparator ( ) ) ;

        // Quit and the separator before it are the last two entries, which init removes by
        // position on Mac OS X; adding items after them would change what gets removed.
        miQuit = new JMenuItem ( jMessages.disInterface ( 506 ) ) ;
        miQuit.setAccelerator ( KeyStroke.getKeyStroke ( KeyEvent.VK_Q ,
                                                         Toolkit.getDefaultToolkit ( ).getMenuShortcutKeyMask ( ) ) ) ;
        fileMenu.add ( miQuit ).setEnabled ( true ) ;
        miQuit.addActionListener ( this ) ;

        mainMenuBar.add ( fileMenu ) ;
    }


    // ----------------------------------------------------------------
    /**  Ajoute des Items du Menu "Edition"
     **/

    public void addEditMenuItems ( ) 
        {
                                                        
            editMenu = new JMenu ( jMessages.disInterface ( 600 ) ) ;
            editMenu.getPopupMenu().setLightWeightPopupEnabled ( false ) ;

            miUndo = new JMenuItem ( jMessages.disInterface ( 606 ) ) ;
            miUndo.setAccelerator ( KeyStroke.getKeyStroke ( KeyEvent.VK_Z ,
                                                             Toolkit.getDefaultToolkit ( ).getMenuShortcutKeyMask ( ) ) ) ;
            editMenu.add ( miUndo ).setEnabled ( false ) ;
            miUndo.addActionListener ( this ) ;

            editMenu.add ( new JSeparator ( ) ) ;
            
            // Cut, Copy and Paste are built on DefaultEditorKit actions, which act on whichever
            // text component has the focus; this frame adds no listener to them, and setText
            // replaces the label the action supplies.
            miCut = new JMenuItem ( new DefaultEditorKit.CutAction ( ) ) ;
            miCut.setText ( jMessages.disInterface ( 601 ) ) ;
            miCut.setAccelerator ( KeyStroke.getKeyStroke ( KeyEvent.VK_X ,
								             Toolkit.getDefaultToolkit ( ).getMenuShortcutKeyMask ( ) ) ) ;
            editMenu.add ( miCut ).setEnabled ( true ) ;
            
            miCopy = new JMenuItem ( new DefaultEditorKit.CopyAction ( ) ) ;
            miCopy.setText ( jMessages.disInterface ( 602 ) ) ;
            miCopy.setAccelerator ( KeyStroke.getKeyStroke ( KeyEvent.VK_C ,
			         			      Toolkit.getDefaultToolkit ( ).getMenuShortcutKeyMask ( ) ) ) ;
            editMenu.add ( miCopy ).setEnabled ( true ) ;
            
            miPaste = new JMenuItem ( new DefaultEditorKit.PasteAction ( ) ) ;
            miPaste.setText ( jMessages.disInterface ( 603 ) ) ;
            miPaste.setAccelerator ( KeyStroke.getKeyStroke ( KeyEvent.VK_V ,
            					             Toolkit.getDefaultToolkit ( ).getMenuShortcutKeyMask ( ) ) ) ;
            editMenu.add ( miPaste ).setEnabled ( true ) ;
            
            // Clear and Select All go through actionPerformed to the panel's doClear and
            // doSelectAll.
            miClear  = new JMenuItem ( jMessages.disInterface ( 604 ) ) ;
            editMenu.add ( miClear ).setEnabled ( true ) ;
            miClear.addActionListener ( this ) ;             
            editMenu.add ( new JSeparator ( ) ) ;
                        
            miSelectAll = new JMenuItem ( jMessages.disInterface ( 605 ) ) ;
            miSelectAll.setAccelerator ( KeyStroke.getKeyStroke ( KeyEvent.VK_A ,
                                                                  Toolkit.getDefaultToolkit ( ).getMenuShortcutKeyMask ( ) ) ) ;
            editMenu.add ( miSelectAll ).setEnabled ( true ) ;
            miSelectAll.addActionListener ( this ) ;             
            
            mainMenuBar.add ( editMenu ) ;
        }


    // ----------------------------------------------------------------
    /**  Ajoute les Items du Menu "Action"
     **/

    public void addActionMenuItems ( ) 
    {    

        actionMenu = new JMenu ( jMessages.disInterface ( 550 ) ) ;
		actionMenu.getPopupMenu().setLightWeightPopupEnabled ( false ) ;

        // Go, Stop, the turtle stop, Edit and both editor exits start disabled until refreshMenus
        // sets them; the two debug items keep their default enabled state, since refreshMenus does
        // not touch them.
        miGo = new JMenuItem ( jMessages.disInterface ( 551 ) ) ;
        miGo.setAccelerator ( KeyStroke.getKeyStroke ( KeyEvent.VK_R ,
                                                       Toolkit.getDefaultToolkit ( ).getMenuShortcutKeyMask ( ) ) ) ;
        actionMenu.add ( miGo ).setEnabled ( false ) ;
        miGo.addActionListener ( this ) ;

        miStop = new JMenuItem ( jMessages.disInterface ( 552 ) ) ;
        // Stop takes the period: the C of the menu shortcut is Copy's, and the Edit menu comes
        // first.
        miStop.setAccelerator ( KeyStroke.getKeyStroke ( KeyEvent.VK_PERIOD ,
                                                         Toolkit.getDefaultToolkit ( ).getMenuShortcutKeyMask ( ) ) ) ;
        actionMenu.add ( miStop ).setEnabled ( false ) ;
        miStop.addActionListener ( this ) ;

        actionMenu.add ( new JSeparator ( ) ) ;

        miStopTortue = new JMenuItem ( jMessages.disInterface ( 553 ) ) ;
        miStopTortue.setAccelerator ( KeyStroke.getKeyStroke ( KeyEvent.VK_K ,
                                                               Toolkit.getDefaultToolkit ( ).getMenuShortcutKeyMask ( ) ) ) ;
        actionMenu.add ( miStopTortue ).setEnabled ( false ) ;
        miStopTortue.addActionListener ( this ) ;

        actionMenu.add ( new JSeparator ( ) ) ;

        miEdite = new JMenuItem ( jMessages.disInterface ( 554 ) ) ;
        miEdite.setAccelerator ( KeyStroke.getKeyStroke ( KeyEvent.VK_G ,
                                                          Toolkit.getDefaultToolkit ( ).getMenuShortcutKeyMask ( ) ) ) ;
        actionMenu.add ( miEdite ).setEnabled ( false ) ; 
        miEdite.addActionListener ( this ) ;

        actionMenu.add ( new JSeparator ( ) ) ;

        miSInterpret = new JMenuItem ( jMessages.disInterface ( 555 ) ) ;
        miSInterpret.setAccelerator ( KeyStroke.getKeyStroke ( KeyEvent.VK_B ,
                                                               Toolkit.getDefaultToolkit ( ).getMenuShortcutKeyMask ( ) ) ) ;
        actionMenu.add ( miSInterpret ).setEnabled ( false ) ;
        miSInterpret.addActionListener ( this ) ;

        miSNInterpret = new JMenuItem ( jMessages.disInterface ( 556 ) ) ;
        actionMenu.add ( miSNInterpret ).setEnabled ( false ) ;
        miSNInterpret.addActionListener ( this ) ;

        actionMenu.add ( new JSeparator ( ) ) ;

        miDebugEDT = new JMenuItem ( jMessages.disInterface ( 557 ) ) ;
        actionMenu.add ( miDebugEDT ) ;
        miDebugEDT.addActionListener ( this ) ;

        miDebugTortue = new JMenuItem ( jMessages.disInterface ( 558 ) ) ;
        actionMenu.add ( miDebugTortue ) ;

        miDebugTortue.addActionListener ( this ) ;

        this.mainMenuBar.add ( actionMenu ) ;
}


    // ----------------------------------------------------------------
    /**  Ajoute le Menu "Polices" avec les fonts disponibles
     **/

    protected void addFontMenuItems ( ) 
        {
                        
            // Builds one item per font face that the local graphics environment reports, labelled
            // with getFontName, in the order getAllFonts returns; the items get no listener.
            fontMenu = new JMenu ( jMessages.disInterface ( 700 ) ) ;            
        
            GraphicsEnvironment lEnv = 
                GraphicsEnvironment.getLocalGraphicsEnvironment ( ) ;
            
            Font[] fontes = lEnv.getAllFonts ( ) ;
        
            for ( int i=0; i < fontes.length; i++ )
                {
                    Font current = fontes[ i ] ;
                    JMenuItem item = new JMenuItem ( current.getFontName ( ) ) ;
                    
                    fontMenu.add ( item ) ;
                }
        }

        
    // ----------------------------------------------------------------
    /**  Ajoute les Items du Menu "Aide"
     **/

    public void addHelpMenuItems ( ) 
    {    

        helpMenu = new JMenu ( jMessages.disInterface ( 650 ) ) ;
		helpMenu.getPopupMenu().setLightWeightPopupEnabled ( false ) ;

        miReference = new JMenuItem ( jMessages.disInterface ( 651 ) ) ;
        helpMenu.add ( miReference ).setEnabled ( true ) ;
        miReference.addActionListener ( this ) ;

        miDocumentation = new JMenuItem ( jMessages.disInterface ( 652 ) ) ;
        helpMenu.add ( miDocumentation ).setEnabled ( true ) ;
        miDocumentation.addActionListener ( this ) ;

        this.mainMenuBar.add ( helpMenu ) ;
    }

    
    // ----------------------------------------------------------------
    /**  Ajoute les Items aux Menus construits
     **/

    public void addMenus ( ) 
    {    
            
        // The bar is created first because each add method appends its menu to mainMenuBar; the
        // call order below fixes the left-to-right order File, Edit, Action, Help.
        mainMenuBar = new JMenuBar ( ) ;
        this.addFileMenuItems ( ) ;
        this.addEditMenuItems ( ) ;
        this.addActionMenuItems ( ) ;
        this.addHelpMenuItems ( ) ;
        setJMenuBar ( mainMenuBar ) ;
        
    }


    // ----------------------------------------------------------------
    //	init (non redéfinie)
    // ----------------------------------------------------------------

    public void init ( )
    {

        // Names the calling thread, which is the main thread when main starts the application.
        Thread.currentThread().setName ( "Main" ) ;
        URL url ;

        try
        {
            // Builds the URL of the working directory with a trailing separator. For example, a
            // user.dir of /home/u/jlogo gives file:/home/u/jlogo/. If the URL is malformed, the
            // panel receives null.
            url = 
                new URL ( new StringBuffer ( "file:" ) .
                    append ( System.getProperty ( "user.dir" ) ) .
                    append ( System.getProperty ( "file.separator" ) ).toString ( ) ) ;
        }
        catch ( MalformedURLException e2 )
        {
            url = null ;
        }

        // The window is the screen size minus 30 pixels each way: a 1440x900 screen gives
        // 1410x870, placed at (13,13).
        Dimension max =
            Toolkit.getDefaultToolkit ( ).getScreenSize ( ) ;

            // marge de 30 pixels autour de la fenêtre
            max.width  -= 30 ;
            max.height -= 30 ;

        // The panel is added and the frame is shown before _jlogoPanel.init receives this frame,
        // the URL and the size; the menus are built only after that call.
        _jlogoPanel = new jLogoPanel ( ) ;
        getContentPane ( ).add ( _jlogoPanel ) ;
        pack ( ) ;
        this.setBounds ( 13, 13, max.width, max.height ) ;
        this.setVisible ( true ) ;
        this.repaint ( ) ;
        
        _jlogoPanel.init ( this , url , false , max ) ;
        
        this.addMenus ( ) ;

        // Closing the window only calls handleQuit, so after a cancel the window stays.
        setDefaultCloseOperation ( DO_NOTHING_ON_CLOSE ) ;
        addWindowListener  ( new WindowAdapter()  
                                {
                                    public final void windowClosing( WindowEvent e ) 
                                    {
                                        handleQuit();
                                    }
                                } ) ;

        aboutBox = new AboutBox ( this ) ;

        // The outer test accepts any name that begins with Mac OS, but only the exact Mac OS X
        // name removes items.
        if ( System.getProperty ( "os.name" ).startsWith ( "Mac OS" ) )
            {
                // Sous Mac OS X, retire les deux derniers éléments du menu Fichier
                try
                    {
                        if ( System.getProperty ( "os.name" ).equals ( "Mac OS X" ) )
                            {

                                    // getItemCount also counts separators. The menu built above
                                    // has 11 entries: Open, separator, Save, Save As, Revert,
                                    // separator, image, separator, print, separator, Quit. The
                                    // first remove drops Quit at index 10, and the second drops
                                    // the separator that is now last, at index 9. Any exception
                                    // here is ignored and the menu stays as built.
                                    int itemCount = fileMenu.getItemCount ( ) ;
 
                                    fileMenu.remove ( itemCount - 1 ) ;
                                    fileMenu.remove ( itemCount - 2 ) ;

                            }                       
                    }
                    catch ( Exception e )
                    {
                    }
            }




        // From here on, refreshMenus may touch the items.
        _inited = true ;
        jLogoApp._hasTortue2wake = true ;
        show ( ) ;
        // Both help windows use the same resource path and differ only in their title.
        _referenceAide = new Aide ( jMessages.disInterface ( 651 ) , "/texte/doc/Manuel.html" ) ;
        _documentationAide  = new Aide ( jMessages.disInterface ( 652 ) , "/texte/doc/Manuel.html" ) ;

            // Queued on the event thread, so it runs after init returns. The loop makes one pass:
            // it reinstalls the menu bar, sets every item's enabled state from the flags now that
            // _inited is true, and repaints the bar.
            EventQueue.invokeLater ( new Runnable ( ) {                            
               public final void run ( ) {
                      int i = 0 ;
                      for ( ; i < 1 ; i++ )
                         {
                             setJMenuBar ( mainMenuBar ) ;
                             refreshMenus ( ) ;
                             mainMenuBar.repaint ( ) ;
                             try {
                                 Thread.sleep ( 1000 ) ;
                             } catch ( InterruptedException e ) {
                             }
                         }
                      }
                } ) ;
    }


    // ----------------------------------------------------------------
    /**  Actions du menu A Propos
     **/

    public void handleAbout ( ) 
    {
        // Shows the box built in init; before init, aboutBox is still null.
        aboutBox.setVisible ( true ) ;
        aboutBox.show ( ) ;
    }


    // ----------------------------------------------------------------
    /**  Sauvegarde l'éditeur
     **/

    public boolean saveEditeurIfNeeded ( )
    {

        // Returns whether the caller may go on: true when nothing is unsaved, when the user
        // chooses not to save, or when saving succeeds.
        if ( !_editeurIsCleaned )
        {
            // showOptionDialog returns the array index of the chosen button, so this order must
            // match the tests below: 0 cancels, 1 discards, 2 saves, and 2 is also the default
            // button.
            Object[] options = { "Annuler",
                                 "Ne pas enregistrer",
                                 "Enregistrer"
                               }  ;

            //   (parent, message, titre, option, type, icone, boutons, default)
            int n = JOptionPane.showOptionDialog ( this, 
                                                    jMessages.disInterface ( 68 ) ,
                                                    jMessages.disInterface ( 69 ) ,
                                                    JOptionPane.YES_NO_CANCEL_OPTION,
                                                    JOptionPane.PLAIN_MESSAGE ,
                                                    createImageIcon ( "/images/jLogo.gif" ),
                                                    options,
						                            options[ 2 ] ) ;

            // Closing the dialog returns CLOSED_OPTION, -1, which falls into the last branch just
            // like Annuler. So n = 2 returns sauve's result, n = 1 returns true, and 0 or -1
            // return false.
            if ( n == 2 )
                {
                    return _jlogoPanel._logo.sauve ( ) ;
                }
            else
                {
                    if ( n == 1 )
                        {
                            return true ;
                        }
                    else
                        {
                            return false ;
                        }
                }
        }
            
            return true ;
    }


    // ----------------------------------------------------------------
    /**  Retourne une icône
     **/

    protected static ImageIcon createImageIcon ( String path ) 
    {
        // getResource resolves paths starting with "/" from the classpath root.
        java.net.URL imgURL = jLogoApp.class.getResource ( path ) ;
        
        // A missing resource prints the path and returns null; the plain-message option dialogs
        // then show no icon.
        if ( imgURL != null )
        {
            return new ImageIcon ( imgURL ) ;
        }
        else
        {
            System.err.println ( new StringBuffer ( "Couldn't find file: " ) .
                               append ( path ) .
                               toString ( ) ) ;
           
            return null ;
        }
    }



    // ----------------------------------------------------------------
    /**  Quitte l'application
     **/

    public void handleQuit ( ) 
    {

        // Exits with status 0 only when saveEditeurIfNeeded allows it; a cancel leaves the
        // application running.
        if ( this.saveEditeurIfNeeded ( ) )
        {
            System.exit ( 0 ) ;
        }

    }


    // ----------------------------------------------------------------

    public jLogo getJLogo ( ) 
    {
        // Reads the shared static panel, which is null before init has created it.
        return jLogoApp._jlogoPanel.getJLogo ( ) ;
    }


    // ----------------------------------------------------------------
    /**  Gestion des évépenents
     **/

    public void actionPerformed ( ActionEvent pE ) 
    {
        // Menu Fichier

        if ( pE.getActionCommand ( ) .equals ( miOpen.getActionCommand ( ) ) )
        {
            // Items are matched by action command. For these items no command is set, so it is
            // their label text, and two items with the same label would both run the first
            // matching branch in this chain.
            this._jlogoPanel._logo.ouvre ( ) ;
        }
        else
        if ( pE.getActionCommand ( ) .equals ( miSave.getActionCommand ( ) ) )
        {
            this._jlogoPanel._logo.sauve ( ) ;
        }
        else
        if ( pE.getActionCommand ( ) .equals ( miSaveAs.getActionCommand ( ) ) )
        {
            this._jlogoPanel._logo.sauveAs ( ) ;
        }
        else    
        if ( pE.getActionCommand ( ) .equals ( miRevert.getActionCommand ( ) ) )
            {
                // Revert calls the form of ouvre that takes a name, passing the editor's current
                // name, so the file shown in the editor is read again.
                this._jlogoPanel._logo.ouvre ( this._jlogoPanel._logo.getEditeurNom ( ) ) ;
                
            }
        else
        if ( pE.getActionCommand ( ) .equals ( miSaveImg.getActionCommand ( ) ) )
        {
            saveImage ( ) ;
        }
        else
        if ( pE.getActionCommand ( ) .equals ( miPrintImg.getActionCommand ( ) ) )
        {
            this._jlogoPanel.printImg ( ) ;
        }
        else
        if ( pE.getActionCommand ( ) .equals ( miQuit.getActionCommand ( ) ) )
        {
            this.handleQuit ( ) ;
        }
        
        // Menu Edition
        
        else    
        if ( pE.getActionCommand ( ) .equals ( miUndo.getActionCommand ( ) ) )
            {
                this.doUndo ( ) ;
            }
        else
        if ( pE.getActionCommand ( ) .equals ( miCut.getActionCommand ( ) ) )
            {
                this.doCut ( ) ;
            }
        else    
        if ( pE.getActionCommand ( ) .equals ( miCopy.getActionCommand ( ) ) )
            {
                this.doCopy ( ) ;
            }
        else
        if ( pE.getActionCommand ( ) .equals ( miPaste.getActionCommand ( ) ) )
            {
                this.doPaste ( ) ;
            }
        else    
        if ( pE.getActionCommand ( ) .equals ( miClear.getActionCommand ( ) ) )
            {
                this.doClear ( ) ;
            }
        else
        if ( pE.getActionCommand ( ) .equals ( miSelectAll.getActionCommand ( ) ) )
            {
                this.doSelectAll ( ) ;
            }
        
        // Menu Action
        
        else            
        if ( pE.getActionCommand ( ) .equals ( miGo.getActionCommand ( ) ) )
        {
            // Run is the Go button: it sends the command line.
            this._jlogoPanel._btnGoStop.doClick ( 0 ) ;
        }
        else
        if ( pE.getActionCommand ( ) .equals ( miStop.getActionCommand ( ) ) )
        {
            this._jlogoPanel.terminerAnalyse ( ) ;
        }
        else
        if ( pE.getActionCommand ( ) .equals ( miStopTortue.getActionCommand ( ) ) )
        {
            this._jlogoPanel._dessinTortues.termine ( ) ;
        }
        else            
        if ( pE.getActionCommand ( ) .equals ( miEdite.getActionCommand ( ) ) )
        {
            this._jlogoPanel._logo.vaDansEditeur ( true ) ;
        }
        else
        if ( pE.getActionCommand ( ) .equals ( miSInterpret.getActionCommand ( ) ) )
        {
            // One exit item calls sortieEditeur with true and the other with false.
            this._jlogoPanel.sortieEditeur ( true ) ;
        }
        else                        
        if ( pE.getActionCommand ( ) .equals ( miSNInterpret.getActionCommand ( ) ) )
        {
            this._jlogoPanel.sortieEditeur  ( false ) ;
        }
        
        // Menu Debug
        
        else    
        if ( pE.getActionCommand ( ) .equals ( miDebugEDT.getActionCommand ( ) ) )
            {
                if ( debuggerEDT == null )
                    {
                        // Created lazily with this frame and __lesAutresMotsBase; the turtle
                        // debugger below passes __ordresDessin instead.
                        debuggerEDT = new Debugger(this, __lesAutresMotsBase ) ;
                    }
                    debuggerEDT.show ( ) ;
            }
         else
         if ( pE.getActionCommand ( ) .equals ( miDebugTortue.getActionCommand ( ) ) )
            {
                if ( debuggerTortues == null )
                    {
                        debuggerTortues = new Debugger(this, __ordresDessin) ;
                    }
                    debuggerTortues.show ( ) ;
            }
                        
        // Menu Aide
       
        else                
        if ( pE.getActionCommand ( ) .equals ( miReference.getActionCommand ( ) ) )
            {
                _referenceAide.show ( ) ;
            }
         else                               
         if ( pE.getActionCommand ( ) .equals ( miDocumentation.getActionCommand ( ) ) )
            {
                _documentationAide.show ( ) ;
            }
    }


    // ----------------------------------------------------------------
    /**  Annule la dernière modification
     **/

    public void doUndo ( ) 
    {
        // Each edit handler only forwards to the panel's method of the same name.
        this._jlogoPanel.doUndo ( ) ;
    }


    // ----------------------------------------------------------------
    /**  Coupe le texte
     **/

    public void doCut ( ) 
    {
        this._jlogoPanel.doCut ( ) ;
    }

    
    // ----------------------------------------------------------------
    /**  Copie le texte
     **/

    public void doCopy ( ) 
    {
        this._jlogoPanel.doCopy ( ) ;
    }


    // ----------------------------------------------------------------
    /**  Colle le texte
     **/

    public void doPaste ( ) 
    {
        this._jlogoPanel.doPaste ( ) ;
    }


    // ----------------------------------------------------------------
    /**  Efface le texte
     **/

    public void doClear ( ) 
    {
        this._jlogoPanel.doClear ( ) ;
    }

    
    // ----------------------------------------------------------------
    /**  Sélectionne tout le texte
     **/

    public void doSelectAll ( ) 
    {
        this._jlogoPanel.doSelectAll ( ) ;
    }
        
    
    private final void saveImage() 
    {                        

        // Index order matters again: 1 is PDF, 2 is GIF and the default, and 0 or a closed dialog
        // (-1) saves nothing.
        Object[] options = { "Annuler",
                             "PDF",
                             "GIF"
                            }  ;

        int n;
        n = JOptionPane.showOptionDialog ( this, 
                                           jMessages.disInterface ( 70 ),
                                           jMessages.disInterface ( 65 ),
                                           JOptionPane.YES_NO_CANCEL_OPTION,
                                           JOptionPane.PLAIN_MESSAGE,
                                           createImageIcon ( "/images/jLogo.gif" ), // Icone
                                           options,
						                   options[ 2 ] ) ; // Option par défaut

        // GIF passes false and PDF passes true to sauveImg.
        if ( n == 2 )
            {
                _jlogoPanel.sauveImg ( false ) ;
            }
        else
            {
                if ( n == 1 )
                    {
                        _jlogoPanel.sauveImg ( true ) ;
                    }
            }

    }


     // ----------------------------------------------------------------
    /**  Demande une URL
     **/

    public URL askURL ( String pPrompt, boolean pForWrite ) 
    {
        // Returns the chosen file's URL, or null when the dialog is cancelled or the URL cannot be
        // built; pForWrite picks a save dialog over an open one.
        URL url = null ;

        if ( _fileName == null )
            {
                _fileName = jMessages.disInterface ( 67 ) ;
            }
                
        // The exact name Mac OS X gets the native AWT FileDialog; every other system gets a
        // JFileChooser.
        if ( System.getProperty ( "os.name" ).equals ( "Mac OS X" ) )
            {
                FileDialog fd = new FileDialog ( this, 
                                                 "", 
                                                  pForWrite ? FileDialog.SAVE : FileDialog.LOAD ) ;

                    // For saving, the proposed name is the last one cut at its last dot, so
                    // dessin.txt becomes dessin; a name whose only dot is at index 0, such as
                    // .cfg, is kept whole.
                    if ( pForWrite )
                        {
			                        
                            // effacer l'extension
                            int index = _fileName.lastIndexOf ( "." ) ;
			
                            if ( index > 0 )
                                {
                                    _fileName = _fileName.substring ( 0, index ) ;
                                }
                            
                            fd.setFile ( _fileName ) ;
                        }
                    
                        // show blocks until the modal dialog closes; getFile is null when the user
                        // cancels.
                        fd.show ( ) ;

                        if ( fd.getFile ( ) == null )
                            {
                                return null ;
                            }
                            
                            String directory = fd.getDirectory ( ) ;
                            // The chosen name replaces _fileName, so the next save dialog proposes
                            // it again.
                            _fileName = fd.getFile ( ) ;
                            String urlTexte = "file:" ;
                            url = null ;
                            // The directory from the dialog is joined to the name with no
                            // separator added, so the URL is right only when getDirectory ends in
                            // one.
                            urlTexte += directory + _fileName ;

                            try
                                {
                                    url = new URL ( urlTexte ) ;
                                }
                            catch ( MalformedURLException ex ) 
                                {
                                }

                            return url ;
            }
        else
            {
                JFileChooser fc = null ;
                    
                if ( pForWrite )        //Sauvegarde
                    {
                        // With a null path, the chooser opens in the user's default directory.
                        fc = new JFileChooser ( _savePath ) ;
                    }
                else                //ouvre
                    {
                        fc = new JFileChooser ( _openPath ) ;
                    }    
                    
                fc.setMultiSelectionEnabled ( false ) ;
                fc.setFileSelectionMode ( JFileChooser.FILES_ONLY ) ;
                fc.setFileHidingEnabled ( true ) ;
                    
                if ( pForWrite )
                    {
                        fc.setDialogType ( JFileChooser.SAVE_DIALOG ) ;
                    }
                else
                    {
                        fc.setDialogType ( JFileChooser.OPEN_DIALOG ) ;
                        fc.setAcceptAllFileFilterUsed ( true ) ;
                    }
                                 
                

                // A null button text lets the chooser use the default label for its dialog type.
                int returnVal = fc.showDialog ( this, 
                                                null) ;

                if ( returnVal == JFileChooser.APPROVE_OPTION )
                    {                           
                        File fichier = fc.getSelectedFile ( ) ;
                                       
                        if ( pForWrite )
                            {
                                // Only the directory is remembered, for the next chooser of the
                                // same kind.
                                _savePath = fichier.getParentFile ( ) ;
                            }
                        else
                            {
                                _openPath = fichier.getParentFile ( ) ;
                            }
                        
                        // The path of the file's URI: '/' separators and a leading '/', also
                        // before a drive letter, and not encoded, as the callers read getFile.
                        String path = fichier.toURI ( ).getPath ( ) ;
                        _fileName = fichier.getName ( ) ;
						
                        try
                        {
                            url = 
                            new URL ( new StringBuffer ( "file://" ) .
                            append ( path ).toString ( ) ) ;
                        }
                        catch ( MalformedURLException e2 )
                        {
                            url = null ;
                        }
                    }
            }
                    
            // Without APPROVE_OPTION, url is still the null set at the top.
            return url ;
    }


    // ----------------------------------------------------------------
    /**  Débute l'analyse
     **/

    public void debutAnalyse ( ) 
    {
        // Both analysis callbacks only set the flag and refresh the menus; the title is left as it
        // is.
        _isAnalysing = true ;
        this.refreshMenus ( ) ;
    }


    // ----------------------------------------------------------------
    /**  Fin de l'analyse
     **/

    public void finAnalyse ( ) 
    {
        _isAnalysing = false ;
        this.refreshMenus ( ) ;
    }


    // ----------------------------------------------------------------
    /**  Met a jour les menus
     **/

    public void refreshMenus ( ) 
    {        

        if ( !_inited )
            {
                return ;
            }

        // Example: in the editor with unsaved changes and no analysis running, Open, Revert, Save,
        // Save As and both editor exits are on, and every drawing item is off. During an analysis
        // outside the editor, Stop is the only item in this list that is enabled.
        miOpen.setEnabled ( !this._isAnalysing ) ;
        // Revert needs both an open editor and unsaved changes.
        miRevert.setEnabled ( this._estDansEditeur && !this._editeurIsCleaned ) ;
        miSave.setEnabled ( this._estDansEditeur ) ;
        miSaveAs.setEnabled ( this._estDansEditeur ) ;
        miSaveImg.setEnabled ( !this._isAnalysing && !this._estDansEditeur ) ;
        miPrintImg.setEnabled ( !this._isAnalysing && !this._estDansEditeur ) ;

        miGo.setEnabled ( !this._isAnalysing && !this._estDansEditeur ) ;
        // Stop is the only item that needs an analysis to be running.
        miStop.setEnabled ( this._isAnalysing && !this._estDansEditeur ) ;
        miStopTortue.setEnabled ( !this._isAnalysing && !this._estDansEditeur ) ;
        miEdite.setEnabled ( !this._isAnalysing && !this._estDansEditeur ) ;
        miSInterpret.setEnabled ( this._estDansEditeur ) ;
        miSNInterpret.setEnabled ( this._estDansEditeur ) ;
    }


    // ----------------------------------------------------------------
    /**  Indique à la classe si on est dans l'éditeur ou non
     **/

    public void estDansEditeur ( boolean pIsEditing ) 
    {
        // Refreshes both the menus and the title, since the editor state changes both.
        this._estDansEditeur = pIsEditing ;
        this.refreshMenus ( ) ;
        this.updateTitle ( ) ;
    }


    // ----------------------------------------------------------------
    /**  Affiche les informations
     **/

    public String info ( ) 
    {
        return copyright ;
    }


    // ----------------------------------------------------------------
    /**  met a jour le titre de la fenêtre
     **/

    public void updateTitle ( ) 
    {
        // Outside the editor the title is just jLogo. Inside it, the title is jLogo, then " - "
        // when saved or " + " when not, then the editor name, for example jLogo + prog.
        String title = "jLogo" ;

        if ( this._estDansEditeur )
            {
                title = title.concat ( this._editeurIsCleaned ? " - " : " + " ).
                          concat ( this._jlogoPanel.getJLogo ( ) . getEditeurNom ( ) ) ;
            }
            
       this.setTitle ( title ) ;
    }


    // ----------------------------------------------------------------
    /**  Indique à la classe si le contenu de l'éditeur est enregistré
     **/

    public void editeurClean ( boolean cleaned ) 
    {
        // The title and the menus, Revert following the unsaved changes.
        _editeurIsCleaned = cleaned ;
        this.refreshMenus ( ) ;
        this.updateTitle ( ) ;
    }


    // ----------------------------------------------------------------
    /**  Début du programme
     **/

    public static void main ( String[] pArgs )
    {

        // L'application s'adapte au thème actuel
        String systemLF = UIManager.getSystemLookAndFeelClassName(); 	
        // A failure to set the system look and feel is only printed; Swing then keeps its default
        // look and feel and startup continues.
        try
        {
            UIManager.setLookAndFeel ( systemLF ) ;
        }
        catch ( UnsupportedLookAndFeelException exc )
        {
            System.err.println ( new StringBuffer ( "Warning: UnsupportedLookAndFeel: "  ) .
                                 append ( systemLF ) .
                                 toString ( ) ) ;
        }
        catch ( Exception exc )
        {
            System.err.println ( new StringBuffer ( "Error loading " ) .
                                 append ( systemLF ) .
                                 append ( ": " ) .
                                 append ( exc ) .
                                 toString ( ) ) ;
        }

    // Menus OSX dans la barre de menu du Finder et non dans la fenêtre
    System.setProperty ( "apple.laf.useScreenMenuBar", "true" ) ;
    // These macOS properties, like the one above, are set before new jLogoApp() creates the first
    // frame, since the screen menu bar setting must be in place when the AWT starts.
    System.setProperty ( "com.apple.macos.useScreenMenuBar", "true" ) ;
    System.setProperty ( "com.apple.macosx.AntiAliasedGraphicsOn", "false" ) ;
    System.setProperty ( "com.apple.macos.use-file-dialog-packages", "true" ) ;

        // The constructor only sets fields; init then builds and shows everything.
        new jLogoApp ( ) .init ( ) ;
}
        

    // ================================================================
    // UTILITAIRES
    // ================================================================

    // ----------------------------------------------------------------
    /**  Initialisation privée des champs
     **/

    private final void initFields ( ) 
    {

        // Called from the constructor, so these defaults hold before init runs: no analysis, not
        // in the editor, nothing unsaved, and no remembered file name or directories.
        this._isAnalysing = false ;
        this._estDansEditeur = false ;
        font = new Font ( "serif", Font.BOLD | Font.ITALIC , 36 ) ;
        this._editeurIsCleaned = true ;
        infoImg = new Dialog ( this, "Enregistrer l'image", true ) ;
        waitImg = new Dialog ( this, "Enregistrement de l'image", true ) ;
        pdf = false ;
        gif = false ;
        this._fileName = null ;
        this._savePath = null ;
        this._openPath = null ;
    }

    // ----------------------------------------------------------------
    //	Constructeur (non redéfini)
    // ----------------------------------------------------------------

    public jLogoApp ( ) 
        {
            // The frame title starts as jLogoApp until updateTitle sets it.
            super ( "jLogoApp" ) ;
            this.initFields ( ) ;
        }
}
