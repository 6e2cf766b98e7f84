/*
 * Gives a ViewPager a fixed list of fragments by position, so the page count is always the list's
 * size.
 */
package au.com.eldeza.android

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class MainPagerAdapter(fragmentManager: FragmentManager, private var farglist: List<Fragment>)
    : FragmentPagerAdapter(fragmentManager) {
    override fun getItem(position: Int): Fragment {
        return farglist[position]
    }

    override fun getCount(): Int {
        return farglist.size
    }
}
