package au.com.eldeza.android.ui.estate

import androidx.fragment.app.Fragment

/**
 * The map tab of EstateActivity. getInstance gives the one page the activity resets when a user who
 * is not logged in picks a guarded tab.
 */
class EstateMapFragment : Fragment() {

    /** The page holds no state yet, so there is nothing to clear. */
    fun reset() {
    }

    companion object {
        private val page by lazy { EstateMapFragment() }

        fun getInstance(): EstateMapFragment = page
    }
}
