/*
 * Holds one turtle drawing record: the qui and ID codes, colour, position, heading cap, the trace
 * and levee flags, and generic parameters.
 */
package com.evmerex.jLogo.Brain;

import java.awt.Color;
import java.awt.Font;

public  class jPrimTortue{
public int ID,qui,iParam1,iParam2,iParam3,iParam4,iParam5,iParam6;
public int[] iArray1,iArray2;
public Color couleur;
public Font police;
public String texte;
public int x,y ;
public double cap ;
public boolean trace,levee;
/**
 * Lists only ID, position, heading, colour and trace, and needs couleur to be non-null.
 */
public String toString(){
		return new StringBuffer("ID=").append(String.valueOf(ID)).append(",x=").append(String.valueOf(x)).append(",y=")
	   .append(String.valueOf(y)).append(",cap=").append(String.valueOf(cap)).append(",col=")
	   .append(couleur.toString()).append(",trace=").append(String.valueOf(trace)).toString();
	  }
/**
 * Sets iParam1 and the two arrays; iParam2 to iParam6, texte and police stay 0 or null.
 */
public jPrimTortue(int qui,int id,Color col,int inIParam1,int[] t1,int[] t2,int inx,int iny,double incap,boolean trace1,boolean levee1){
		this.qui=qui;this.ID=id;couleur=col;iParam1=inIParam1;iArray1=t1;iArray2=t2;
		x=inx;y=iny;cap=incap;trace=trace1;levee=levee1;
                }
/**
 * Sets all six int parameters together with texte and police; the arrays stay null.
 */
public jPrimTortue(int qui,int id,Color col,int inIParam1,int inIParam2,int inIParam3,int inIParam4,int inIParam5,int inIParam6,
		String intexte,Font inpolice,int inx,int iny,double incap,boolean trace1,boolean levee1){
		this.qui=qui;ID=id;couleur=col;iParam1=inIParam1;iParam2=inIParam2;iParam3=inIParam3;iParam4=inIParam4;iParam5=inIParam5;iParam6=inIParam6;
		texte=intexte;police=inpolice;
		x=inx;y=iny;cap=incap;trace=trace1;levee=levee1;
}
 }
