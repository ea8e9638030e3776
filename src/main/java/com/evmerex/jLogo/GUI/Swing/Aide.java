/*
 * Builds a help browser frame: a location field above a read-only editor pane that loads pages,
 * starting from a class-path resource given at construction. Pressing Enter in the location field
 * and activating a link in the pane both go through showURL. That method loads the page and writes
 * its address back into the field, so the field shows the last requested page.
 */
package com.evmerex.jLogo.GUI.Swing;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URL;

import javax.swing.BoxLayout;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class Aide extends JFrame{
    private JEditorPane     urlPane;
    private JTextField      urlTextField;
    private String          homepage;
    /**
     * On an IOException the pane shows the error text instead of the page; the location field is
     * updated either way.
     */
    private final void showURL(String seeURL) {
        System.out.println(seeURL);
        try {
            urlPane.setPage(seeURL);
            urlPane.setContentType("text/html");
        } catch (IOException ioe) {
            urlPane.setText("Couldn't open " + seeURL + ':' + ioe);
        }
        urlTextField.setText(seeURL);
    }
    private final void initHomepage() {
        homepage = "http://homepage.example";
    }
    
    public Aide(String titre, String filename) {
        super(titre);
        initHomepage();
        
        URL url = null;
        this.homepage = filename;
        try{
            // getResource resolves a name without a leading slash against this class's package.
            // When nothing is found, the constructor returns early and adds no components, which
            // leaves an empty frame.
            url = getClass().getResource(filename);
        }
        catch(Exception e) {
            System.err.println("Failed to open "+filename);
            url = null;
            return;
        }
        if (url == null) return;
        
        // Keeps the resolved URL in string form, because showURL and setPage take a string.
        this.homepage = url.toString(); // ReReadit as an URL.

        urlTextField = new JTextField(homepage);
        urlTextField.addActionListener(
            new ActionListener(){
                public final void actionPerformed(ActionEvent e){
                    showURL(e.getActionCommand());
                }
            });
        JToolBar urlBox = new JToolBar();
        urlBox.setLayout(new BoxLayout(urlBox, BoxLayout.X_AXIS));
        urlBox.add(new JLabel("Location: "));
        urlBox.add(urlTextField);
        getContentPane().add(urlBox, BorderLayout.NORTH);
        
        urlPane = new JEditorPane();
        urlPane.setEditable(false);
        
        urlPane.addHyperlinkListener(
            new HyperlinkListener() {
                public final void hyperlinkUpdate(HyperlinkEvent hle){
                    if (hle.getEventType()==HyperlinkEvent.EventType.ACTIVATED) {
                        showURL(String.valueOf(hle.getURL()));
                    }
                }
            });
        getContentPane().add(new JScrollPane(urlPane));
        
        showURL(homepage);
        
        int h = 400;
        int w = 500;
        setSize(w, h);
        Dimension d = getToolkit().getScreenSize();
        // Centres the 500x400 frame; on a 1280x800 screen this gives x = 390 and y = 200.
        int x = (d.width - w)/2;
        int y = (d.height -h)/2;
        setLocation(x, y);
        
    }
}
