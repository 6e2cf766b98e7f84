package au.com.eldeza.android.imgMedia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.core.graphics.drawable.d;

import au.com.eldeza.android.ImageLoadCallback;
import au.com.eldeza.android.ImageLoader2;
import au.com.eldeza.android.ImageUtils;
import au.com.eldeza.android.kj0;
import au.com.eldeza.android.pj0;
import au.com.eldeza.android.sj0;

import com.bumptech.glide.c;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.luck.picture.lib.widget.longimage.e;
import com.luck.picture.lib.widget.longimage.f;

public class GlideImageLoader implements ImageLoader2 {
    /**
     * Private so that instances come only from getInstance.
     */
    private GlideImageLoader() {
    }

    public static GlideImageLoader getInstance() {
        // Created on first use; the second null check under the lock stops two racing threads from
        // each building one.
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
    public void loadLongImage(Context context, String imgUrl, ImageView imageView, SubsamplingScaleImageView longImageView,
                              final ImageLoadCallback callback) {
        // A null callback is allowed; every path checks it before calling.
        c.d(context)
                .b()
                .a(imgUrl)
                .a(new sj0<Bitmap>(imageView) {
                    @Override
                    public void b(Drawable errorDrawable) {
                        super.b(errorDrawable);
                        if (null != callback) callback.a();
                    }

                    @Override
                    public void a(Drawable placeholder) {
                        super.a(placeholder);
                        // The placeholder path reports b(), the same as a successful load, while
                        // the error path reports a().
                        if (null != callback) callback.b();
                    }

                    @Override
                    protected void a(Bitmap resource) {
                        // Reported before the null check, so the callback fires even when no
                        // bitmap arrives.
                        if (null != callback) callback.b();
                        // A null bitmap leaves the visibility of both views as it was.
                        if (null == resource) return;

                        // Only the decoded bitmap's width and height decide which view shows it.
                        boolean longImg = ImageUtils.a(resource.getWidth(), resource.getHeight());
                        // Exactly one of the two views ends up visible; both are set on every load
                        // so a reused pair switches correctly.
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
                            longImageView.a(e.a(resource), new f(0, new PointF(0, 0), 0));
                        } else {
                            // 普通图片
                            imageView.setImageBitmap(resource);
                        }
                    }
                });
    }

    @Override
    public void loadRounded(final Context context, String imgUrl, final ImageView imageView) {
        c.d(context)
                .b()
                .a(imgUrl)
                .a(new kj0().c(2131231123).a(180, 180).b()
                        .a(0.5F))
                .a(new pj0(imageView) {
                    @Override
                    protected void a(Bitmap resource) {
                        androidx.core.graphics.drawable.c circularBitmapDrawable =
                                d.a(context.getResources(), resource);
                        circularBitmapDrawable.a(8);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    @Override
    public void loadImage(Context context, String imgUrl, ImageView imageView) {
        c.d(context)
                .a(imgUrl)
                .a(imageView);
    }

    @Override
    public void loadThumbnail(Context context, String imgUrl, ImageView imageView) {
        c.d(context)
                .a(imgUrl)
                .a(
                        new kj0().c(2131231123).a(200, 200)
                                .b())
                .a(imageView);
    }

    @Override
    public void loadGif(Context context, String imgUrl, ImageView imageView) {
        c.d(context)
                .e()
                .a(imgUrl)
                .a(imageView);
    }
}
