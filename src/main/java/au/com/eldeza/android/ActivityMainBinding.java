/*
 * Maps the main activity layout's views to fields and carries no binding variables. The id table
 * assigns slots 1–17. The public constructor has mapBindings fill an 18-slot array, and the
 * private one casts each slot into its field, with slot 0 as the root LinearLayout. setVariable
 * accepts nothing and there are no observed fields, so executeBindings only clears the dirty
 * flags, which makes hasPendingBindings return false after the first pass.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

/**
 * Binds the activity main layout.
 */
public class ActivityMainBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table read by mapBindings. Each number must match the index the private
     * constructor casts for that field.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.orderRecycler, 1);
        sViewsWithIds.put(R.id.msg_app_adv, 2);
        sViewsWithIds.put(R.id.ivMsgClose, 3);
        sViewsWithIds.put(R.id.msg_btn, 4);
        sViewsWithIds.put(R.id.msg_title, 5);
        sViewsWithIds.put(R.id.msg_des, 6);
        sViewsWithIds.put(R.id.rlMsgContent, 7);
        sViewsWithIds.put(R.id.iv_msg, 8);
        sViewsWithIds.put(R.id.actionLayout, 9);
        sViewsWithIds.put(R.id.orderStatusContentLayout, 10);
        sViewsWithIds.put(R.id.iv, 11);
        sViewsWithIds.put(R.id.ivClose, 12);
        sViewsWithIds.put(R.id.ivQuestion, 13);
        sViewsWithIds.put(R.id.container, 14);
        sViewsWithIds.put(R.id.mNavigation, 15);
        sViewsWithIds.put(R.id.iconLayout, 16);
        sViewsWithIds.put(R.id.orderStatusLayout, 17);
    }

    public final RecyclerView orderRecycler;
    public final RelativeLayout msgAppAdv;
    public final ImageView ivMsgClose;
    public final TextView msgBtn;
    public final TextView msgTitle;
    public final TextView msgDes;
    public final RelativeLayout rlMsgContent;
    public final ImageView ivMsg;
    public final LinearLayout actionLayout;
    public final LinearLayout orderStatusContentLayout;
    public final ImageView iv;
    public final ImageView ivClose;
    public final ImageView ivQuestion;
    public final ViewPager container;
    public final LinearLayout mNavigation;
    public final LinearLayout iconLayout;
    public final LinearLayout orderStatusLayout;
    /**
     * The root view from slot 0. It is kept as a field only so that its tag can be cleared during
     * construction.
     */
    private final LinearLayout mboundView0;
    /**
     * Starts with every bit set, so a pass is pending from creation; invalidateAll later narrows
     * this to 0x1.
     */
    private long mDirtyFlags = -1;

    public ActivityMainBinding(DataBindingComponent bindingComponent, View root) {
        // 18 is root slot 0 plus the 17 ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private ActivityMainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observed fields, matching onFieldChange, which returns
        // false for every change.
        super(bindingComponent, root, 0);
        this.orderRecycler = (RecyclerView) bindings[1];
        this.msgAppAdv = (RelativeLayout) bindings[2];
        this.ivMsgClose = (ImageView) bindings[3];
        this.msgBtn = (TextView) bindings[4];
        this.msgTitle = (TextView) bindings[5];
        this.msgDes = (TextView) bindings[6];
        this.rlMsgContent = (RelativeLayout) bindings[7];
        this.ivMsg = (ImageView) bindings[8];
        this.actionLayout = (LinearLayout) bindings[9];
        this.orderStatusContentLayout = (LinearLayout) bindings[10];
        this.iv = (ImageView) bindings[11];
        this.ivClose = (ImageView) bindings[12];
        this.ivQuestion = (ImageView) bindings[13];
        this.container = (ViewPager) bindings[14];
        this.mNavigation = (LinearLayout) bindings[15];
        this.iconLayout = (LinearLayout) bindings[16];
        this.orderStatusLayout = (LinearLayout) bindings[17];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets a flag and schedules a pass even though there is nothing to bind, so
            // hasPendingBindings reads true until that pass clears it.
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
        // This layout has no variables: every id is refused and the value is ignored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only zeroes the flags under the lock; with no variables, nothing is written to the
        // views.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
