package au.com.eldeza.android;

import java.io.Serializable;
import java.text.ParseException;

import javax.crypto.SecretKey;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import sdk.core.messaging.crypto.exceptions.ProtocolException;

/**
 * Because this extends Serializable, any state an implementation holds must be serializable as
 * well.
 */
public interface JsonEncryptor extends Serializable {

    /**
     * Encrypt JSON object with given secret key
     * @param json JSON object to encrypt
     * @param secretKey Key for encryption
     * @return the encrypted string
     */
    @NotNull
    String encryptJson(@NotNull JSONObject json, @NotNull SecretKey secretKey)
            throws JSONException, AppException;

    /**
     * Takes the encrypted string in sJWE and the key used to decrypt it. Parse, protocol and JSON
     * failures come out as the declared checked exceptions.
     */
    @NotNull
    JSONObject decryptJson(@NotNull String sJWE, @NotNull SecretKey secretKey)
            throws ParseException, AppException, JSONException, ProtocolException;

}
