/*
 * Data binding for a row of video controls with two variables, a ShareDialog and an autoPlay flag:
 * six views get click listeners that, through onClick, dismiss the dialog or pick one of its
 * options 0 to 4, and the items layout turns invisible when autoPlay is false. Dirty bit 0x1 marks
 * a new dialog, 0x2 a new autoPlay value and 0x4 a full bind from invalidateAll.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import au.com.eldeza.android.ui.video.ShareDialog;

public class VideoControlsBinding extends TabsBinding implements ClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null: no includes and no views mapped by id alone; mapBindings still fills the seven slots
     * counted in the constructor.
     */
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * -1 marks every bit dirty until invalidateAll narrows it to 0x4.
     */
    private long dirtyFlags = -1L;
    // views
    private final LinearLayout rootLayout;
    private final ImageView imageView;
    // listeners
    private final android.view.View.OnClickListener callback5;
    private final android.view.View.OnClickListener callback6;
    private final android.view.View.OnClickListener callback1;
    private final android.view.View.OnClickListener callback4;
    private final android.view.View.OnClickListener callback2;
    private final android.view.View.OnClickListener callback3;

    public VideoControlsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private VideoControlsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed local fields; the five LinearLayouts come from slots 6 down to 2.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            );
        this.itemsLayout.setTag(null);
        this.priceLayout.setTag(null);
        this.detailsLayout.setTag(null);
        // Slot 0 is the root and slot 1 the image view; both are kept here because the superclass
        // does not receive them.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.imageView = (ImageView) bindings[1];
        this.imageView.setTag(null);
        this.actionLayout.setTag(null);
        this.footerLayout.setTag(null);
        setRootTag(root);
        // listeners
        this.callback5 = new ClickListener(this, 5);
        this.callback6 = new ClickListener(this, 6);
        this.callback1 = new ClickListener(this, 1);
        this.callback4 = new ClickListener(this, 4);
        this.callback2 = new ClickListener(this, 2);
        this.callback3 = new ClickListener(this, 3);
        // Called after the listeners exist, so the first pass can attach them.
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and resetting under the lock keeps bits set by a concurrent setter for the next
        // pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean autoPlay = this.autoPlay;
        // 0 is View.VISIBLE, the value used when autoPlay is true.
        int itemsVisibility = 0;
        // Nonzero when autoPlay changed (0x2) or on a full bind (0x4).
        long autoPlayDirty = dirtyFlags & 0x6L;

        if (autoPlayDirty != 0) {
            if (autoPlayDirty != 0) {
                // Records the branch in the local flags only, 0x10 for true and 0x8 for false.
                dirtyFlags |= autoPlay ? 0x10L : 0x8L;
            }
            // without auto play the items stay hidden but keep their space
            if (!autoPlay) {
                itemsVisibility = View.INVISIBLE;
            }
        }
        // Listeners are attached only on a full bind, since the callback fields are fixed for the
        // binding's life.
        if ((dirtyFlags & 0x4L) != 0) {
            this.itemsLayout.setOnClickListener(callback6);
            this.priceLayout.setOnClickListener(callback5);
            this.detailsLayout.setOnClickListener(callback4);
            this.imageView.setOnClickListener(callback1);
            this.actionLayout.setOnClickListener(callback3);
            this.footerLayout.setOnClickListener(callback2);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Example: setAutoPlay(false) leaves 0x2, so the items go INVISIBLE here while the
            // listener block is skipped.
            this.itemsLayout.setVisibility(itemsVisibility);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs the flags; 0x4 alone still covers both the listener and the
            // visibility blocks.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // 15 and 21 match the ids notified by setVideo and setAutoPlay; a null autoPlay value
            // throws NullPointerException when unboxed, and a wrong type throws
            // ClassCastException.
            if (15 == variableId) {
                setVideo((ShareDialog) variable);
            }
            else if (21 == variableId) {
                setAutoPlay((boolean) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so no change ever requests a rebind.
        return false;
    }

    @Override
    public void setVideo(ShareDialog Video) {
        // The dialog is read at click time rather than bound to views, so bit 0x1 alone triggers a
        // pass with nothing to update.
        this.video = Video;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setAutoPlay(boolean AutoPlay) {
        // Stored before setting bit 0x2, so the rebind pass reads the new value for the items
        // visibility.
        this.autoPlay = AutoPlay;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        switch(sourceId) {
            // Source 5, the price layout, selects option 3.
            case 5: {
                // localize variables for thread safety
                // video != null
                boolean videoJavaLangObjectNull = false;
                // video
                ShareDialog video = this.video;

                videoJavaLangObjectNull = (video) != (null);
                if (videoJavaLangObjectNull) {
                    video.selectOption(0x3);
                }
                break;
            }
            // Source 6, the items layout, selects option 4.
            case 6: {
                // localize variables for thread safety
                // video != null
                boolean videoJavaLangObjectNull = false;
                // video
                ShareDialog video = this.video;

                videoJavaLangObjectNull = (video) != (null);
                if (videoJavaLangObjectNull) {
                    video.selectOption(0x4);
                }
                break;
            }
            // Source 1, the image view, dismisses the dialog.
            case 1: {
                // localize variables for thread safety
                // video != null
                boolean videoJavaLangObjectNull = false;
                // video
                ShareDialog video = this.video;

                videoJavaLangObjectNull = (video) != (null);
                if (videoJavaLangObjectNull) {
                    video.dismiss();
                }
                break;
            }
            // Source 4, the details layout, selects option 2.
            case 4: {
                // localize variables for thread safety
                // video != null
                boolean videoJavaLangObjectNull = false;
                // video
                ShareDialog video = this.video;

                videoJavaLangObjectNull = (video) != (null);
                if (videoJavaLangObjectNull) {
                    video.selectOption(0x2);
                }
                break;
            }
            // Source 2, the footer layout, selects option 0.
            case 2: {
                // localize variables for thread safety
                // video != null
                boolean videoJavaLangObjectNull = false;
                // video
                ShareDialog video = this.video;

                videoJavaLangObjectNull = (video) != (null);
                if (videoJavaLangObjectNull) {
                    video.selectOption(0x0);
                }
                break;
            }
            // Source 3, the action layout, selects option 1.
            case 3: {
                // localize variables for thread safety
                // video != null
                boolean videoJavaLangObjectNull = false;
                // video
                ShareDialog video = this.video;

                videoJavaLangObjectNull = (video) != (null);
                if (videoJavaLangObjectNull) {
                    video.selectOption(0x1);
                }
                break;
            }
        }
    }
}
