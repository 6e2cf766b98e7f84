/*
 * Converts an elapsed tick count into an "MM:SS" string of the time left from total, reusing one
 * StringBuilder across calls.
 */
package au.com.eldeza.android.ui.order

import io.reactivex.functions.Function

class CountdownMapper(private val builder: StringBuilder,
                               private val total: Long) : Function<Long, String> {
    override fun apply(t: Long): String {
        builder.delete(0, builder.toString().length)
        val remaining = total - t
        val minutes = remaining / 60
        val seconds = remaining % 60
        // Values under ten get a leading zero, so remaining 125 gives "02:05".
        builder.append(if (minutes >= 10) minutes else "0$minutes")
            .append(":")
            .append(if (seconds >= 10) seconds else "0$seconds")
        return builder.toString()
    }

}
