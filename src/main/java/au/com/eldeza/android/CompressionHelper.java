package au.com.eldeza.android;

/**
 * Helper class for compressing and decompressing plain text as the header requires.
 */
public class CompressionHelper {
    /**
     * Performs compression of the specified plain text.
     *
     * @param header The header.
     * @param pt     The plain text.
     * @return The resulting compressed plain text.
     * @throws AppException If the compression failed.
     */
    public static byte[] compress(final EncryptionHeader header, final byte[] pt)
            throws AppException {

        ZipAlgorithm zipAlg = header.getCompressionAlgorithm();

        // With no compression algorithm in the header, the input array is returned unchanged.
        if (zipAlg == null) {
            return pt;
        }

        // Only DEFAULT is supported; anything else fails before the data is touched.
        if (! zipAlg.equals(ZipAlgorithm.DEFAULT)) {
            throw new AppException("Unsupported compression algorithm: " + zipAlg);
        }

        try {
            return CompressionCodec.compress(pt);
        } catch (Exception e) {
            // Codec failures of any kind are wrapped, keeping the original as the cause.
            throw new AppException("Couldn't compress plain text: " + e.getMessage(), e);
        }
    }


    /**
     * Performs decompression of the specified compressed cipher text.
     *
     * @param header The header.
     * @param ct     The compressed cipher text.
     * @return The resulting decompressed cipher text.
     * @throws AppException If the decompression failed.
     */
    public static byte[] decompress(final EncryptionHeader header, final byte[] ct)
            throws AppException {

        ZipAlgorithm zipAlg = header.getCompressionAlgorithm();

        if (zipAlg == null) {
            // Same rules as compress: null passes through and only DEFAULT is accepted.
            return ct;
        }

        if (! zipAlg.equals(ZipAlgorithm.DEFAULT)) {
            throw new AppException("Unsupported compression algorithm: " + zipAlg);
        }

        try {
            return CompressionCodec.decompress(ct);
        } catch (Exception e) {
            throw new AppException("Couldn't decompress plain text: " + e.getMessage(), e);
        }
    }
}
