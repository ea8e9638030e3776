/*
 * Holds one jLogoBrain reference, or null, so it can be shared and replaced.
 */
package com.evmerex.jLogo.Brain;

public class jLogoBrainPtr{

	jLogoBrain _obj = null;

    public void setValue(jLogoBrain obj) {
  		_obj = obj;
    }

    public jLogoBrain getValue() {
  		return _obj;
    }
}
