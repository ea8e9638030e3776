/*
 * Makes every pixel whose ARGB value exactly equals the given colour fully transparent white, and
 * leaves all other pixels unchanged.
 */
package com.evmerex.jLogo.GUI;

import java.awt.Color;
import java.awt.image.RGBImageFilter;

class FiltreTransparent extends RGBImageFilter {
	
	int c; /* i.e. RGB */
	
	public int filterRGB(int x, int y, int rgb) {
		if (rgb == c)
			return 0x00FFFFFF;
		else
			return rgb;
	}
	
	public FiltreTransparent(Color c) {
		super();
		canFilterIndexColorModel = true;
		this.c = c.getRGB();
	}
}
