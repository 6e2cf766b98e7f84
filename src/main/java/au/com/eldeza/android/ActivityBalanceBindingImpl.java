/*
 * Maps the seven id'd views of the balance layout into ActivityBalanceBinding and binds its one
 * variable, the view model. Calling setViewModel, or setVariable with id 37, stores it, sets dirty
 * bit 0x1 and schedules a rebind. executeBindings then makes the view model the click listener of
 * outBill, charge and iv_Back when it implements View.OnClickListener. The wallet, currency and
 * bill text views are not written here.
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
 * Binds the activity balance layout.
 */
public class ActivityBalanceBindingImpl extends ActivityBalanceBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include, 1);
        sViewsWithIds.put(R.id.tWalletNum, 2);
        sViewsWithIds.put(R.id.tCurrency, 3);
        sViewsWithIds.put(R.id.tOutBill, 4);
        sViewsWithIds.put(R.id.outBill, 5);
        sViewsWithIds.put(R.id.charge, 6);
        sViewsWithIds.put(R.id.iv_Back, 7);
    }
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;

    public ActivityBalanceBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Eight slots: the root at 0 and the seven ids at 1 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ActivityBalanceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (View) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (LinearLayout) bindings[5]
                , (View) bindings[6]
                , (ImageView) bindings[7]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x3 contains the view-model bit, so the first pass sets the three views' listener
            // even before a view model is given; with none, that listener is null.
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
        // 37 is the only id this binding accepts; any other returns false.
        if (37 == variableId) {
            setViewModel(variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(Object viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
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
        long dirtyFlags;
        synchronized (this) {
            // Copying and zeroing in one locked step lets a set made during the pass mark 0x1
            // again for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // the layout's clickable views call the screen set as viewModel (its onClick)
        if ((dirtyFlags & 0x1L) != 0) {
            // Example: a view model that is not a View.OnClickListener, such as a plain object,
            // yields null, which removes any click listener the three views had.
            View.OnClickListener listener = mViewModel instanceof View.OnClickListener ? (View.OnClickListener) mViewModel : null;
            this.outBill.setOnClickListener(listener);
            this.charge.setOnClickListener(listener);
            this.iv_Back.setOnClickListener(listener);
        }
    }
}
