package com.evmerex.jLogo.Brain;

import java.awt.AWTException;
import java.awt.Image;
import java.awt.image.PixelGrabber;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Hashtable;

//----------------------------------------------------------------
//---------------------------------------- Class : GIFEncoder    !
//Description:                                                    !
//  Writes an image as a GIF89a file: header, logical screen,     !
//   global colour table, one image and its LZW data, trailer.    !
//----------------------------------------------------------------

public class GIFEncoder
{
    private short   largeur, hauteur ;
    private int     nbCouleurs ;
    private byte    couleurs[] ;    // r, g, b for each index
    private byte    pixels[] ;      // one colour index per pixel, row by row

    /**
     * Reads the pixels and builds the colour table in the order colours first appear. An image
     * with more than 256 colours cannot be a GIF.
     */
    public GIFEncoder( Image image ) throws AWTException
    {
        int           i, rgb ;
        int           rgbs[] ;
        Integer       index ;
        Hashtable     table = new Hashtable() ;

        largeur = (short) image.getWidth( null ) ;
        hauteur = (short) image.getHeight( null ) ;
        rgbs = new int[largeur * hauteur] ;
        PixelGrabber grabber = new PixelGrabber( image, 0, 0, largeur, hauteur, rgbs, 0, largeur ) ;
        try
        {
            if( !grabber.grabPixels() )
                throw new AWTException( "Lecture des pixels impossible" ) ;
        }
        catch( InterruptedException e )
        {
            throw new AWTException( "Lecture des pixels interrompue" ) ;
        }

        pixels = new byte[rgbs.length] ;
        couleurs = new byte[3 * 256] ;
        nbCouleurs = 0 ;
        for( i = 0; i < rgbs.length; i++ )
        {
            // Alpha is dropped: a GIF colour is only red, green and blue.
            rgb = rgbs[i] & 0xFFFFFF ;
            index = (Integer) table.get( Integer.valueOf( rgb ) ) ;
            if( index == null )
            {
                if( nbCouleurs == 256 )
                    throw new AWTException( "Trop de couleurs pour un GIF (256 au plus)" ) ;
                index = Integer.valueOf( nbCouleurs ) ;
                table.put( Integer.valueOf( rgb ), index ) ;
                couleurs[3 * nbCouleurs]     = (byte) ( rgb >> 16 ) ;
                couleurs[3 * nbCouleurs + 1] = (byte) ( rgb >> 8 ) ;
                couleurs[3 * nbCouleurs + 2] = (byte) rgb ;
                nbCouleurs++ ;
            }
            pixels[i] = (byte) index.intValue() ;
        }
    }

    /**
     * Writes the whole file and flushes os, so a buffered stream holds nothing back when the
     * caller closes the stream beneath it.
     */
    public void Write( OutputStream os ) throws IOException
    {
        int           i ;
        // The colour table holds 2, 4, ... or 256 entries; LZW codes start from at least 2 bits.
        int           bits = Math.max( 1, BitUtils.BitsNeeded( nbCouleurs ) ) ;
        int           codesize = Math.max( 2, bits ) ;

        BitUtils.WriteString( os, "GIF89a" ) ;

        // Logical screen descriptor: size, then a global table of 2^bits colours with bits of
        // colour resolution, background index 0, no aspect ratio.
        BitUtils.WriteWord( os, largeur ) ;
        BitUtils.WriteWord( os, hauteur ) ;
        os.write( 0x80 | ( ( bits - 1 ) << 4 ) | ( bits - 1 ) ) ;
        os.write( 0 ) ;
        os.write( 0 ) ;

        // Unused entries of the table stay black.
        os.write( couleurs, 0, 3 * nbCouleurs ) ;
        for( i = 3 * nbCouleurs; i < 3 * ( 1 << bits ); i++ )
            os.write( 0 ) ;

        // Image descriptor: at 0,0 over the whole screen, no local table, not interlaced.
        os.write( ',' ) ;
        BitUtils.WriteWord( os, (short) 0 ) ;
        BitUtils.WriteWord( os, (short) 0 ) ;
        BitUtils.WriteWord( os, largeur ) ;
        BitUtils.WriteWord( os, hauteur ) ;
        os.write( 0 ) ;

        os.write( codesize ) ;
        LZWCompressor.LZWCompress( os, codesize, pixels ) ;
        os.write( 0 ) ;     // block terminator

        os.write( ';' ) ;   // trailer
        os.flush() ;
    }
}
