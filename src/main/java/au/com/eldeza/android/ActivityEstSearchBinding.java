/*
 * Finds the search layout's five id'd views (an EditText, three RecyclerViews and a CheckBox) and
 * passes them to EstSearchBinding. A NonNullClickListener set through setHandler or setVariable
 * with id 5 is only stored in mHandler; nothing marks it dirty or requests a rebind. The single
 * dirty bit comes from invalidateAll, and executeBindings clears it without touching any view.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binds the real-estate search screen.
 */
public class ActivityEstSearchBinding extends EstSearchBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Ids 1 to 5 must follow the constructor's cast order: the EditText first, then the three
        // RecyclerViews, then the CheckBox.
        sViewsWithIds.put(R.id.estSearch, 1);
        sViewsWithIds.put(R.id.recyclerHas, 2);
        sViewsWithIds.put(R.id.recyclerCur, 3);
        sViewsWithIds.put(R.id.recyclerFind, 4);
        sViewsWithIds.put(R.id.btnRound, 5);
    }
    private long mDirtyFlags = -1;

    public ActivityEstSearchBinding(DataBindingComponent bindingComponent, View root) {
        // 6 slots: the root plus five views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ActivityEstSearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (EditText) bindings[1]
            , (RecyclerView) bindings[2]
            , (RecyclerView) bindings[3]
            , (RecyclerView) bindings[4]
            , (CheckBox) bindings[5]);
        ((View) bindings[0]).setTag(null);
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
        if (5 == variableId) {
            setHandler((NonNullClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setHandler(NonNullClickListener handler) {
        // Stores only; this call does not affect hasPendingBindings.
        this.mHandler = handler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the flag, so hasPendingBindings reports false until invalidateAll runs again.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
