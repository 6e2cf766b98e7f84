/*
 * Encoded key spec whose reported format is chosen from the first byte of the key.
 */
package au.com.eldeza.android;

import java.security.spec.EncodedKeySpec;

public class KeyEncodingSpec extends EncodedKeySpec {
    private final String format;

    public KeyEncodingSpec(byte[] encodedKey) {
        super(encodedKey);
        // A first byte of 48 gives ASN.1 and 111 gives OpenSSH. Any other first byte throws
        // IllegalArgumentException, and an empty array fails on the index.
        if (encodedKey[0] == 48) {
            this.format = "ASN.1";
        } else if (encodedKey[0] == 111) {
            this.format = "OpenSSH";
        } else {
            throw new IllegalArgumentException("unknown byte encoding");
        }
    }

    @Override
    public String getFormat() {
        return this.format;
    }
}
