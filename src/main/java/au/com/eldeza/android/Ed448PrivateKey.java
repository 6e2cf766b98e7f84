/*
 * Holds a 57-byte Ed448 private key, either generated from a SecureRandom or copied from a buffer,
 * and signs with Ed448Engine using the matching public key. The public key is derived from the
 * secret on demand, so sign accepts null and derives it on that call.
 */
package au.com.eldeza.android;

import java.security.SecureRandom;

public final class Ed448PrivateKey
    extends KeyParametersBase
{
    private final byte[] secret = new byte[57];

    public Ed448PrivateKey(SecureRandom random)
    {
        super(true);

        Ed448Engine.generatePrivateKey(random, secret);
    }

    /**
     * Copies 57 bytes starting at off. A buffer shorter than off + 57 makes arraycopy throw.
     */
    public Ed448PrivateKey(byte[] buf, int off)
    {
        super(true);

        System.arraycopy(buf, off, secret, 0, 57);
    }

    public void sign(
        int algorithm,
        Ed448PublicKey publicKey,
        byte[] ctx,
        byte[] msg,
        int msgOff,
        int msgLen,
        byte[] sig,
        int sigOff)
    {
        byte[] pk = new byte[57];
        if (null == publicKey)
        {
            Ed448Engine.generatePublicKey(this.secret, 0, pk, 0);
        }
        else
        {
            publicKey.encode(pk, 0);
        }

        // Algorithm 0 signs the given message range as is. Any value other than 0 or 1 is
        // rejected.
        switch (algorithm)
        {
        case 0:
            Ed448Engine.sign(this.secret, 0, pk, 0, ctx, msg, msgOff, msgLen, sig, sigOff);
            break;
        case 1:
            // algorithm 1 signs a 64-byte prehashed message
            if (64 != msgLen)
            {
                throw new IllegalArgumentException("msgLen");
            }

            Ed448Engine.signPrehash(this.secret, 0, pk, 0, ctx, msg, msgOff, sig, sigOff);
            break;
        default:
        {
            throw new IllegalArgumentException("algorithm");
        }
        }
    }

    public Ed448PublicKey getPublicKey()
    {
        byte[] publicKey = new byte[57];
        Ed448Engine.generatePublicKey(secret, 0, publicKey, 0);
        return new Ed448PublicKey(publicKey, 0);
    }

    public byte[] getEncoded()
    {
        // Returns a copy so callers cannot change the stored secret.
        return ByteArrays.clone(secret);
    }
}
