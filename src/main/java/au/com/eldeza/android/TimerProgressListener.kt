package au.com.eldeza.android

/**
 * Callbacks a timer uses for start, progress, errors and finish.
 */
interface TimerProgressListener {

    fun onProgress(progress: Int)

    fun onError(error: Throwable)

    fun onFinish()

    fun onStart()
}
