/*
 * Receives taps on opening-hour rows from WorkTimeAdapter and ignores them, since its handler body
 * is empty.
 */
package au.com.eldeza.android.ui.cateOrder

import android.view.View
import au.com.eldeza.android.OnItemClickListener
import au.com.eldeza.android.entity.WorkTimePackageEntity

class WorkTimeItemClickListener : OnItemClickListener<WorkTimePackageEntity> {
    override fun onItemClick(v: View?, t: WorkTimePackageEntity, position: Int) {

    }
}
