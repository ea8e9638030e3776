package com.evmerex.jLogo.Brain;

import java.util.Stack;
import java.util.Vector;

//---------------------------------------------------------------------------------------
public interface EspaceDeTravailjLogo
{
/**
 * Interface fields are static and final, so every Liste and Mot shares these same instances.
 */
LesPrimitives __lesPrimitives = new LesPrimitives();
/**
 * Mot reads procedure definitions at element 0 and binds the current call's variables on the top.
 */
Stack __lesAutresMots = new Stack();
/**
 * The global words (procedures and global variables): element 0 of __lesAutresMots.
 */
Mots __lesAutresMotsBase = new Mots();
/**
 * One MyInteger line counter per running procedure call, innermost on top.
 */
Stack __lesExecutes = new Stack();
Chaine __vrai = new Chaine();
Chaine __faux = new Chaine();
Vector __lesTortues = new Vector(10,4);
Vector __tortueEnCours =  new Vector(2,1);
FIFO __ordresDessin = new FIFO();

// stuff utile pour les procedures normales...
Vector __pourEnCoursParams = new Vector(2);
Liste __pourEnCoursContenu = new Liste();

jLogoBrainPtr __leCerveau = new jLogoBrainPtr();
}
