package au.com.eldeza.android;

/**
 * Callback given both the previous and the new position in one call.
 */
public interface PositionListener {
    /**
     * Position changed callback.
     *
     * @param oldPosition old position
     * @param newPosition new position
     */
    void onPositionChanged(int oldPosition, int newPosition);
}
