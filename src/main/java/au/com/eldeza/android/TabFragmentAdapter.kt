/*
 * Serves a fixed list of fragments to a ViewPager, one page per fragment, each titled by the entry
 * at the same index in listTitle; only the current page's fragment is resumed.
 */
package au.com.eldeza.android

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class TabFragmentAdapter(fm: FragmentManager, list: List<Fragment>, listTitle: List<String>) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val fragments: List<Fragment> = list
    private val titles: List<String> = listTitle

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // titles needs at least as many entries as fragments, or this lookup throws for the later
        // pages.
        return titles[position]
    }
}
