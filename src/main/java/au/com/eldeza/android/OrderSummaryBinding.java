/*
 * Handles clicks for a screen built on a ConstraintLayout root with 41 mapped views, whose only
 * bound variable is a NonNullClickListener presenter. Ten views receive ClickListener callbacks,
 * each built with this object as handler and its own id from 1 to 10, which onClick switches on
 * before handing the clicked view to the presenter. The callbacks are attached once, on the
 * full-rebind pass that the constructor schedules through invalidateAll. The presenter is read at
 * click time, so replacing it needs no view update.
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
import androidx.recyclerview.widget.RecyclerView;

public class OrderSummaryBinding extends BaseBinding implements ClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // These views are looked up by view id rather than by layout tag, each stored at the given
        // index of the bindings array. They fill indexes 11 to 40, leaving 0 to 10 for the root
        // and the tagged views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.price_container, 11);
        sViewsWithIds.put(R.id.user_address_layout, 12);
        sViewsWithIds.put(R.id.user_address_button, 13);
        sViewsWithIds.put(R.id.user_address_change, 14);
        sViewsWithIds.put(R.id.user_address_container, 15);
        sViewsWithIds.put(R.id.user_address_header, 16);
        sViewsWithIds.put(R.id.user_address_items, 17);
        sViewsWithIds.put(R.id.user_address_text, 18);
        sViewsWithIds.put(R.id.user_address_title, 19);
        sViewsWithIds.put(R.id.user_address_title_edit, 20);
        sViewsWithIds.put(R.id.user_card_items, 21);
        sViewsWithIds.put(R.id.user_card_container, 22);
        sViewsWithIds.put(R.id.user_card_text, 23);
        sViewsWithIds.put(R.id.button_area, 24);
        sViewsWithIds.put(R.id.button_back, 25);
        sViewsWithIds.put(R.id.back_button_frame, 26);
        sViewsWithIds.put(R.id.button_next, 27);
        sViewsWithIds.put(R.id.next_button_frame, 28);
        sViewsWithIds.put(R.id.button_back_text, 29);
        sViewsWithIds.put(R.id.button_next_text, 30);
        sViewsWithIds.put(R.id.delivery_address_text, 31);
        sViewsWithIds.put(R.id.user_bank_text, 32);
        sViewsWithIds.put(R.id.order_layout, 33);
        sViewsWithIds.put(R.id.product_list, 34);
        sViewsWithIds.put(R.id.reg_payment_text, 35);
        sViewsWithIds.put(R.id.title_layout, 36);
        sViewsWithIds.put(R.id.title_address, 37);
        sViewsWithIds.put(R.id.title_image, 38);
        sViewsWithIds.put(R.id.infoLayout, 39);
        sViewsWithIds.put(R.id.odersn, 40);
    }
    /**
     * Bit 0x1 marks a presenter change and 0x2 a full rebind. The -1 start value is replaced by
     * 0x2 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;
    private final ConstraintLayout rootLayout;
    /**
     * Each callback is a ClickListener with its own id from 1 to 10, created once in the
     * constructor and reattached by every full rebind. The field order does not follow the ids.
     */
    private final View.OnClickListener clickCallback5;
    private final View.OnClickListener clickCallback8;
    private final View.OnClickListener clickCallback6;
    private final View.OnClickListener clickCallback1;
    private final View.OnClickListener clickCallback9;
    private final View.OnClickListener clickCallback7;
    private final View.OnClickListener clickCallback3;
    private final View.OnClickListener clickCallback2;
    private final View.OnClickListener clickCallback10;
    private final View.OnClickListener clickCallback4;

    public OrderSummaryBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 41 is the length of the bindings array: the highest index used, 40, plus one.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
    }
    private OrderSummaryBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class receives forty views from the array, and the root is kept here. The
        // arguments are matched by position, so their order must follow the base constructor's
        // parameters.
        super(bindingComponent, root, 0
            , (TextView) bindings[29]
            , (ImageView) bindings[27]
            , (LinearLayout) bindings[25]
            , (TextView) bindings[28]
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[39]
            , (ImageView) bindings[1]
            , (ImageView) bindings[14]
            , (ImageView) bindings[2]
            , (ImageView) bindings[8]
            , (RelativeLayout) bindings[26]
            , (LinearLayout) bindings[21]
            , (LinearLayout) bindings[24]
            , (TextView) bindings[40]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            , (TextView) bindings[9]
            , (LinearLayout) bindings[17]
            , (TextView) bindings[37]
            , (TextView) bindings[38]
            , (LinearLayout) bindings[10]
            , (RecyclerView) bindings[30]
            , (TextView) bindings[19]
            , (LinearLayout) bindings[18]
            , (TextView) bindings[20]
            , (TextView) bindings[3]
            , (RelativeLayout) bindings[13]
            , (TextView) bindings[31]
            , (TextView) bindings[32]
            , (TextView) bindings[34]
            , (TextView) bindings[33]
            , (TextView) bindings[36]
            , (TextView) bindings[23]
            , (TextView) bindings[22]
            , (TextView) bindings[35]
            , (TextView) bindings[15]
            , (TextView) bindings[16]
            , (TextView) bindings[12]
            );
        // Tags are cleared on the clickable views and on the root once they have been captured.
        this.boundImage1.setTag(null);
        this.boundImage2.setTag(null);
        this.boundImage8.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.boundText4.setTag(null);
        this.boundText5.setTag(null);
        this.boundText7.setTag(null);
        this.boundText6.setTag(null);
        this.boundText9.setTag(null);
        this.boundLayout10.setTag(null);
        this.boundText3.setTag(null);
        setRootTag(root);
        this.clickCallback5 = new ClickListener(this, 5);
        this.clickCallback8 = new ClickListener(this, 8);
        this.clickCallback6 = new ClickListener(this, 6);
        this.clickCallback1 = new ClickListener(this, 1);
        this.clickCallback9 = new ClickListener(this, 9);
        this.clickCallback7 = new ClickListener(this, 7);
        this.clickCallback3 = new ClickListener(this, 3);
        this.clickCallback2 = new ClickListener(this, 2);
        this.clickCallback10 = new ClickListener(this, 10);
        this.clickCallback4 = new ClickListener(this, 4);
        // Schedules the first pass; without it the ten click listeners would stay unattached until
        // something else invalidated the binding.
        invalidateAll();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 37 is the presenter. Any other id returns false so the caller knows the
        // value was not taken, and a value of another type throws ClassCastException at the cast.
        if (37 == variableId) {
            setPresenter((NonNullClickListener) variable);
        } else
        {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The 0x1 bit set here matches no branch in executeBindings (0x1 & 0x2 = 0), so no view is
     * touched. The new presenter takes effect at the next click, because onClick reads the field
     * then.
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
        // True from any setter or invalidateAll until executeBindings takes the flags. A presenter
        // change alone makes this true, even though the pass it triggers does nothing.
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
                // This assigns rather than ORs, so a pending presenter bit is dropped; that bit
                // triggers no work, so nothing is lost.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy then zero under the lock, so a setter that runs during the pass sets new bits
            // and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs only on a full rebind, for example with flags 0x2 or 0x3, and sets the same ten
        // callback objects each time.
        if ((dirtyFlags & 0x2L) != 0) {
                this.boundImage1.setOnClickListener(this.clickCallback1);
                this.boundImage2.setOnClickListener(this.clickCallback2);
                this.boundImage8.setOnClickListener(this.clickCallback8);
                this.boundText4.setOnClickListener(this.clickCallback4);
                this.boundText5.setOnClickListener(this.clickCallback5);
                this.boundText7.setOnClickListener(this.clickCallback7);
                this.boundText6.setOnClickListener(this.clickCallback6);
                this.boundText9.setOnClickListener(this.clickCallback9);
                this.boundLayout10.setOnClickListener(this.clickCallback10);
                this.boundText3.setOnClickListener(this.clickCallback3);
        }
    }

    // every clickable view forwards its click to the presenter
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // sourceId is the id each ClickListener was built with. An id outside 1 to 10 reaches
        // default and the click is ignored.
        switch(sourceId) {
            case 1: {
                // Id 1 comes from the callback set on boundImage1. Copying the field to a local
                // stops a presenter swapped on another thread from turning null between the check
                // and the call.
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
                // Id 2 comes from boundImage2's callback; with no presenter set the click is
                // dropped without error.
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
                // Id 3 is the callback on boundText3.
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
                // Id 4 is the callback on boundText4.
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
                // Id 5 is the callback on boundText5.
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
                // Id 6 is the callback on boundText6; dispatch follows the id alone, not the order
                // in which the callbacks were created.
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
                // Id 7 is the callback on boundText7.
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
                // Id 8 is the callback on boundImage8.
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
                // Id 9 is the callback on boundText9.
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
                // Id 10 is the callback on boundLayout10, the one layout among the ten clickable
                // views.
                NonNullClickListener Presenter = presenter;
                // presenter != null
                boolean PresenterJavaLangObjectNull = false;
                PresenterJavaLangObjectNull = (Presenter) != (null);
                if (PresenterJavaLangObjectNull) {
                    Presenter.onClick(callbackArg_0);
                }
                break;
            }
            // Any other id leaves the click unhandled.
            default:
                break;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the base gets a count of 0), so no field change is
        // ever handled.
        return false;
    }
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
    flag mapping end*/
}
