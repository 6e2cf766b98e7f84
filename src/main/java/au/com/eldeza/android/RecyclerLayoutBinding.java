/*
 * Connects a layout holding a container, a RecyclerView and an included view to a
 * NonNullClickListener view model. The constructor maps five views, passes four of them to
 * RecyclerBinding and creates one ClickListener. The first rebind attaches that listener to
 * container, and onClick reads viewModel when a click happens. The setters and executeBindings
 * share dirtyFlags under the binding's lock.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds one click target, container, to the view model; every click is forwarded to the view
 * model's onClick.
 */
public class RecyclerLayoutBinding extends RecyclerBinding implements ClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps view ids to slots in the array from mapBindings; slots 0 and 1 hold the root and
     * container.
     */
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.bottom_layout, 2);
        viewsWithIds.put(R.id.recyclerView, 3);
        viewsWithIds.put(R.id.include4, 4);
    }

    private final androidx.constraintlayout.widget.ConstraintLayout constraintLayout;
    private final android.view.View.OnClickListener onClickListener;

    /**
     * Bit 0x1 records a new view model and bit 0x2 a full rebind. The starting value -1L sets
     * every bit until invalidateAll overwrites it with 0x2.
     */
    private long dirtyFlags = -1L;

    public RecyclerLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // The 5 is the slot count: root, container, bottom_layout, recyclerView and include4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }

    private RecyclerLayoutBinding(DataBindingComponent bindings, View root, Object[] os) {
        // The arguments do not follow slot order: bottom_layout (2), container (1), recyclerView
        // (3), include4 (4). The 0 declares no observed fields, which matches onFieldChange
        // returning false.
        super(bindings, root, 0, (android.view.View) os[2], (android.widget.RelativeLayout) os[1], (androidx.recyclerview.widget.RecyclerView) os[3], (android.view.View) os[4]);
        // initialize components
        this.constraintLayout = (androidx.constraintlayout.widget.ConstraintLayout) os[0];
        // Clears the tags of the two tag-mapped slots once they are held as fields.
        this.constraintLayout.setTag(null);
        this.container.setTag(null);
        setRootTag(root);
        // Source id 1 comes back to onClick when container is clicked.
        onClickListener = new ClickListener(this, 1);
        // Runs after the listener exists, so the first rebind can attach it.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 37 is the view model id; other ids return false, and a value of the wrong type throws
        // ClassCastException.
        if (37 == variableId) {
            setViewModel((au.com.eldeza.android.NonNullClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(au.com.eldeza.android.NonNullClickListener viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Copying and clearing under one lock keeps bits raised during this pass for the next.
            this.dirtyFlags = 0;
        }
        // Only 0x2 attaches the listener. A setViewModel alone leaves 0x1, which needs no work
        // here because onClick reads the field directly.
        if ((dirtyFlags & 0x2L) != 0) {
            this.container.setOnClickListener(this.onClickListener);
        }
    }

    /**
     * sourceId is not checked because container is the only source; a null view model drops the
     * click.
     */
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // verify non null and set relevant listener click
        au.com.eldeza.android.NonNullClickListener viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = (viewModel) != null;
        if (viewModelJavaLangObjectNull) {
            viewModel.onClick(callbackArg_0);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x2 discards a pending 0x1, which executeBindings never acts on.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

}
