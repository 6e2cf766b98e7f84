package au.com.eldeza.android.ui.zpub

import androidx.fragment.app.Fragment

/**
 * Empty page the containers add when the "PFragUrl" extra names no known page.
 */
class PlaceholderFragment : Fragment()
