package au.com.eldeza.android;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the fragment card bind success layout: its views with ids.
 */
public abstract class WalletFragmentBinding extends ViewDataBinding {
    public final View include14;

    protected WalletFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, View include14) {
        super(_bindingComponent, _root, _localFieldCount);
        this.include14 = include14;
    }
}
