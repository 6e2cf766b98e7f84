package au.com.eldeza.android.widget.banner

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.youth.banner.holder.BannerImageHolder

/**
 * Banner pages that show one image per URL. Images are cropped to fill the page unless
 * cropImage is false, in which case the whole image fits inside it.
 */
open class BannerImageAdapter(urls: List<String>, private val cropImage: Boolean = true) :
    com.youth.banner.adapter.BannerImageAdapter<String>(urls) {

    override fun onBindView(holder: BannerImageHolder, data: String, position: Int, size: Int) {
        holder.imageView.scaleType = if (cropImage) ImageView.ScaleType.CENTER_CROP else ImageView.ScaleType.FIT_CENTER
        Glide.with(holder.itemView).load(data).into(holder.imageView)
    }
}
