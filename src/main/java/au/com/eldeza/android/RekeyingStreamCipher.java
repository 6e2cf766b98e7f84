/*
 * Turns a block cipher into a byte-at-a-time CFB stream cipher that replaces its key after every
 * 1024 bytes. init records the direction and unwraps the parameters down to the raw key.
 * processByte counts the bytes; at each positive multiple of 1024 it derives a new key from the
 * fixed seed using the current key, passes the array from cipher.c() through the cipher under the
 * new key, and reinitialises the CFB cipher with both. The encrypting and decrypting sides stay in
 * step only if each has processed the same number of bytes since init or reset.
 */
package au.com.eldeza.android;

public class RekeyingStreamCipher extends StreamCipher {

    /** 每隔1024字节重新设置密钥 */
    private static final byte[] rekeySeed = {
            0x1B, 0x54, 0x1A, 0x31, 0x08, (byte) 0xA2, 0x0A, 0x70,
            (byte) 0x87, 0x16, (byte) 0xe5, (byte) 0xBE, 0x21, (byte) 0xc0, 0x02, (byte) 0x89,
            0x5E, (byte) 0xe8, (byte) 0xeb, (byte) 0xE9, 0x6A, (byte) 0xd5, 0x4D, 0x4E,
            (byte) 0xd2, (byte) 0xCE, (byte) 0x8f, (byte) 0xb5, (byte) 0x89, 0x55, (byte) 0x95, 0x0B
    };

    private final CfbBlockCipher cipher;
    private ByteDataBase key;
    private boolean forEncryption;

    private long bytesProcessed = 0;

    public RekeyingStreamCipher(BlockCipher cipher) {
        super(cipher);
        this.cipher = new CfbBlockCipher(cipher, cipher.a() * 8);
    }

    @Override
    protected byte processByte(byte in) {
        long bytesProcessedSnapshot = bytesProcessed;
        // The check runs before the byte is counted. Bytes 1 to 1024 use the key from init, and
        // byte 1025, seen with a count of 1024, triggers the first rekey.
        if (bytesProcessedSnapshot > 0 && bytesProcessedSnapshot % 1024 == 0) {
            BlockCipher blockCipher = cipher.b();
            blockCipher.init(false, key);
            byte[] newKey = new byte[32];
            blockCipher.a(rekeySeed, 0, newKey, 0);
            blockCipher.a(rekeySeed, 8, newKey, 8);
            blockCipher.a(rekeySeed, 16, newKey, 16);
            blockCipher.a(rekeySeed, 24, newKey, 24);
            key = new ByteDataBase(newKey);
            blockCipher.init(true, key);
            byte[] iv = cipher.c();
            blockCipher.a(iv, 0, iv, 0);
            // The CFB cipher restarts in the direction recorded by init, with the new key and the
            // array transformed under that key.
            cipher.init(forEncryption, new ParametersWithIv(key, iv));
        }
        bytesProcessed += 1;
        return cipher.a(in);
    }

    @Override
    public int getOutputSize() {
        return cipher.a();
    }

    @Override
    public int processBlock(byte[] in, int inOff, byte[] out, int outOff)
            throws DataLengthException, IllegalStateException {
        processBytes(in, inOff, cipher.a(), out, outOff);
        return cipher.a();
    }

    @Override
    public String getAlgorithmName() {
        final String name = cipher.getAlgorithmName();

        // The wrapped name must contain a '/'; a name of the form NAME/MODE comes back as
        // NAME/GMODE.
        final String algorithm = name.substring(0, name.indexOf('/'));
        final String mode  = "G" + name.substring(name.indexOf('/') + 1);

        return algorithm + "/" + mode;
    }

    @Override
    public void init(boolean forEncryption, CipherParameters params)
            throws IllegalArgumentException {
        bytesProcessed = 0;
        cipher.init(forEncryption, params);
        this.forEncryption = forEncryption;
        // Parameters are unwrapped layer by layer: first the IV wrapper through its b() value,
        // then derived parameters, then a wrapped key. What remains is the ByteDataBase that
        // rekeying passes to the block cipher.
        if (params instanceof ParametersWithIv) {
            params = ((ParametersWithIv) params).b();
        }
        if (params instanceof DerivedParameters) {
            params = ((DerivedParameters) params).getParameters();
        }
        if (params instanceof WrappedParameters) {
            key = (ByteDataBase) ((WrappedParameters) params).getParameters();
        } else {
            key = (ByteDataBase) params;
        }
    }

    @Override
    public void reset() {
        bytesProcessed = 0;
        cipher.reset();
    }
}
