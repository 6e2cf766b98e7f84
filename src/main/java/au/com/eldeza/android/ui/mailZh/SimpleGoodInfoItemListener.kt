/*
 * Click handler passed to the goods detail content adapter; onItemClick receives the tapped detail
 * block and does nothing with it.
 */
package au.com.eldeza.android.ui.mailZh

import android.view.View
import au.com.eldeza.android.OnItemClickListener
import au.com.eldeza.android.entity.SimpleGoodInfoEntity

class SimpleGoodInfoItemListener: OnItemClickListener<SimpleGoodInfoEntity> {
    override fun onItemClick(view: View?, item: SimpleGoodInfoEntity, position: Int) {

    }
}
