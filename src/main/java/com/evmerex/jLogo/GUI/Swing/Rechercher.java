/*
 * Builds a find-and-replace panel for a text component and hands all matching, highlighting and
 * replacing to a WordSearcher bound to that component. The search string lives in _wordFind. The
 * find field writes it on every edit, and the document listener, the option checkboxes and every
 * button read it, so they all act on what is currently typed. Changes to the find field, the
 * searched text, or the live or case option re-run searchAll so highlights stay current. A match
 * found from the find field is also scrolled into view.
 */
package com.evmerex.jLogo.GUI.Swing;

import com.evmerex.jLogo.Brain.jMessages;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

public class Rechercher extends JPanel {
    /**
     * _zoneTexte is the component being searched, _searcher works on it, and _wordFind is the
     * shared search string, empty until the find field is edited.
     */
    JTextComponent _zoneTexte;
    WordSearcher   _searcher;
    
    String         _wordFind; 
    
    public Rechercher(JTextComponent zoneTextes){
        _zoneTexte = zoneTextes;
        _wordFind = "";
        
        _searcher = new WordSearcher(_zoneTexte);
        
        initInterface();
        
        // Re-running the search on inserts and removals keeps highlights in step with edits to the
        // searched text; changedUpdate only reports attribute changes, so it is ignored.
        zoneTextes.getDocument().addDocumentListener(new DocumentListener() {
                public void insertUpdate(DocumentEvent ev) {
                    _searcher.searchAll(_wordFind);
                }
                public void removeUpdate(DocumentEvent ev) {
                    _searcher.searchAll(_wordFind);
                }
                public void changedUpdate(DocumentEvent ev) {
                }
            });
    }
   
