package au.com.eldeza.android;

import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.params.KeyParameter;

/**
 * A class that provides RC5 32 bit block encryption operations.
 */
public class RC5Engine implements BlockCipher {
    
    /**
     * Round count. A key given as a bare KeyParameter keeps whatever value is here: 12, unless an
     * earlier RC5KeyParameter changed it.
     */
    private int _noRounds = 12;         // the default
    /**
     * Expanded key words, 2 * (rounds + 1) of them; null until init runs.
     */
    private int[] _S = null;            // key schedule
    private boolean forEncryption;

    /**
     * The shift is masked to 0..31. For a zero amount Java also masks the right shift of 32 to 0,
     * so x comes back unchanged.
     */
    private int rotateLeft(int x, int y) {
        return (x << (y & (32 - 1))) | (x >>> (32 - (y & (32 - 1))));
    }

    private int rotateRight(int x, int y) {
        return (x >>> (y & (32 - 1))) | (x << (32 - (y & (32 - 1))));
    }

    /**
     * Reads four bytes as a little-endian word, e.g. bytes 01 02 03 04 give 0x04030201.
     */
    private int readWord(byte[] src, int srcOff) {
        return ((src[srcOff] & 0xff))       | ((src[srcOff + 1] & 0xff) << 8) | 
               ((src[srcOff + 2] & 0xff) << 16) | ((src[srcOff + 3] & 0xff) << 24);
    }

    private void writeWord(int val, byte[] dest, int destOff) {
        dest[destOff] = (byte)val;
        dest[destOff + 1] = (byte)(val >> 8);
        dest[destOff + 2] = (byte)(val >> 16);
        dest[destOff + 3] = (byte)(val >> 24);
    }

    /**
     * constructs a RC5 cipher.
     */
    public RC5Engine() {}

    private void expandKey(byte[] key) {
        // One word per four key bytes, rounded up: a 5-byte key fills 2 words.
        int[] L = new int[(key.length + (4-1)) / 4];

        for (int i = 0; i != key.length; i++) {
            L[i / 4] += (key[i] & 0xff) << (8 * (i % 4));
        }

        _S = new int[2 * (_noRounds + 1)];
        _S[0] = 0xb7e15163;
        for (int i = 1; i < _S.length; i++) {
            _S[i] = _S[i - 1] + 0x9e3779b9;
        }

        // Mixing makes three passes over the longer array; a 16-byte key with 12 rounds gives
        // max(4, 26) * 3 = 78 steps.
        int count = (L.length > _S.length ? L.length : _S.length) * 3;

        int A = 0, B = 0;
        for (int i = 0, s = 0, j = 0; i < count; i++) {
            A = _S[s] = rotateLeft(_S[s] + A + B, 3);
            B = L[j] = rotateLeft(L[j] + A + B, (A + B));

            s = (s + 1) % _S.length;
            j = (j + 1) % L.length;
       }
    }

    /**
     * encrypt the given block starting at the given offset and place the
     * result in the provided buffer starting at the given offset.
     *
     * @param in in byte buffer containing data to encrypt
     * @param inOff offset into src buffer
     * @param out out buffer.
     * @param outOff offset into out to start copying the data at.
     * @return the amount of data copied into out - for this algorithm it will always
     * be the block size and will be the same as the value returned from
     * getBlockSize().
     */
    private int encryptBlock(byte[] in, int inOff, byte[] out, int outOff) {
        // A block is two little-endian words, 8 bytes in all, matching getBlockSize.
        int A = readWord(in, inOff) + _S[0];
        int B = readWord(in, inOff + 4) + _S[1];
        for (int i = 1; i <= _noRounds; i++) {
            A = rotateLeft(A ^ B, B) + _S[2 * i];
            B = rotateLeft(B ^ A, A) + _S[2 * i + 1];
        }
        writeWord(A, out, outOff);
        writeWord(B, out, outOff + 4);
        return (2 * 4);
    }

    /**
     * decrypt the given block starting at the given offset and place the
     * result in the provided buffer starting at the given offset.
     *
     * @param in in byte buffer containing data to decrypt
     * @param inOff offset into src buffer
     * @param out out buffer.
     * @param outOff offset into out to start copying the data at.
     * @return the amount of data copied into out - for this algorithm it will always
     * be the block size and will be the same as the value returned from
     * getBlockSize().
     */
    private int decryptBlock(byte[] in, int inOff, byte[] out, int outOff) {
        int A = readWord(in, inOff);
        int B = readWord(in, inOff + 4);
        // Rounds are undone in reverse, restoring B before A because encryption updates A first.
        for (int i = _noRounds; i >= 1; i--) {
            B = rotateRight(B - _S[2 * i + 1], A) ^ A;
            A = rotateRight(A - _S[2 * i], B) ^ B;
        }
        writeWord(A - _S[0], out, outOff);
        writeWord(B - _S[1], out, outOff + 4);
        return (2 * 4);
    }


    @Override
    public int getBlockSize() {
        return 2 * 4;
    }

  /**
   * Process one block of input from the array in and write it to
   * the out array.
   *
   * @param in the array containing the input data.
   * @param inOff offset into the in array the data starts at.
   * @param out the array the output data will be copied into.
   * @param outOff the offset into the out array the output will start at.
   * @return the number of bytes processed and produced.
   */
  @Override
  public int processBlock(byte[] in, int inOff, byte[] out, int outOff) {
        return (forEncryption) ? encryptBlock(in, inOff, out, outOff) : decryptBlock(in, inOff, out, outOff);
  }

    @Override
    public String getAlgorithmName() {
        return "RC5-32";
    }


    @Override
    public void reset() {
    }


    @Override
    public void init(boolean encryption, CipherParameters params) {
        if (params instanceof RC5KeyParameter) {
            RC5KeyParameter p = (RC5KeyParameter)params;

            // Rounds must be set before expandKey, which sizes the schedule from them.
            _noRounds = p.getRounds();
            expandKey(p.getKey());
        } else if (params instanceof KeyParameter) {
            expandKey(((KeyParameter)params).getKey());
        } else {
            throw new IllegalArgumentException("invalid parameter passed to RC532 init - " + params.getClass().getName());
        }
        
        this.forEncryption = encryption;
    }
}
