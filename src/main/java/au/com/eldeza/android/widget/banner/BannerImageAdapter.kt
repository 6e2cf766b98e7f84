package au.com.eldeza.android.widget.banner

import android.widget.ImageView
import au.com.eldeza.android.loadImageWithBanner
import com.youth.banner.holder.BannerImageHolder

/** Banner pages showing one image each from a list of urls; fitCenter shows whole pictures instead of cropping them. */
open class BannerImageAdapter(urls: List<String>, private val crop: Boolean = true) :
    com.youth.banner.adapter.BannerImageAdapter<String>(urls) {

    override fun onBindView(holder: BannerImageHolder, data: String, position: Int, size: Int) {
        holder.imageView.scaleType = if (crop) ImageView.ScaleType.CENTER_CROP else ImageView.ScaleType.FIT_CENTER
        holder.imageView.loadImageWithBanner(data)
    }
}
