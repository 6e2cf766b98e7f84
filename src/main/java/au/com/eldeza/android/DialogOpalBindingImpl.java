/*
 * Drives the opal dialog from five inputs: an int opal shown as text, three click listeners and a
 * VideoViewModel whose count and title LiveData are observed through slots 0 and 1. Each setter or
 * LiveData change ORs its own bit into dirtyFlags and asks for a rebind. executeBindings then
 * takes and clears the flags under lock and updates just the views whose mask overlaps them. Bit
 * 0x80 means a full rebind and is part of every mask, which is how the constructor's invalidateAll
 * fills all views once. Typed text flows the other way, through textCallback into the model.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binds layout/dialog_opal: eight views come from layout tags and two by id, and edits to
 * inputText are written back to the model.
 */
public class DialogOpalBindingImpl extends DialogOpalBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The two views found by id take slots 8 and 9. Slots 0 to 7 are views marked with binding
     * tags, ten slots in all.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler, 8);
        sViewsWithIds.put(R.id.icon_list, 9);
    }
    private final LinearLayout rootLayout;
    private final ImageView leftIcon;
    private final TextView amountText;
    private final ImageView rightIcon;
    private final Button submitButton;
    private final TextView labelText;
    private final TextView hintText;
    // Writes the text typed into inputText back to the model.
    private InverseBindingListener textCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            final String inputTextValue = TextViewBindingAdapter.getTextString(DialogOpalBindingImpl.this.inputText);
            final VideoViewModel model = DialogOpalBindingImpl.this.model;
            final boolean modelNotNull = model != null;
            // The title LiveData is fetched through getOpal(). If the model or that LiveData is
            // null, the typed text is dropped.
            final MutableLiveData<String> modelTitle = modelNotNull ? model.getOpal() : null;

            if (modelNotNull) {
                if (modelTitle != null) {
                    modelTitle.setValue(inputTextValue);
                }
            }
        }
    };

    /**
     * Bits are 0x1 count LiveData changed, 0x2 title LiveData changed, 0x4 opal, 0x8 send
     * listener, 0x10 recharge listener, 0x20 close listener, 0x40 model and 0x80 full rebind. It
     * starts with every bit set until the constructor's invalidateAll narrows it to 0x80.
     */
    private	long dirtyFlags = -1;
    public DialogOpalBindingImpl(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 10, sIncludes, sViewsWithIds));
    }
    private DialogOpalBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // The 2 is the number of LiveData slots this binding observes, matching the two cases in
        // onFieldChange.
        super(component, view, 2
            ,(RecyclerView) bindings[9]
            ,(EditText) bindings[2]
            ,(RecyclerView) bindings[8]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.leftIcon = (ImageView) bindings[1];
        this.leftIcon.setTag(null);
        this.amountText = (TextView) bindings[3];
        this.amountText.setTag(null);
        this.rightIcon = (ImageView) bindings[4];
        this.rightIcon.setTag(null);
        this.submitButton = (Button) bindings[5];
        this.submitButton.setTag(null);
        this.labelText = (TextView) bindings[6];
        this.labelText.setTag(null);
        this.hintText = (TextView) bindings[7];
        this.hintText.setTag(null);
        this.inputText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Routes each known variable id to its typed setter. An unknown id returns false and
        // leaves state unchanged, and a value of the wrong type for a known id fails its cast.
        if (34 == variableId) {
            setOpal((Integer) variable);
        }
        else if (39 == variableId) {
            setSendListener((android.view.View.OnClickListener) variable);
        }
        else if (38 == variableId) {
            setRechargeListener((android.view.View.OnClickListener) variable);
        }
        else if (6 == variableId) {
            setCloseListener((android.view.View.OnClickListener) variable);
        }
        else if (47 == variableId) {
            setModel((VideoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter stores its value, marks its own bit and notifies observers of its variable id
     * before asking for a rebind. The views change only when executeBindings runs.
     */
    @Override
    public void setOpal(int Opal) {
        this.opal = Opal;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    @Override
    public void setSendListener(android.view.View.OnClickListener SendListener) {
        this.sendListener = SendListener;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }
    @Override
    public void setRechargeListener(android.view.View.OnClickListener RechargeListener) {
        this.rechargeListener = RechargeListener;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }
    @Override
    public void setCloseListener(android.view.View.OnClickListener CloseListener) {
        this.closeListener = CloseListener;
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setModel(VideoViewModel Model) {
        this.model = Model;
        synchronized(this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the LiveData from getUserCount and slot 1 the one from getOpal, as registered
        // in executeBindings. A fieldId of 0 means that LiveData's value changed.
        switch (localFieldId) {
            case 0 :
                return onChangeOpal((MutableLiveData<Integer>) object, fieldId);
            case 1 :
                return onChangeTitle((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Handles slot 0, the user count LiveData, and marks bit 0x1.
     */
    private boolean onChangeOpal(MutableLiveData<Integer> OpalObj, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 1, the title LiveData returned by getOpal, and marks bit 0x2.
     */
    private boolean onChangeTitle(MutableLiveData<String> titleObj, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags inside the lock means a change arriving during binding
        // sets a fresh bit and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int opal = this.opal;
        android.view.View.OnClickListener sendListener = this.sendListener;
        android.view.View.OnClickListener rechargeListener = this.rechargeListener;
        android.view.View.OnClickListener closeListener = this.closeListener;
        VideoViewModel model = this.model;
        // The label text is built only when the opal int or a full rebind is pending. Otherwise it
        // stays null and is not applied.
        java.lang.String stringValueOfOpal = (dirtyFlags & 0x84L) != 0 ? String.valueOf(opal) : null;
        int rightIconVisibility = 0;
        java.lang.String amountString = null;
        java.lang.String modelTitleGet = null;

        // 0xc3 covers the full rebind, model, count and title bits, which are the only cases that
        // read the model's LiveData.
        if ((dirtyFlags & 0xc3L) != 0) {
                if ((dirtyFlags & 0xc1L) != 0) {
                        LiveData<Integer> modelCount = null;
                        if (model != null) {
                            modelCount = model.getUserCount();
                        }
                        // Re-registering slot 0 whenever the model or count changes moves
                        // observation to the current model's LiveData, or ends it when the model
                        // is null.
                        updateLiveDataRegistration(0, modelCount);

                        Integer modelCountValue = null;
                        if (modelCount != null) {
                            modelCountValue = modelCount.getValue();
                        }

                        // The count is passed to the format string as an Integer, which is null
                        // when the model, its LiveData or its value is absent.
                        amountString = amountText.getResources().getString(R.string.opal_user_count, modelCountValue);

                        // safeUnbox turns a null count into 0, so a missing count hides rightIcon.
                        // A count of 6 gives visibility 0 (VISIBLE) and a count of 5 gives 8
                        // (GONE).
                        boolean countAboveFive = ViewDataBinding.safeUnbox(modelCountValue) > 5;
                    if((dirtyFlags & 0xc1L) != 0) {
                            if(countAboveFive) {
                                    dirtyFlags |= 0x200L;
                            }
                            else {
                                    dirtyFlags |= 0x100L;
                            }
                    }

                        // rightIcon is only shown when the count is above five
                        rightIconVisibility = countAboveFive ? 0 : 8;
                }

                if ((dirtyFlags & 0xc2L) != 0) {
                        MutableLiveData<String> modelTitle = null;
                        if (model != null) {
                            modelTitle = model.getOpal();
                        }
                        // Same re-registration for slot 1, so changes to the title LiveData reach
                        // onChangeTitle.
                        updateLiveDataRegistration(1, modelTitle);

                        if (modelTitle != null) {
                            modelTitleGet = modelTitle.getValue();
                        }
                }
        }

        // For example, a new close listener sets only 0x20. 0x20 overlaps 0xa0 and none of the
        // other masks, so only leftIcon's listener is replaced on that pass.
        if ((dirtyFlags & 0xa0L) != 0) {
            this.leftIcon.setOnClickListener(closeListener);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            TextViewBindingAdapter.setText(this.amountText, amountString);
            this.rightIcon.setVisibility(rightIconVisibility);
        }
        if ((dirtyFlags & 0x88L) != 0) {
            this.submitButton.setOnClickListener(sendListener);
        }
        if ((dirtyFlags & 0x84L) != 0) {
            TextViewBindingAdapter.setText(this.labelText, stringValueOfOpal);
        }
        if ((dirtyFlags & 0x90L) != 0) {
            this.hintText.setOnClickListener(rechargeListener);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            TextViewBindingAdapter.setText(this.inputText, modelTitleGet);
        }
        if ((dirtyFlags & 0x80L) != 0) {
            // The text watcher is attached only on a full rebind, so it is installed once rather
            // than on every pass.
            TextViewBindingAdapter.setTextWatcher(this.inputText, null, null, null, textCallback);
        }
    }
}
