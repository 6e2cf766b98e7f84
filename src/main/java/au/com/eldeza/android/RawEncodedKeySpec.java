package au.com.eldeza.android;

/**
 * Adds no checks of its own; all handling of the encoded bytes is inherited.
 */
public class RawEncodedKeySpec extends BaseEncodedKeySpec {
    public RawEncodedKeySpec(byte[] encoded) {
        super(encoded);
    }
}
