package com.evmerex.jLogo.Brain;

//----------------------------------------------------------------
//------------------------------------ Class : LZWStringTable    !
//Description:                                                    !
//  The LZW dictionary: each string is a prefix code plus one     !
//   byte, found through an open hash table.                      !
//----------------------------------------------------------------

class LZWStringTable
{
    // A prime above the 4096 strings at most stored between two clears, so the table never
    // fills up.
    private final static int TAILLE = 5003 ;

    private int   cles[] = new int[TAILLE] ;
    private short codes[] = new short[TAILLE] ;
    private int   prochainCode ;

    /**
     * Forgets every string. The codes below 1 << codesize are the single bytes; the next two are
     * the clear and end codes, so new strings start at ( 1 << codesize ) + 2.
     */
    public void ClearTable( int codesize )
    {
        int i ;

        for( i = 0; i < TAILLE; i++ )
            cles[i] = -1 ;
        prochainCode = ( 1 << codesize ) + 2 ;
    }

    /**
     * Returns the code of prefix followed by c, or -1 if the table does not hold it. A prefix of
     * -1 stands for the empty string, so the code is the byte itself.
     */
    public short FindCharString( short prefix, byte c )
    {
        int  cle, h ;

        if( prefix == -1 )
            return (short) ( c & 0xFF ) ;
        cle = Cle( prefix, c ) ;
        for( h = cle % TAILLE; cles[h] != -1; h = ( h + 1 ) % TAILLE )
            if( cles[h] == cle )
                return codes[h] ;
        return -1 ;
    }

    /**
     * Gives prefix followed by c the next code and returns it. A return of 4096 tells the caller
     * the 12-bit codes are used up, and it clears the table before that code can be found.
     */
    public int AddCharString( short prefix, byte c )
    {
        int  cle, h ;

        cle = Cle( prefix, c ) ;
        for( h = cle % TAILLE; cles[h] != -1; h = ( h + 1 ) % TAILLE )
            ;
        cles[h] = cle ;
        codes[h] = (short) prochainCode ;
        return prochainCode++ ;
    }

    private static int Cle( short prefix, byte c )
    {
        return ( prefix << 8 ) | ( c & 0xFF ) ;
    }
}
