/*
 * Hosts a pager with a list page and a map page under a tab bar. The tab labels and icons come
 * from parallel arrays. initViews attaches the pages and a tab listener, and initData builds one
 * TabEntity per title and gives the tab bar its data. Picking any tab after the first without a
 * login calls resetPages and moves the tab bar back to currentTab. Otherwise currentTab and the
 * pager both move to the picked position.
 */
package au.com.eldeza.android.ui.estate

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import au.com.eldeza.android.BaseActivity
import au.com.eldeza.android.EstIncludeViewModel
import au.com.eldeza.android.MainPagerAdapter
import au.com.eldeza.android.EstateBinding
import au.com.eldeza.android.isLoggedIn
import au.com.eldeza.android.R
import au.com.eldeza.android.Router
import au.com.eldeza.android.entity.TabEntity
import au.com.eldeza.core.CoreApplication
import au.com.eldeza.core.utils.ActivityStackManager
import au.com.eldeza.core.utils.StatusBarUtils
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener

class EstateActivity: BaseActivity<EstIncludeViewModel, EstateBinding>() {

    /**
     * These titles are resolved when the activity is constructed, through
     * CoreApplication.instance, so the application instance must already exist by then.
     */
    private val titles = arrayOf(
        CoreApplication.instance.getString(R.string.est_tab_list),
        CoreApplication.instance.getString(R.string.est_tab_map)
    )
    /**
     * Holds the last position the pager was moved to; a refused tab selection restores the tab bar
     * to it.
     */
    private var currentTab: Int = 0
    /**
     * selectedIcons and unselectedIcons pair with titles by index, and initData walks
     * titles.indices, so all three arrays must keep the same length and order.
     */
    private val selectedIcons = arrayOf(R.mipmap.est_tab_list_selected, R.mipmap.est_tab_map_selected)
    private val unselectedIcons = arrayOf(R.mipmap.est_tab_list_normal, R.mipmap.est_tab_map_normal)
    private val tabEntities = ArrayList<CustomTabEntity>()
    private val fragments = mutableListOf<Fragment>()

    companion object {
        fun start(from: Activity) {
            from.startActivity(Intent(from, EstateActivity::class.java))
        }
    }

    override fun createViewModel(): EstIncludeViewModel {
        return obtainViewModel(EstIncludeViewModel::class.java)
    }

    override fun initStatusBar() {
        StatusBarUtils.setTransparent(this)
        StatusBarUtils.setLightStatusBar(true, this)
    }

    override fun initViews() {
        // Clearing first keeps a second run from appending a second pair of pages. Indexes 0 and 1
        // match the tab positions.
        fragments.clear()
        fragments.add(0, EstateListFragment())
        fragments.add(1, EstateMapFragment())
        mBinding.container.setAdapter(MainPagerAdapter(supportFragmentManager, fragments))

        mBinding.mNavigation.findViewById<CommonTabLayout>(R.id.tabLayout).setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabReselect(position: Int) {

            }

            override fun onTabSelect(position: Int) {
                // Tabs after the first one need a logged-in user
                if (position > 0 && !this@EstateActivity.isLoggedIn()) {
                    resetPages()
                    // Only the tab bar is reset here; the pager is not moved. For example,
                    // starting on tab 0 while logged out and tapping tab 1 opens the account
                    // screen and sets the bar back to 0.
                    mBinding.mNavigation.findViewById<CommonTabLayout>(R.id.tabLayout).currentTab = currentTab
                } else {
                    currentTab = position
                    // Passing false switches pages without a smooth scroll.
                    mBinding.container.setCurrentItem(position, false)
                }
            }
        })
    }

    /**
     * Runs when a user who is not logged in picks a guarded tab. It registers this activity, shows
     * the account screen and resets both page singletons.
     */
    fun resetPages(){
        ActivityStackManager.getInstance().addActivity(this)
        Router.startAccount(this, null, 0)
        EstateListFragment.getInstance().reset()
        EstateMapFragment.getInstance().reset()
    }

    override fun initData() {
        for (i in this.titles.indices) {
            // Index i takes the i-th title, selected icon and unselected icon; for example, i = 1
            // pairs est_tab_map with the two map icons.
            this.tabEntities.add(TabEntity(this.titles[i], this.selectedIcons[i], this.unselectedIcons[i]))
        }

        mBinding.mNavigation.findViewById<CommonTabLayout>(R.id.tabLayout).setTabData(this.tabEntities)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_est_home
    }

}
