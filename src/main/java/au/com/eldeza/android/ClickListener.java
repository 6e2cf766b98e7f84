package au.com.eldeza.android;

import android.view.View;

/**
 * A view click listener of a binding class: it hands the click to the binding with the source id
 * the binding gave it, so one callback serves all of the binding's clickable views.
 */
public class ClickListener implements View.OnClickListener {
    final ClickHandler mListener;
    final int mSourceId;

    public ClickListener(ClickHandler listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        mListener.onClick(mSourceId, callbackArg_0);
    }

    public interface ClickHandler {
        void onClick(int sourceId, View callbackArg_0);
    }
}
