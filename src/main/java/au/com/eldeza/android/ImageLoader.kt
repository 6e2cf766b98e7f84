/*
 * Wraps Glide requests so each helper loads a URL into the given ImageView with a fixed
 * placeholder, error drawable and transformation. Glide.with(imageView) ties each request to that
 * view's lifecycle. setLoading is separate: it toggles a PulseDrawable that is already set on the
 * view. The object holds no state, and @JvmStatic lets Java callers use the methods as static
 * calls.
 */
package au.com.eldeza.android

import android.view.View
import android.widget.ImageView
import au.com.eldeza.android.widget.PulseDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

object ImageLoader {

    @JvmStatic
    fun loadRounded(imageView: ImageView, url: String?, radius: Float) {
        // The radius is truncated to whole pixels, so 7.9f gives a corner radius of 7.
        val roundedCornersTransform = RoundedCorners(radius.toInt())
        // CenterCrop runs before RoundedCorners, so the corners are cut from the bitmap after it
        // is cropped to fill the view.
        Glide.with(imageView).load(url).placeholder(R.drawable.user_icon)
            .error(R.drawable.user_icon).apply(
                RequestOptions().transform(
                    CenterCrop(), roundedCornersTransform
                )
            ).into(imageView)
    }

    @JvmStatic
    fun loadFullImage(imageView: ImageView, url: String?) {
        // Sets no placeholder or error drawable; the request skips the memory cache and stores
        // both source and transformed data on disk.
        Glide.with(imageView).load(url).fitCenter()
            .skipMemoryCache(true).diskCacheStrategy(
                DiskCacheStrategy.ALL
            ).into(imageView)
    }

    @JvmStatic
    fun loadCircle(imageView: ImageView, url: String?) {
        Glide.with(imageView).load(url).placeholder(R.drawable.bah_default_avatar)
            .error(R.drawable.bah_default_avatar).circleCrop().into(imageView)
    }

    @JvmStatic
    fun loadNoAnimation(imageView: ImageView, url: String?) {
        // dontAnimate shows the loaded image without a transition from the placeholder.
        Glide.with(imageView).load(url).placeholder(R.drawable.user_icon)
            .error(R.drawable.user_icon).dontAnimate().into(imageView)
    }

    @JvmStatic
    fun loadCenterCrop(imageView: ImageView, url: String?) {
        Glide.with(imageView).load(url).placeholder(R.mipmap.default_shop)
            .error(R.mipmap.default_shop).centerCrop().into(imageView)
    }

    @JvmStatic
    fun setLoading(imageView: ImageView, isLoading: Boolean) {
        // Acts only when the current drawable is a PulseDrawable; otherwise neither
        // visibility nor animation changes.
        if (imageView.getDrawable() is PulseDrawable) {
            val drawable = imageView.getDrawable() as PulseDrawable
            if (isLoading) {
                // start() runs only when the view was not visible, so repeated calls with true do
                // not restart the animation.
                if (imageView.visibility!= View.VISIBLE){
                    imageView.visibility = View.VISIBLE
                    drawable.start()
                }
            } else {
                // Hides and stops on every false call, whatever the previous visibility.
                imageView.visibility = View.GONE
                drawable.stop()
            }
        }
    }

}
