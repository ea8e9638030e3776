/*
 * Variable-width LZW encoder that matches the input against a table of prefix-plus-byte strings
 * and writes one code per longest match through BitFile. Code width grows as the table fills, and
 * the table restarts with a clear code once codes would pass 12 bits.
 */
package com.evmerex.jLogo.Brain;

import java.io.IOException;
import java.io.OutputStream;

//----------------------------------------------------------------
//------------------------------- Class : LZWCompressor ----------
//----------------------------------------------------------------

class LZWCompressor
{

public static void LZWCompress( OutputStream os, int codesize, byte stringin[] ) throws IOException
{
    int           chrpos, bits, maxcode, ccode, ecode ;
    byte          chr ;
    short         prefix = -1, findex ;
    BitFile       bfile = new BitFile( os ) ;
    LZWStringTable strtab = new LZWStringTable() ;

    // With codesize 8: clear code 256, end code 257, a start width of 9 bits and maxcode 511.
    ccode  = 1 << codesize ;
    ecode  = ccode + 1 ;
    bits   = codesize + 1 ;
    maxcode = ( 1 << bits ) - 1 ;
    strtab.ClearTable( codesize ) ;
    bfile.WriteBits( ccode, bits ) ;
    for( chrpos = 0; chrpos < stringin.length; chrpos++ )
    {
        chr = stringin[chrpos] ;

        if( ( findex = strtab.FindCharString( prefix, chr ) ) != -1 )
            prefix = findex ;
        else
        {
            bfile.WriteBits( prefix, bits ) ;
            // A new code above maxcode widens the codes: code 512 at 9 bits moves to 10 bits with
            // maxcode 1023; past 12 bits, a clear code goes out at the old 12-bit width and the
            // table and width restart.
            if( strtab.AddCharString( prefix, chr ) > maxcode )
            {
                if( ++bits > 12 )
                {
                    bfile.WriteBits( ccode, bits - 1 ) ;
                    strtab.ClearTable( codesize ) ;
                    bits = codesize + 1 ;
                }
                maxcode = (1 << bits ) - 1 ;
            }
            // Masking keeps the byte unsigned, so byte -1 starts the next string as 255.
            prefix = (short) ( chr & 0xFF ) ;
        }
    }
    // Empty input leaves prefix at -1, so only the clear and end codes are written.
    if( prefix != -1 )
        bfile.WriteBits( prefix, bits ) ;
    bfile.WriteBits( ecode, bits ) ;
    bfile.Flush() ;

}

}
