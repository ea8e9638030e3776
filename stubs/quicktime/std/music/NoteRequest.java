// Stand-in for Apple's QuickTime for Java music classes (here: the request for a channel),
// handing on to the JDK's javax.sound.midi. Only what jLogo calls.
package quicktime.std.music;

public final class NoteRequest {

	final ToneDescription tone;

	public NoteRequest(ToneDescription tone) {
		this.tone = tone;
	}
}
