package com.evmerex.jLogo.GUI.AWT;

import java.awt.Color;
import java.awt.Frame;
import java.net.URL;

// interface d'un 'jLogoFrame'
public interface jLogoPapa
{
    public void setBackground (Color color);
    public void tortue2stop (boolean onOff);
    /**
     * The frame treats the second flag as whether the editor is currently active.
     */
    public void ecoute (boolean isStoped, boolean estDansEditeur);
    public void editeurChanged (boolean modifie);
    /**
     * saveMode true opens a save dialog; returns null on cancel.
     */
    public URL askURL (String title, boolean saveMode, String extens);
    public String info();
    public Frame getFrame();
}
