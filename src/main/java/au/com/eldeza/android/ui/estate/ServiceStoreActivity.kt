/*
 * Shows a store page with four fixed tabs added to a TabLayout in initViews, plus a transparent
 * top bar and a contact area. The top bar and contact area share this activity as click handler
 * with the main binding. Of all click ids, only ivBack is acted on, and it finishes the activity.
 * Callers open the page through start, which puts a bundle of extras on the intent.
 */
package au.com.eldeza.android.ui.estate

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import au.com.eldeza.android.BaseActivity
import au.com.eldeza.android.EstIncludeViewModel
import au.com.eldeza.android.NonNullClickListener
import au.com.eldeza.android.R
import au.com.eldeza.android.ServiceStoreBinding
import com.google.android.material.tabs.TabLayout

class ServiceStoreActivity: BaseActivity<EstIncludeViewModel, ServiceStoreBinding>() {

    private val tabTitles = mutableListOf<String>()

    override fun createViewModel(): EstIncludeViewModel {
        return obtainViewModel(EstIncludeViewModel::class.java)
    }

    override fun initViews() {
        tabTitles.add("服务展示")
        tabTitles.add("关于我们")
        tabTitles.add("团队介绍")
        tabTitles.add("客户评价")
        // Tabs are added in list order, so positions 0 to 3 follow tabTitles.
        for (stitle in tabTitles) {
            val tab = mBinding.tabLayout.newTab()
            tab.setText(stitle)
            mBinding.tabLayout.addTab(tab)
        }

        // The listener receives select, unselect and reselect events, but none of them change what
        // the page shows.
        mBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val message = "tablayout select=${mBinding.tabLayout.selectedTabPosition}"
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivBack -> finish()
        }
    }

    override fun initData() {
        mBinding.setHandler(this as NonNullClickListener)
        // busTop and botContactLayout are nested bindings with their own handler variables, so
        // each one is given this activity separately.
        mBinding.busTop.setHandler(this as NonNullClickListener)
        mBinding.botContactLayout.setHandler(this as NonNullClickListener)

        // The top bar is made transparent so the content behind it shows through.
        mBinding.busTop.topBar.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_est_service_store
    }

    companion object {
        fun start(from: Activity, bundle: Bundle) {
            val intent = Intent(from, ServiceStoreActivity::class.java)
            // setFlags replaces the whole flag set, so passing 0 leaves the intent with no launch
            // flags.
            intent.setFlags(0)
            // putExtras copies every entry of the given bundle into the intent's extras.
            intent.putExtras(bundle)
            from.startActivity(intent)
        }
    }
}
