// Stand-in for Apple's QuickTime for Java music classes (here: an instrument by its number),
// handing on to the JDK's javax.sound.midi: numbers 1-128 are the General MIDI programs of the
// default synthesizer's soundbank. Only what jLogo calls.
package quicktime.std.music;

import javax.sound.midi.Instrument;
import javax.sound.midi.Patch;
import javax.sound.midi.Synthesizer;

import quicktime.QTException;
import quicktime.QTSession;
import quicktime.std.StdQTException;

public final class ToneDescription {

	final int instrument;
	private final String nom;

	public ToneDescription(int instrument) throws QTException {
		Synthesizer s = QTSession.synthesizer();
		if (s == null) throw new QTException("session not open");
		Instrument i = s.getDefaultSoundbank().getInstrument(new Patch(0, instrument - 1));
		if (i == null) throw new StdQTException("no instrument " + instrument);
		this.instrument = instrument;
		this.nom = i.getName();
	}

	public String getInstrumentName() {
		return nom;
	}
}
