package com.evmerex.jLogo.GUI;

/**
 * This is the interface to tell turtle stopped moving.
 */
public interface jLogoDessinateurPapa {

	/**
	 * This says to the activating instance that the turtle stopped.
	 * @param stop to inform whether the turtle stopped or not.
	 */
	void tortue2stop(boolean stop);
}
