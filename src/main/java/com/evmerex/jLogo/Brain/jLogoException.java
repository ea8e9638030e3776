/*
 * Carries a numeric error code and up to three text arguments, and turns them into text through
 * the templates that jMessages.disException returns.
 */
package com.evmerex.jLogo.Brain;

import java.util.Enumeration;

public final class jLogoException extends Exception implements EspaceDeTravailjLogo{
int _info;
String _msg1,_msg2,_msg3,_concat;

public final int err(){return _info;}
/**
 * Fills template 10 with the entry's qui() at %0 and its ligne() at %1, then adds it to _concat;
 * if the template lacks either marker, nothing is added.
 */
private final void dans(MyInteger where){
	String quoi=where.qui();
	int laLigne=where.ligne();
	String s=jMessages.disException(10);
	int index=-1;
	if (s == null ) return;
	if ((index = s.indexOf("%0"))<0) return;
	s=s.substring(0,index).concat(quoi).concat(s.substring(index+2));
	if ((index = s.indexOf("%1"))<0) return;
	s=s.substring(0,index).concat(String.valueOf(laLigne)).concat(s.substring(index+2));
	_concat=_concat.concat(s);
	}
/**
 * Returns only the first argument, not the filled template.
 */
public final String getMessage(){return _msg1;}
public final  String getMessage2(){return _msg2;}
public final void setMessage(String msg){_msg1 = new String(msg);}
public final void setMessage2(String msg) { _msg2=msg; }
public final String toString(){
	// disException gives null only for a negative code; the text is then that of code 0 followed
	// by the number, e.g. code -4 ends in -4.
	String s=jMessages.disException(_info);
	if (s == null){ if (_info == 0) return "UNKNOWN ERROR - PLEASE FILL ERROR FILE'S CONTENT - ID ";
									else return new jLogoException(0).toString()+String.valueOf(_info);
	}
	if (_msg1 != null){
		int index =-1;
		// Only the first %0 is replaced; a template without the marker its argument needs yields
		// message 11 naming this code instead.
		if ((index=s.indexOf("%0"))<0)  return new jLogoException(11,String.valueOf(_info)).toString();
		s = s.substring(0,index).concat(_msg1).concat(s.substring(index+2));
	}
	if (_msg2 != null){
		int index =-1;
		if ((index=s.indexOf("%1"))<0)  return new jLogoException(11,String.valueOf(_info)).toString();
		s = s.substring(0,index).concat(_msg2).concat(s.substring(index+2));
	}
	if (_msg3 != null){
		int index =-1;
		if ((index=s.indexOf("%2"))<0)  return new jLogoException(11,String.valueOf(_info)).toString();
		s = s.substring(0,index).concat(_msg3).concat(s.substring(index+2));
	}
	// Each entry of __lesExecutes appends a message-10 line naming its qui() and ligne(), once
	// however often the message is asked for.
	_concat="";
	Enumeration l = __lesExecutes.elements();
	while(l.hasMoreElements())  dans((MyInteger)l.nextElement());
	return s.concat(_concat);
}
private final void initFields(){_msg1=_msg2=_msg3=null;_concat="";}
public jLogoException(int info){initFields();
	_info=info;
}
public jLogoException(int info,String msg1){initFields();
	_info=info;
	_msg1=msg1;
}
public jLogoException(int info,String msg1,String msg2){initFields();
	_info=info;
	_msg1=msg1;
	_msg2=msg2;
}

public jLogoException(int info,String msg1,String msg2,String msg3){initFields();
	_info=info;
	_msg1=msg1;
	_msg2=msg2;
	_msg3=msg3;
}
}
