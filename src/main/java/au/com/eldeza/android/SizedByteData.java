/*
 * KeyParameter over a byte array, plus an int size that is stored without being checked against
 * the array's length.
 */
package au.com.eldeza.android;

import org.bouncycastle.crypto.params.KeyParameter;

public class SizedByteData extends KeyParameter {

    private int size;

    public SizedByteData(byte[] data, int size) {
        super(data);
        this.size = size;
    }

    public int getSize() {
        return size;
    }
}
