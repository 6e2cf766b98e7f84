package au.com.eldeza.android;

/**
 * The click listener under the name some binding classes use; it works as ClickListener does.
 */
public final class BindingClickListener extends ClickListener {
    public BindingClickListener(ClickHandler listener, int sourceId) {
        super(listener, sourceId);
    }

    public interface ClickHandler extends ClickListener.ClickHandler {
    }
}
