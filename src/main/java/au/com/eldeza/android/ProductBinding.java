/*
 * Handles clicks for a product screen built on a ConstraintLayout root with 21 mapped views, where
 * a NonNullClickListener presenter is the only bound variable. Fourteen views get a ClickListener
 * callback, each created with this object as handler and an id from 1 to 14, which onClick
 * switches on before handing the clicked view to the presenter. The callbacks are attached on the
 * full-rebind pass that the constructor requests through invalidateAll. The presenter is only read
 * when a click arrives, so setting it never updates a view.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import au.com.eldeza.android.widget.RectImageView;

public class ProductBinding extends BaseProductBinding implements ClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // These six views are found by view id and stored at indexes 15 to 20 of the bindings
        // array. Index 0 is the root, and indexes 1 to 14 are filled from layout tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.amount_desc, 15);
        sViewsWithIds.put(R.id.amount_std_f, 16);
        sViewsWithIds.put(R.id.amount_std, 17);
        sViewsWithIds.put(R.id.amount_std_per, 18);
        sViewsWithIds.put(R.id.amount_addition_container, 19);
        sViewsWithIds.put(R.id.amount_pre_container, 20);
    }
    /**
     * Bit 0x1 records a presenter change and 0x2 a full rebind. The constructor's invalidateAll
     * overwrites the -1 start value with 0x2.
     */
    private long mDirtyFlags = -1L;
    private final ConstraintLayout rootLayout;
    /**
     * Fourteen callbacks, one per id from 1 to 14, created once and reused by every full rebind.
     * Their declaration order differs from their ids.
     */
    private final View.OnClickListener clickCallback13;
    private final View.OnClickListener clickCallback11;
    private final View.OnClickListener clickCallback9;
    private final View.OnClickListener clickCallback7;
    private final View.OnClickListener clickCallback5;
    private final View.OnClickListener clickCallback3;
    private final View.OnClickListener clickCallback1;
    private final View.OnClickListener clickCallback12;
    private final View.OnClickListener clickCallback10;
    private final View.OnClickListener clickCallback8;
    private final View.OnClickListener clickCallback6;
    private final View.OnClickListener clickCallback4;
    private final View.OnClickListener clickCallback2;
    private final View.OnClickListener clickCallback14;

    public ProductBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 21 is the array length needed for the highest index, 20.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ProductBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Twenty views go to the base class positionally, so this order must follow the base
        // constructor's parameter list. The root is kept separately as rootLayout.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[20]
            , (TextView) bindings[19]
            , (LinearLayout) bindings[1]
            , (RectImageView) bindings[2]
            , (ImageView) bindings[4]
            , (ImageView) bindings[3]
            , (LinearLayout) bindings[6]
            , (RelativeLayout) bindings[10]
            , (RelativeLayout) bindings[12]
            , (LinearLayout) bindings[14]
            , (LinearLayout) bindings[13]
            , (RelativeLayout) bindings[9]
            , (RelativeLayout) bindings[11]
            , (RelativeLayout) bindings[7]
            , (RelativeLayout) bindings[8]
            , (TextView) bindings[17]
            , (TextView) bindings[16]
            , (TextView) bindings[15]
            , (TextView) bindings[18]
            , (LinearLayout) bindings[5]
            );
        // Each clickable view and the root has its tag cleared after capture.
        this.boundLayout1.setTag(null);
        this.iv.setTag(null);
        this.languageImage.setTag(null);
        this.boundImage3.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.boundLayout6.setTag(null);
        this.boundLayout10.setTag(null);
        this.rClickVideo.setTag(null);
        this.boundLayout14.setTag(null);
        this.boundLayout13.setTag(null);
        this.boundLayout9.setTag(null);
        this.boundLayout11.setTag(null);
        this.rVip.setTag(null);
        this.boundLayout8.setTag(null);
        this.boundLayout5.setTag(null);
        setRootTag(root);
        this.clickCallback13 = new ClickListener(this, 13);
        this.clickCallback11 = new ClickListener(this, 11);
        this.clickCallback9 = new ClickListener(this, 9);
        this.clickCallback7 = new ClickListener(this, 7);
        this.clickCallback5 = new ClickListener(this, 5);
        this.clickCallback3 = new ClickListener(this, 3);
        this.clickCallback1 = new ClickListener(this, 1);
        this.clickCallback12 = new ClickListener(this, 12);
        this.clickCallback10 = new ClickListener(this, 10);
        this.clickCallback8 = new ClickListener(this, 8);
        this.clickCallback6 = new ClickListener(this, 6);
        this.clickCallback4 = new ClickListener(this, 4);
        this.clickCallback2 = new ClickListener(this, 2);
        this.clickCallback14 = new ClickListener(this, 14);
        // Requests the first pass, which attaches all fourteen click listeners even if
        // setPresenter is never called.
        invalidateAll();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 37 selects the presenter. Other ids return false so the caller can see the value was
        // not consumed, and a value of the wrong type throws ClassCastException.
        if (37 == variableId) {
            setPresenter((NonNullClickListener) variable);
        } else
        {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only bit 0x1 is set, and executeBindings ignores it: flags of 0x1 give 0x1 & 0x2 = 0, so the
     * pass changes nothing. The next click picks up the new presenter because onClick reads the
     * field at that moment.
     */
    @Override
    public void setPresenter(NonNullClickListener Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports true from a setter or invalidateAll until executeBindings has taken the flags,
        // including after a presenter change whose pass does no work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment discards a pending presenter bit. This costs nothing, because
                // that bit never causes any view work.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags inside the lock means a setter running during the pass
            // leaves new bits for a later pass rather than losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only a full rebind reattaches the listeners. The pairing is fixed here: for example,
        // rVip gets callback 7 and rClickVideo gets callback 12.
        if ((dirtyFlags & 0x2L) != 0) {
                this.boundLayout1.setOnClickListener(this.clickCallback1);
                this.iv.setOnClickListener(this.clickCallback2);
                this.languageImage.setOnClickListener(this.clickCallback4);
                this.boundImage3.setOnClickListener(this.clickCallback3);
                this.boundLayout6.setOnClickListener(this.clickCallback6);
                this.boundLayout10.setOnClickListener(this.clickCallback10);
                this.rClickVideo.setOnClickListener(this.clickCallback12);
                this.boundLayout14.setOnClickListener(this.clickCallback14);
                this.boundLayout13.setOnClickListener(this.clickCallback13);
                this.boundLayout9.setOnClickListener(this.clickCallback9);
                this.boundLayout11.setOnClickListener(this.clickCallback11);
                this.rVip.setOnClickListener(this.clickCallback7);
                this.boundLayout8.setOnClickListener(this.clickCallback8);
                this.boundLayout5.setOnClickListener(this.clickCallback5);
        }
    }

    // every clickable view forwards its click to the presenter
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // The case is chosen by the id given to the ClickListener at construction. Ids other than
        // 1 to 14 fall through to default and do nothing.
        switch(sourceId) {
            case 1: {
                // Id 1 arrives from boundLayout1. The local copy keeps the null check and the call
                // on the same object even if another thread replaces the presenter.
                NonNullClickListener Presenter = presenter;
                // presenter != null
                boolean PresenterJavaLangObjectNull = false;
                PresenterJavaLangObjectNull = (Presenter) != (null);
                if (PresenterJavaLangObjectNull) {
                    Presenter.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // Id 2 arrives from iv; without a presenter the click is ignored.
                NonNullClickListener Presenter = presenter;
                // presenter != null
                boolean PresenterJavaLangObjectNull = false;
                PresenterJavaLangObjectNull = (Presenter) != (null);
                if (PresenterJavaLangObjectNull) {
                    Presenter.onClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                // Id 3 arrives from boundImage3.
                NonNullClickListener Presenter = presenter;
                // presenter != null
                boolean PresenterJavaLangObjectNull = false;
                PresenterJavaLangObjectNull = (Presenter) != (null);
                if (PresenterJavaLangObjectNull) {
                    Presenter.onClick(callbackArg_0);
                }
                break;
            }
            case 4: {
                // Id 4 arrives from languageImage.
                NonNullClickListener Presenter = presenter;
                // presenter != null
                boolean PresenterJavaLangObjectNull = false;
                PresenterJavaLangObjectNull = (Presenter) != (null);
                if (PresenterJavaLangObjectNull) {
                    Presenter.onClick(callbackArg_0);
                }
                break;
            }
            case 5: {
                // Id 5 arrives from boundLayout5.
                NonNullClickListener Presenter = presenter;
                // presenter != null
                boolean PresenterJavaLangObjectNull = false;
                PresenterJavaLangObjectNull = (Presenter) != (null);
                if (PresenterJavaLangObjectNull) {
                    Presenter.onClick(callbackArg_0);
                }
                break;
            }
            case 6: {
                // Id 6 arrives from boundLayout6.
                NonNullClickListener Presenter = presenter;
                // presenter != null
                boolean PresenterJavaLangObjectNull = false;
                PresenterJavaLangObjectNull = (Presenter) != (null);
                if (PresenterJavaLangObjectNull) {
                    Presenter.onClick(callbackArg_0);
                }
                break;
            }
            case 7: {
                // Id 7 arrives from rVip.
                NonNullClickListener Presenter = presenter;
                // presenter != null
                boolean PresenterJavaLangObjectNull = false;
                PresenterJavaLangObjectNull = (Presenter) != (null);
                if (PresenterJavaLangObjectNull) {
                    Presenter.onClick(callbackArg_0);
                }
                break;
            }
            case 8: {
                // Id 8 arrives from boundLayout8.
                NonNullClickListener Presenter = presenter;
                // presenter != null
                boolean PresenterJavaLangObjectNull = false;
                PresenterJavaLangObjectNull = (Presenter) != (null);
                if (PresenterJavaLangObjectNull) {
                    Presenter.onClick(callbackArg_0);
                }
                break;
            }
            case 9: {
                // Id 9 arrives from boundLayout9.
                NonNullClickListener Presenter = presenter;
                // presenter != null
                boolean PresenterJavaLangObjectNull = false;
                PresenterJavaLangObjectNull = (Presenter) != (null);
                if (PresenterJavaLangObjectNull) {
                    Presenter.onClick(callbackArg_0);
                }
                break;
            }
            case 10: {
                // Id 10 arrives from boundLayout10.
                NonNullClickListener Presenter = presenter;
                // presenter != null
                boolean PresenterJavaLangObjectNull = false;
                PresenterJavaLangObjectNull = (Presenter) != (null);
                if (PresenterJavaLangObjectNull) {
                    Presenter.onClick(callbackArg_0);
                }
                break;
            }
            case 11: {
                // Id 11 arrives from boundLayout11.
                NonNullClickListener Presenter = presenter;
                // presenter != null
                boolean PresenterJavaLangObjectNull = false;
                PresenterJavaLangObjectNull = (Presenter) != (null);
                if (PresenterJavaLangObjectNull) {
                    Presenter.onClick(callbackArg_0);
                }
                break;
            }
            case 12: {
                // Id 12 arrives from rClickVideo.
                NonNullClickListener Presenter = presenter;
                // presenter != null
                boolean PresenterJavaLangObjectNull = false;
                PresenterJavaLangObjectNull = (Presenter) != (null);
                if (PresenterJavaLangObjectNull) {
                    Presenter.onClick(callbackArg_0);
                }
                break;
            }
            case 13: {
                // Id 13 arrives from boundLayout13.
                NonNullClickListener Presenter = presenter;
                // presenter != null
                boolean PresenterJavaLangObjectNull = false;
                PresenterJavaLangObjectNull = (Presenter) != (null);
                if (PresenterJavaLangObjectNull) {
                    Presenter.onClick(callbackArg_0);
                }
                break;
            }
            case 14: {
                // Id 14 arrives from boundLayout14, the last id created in the constructor.
                NonNullClickListener Presenter = presenter;
                // presenter != null
                boolean PresenterJavaLangObjectNull = false;
                PresenterJavaLangObjectNull = (Presenter) != (null);
                if (PresenterJavaLangObjectNull) {
                    Presenter.onClick(callbackArg_0);
                }
                break;
            }
            // Unknown ids leave the click unhandled.
            default:
                break;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base is given 0 observable fields, so there is no field whose change could be
        // handled here.
        return false;
    }
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
    flag mapping end*/
}
