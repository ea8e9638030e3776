package com.evmerex.jLogo.Brain;

import java.io.IOException;
import java.io.OutputStream;

//----------------------------------------------------------------
//------------------------------------------- Class : BitFile    !
//Description:                                                    !
//  Packs codes into bytes, low bit first, and writes the bytes   !
//   as GIF data sub-blocks of at most 255 bytes.                 !
//----------------------------------------------------------------

class BitFile
{
    private OutputStream  os ;
    private byte          bloc[] = new byte[255] ;
    private int           nbOctets = 0 ;
    private int           reste = 0 ;     // bits not yet written, nbBits of them
    private int           nbBits = 0 ;

    public BitFile( OutputStream os )
    {
        this.os = os ;
    }

    /**
     * Adds the low bits of code after the bits already held, e.g. 5 on 3 bits then 1 on 3 bits
     * gives the byte 0x0D.
     */
    public void WriteBits( int code, int bits ) throws IOException
    {
        reste |= ( code & ( ( 1 << bits ) - 1 ) ) << nbBits ;
        nbBits += bits ;
        while( nbBits >= 8 )
        {
            AjouteOctet( reste & 0xFF ) ;
            reste >>= 8 ;
            nbBits -= 8 ;
        }
    }

    /**
     * Writes the last partial byte and the last sub-block. The block terminator is left to the
     * caller.
     */
    public void Flush() throws IOException
    {
        if( nbBits > 0 )
            AjouteOctet( reste & 0xFF ) ;
        reste = 0 ;
        nbBits = 0 ;
        EcritBloc() ;
    }

    private void AjouteOctet( int octet ) throws IOException
    {
        bloc[nbOctets++] = (byte) octet ;
        if( nbOctets == 255 )
            EcritBloc() ;
    }

    // Each sub-block is its byte count followed by the bytes.
    private void EcritBloc() throws IOException
    {
        if( nbOctets == 0 )
            return ;
        os.write( nbOctets ) ;
        os.write( bloc, 0, nbOctets ) ;
        nbOctets = 0 ;
    }
}
