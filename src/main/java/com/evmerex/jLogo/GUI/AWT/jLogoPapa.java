package com.evmerex.jLogo.GUI.AWT;

import java.awt.Color;
import java.awt.Frame;
import java.net.URL;

// interface d'un 'jLogoFrame'
public interface jLogoPapa
{
    public void setBackground (Color coluyr);
    public void tortue2stop (boolean onOff);
    /**
     * The frame treats the second flag as whether the editor is currently active.
     */
    public void ecoute (boolean isStoped, boolean sortieEditeur);
    public void editeurChanged (boolean modifie);
    /**
     * modeMKS true opens a save dialog; returns null on cancel.
     */
    public URL askURL (String title, boolean modeMKS, String extens);
    public String info();
    public Frame getFrame();
}
