package au.com.eldeza.android

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object HashUtil {

    private var digestAlgorithm = "MD5"

    /**
     * Used to build output as Hex
     */
    private val DIGITS_LOWER = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')

    /**
     * Used to build output as Hex
     */
    private val DIGITS_UPPER = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F')

    /**
     * Returns an MD5 digest.
     *
     * @param data The data to digest
     * @return An MD5 digest
     */
    fun md5(data: ByteArray): ByteArray = getDigest2(digestAlgorithm).digest(data)

    fun md5Hex(text: String): String {
        return String(toHex(md5(text.toByteArray())))
    }

    /**
     * Returns a MessageDigest for the given `algorithm`.
     *
     * @param algorithm The MessageDigest algorithm name.
     * @return The MessageDigest instance.
     * @throws IllegalArgumentException when a [java.security.NoSuchAlgorithmException] is caught.
     */
    fun getDigest2(algorithm: String): MessageDigest {
        try {
            return MessageDigest.getInstance(algorithm)
        } catch (e: NoSuchAlgorithmException) {
            throw IllegalArgumentException(e)
        }

    }

    fun toHex(data: ByteArray, lowerCase: Boolean = true) = encodeHex(data, if (lowerCase) DIGITS_LOWER else DIGITS_UPPER)

    fun encodeHex(data: ByteArray, toDigits: CharArray): CharArray {
        val l = data.size
        val out = CharArray(l shl 1)
        // two characters form the hex value.
        var i = 0
        var j = 0
        while (i < l) {
            out[j++] = toDigits[(0xF0 and data[i].toInt()).ushr(4)]
            out[j++] = toDigits[0x0F and data[i].toInt()]
            i++
        }
        return out
    }

}
