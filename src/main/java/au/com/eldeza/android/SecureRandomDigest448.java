/*
 * DigestBase fixed at 448, taking only the SecureRandom from callers.
 */
package au.com.eldeza.android;

import java.security.SecureRandom;

public class SecureRandomDigest448 extends DigestBase
{
    public SecureRandomDigest448(SecureRandom random)
    {
        super(random, 448);
    }
}
