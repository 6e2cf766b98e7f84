/*
 * Fills an ImageView from a URL, or with a fixed drawable when the URL is empty. Each helper tests
 * the URL and either sets that drawable directly or passes the application instance, the URL and
 * the view to ImageLoader. Every helper except setImageOrPlaceholder also hands ImageLoader the
 * same drawable as the placeholder shown while loading.
 */
package au.com.eldeza.android

import android.widget.ImageView
import au.com.eldeza.android.widget.ImageLoader
import au.com.eldeza.core.CoreApplication

/**
 * Also accepts a null URL, which gets the placeholder the same way as an empty one.
 */
fun setImageOrPlaceholder(iv: ImageView, url: String?) {
    if (url.isNullOrEmpty()) {
        iv.setImageResource(R.drawable.bah_placeholder)
    } else {
        ImageLoader.load(CoreApplication.instance, url, iv)
    }
}

fun loadImage(iv: ImageView, url: String) {
    // The parameter is non-null, so only an empty string takes the placeholder branch.
    if (url.isNullOrEmpty()) {
        iv.setImageResource(R.drawable.ic_placeholder)
    } else {
        ImageLoader.loadWithPlaceholder(CoreApplication.instance, url, iv, R.drawable.ic_placeholder)
    }
}
fun loadImageWithIcon(iv: ImageView, url: String) {
    if (url.isNullOrEmpty()) {
        iv.setImageResource(R.drawable.bah_icon_placer)
    } else {
        ImageLoader.loadWithPlaceholder(CoreApplication.instance, url, iv, R.drawable.bah_icon_placer)
    }
}
fun loadImageWithAvatar(iv: ImageView, url: String) {
    if (url.isNullOrEmpty()) {
        iv.setImageResource(R.drawable.bah_default_avatar)
    } else {
        ImageLoader.loadWithPlaceholder(CoreApplication.instance, url, iv, R.drawable.bah_default_avatar)
    }
}
fun loadImageWithBanner(iv: ImageView, url: String) {
    if (url.isNullOrEmpty()) {
        iv.setImageResource(R.drawable.bah_banner_placeholder)
    } else {
        ImageLoader.loadWithPlaceholder(CoreApplication.instance, url, iv, R.drawable.bah_banner_placeholder)
    }
}

/**
 * Each JvmName stops the extension from clashing with the top-level function of the same name,
 * since both would compile to a static method taking the view and the URL.
 */
@JvmName("setImageOrPlaceholderExt") fun ImageView.setImageOrPlaceholder(url: String?) = setImageOrPlaceholder(this, url)
@JvmName("loadImageExt") fun ImageView.loadImage(url: String) = loadImage(this, url)
@JvmName("loadImageWithIconExt") fun ImageView.loadImageWithIcon(url: String) = loadImageWithIcon(this, url)
@JvmName("loadImageWithAvatarExt") fun ImageView.loadImageWithAvatar(url: String) = loadImageWithAvatar(this, url)
@JvmName("loadImageWithBannerExt") fun ImageView.loadImageWithBanner(url: String) = loadImageWithBanner(this, url)
