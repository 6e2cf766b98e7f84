package au.com.eldeza.android.ui.order

import android.view.View
import au.com.eldeza.android.PageRouter
import au.com.eldeza.android.entity.XEntity

class OrderItemClickListener(
    private val mEntity: XEntity,
    private val orderFragment: OrderFragment,
    position: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Once the fragment has no host activity, the click is ignored.
        val activity = this.orderFragment.hostActivity ?: return
        PageRouter.openAdvert(activity, mEntity, 0)
    }
}
