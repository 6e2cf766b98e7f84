/*
 * Each call starts a Glide request bound to the given context and puts the result into the view.
 */
package au.com.eldeza.android.widget

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Glide loads behind the image helpers in ImageViews.kt.
 */
object ImageLoader {

    fun load(context: Context, url: String?, iv: ImageView) {
        Glide.with(context).load(url).into(iv)
    }

    fun loadWithPlaceholder(context: Context, url: String?, iv: ImageView, placeholder: Int) {
        // The same resource shows while the image loads and stays if the load fails.
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(iv)
    }
}
