// Stand-in for Apple's QuickTime for Java music classes (here: the exception they throw),
// handing on to the JDK's javax.sound.midi. Only what jLogo calls.
package quicktime;

public class QTException extends Exception {

	public QTException(String message) {
		super(message);
	}
}
