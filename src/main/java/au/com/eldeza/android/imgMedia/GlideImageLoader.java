/*
 * Adapts Glide to the picture selector's ImageEngine interface through one lazily created instance
 * from getInstance. Each method starts a Glide request tied to the given Context and delivers the
 * result into an ImageView. The full-screen loadImage decodes a bitmap, reports loading state
 * through an optional callback, then uses MediaUtils.isLongImg on the bitmap's size to show either
 * the ordinary view or the subsampling view. Folder thumbnails get rounded corners, grid
 * thumbnails a fixed square crop, and loadGif forces GIF decoding.
 */
package au.com.eldeza.android.imgMedia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import au.com.eldeza.android.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

public class GlideImageLoader implements ImageEngine {
    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private GlideImageLoader() {
    }

    public static GlideImageLoader getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both passed the outer check from each creating one.
        if (null == instance) {
            synchronized (GlideImageLoader.class) {
                if (instance == null) {
                    instance = new GlideImageLoader();
                }
            }
        }
        return instance;
    }

    private static GlideImageLoader instance = null;

    @Override
    public void loadImage(Context context, String imgUrl, ImageView imageView, SubsamplingScaleImageView longImageView,
                          final OnImageCompleteCallback callback) {
        // asBitmap is needed so setResource receives a Bitmap whose width and height can be
        // measured.
        Glide.with(context)
                .asBitmap()
                .load(imgUrl)
                .into(new ImageViewTarget<Bitmap>(imageView) {
                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // The callback is optional, so every notification is guarded against null.
                        if (null != callback) callback.onHideLoading();
                    }

                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        // The placeholder path reports onShowLoading(), while a successful load and
                        // the error path report onHideLoading().
                        if (null != callback) callback.onShowLoading();
                    }

                    @Override
                    protected void setResource(Bitmap resource) {
                        // Loading is hidden before the null check, so the indicator ends even when
                        // no bitmap arrives.
                        if (null != callback) callback.onHideLoading();
                        if (null == resource) return;

                        boolean longImg = MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                        // Exactly one of the two views stays visible: a bitmap judged long shows
                        // longImageView and hides imageView, and any other bitmap does the
                        // reverse.
                        longImageView.setVisibility(longImg ? View.VISIBLE : View.GONE);
                        imageView.setVisibility(longImg ? View.GONE : View.VISIBLE);
                        if (longImg) {
                            // 长图
                            longImageView.setQuickScaleEnabled(true);
                            longImageView.setZoomEnabled(true);
                            longImageView.setPanEnabled(true);
                            longImageView.setDoubleTapZoomDuration(100);
                            longImageView.setMinimumScaleType(2);
                            longImageView.setDoubleTapZoomDpi(2);
                            // The already decoded bitmap is handed over directly, so the long view
                            // does not fetch the URL again.
                            longImageView.setImage(ImageSource.bitmap(resource), new ImageViewState(0, new PointF(0, 0), 0));
                        } else {
                            // 普通图片
                            imageView.setImageBitmap(resource);
                        }
                    }
                });
    }

    @Override
    public void loadFolderImage(final Context context, String imgUrl, final ImageView imageView) {
        Glide.with(context)
                .asBitmap()
                .load(imgUrl)
                .apply(new RequestOptions().placeholder(R.drawable.image_placeholder).override(180, 180).centerCrop()
                        .sizeMultiplier(0.5F))
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // Despite the variable name, the drawable gets corner radius 8, not a
                        // circle.
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCornerRadius(8);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    @Override
    public void loadImage(Context context, String imgUrl, ImageView imageView) {
        // No options are applied, so Glide chooses the decoded type and size from the target view.
        Glide.with(context)
                .load(imgUrl)
                .into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String imgUrl, ImageView imageView) {
        Glide.with(context)
                .load(imgUrl)
                .apply(
                        new RequestOptions().placeholder(R.drawable.image_placeholder).override(200, 200)
                                .centerCrop())
                .into(imageView);
    }

    public void loadGif(Context context, String imgUrl, ImageView imageView) {
        Glide.with(context)
                .asGif()
                .load(imgUrl)
                .into(imageView);
    }
}
