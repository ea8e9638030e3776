// Stand-in for Apple's QuickTime for Java music classes (here: a channel that plays notes),
// handing on to the JDK's javax.sound.midi: each channel takes the next MidiChannel of the
// session's synthesizer (the drum channel left out). When the synthesizer could not open (no
// sound output) it is the plain stand-in for the sound device: notes are accepted, not heard;
// their timing is the caller's. Only what jLogo calls.
package quicktime.std.music;

import javax.sound.midi.MidiChannel;
import javax.sound.midi.Synthesizer;

import quicktime.QTException;
import quicktime.QTSession;
import quicktime.std.StdQTException;

public final class NoteChannel {

	private static final int PERCUSSION = 9;
	private static int suivant = 0;

	private final MidiChannel canal;

	public NoteChannel(NoteRequest request) throws QTException {
		Synthesizer s = QTSession.synthesizer();
		if (s == null) throw new QTException("session not open");
		if (s.isOpen()) {
			synchronized (NoteChannel.class) {
				if (suivant == PERCUSSION) suivant++;
				canal = s.getChannels()[suivant];
				suivant = (suivant + 1) % 16;
			}
			canal.programChange(request.tone.instrument - 1);
		}
		else canal = null;
	}

	public void setInstrumentNumber(int instrument) throws StdQTException {
		if (canal != null) canal.programChange(instrument - 1);
	}

	/**
	 * Velocity 0 ends the note.
	 */
	public void playNote(int note, int velocity) throws StdQTException {
		if (canal != null) canal.noteOn(note, velocity);
	}
}
