package au.com.eldeza.android.ui.cateOrder

import android.view.View
import au.com.eldeza.android.PageRouter
import au.com.eldeza.android.entity.XEntity

/**
 * Opens the tapped advert through PageRouter with the hosting activity. The width argument is not
 * kept.
 */
internal class AdvertClickListener(
    private val entity: XEntity,
    private val activity: FoodStoreActivity,
    i: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        PageRouter.open(
            activity,
            entity,
            0
        )
    }
}
