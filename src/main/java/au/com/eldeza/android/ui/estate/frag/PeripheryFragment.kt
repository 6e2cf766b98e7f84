package au.com.eldeza.android.ui.estate.frag

import androidx.fragment.app.Fragment

/**
 * A page of EstIncludeActivity.
 */
class PeripheryFragment : Fragment()
