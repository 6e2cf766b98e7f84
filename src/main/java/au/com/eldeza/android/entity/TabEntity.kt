package au.com.eldeza.android.entity

import au.com.eldeza.android.TabItem

/**
 * Maps the text and icons to TabItem. The constructor takes the unselected icon before the
 * selected one.
 */
data class TabEntity(
        val text: String,
        val unSelectImg: Int,
        val selectImg: Int
) : TabItem {

    override fun getTabSelectedIcon() = selectImg

    override fun getTabTitle() = text

    override fun getTabUnselectedIcon() = unSelectImg

}
