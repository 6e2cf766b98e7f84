package au.com.eldeza.android.ui.estate

import androidx.fragment.app.Fragment

/**
 * The page EstIncludeActivity shows for a missing or unknown page key. It is empty.
 */
class EstDefaultFragment : Fragment()