   /**
    * Lays the panel out on a grid of six columns with one GridBagConstraints reused for every
    * component, so gridwidth and weightx are reset to 1 and 0 after each wide field. Only the two
    * text fields get weight and stretch. Row 0 holds the find field with buttonFindNext and
    * buttonFindPrevious, and row 1 holds the replace field with the two replace buttons. Row 2
    * holds the three options and buttonReplaceFind, which spans columns 4 and 5.
    */
   protected void initInterface(){
        setLayout(new GridBagLayout());

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(3, 3, 3, 3);

        // --- Rechercher
        // ligne 0
        // TextField
        JLabel labelRecherche = new JLabel(jMessages.disInterface(1000), SwingConstants.RIGHT);
        gbc.gridx = 0;
        gbc.gridy = 0;
        add(labelRecherche, gbc);
        

        final JTextComponent tfFind = new jLogoTextField();
        // All three document events call the local searchAll, which copies the field text into
        // _wordFind and then searches with it.
        tfFind.getDocument().addDocumentListener(new DocumentListener() {
                public void insertUpdate(DocumentEvent ev) {
                    searchAll();
                }
                public void removeUpdate(DocumentEvent ev) {
                    searchAll();
                }
                public void changedUpdate(DocumentEvent ev) {
                    searchAll();
                }
                public void searchAll(){
                    _wordFind = tfFind.getText();
                    int pos = _searcher.searchAll(_wordFind);
                    // searchAll returns -1 when there is no match. Otherwise the match's view
                    // rectangle is scrolled into sight, and a BadLocationException simply skips
                    // the scroll.
                    if (pos != -1) {
                        try {
                            _zoneTexte.scrollRectToVisible(_zoneTexte.modelToView(pos));
                        } catch (BadLocationException e) {
                        }
                    }
                }
            });
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.gridwidth = 3;
        gbc.weightx = 1.0;
        add(tfFind, gbc);
        gbc.gridwidth = 1;
        gbc.weightx = 0.0;


        // --- Remplacer
        // ligne 1
        // TextField
        JLabel labelReplace = new JLabel(jMessages.disInterface(1001), SwingConstants.RIGHT);
        gbc.gridx = 0;
        gbc.gridy = 1;
        add(labelReplace, gbc);

        final jLogoTextField tfReplace = new jLogoTextField();
        gbc.gridwidth = 3;
        gbc.weightx = 1.0;
        gbc.gridx = 1;
        gbc.gridy = 1;
        add(tfReplace, gbc);
        gbc.gridwidth = 1;
        gbc.weightx = 0.0;

        // Checkboxes
        // ligne 2
        JCheckBox cbWrap = new JCheckBox(jMessages.disInterface(1003));
        cbWrap.setSelected(_searcher.getWrapSearch());
        cbWrap.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent ev) {
                    // Changing the wrap option only sets the flag and does not re-search, unlike
                    // the live and case options below, which update the current highlights at
                    // once.
                    _searcher.setWrapSearch(ev.getStateChange() == ev.SELECTED);
                }
            });
        gbc.gridx = 1;
        gbc.gridy = 2;
        add(cbWrap, gbc);

        JCheckBox cbLive = new JCheckBox(jMessages.disInterface(1012));
        cbLive.setSelected(_searcher.getLiveSearch());
        cbLive.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent ev) {
                    _searcher.setLiveSearch(
                        ev.getStateChange() == ev.SELECTED);
                    _searcher.searchAll(_wordFind);
                }
            });
        gbc.gridx = 2;
        add(cbLive, gbc);

        JCheckBox cbIgnoreCase = new JCheckBox(jMessages.disInterface(1002));
        cbIgnoreCase.setSelected(_searcher.getIgnoreCase());
        cbIgnoreCase.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent ev) {
                    _searcher.setIgnoreCase(
                        ev.getStateChange() == ev.SELECTED);
                    _searcher.searchAll(_wordFind);
                }
            });
        gbc.gridx = 3;
        add(cbIgnoreCase, gbc);

        // --- Boxes on right
        // ligne 0
        // Combobox
        String[] comboItems = { "a", "b", "cccccccccccccc", "d"};
        final JComboBox comboBox = new JComboBox(comboItems);
        gbc.gridx = 4;

        //
        // --- Boutons

        // ligne 1
        JButton buttonReplaceAll = new JButton(jMessages.disInterface(1006));
        buttonReplaceAll.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ev) {
                    _searcher.replaceAll(_wordFind, tfReplace.getText());
                }
            });
        gbc.gridx = 5;
        gbc.gridy = 1;
        add(buttonReplaceAll, gbc);

        JButton buttonReplace = new JButton(jMessages.disInterface(1007));
        buttonReplace.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ev) {
                    _searcher.replace(tfReplace.getText());
                }
            });
        gbc.gridx = 4;
        gbc.gridy = 1;
        add(buttonReplace, gbc);

        JButton buttonReplaceFind = new JButton(jMessages.disInterface(1008));
        buttonReplaceFind.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ev) {
                    // Replaces with the replace field's text, then searches again with the same
                    // flag as the next-match button.
                    _searcher.replace(tfReplace.getText());
                    _searcher.find(_wordFind, false);
                }
            });
        gbc.gridx = 4;
        gbc.gridy = 2;
        gbc.gridwidth = 2;
        add(buttonReplaceFind, gbc);
        gbc.gridwidth = 1;

        // ligne 0
        JButton buttonFindNext = new JButton(jMessages.disInterface(1009));
        buttonFindNext.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ev) {
                    // find takes false here and true for buttonFindPrevious; how that flag moves
                    // through the text is up to WordSearcher.
                    _searcher.find(_wordFind, false);
                }
            });
        gbc.gridx = 4;
        gbc.gridy = 0;
        add(buttonFindNext, gbc);

        JButton buttonFindPrevious = new JButton(jMessages.disInterface(1010));
        buttonFindPrevious.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ev) {
                    _searcher.find(_wordFind, true);
                }
            });
        gbc.gridx = 5;
        gbc.gridy = 0;
        add(buttonFindPrevious, gbc);

        setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED)); 
        
   }
   /**
    * true re-runs the search with the stored string to restore highlights. false clears them but
    * keeps the string, so a later true brings them back.
    */
   public void setHighlightsShown(boolean b){
       if (b)
           _searcher.searchAll(_wordFind);
       else
           _searcher.removeAllHighlights();
       
    }

}
