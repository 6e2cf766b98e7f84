/*
 * Any click dismisses the PopupWindow first and then the FixPopWindow; the clicked view is
 * ignored, so it may be null.
 */
package au.com.eldeza.android.ui.order

import android.view.View
import android.widget.PopupWindow
import au.com.eldeza.android.widget.FixPopWindow

class PopupConfirmListener(
    private val popupWindow: PopupWindow,
    private val fixPopWindow: FixPopWindow
) : View.OnClickListener {
    override fun onClick(v: View?) {
        popupWindow.dismiss()
        fixPopWindow.dismiss()
    }
}
