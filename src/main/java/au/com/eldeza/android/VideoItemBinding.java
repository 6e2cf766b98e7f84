/*
 * Declares the binding contract for one video list row: final references to the row's views and
 * abstract setters for its listeners, its video and two flags. VideoItemBindingImpl casts each
 * view out of its mapped-bindings array and passes it to the constructor, and its setters store
 * values into the protected fields. VideoFeedAdapter's holder calls the listener setters once when
 * it is created. On each bind it calls setVideo, setFollowed and setExpanded, then
 * executePendingBindings.
 */
package au.com.eldeza.android;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import au.com.eldeza.android.entity.Video;
import au.com.eldeza.android.widget.video.VideoListPlayer;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Views and variables of the layout that VideoItemBindingImpl binds; the subclass sets the variables.
 */
public abstract class VideoItemBinding extends ViewDataBinding {
  public final ImageView viewAttendTip;
  public final ImageView attended;
  public final ImageView viewComment;
  public final TextView commentCountText;
  public final TextView titleText;
  public final ImageView avatarImage;
  public final RoundedImageView adImage;
  public final ImageView loveImage;
  public final TextView loveCountText;
  public final ImageView viewAttendDetailTip;
  public final ImageView viewOpal;
  public final TextView opalCountText;
  public final ImageView viewShare;
  public final TextView shareCountText;
  public final RelativeLayout viewExpandAd;
  public final TextView adTitleText;
  /**
   * VideoFeedAdapter's holder sets this player's work listener and adds the player to the shared
   * list that release() frees.
   */
  public final VideoListPlayer videoPlayer;

  /**
   * Each setter in the subclass writes its field before marking its dirty bit, and executeBindings
   * reads these fields only after taking its flag snapshot.
   */
  protected boolean mFollowed;
  protected OnClickListener mAdListener;
  protected OnClickListener mAttendListener;
  protected OnClickListener mCommentListener;
  protected OnClickListener mIconListener;
  protected OnClickListener mLoveListener;
  protected OnClickListener mOpalListener;
  protected OnClickListener mShareListener;
  protected Video mVideo;
  protected boolean mExpanded;

  /**
   * The subclass passes 1 as _localFieldCount, for the single observed video. It must supply views
   * in exactly this parameter order, because each argument is cast from a fixed array slot.
   */
  protected VideoItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView viewAttendTip, ImageView attended, ImageView viewComment, TextView commentCountText, TextView titleText, ImageView avatarImage, RoundedImageView adImage, ImageView loveImage, TextView loveCountText, ImageView viewAttendDetailTip, ImageView viewOpal, TextView opalCountText, ImageView viewShare, TextView shareCountText, RelativeLayout viewExpandAd, TextView adTitleText, VideoListPlayer videoPlayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewAttendTip = viewAttendTip;
    this.attended = attended;
    this.viewComment = viewComment;
    this.commentCountText = commentCountText;
    this.titleText = titleText;
    this.avatarImage = avatarImage;
    this.adImage = adImage;
    this.loveImage = loveImage;
    this.loveCountText = loveCountText;
    this.viewAttendDetailTip = viewAttendDetailTip;
    this.viewOpal = viewOpal;
    this.opalCountText = opalCountText;
    this.viewShare = viewShare;
    this.shareCountText = shareCountText;
    this.viewExpandAd = viewExpandAd;
    this.adTitleText = adTitleText;
    this.videoPlayer = videoPlayer;
  }

  /**
   * The holder passes true when the video's user_id equals the session user's id.
   */
  public abstract void setFollowed(boolean mFollowed);

  public abstract void setAdListener(OnClickListener mAdListener);

  public abstract void setAttendListener(OnClickListener mAttendListener);

  public abstract void setCommentListener(OnClickListener mCommentListener);

  public abstract void setIconListener(OnClickListener mIconListener);

  public abstract void setLoveListener(OnClickListener mLoveListener);

  public abstract void setOpalListener(OnClickListener mOpalListener);

  public abstract void setShareListener(OnClickListener mShareListener);

  public abstract void setVideo(Video mVideo);

  /**
   * The holder passes true when the video has an ad, which shows viewExpandAd; false sets it GONE.
   */
  public abstract void setExpanded(boolean mExpanded);
}
