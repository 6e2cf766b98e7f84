package au.com.eldeza.android;

/**
 * Verification over header, signed bytes and signature; failures may also surface as AppException.
 */
public interface JwsVerifier extends JwsProvider {
    /**
     * Verify JWS information.
     *
     * @param header JWS header
     * @param data JWS signed data
     * @param signature JWS signature
     * @return result status
     */
    boolean verify(JwsHeader header, byte[] data, BytesUtils signature) throws AppException;
}
