/*
 * Binds a layout rooted in a RelativeLayout to a NonNullClickListener model. Clicks on
 * headerLayout and titleText go through two ClickHandler instances with source ids 1 and 2 and
 * reach onClick, which hands the clicked view to the current model. dirtyFlags uses bit 0x1 for a
 * new model and bit 0x2 for a full rebind. executeBindings acts on 0x2 alone and attaches both
 * listeners once per full rebind, while the model is read at click time, so setModel needs no view
 * update.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import au.com.eldeza.android.widget.RefreshLayout;

public class FragmentDistriCollectBindingImpl extends FragmentDistriCollectBinding implements ClickHandler.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Five views are found by id in slots 3 to 7. Slot 0 is the root and slots 1 and 2 are the
     * tag-bound headerLayout and titleText, eight slots in all.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.loading_layout, 3);
        sViewsWithIds.put(R.id.swipeRefresh, 4);
        sViewsWithIds.put(R.id.recycler_list, 5);
        sViewsWithIds.put(R.id.empty_layout, 6);
        sViewsWithIds.put(R.id.error_layout, 7);
    }
    private final RelativeLayout rootLayout;
    private final View.OnClickListener secondClickListener;
    private final View.OnClickListener firstClickListener;
    /**
     * Every bit is set at first, and the constructor's invalidateAll replaces this with 0x2.
     */
    private	long dirtyFlags = -1;
    public FragmentDistriCollectBindingImpl(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 8, sIncludes, sViewsWithIds));
    }
    private FragmentDistriCollectBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // The 0 means no observable fields, which is why onFieldChange has no cases and always
        // returns false.
        super(component, view, 0
            ,(LinearLayout) bindings[1]
            ,(LinearLayout) bindings[6]
            ,(ImageView) bindings[7]
            ,(View) bindings[3]
            ,(RefreshLayout) bindings[4]
            ,(RecyclerView) bindings[5]
            ,(TextView) bindings[2]
            );
        this.headerLayout.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        setRootTag(view);
        // Id 1 belongs to headerLayout and id 2 to titleText, as wired in executeBindings.
        firstClickListener = new ClickHandler(this, 1);
        secondClickListener = new ClickHandler(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 37 is the model. Any other id returns false and changes nothing.
        if (37 == variableId) {
            setModel((NonNullClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(NonNullClickListener Model) {
        // Bit 0x1 is not checked by executeBindings, so the rebind this requests leaves the views
        // as they are.
        this.model = Model;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock means a setter running meanwhile starts a
        // fresh pending bit instead of being cleared unseen.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.headerLayout.setOnClickListener(firstClickListener);
            this.titleText.setOnClickListener(secondClickListener);
        }
    }
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Both source ids act the same, forwarding the clicked view to the model. A null model
        // drops the click.
        switch(sourceId) {
            case 1: {
                boolean modelJavaLangObjectNull = model != null;
                if (modelJavaLangObjectNull) {

                    model.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                boolean modelJavaLangObjectNull = model != null;
                if (modelJavaLangObjectNull) {

                    model.onClick(callbackArg_0);
                }
                break;
            }
        }
    }

}
