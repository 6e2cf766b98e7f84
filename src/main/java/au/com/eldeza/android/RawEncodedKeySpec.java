/*
 * Key spec that keeps the bytes it is given and reports its format as RAW, with no checks.
 */
package au.com.eldeza.android;

import java.security.spec.EncodedKeySpec;

public class RawEncodedKeySpec extends EncodedKeySpec {
    public RawEncodedKeySpec(byte[] encoded) {
        super(encoded);
    }

    @Override
    public String getFormat() {
        return "RAW";
    }
}
