package au.com.eldeza.android;

public class SizedByteData extends ByteDataBase {

    private int size;

    /**
     * Size is stored as given and never checked against data length.
     */
    public SizedByteData(byte[] data, int size) {
        super(data);
        this.size = size;
    }

    public int getSize() {
        return size;
    }
}
