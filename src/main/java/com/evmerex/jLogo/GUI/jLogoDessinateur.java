package com.evmerex.jLogo.GUI;

import java.awt.Color;

/**
 * This is the interface that the jLogoDessin instance must have. So I made one.
 */
public interface jLogoDessinateur {

	/**
	 * In jLogoDessin this starts the drawing thread only if none is running.
	 */
	void demarre();

	void termine();

	void finAnalyse();

	void setBackground(Color co);
}
