/*
 * Click listener that closes a background PopupWindow and then the FixPopWindow shown over it,
 * whatever view was clicked.
 */
package au.com.eldeza.android.ui.pay

import android.view.View
import android.widget.PopupWindow
import au.com.eldeza.android.widget.FixPopWindow

class DismissPopupClickListener(
    private val bgPop: PopupWindow,
    private val payPop: FixPopWindow
) : View.OnClickListener {

    override fun onClick(v: View?) {
        bgPop.dismiss()
        payPop.dismiss()
    }
}
