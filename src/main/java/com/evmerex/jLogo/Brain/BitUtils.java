/*
 * Static helpers that compute a bit width and write 16-bit words and strings byte by byte to an
 * OutputStream.
 */
package com.evmerex.jLogo.Brain;

import java.io.IOException;
import java.io.OutputStream;

//----------------------------------------------------------------
//-------------------------------------------- Class : BitUtils  !
//Description:                                                    !
//  Helpers writing 16-bit words (low byte first) and strings     !
//   to a stream.                                                 !
//----------------------------------------------------------------

class BitUtils 
{
	/**
	 * For positive n, returns the bits needed for values 0 to n-1: n=256 drops to 255, which
	 * shifts seven times to reach 0, giving 8; n=1 gives 1 and n=0 gives 0.
	 */
	public static byte BitsNeeded(int n)
	{
		byte ret = 1;

		if ( n-- == 0 )
			return( 0 );

		while ( ( n >>= 1 ) != 0 )
			ret++;

		return( ret );
	 }
	 
    public static void WriteWord( OutputStream os, short w ) throws IOException
   {
        os.write(w & 0xFF);
        os.write(( w >> 8 ) & 0xFF );
    }

   static void WriteString( OutputStream os, String s ) throws IOException
   {
	   int  i;
   
       // Each char is cast to byte, so only its low 8 bits reach the stream.
       for ( i = 0; i < s.length();i++ )
          os.write((byte) s.charAt(i) );

   }
}
