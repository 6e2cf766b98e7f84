/*
 * Handles a click on an order item by passing its entity, with argument 0, to exAdvertTurnOp on
 * the fragment's host activity.
 */
package au.com.eldeza.android.ui.order

import android.view.View
import au.com.eldeza.android.entity.XEntity
import au.com.eldeza.android.exAdvertTurnOp

class OrderItemClickListener(
    private val mEntity: XEntity,
    private val orderFragment: OrderFragment,
    position: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Does nothing if the fragment no longer has a host activity.
        val activity = this.orderFragment.hostActivity ?: return
        activity.exAdvertTurnOp(mEntity, 0)
    }
}
