// Stand-in for the signing done inside the app's native library "jniok" (not in the tree); called by
// stubs/native/jniok.c, the stand-in of that library. The real algorithm and key are unknown: this
// signs the base string with HMAC-SHA256 under a development key, per selector pair.
package stub.jniok;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class RequestSignature {
    private RequestSignature() {}

    /** Lower-case hex HMAC-SHA256 of [base]; the key is "development:" + selector pair. */
    public static String sign(String selectorName, String selectorValue, String base) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            byte[] key = ("development:" + selectorName + "=" + selectorValue).getBytes(StandardCharsets.UTF_8);
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(base.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
