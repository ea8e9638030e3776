/*
 * Holds a static method that takes no arguments and does nothing.
 */
package com.evmerex.jLogo.GUI.MacOS;

public final class Misc {
    public static final void misc() {
      }
}
