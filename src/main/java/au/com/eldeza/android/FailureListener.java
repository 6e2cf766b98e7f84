package au.com.eldeza.android;

/**
 * A failure callback interface: onFailure(Exception).
 */
public interface FailureListener {
    /**
     * Called with the exception that caused the failure.
     *
     * @param e the exception describing the failure.
     */
    void onFailure(Exception e);
}
