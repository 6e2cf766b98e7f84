/*
 * Shows two ranked lists of sales entries for one of three tabs, fetched through the VipRepository
 * view model. Picking a tab sets `tag`, and `requestSales` then fetches level "2" rows and, only
 * after that succeeds, level "3" rows. The rows go into `level1Items` and `level2Items`, and
 * `updateLists` shows or hides each section by whether its list is empty. The two "more" buttons
 * open DistriSort2Fragment through Router, passing the section key and the current `tag`.
 * MobclickAgent page tracking starts in `onResume` and ends in `onPause` under `pageName`.
 */
package au.com.eldeza.android.ui.distri

import io.reactivex.functions.Consumer
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.umeng.analytics.MobclickAgent
import au.com.eldeza.android.ViewCallback
import au.com.eldeza.android.BaseFragment2
import au.com.eldeza.android.OnItemClickListener
import au.com.eldeza.android.ListWithTabsBinding
import au.com.eldeza.android.R

import au.com.eldeza.android.Router
import au.com.eldeza.android.SaleRankAdapter
import au.com.eldeza.android.VipRepository
import au.com.eldeza.android.entity.SaleEntity
import au.com.eldeza.android.ui.zpub.FragManagerActivity
import au.com.eldeza.core.utils.StateLayout

/**
 * 销售排行
 */
class SaleRankFragment:BaseFragment2<VipRepository, ListWithTabsBinding>(){
    /**
     * Page name sent to MobclickAgent in both `onResume` and `onPause`, so each start and end pair
     * uses the same name.
     */
    private val pageName = "page_member_rank"

    /**
     * Holds the rows of the primary list, filled from the level "2" response; `level1Adapter` is
     * built on this same list instance.
     */
    private val level1Items = mutableListOf<SaleEntity>()

    /**
     * Holds the rows of the secondary list, filled from the level "3" response.
     */
    private val level2Items = mutableListOf<SaleEntity>()

    /**
     * Nothing in this class changes `page` or `pageSize`, so every request asks for page 1 with 3
     * rows.
     */
    private var page = 1  // 请求页码
    private var pageSize = 3  // 每页条数
    /**
     * Starts at "1" to match tab index 0, which is selected in `initView`.
     */
    private var tag = "1"  // 排行标签

    /**
     * Lazy because `context!!` needs an attached fragment; it is first built in `updateLists` when
     * level 1 has rows. Its click listener does nothing.
     */
    private val level1Adapter by lazy {
        SaleRankAdapter(level1Items, context!!, R.layout.item_distribute_benefit_sort, object : OnItemClickListener<SaleEntity> {
            override fun onItemClick(view: View?, item: SaleEntity, position: Int) {

            }

        })
    }

    private val level2Adapter by lazy {
        SaleRankAdapter(level2Items, context!!, R.layout.item_distribute_benefit_sort, object : OnItemClickListener<SaleEntity> {
            override fun onItemClick(view: View?, item: SaleEntity, position: Int) {

            }

        })
    }

    override fun initView() {
        arrayListOf(
            getString(R.string.s_sale_person),
            getString(R.string.s_sale_team),
            getString(R.string.s_sale_all)
        ).let { tabs ->
            tabs.forEach { tabItem ->
                mBinding.tabLayout.newTab().apply { text = tabItem }.let { mBinding.tabLayout.addTab(it) }
            }
        }
        // The first tab is selected before the listener is added, so this selection sends no
        // request; the first load comes from `loadData` at the end of `initView`.
        mBinding.tabLayout.getTabAt(0)!!.select()
        mBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val selectedTabPosition = mBinding.tabLayout.selectedTabPosition
                // Maps tab index 0..2 to tag "1".."3"; for example, the third tab gives "3".
                tag = "${selectedTabPosition + 1}"
                // Tab switches pass true to show the loading indicator, while the first load and
                // retries pass false.
                requestSales(true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })

