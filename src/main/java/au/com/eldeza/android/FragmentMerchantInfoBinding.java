/*
 * Abstract base that holds the RecyclerView a subclass looks up and passes in; the other
 * constructor arguments go unchanged to ViewDataBinding.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for the fragment mail info layout: its views with ids.
 */
public abstract class FragmentMerchantInfoBinding extends ViewDataBinding {
    /**
     * Set once in the constructor and public for direct access.
     */
    public final RecyclerView recyclerInfo;

    protected FragmentMerchantInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerInfo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerInfo = recyclerInfo;
    }
}
