/*
 * Holds the account area screen's two view references, an included view and a RecyclerView. The
 * subclass sets them once, and this class declares no variables.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for the fragment account area layout: its views with ids.
 */
public abstract class FragmentAreaBinding extends ViewDataBinding {
    public final View include;
    public final RecyclerView mAreaList;

    protected FragmentAreaBinding(Object _bindingComponent, View _root, int _localFieldCount, View include, RecyclerView mAreaList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.include = include;
        this.mAreaList = mAreaList;
    }
}
