/*
 * Binds the personal-info screen, whose one variable is a click listener shared by the email row
 * and four clickable rows. Eleven ids map to slots 1 to 11. Slots 1 to 7 go to fields of
 * ActivityPersonalInfoBinding, and slots 8 to 11 are kept here in rows. setVariable or
 * setClickListener stores the listener and sets dirty bit 0x1, and the next executeBindings
 * attaches it to layoutEmail and to each row. The views pick up a new listener only when that pass
 * runs.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds the activity person info layout and hands the click listener to its clickable views.
 */
public class ActivityPersonInfoBinding extends ActivityPersonalInfoBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include, 1);
        sViewsWithIds.put(R.id.imgSelect, 2);
        sViewsWithIds.put(R.id.tName, 3);
        sViewsWithIds.put(R.id.tEmail, 4);
        sViewsWithIds.put(R.id.ivAvatar, 5);
        sViewsWithIds.put(R.id.tPhone, 6);
        sViewsWithIds.put(R.id.layoutEmail, 7);
        sViewsWithIds.put(R.id.rClick1, 8);
        sViewsWithIds.put(R.id.rClick2, 9);
        sViewsWithIds.put(R.id.rClick3, 10);
        sViewsWithIds.put(R.id.rClick4, 11);
    }
    private final LinearLayout mboundView0;
    /**
     * The four rClick views in slot order 8 to 11; they are held here and not in the superclass.
     */
    private final View[] rows;
    private long mDirtyFlags = -1;

    public ActivityPersonInfoBinding(DataBindingComponent bindingComponent, View root) {
        // 12 slots: the root in slot 0 plus the eleven id'd views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ActivityPersonInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (View) bindings[1]
                , (au.com.eldeza.android.widget.ImgSelectLayout) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (ImageView) bindings[5]
                , (au.com.eldeza.android.widget.PwdTextView) bindings[6]
                , (View) bindings[7]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rows = new View[]{(View) bindings[8], (View) bindings[9], (View) bindings[10], (View) bindings[11]};
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the listener bit and 0x2 marks a full rebind. executeBindings tests only 0x1,
            // which this value includes, so a full invalidation reattaches the listener.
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
        // 5 is the id this binding treats as the click listener; any other id returns false, so
        // the caller knows it was not applied.
        if (5 == variableId) {
            setClickListener((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        // The field is written before the flag is set, so the pass requested below reads the new
        // listener.
        this.mClickListener = clickListener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells registered property-change callbacks that variable 5 changed.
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
            // The flags are copied and cleared under the lock, so a setter that runs during this
            // pass sets its bit again for a later pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // A null listener removes click handling from these five views.
            layoutEmail.setOnClickListener(mClickListener);
            for (View row : rows) row.setOnClickListener(mClickListener);
        }
    }
}
