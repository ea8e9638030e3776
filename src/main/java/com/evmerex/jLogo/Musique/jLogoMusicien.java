/*
 * Holds the current sound settings (duration, tempo, octave, instrument, voice) and turns each
 * note request into a note number and a length in milliseconds, which it hands to _joue. The base
 * versions of _joue, setInstrument(int), hold, flush and stop play nothing, and the instrument
 * table starts empty, so a subclass such as jLogoQTMusicien supplies the real sound. Note names
 * only resolve once setNomNote has registered them. Voices are created lazily by setVoie through
 * _creeVoie and cached in lesVoies.
 */
package com.evmerex.jLogo.Musique;

import com.evmerex.jLogo.Brain.Nombre;
import com.evmerex.jLogo.Brain.jLogo;
import com.evmerex.jLogo.Brain.jLogoException;

import java.util.Enumeration;
import java.util.Hashtable;

public class jLogoMusicien {
	// les différentes notes
	public static final int SILENCE = -1;
	/**
	 * Pitch offsets in semitones above DO, 0 to 11, suitable for setNomNote and added to 12 *
	 * (octave + 1) in joue(String).
	 */
	public static final int DO = 0;
	public static final int DOd = 1;
	public static final int RE = 2;
	public static final int REd = 3;
	public static final int MI = 4;
	public static final int FA = 5;
	public static final int FAd = 6;
	public static final int SOL = 7;
	public static final int SOLd = 8;
	public static final int LA = 9;
	public static final int LAd = 10;
	public static final int SI = 11;

	// les variables de description du son en cours
	double laDuree;
	int laVoieInt;
	Object laVoie;
	/**
	 * Maps an Integer voice number to the object _creeVoie built for it, one object per number.
	 */
	Hashtable lesVoies;
	Object lInstrument;
	String lInstrumentStr;
	/**
	 * Maps an instrument name to the object stored in lInstrument; nothing fills it in this class.
	 */
	Hashtable lesInstruments;
	int lOctave;
	int minOctave;
	int maxOctave;

	int leTempo;
	int minTempo;
	int maxTempo;
	// la gamme par defaut...
	Hashtable nomNotes;
	// les variables de description de ma references à jLogo
	jLogo _dad;
	// l'accès à la musique est-il en cours d'utilisation
	boolean _yaMusique;

	/**
	 * The base setInstrument(int) always throws, so the exception is swallowed here to let the
	 * octave, duration and tempo resets still run.
	 */
	public void doInit() {
		try {
			this.setInstrument(1);
		}
		catch (jLogoException ex) {
		}

		this.lOctave = 4;
		this.laDuree = 1.0;
		this.leTempo = 90;
	}

	public void setNomNote(String note, int hauteur) {
		nomNotes.put(note, new Integer(hauteur));
	}

	public Enumeration getNotes() {
		return nomNotes.keys();
	}

	public final void setDuree(double duree) throws jLogoException {
		if (duree < 0.015625 || duree > 8) {
			throw new jLogoException(25, new Nombre(duree).sonNom());
		}
		else {
			this.laDuree = duree;
		}

	}

	public final double getDuree() {
		return this.laDuree;
	}

	public void setInstrument(int instrument) throws jLogoException {
		// This class knows no numbered instruments and always rejects with error 26.
		throw new jLogoException(26, String.valueOf(instrument));
	}

	public final void setInstrument(String instrument) throws jLogoException {
		Object obj = lesInstruments.get(instrument);
		if (obj == null) {
			throw new jLogoException(26, instrument);
		}
		else {
			this.lInstrument = obj;
			this.lInstrumentStr = instrument;
		}
	}

	public final String getInstrument() {
		return this.lInstrumentStr;
	}

	public final Enumeration getInstruments() {
		return lesInstruments.keys();
	}

