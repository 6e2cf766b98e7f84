package au.com.eldeza.android;

/**
 * The click listener under the name some binding classes use; it works as ClickListener does.
 */
public final class ClickHandler extends ClickListener {
    public ClickHandler(ClickCallback listener, int sourceId) {
        super(listener, sourceId);
    }

    public interface ClickCallback extends ClickListener.ClickHandler {
    }
}
