/*
 * Computes the MD5 digest of a file named by a path and returns it as hexadecimal. fileMd5 wraps
 * the path in a File, and computeMd5 streams the file through the digest in 1024-byte chunks;
 * try-with-resources closes the stream even when reading fails.
 */
package au.com.eldeza.android;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

final class FileHasher
{
    public static final String fileMd5(final String file) throws Exception
    {
        return computeMd5(new File(file));
    }

    private static String computeMd5(final File file) throws Exception
    {
        try (final BufferedInputStream bm = new BufferedInputStream(
                new FileInputStream(file), 1024))
        {
            final MessageDigest messageDigest = MessageDigest
                    .getInstance("MD5");
            final byte[] b = new byte[1024];

            int currLength = 0;

            currLength = bm.read(b);

            // read returns -1 at end of file, which ends the loop.
            while (currLength > 0)
            {
                messageDigest.update(b, 0, currLength);
                currLength = bm.read(b);
            }
            // Signum 1 makes BigInteger read the 16 digest bytes as unsigned. %032x pads back any
            // leading zeros it drops, so a digest that starts with byte 0x00 still gives 32
            // characters.
            return String.format("%032x", new BigInteger(1, messageDigest.digest()));
        }
    }
}
