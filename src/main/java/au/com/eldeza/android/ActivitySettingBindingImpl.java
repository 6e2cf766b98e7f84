/*
 * Builds the settings binding: mapBindings fills twelve slots, seven views go to the
 * ActivitySettingBinding fields, and four more, rClick1 to rClick4, are kept in private fields,
 * since the base class declares none for them. The click listener is the one variable; setting it
 * raises bit 0x1 and schedules a rebind. executeBindings takes and clears the flags under the lock
 * on this, then puts the listener on btnLogout, layoutMap and the four private views.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds the activity setting layout and hands the click listener to its clickable views.
 */
public class ActivitySettingBindingImpl extends ActivitySettingBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 8 to 11 are not passed to the superclass; the constructor reads them into the
        // private rClick fields, so renumbering must change both places.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tLang, 1);
        sViewsWithIds.put(R.id.tCache, 2);
        sViewsWithIds.put(R.id.tMap, 3);
        sViewsWithIds.put(R.id.include, 4);
        sViewsWithIds.put(R.id.tVersion, 5);
        sViewsWithIds.put(R.id.btnLogout, 6);
        sViewsWithIds.put(R.id.layoutMap, 7);
        sViewsWithIds.put(R.id.rClick1, 8);
        sViewsWithIds.put(R.id.rClick2, 9);
        sViewsWithIds.put(R.id.rClick3, 10);
        sViewsWithIds.put(R.id.rClick4, 11);
    }
    private final LinearLayout mboundView0;
    private final View rClick1, rClick2, rClick3, rClick4;
    private long mDirtyFlags = -1;

    public ActivitySettingBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Twelve slots: the root plus eleven mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ActivitySettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (View) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (View) bindings[7]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rClick1 = (View) bindings[8];
        this.rClick2 = (View) bindings[9];
        this.rClick3 = (View) bindings[10];
        this.rClick4 = (View) bindings[11];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Both bits are set, but only 0x1 is tested in executeBindings, so the first pass
            // applies the listener, null unless one was set before it.
            mDirtyFlags = 0x3L;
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
        // Only id 5 is taken; any other id returns false, and a value that is not a
        // View.OnClickListener throws ClassCastException.
        if (5 == variableId) {
            setClickListener((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        // Stored before the flag is raised so the rebind picks up the new listener.
        this.mClickListener = clickListener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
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
            // Clearing in the same locked step means a setter running during this pass raises its
            // bit again instead of being lost.
            mDirtyFlags = 0;
        }
        // Example: setClickListener turns 0 into 0x1, and 0x1 & 0x1 is 1, so all six views receive
        // the listener.
        if ((dirtyFlags & 0x1L) != 0) {
            btnLogout.setOnClickListener(mClickListener);
            layoutMap.setOnClickListener(mClickListener);
            rClick1.setOnClickListener(mClickListener);
            rClick2.setOnClickListener(mClickListener);
            rClick3.setOnClickListener(mClickListener);
            rClick4.setOnClickListener(mClickListener);
        }
    }
}
