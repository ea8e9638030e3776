/*
 * Builds a 216-colour palette whose red, green and blue each take one of six values, 0, 51, ...,
 * 255, and maps Logo colour numbers and RGB values onto it; when jLogo.isColor() is false, numbers
 * fall back to a two-entry white/black palette.
 */
package com.evmerex.jLogo.Brain;

import java.awt.Color;

public final class jCouleurs {

static Color[] couleurs;


public final static int  getNCouleur(int c){
	if (jLogo.isColor() == true) return (c=(Math.abs(c)%couleurs.length));
	else{
		c=(Math.abs(c)%couleurs.length);
		Color temp = couleurs[c];

		// Brightness test: a sum above 384, about half of 3×255, picks white (0), else black (1);
		// e.g. (255,204,0) sums 459 and gives white.
		if ((temp.getRed()+temp.getBlue()+temp.getGreen())>384) return 0;
		else return 1;
	}
}

public final static Color getCouleur(int nombre){
	if (jLogo.isColor() == true) return couleurs[getNCouleur(nombre)];
	else return nb[getNCouleur(nombre)];
}


public final static int getNumCouleurs(){
		if (jLogo.isColor() == true) return couleurs.length;
		else return 2;
		}


public final static int getCouleurFromRGB(int RGB){
	int meilleur = Integer.MAX_VALUE,numero=0,courant;
	Color[] laPalette = (jLogo.isColor() ==true) ?couleurs:nb;
	int rouge=(RGB>>16)&0xff,vert = (RGB>>8)&0xff,bleu=RGB&0xff,rgbPalette;

	// Finds the nearest entry by summed absolute channel difference; scanning downward with a
	// strict < keeps the highest index on ties.
	for (int i=couleurs.length-1;i>=0;i--){
	    rgbPalette = couleurs[i].getRGB();
		courant = Math.abs(rouge-((rgbPalette>>16)&0xff))+ Math.abs(vert-((rgbPalette>>8)&0xff))+ Math.abs(bleu-(rgbPalette&0xff));
		if (courant<meilleur){
		  numero=i;
		  meilleur=courant;
		}
	 }


	return numero;
}

static Color nb[]={Color.white,Color.black};
private jCouleurs(){};

static{
couleurs = new Color[216]; int index=0;
	  for (int rouge=0;rouge<=255;rouge+=51) for (int vert=0;vert<=255;vert+=51) for (int bleu=0;bleu<=255;bleu+=51){
	  couleurs[index++]=new Color(rouge,vert,bleu);
	  }
}

}
