/*
 * Pads a block by writing a 0x80 marker byte followed by zeros, and strips that padding again by
 * scanning back from the end of the block.
 */
package au.com.eldeza.android;

import java.security.SecureRandom;

public class Iso7816Padding implements PaddingScheme {

    @Override
    public void initRandom(SecureRandom random) throws IllegalArgumentException {
    }

    @Override
    public int removePadding(byte[] data_ab) throws InvalidCipherTextException {
        // For an 8-byte block whose index 4 holds 0x80 followed by three zeros, i stops at 4 and
        // the method returns 8-4=4; index 0 is never skipped, so an all-zero block throws.
        int i = data_ab.length - 1;
        while ((i > 0) && (data_ab[i] == 0)) {
            i--;
        }

        if (data_ab[i] != (byte) 0x80) {
            throw new InvalidCipherTextException("pad block corrupted");
        }

        return data_ab.length - i;
    }

    @Override
    public int addPadding(byte[] in, int inOff) {
        // Counts the bytes from inOff to the end, all of which get overwritten: inOff 5 in an
        // 8-byte array gives 3.
        int code = in.length - inOff;

        in[inOff] = (byte) 0x80;
        inOff++;
        while (inOff < in.length) {
            in[inOff] = 0;
            inOff++;
        }

        return code;
    }
}
