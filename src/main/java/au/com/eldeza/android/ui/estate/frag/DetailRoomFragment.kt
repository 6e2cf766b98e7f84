package au.com.eldeza.android.ui.estate.frag

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * A page of EstIncludeActivity, given the extras of the intent that started it as its arguments.
 */
class DetailRoomFragment : Fragment() {

    fun setBundle(bundle: Bundle?) {
        arguments = bundle
    }
}
