package au.com.eldeza.android

/**
 * A Simple callback that can be used to signal
 * to the caller that the event happened
 */
interface ActionCallback {
    /**
     * Called when a request starts and when it ends.
     */
    fun onLoadingStart()
    fun onLoadingEnd()
}
