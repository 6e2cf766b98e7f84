/*
 * Rewraps any secret key's encoded bytes as an AES SecretKeySpec; a null key yields null instead
 * of an exception.
 */
package au.com.eldeza.android;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AesKeyUtils {
    public static SecretKey toAesKey(SecretKey rootKey) {
        if (rootKey == null) {
            return null;
        }
        byte[] rootKeyData = rootKey.getEncoded();
        SecretKeySpec keySpec = new SecretKeySpec(rootKeyData, "AES");
        return keySpec;
    }
}
