/*
 * Builds and checks probabilistic-padding RSA signatures: init sets up the cipher, random source
 * and a block sized to the key, update calls feed the message into contentDigest, and
 * generateSignature or verifySignature then finishes that digest. Both paths write into a shared
 * mDash buffer (eight bytes that stay zero, then the message hash, then the salt) and mask the
 * data block with a counter-based generator over mgfDigest. The block is zeroed after use, and
 * generateSignature relies on this.
 */
package au.com.eldeza.android;

import java.security.SecureRandom;

public class PssSigner implements Signer {
    public PssSigner(AsymmetricCipher cipher, Digest contentDigest, Digest mgfDigest, int saltLen, byte t)
    {
        this.cipher = cipher;
        this.contentDigest = contentDigest;
        this.mgfDigest = mgfDigest;
        this.hLen = contentDigest.getDigestSize();
        this.mgfHLen = mgfDigest.getDigestSize();
        this.fixedSalt = false;
        this.saltLength = saltLen;
        this.salt = new byte[saltLen];

        // Layout is 8 untouched zero bytes, hLen bytes of message hash starting at offset 8, then
        // saltLen bytes of salt.
        this.mDash = new byte[8 + saltLen + hLen];
        this.trailer = t;
    }

    private byte[] block;
    private int saltLength;
    private boolean fixedSalt;
    private byte[] salt;

    private Digest contentDigest, mgfDigest;
    private int hLen, mgfHLen;
    private byte trailer;

    private AsymmetricCipher cipher;
    private SecureRandom random;
    private int emBits;
    private byte[] mDash;


    /**
     * Writes the counter as four big-endian bytes.
     */
    private void encodeCounter(int counter, byte[] i)
    {
        i[0] = (byte)(counter >>> 24);
        i[1] = (byte)(counter >>> 16);
        i[2] = (byte)(counter >>> 8);
        i[3] = (byte)(counter >>> 0);
    }


    /**
     * Concatenates hash(Z || counter) for counters 0, 1, 2 and so on, truncating the last hash;
     * with length 100 and mgfHLen 32, counters 0 to 2 fill 96 bytes and counter 3 supplies the
     * last 4.
     */
    private byte[] maskGenerationFunction(byte[] Z, int zOff, int zLen, int length)
    {
        byte[] mask = new byte[length];
        byte[] hashBuf = new byte[mgfHLen];
        byte[] C = new byte[4];
        int counter = 0;
        mgfDigest.reset();
        while (counter < (length / mgfHLen))
        {
            encodeCounter(counter, C);
            mgfDigest.update(Z, zOff, zLen);
            mgfDigest.update(C, 0, C.length);
            mgfDigest.doFinal(hashBuf, 0);
            System.arraycopy(hashBuf, 0, mask, counter * mgfHLen, mgfHLen);
            counter++;
        }
        if ((counter * mgfHLen) < length)
        {
            encodeCounter(counter, C);
            mgfDigest.update(Z, zOff, zLen);
            mgfDigest.update(C, 0, C.length);
            mgfDigest.doFinal(hashBuf, 0);
            System.arraycopy(hashBuf, 0, mask, counter * mgfHLen, mask.length - (counter * mgfHLen));
        }
        return mask;
    }


    private void clearBlock(byte[] block)
    {
        for (int i = 0; i != block.length; i++)
        {
            block[i] = 0;
        }
    }


    @Override
    public boolean verifySignature(byte[] signature)
    {
        contentDigest.doFinal(mDash, mDash.length - hLen - saltLength);
        try
        {
            // The cipher output may be shorter than the block, so it is right-aligned behind zero
            // bytes; any failure here simply yields false.
            byte[] b = cipher.processBlock(signature, 0, signature.length);
            ByteArrays.fill(block, 0, block.length - b.length, (byte) 0);
            System.arraycopy(b, 0, block, block.length - b.length, b.length);
        }
        catch (Exception e)
        {
            return false;
        }

        // the bits above emBits must be zero and the block must end with the trailer
        int firstByteMask = 0xff >>> ((block.length * 8) - emBits);
        if ((block[0] & 0xff) != (block[0] & firstByteMask) || block[block.length - 1] != trailer)
        {
            clearBlock(block);
            return false;
        }

        // The mask is derived from the hLen-byte hash stored just before the trailer and covers
        // every byte ahead of it.
        byte[] dbMask = maskGenerationFunction(block, block.length - hLen - 1, hLen, block.length - hLen - 1);

        for (int i = 0; i != dbMask.length; i++)
        {
            block[i] ^= dbMask[i];
        }

        // The top bits were cleared after masking during encoding, so they are cleared again here.
        block[0] &= firstByteMask;

        // Every padding byte before the 0x01 separator must be zero.
        for (int i = 0; i != block.length - hLen - saltLength - 2; i++)
        {
            if (block[i] != 0)
            {
                clearBlock(block);
                return false;
            }
        }

        if (block[block.length - hLen - saltLength - 2] != 0x01)
        {
            // the 0x01 separator before the salt is missing
            clearBlock(block);
            return false;
        }

        if (fixedSalt)
        {
            System.arraycopy(salt, 0, mDash, mDash.length - saltLength, saltLength);
        }
        else
        {
            // The salt sits just before the embedded hash.
            System.arraycopy(block, block.length - saltLength - hLen - 1, mDash, mDash.length - saltLength, saltLength);
        }

        // Overwrites the tail of mDash with the hash of the whole buffer for comparison.
        contentDigest.update(mDash, 0, mDash.length);
        contentDigest.doFinal(mDash, mDash.length - hLen);

        /*
         * check the hash in the block equals the hash of mDash
         */
        for (int off = block.length - hLen - 1, k = mDash.length - hLen; k != mDash.length; off++, k++)
        {
            if ((block[off] ^ mDash[k]) != 0)
            {
                clearBlock(mDash);
                clearBlock(block);
                return false;
            }
        }
        // Zeroing keeps the first eight bytes of mDash at zero and leaves block empty for the next
        // generateSignature.
        clearBlock(mDash);
        clearBlock(block);

        return true;
    }


