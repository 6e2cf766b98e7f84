package au.com.eldeza.android

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.binioter.guideview.Component

/**
 * The tip shown under the cart's customer-service link by the cart guide; zh-cn has its own image.
 */
class GuideTipView(private val isChinese: Boolean) : Component {

    override fun getView(inflater: LayoutInflater): View {
        val view = ImageView(inflater.context)
        view.setImageResource(if (isChinese) R.mipmap.guide_shopcar_cn else R.mipmap.guide_shopcar)
        return view
    }
}
