/*
 * Binds a layout whose root is a FrameLayout to a NonNullClickListener model. A click on
 * indicatorContainer goes through a ClickHandler back to onClick, which passes the clicked view to
 * whatever model is set at that moment. dirtyFlags uses bit 0x1 for a new model and bit 0x2 for a
 * full rebind. executeBindings reads and clears it under the same lock the setters use and acts on
 * bit 0x2 alone, so the listener is attached once per full rebind and setModel needs no view
 * update.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import au.com.eldeza.android.widget.banner.SeBanner;

public class BannerPageBinding extends BannerBinding implements ClickHandler.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps three view ids to their slots in the bindings array. Slot 0 is the root and slot 1 is
     * the tag-bound indicatorContainer, which gives the five slots passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ad_banner, 2);
        sViewsWithIds.put(R.id.mRecycler, 3);
        sViewsWithIds.put(R.id.banner_title, 4);
    }
    private final FrameLayout rootLayout;
    private final View.OnClickListener clickListener;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x2 before
     * any binding runs.
     */
    private	long dirtyFlags = -1;
    public BannerPageBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 5, sIncludes, sViewsWithIds));
    }
    private BannerPageBinding(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0
            ,(SeBanner) bindings[2]
            ,(RecyclerView) bindings[3]
            ,(LinearLayout) bindings[1]
            ,(TextView) bindings[4]
            );
        this.indicatorContainer.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        clickListener = new ClickHandler(this, 1);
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
        // 37 is the variable id this binding takes for the model. Any other id returns false so
        // the caller knows it was not consumed.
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
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.indicatorContainer.setOnClickListener(clickListener);
        }
    }
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // The model is read at click time, so a null model drops the click and a model set later
        // takes effect without rebinding.
        boolean modelJavaLangObjectNull = model != null;
        if (modelJavaLangObjectNull) {

            model.onClick(callbackArg_0);
        }
    }

}
