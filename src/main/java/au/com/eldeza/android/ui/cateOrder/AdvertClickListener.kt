package au.com.eldeza.android.ui.cateOrder

import android.view.View
import au.com.eldeza.android.entity.XEntity
import au.com.eldeza.android.exAdvertTurnOp

/**
 * Opens the tapped advert through exAdvertTurnOp with the hosting activity. The width argument is not
 * kept.
 */
internal class AdvertClickListener(
    private val entity: XEntity,
    private val activity: FoodStoreActivity,
    i: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.exAdvertTurnOp(entity, 0)
    }
}
