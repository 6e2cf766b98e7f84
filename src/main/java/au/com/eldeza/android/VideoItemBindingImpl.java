/*
 * Binds a Video and a set of click listeners onto the views of one feed row, updating only what
 * has changed since the last pass. Each setter stores its value, marks one bit in mDirtyFlags and
 * requests a rebind, while property changes on the observed Video mark the bit for the affected
 * field through onVideoChanged. executeBindings() takes and clears the flags under the object
 * lock, derives texts, a drawable and visibilities for the dirty groups, then pushes them to the
 * views. invalidateAll() sets the catch-all bit so the next pass rebinds every view.
 */
package au.com.eldeza.android;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import au.com.eldeza.android.entity.Video;
import au.com.eldeza.android.entity.XPEntity;

public class VideoItemBindingImpl extends VideoItemBinding {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Views with ids but no binding expression; mapBindings places them at these slots of the
     * 20-slot bindings array.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.video_player, 18);
        sViewsWithIds.put(R.id.attended, 19);
    }

    /**
     * Bound views kept here rather than in the base class: the root layout and two views the
     * bindings set.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    private final android.widget.TextView descriptionText;
    private final androidx.constraintlayout.widget.Group actionGroup;

    public VideoItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    private VideoItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class receives the typed view references taken from the bindings array and a
        // count of one observable field, the single Video slot that setVideo registers as slot 0.
        super(bindingComponent, root, 1
                , (android.widget.ImageView) bindings[11]
                , (android.widget.ImageView) bindings[19]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[12]
                , (android.widget.ImageView) bindings[1]
                , (com.makeramen.roundedimageview.RoundedImageView) bindings[14]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.TextView) bindings[10]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (android.widget.RelativeLayout) bindings[13]
                , (android.widget.TextView) bindings[15]
                , (au.com.eldeza.android.widget.video.VideoListPlayer) bindings[18]
        );
        // Tags are cleared after mapBindings has read them, leaving them free; avatarImage's tag
        // is later set to the author's user id.
        this.viewAttendTip.setTag(null);
        this.viewComment.setTag(null);
        this.commentCountText.setTag(null);
        this.titleText.setTag(null);
        this.avatarImage.setTag(null);
        this.adImage.setTag(null);
        this.loveImage.setTag(null);
        this.loveCountText.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.descriptionText = (android.widget.TextView) bindings[16];
        this.descriptionText.setTag(null);
        this.actionGroup = (androidx.constraintlayout.widget.Group) bindings[17];
        this.actionGroup.setTag(null);
        this.viewAttendDetailTip.setTag(null);
        this.viewOpal.setTag(null);
        this.opalCountText.setTag(null);
        this.viewShare.setTag(null);
        this.shareCountText.setTag(null);
        this.viewExpandAd.setTag(null);
        this.adTitleText.setTag(null);
        // setRootTag ties the root view to this binding, and invalidateAll() schedules the first
        // full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Each numeric id routes to the setter that passes the same id to notifyPropertyChanged;
        // unknown ids return false so the caller learns the variable isn't in this layout, and
        // Boolean values are unboxed, so null throws.
        boolean variableSet = true;
        if (35 == variableId) {
            setOpalListener((View.OnClickListener) variable);
        } else if (45 == variableId) {
            setVideo((Video) variable);
        } else if (28 == variableId) {
            setLoveListener((View.OnClickListener) variable);
        } else if (17 == variableId) {
            setExpanded(((Boolean) variable).booleanValue());
        } else if (40 == variableId) {
            setShareListener((View.OnClickListener) variable);
        } else if (21 == variableId) {
            setFollowed(((Boolean) variable).booleanValue());
        } else if (8 == variableId) {
            setCommentListener((View.OnClickListener) variable);
        } else if (1 == variableId) {
            setAdListener((View.OnClickListener) variable);
        } else if (19 == variableId) {
            setIconListener((View.OnClickListener) variable);
        } else if (2 == variableId) {
            setAttendListener((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Invalidates and rebinds changed Views.
     */
    @Override
    protected void executeBindings() {
        // Copying and resetting under the lock means bits set while the views are being updated
        // survive into the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener opalListener = mOpalListener;
        Video video = mVideo;
        android.view.View.OnClickListener loveListener = mLoveListener;
        boolean expanded = mExpanded;
        android.view.View.OnClickListener shareListener = mShareListener;
        boolean followed = mFollowed;
        android.view.View.OnClickListener commentListener = mCommentListener;
        android.view.View.OnClickListener adListener = mAdListener;
        android.view.View.OnClickListener iconListener = mIconListener;
        android.view.View.OnClickListener attendListener = mAttendListener;

        // Visibilities use View.VISIBLE (0) and View.GONE (8); string and drawable locals left
        // null for groups that aren't dirty are never applied, because each view update below
        // tests the same bits.
        int showAttendTip = 1;
        android.graphics.drawable.Drawable androidxAppCompatDrawableDrawableYesOnTip = null;
        int visible = 0;
        String stringValueOfVideoYesNum;
        String videoAdImage;
        String videoUserId;
        String stringValueOfVideoShareNum;
        String stringValueOfVideoMsgNum;
        String stringValueOfVideoOpal;
        String videoAvatar;
        String videoAdDescription;
        String videoTitle;
        String videoAdTitle;

        // This mask joins the video bit, the catch-all bit and the yes_no, yes_num, msg_num,
        // share_num and opal bits; inside it each value is rebuilt only when its own bit, the
        // video bit or the catch-all bit is set. Example: a share_num change alone sets 0x2000, so
        // only the share count string is built.
        if ((dirtyFlags & 0x17c01L) != 0) {
            // A null video yields the count 0, so the text becomes "0".
            stringValueOfVideoYesNum = (dirtyFlags & 0x10801L) != 0L ? String.valueOf(video != null ? video.getYes_num() : 0) : null;
            // Title, avatar, user id and the ad texts have no field bit of their own, so only the
            // video bit or a full pass refreshes them; a video without an ad leaves all three ad
            // values null.
            if ((dirtyFlags & 0x10001L) != 0L) {
                XPEntity videoAd;
                if (video != null) {
                    videoAd = video.getAd();
                    videoAvatar = video.getAvatar();
                    videoTitle = video.getTitle();
                    videoUserId = video.getUser_id();
                } else {
                    videoAd = null;
                    videoAvatar = null;
                    videoTitle = null;
                    videoUserId = null;
                }
                if (videoAd != null) {
                    videoAdDescription = videoAd.getDescription();
                    videoAdTitle = videoAd.getTitle();
                    videoAdImage = videoAd.getImage();
                } else {
                    videoAdImage = null;
                    videoAdDescription = null;
                    videoAdTitle = null;
                }
            } else {
                videoAdImage = null;
                videoAvatar = null;
                videoTitle = null;
                videoUserId = null;
                videoAdDescription = null;
                videoAdTitle = null;
            }
            stringValueOfVideoShareNum = (dirtyFlags & 0x12001L) != 0L ? String.valueOf(video != null ? video.getShare_num() : 0) : null;
            stringValueOfVideoMsgNum = (dirtyFlags & 0x11001L) != 0L ? String.valueOf(video != null ? video.getMsg_num() : 0) : null;
            stringValueOfVideoOpal = (dirtyFlags & 0x14001L) != 0L ? String.valueOf(video != null ? video.getOpal() : 0) : null;
            // yes_no of 0 picks the love-off drawable and any other value love-on; a null video
            // counts as 0.
            long yesNoFlags = dirtyFlags & 0x10401L;
            if (yesNoFlags != 0L) {
                int videoYesNoIsZero;
                if ((video != null ? video.getYes_no() : 0) == 0) {
                    videoYesNoIsZero = 1;
                } else {
                    videoYesNoIsZero = 0;
                }
                if (yesNoFlags != 0L) {
                    dirtyFlags |= videoYesNoIsZero != 0 ? 268435456L : 134217728L;
                }
                androidxAppCompatDrawableDrawableYesOnTip = ViewDataBinding.getDrawableFromResource(this.loveImage, videoYesNoIsZero != 0 ? R.drawable.video_love_off : R.drawable.video_love_on);
            }
        } else {
            stringValueOfVideoMsgNum = null;
            videoUserId = null;
            videoAdTitle = null;
            videoTitle = null;
            videoAdDescription = null;
            videoAdImage = null;
            androidxAppCompatDrawableDrawableYesOnTip = null;
            stringValueOfVideoYesNum = null;
            stringValueOfVideoOpal = null;
            stringValueOfVideoShareNum = null;
            videoAvatar = null;
        }
        // expanded false gives GONE and true gives VISIBLE for the ad expand view.
        long expandedFlags = dirtyFlags & 0x10008L;
        int expandedViewVISIBLEViewGONE;
        if (expandedFlags != 0L) {
            if (expandedFlags != 0L) {
                dirtyFlags |= expanded ? 67108864L : 33554432L;
            }
            if (!expanded) {
                expandedViewVISIBLEViewGONE = 8;
            } else {
                expandedViewVISIBLEViewGONE = 0;
            }
        } else {
            expandedViewVISIBLEViewGONE = 0;
        }
        boolean notFollowed;
        int viewAttendVandTellVisibilityViewGONEViewVISIBLE;
        int viewAttendDetailTipVisibility;
        // This mask joins the video bit, the video on bit, the followed bit and the catch-all bit,
        // since the attend tip depends on both followed and the video.
        if ((dirtyFlags & 0x18021L) != 0L) {
            if ((dirtyFlags & 0x10020L) != 0L) {
                long updatedFlags;
                long extraFlag;
                if (followed) {
                    updatedFlags = dirtyFlags | 0x40000L;
                    extraFlag = 1048576L;
                } else {
                    updatedFlags = dirtyFlags | 0x20000L;
                    extraFlag = 524288L;
                }
                dirtyFlags = updatedFlags | extraFlag;
            }
            // Bit 0x400000 records "not followed" so the attend tip check below can test it.
            notFollowed = !followed;
            if ((dirtyFlags & 0x18021L) != 0L) {
                if (notFollowed) {
                    dirtyFlags |= 0x400000L;
                } else {
                    dirtyFlags |= 0x200000L;
                }
            }
            // Following the author hides the action group and shows the detail tip; not following
            // does the reverse. Example: followed true gives action group 8 (GONE) and detail tip
            // 0 (VISIBLE).
            if ((dirtyFlags & 0x10020L) != 0L) {
                viewAttendVandTellVisibilityViewGONEViewVISIBLE = followed ? 8 : 0;
                viewAttendDetailTipVisibility = followed ? 0 : 8;
            } else {
                viewAttendDetailTipVisibility = 0;
                viewAttendVandTellVisibilityViewGONEViewVISIBLE = 0;
            }
        } else {
            viewAttendDetailTipVisibility = 0;
            viewAttendVandTellVisibilityViewGONEViewVISIBLE = 0;
            notFollowed = false;
        }
        // The tip keeps its starting value 1 (shown) only when the not-followed bit was set above
        // and the video's on value is 0; a null video counts as on 0.
        if ((dirtyFlags & 0x400000L) == 0L || (video != null ? video.getOn() : 0) != 0) {
            showAttendTip = 0;
        }
        long attendTipFlags = dirtyFlags & 0x18021L;
        int viewAttendTipVisibility;
        if (attendTipFlags != 0L) {
            // A followed author always hides the tip. Example: unfollowed with on 0 gives VISIBLE,
            // unfollowed with on 1 gives GONE.
            if (!notFollowed) {
                showAttendTip = 0;
            }
            if (attendTipFlags != 0L) {
                dirtyFlags |= showAttendTip != 0 ? 16777216L : 8388608L;
            }
            // visible is 0, so a shown tip is VISIBLE and a hidden one GONE.
            viewAttendTipVisibility = showAttendTip == 0 ? 8 : visible;
        } else {
            viewAttendTipVisibility = 0;
        }
        // Each listener is reattached only when its own bit or the catch-all bit is set.
        if ((dirtyFlags & 0x10200L) != 0) {
            this.viewAttendTip.setOnClickListener(attendListener);
        }
        if ((dirtyFlags & 0x18021L) != 0) {
            this.viewAttendTip.setVisibility(viewAttendTipVisibility);
        }
        if ((dirtyFlags & 0x10040L) != 0) {
            this.viewComment.setOnClickListener(commentListener);
        }
        if ((dirtyFlags & 0x11001L) != 0) {
            // The count string is passed with a string resource as the fallback text for
            // setTextOrDefault.
            au.com.eldeza.android.TextViewBinding.setTextOrDefault(this.commentCountText, stringValueOfVideoMsgNum, this.commentCountText.getResources().getString(R.string.video_count_comment));
        }
        if ((dirtyFlags & 0x10001L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, videoTitle);
            au.com.eldeza.android.ImageLoader.loadCenterCrop(this.avatarImage, videoAvatar);
            // The avatar view's tag holds the author's user id, which a click listener given this
            // view can read.
            this.avatarImage.setTag(videoUserId);
            au.com.eldeza.android.ImageViewsKt.setImageOrPlaceholder(this.adImage, videoAdImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, videoAdDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.adTitleText, videoAdTitle);
        }
        if ((dirtyFlags & 0x10100L) != 0) {
            this.avatarImage.setOnClickListener(iconListener);
        }
        if ((dirtyFlags & 0x10004L) != 0) {
            this.loveImage.setOnClickListener(loveListener);
        }
        // The drawable is applied on exactly the bits that computed it, so the null left by a
        // skipped branch is never set.
        if ((dirtyFlags & 0x10401L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.loveImage, androidxAppCompatDrawableDrawableYesOnTip);
        }
        if ((dirtyFlags & 0x10801L) != 0) {
            au.com.eldeza.android.TextViewBinding.setTextOrDefault(this.loveCountText, stringValueOfVideoYesNum, this.loveCountText.getResources().getString(R.string.video_count_love));
        }
        if ((dirtyFlags & 0x10020L) != 0) {
            this.actionGroup.setVisibility(viewAttendVandTellVisibilityViewGONEViewVISIBLE);
            this.viewAttendDetailTip.setVisibility(viewAttendDetailTipVisibility);
        }
        if ((dirtyFlags & 0x10010L) != 0) {
            // The share listener is attached to both the detail tip and the share view, so both
            // clicks reach the same handler.
            this.viewAttendDetailTip.setOnClickListener(shareListener);
            this.viewShare.setOnClickListener(shareListener);
        }
        if ((dirtyFlags & 0x10002L) != 0) {
            this.viewOpal.setOnClickListener(opalListener);
        }
        if ((dirtyFlags & 0x14001L) != 0) {
            au.com.eldeza.android.TextViewBinding.setTextOrDefault(this.opalCountText, stringValueOfVideoOpal, this.opalCountText.getResources().getString(R.string.video_count_opal));
        }
        if ((dirtyFlags & 0x12001L) != 0) {
            au.com.eldeza.android.TextViewBinding.setTextOrDefault(this.shareCountText, stringValueOfVideoShareNum, this.shareCountText.getResources().getString(R.string.video_count_share));
        }
        if ((dirtyFlags & 0x10008L) != 0) {
            this.viewExpandAd.setVisibility(expandedViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x10080L) != 0) {
            this.viewExpandAd.setOnClickListener(adListener);
        }
    }

    /**
     * Checks whether any Views within this Binding require a rebind.
     *
     * @return true if any Views require a rebind, else false.
     */
    @Override
    public boolean hasPendingBindings() {
        // Read under the same lock the setters write under.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10000 is the full-rebind bit. Every section of executeBindings() tests it, so this forces every
            // view to be rebound.
            mDirtyFlags = 0x10000L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int varId) {
        // Only local field 0, the Video registered by setVideo, reports changes; other ids are
        // ignored.
        switch (localFieldId) {
            case 0 :
                return onVideoChanged((au.com.eldeza.android.entity.Video) variable, varId);
        }
        return false;
    }

    private boolean onVideoChanged(au.com.eldeza.android.entity.Video variable, int variableId) {
        // Id 0 marks the whole video dirty, and each other listed id marks one field's bit as
        // named in the flag mapping; returning true lets the base class schedule a rebind, and
        // unlisted ids return false and change nothing.
        switch (variableId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }                return true;
            }
            case 48: {
                synchronized (this) {
                    mDirtyFlags |= 0x400L;
                }                return true;
            }
            case 49: {
                synchronized (this) {
                    mDirtyFlags |= 0x800L;
                }                return true;
            }
            case 30: {
                synchronized (this) {
                    mDirtyFlags |= 0x1000L;
                }                return true;
            }
            case 41: {
                synchronized (this) {
                    mDirtyFlags |= 0x2000L;
                }                return true;
            }
            case 34: {
                synchronized (this) {
                    mDirtyFlags |= 0x4000L;
                }                return true;
            }
            case 33: {
                synchronized (this) {
                    mDirtyFlags |= 0x8000L;
                }                return true;
            }
        }
        return false;
    }

    @Override
    public void setFollowed(boolean Followed) {
        // Each setter stores the value, marks its bit under the lock, notifies observers with the
        // id setVariable accepts, and requests a rebind; bits from several setters accumulate
        // until the next executeBindings().
        this.mFollowed = Followed;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Override
    public void setAdListener(android.view.View.OnClickListener AdListener) {
        this.mAdListener = AdListener;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setAttendListener(android.view.View.OnClickListener AttendListener) {
        this.mAttendListener = AttendListener;
        synchronized (this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setCommentListener(android.view.View.OnClickListener CommentListener) {
        this.mCommentListener = CommentListener;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setIconListener(android.view.View.OnClickListener IconListener) {
        this.mIconListener = IconListener;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Override
    public void setLoveListener(android.view.View.OnClickListener LoveListener) {
        this.mLoveListener = LoveListener;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setOpalListener(android.view.View.OnClickListener OpalListener) {
        this.mOpalListener = OpalListener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    @Override
    public void setShareListener(android.view.View.OnClickListener ShareListener) {
        this.mShareListener = ShareListener;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }
    @Override
    public void setVideo(au.com.eldeza.android.entity.Video Video) {
        // updateRegistration puts the new Video in observed slot 0, so its property changes reach
        // onVideoChanged and the old one is no longer observed.
        updateRegistration(0, Video);
        this.mVideo = Video;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }
    @Override
    public void setExpanded(boolean Expanded) {
        this.mExpanded = Expanded;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): video
        flag 1 (0x2L): opalListener
        flag 2 (0x4L): loveListener
        flag 3 (0x8L): expanded
        flag 4 (0x10L): shareListener
        flag 5 (0x20L): followed
        flag 6 (0x40L): commentListener
        flag 7 (0x80L): adListener
        flag 8 (0x100L): iconListener
        flag 9 (0x200L): attendListener
        flag 10 (0x400L): video yes_no
        flag 11 (0x800L): video yes_num
        flag 12 (0x1000L): video msg_num
        flag 13 (0x2000L): video share_num
        flag 14 (0x4000L): video opal
        flag 15 (0x8000L): video on
        flag 16 (0x10000L): all
    flag mapping end*/
}
