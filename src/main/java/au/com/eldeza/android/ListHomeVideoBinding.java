/*
 * Binds a home video row from a Video item. The constructor picks out the cover, avatar and title
 * views by slot, and executeBindings loads both images, tags the avatar and sets the title. Item,
 * presenter and position arrive through setVariable as in the other list rows, while showIcon and
 * the icon listener have their own setters. A row click goes through a ClickHandler to onClick and
 * then to the presenter. An avatar click goes straight to the icon listener.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import au.com.eldeza.android.entity.Video;

/**
 * Binds layout/list_home_video.
 */
public class ListHomeVideoBinding extends ViewDataBinding implements ClickHandler.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
    }
    protected Object mItem;
    protected OnItemClickListener mPresenter;
    protected Integer mPosition;
    protected View.OnClickListener mIconListener;
    protected boolean mShowIcon;
    private final LinearLayout mboundView0;
    // the cover, the author's avatar (shown where showIcon; its tag is the author's id, which the
    // icon listener reads) and the title
    private final ImageView coverImage;
    private final ImageView avatarImage;
    private final TextView titleText;
    private final View.OnClickListener mCallback1;
    private long mDirtyFlags = -1;

    public ListHomeVideoBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots hold the root, cover, avatar and title, in the order the constructor reads
        // them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ListHomeVideoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.coverImage = (ImageView) bindings[1];
        this.coverImage.setTag(null);
        this.avatarImage = (ImageView) bindings[2];
        this.avatarImage.setTag(null);
        this.titleText = (TextView) bindings[3];
        this.titleText.setTag(null);
        setRootTag(root);
        mCallback1 = new ClickHandler(this, 1);
        invalidateAll();
    }

    public static ListHomeVideoBinding bind(View view) {
        return (ListHomeVideoBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.list_home_video);
    }

    public void setIconListener(View.OnClickListener iconListener) {
        // The listener is only stored here. It reaches the avatar the next time executeBindings
        // runs the item branch, for example after setItem or setShowIcon.
        this.mIconListener = iconListener;
    }

    public void setShowIcon(boolean showIcon) {
        this.mShowIcon = showIcon;
        synchronized (this) {
            // Shares bit 0 with setItem, so changing showIcon reruns the whole item branch,
            // reloading both images along with the avatar's visibility.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 sets bit 3 only. Neither branch in executeBindings tests 0x8 alone, but the
            // masks 0xa and 0x9 both include it, so a full invalidate runs both.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (22 == variableId) {
            setItem(variable);
        } else if (5 == variableId) {
            setPresenter((OnItemClickListener) variable);
        } else if (20 == variableId) {
            setPosition((Integer) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setItem(Object item) {
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    public void setPresenter(OnItemClickListener presenter) {
        this.mPresenter = presenter;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    public void setPosition(Integer position) {
        this.mPosition = position;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(20);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // the row's own click (the adapter's) stays unless a presenter is given
        if ((dirtyFlags & 0xaL) != 0 && mPresenter != null) {
            // 0xa is bits 1 and 3, meaning a new presenter or a full invalidate. After
            // setPresenter alone, 0x2 & 0xa is 0x2, so the handler is attached.
            mboundView0.setOnClickListener(mCallback1);
        }
        // 0x9 is bits 0 and 3, meaning a new item, a showIcon change or a full invalidate. A null
        // item, or one that is not a Video, leaves the views as they were.
        if ((dirtyFlags & 0x9L) != 0 && mItem instanceof Video) {
            Video video = (Video) mItem;
            // Null urls are replaced before loading, so the image loaders always receive a
            // non-null String.
            ImageViewsKt.loadImage(coverImage, video.getPic_url() == null ? "" : video.getPic_url());
            ImageViewsKt.loadImageWithAvatar(avatarImage, video.getAvatar() == null ? "" : video.getAvatar());
            avatarImage.setTag(video.getUser_id());
            avatarImage.setOnClickListener(mIconListener);
            // GONE rather than INVISIBLE, so the hidden avatar takes no space in the row.
            avatarImage.setVisibility(mShowIcon ? View.VISIBLE : View.GONE);
            TextViewBindingAdapter.setText(titleText, video.getTitle());
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // Reads presenter, item and position at click time; safeUnbox maps a null position to 0.
        if (mPresenter != null) {
            mPresenter.onItemClick(view, mItem, safeUnbox(mPosition));
        }
    }
}
