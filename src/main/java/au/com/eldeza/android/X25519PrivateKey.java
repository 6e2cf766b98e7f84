/*
 * Holds a 32-byte X25519 private scalar, created from a SecureRandom or read from a buffer, and
 * uses it to derive the matching public key or a shared secret with another party's public key.
 */
package au.com.eldeza.android;

import java.security.SecureRandom;

public final class X25519PrivateKey
        extends KeyParametersBase
{
    private final byte scalar[] = new byte[32];

    public X25519PrivateKey(SecureRandom random)
    {
        super(true);
        X25519Math.generatePrivateKey(random, scalar);
    }

    public X25519PrivateKey(byte buf[], int off)
    {
        super(true);
        // Reads exactly 32 bytes starting at off, so buf needs at least off + 32 bytes.
        System.arraycopy(buf, off, scalar, 0, 32);
    }

    public void calculateAgreement(X25519PublicKey publicKey, byte buf[], int off)
    {
        byte encoded[] = new byte[32];
        publicKey.encode(encoded, 0);
        // The 32-byte result is written into buf at off. A false return from X25519Math becomes an
        // IllegalStateException.
        if(!X25519Math.calculateAgreement(scalar, 0, encoded, 0, buf, off))
            throw new IllegalStateException("X25519 agreement failed");
        else
            return;
    }

    public X25519PublicKey generatePublicKey()
    {
        byte encoded[] = new byte[32];
        X25519Math.generatePublicKey(scalar, 0, encoded, 0);
        return new X25519PublicKey(encoded, 0);
    }

    public byte[] getEncoded()
    {
        return ByteArrays.copy(scalar);
    }
}
