/*
 * Connects the MRJ About, Quit and open-document events to the owning jLogo application: the
 * constructor registers this object for all three, and each callback forwards to the application,
 * turning an opened file into a file URL first.
 */
package com.evmerex.jLogo.GUI.MacOS;

import com.apple.mrj.MRJAboutHandler;
import com.apple.mrj.MRJApplicationUtils;
import com.apple.mrj.MRJOpenDocumentHandler;
import com.apple.mrj.MRJQuitHandler;
import com.evmerex.jLogo.GUI.jLogoApplication;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

public class MRJHandler implements MRJAboutHandler,
								   MRJQuitHandler,
								   MRJOpenDocumentHandler {
	jLogoApplication _dad;

	public MRJHandler(jLogoApplication dad) {
		super();		
		_dad = dad;
		try
		{
			// Any exception thrown during registration is caught and ignored.
			MRJApplicationUtils.registerAboutHandler(this);
			MRJApplicationUtils.registerQuitHandler(this);
			MRJApplicationUtils.registerOpenDocumentHandler(this);
		} catch (Exception e){
		}
  	}

    public void handleQuit() {
        _dad.handleQuit();
    }
 
    public void handleAbout() {
        _dad.handleAbout();
    }
   
	public void handleOpenFile(File file) {
    	URL url = null;
		try{
			url = new URL("file://" + file.getAbsolutePath());
    	} catch(MalformedURLException e){}
    	// If the URL could not be built, null is passed on.
    	_dad.getJLogo().ouvre(url);
    }
}
