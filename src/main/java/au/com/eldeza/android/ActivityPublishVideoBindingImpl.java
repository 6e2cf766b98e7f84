/*
 * Keeps the publish-video form in step with a VideoCoverViewModel. The model's video-path,
 * cover-path and title LiveData are observed as local fields 0, 1 and 2, and the title EditText
 * writes back into the title LiveData. Setters and LiveData changes set bits in mDirtyFlags.
 * executeBindings then reads the current values and updates only the views whose bits are set. The
 * video label shows the file name or a prompt, and the cover-from-video action appears once a
 * video path exists. Submit is enabled when all three values are non-empty.
 */
package au.com.eldeza.android;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import java.io.File;

/**
 * Binds the activity publish video layout.
 */
public class ActivityPublishVideoBindingImpl extends ActivityPublishVideoBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_layout, 1);
    }
    private final LinearLayout mboundView0;
    // the cover (picks a picture), taking the cover from the video, the video (picks one), the
    // title and the submit button, enabled once the video, its cover and a title are there
    private final ImageView coverImage;
    private final TextView coverFromVideoText;
    private final TextView videoText;
    private final EditText titleInput;
    private final TextView submitText;
    /**
     * Bits: 0x1 the model, 0x2 the cover listener, 0x4 the video listener, 0x8 the submit
     * listener, 0x10, 0x20 and 0x40 the video, cover and title LiveData, and 0x80 the title text
     * watcher, which only invalidateAll sets.
     */
    private long mDirtyFlags = -1;
    // The title input is the view model's input both ways (what uploadVideo sends).
    private final InverseBindingListener inputCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // With no model, typed text is dropped. Otherwise the text is stored into the title
            // LiveData; while the binding observes that LiveData, the change returns through
            // onFieldChange as bit 0x40.
            if (mVModel != null) mVModel.getInput().setValue(TextViewBindingAdapter.getTextString(titleInput));
        }
    };

    public ActivityPublishVideoBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 7 slots: 0 is the root, 1 the title layout, and 2 to 6 the form views, which are found
        // by their binding tags rather than by id; the loop in the constructor clears those tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ActivityPublishVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed local fields, one for each LiveData slot.
        super(bindingComponent, root, 3
                , (LinearLayout) bindings[1]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.coverImage = (ImageView) bindings[2];
        this.coverFromVideoText = (TextView) bindings[3];
        this.videoText = (TextView) bindings[4];
        this.titleInput = (EditText) bindings[5];
        this.submitText = (TextView) bindings[6];
        for (int i = 2; i <= 6; i++) ((View) bindings[i]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0xff sets all eight bits, so the first pass binds every view and installs the text
            // watcher.
            mDirtyFlags = 0xffL;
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
        // 37 is the model id and 5 the cover listener id; other ids return false.
        if (37 == variableId) {
            setVModel((VideoCoverViewModel) variable);
            return true;
        }
        if (5 == variableId) {
            setCoverSelectListener((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setVModel(VideoCoverViewModel vModel) {
        this.mVModel = vModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public void setCoverSelectListener(View.OnClickListener coverSelectListener) {
        this.mCoverSelectListener = coverSelectListener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Override
    public void setVideoSelectListener(View.OnClickListener videoSelectListener) {
        this.mVideoSelectListener = videoSelectListener;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        super.requestRebind();
    }

    @Override
    public void setSubmitListener(View.OnClickListener submitListener) {
        this.mSubmitListener = submitListener;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only whole-value changes (fieldId 0) on slots 0 to 2 count. The slot is shifted onto the
        // LiveData bits; for example, localFieldId 1 gives 0x10 << 1 = 0x20, the cover bit.
        if (fieldId == 0 && localFieldId >= 0 && localFieldId <= 2) {
            synchronized (this) {
                mDirtyFlags |= 0x10L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once so all three LiveData come from the same instance; with no model,
        // each LiveData and each value below is null.
        VideoCoverViewModel model = mVModel;
        MutableLiveData<String> video = model == null ? null : model.getVideoPath();
        MutableLiveData<String> cover = model == null ? null : model.getCoverPath();
        MutableLiveData<String> input = model == null ? null : model.getInput();
        if ((dirtyFlags & 0x1L) != 0) {
            // When the model changes, observation moves from the old LiveData to the new ones, and
            // a null LiveData just drops the registration.
            updateLiveDataRegistration(0, video);
            updateLiveDataRegistration(1, cover);
            updateLiveDataRegistration(2, input);
            // The handler calls refreshCover on the model captured here; with no model the view
            // gets no handler.
            coverFromVideoText.setOnClickListener(model == null ? null : model::refreshCover);
        }
        String videoPath = video == null ? null : video.getValue();
        String coverPath = cover == null ? null : cover.getValue();
        String title = input == null ? null : input.getValue();
        // 0x11 means a model or video change. For example, a path ending in clip.mp4 shows
        // clip.mp4 and reveals the cover-from-video action, while a null or empty path shows the
        // video_pick string and hides that action.
        if ((dirtyFlags & 0x11L) != 0) {
            TextViewBindingAdapter.setText(videoText, TextUtils.isEmpty(videoPath)
                    ? videoText.getResources().getString(R.string.video_pick) : new File(videoPath).getName());
            coverFromVideoText.setVisibility(TextUtils.isEmpty(videoPath) ? View.GONE : View.VISIBLE);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            // Runs on a model or cover change (0x21), passing the path as read, which may be null.
            ImageViewsKt.setImageOrPlaceholder(coverImage, coverPath);
        }
        if ((dirtyFlags & 0x41L) != 0) {
            // On a model or title change. TextViewBindingAdapter.setText skips the write when the
            // text is unchanged, so text echoed back from the watcher does not reset the cursor.
            TextViewBindingAdapter.setText(titleInput, title);
        }
        // 0x71 covers the model and all three LiveData bits, because the enabled state depends on
        // all three values.
        if ((dirtyFlags & 0x71L) != 0) {
            submitText.setEnabled(!TextUtils.isEmpty(videoPath) && !TextUtils.isEmpty(coverPath) && !TextUtils.isEmpty(title));
        }
        if ((dirtyFlags & 0x2L) != 0) coverImage.setOnClickListener(mCoverSelectListener);
        if ((dirtyFlags & 0x4L) != 0) videoText.setOnClickListener(mVideoSelectListener);
        if ((dirtyFlags & 0x8L) != 0) submitText.setOnClickListener(mSubmitListener);
        // Installed on the full rebind; after each text change the watcher calls inputCallback.
        if ((dirtyFlags & 0x80L) != 0) {
            TextViewBindingAdapter.setTextWatcher(titleInput, null, null, null, inputCallback);
        }
    }
}
