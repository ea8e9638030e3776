/*
 * Accepts a file name whose lower-cased form ends in .log, .logo or .jlogo, whatever directory it
 * is in.
 */
package com.evmerex.jLogo.GUI.AWT;

import java.io.File;
import java.io.FilenameFilter;

public final class FilejLogoFilter implements FilenameFilter {
    public boolean accept(File dir, String nom) {
	    boolean vrai=false;
	    String s=nom.toLowerCase();
	    if (s.endsWith(".log")) vrai=true;
	    if (s.endsWith(".logo")) vrai=true;
	    if (s.endsWith(".jlogo")) vrai=true;
	    return vrai;
    }
}
