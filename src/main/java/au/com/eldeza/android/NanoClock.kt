package au.com.eldeza.android

/**
 * Monotonic time source; 2_500_000 ns reads as 2 ms.
 */
internal object NanoClock : TimeSource() {

    override fun getTimeMillis(): Long = System.nanoTime() / 1_000_000
}
