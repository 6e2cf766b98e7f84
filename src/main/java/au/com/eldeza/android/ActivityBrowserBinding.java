/*
 * Binds a browser screen layout directly on ViewDataBinding, with no variables. mapBindings fills
 * a four-slot array with the root LinearLayout in slot 0 and a WebView, a plain View and a
 * ProgressBar in slots 1 to 3. The private constructor copies those slots into the public final
 * fields. The dirty flag only tracks whether a rebind is pending, since executeBindings has
 * nothing to write.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds the activity browser layout.
 */
public class ActivityBrowserBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The slot numbers here must match the casts in the private constructor; slot 0 is kept
        // for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.browser, 1);
        sViewsWithIds.put(R.id.include11, 2);
        sViewsWithIds.put(R.id.progressBar, 3);
    }

    /**
     * Set once from bindings slots 1 to 3, in the order given in sViewsWithIds.
     */
    public final WebView browser;
    public final View include11;
    public final ProgressBar progressBar;
    private final LinearLayout mboundView0;
    /**
     * Starts as -1, with every bit set, so a pending rebind is reported from construction until
     * the first executeBindings clears it.
     */
    private long mDirtyFlags = -1;

    public ActivityBrowserBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityBrowserBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because no observable fields are tracked, so onFieldChange is
        // never asked to react.
        super(bindingComponent, root, 0);
        this.browser = (WebView) bindings[1];
        this.include11 = (View) bindings[2];
        this.progressBar = (ProgressBar) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The layout tag has served mapBindings, so it is cleared before setRootTag stores this
        // binding on the root.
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
        // Refuses every variable id, because the layout declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the only work, so hasPendingBindings turns false after one pass.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