        mBinding.primaryList.layoutManager = LinearLayoutManager(context)
        mBinding.secondaryList.layoutManager = LinearLayoutManager(context)
        initStateLayout()
        // The page stays in LOADING until `refreshAfterLoad` sets DISMISS after both requests
        // succeed.
        updateState(StateLayout.PageState.LOADING)
        loadData()
    }

    override fun initData() {
        mBinding.setViewModel(this@SaleRankFragment)
        // `emptyView` holds the title bar with the title text and the back button handled in
        // `onClick`.
        mBinding.emptyView.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.s_distri_sale_rank)
        mBinding.emptyView.findViewById<ImageView>(R.id.ivBack).setOnClickListener(this@SaleRankFragment)
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.ivBack -> {
                activity?.finish()
            }
            //top more
            R.id.tvMore1 -> {
                // Inside `apply`, `this` is the Bundle handed to Router, and
                // `this@SaleRankFragment` is the launching fragment. Key "2" belongs to the
                // primary section and `info` carries the current tag.
                Bundle().apply {
                    putString("PFragUrl", "DistriSort2Fragment")
                    putString("key", "2")
                    putString("info", tag)
                    Router.startFragManager(this@SaleRankFragment,this, -1)
                }
            }
            // Second More
            R.id.tvMore2 -> {
                // Same route as `tvMore1`, but with key "3" for the secondary section.
                Bundle().apply {
                    putString("PFragUrl", "DistriSort2Fragment")
                    putString("key", "3")
                    putString("info", tag)
                    Router.startFragManager(this@SaleRankFragment,this, -1)
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(pageName)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(pageName)
        if (activity != null) {
            // The host is cast to FragManagerActivity and given the title view and the title bar
            // height in pixels through its ViewCallback `onItemClick`.
            val fragActivity: ViewCallback = activity as FragManagerActivity
            fragActivity.onItemClick(mBinding.emptyView, resources.getDimensionPixelSize(R.dimen.titlebar_height))
        }
    }

    override fun retryLoad() {
        super.retryLoad()

        // A retry repeats the current tag's requests without the loading indicator.
        loadData()
    }

    protected fun loadData() {
        requestSales(false)
    }

    private fun requestSales(showLoading: Boolean) {
        // The same map serves both requests, holding page, page_size, level and tag.
        hashMapOf("page" to "$page", "page_size" to "$pageSize", "level" to "2", "tag" to tag).apply {
            viewModel.getSales(this)
                .doOnSubscribe(Consumer {
                    if (showLoading) {
                        viewModel.showLoading()
                    }
                })
                .subscribe(
                    Consumer {
                        // Clearing first makes each response replace the old rows instead of
                        // adding to them.
                        level1Items.clear()
                        level1Items.addAll(it.data!!)
                        // Changing `level` in the shared map means the second request has the same
                        // page, page_size and tag as the first and differs only in level.
                        this["level"] = "3"
                        viewModel.getSales(this)
                            .subscribe(
                                Consumer {
                                    // Loading is hidden, and the lists redrawn, only once both
                                    // requests have succeeded.
                                    viewModel.hideLoading()
                                    level2Items.clear()
                                    level2Items.addAll(it.data!!)
                                    refreshAfterLoad()
                                },
                                Consumer {
                                    // If this second request fails, `level1Items` keeps the new
                                    // rows but `updateLists` is not called for them.
                                    handleError(it)
                                    viewModel.showError(it)
                                }
                            )
                            .let { viewModel.addDisposable(it) }
                    },
                    Consumer {
                        handleError(it)
                        viewModel.showError(it)
                    }
                )
                .let { viewModel.addDisposable(it) }
        }
    }

    private fun refreshAfterLoad() {
        // Dismissing the state layout shows the content that `updateLists` then fills.
        updateState(StateLayout.PageState.DISMISS)
        updateLists()
    }

    private fun updateLists() {
        // An empty list hides its whole section, `contentLayout` with the primary list inside it.
        if (level1Items.isEmpty()) {
            // 隐藏
            mBinding.contentLayout.visibility = View.GONE
            mBinding.primaryList.visibility = View.GONE
        } else {
            mBinding.contentLayout.visibility = View.VISIBLE
            mBinding.primaryList.visibility = View.VISIBLE
            // The adapter is attached only once; later loads only hand it the refreshed list
            // through `setItems`.
            if (mBinding.primaryList.adapter == null) {
                mBinding.primaryList.adapter = level1Adapter
            }
            level1Adapter.setItems(level1Items)
        }
        // The secondary section's container is `loadingLayout`, shown or hidden together with
        // `secondaryList`.
        if (level2Items.isEmpty()) {
            // 隐藏
            mBinding.loadingLayout.visibility = View.GONE
            mBinding.secondaryList.visibility = View.GONE
        } else {
            mBinding.loadingLayout.visibility = View.VISIBLE
            mBinding.secondaryList.visibility = View.VISIBLE
            if (mBinding.secondaryList.adapter == null) {
                mBinding.secondaryList.adapter = level2Adapter
            }
            level2Adapter.setItems(level2Items)
        }
    }

    override fun createViewModel(): VipRepository = obtainViewModel(VipRepository::class.java)

    override fun onUserVisibilityChanged(visible: Boolean) {
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_distri_sort
    }
}
