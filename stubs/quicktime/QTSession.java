// Stand-in for Apple's QuickTime for Java music classes (here: the session), handing on to the
// JDK's javax.sound.midi: the session is the default synthesizer. Only what jLogo calls.
package quicktime;

import javax.sound.midi.MidiSystem;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Synthesizer;

public final class QTSession {

	private static Synthesizer synthe;

	/**
	 * Fails when there is no synthesizer or no soundbank. A synthesizer whose line cannot open
	 * (no sound output) is kept closed: its channels then play nothing.
	 */
	public static synchronized void open() throws QTException {
		if (synthe != null) return;
		Synthesizer s;
		try {
			s = MidiSystem.getSynthesizer();
		}
		catch (MidiUnavailableException e) {
			throw new QTException(e.getMessage());
		}
		if (s.getDefaultSoundbank() == null) throw new QTException("no soundbank");
		try {
			s.open();
		}
		catch (MidiUnavailableException e) {
			System.out.println("no sound output, notes are not heard: " + e.getMessage());
		}
		synthe = s;
	}

	public static synchronized void close() {
		if (synthe != null) synthe.close();
		synthe = null;
	}

	/**
	 * The stand-in's own link for quicktime.std.music: the session's synthesizer, null when closed.
	 */
	public static synchronized Synthesizer synthesizer() {
		return synthe;
	}
}