    @Override
    public byte[] generateSignature()
            throws CryptoException, DataLengthException
    {
        contentDigest.doFinal(mDash, mDash.length - hLen - saltLength);

        // With a zero salt length no random bytes are drawn.
        if (saltLength != 0)
        {
            if (!fixedSalt)
            {
                random.nextBytes(salt);
            }
            System.arraycopy(salt, 0, mDash, mDash.length - saltLength, saltLength);
        }

        byte[] hash = new byte[hLen];
        contentDigest.update(mDash, 0, mDash.length);
        contentDigest.doFinal(hash, 0);
        // The bytes before the separator stay zero because block is zeroed on creation and after
        // each use.
        block[block.length - saltLength - 1 - hLen - 1] = 0x01;                           // DB = PS || 0x01 || salt
        System.arraycopy(salt, 0, block, block.length - saltLength - hLen - 1, saltLength);

        byte[] dbMask = maskGenerationFunction(hash, 0, hash.length, block.length - hLen - 1);

        for (int i = 0; i != dbMask.length; i++)
        {
            block[i] ^= dbMask[i];
        }

        // After masking, the hash follows the data block and the trailer fills the final byte.
        System.arraycopy(hash, 0, block, block.length - hLen - 1, hLen);

        // Clears the bits above emBits so the encoded value is below the modulus.
        block[0] &= (0xff >>> ((block.length * 8) - emBits));

        block[block.length - 1] = trailer;

        byte[] b = cipher.processBlock(block, 0, block.length);
        clearBlock(block);

        return b;
    }


    /**
     * Restarts only the message digest; mDash and block are left as they are.
     */
    public void reset()
    {
        contentDigest.reset();
    }


    @Override
    public void init(boolean forSigning, CipherParameters params)
    {
        CipherParameters keyParams;

        if (params instanceof RandomizedParameters)
        {
            RandomizedParameters p = (RandomizedParameters)params;
            keyParams = p.getParameters();
            random = p.getRandom();
        }
        else
        {
            // Verification needs no randomness, so a random source is fetched only for signing.
            if (forSigning)
            {
                random = RandomSource.getSecureRandom();
            }
            keyParams = params;
        }

        RsaKeyParams rsaKey;

        if (keyParams instanceof RsaBlindedKeyParams)
        {
            rsaKey = ((RsaBlindedKeyParams)keyParams).getKey();
            // A blinded key passes the original params, including any random wrapper, to the
            // cipher.
            cipher.init(forSigning, params);
        }
        else
        {
            rsaKey = (RsaKeyParams)keyParams;
            cipher.init(forSigning, keyParams);
        }

        emBits = rsaKey.getModulus().bitLength() - 1;

        // There must be room for hash, salt, the 0x01 byte and the trailer; a 32-byte hash with a
        // 32-byte salt needs 521 bits.
        if (emBits < (8 * hLen + 8 * saltLength + 9))
        {
            throw new IllegalArgumentException("key too small for specified hash and salt lengths");
        }

        // Rounds up, so emBits 2047 gives a 256-byte block.
        block = new byte[(emBits + 7) / 8];

        // Discards any message bytes fed before init.
        reset();
    }


    @Override
    public void update(byte b)
    {
        // Message bytes go only into contentDigest, which generateSignature or verifySignature
        // then finishes.
        contentDigest.update(b);
    }


    @Override
    public void update(byte[] input, int inOff, int length)
    {
        contentDigest.update(input, inOff, length);
    }
}
