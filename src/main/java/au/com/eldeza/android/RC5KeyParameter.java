/*
 * Carries an RC5 key and round count as Bouncy Castle CipherParameters, copying the key on
 * construction.
 */
package au.com.eldeza.android;

import org.bouncycastle.crypto.CipherParameters;

public class RC5KeyParameter
    implements CipherParameters
{
    private byte[]  key;
    private int     rounds;

    /**
     * Create a RC5 secret with no offset.
     */
    public RC5KeyParameter(
        byte[] key,
        int rounds)
    {
        // Keys of 0 to 255 bytes pass, 256 bytes or more throw, and a null key throws
        // NullPointerException here. Rounds are stored without any check.
        if (key.length > 255)
        {
            throw new IllegalArgumentException("RC5 key length can be no greater than 255");
        }

        this.key = new byte[key.length];
        this.rounds = rounds;

        System.arraycopy(key, 0, this.key, 0, key.length);
    }

    public byte[] getKey()
    {
        return key;
    }

    public int getRounds()
    {
        return rounds;
    }
}
