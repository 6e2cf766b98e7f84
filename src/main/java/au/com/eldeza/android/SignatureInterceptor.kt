/*
 * Signs each outgoing request. It makes a nonce, gets the parameters, timestamp and signature from
 * CoreApplication.signValue, and sends them as a new form body with timestamp, nonce and sign
 * added.
 */
package au.com.eldeza.android

import au.com.eldeza.core.CoreApplication
import java.io.IOException
import java.security.SecureRandom
import java.util.concurrent.atomic.AtomicLong
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class SignatureInterceptor : Interceptor {
    /**
     * incrementAndGet gives each request a distinct value, first 1, even under concurrent calls.
     */
    private var counter: AtomicLong = AtomicLong()
    private val random: SecureRandom = SecureRandom()

    private fun randomDigits(count: Int): String {
        val digits = StringBuilder(count)
        for (i in 0 until count) {
            digits.append(random.nextInt(10))
        }
        return digits.toString()
    }

    // Random digits, the current time in base 36 and a running counter.
    private fun generateNonce(): String {
        val builder2 = System.currentTimeMillis()
        val builder3 = StringBuilder()
        // Example: twelve random digits, then the current millis in base 36, then counter 1, 2, 3…
        // appended.
        return builder3.append(randomDigits(12))
            .append(builder2.toString(36))
            .append(counter.incrementAndGet())
            .toString()
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val nonce = generateNonce()
        val request = chain.request()
        val (nonMultipartParams, timestamp, sign) = CoreApplication.getInstance().signValue(
            request,
            nonce
        )
        // The new builder keeps URL and headers; post() below sets the method to POST with the
        // rebuilt form body.
        val builder = request.newBuilder()
        val builder1 = FormBody.Builder()
        val size = nonMultipartParams.size
        // Copy the signed parameters, leaving out the "filler" field.
        for (i in 0 until size) {
            // Parameters named "filler" are left out.
            if (nonMultipartParams.name(i) != "filler") {
                builder1.add(nonMultipartParams.name(i), nonMultipartParams.value(i))
            }
        }
        builder1.add("timestamp", timestamp)
            .add("nonce", nonce)
            .add("sign", sign)
        return chain.proceed(builder.post(builder1.build()).build())
    }
}
