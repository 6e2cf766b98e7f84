package au.com.eldeza.android;

import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.CipherParameters;

/**
 * RC5 with 64-bit words: 16-byte blocks, little-endian words, and a round count taken from the key
 * parameter.
 */
public class RC5Engine64 implements BlockCipher {
    private int rounds = 12;
    private long[] S = null;
    private boolean encrypting;

    /**
     * Rotates x left by y mod 64, with bits leaving the top re-entering at the bottom. Only the
     * low six bits of y count.
     */
    private long rotateRight(long x, long y) {
        return x >>> (int) (64 - (y & 0x3F))
                | x << (int) (y & 0x3F);
    }

    /**
     * Rotates x right by y mod 64, undoing rotateRight for the same y.
     */
    private long rotateLeft(long x, long y) {
        return x << (int) (64 - (y & 0x3F))
                | x >>> (int) (y & 0x3F);
    }

    private long wordFromBytes(byte[] b, int off) {
        long word = 0;

        // Little-endian: b[off] becomes the lowest byte and b[off + 7] the highest.
        for (int i = 7; i >= 0; --i) {
            word = (word << 8) + (b[i + off] & 0xff);
        }

        return word;
    }

    private void bytesFromWord(long word, byte[] b, int off) {
        for (int i = 0; i < 8; ++i) {
            b[i + off] = (byte) word;
            word >>>= 8;
        }
    }

    /*
     * This routine generates the key schedule. Stages A and B mix the secret
     * key in to the expanded key array. Subkeys are stored in S[].
     */
    private void setKey(byte[] key) {
        long A = 0, B = 0;
        // Rounds up to whole 8-byte words; a 10-byte key gives 2 words, the second holding only 2
        // bytes.
        int keyWords = (key.length + 7) / 8;
        long[] L = new long[keyWords];

        for (int i = 0; i != key.length; i++) {
            L[i / 8] += (long) (key[i] & 0xff) << (8 * (i % 8));
        }

        // Two subkeys per round plus two for the initial whitening; 12 rounds gives 26 entries.
        S = new long[2 * (rounds + 1)];
        S[0] = 0xb7e151628aed2a6bL;

        for (int i = 1; i < S.length; i++) {
            S[i] = S[i - 1] + 0x9e3779b97f4a7c15L;
        }

        // Each table is walked at least three times; with 26 subkeys and 2 key words that is 78
        // steps.
        int iter = (L.length > S.length) ? 3 * L.length : 3 * S.length;

        // An empty key leaves L with no words, so the first L[l] access throws
        // ArrayIndexOutOfBoundsException.
        for (int s = 0, l = 0, i = 0; i < iter; i++) {
            A = S[s] = rotateRight(S[s] + A + B, 3);
            B = L[l] = rotateRight(L[l] + A + B, A + B);
            s = (s + 1) % S.length;
            l = (l + 1) % L.length;
        }
    }

    /**
     * initialise the RC5 algorithm - the expanded key is worked out at
     * the same time.
     * <p>
     * The param argument must be an instance of RC5KeyParameter, which
     * supplies the number of rounds and the key.
     * </p>
     *
     * @param forEncryption whether or not we are for encryption.
     * @param params        the parameters required to set up the cipher.
     * @throws IllegalArgumentException if the params argument is inappropriate.
     */
    @Override
    public void init(
            boolean forEncryption,
            CipherParameters params) {
        if (!(params instanceof RC5KeyParameter)) {
            throw new IllegalArgumentException("invalid parameter passed to RC564 init - " + params.getClass().getName());
        }

        RC5KeyParameter p = (RC5KeyParameter) params;

        this.encrypting = forEncryption;
        // Rounds must be set before setKey, because the subkey table size depends on it.
        rounds = p.getRounds();

        setKey(p.getKey());
    }

    /**
     * return the blocksize for the algorithm, in bytes. This is the same for both
     * encryption and decryption and works out as (2 * wordSize / 8)
     */
    @Override
    public int getBlockSize() {
        return 2 * 8;
    }

    /**
     * No bounds checks, so in and out each need 16 bytes from their offsets. Indices reach S[2 *
     * rounds + 1], the last entry.
     */
    private int encryptBlock(
            byte[] in,
            int inOff,
            byte[] out,
            int outOff) {
        long A = wordFromBytes(in, inOff) + S[0];
        long B = wordFromBytes(in, inOff + 8) + S[1];

        for (int i = 1; i <= rounds; i++) {
            A = rotateRight(A ^ B, B) + S[2 * i];
            B = rotateRight(B ^ A, A) + S[2 * i + 1];
        }

        bytesFromWord(A, out, outOff);
        bytesFromWord(B, out, outOff + 8);

        return 2 * 8;
    }

    private int decryptBlock(
            byte[] in,
            int inOff,
            byte[] out,
            int outOff) {
        long A = wordFromBytes(in, inOff);
        long B = wordFromBytes(in, inOff + 8);

        // Runs the encryption rounds backwards, subtracting each subkey before rotating back.
        for (int i = rounds; i >= 1; i--) {
            B = rotateLeft(B - S[2 * i + 1], A) ^ A;
            A = rotateLeft(A - S[2 * i], B) ^ B;
        }

        bytesFromWord(A - S[0], out, outOff);
        bytesFromWord(B - S[1], out, outOff + 8);

        return 2 * 8;
    }

    /**
     * Process one block of input from the array in and write it to
     * the out array.
     *
     * @param in     the array containing the input data.
     * @param inOff  offset into the in array the data starts at.
     * @param out    the array the output data will be copied into.
     * @param outOff the offset into the out array the output will start at.
     * @return the number of bytes processed and produced.
     */
    @Override
    public int processBlock(
            byte[] in,
            int inOff,
            byte[] out,
            int outOff) {
        return (encrypting)
                ? encryptBlock(in, inOff, out, outOff)
                : decryptBlock(in, inOff, out, outOff);
    }

    /**
     * Nothing to clear; the key schedule and direction stay until the next init.
     */
    @Override
    public void reset() {
    }

    @Override
    public String getAlgorithmName() {
        return "RC5-64";
    }
}
