/*
 * Turns an RxJava Long into the time left until endTime as HH:MM:SS; the StringBuilder is cleared
 * and reused on every call, so one instance must not be shared across threads.
 */
package au.com.eldeza.android.ui.cateOrder

import io.reactivex.functions.Function

internal class CountdownFormatter(
    private val builder: StringBuilder,
    private val endTime: Long
) : Function<Long, String> {

    override fun apply(it: Long): String {
        builder.delete(0, builder.toString().length)
        // Example: endTime 3725, it 0 gives diff 3725, totalMinutes 62, seconds 5, hours 1,
        // minutes 2, so "01:02:05".
        val diff = endTime - it
        val totalMinutes = diff / 60
        val seconds = diff % 60
        val hours = totalMinutes / 60
        val minutes = totalMinutes % 60
        builder.append(if (hours >= 10) hours else "0$hours")
            .append(":")
            .append(if (minutes >= 10) minutes else "0$minutes")
            .append(":")
            .append(if (seconds >= 10) seconds else "0$seconds")
        return builder.toString()
    }
}
