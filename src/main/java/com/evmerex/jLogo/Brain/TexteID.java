/*
 * Pairs a text with an integer ID, printed as {text ID}.
 */
package com.evmerex.jLogo.Brain;

public class TexteID
{
    public String nom;
    public int ID;

    public String toString()
    { 
        return "{"+nom+' '+String.valueOf(ID)+'}';
    }

    public TexteID(String texte,int qui)
    {
	nom=texte;
	ID=qui;
    }
}
