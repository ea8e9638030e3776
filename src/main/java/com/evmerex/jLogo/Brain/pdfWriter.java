/*
 * Writes a one-page PDF 1.0 file. The constructor writes objects 1 to 4 (catalog, outlines, page
 * tree, page) and starts the page content with a background fill. line, drawTortue and setColor
 * append operators to the stream string, with y flipped against _height. finish writes that stream
 * as object 5, then the cross-reference table and trailer, and closes the file; offset counts each
 * character written so that each object's start can be listed.
 */
package com.evmerex.jLogo.Brain;

import java.awt.Color;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Vector;

public class pdfWriter{
	PrintStream file;
	int offset;
	Vector objects;
	int indexObject;
	String stream;
	int _height,_width;
	int oldX,oldY;
	boolean _2beClosed;
	// public methods
public void drawTortue(int ecranX, int ecranY, double angleRadiant,boolean trace){
	// Only y counts from the far edge, as PDF's y runs up: height 300 and screen y 100 give 200.
	int x = ecranX;
	int y = _height - ecranY;
	angleRadiant= Math.PI - angleRadiant;
	StringBuffer buffy = new StringBuffer();
	// Strokes any open line path first, so the triangle does not join it.
	_closePath();
	int[] points1X = new int[3],points1Y= new int[3];

	// The tip lies 12 units along the heading and the base corners 5 units to either side; e.g.
	// angle 0 becomes PI, giving tip (x, y+12) and base (x-5, y), (x+5, y).
	double d5sin = 5*Math.sin(angleRadiant),d5cos=5*Math.cos(angleRadiant);
	double d12sin = 12*Math.sin(angleRadiant),d12cos=12*Math.cos(angleRadiant);

	buffy.append((int)(x - d12sin));
	buffy.append(" ");
	buffy.append((int)(y - d12cos));
	buffy.append(" m ");
	buffy.append((int)(x + (d5cos )));
	buffy.append(" ");
	buffy.append((int)(y - (d5sin )));
	buffy.append("  l ");
	buffy.append((int)(x - (d5cos)));
	buffy.append(" ");
	buffy.append((int)(y + (d5sin)));
	// h closes the triangle; trace strokes its outline with S, otherwise f fills it.
	if(trace)  buffy.append(" l h S \n");
	else buffy.append(" l h f \n");
	stream=stream.concat(buffy.toString());
}

public void setColor(Color laColor){
	setColor(laColor.getRed(),laColor.getGreen(),laColor.getBlue());
}
public void setColor(int r, int g, int b) {
	StringBuffer buffy = new StringBuffer();
	_closePath();
	// Sets both the stroke (RG) and fill (rg) colour, each channel scaled to 0..1; e.g. 255, 0, 0
	// writes 1.0 0.0 0.0.
	buffy.append(r/255f); buffy.append(" ");
	buffy.append(g/255f); buffy.append(" ");
	buffy.append(b/255f); buffy.append(" RG \n");
	buffy.append(r/255f); buffy.append(" ");
	buffy.append(g/255f); buffy.append(" ");
	buffy.append(b/255f); buffy.append(" rg \n");
	stream = stream.concat(buffy.toString());
}
private final void _closePath(){
	// S strokes the pending path from line(), and the flag clears so that it is stroked once.
	if (_2beClosed){ stream = stream.concat("S \n"); _2beClosed=false;}
}
public void line(int idebX, int idebY, int x2, int y2) {
	int x=idebX;
	int ye=_height-idebY;
	int x1=x2;
	int y1=_height-y2;
	StringBuffer buffy = new StringBuffer();
	// A segment that starts where the open path ended continues it with no new moveto. The
	// 6666666 start values force a moveto on the first line.
	if (oldX != x || oldY != ye || !_2beClosed){
		_closePath();
		buffy.append(x);
		buffy. append(" ");
		buffy.append(ye);
		buffy.append(" m \n");
	}
	buffy.append(x1);
	buffy.append(" ");
	buffy.append(y1);
	buffy.append(" l \n");
	_2beClosed=true;
	oldX=x1;oldY=y1;
	stream = stream.concat(buffy.toString());
}

void openObject(){
	// Records the object's start offset before its header and numbers objects from 1 in call
	// order, which the fixed references 3 0 R and 5 0 R rely on.
	objects.addElement ( new Integer(offset));
	println(String.valueOf(indexObject++).concat(" 0 obj"));
}
void closeObject(){
	println("endobj");
	println("");
}
void print(String s){
try{file.print(s);offset = offset + s.length();}
catch (NullPointerException e){e.printStackTrace();}
}
void println(String s){
 // Each line ends in a space and a newline, so every xref entry is 10 + 8 + 2 = 20 characters.
 print(s.concat(" \n"));
}
public void finish(){
 _closePath();
 openObject(); // stream
 print("<< /Length ");
 print(String.valueOf(stream.length()));
 println(" >>");
 println("stream");
 print(stream);
 println("endstream");
 closeObject();
  // Counts the written objects plus the free object 0; with five objects, /Size is 6.
  String taille = String.valueOf(objects.size() + 1);
 // Taken before "xref" is written, since startxref must point at the table's first character.
 int xrefPosition = offset;
 //Write the cross reference table
 println("xref");
 println("0 ".concat(taille));
 println("0000000000 65535 f");
  for (int i = 0; i < objects.size(); i++) {
    int numBlanks = 10;
    String t = ((Integer)objects.elementAt(i)).toString();
    // Left-pads the offset with zeros to ten digits, e.g. 734 becomes 0000000734.
    if (t.length() < 10) numBlanks -= t.length();
    else numBlanks = 0;
    while (numBlanks > 0) {
      t = "0".concat(t);
      numBlanks--;
    }
    t = t.concat(" 00000 n");
	println(t);
  }
  //Write the rest of the trailer
  println("trailer");
  println("<<");
  println("/Size ".concat(taille));
  println("/Root 1 0 R");
  println(">>");
  println("startxref");
  println(String.valueOf(xrefPosition));
  print("%%EOF");
  if (file != null) file.close();
}
private final void initFields(){offset=0;objects =new Vector(); indexObject=1;stream="";  oldX=6666666;oldY=6666666;_2beClosed=false;}
public pdfWriter(String path ,int width, int height,Color wBackground) throws IOException {
	initFields();
	try{
		file = new PrintStream(new FileOutputStream (path));
		}
	// A file that cannot be made is reported to the caller, which then writes nothing.
	catch (IOException exc) {exc.printStackTrace(); file = null; throw exc; }
	_width = width; _height = height;
	println ("%PDF-1.0");
	openObject(); // 1 - catalog
	println("<<"); println("/Type /Catalog");
	println("/Pages 3 0 R"); println("/Outlines 2 0 R"); println(">>");
	closeObject();
	// 2 - outlines
	openObject();
	println("<<"); println("/Type /Outlines"); println("/Count 0"); println(">>");
	closeObject();
	// page 3
	openObject();
	println("<<"); println("/Type /Pages"); println("/Count 1");
	println("/Kids [ 4 0 R ]"); println(">>");
	closeObject();
	openObject();
	println("<<");
	println("/Type /Page");
	println("/Parent 3 0 R");
	println("/Resources << /ProcSet [/PDF] >>");
	println("/MediaBox [0 0 ".concat(String.valueOf(width)).concat(" ").concat(String.valueOf(height)).concat("]"));
	println("/Contents 5 0 R"); println(">>");
	closeObject();
	StringBuffer buffy = new StringBuffer();
	buffy.append(wBackground.getRed()/255f); buffy.append(" ");
	buffy.append(wBackground.getGreen()/255f);  buffy.append(" ");
	buffy.append(wBackground.getBlue()/255f); buffy.append(" rg \n");
	// The background rectangle covers the whole page; only the fill colour is set here.
	buffy.append("0 0 ");buffy.append(width);buffy.append(" ");
	buffy.append(height);buffy.append(" re"); buffy.append(" f \n");
	stream = buffy.toString();
}
	}
