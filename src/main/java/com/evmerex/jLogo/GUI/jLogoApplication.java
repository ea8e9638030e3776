/*
 * Declares the callbacks an application gives for quitting, showing its about information, and
 * supplying its jLogo instance.
 */
package com.evmerex.jLogo.GUI;

import com.evmerex.jLogo.Brain.jLogo;

public interface jLogoApplication {

	void handleQuit();

	void handleAbout();

	jLogo getJLogo();
}
