package au.com.eldeza.android.ui.cateOrder

import android.view.View
import au.com.eldeza.android.ItemClickListener
import au.com.eldeza.android.entity.WorkTimePackageEntity

/**
 * Taps on working-time rows do nothing; the list is display only.
 */
class WorkTimeItemClickListener : ItemClickListener<WorkTimePackageEntity> {
    override fun onItemClick(v: View?, t: WorkTimePackageEntity, position: Int) {

    }
}
