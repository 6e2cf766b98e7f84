/*
 * Maps each tick of a seconds counter to an "MM:SS" string of the time left before a fixed end.
 */
package au.com.eldeza.android.ui.pay

import io.reactivex.functions.Function

class CountdownMapper(
    private val builder: StringBuilder,
    private val endTime: Long
): Function<Long, String> {

    override fun apply(t: Long): String {
        builder.clear()
        // The tick counts up from 0, so with endTime 125 tick 0 gives 125 seconds, q 2, r 5,
        // "02:05"; the shared builder is cleared first so each call starts empty.
        val leftSeconds = endTime - t
        val q = leftSeconds / 60
        val r = leftSeconds % 60
        builder.append(if (q >= 10) q.toString() else "0" + q)
            .append(":")
            .append(if (r >= 10) r.toString() else "0" + r)
        return builder.toString()
    }
}
