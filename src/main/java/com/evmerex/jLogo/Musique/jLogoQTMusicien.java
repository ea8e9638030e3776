/*
 * Plays notes through QuickTime music. The constructor fills the instrument table with the names
 * of tone descriptions 1 to 128, mapped to their numbers. Each voice is a jQTjoueur, and _joue,
 * hold, isHeld and flush forward to the current voice while stop reaches every voice.
 */
package com.evmerex.jLogo.Musique;

import com.evmerex.jLogo.Brain.jLogo;
import com.evmerex.jLogo.Brain.jLogoException;

import java.util.Enumeration;

import quicktime.QTException;
import quicktime.std.music.ToneDescription;

public final class jLogoQTMusicien extends jLogoMusicien {

	public final void setInstrument(int instrument) throws jLogoException {
		ToneDescription description;
		try {
			description = new ToneDescription(instrument);
			// A number becomes a name through ToneDescription and then goes back through the name
			// table.
			this.setInstrument(description.getInstrumentName());
		}
		catch (QTException ex) {
			// The name "" is rejected with error 26 unless the table happens to hold it.
			this.setInstrument("");
		}
	}

	/**
	 * Runs during the superclass constructor via setVoie(0), before this constructor's body.
	 */
	public final Object _creeVoie(int voie) {
		return new jQTjoueur(this);
	}

	public final void _joue(int note, int duree) {
		((jQTjoueur) this.laVoie).joue(((Integer) this.lInstrument).intValue(),
			note, duree);
	}

	public final void hold(boolean status) {
		((jQTjoueur) this.laVoie).hold(status);
	}

	public final boolean isHeld() {
		return ((jQTjoueur) this.laVoie).isHeld();
	}

	public final void flush() {
		((jQTjoueur) this.laVoie).flush();
	}

	public final void stop() {
		// Only voices already created through setVoie are stopped.
		Enumeration noms = this.getVoies();
		while (noms.hasMoreElements()) {
			Object tag = noms.nextElement();
			((jQTjoueur) this.lesVoies.get(tag)).stop();
		}
	}

	public jLogoQTMusicien(jLogo logo) {
		super(logo);

		ToneDescription description;
		for (int i = 1; i <= 128; i++) {
			try {
				description = new ToneDescription(i);
				this.lesInstruments.put(description.getInstrumentName(), new Integer(i));
			}
			catch (QTException ex) {
				// A number QuickTime rejects is printed and skipped, leaving no name for it.
				ex.printStackTrace();
			}
		}
		try {
			this.setInstrument(1);
		}
		catch (jLogoException ex) {
			ex.printStackTrace();
		}
	}
}
