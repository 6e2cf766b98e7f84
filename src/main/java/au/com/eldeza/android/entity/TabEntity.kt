package au.com.eldeza.android.entity

import com.flyco.tablayout.listener.CustomTabEntity

/**
 * Maps the text and icons to CustomTabEntity. The constructor takes the unselected icon before the
 * selected one.
 */
data class TabEntity(
        val text: String,
        val unSelectImg: Int,
        val selectImg: Int
) : CustomTabEntity {

    override fun getTabSelectedIcon() = selectImg

    override fun getTabTitle() = text

    override fun getTabUnselectedIcon() = unSelectImg

}
