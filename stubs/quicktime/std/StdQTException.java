// Stand-in for Apple's QuickTime for Java music classes (here: the exception of a failing
// note or channel), handing on to the JDK's javax.sound.midi. Only what jLogo calls.
package quicktime.std;

import quicktime.QTException;

public class StdQTException extends QTException {

	public StdQTException(String message) {
		super(message);
	}
}
