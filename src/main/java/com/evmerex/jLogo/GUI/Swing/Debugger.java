/*
 * Opens a dialog that shows a caller-supplied table model in a scrolling JTable. When that model
 * is a Mots, the third column gets a renderer that replaces each UnMot cell with the string from
 * sonNomLong on its texte() list. The renderer also attaches the word's imprimeHTML output as a
 * tooltip.
 */
package com.evmerex.jLogo.GUI.Swing;

import com.evmerex.jLogo.Brain.Liste;
import com.evmerex.jLogo.Brain.Mots;
import com.evmerex.jLogo.Brain.UnMot;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

public class Debugger extends JDialog {
    
    /**
     * pack runs after initComponents so the dialog is sized to the table that has just been filled
     * in.
     */
    public Debugger(Frame frame, TableModel m) {
		super(frame);
        initComponents(m);
        pack();
	}
    
    private final void initComponents(TableModel m) {
		// Variable declaration
		final JScrollPane scrollpane1 = new JScrollPane();
		table1 = new JTable();
		// Initialize 
		setTitle("Inspecteur");
		final Container container = getContentPane();
		container.setLayout(new BorderLayout());
		table1.setModel(new DefaultTableModel(
			new Object[][]{
				new Object[3],
			},
			new String[]{
				"Type", "Nom", "Contenu"
			}
		) {
			Class[] columnTypes = {String.class, String.class, String.class};
			boolean[] columnEditable = {false, false, false};
			public Class getColumnClass(int columnIndex) { return columnTypes[columnIndex]; }
			public boolean isCellEditable(int rowIndex, int columnIndex) { return columnEditable[columnIndex]; }
		});
		table1.setRowSelectionAllowed(true);
		scrollpane1.setViewportView(table1);
		container.add(scrollpane1, BorderLayout.CENTER);
		// Init the debugger.
        table1.setModel(m);
		table1.setShowVerticalLines(true);
		table1.setShowHorizontalLines(false);
		table1.setGridColor(new Color(200, 200, 200));
        // The renderer casts every cell in column 2 to UnMot, so with a Mots model that column
        // must hold UnMot values; a null texte() gives an empty cell.
        if (m instanceof Mots) { // Set a custom CellRenderer for contents since it can be html text
            table1.getColumnModel().getColumn(2).setCellRenderer(new DefaultTableCellRenderer() {
                public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
					UnMot mot = (UnMot)value;
					Liste l = mot.texte();
					String col3 = "";
					if (l == null) col3 = "";
					else col3 = l.sonNomLong();
					// The computed string, not the UnMot itself, goes to the default renderer; the
					// tooltip is set only when the returned component is a JComponent.
					Component comp = super.getTableCellRendererComponent(table, col3, isSelected, hasFocus, row, column);
					if (comp instanceof JComponent) {
						((JComponent)comp).setToolTipText(mot.imprimeHTML());
					}
					return comp;
				}
            });
        }
	}
    
    private JTable table1;
    
    
}
