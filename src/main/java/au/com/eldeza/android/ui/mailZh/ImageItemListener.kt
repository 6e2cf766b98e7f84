/*
 * Click handler for the goods image carousel; onItemClick ignores the tapped image string.
 */
package au.com.eldeza.android.ui.mailZh

import android.view.View
import au.com.eldeza.android.OnItemClickListener

class ImageItemListener: OnItemClickListener<String> {
    override fun onItemClick(view: View?, item: String, position: Int) {

    }
}