	public final void joue(String note) throws jLogoException {
		Integer mon_entier = (Integer) nomNotes.get(note);
		try {
			// An unregistered name gives null, and unboxing it throws the NullPointerException
			// turned into error 30 below.
			int hauteur = mon_entier;

			// Octave 9 starts at 12 * 10 = 120, so any offset above 7 would exceed 127, e.g. 120 +
			// 8 = 128.
			if (this.lOctave == 9 && hauteur > 7) {
				throw new jLogoException(29);
			}
			else {
				this._yaMusique = true;
				// Example: octave 4, offset 9, tempo 90, duration 1.0 gives note 12 * 5 + 9 = 69
				// lasting (int) 666.67 = 666 ms.
				this._joue(12 * (this.lOctave + 1) + hauteur,
					(int) ((60000. / this.leTempo) * this.laDuree));
			}
		}
		catch (NullPointerException e) {
			throw new jLogoException(30, note);
		}
	}

	public void joue(int note) throws jLogoException {
		if (note < 0 || note > 127) {
			throw new jLogoException(30, String.valueOf(note));
		}
		else {
			this._yaMusique = true;
			this._joue(note, (int) ((60000. / this.leTempo) * this.laDuree));
		}
	}

	/**
	 * Plays nothing here; it only clears the busy flag.
	 */
	public void _joue(int note, int duree) {
		this._yaMusique = false;
	}

	public void hold(boolean status) {
	}

	public boolean isHeld() {
		return true;
	}

	public void flush() {
	}

	public final void setVoie(int voie) {
		Integer mon_voie = new Integer(voie);
		Object obj = lesVoies.get(mon_voie);
		// The number is recorded before lookup, so getVoie reflects it even for a new voice.
		this.laVoieInt = voie;
		if (obj == null) {
			obj = _creeVoie(voie);
			lesVoies.put(mon_voie, obj);
		}
		this.laVoie = obj;

	}

	public Object _creeVoie(int voie) {
		return new Integer(voie);
	}

	public final int getVoie() {
		return this.laVoieInt;
	}

	public final Enumeration getVoies() {
		return lesVoies.keys();
	}

	/**
	 * Temporarily switches to the numbered instrument to read its name, then restores the previous
	 * one; returns "" when the number is rejected.
	 */
	public final String getNomInstrument(int inst) {
		// on change d'instrument, on recupere son 'nom',
		// puis on remet l'instrument d'origine
		String entrant = this.lInstrumentStr;
		String resultat = "";
		try {
			this.setInstrument(inst);
			resultat = this.getInstrument();
			this.setInstrument(entrant);
		}
		catch (jLogoException e) {
		}
		return resultat;
	}

	public final void setOctave(int octave) throws jLogoException {
		if (octave > this.maxOctave || octave < this.minOctave) {
			throw new jLogoException(27, String.valueOf(minOctave), String
				.valueOf(maxOctave));
		}
		else {
			this.lOctave = octave;
		}
	}

	public final int getOctave() {
		return this.lOctave;
	}

	public final void setTempo(int tempo) throws jLogoException {
		if (tempo > this.maxTempo || tempo < this.minTempo) {
			throw new jLogoException(28, String.valueOf(minTempo), String
				.valueOf(maxTempo));
		}
		else {
			this.leTempo = tempo;
		}
	}

	public final int getTempo() {
		return this.leTempo;
	}

	public void stop() {
	}

	public boolean yaMusique() {
		return this._yaMusique;
	}

	/**
	 * Unlike the field alone, this also forwards the state to the owning jLogo.
	 */
	public void yaMusique(boolean status) {
		this._yaMusique = status;
		this._dad.yaMusique(status);
	}

	private final void initialise() {
		this._yaMusique = false;
	}

	public jLogoMusicien(jLogo logo) {
		this.initialise();
		// on pointe vers le 'grand' article
		this._dad = logo;

		// lesVoies must exist before setVoie(0), which also calls the possibly overridden
		// _creeVoie during construction.
		this.lesVoies = new Hashtable();
		this.setVoie(0);

		this.minOctave = -1;
		this.maxOctave = 9;
		this.minTempo = 15;
		this.maxTempo = 400;

		this.lOctave = 4;
		this.laDuree = 1.0;
		this.leTempo = 90;

		this.nomNotes = new Hashtable();

		this.lesInstruments = new Hashtable();

	}
}
