/*
 * Shows turtle graphics on an AWT canvas. A background thread, started by demarre or by the first
 * paints, takes drawing orders from the shared queue EspaceDeTravailjLogo.__ordresDessin and draws
 * them on an off-screen image. It also keeps them in _traceSVG for PDF export and records in
 * lesTortues the latest order of each visible turtle. paint copies the off-screen image to the
 * screen and draws those turtles as triangles on top. checkSize, called by the thread, by paint
 * and by resize events, rebuilds the off-screen image when the size changes. setDelay and termine
 * set the pace: each traced order is followed by a repaint and a pause unless boost is on.
 */
package com.evmerex.jLogo.GUI;

import com.evmerex.jLogo.Brain.EspaceDeTravailjLogo;
import com.evmerex.jLogo.Brain.GIFEncoder;
import com.evmerex.jLogo.Brain.Tortue;
import com.evmerex.jLogo.Brain.jPrimTortue;
import com.evmerex.jLogo.Brain.pdfWriter;

import java.awt.AWTException;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public final class jLogoDessin extends Canvas
	implements EspaceDeTravailjLogo, Runnable, jLogoDessinateur {
	
	/**
	 * Static, so it is shared by every instance: paint runs its start-up block while this is at
	 * least 0, which makes six calls in all (5 down to 0).
	 */
	private static int notYetPainted = 5;
	Image offImageTortue;
	Graphics offGraphicsTortue;
	Image offscreenImage;
	/**
	 * Minimum time in milliseconds spent on each traced order; 20 by default.
	 */
	long maxDelay;
	/**
	 * Cleared when the thread handles an order and set at the end of paint.
	 */
	boolean tracee;
	/**
	 * Holds at most one order per turtle number qui, the latest one with its trace flag set; paint
	 * draws a triangle for each.
	 */
	Vector lesTortues;
	Thread dessinateur;
	jLogoDessinateurPapa _dad;
	/**
	 * While true, the thread skips the repaint and pause after each order; it is reset once the
	 * queue runs empty.
	 */
	boolean _boost;
	volatile boolean initPasFaite;
	boolean _analyseFinie;
	/**
	 * Size of the off-screen image; both are 0 until it is first built, so the first checkSize
	 * always rebuilds.
	 */
	int _w, _h;
	Dimension _tailleMini;
	/**
	 * Shapes drawn since the last erase or background order, in drawing order; savePDF reads it.
	 */
	Vector _traceSVG;
	
	public final void setDelay(long d) {
		maxDelay = d;
	}
	
	public final long getDelay() {
		return maxDelay;
	}
	
	public final void saveGIF(String file, boolean full) {
		Image im = createImage(_w, _h);
		Graphics g = im.getGraphics();
		if (!file.toLowerCase().endsWith(".gif"))
			file = file + ".gif";
		// paint draws the off-screen picture and the turtle triangles into the new image; it also
		// runs checkSize.
		paint(g);
		try {
			// The encoder refuses an image with too many colours before any file is made.
			GIFEncoder gif = new GIFEncoder(im);
			FileOutputStream aFileOutputStream = new FileOutputStream(file);
			gif.Write(new BufferedOutputStream(aFileOutputStream));
			aFileOutputStream.close();
		}
		catch (FileNotFoundException e) {
			System.out.println(e);
		}
		catch (AWTException e) {
			System.out.println(e);
		}
		catch (IOException e) {
			System.out.println(e);
		};
	}

	/**
	 * full picks the page background: the canvas background when true, white otherwise.
	 */
	public final void savePDF(String file, boolean full) {
		
		Color bg;
		if (full)
			bg = getBackground();
		else
			bg = Color.white;
		Color c = Color.blue;
		if (!file.toLowerCase().endsWith(".pdf"))
			file = file + ".pdf";
		pdfWriter p;
		try {
			p = new pdfWriter(file, _w, _h, bg);
		}
		// The writer has printed why the file could not be made; nothing is written.
		catch (IOException ex) {
			return;
		}
		p.setColor(c);
		// Copies of the orders and turtles as they stand, which the drawing thread may clear or
		// extend meanwhile.
		Enumeration e = ((Vector) _traceSVG.clone()).elements();
		
		jPrimTortue t;
		while (e.hasMoreElements()) {
			t = (jPrimTortue) e.nextElement();
			// 1: ligne
			if (t.ID == 1 && t.levee == false) {
				// The PDF colour is changed only when the line colour differs from the previous
				// one, starting from blue.
				if (!c.equals(t.couleur)) {
					c = t.couleur;
					p.setColor(c);
				}
				p.line(t.iParam1, t.iParam2, t.iParam3, t.iParam4);
			}
		}
		// Turtles are drawn after all lines, so they sit on top. Turtle -1 is the background order
		// that jLogo.setFColor queues, not a turtle.
		e = ((Vector) lesTortues.clone()).elements();
		while (e.hasMoreElements()) {
			t = (jPrimTortue) e.nextElement();
			if (t.qui == -1)
				continue;
			p.setColor(t.couleur);
			p.drawTortue(t.x, t.y, t.cap, t.levee);
		}
		p.finish();
	}

	public final void setMinSize(Dimension d) {
		_tailleMini = new Dimension(d);
	}
	
	public final Dimension getPreferredSize() {
		return new Dimension(400, 300);
	}
	
	/**
	 * Gives _tailleMini (300x300 by default) until the off-screen image exists, and 0x0
	 * afterwards, so there is then no lower bound.
	 */
	public final Dimension getMinimumSize() {
		if (offImageTortue == null) {
			return _tailleMini;
		}
		else
			return new Dimension(0, 0);
	}

	public final void demarre() {
		if (dessinateur == null) {
			demarre(true);
		}
	}

	/**
	 * Only one thread is ever created; later calls just repaint and set _analyseFinie to the
	 * opposite of puisseTerminer.
	 */
	public final void demarre(boolean puisseTerminer) {
		repaint();
		_analyseFinie = !puisseTerminer;
		if (dessinateur == null) {
			dessinateur = new Thread(this);
			dessinateur.start();
		}
	}
	
	/**
	 * The first call switches off the pauses; a call made while boost is still on also drops every
	 * pending order from the queue.
	 */
	public final void termine() {
		if (!_boost)
			_boost = true;
		else {
			EspaceDeTravailjLogo.__ordresDessin.removeAllElements();
		}
	}

	public final void finAnalyse() {
		_analyseFinie = true;
	}
	
	public final void checkSize() {
		Dimension s = getSize();
		/* update size for OffScreen paints */
		int dx = s.width - _w;
		int dy = Math.abs(s.height - _h);
		
		// A change of any amount in width, or of more than 10 pixels in height, triggers a
		// rebuild. With _w 400 and _h 300, a size of 400x305 keeps the image, while 401x300
		// rebuilds it.
		if ((dx != 0) || (dy > 10)) {
			// Stores the new size at index 1 of the shared __tortueEnCours before the turtles are
			// resized to the new _w and _h that _creeOff sets.
			__tortueEnCours.setElementAt(new Dimension(s), 1);
			_creeOff(s);
			Enumeration e = __lesTortues.elements();
			while (e.hasMoreElements())
				((Tortue) e.nextElement()).resize(_w, _h);
		}
	}
	
	public final void run() {
		boolean paintIt = false;
		boolean empty = true;
		long t0;
		
		System.out.println("Les tortues commencent");
		// Polls every 200 ms until the canvas has a size; paintIt records that at least one wait
		// happened.
		while ((getSize().width == 0) || (getSize().height == 0)) {
			try {
				Thread.sleep(200L);
			}
			catch (InterruptedException ex) {
			};
			paintIt = true;
		}
		/* size is known now: build the off-screen image */
		if (paintIt) {
			// When the size was known from the start, the first checkSize in the loop builds the
			// image instead, since _w is still 0.
			_creeOff(getSize());
			repaint();
		}
		Dimension s = getSize();
		for (;;) {
			checkSize();
			// A null result means the queue is empty and takes the idle branch below.
			jPrimTortue o = (jPrimTortue) EspaceDeTravailjLogo.__ordresDessin.get();
			if (o != null) {
				empty = false;
				t0 = System.currentTimeMillis();
				s = getSize();
				int k;
				// The parent's tortue2stop gets true while orders are being drawn and false once
				// the queue is empty.
				_dad.tortue2stop(true);
				tracee = false;
				// IDs other than 1 to 9 draw nothing. A line with the pen up is still recorded,
				// but it is not drawn.
				switch (o.ID) {
					case 1 : // ligne
						_traceSVG.addElement(o);
						offGraphicsTortue.setColor(o.couleur);
						if (o.levee == false) {
							offGraphicsTortue.drawLine(
								o.iParam1,
								o.iParam2,
								o.iParam3,
								o.iParam4);
						}
						break;
					case 2 : // efface
					case 3 : // fond
						if (o.ID == 3) {
							setBackground(o.couleur);
						}
						_traceSVG.removeAllElements();
						offGraphicsTortue.setColor(getBackground());
						// The 20-pixel margin makes the fill reach past the current edges.
						offGraphicsTortue.fillRect(0, 0, s.width + 20, s.height + 20);
						break;
					case 4 : // ovale
						_traceSVG.addElement(o);
						offGraphicsTortue.setColor(o.couleur);
						offGraphicsTortue.drawOval(
							o.iParam1,
							o.iParam2,
							o.iParam3,
							o.iParam4);
						break;
					case 5 : // ovale plein
						_traceSVG.addElement(o);
						offGraphicsTortue.setColor(o.couleur);
						offGraphicsTortue.fillOval(
							o.iParam1,
							o.iParam2,
							o.iParam3,
							o.iParam4);
						break;
					case 6 : // arc
						_traceSVG.addElement(o);
						offGraphicsTortue.setColor(o.couleur);
						offGraphicsTortue.drawArc(
							o.iParam1,
							o.iParam2,
							o.iParam3,
							o.iParam4,
							o.iParam5,
							o.iParam6);
						break;
					case 7 : // secteur plein
						_traceSVG.addElement(o);
						offGraphicsTortue.setColor(o.couleur);
						offGraphicsTortue.fillArc(
							o.iParam1,
							o.iParam2,
							o.iParam3,
							o.iParam4,
							o.iParam5,
							o.iParam6);
						break;
					case 8 : // texte
						_traceSVG.addElement(o);
						offGraphicsTortue.setColor(o.couleur);
						offGraphicsTortue.setFont(o.police);
						offGraphicsTortue.drawString(o.texte, o.x, o.y);
						break;
					case 9 : // polygone
						_traceSVG.addElement(o);
						offGraphicsTortue.setColor(o.couleur);
						offGraphicsTortue.fillPolygon(
							o.iArray1,
							o.iArray2,
							o.iParam1);
						break;
				};
				/* update the list of visible turtles */
				if ((o.ID != 0) && (o.ID != 3)) {
					k = o.qui;
					int j = 0;
					boolean found = false;
					Enumeration r = lesTortues.elements();
					while (r.hasMoreElements()) {
						if (((jPrimTortue) r.nextElement()).qui == k) {
							found = true;
							if (o.trace) {
								lesTortues.setElementAt(o, j);
							}
							else
								lesTortues.removeElementAt(j);
							break;
						}
						j++;
					}
					if ((!found) && (o.trace))
						lesTortues.addElement(o);
				}
				if ((o.trace) && (!_boost)) {
					// sleep only what remains of the delay after drawing
					long delay = maxDelay;
					repaint();
					// With maxDelay 20 and 5 ms spent drawing, the thread sleeps 15 ms; after 25
					// ms of drawing it does not sleep.
					t0 = delay + t0 - System.currentTimeMillis();
					if (t0 > 0)
						try {
						Thread.sleep(t0);
					}
					catch (InterruptedException ex) {
					};

				}
			}
			else {
				_dad.tortue2stop(false);
				// Only on the change from busy to empty: boost is switched off and the final
				// picture is repainted and flushed.
				if (!empty) {
					empty = true;
					_boost = false;
					repaint();
					Toolkit.getDefaultToolkit().sync();
				}
				try {
					Thread.sleep(200L);
				}
				catch (InterruptedException ex) {
				}
			}
		}
	}
	
	/**
	 * Records the size even when it is zero, but builds the image only when both sides are
	 * positive; the new image is filled with the background, so earlier drawing is lost.
	 */
	private final void _creeOff(Dimension s) {
		_w = s.width;
		_h = s.height;

		if ((_w > 0) && (_h > 0)) {
			offImageTortue = createImage(_w, _h);
			offGraphicsTortue = offImageTortue.getGraphics();
			offGraphicsTortue.setColor(getBackground());
			offGraphicsTortue.fillRect(0, 0, _w, _h);
		}
	}
	
	/* called by the jvm graphics thread */
	public final void paint(Graphics g) {
		// A size change is handled before drawing, so the image copied below matches the canvas.
		checkSize();
		if (notYetPainted >= 0) {
			demarre();
			resizeTortues(getSize());
			initPasFaite = false;
			notYetPainted--;
		}

		g.drawImage(offImageTortue, 0, 0, this);

		jPrimTortue t;
		int[] xPoints = new int[3];
		int[] yPoints = new int[3];
		// A copy, so the drawing thread may change the list while the turtles are drawn.
		Enumeration r = ((Vector) lesTortues.clone()).elements();
		while (r.hasMoreElements()) {
			t = (jPrimTortue) r.nextElement();
			int x = t.x;
			int y = t.y;
			double angle = t.cap;
			double sa = Math.sin(angle);
			double ca = Math.cos(angle);
			double saxa = (sa * 5);
			double caxa = (ca * 5);
			// The tip lies 12 pixels from (x, y) along the heading, and the base corners 5 pixels
			// to either side. With cap 0 the points are (x, y-12), (x+5, y) and (x-5, y).
			xPoints[0] = (int) (x - sa * 12);
			yPoints[0] = (int) (y - ca * 12);
			xPoints[1] = (int) (x + caxa);
			yPoints[1] = (int) (y - saxa);
			xPoints[2] = (int) (x - caxa);
			yPoints[2] = (int) (y + saxa);
			g.setColor(t.couleur);
			g.drawPolygon(xPoints, yPoints, 3);

			// A pen-up turtle is shown as an outline only; a pen-down turtle is filled.
			if (t.levee == false) {
				g.fillPolygon(xPoints, yPoints, 3);
			}
		}
		Toolkit.getDefaultToolkit().sync();
		tracee = true;
	}
	
	public final void drawTo(Graphics g, Dimension d) {
		// Change Image ratio to keep aspect ratio constant.
		double k;
		int dh = _h;
		int dw = _w;
		int dx, dy;
		// Scales the picture to fit d while keeping its aspect ratio, and centres it. Drawing a
		// 400x300 picture into 200x300 gives dx -100, so k is 0.5, dw 200, dh 150, dx 0 and dy 75.
		dx = (d.width - dw) >> 1;
		dy = (d.height - dh) >> 1;
		if (dy < 0) {
			k = (double) d.height / dh;
			dh = d.height;
			dw = (int) (dw * k);
			dy = 0;
			dx = (d.width - dw) >> 1;
		}
		if (dx < 0) {
			k = (double) d.width / dw;
			dw = d.width;
			dh = (int) (dh * k);
			dx = 0;
			dy = (d.height - dh) >> 1;
		}
		// Renders at full size through paint, then scales while copying to g.
		Image im = createImage(_w, _h);
		paint(im.getGraphics());
		g.drawImage(im, dx, dy, dw, dh, this);
	}
	
	public final void update(Graphics g) {
		// Overridden so the canvas is not cleared to the background first, as the default update
		// would do.
		paint(g);
	}
	
	public final void resizeTortues(Dimension d) {
		int w = d.width;
		int h = d.height;
		Enumeration r = EspaceDeTravailjLogo.__lesTortues.elements();
		while (r.hasMoreElements())
			((Tortue) r.nextElement()).resize(w, h);
	}
	
	/**
	 * Returns true once paint has run its start-up block.
	 */
	public final boolean inited() {
		return !initPasFaite;
	}
	
	private final void initFields() {
		maxDelay = 20L;
		lesTortues = new Vector();
		_boost = false;
		initPasFaite = true;
		_w = 0;
		_h = 0;
		_tailleMini = new Dimension(300, 300);
		// Initial capacity 1000, which grows by 1000 at a time.
		_traceSVG = new Vector(1000, 1000);
	}
	
	public jLogoDessin(jLogoDessinateurPapa dad) {
		super();
		initFields();
		setName("Dessinateur");
		_dad = dad;
		// Resize events reach checkSize at once, without waiting for the drawing thread's next
		// pass.
		addComponentListener(new ComponentAdapter() {
			public final void componentResized(ComponentEvent e) {
				checkSize();
			}
		});
	}
}
