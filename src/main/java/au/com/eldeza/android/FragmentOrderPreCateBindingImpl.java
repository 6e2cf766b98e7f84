/*
 * Binds the order screen's layout to its views and click handling. The constructor fills sixty-two
 * view slots, clears the tags of the clickable views and both roots, and creates one click handler
 * for each id from 1 to 15. Pending work is tracked in mDirtyFlags under the binding's own lock:
 * setModel, invalidateAll and changes in the included orderExtra set bits, and executeBindings
 * reads and clears them. A full rebind attaches every click listener, and every pass rebinds
 * orderExtra. Clicks come back through onClick with the handler's id and go to the current model,
 * if there is one, as a plain view click. The lifecycle owner, invalidation and pending checks are
 * passed on to orderExtra.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

    /**
     * Binds the order screen: fifteen clickable views all forward clicks to the single model, and
     * one included layout is held as orderExtra.
     */
    public class FragmentOrderPreCateBindingImpl extends FragmentOrderPreCateBinding
        implements au.com.eldeza.android.ClickHandler.ClickCallback {

        /**
         * Both tables are static, so they are built once and shared by every instance; they tell
         * mapBindings where each view of the inflated layout goes.
         */
        private static final ViewDataBinding.IncludedLayouts sIncludes;
        private static final SparseIntArray sViewsWithIds;
        static {
            // Sixty-two slots, the same count passed to mapBindings, so valid slot indices run
            // from 0 to 61.
            sIncludes = new ViewDataBinding.IncludedLayouts(62);
            // Slot 12 holds one include of layout_order_pre_extra, whose binding lands in slot 17
            // and is cast to LayoutOrderPreExtraBinding below.
            sIncludes.setIncludes(
                12
                , new String[] {"layout_order_pre_extra"}
                , new int[] {17}
                , new int[] {R.layout.layout_order_pre_extra});
            // Maps each listed resource id to a slot from 18 to 61, which covers the 44 views that
            // are looked up by id.
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.vtBG, 18);
            sViewsWithIds.put(R.id.topLayout, 19);
            sViewsWithIds.put(R.id.tvTitle, 20);
            sViewsWithIds.put(R.id.deliverTopLayout, 21);
            sViewsWithIds.put(R.id.typeTabLayout, 22);
            sViewsWithIds.put(R.id.rDis, 23);
            sViewsWithIds.put(R.id.dline, 24);
            sViewsWithIds.put(R.id.unitTransLayout, 25);
            sViewsWithIds.put(R.id.unitAddress, 26);
            sViewsWithIds.put(R.id.receiverName, 27);
            sViewsWithIds.put(R.id.receiverPhone, 28);
            sViewsWithIds.put(R.id.vTypeLine1, 29);
            sViewsWithIds.put(R.id.imgTick1, 30);
            sViewsWithIds.put(R.id.t1, 31);
            sViewsWithIds.put(R.id.t1feeOp, 32);
            sViewsWithIds.put(R.id.t1fee, 33);
            sViewsWithIds.put(R.id.t2, 34);
            sViewsWithIds.put(R.id.t2feeOp, 35);
            sViewsWithIds.put(R.id.t2fee, 36);
            sViewsWithIds.put(R.id.imgTick2, 37);
            sViewsWithIds.put(R.id.t3, 38);
            sViewsWithIds.put(R.id.t3feeOp, 39);
            sViewsWithIds.put(R.id.t3fee, 40);
            sViewsWithIds.put(R.id.imgTick3, 41);
            sViewsWithIds.put(R.id.pay_info, 42);
            sViewsWithIds.put(R.id.tTime, 43);
            sViewsWithIds.put(R.id.tTimeinfo, 44);
            sViewsWithIds.put(R.id.advLayout, 45);
            sViewsWithIds.put(R.id.packCouponLayout, 46);
            sViewsWithIds.put(R.id.recyclerCoupon, 47);
            sViewsWithIds.put(R.id.recyclerOrder, 48);
            sViewsWithIds.put(R.id.phoneProtectLayout, 49);
            sViewsWithIds.put(R.id.protect, 50);
            sViewsWithIds.put(R.id.relativeLayout5, 51);
            sViewsWithIds.put(R.id.tinfo, 52);
            sViewsWithIds.put(R.id.price, 53);
            sViewsWithIds.put(R.id.de_fee, 54);
            sViewsWithIds.put(R.id.type_pay_layout, 55);
            sViewsWithIds.put(R.id.iv_line, 56);
            sViewsWithIds.put(R.id.info_line_pay, 57);
            sViewsWithIds.put(R.id.t_line_pay, 58);
            sViewsWithIds.put(R.id.iv_offline, 59);
            sViewsWithIds.put(R.id.info_offline_pay, 60);
            sViewsWithIds.put(R.id.t_offline_pay, 61);
        }

        /**
         * Starts with every bit set, so hasPendingBindings() reports pending work even before invalidateAll() runs. Bit 0x1 is
         * an orderExtra change, 0x2 a new model, 0x4 a full rebind.
         */
        private long mDirtyFlags = -1L;
        // views
        private final ConstraintLayout constraintRoot;
        /**
         * The view in slot 12 that holds the include; in this class it is used only to clear its
         * tag.
         */
        private final android.widget.LinearLayout linearRoot;
        // listeners
        private final View.OnClickListener mCallback14;
        /**
         * Each handler is given this binding as its ClickCallback together with its own id, and
         * onClick below receives that id as sourceId.
         */
        private final View.OnClickListener mCallback2;
        private final View.OnClickListener mCallback10;
        private final View.OnClickListener mCallback6;
        private final View.OnClickListener mCallback3;
        private final View.OnClickListener mCallback15;
        private final View.OnClickListener mCallback11;
        private final View.OnClickListener mCallback7;
        private final View.OnClickListener mCallback4;
        private final View.OnClickListener mCallback12;
        private final View.OnClickListener mCallback8;
        private final View.OnClickListener mCallback5;
        private final View.OnClickListener mCallback1;
        private final View.OnClickListener mCallback13;
        private final View.OnClickListener mCallback9;

        /**
         * Walks the root view once with the two static tables and hands the resulting slot array
         * to the private constructor.
         */
        public FragmentOrderPreCateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
            this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 62, sIncludes, sViewsWithIds));
        }
        /**
         * The 1 is the number of local fields the base class tracks, which matches the single case
         * in onFieldChange. Each slot is cast to the type the superclass field expects, so a
         * layout whose view types differ fails here with ClassCastException.
         */
        private FragmentOrderPreCateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
            super(bindingComponent, root, 1
                , (android.widget.RelativeLayout) bindings[5]
                , (android.widget.LinearLayout) bindings[45]
                , (android.widget.TextView) bindings[54]
                , (android.widget.RelativeLayout) bindings[6]
                , (android.widget.RelativeLayout) bindings[7]
                , (android.widget.RelativeLayout) bindings[8]
                , (android.widget.RelativeLayout) bindings[10]
                , (android.widget.RelativeLayout) bindings[21]
                , (android.view.View) bindings[24]
                , (android.widget.ImageView) bindings[30]
                , (android.widget.ImageView) bindings[37]
                , (android.widget.ImageView) bindings[41]
                , (android.widget.TextView) bindings[57]
                , (android.widget.TextView) bindings[60]
                , (android.widget.RelativeLayout) bindings[11]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[56]
                , (android.widget.ImageView) bindings[59]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.LinearLayout) bindings[15]
                , (android.widget.LinearLayout) bindings[16]
                , (au.com.eldeza.android.LayoutOrderPreExtraBinding) bindings[17]
                , (android.widget.LinearLayout) bindings[46]
                , (android.widget.TextView) bindings[42]
                , (android.widget.RelativeLayout) bindings[9]
                , (android.widget.RelativeLayout) bindings[49]
                , (android.widget.TextView) bindings[53]
                , (android.widget.Switch) bindings[50]
                , (android.widget.TextView) bindings[14]
                , (android.widget.RelativeLayout) bindings[23]
                , (android.widget.TextView) bindings[27]
                , (android.widget.TextView) bindings[28]
                , (androidx.recyclerview.widget.RecyclerView) bindings[47]
                , (androidx.recyclerview.widget.RecyclerView) bindings[48]
                , (android.widget.LinearLayout) bindings[51]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[31]
                , (android.widget.TextView) bindings[33]
                , (android.widget.TextView) bindings[32]
                , (android.widget.TextView) bindings[34]
                , (android.widget.TextView) bindings[36]
                , (android.widget.TextView) bindings[35]
                , (android.widget.TextView) bindings[38]
                , (android.widget.TextView) bindings[40]
                , (android.widget.TextView) bindings[39]
                , (android.widget.TextView) bindings[58]
                , (android.widget.TextView) bindings[61]
                , (android.widget.TextView) bindings[43]
                , (android.widget.TextView) bindings[44]
                , (android.widget.TextView) bindings[52]
                , (android.widget.LinearLayout) bindings[19]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.LinearLayout) bindings[55]
                , (android.widget.LinearLayout) bindings[22]
                , (android.widget.TextView) bindings[26]
                , (android.widget.LinearLayout) bindings[25]
                , (android.view.View) bindings[29]
                , (android.view.View) bindings[18]
                );
            // Seventeen tags are cleared: those of the fifteen views that later get click
            // listeners and those of the two roots.
            this.packCouponLayout.setTag(null);
            this.deliverType2.setTag(null);
            this.deliverTimeLayout.setTag(null);
            this.deliverTopLayout.setTag(null);
            this.addressGroup.setTag(null);
            this.deliverType3.setTag(null);
            this.imgTick1.setTag(null);
            this.backButton2.setTag(null);
            this.relativeLayout5.setTag(null);
            // constraintRoot is slot 0, the root ConstraintLayout; like linearRoot, it is used
            // only in this constructor.
            this.constraintRoot = (ConstraintLayout) bindings[0];
            this.constraintRoot.setTag(null);
            this.linearRoot = (android.widget.LinearLayout) bindings[12];
            this.linearRoot.setTag(null);
            this.unitTransLayout.setTag(null);
            this.deliverType1.setTag(null);
            this.offlinePay.setTag(null);
            this.goPayBtn.setTag(null);
            this.deFee.setTag(null);
            this.infoLinePay.setTag(null);
            // Runs after the tags are cleared and before the listeners exist; listeners are only
            // attached later, in executeBindings().
            setRootTag(root);
            // listeners
            mCallback14 = new au.com.eldeza.android.ClickHandler(this, 14);
            // Handler ids match the field names, so mCallbackN carries N; executeBindings pairs
            // each handler with its view.
            mCallback2 = new au.com.eldeza.android.ClickHandler(this, 2);
            mCallback10 = new au.com.eldeza.android.ClickHandler(this, 10);
            mCallback6 = new au.com.eldeza.android.ClickHandler(this, 6);
            mCallback3 = new au.com.eldeza.android.ClickHandler(this, 3);
            mCallback15 = new au.com.eldeza.android.ClickHandler(this, 15);
            mCallback11 = new au.com.eldeza.android.ClickHandler(this, 11);
            mCallback7 = new au.com.eldeza.android.ClickHandler(this, 7);
            mCallback4 = new au.com.eldeza.android.ClickHandler(this, 4);
            mCallback12 = new au.com.eldeza.android.ClickHandler(this, 12);
            mCallback8 = new au.com.eldeza.android.ClickHandler(this, 8);
            mCallback5 = new au.com.eldeza.android.ClickHandler(this, 5);
            mCallback1 = new au.com.eldeza.android.ClickHandler(this, 1);
            mCallback13 = new au.com.eldeza.android.ClickHandler(this, 13);
            mCallback9 = new au.com.eldeza.android.ClickHandler(this, 9);
            // Sets the full-rebind bit 0x4, so the first executeBindings attaches every listener
            // and rebinds orderExtra.
            invalidateAll();
        }

        @Override
        public boolean setVariable(int variableId, Object variable)  {
            // Only variable id 37 is accepted and routed to setModel; any other id returns false
            // and changes nothing. A value for 37 that is not a NonNullClickListener throws
            // ClassCastException in the cast.
            boolean variableSet = true;
            if (37 == variableId) {
                setModel((au.com.eldeza.android.NonNullClickListener) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
        }

        @Override
        public void setModel(au.com.eldeza.android.NonNullClickListener Model) {
            // The field is written before the flag, and executeBindings never reads it. onClick
            // reads this.model when a click happens, so a new model takes effect for clicks at
            // once, even before the rebind runs.
            this.model = Model;
            // The flag is ORed in under the lock so a concurrent pass in executeBindings() neither loses this
            // bit nor clears it early.
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            // Notifies observers under the same id 37 that setVariable accepts, then schedules a
            // pass; with bit 0x2 alone, that pass only rebinds orderExtra.
            notifyPropertyChanged(37);
            super.requestRebind();
        }

        @Override
        public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycle_owner) {
            // Passes the owner on, so the included binding observes with the same lifecycle as
            // this one.
            super.setLifecycleOwner(lifecycle_owner);
            this.orderExtra.setLifecycleOwner(lifecycle_owner);
        }

        @Override
        public void invalidateAll() {
            synchronized(this) {
                // This assigns instead of ORing. Dropping 0x1 and 0x2 loses nothing, because
                // executeBindings acts only on 0x4 and always rebinds orderExtra.
                mDirtyFlags = 0x4L;
            }
            // Invalidating orderExtra as well makes its next pass a full one too, not only this
            // binding's.
            this.orderExtra.invalidateAll();
            requestRebind();
        }

        @Override
        public boolean hasPendingBindings() {
            synchronized(this) {
                // Nonzero flags mean a pass is pending; the lock is released before orderExtra is
                // asked, so the two bindings are never locked together.
                if (mDirtyFlags != 0) {
                    return true;
                }
            }
            // Pending work in the include counts as pending here, because executeBindings will run
            // it.
            if (this.orderExtra.hasPendingBindings()) {
                return true;
            }
            return false;
        }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            switch (localFieldId) {
                // localFieldId 0 is the only tracked field, the included orderExtra; other ids
                // are ignored and report no change.
                case 0 :
                    return onIncludedLayoutChanged((au.com.eldeza.android.LayoutOrderPreExtraBinding) object, fieldId);
            }
            return false;
        }
        private boolean onIncludedLayoutChanged(au.com.eldeza.android.LayoutOrderPreExtraBinding included_layout, int fieldId) {
            switch (fieldId) {
                // Only a change to all of orderExtra's fields marks this binding dirty; a change
                // to a single field returns false and sets nothing.
                case BR._all: {
                    // Set under the lock, like the writes in setModel, invalidateAll and
                    // executeBindings; returning true tells the base class that this binding must
                    // rebind.
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
            }
            // Any fieldId other than BR._all ends here, yet orderExtra's own pass still runs
            // whenever this binding executes.
            return false;
        }

        @Override
        protected void executeBindings() {
            // Copying and zeroing the flags in one locked step means a bit set during the pass is
            // kept for the next pass rather than cleared without being seen.
            long dirtyFlags = 0;
            synchronized(this) {
                dirtyFlags = mDirtyFlags;
                mDirtyFlags = 0;
            }
            // Listeners are attached only on a full rebind; a pass with only 0x1 or 0x2 leaves
            // them as they were.
            if ((dirtyFlags & 0x4L) != 0) {

                // Each call replaces any listener the view already had, so repeated full rebinds
                // attach the same handler again instead of adding more.
                this.packCouponLayout.setOnClickListener(mCallback5);
                this.deliverType2.setOnClickListener(mCallback6);
                this.deliverTimeLayout.setOnClickListener(mCallback7);
                this.deliverTopLayout.setOnClickListener(mCallback8);
                this.addressGroup.setOnClickListener(mCallback10);
                this.deliverType3.setOnClickListener(mCallback11);
                // Ids do not follow view order: imgTick1 is 1 and backButton2 2, deFee 3
                // and infoLinePay 4, packCouponLayout 5 through deliverTopLayout 8, deliverType1 9,
                // addressGroup 10, deliverType3 11, goPayBtn 12, offlinePay 13, relativeLayout5 14,
                // unitTransLayout 15.
                this.imgTick1.setOnClickListener(mCallback1);
                this.backButton2.setOnClickListener(mCallback2);
                this.relativeLayout5.setOnClickListener(mCallback14);
                this.unitTransLayout.setOnClickListener(mCallback15);
                this.deliverType1.setOnClickListener(mCallback9);
                this.offlinePay.setOnClickListener(mCallback13);
                this.goPayBtn.setOnClickListener(mCallback12);
                // The order of these calls has no effect, because each view gets its own handler
                // independently of the others.
                this.deFee.setOnClickListener(mCallback3);
                this.infoLinePay.setOnClickListener(mCallback4);
            }
            // Runs on every pass, whatever flags were set, including a 0x1 change from
            // orderExtra.
            ViewDataBinding.executeBindingsOn(orderExtra);
        }
        // callback impls
        public final void onClick(int sourceId, android.view.View callbackArg_0) {
            // Every case has the same body, so all fifteen views end at the same model.onClick
            // call; an id outside 1 to 15 matches no case, and the click is dropped.
            switch(sourceId) {
                case 14: {
                    // callback: model
                    au.com.eldeza.android.NonNullClickListener model = this.model;
                    // model != null
                    boolean modelJavaLangObjectNull = false;

                    // Reading this.model once into a local means a setModel on another thread
                    // between the check and the call cannot turn this into a call on null.
                    modelJavaLangObjectNull = (model) != (null);
                    if (modelJavaLangObjectNull) {


                        // The model receives only the clicked View, not sourceId, so it must tell
                        // the views apart from the View itself.
                        model.onClick(callbackArg_0);
                    }
                    break;
                }
                case 2: {
                    // callback: model
                    au.com.eldeza.android.NonNullClickListener model = this.model;
                    // model != null
                    boolean modelJavaLangObjectNull = false;

                    modelJavaLangObjectNull = (model) != (null);
                    if (modelJavaLangObjectNull) {


                        // A null model drops the click silently; nothing holds the click for a
                        // model set later.
                        model.onClick(callbackArg_0);
                    }
                    break;
                }
                case 10: {
                    // callback: model
                    au.com.eldeza.android.NonNullClickListener model = this.model;
                    // model != null
                    boolean modelJavaLangObjectNull = false;

                    modelJavaLangObjectNull = (model) != (null);
                    if (modelJavaLangObjectNull) {


                        model.onClick(callbackArg_0);
                    }
                    break;
                }
                case 6: {
                    // callback: model
                    au.com.eldeza.android.NonNullClickListener model = this.model;
                    // model != null
                    boolean modelJavaLangObjectNull = false;

                    modelJavaLangObjectNull = (model) != (null);
                    if (modelJavaLangObjectNull) {


                        model.onClick(callbackArg_0);
                    }
                    break;
                }
                case 3: {
                    // callback: model
                    au.com.eldeza.android.NonNullClickListener model = this.model;
                    // model != null
                    boolean modelJavaLangObjectNull = false;

                    modelJavaLangObjectNull = (model) != (null);
                    if (modelJavaLangObjectNull) {


                        model.onClick(callbackArg_0);
                    }
                    break;
                }
                case 15: {
                    // callback: model
                    au.com.eldeza.android.NonNullClickListener model = this.model;
                    // model != null
                    boolean modelJavaLangObjectNull = false;

                    modelJavaLangObjectNull = (model) != (null);
                    if (modelJavaLangObjectNull) {


                        // As in every case, the model is read afresh for each click, so the most
                        // recent setModel decides where this click goes.
                        model.onClick(callbackArg_0);
                    }
                    break;
                }
                case 11: {
                    // callback: model
                    au.com.eldeza.android.NonNullClickListener model = this.model;
                    // model != null
                    boolean modelJavaLangObjectNull = false;

                    modelJavaLangObjectNull = (model) != (null);
                    if (modelJavaLangObjectNull) {


                        model.onClick(callbackArg_0);
                    }
                    break;
                }
                case 7: {
                    // callback: model
                    au.com.eldeza.android.NonNullClickListener model = this.model;
                    // model != null
                    boolean modelJavaLangObjectNull = false;

                    modelJavaLangObjectNull = (model) != (null);
                    if (modelJavaLangObjectNull) {


                        model.onClick(callbackArg_0);
                    }
                    break;
                }
                case 4: {
                    // callback: model
                    au.com.eldeza.android.NonNullClickListener model = this.model;
                    // model != null
                    boolean modelJavaLangObjectNull = false;

                    modelJavaLangObjectNull = (model) != (null);
                    if (modelJavaLangObjectNull) {


                        model.onClick(callbackArg_0);
                    }
                    break;
                }
                case 12: {
                    // callback: model
                    au.com.eldeza.android.NonNullClickListener model = this.model;
                    // model != null
                    boolean modelJavaLangObjectNull = false;

                    modelJavaLangObjectNull = (model) != (null);
                    if (modelJavaLangObjectNull) {


                        // Nothing here filters repeated taps; each click reaches the model
                        // separately.
                        model.onClick(callbackArg_0);
                    }
                    break;
                }
                case 8: {
                    // callback: model
                    au.com.eldeza.android.NonNullClickListener model = this.model;
                    // model != null
                    boolean modelJavaLangObjectNull = false;

                    modelJavaLangObjectNull = (model) != (null);
                    if (modelJavaLangObjectNull) {


                        model.onClick(callbackArg_0);
                    }
                    break;
                }
                case 5: {
                    // callback: model
                    au.com.eldeza.android.NonNullClickListener model = this.model;
                    // model != null
                    boolean modelJavaLangObjectNull = false;

                    modelJavaLangObjectNull = (model) != (null);
                    if (modelJavaLangObjectNull) {


                        model.onClick(callbackArg_0);
                    }
                    break;
                }
                case 1: {
                    // callback: model
                    au.com.eldeza.android.NonNullClickListener model = this.model;
                    // model != null
                    boolean modelJavaLangObjectNull = false;

                    modelJavaLangObjectNull = (model) != (null);
                    if (modelJavaLangObjectNull) {


                        model.onClick(callbackArg_0);
                    }
                    break;
                }
                case 13: {
                    // callback: model
                    au.com.eldeza.android.NonNullClickListener model = this.model;
                    // model != null
                    boolean modelJavaLangObjectNull = false;

                    modelJavaLangObjectNull = (model) != (null);
                    if (modelJavaLangObjectNull) {


                        model.onClick(callbackArg_0);
                    }
                    break;
                }
                case 9: {
                    // callback: model
                    au.com.eldeza.android.NonNullClickListener model = this.model;
                    // model != null
                    boolean modelJavaLangObjectNull = false;

                    modelJavaLangObjectNull = (model) != (null);
                    if (modelJavaLangObjectNull) {


                        // This is the last case; break ends the switch, so no case falls through
                        // into another.
                        model.onClick(callbackArg_0);
                    }
                    break;
                }
            }
        }
    }
