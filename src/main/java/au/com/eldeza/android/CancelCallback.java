package au.com.eldeza.android;

/**
 * Listener interface for the cancellation completion callback of a task.
 */
public interface CancelCallback {

    /**
     * Called when the task is canceled.
     */
    void onCanceled();
}
