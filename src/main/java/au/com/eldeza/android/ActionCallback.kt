package au.com.eldeza.android

/**
 * A Simple callback that can be used to signal
 * to the caller that the event happened
 */
interface ActionCallback {
    /**
     * Implementers receive the outcome through one of these two methods.
     */
    fun onConfirm()
    fun onCancel()
}
