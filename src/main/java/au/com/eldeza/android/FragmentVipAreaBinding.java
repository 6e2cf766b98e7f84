/*
 * Concrete binding built on VipLevelBinding for a screen with an included view, several text
 * fields, an icon, a progress bar and a list. mapBindings fills eleven slots: the root at 0 and
 * ten id-mapped views at 1 to 10. The private constructor hands these to the superclass in slot
 * order, then tags the root and invalidates. setPresenter, called directly or through setVariable
 * with id 5, only stores the listener in mPresenter. It sets no dirty bit and requests no rebind,
 * and executeBindings writes nothing to views, so any use of the presenter lies with code that
 * reads mPresenter.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds layout/fragment_vip_area.
 */
public class FragmentVipAreaBinding extends VipLevelBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include, 1);
        sViewsWithIds.put(R.id.level, 2);
        sViewsWithIds.put(R.id.levelDate, 3);
        sViewsWithIds.put(R.id.point, 4);
        sViewsWithIds.put(R.id.tipInfo, 5);
        sViewsWithIds.put(R.id.gradeIcon, 6);
        sViewsWithIds.put(R.id.pStart, 7);
        sViewsWithIds.put(R.id.pNext, 8);
        sViewsWithIds.put(R.id.progressBar, 9);
        sViewsWithIds.put(R.id.recycler, 10);
    }
    private final LinearLayout mboundView0;
    /**
     * Starts with every bit set, so hasPendingBindings is true from construction on.
     */
    private long mDirtyFlags = -1;

    public FragmentVipAreaBinding(DataBindingComponent bindingComponent, View root) {
        // Eleven slots: the root slot plus ten ids. Adding an id to sViewsWithIds means raising
        // this count to match.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private FragmentVipAreaBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must follow VipLevelBinding's constructor. Six slots are cast to
        // TextView, so swapping two of them compiles but wires the wrong view.
        super(bindingComponent, root, 0
                , (View) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (ImageView) bindings[6]
                , (TextView) bindings[7]
                , (TextView) bindings[8]
                , (ProgressBar) bindings[9]
                , (RecyclerView) bindings[10]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit, set only here. The presenter setter does not touch it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 5 is the only one accepted. A value that is not a NonNullClickListener
        // throws ClassCastException in the cast.
        if (5 == variableId) {
            setPresenter((NonNullClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setPresenter(NonNullClickListener presenter) {
        // No rebind is scheduled. The value is simply held for whatever reads mPresenter later.
        this.mPresenter = presenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flag is the whole rebind, ending the pending state.
            mDirtyFlags = 0;
        }
    }
}
