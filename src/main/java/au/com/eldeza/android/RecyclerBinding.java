/*
 * Binding base that forwards the binding component, root and observed-field count to
 * ViewDataBinding, then stores a rootView, a container, a RecyclerView and an included view.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerBinding extends ViewDataBinding {

    public final View rootView;

    public final RelativeLayout container;

    public final RecyclerView recyclerView;

    /**
     * Held as a plain View, so callers must cast for anything type-specific.
     */
    public final View include4;

    protected NonNullClickListener viewModel;

    protected RecyclerBinding(Object bindingComponent, View root,
                              int localFieldCount, View rootView, RelativeLayout container,
                              RecyclerView recyclerView, View include4) {
        super(bindingComponent, root, localFieldCount);

        this.rootView = rootView;
        this.container = container;
        this.recyclerView = recyclerView;
        this.include4 = include4;
    }

    public abstract void setViewModel(NonNullClickListener viewModel);
}
