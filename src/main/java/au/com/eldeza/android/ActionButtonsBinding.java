/*
 * Binds a three-row layout to a NonNullClickListener view model. The constructor maps five views
 * from the inflated root, passes four of them to ThreeLayoutBinding and creates one ClickListener
 * per row. The first rebind after invalidateAll attaches those listeners to topLayout,
 * middleLayout and bottomLayout. Clicks then come back through onClick, which reads viewModel at
 * click time and forwards the clicked view to it. The setters and executeBindings share dirtyFlags
 * under the binding's own lock.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ActionButtonsBinding extends ThreeLayoutBinding implements ClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Only second_layout is looked up by id, into slot 4; slots 0 to 3 are the views whose tags
     * the constructor clears.
     */
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.second_layout, 4);
    }

    private final androidx.constraintlayout.widget.ConstraintLayout constraintLayout;
    private final android.view.View.OnClickListener firstClickListener;
    private final android.view.View.OnClickListener secondClickListener;
    private final android.view.View.OnClickListener thirdClickListener;

    /**
     * Bit 0x1 records a new view model and bit 0x2 a full rebind. The starting value -1L sets
     * every bit until the constructor's invalidateAll overwrites it with 0x2.
     */
    private long dirtyFlags = -1L;

    public ActionButtonsBinding(DataBindingComponent bindingComponent, View root) {
        // The 5 is the size of the slot array, indexes 0 to 4, which the private constructor reads
        // by position.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }

    private ActionButtonsBinding(DataBindingComponent bindings, View root, Object[] os) {
        // Slot 4 goes in as a plain View and slots 1 to 3 as the three RelativeLayout rows. The 0
        // declares no observed fields, which matches onFieldChange always returning false.
        super(bindings, root, 0, (android.view.View) os[4], (android.widget.RelativeLayout) os[1], (android.widget.RelativeLayout) os[2]
                , (android.widget.RelativeLayout) os[3]);
        // initialize components
        this.topLayout.setTag(null);
        this.middleLayout.setTag(null);
        this.bottomLayout.setTag(null);

        this.constraintLayout = (androidx.constraintlayout.widget.ConstraintLayout) os[0];
        this.constraintLayout.setTag(null);
        // Links root to this binding so the binding can be retrieved from the view later.
        setRootTag(root);
        // Source ids as wired in executeBindings: topLayout reports 1, middleLayout 2,
        // bottomLayout 3.
        firstClickListener = new ClickListener(this, 2);
        secondClickListener = new ClickListener(this, 1);
        thirdClickListener = new ClickListener(this, 3);
        // Runs last, so the first rebind finds all three listeners already created.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 37 is the view model id; any other id returns false, and a value of another type throws
        // ClassCastException on the cast.
        if (37 == variableId) {
            setViewModel((au.com.eldeza.android.NonNullClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(au.com.eldeza.android.NonNullClickListener viewModel) {
        // onClick reads this field when a click happens, so the new value takes effect at once;
        // bit 0x1 leads to no work in executeBindings.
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
            // Copying and clearing in one locked step keeps any bit raised during this pass for
            // the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Only a full rebind reattaches listeners. For example, after setViewModel alone the flags
        // are 0x1, 0x1 & 0x2 is 0, and nothing runs.
        if ((dirtyFlags & 0x2L) != 0) {
            this.topLayout.setOnClickListener(this.secondClickListener);
            this.middleLayout.setOnClickListener(this.firstClickListener);
            this.bottomLayout.setOnClickListener(this.thirdClickListener);
        }
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // The three ids are handled alike, and a null view model drops the click; an id outside 1
        // to 3 does nothing.
        switch (sourceId) {
            case 2: {
                // verify non null and set relevant listener click
                au.com.eldeza.android.NonNullClickListener viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != null;
                if (viewModelJavaLangObjectNull) {
                    viewModel.onClick(callbackArg_0);
                }
                break;
            }
            case 1: {
                // verify non null and set relevant listener click
                au.com.eldeza.android.NonNullClickListener viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != null;
                if (viewModelJavaLangObjectNull) {
                    viewModel.onClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                // verify non null and set relevant listener click
                au.com.eldeza.android.NonNullClickListener viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != null;
                if (viewModelJavaLangObjectNull) {
                    viewModel.onClick(callbackArg_0);
                }
                break;
            }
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
            // Assigning rather than ORing drops a pending 0x1, which executeBindings never acts
            // on.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

}
