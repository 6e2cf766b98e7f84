/*
 * Maps a three-slot layout into typed fields: mapBindings fills slot 0 with the root LinearLayout
 * and slots 1 and 2 from the id table, and the private constructor casts them. The layout has no
 * variables, so binding work is only dirty-flag bookkeeping: invalidateAll sets the flag and
 * requests a rebind, and executeBindings clears it.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds the About page's layout: its title bar and the page's web view.
 */
public class FragmentAboutInfoBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include, 1);
        sViewsWithIds.put(R.id.browser, 2);
    }

    public final View include;
    public final WebView browser;

    /**
     * The root view, kept privately. Its tag is cleared in the constructor before the binding
     * attaches itself to the root.
     */
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;

    public FragmentAboutInfoBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentAboutInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.include = (View) bindings[1];
        this.browser = (WebView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only resets the flag; no view is written.
            mDirtyFlags = 0;
        }
    }
}
