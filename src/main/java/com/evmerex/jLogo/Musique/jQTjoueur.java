package com.evmerex.jLogo.Musique;

import com.evmerex.jLogo.Brain.FIFO;

import java.awt.Rectangle;

import quicktime.QTException;
import quicktime.std.StdQTException;
import quicktime.std.music.NoteChannel;
import quicktime.std.music.NoteRequest;
import quicktime.std.music.ToneDescription;

/**
 * One thread per voice plays its queued notes in order on its own channel.
 */
final class jQTjoueur
	implements
		Runnable {
	NoteChannel channel;
	FIFO notes;
	Thread joueur;
	jLogoMusicien _dad;
	boolean _hold;
	/* un indicateur comme quoi il ne faut pas jouer */

	// Les méthodes...
	public final void joue(int instrument, int note, int duree) {
		// Used as a tuple: x is the instrument, y the MIDI note, width the duration in
		// milliseconds.
		Rectangle la_note = new Rectangle(instrument, note, duree, 0);
		synchronized (notes) { notes.addElement(la_note); notes.notify(); }
	}

	public final void stop() {
		joueur.interrupt();
	}

	public final void hold(boolean status) {
		synchronized (notes) { this._hold = status; notes.notify(); }
	}

	public final boolean isHeld() {
		return this._hold;
	}

	public final void flush() {
		notes.removeAllElements();
	}

	public final void run() {
		boolean en_cours = true;
		// dans le cas d'une exception imprévue, on sait y referer
		try {
			while (en_cours) {
				try {
					// C'est dans le bloc try, que gerer une autre exception imprévue
					while ((notes.size() > 0) && !_hold) {
						Rectangle une_note = (Rectangle) notes.get();
						try {
							_dad.yaMusique(true);
							channel.setInstrumentNumber(une_note.x);

							// A note of 0 or below is a rest: only the wait happens.
							if (une_note.y > 0) {
								channel.playNote(une_note.y, 127);
							}
							// The finally block releases the note even when stop() interrupts the
							// sleep.
							try {
								Thread.sleep(une_note.width);
							}
							finally {
								/* ce bloc est soumis à interruption */
								if (une_note.y > 0) {
									// Velocity 0 ends the note.
									channel.playNote(une_note.y, 0);
								}
							}
						}
						catch (StdQTException e) {
							// A failing note is reported, and the rest of the queue goes on.
							System.out.println(
								"the following exception  was caught by jLogo : "
									+ e.toString());
						}
					}
					_dad.yaMusique(false);
					synchronized (notes) { if ((notes.size() == 0) || _hold) notes.wait(); }
					//  il faut voir ce qu'il faut faire si l'interruption s'arrête avant la fin...
				}
				catch (InterruptedException e) {
					/* on vide la file, et on retourne à la boucle principale */
					notes.removeAllElements();
					// ca bouscule un peu, mais apres reflexion , ca me semble le plus 'logique'
				}

			}
		}
		catch (NullPointerException e) {
			// Reached when the constructor's QuickTime setup failed and left notes null; the
			// thread then ends.
			System.out.println(
				"the following exception  was caught by jLogo : " + e.toString());
			e.printStackTrace();
		}
	}

	/* Construction */

	private final void initialise() {
		this._hold = false;
	}

	public jQTjoueur(jLogoMusicien dad) {
		initialise();
		this._dad = dad;
		try {
			// Each note sets its own instrument, so instrument 2 only matters until the first
			// note.
			NoteRequest req = new NoteRequest(new ToneDescription(2));
			channel = new NoteChannel(req);
			notes = new FIFO();
		}
		catch (QTException e) {};
		// The thread never ends on its own: after an interrupt it clears the queue and keeps
		// looping.
		joueur = new Thread(this);
		joueur.start();
	}

}
