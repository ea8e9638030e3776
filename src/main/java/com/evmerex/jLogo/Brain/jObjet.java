/*
 * Declares the contract of Logo values: a short and a long name, evaluation that may throw
 * jLogoException, cloning and a type code, plus opening and closing HTML tags per kind.
 */
package com.evmerex.jLogo.Brain;

public interface jObjet{
/**
 * Type codes and operator codes overlap (plus and Primitive are both 0), so a code has meaning
 * only in its context.
 */
int Primitive=0,Chaine=1,Liste=2,Noeud=3,Nombre=4,Operateur=5,Oppose=6,Mot=7,plus=0,moins=1,div=2,prod=3,sup=4,inf=5,egal=6,
	Parenthese=9,Variable=10,Resultat=11,supe=7,infe=8,diff=9;
public String HTML_DEB_CHAINE="<font color=\"#CCC\">",HTML_FIN_CHAINE="</font>",
			  HTML_DEB_LISTE="<font color=\"#CCC\">",HTML_FIN_LISTE="</font>",
			  HTML_DEB_NOEUD="",HTML_FIN_NOEUD="",
			  HTML_DEB_OPERATEUR="",HTML_FIN_OPERATEUR="",
			  HTML_DEB_OPPOSE="",HTML_FIN_OPPOSE="",
			  HTML_DEB_MOT="",HTML_FIN_MOT="",
			  HTML_DEB_PRIMITIVE="",HTML_FIN_PRIMITIVE="",
			  HTML_DEB_PARENTHESE="",HTML_FIN_PARENTHESE="",
			  HTML_DEB_VARIABLE="",HTML_FIN_VARIABLE="",
			  HTML_DEB_RESULTAT="",HTML_FIN_RESULTAT="";
public String sonNom();
public String sonNomLong();
public jObjet evalue() throws jLogoException;
public Object clone();

public int type();
}
