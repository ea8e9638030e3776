/*
 * Supplies Swing highlighters that draw lines instead of filled selections. UnderlineHighlighter
 * is a DefaultHighlighter whose two-argument addHighlight uses an UnderlineHighlightPainter. It
 * allows only layered drawing because its painters draw in paintLayer and leave paint empty.
 * MyHighlightPainter fills the background like the default painter and then rules lines along the
 * top and bottom of the range.
 */
package com.evmerex.jLogo.GUI.Swing;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;
import javax.swing.text.LayeredHighlighter;
import javax.swing.text.Position;
import javax.swing.text.View;

class UnderlineHighlighter extends DefaultHighlighter {

	protected static final 	Highlighter.HighlightPainter 
					sharedPainter = new UnderlineHighlightPainter(null);
	protected Highlighter.HighlightPainter painter;

	public UnderlineHighlighter(Color c) {
		// A null colour selects the single shared painter, which picks up the component's
		// selection colour each time it paints.
		painter = (c == null ? sharedPainter :
				   new UnderlineHighlightPainter(c));
	}

	public Object addHighlight(int p0, int p1) throws BadLocationException {
		return addHighlight(p0, p1, painter);
	}

	/**
	 * Layered mode is what makes Swing call paintLayer; passing false throws
	 * IllegalArgumentException.
	 */
	public void setDrawsLayeredHighlights(boolean newValue) {
		// Illegal if false - we only support layered highlights
		if (newValue == false) {
			throw new IllegalArgumentException(
				"UnderlineHighlighter only draws layered highlights");
		}
		super.setDrawsLayeredHighlights(true);
	}

	public static class UnderlineHighlightPainter extends LayeredHighlighter.LayerPainter {

		protected Color color;

		public UnderlineHighlightPainter(Color c) {
			color = c;
		}

		// --- LayerPainter methods --------------------------
		
		public void paint(Graphics g, int offs0, int offs1,
							   Shape bounds, JTextComponent c) {
			// Do nothing: this method will never be called
		}
		
		public Shape paintLayer(Graphics g, int offs0, int offs1,
									 Shape bounds, JTextComponent c, View view) {
			g.setColor(color == null ? c.getSelectionColor() : color);

			Rectangle alloc = null;
			// When the range covers the whole view, the given bounds are used directly. Otherwise
			// modelToView measures just the range, and a bad offset makes the method return null
			// before anything is drawn.
			if (offs0 == view.getStartOffset() && offs1 == view.getEndOffset()) {
				if (bounds instanceof Rectangle) {
					alloc = (Rectangle)bounds;
				} else {
					alloc = bounds.getBounds();
				}
			} else {
				try {
					Shape shape = view.modelToView(offs0, Position.Bias.Forward, offs1,Position.Bias.Backward, bounds);
					alloc = (shape instanceof Rectangle) ? (Rectangle)shape : shape.getBounds();
				} catch (BadLocationException e) { 
					return null;
				}
			}

			FontMetrics fm = c.getFontMetrics(c.getFont());
			// The underline is two pixels thick, starting one pixel below the text baseline: with
			// alloc.y 10, height 16 and a descent of 4, the lines fall on y 23 and 24.
			int baseline = alloc.y + alloc.height - fm.getDescent() + 1;
			g.drawLine(alloc.x, baseline, alloc.x + alloc.width - 1, baseline);
			g.drawLine(alloc.x, baseline + 1, alloc.x + alloc.width - 1, baseline + 1);

			return alloc;
		}
	}
    public static class MyHighlightPainter extends DefaultHighlighter.DefaultHighlightPainter {
        Color _lineColor;
        public MyHighlightPainter(Color bg, Color l) {
            super(bg);
            _lineColor = l;
        }
		public void paint(Graphics g, int offs0, int offs1, Shape bounds, JTextComponent c) {
			// Do nothing: this method will never be called
		}
        public Shape paintLayer(Graphics g, int offs0, int offs1, Shape b, JTextComponent f, View view) {
            // The superclass fills the background with the colour given as bg before the lines are
            // drawn over it.
            super.paintLayer(g,offs0,offs1,b,f,view);

			g.setColor(_lineColor == null ? f.getSelectionColor() : _lineColor);

			Rectangle alloc = null;
			if (offs0 == view.getStartOffset() && offs1 == view.getEndOffset()) {
				if (b instanceof Rectangle) {
					alloc = (Rectangle)b;
				} else {
					alloc = b.getBounds();
				}
			} else {
				try {
					Shape shape = view.modelToView(offs0, Position.Bias.Forward, offs1,Position.Bias.Backward, b);
					alloc = (shape instanceof Rectangle) ? (Rectangle)shape : shape.getBounds();
				} catch (BadLocationException e) { 
					return null;
				}
			}

			FontMetrics fm = f.getFontMetrics(f.getFont());
			// These lines run at the allocation's top edge and at y + height, one row below its
			// last row, and end at x + width - 1.
			int bottom = alloc.y + alloc.height;
			int top = alloc.y;
			g.drawLine(alloc.x, bottom, alloc.x + alloc.width - 1, bottom);
			g.drawLine(alloc.x, top, alloc.x + alloc.width - 1, top);

			return alloc;
        }
    }

}
