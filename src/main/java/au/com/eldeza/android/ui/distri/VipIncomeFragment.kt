/*
 * Shows a paged list of VIP income entries and reloads it when the user switches one of two tabs
 * or one of three sub-filters, or pulls to refresh or load more. Every load goes through
 * fetchIncomes. It sends the current page, status and tag to VipRepository.getVipIncome, adds the
 * results to the shared incomes list, and renderData pushes that list into the adapter. The fields
 * page, status and tag hold the query state. Each user action sets them first and then calls
 * fetchIncomes, so the request reads the values that were just set.
 */
package au.com.eldeza.android.ui.distri

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import au.com.eldeza.android.BaseFragment2
import au.com.eldeza.android.BenefitAdapter
import au.com.eldeza.android.FragmentVipIncomeBinding
import au.com.eldeza.android.OnItemClickListener
import au.com.eldeza.android.R
import au.com.eldeza.android.VipRepository
import au.com.eldeza.android.entity.VipIncomeEntity
import au.com.eldeza.android.ui.zpub.FragManagerActivity
import au.com.eldeza.android.widget.DrawableDividerDecoration
import au.com.eldeza.core.utils.StateLayout

import com.google.android.material.tabs.TabLayout
import com.umeng.analytics.MobclickAgent

class VipIncomeFragment : BaseFragment2<VipRepository, FragmentVipIncomeBinding>() {

    /**
     * Passed to both MobclickAgent.onPageStart and onPageEnd, so the two calls always report the
     * same page.
     */
    private val pageName = "page_member_income"

    companion object {
        private val pageSize = 20
        /**
         * Lives in the companion object, so every instance of this fragment shares it. Only
         * restoreTabTitles replaces it. Slots 0–2 label the three sub-filters under status 1, and
         * slot 3 labels status 0.
         */
        private var tabTitles = Array(4) { "" }
    }

    /**
     * 1-based page number. A refresh or any filter change resets it to 1, load-more increments it,
     * and a failed load-more rolls it back.
     */
    private var page = 1
    /**
     * 1 when the first tab is selected, 0 when the second is.
     */
    private var status = 1
    /**
     * Sub-filter sent as "tag": "1", "2" or "3", set by tvSales, tvExtend and tvManage.
     */
    private var tag = "1"
    private val incomes = ArrayList<VipIncomeEntity>()
    /**
     * Built lazily on first use and requires an attached context because of context!!. The item
     * click handler does nothing.
     */
    private val adapter: BenefitAdapter by lazy {
        BenefitAdapter(incomes,
                context!!,
                R.layout.item_distribute_benefit,
                object : OnItemClickListener<VipIncomeEntity> {
                    override fun onItemClick(view: View?, item: VipIncomeEntity, position: Int) {
                    }

                })
    }

    /**
     * The header row is hidden while tabTitles[0] is still the default empty entry. Otherwise it
     * shows a label picked by status and tag. For example, status 1 with tag "2" shows
     * tabTitles[1], and status 0 shows tabTitles[3] whatever the tag is.
     */
    private fun renderData() {
        if (tabTitles[0].isEmpty()) {
            mBinding.tTotal.visibility = View.GONE
            mBinding.tTline.visibility = View.GONE
        } else {
            mBinding.tTotal.visibility = View.VISIBLE
            mBinding.tTline.visibility = View.VISIBLE
            val curTabTitle = if (status == 1) {
                when (tag) {
                    "1" -> {
                        tabTitles[0]
                    }
                    "2" -> {
                        tabTitles[1]
                    }
                    else -> {
                        tabTitles[2]
                    }
                }
            } else {
                tabTitles[3]
            }
            mBinding.tTotal.text = getString(R.string.label_vip_tips) + curTabTitle
        }
        // Attaches the adapter only once, so later pages reuse the same instance and only its
        // items change.
        if (mBinding.recyclerList.adapter == null) {
            mBinding.recyclerList.adapter = adapter
        }
        adapter.setItems(incomes)
        updateState(StateLayout.PageState.DISMISS)
    }

    override fun clearCache() {
    }

    /**
     * The two tabs are added and tab 0 is selected before the listener is registered. That first
     * selection therefore does not start a fetch, and the initial load comes from loadFirstPage at
     * the end.
     */
    override fun initView() {
        val list = ArrayList<String>()
        list.add(getString(R.string.label_sales_profit))
        list.add(getString(R.string.label_base_profit))
        for (i in list) {
            mBinding.tabLayout.addTab(
                mBinding.tabLayout.newTab().apply { text = i })
        }
        updateTabStyles(0)
        mBinding.tabLayout.getTabAt(0)!!.select()
        mBinding.tabLayout.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            // Switching tabs restarts paging at page 1 and passes true so the view model shows its
            // loading indicator. The second tab (status 0) hides the sub-filter row.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val selectedTabPosition = mBinding.tabLayout.selectedTabPosition
                // first tab maps to status 1, second to status 0
                status = 1 - selectedTabPosition
                if (status == 0) {
                    mBinding.tTimeLayout.visibility = View.GONE
                } else {
                    mBinding.tTimeLayout.visibility = View.VISIBLE
                }
                page = 1
                fetchIncomes(true)
            }
        })

        mBinding.recyclerList.layoutManager = LinearLayoutManager(context)
        mBinding.recyclerList.addItemDecoration(
            DrawableDividerDecoration(
                1, resources.getDrawable(
                    R.drawable.shape_divider
                ), ContextCompat.getColor(context!!, R.color.common_line_color)
            )
        )
        // Pull-to-refresh and load-more pass false, so viewModel.showLoading is not called for
        // them.
        mBinding.refreshLayout.setRefreshHandler {
            page = 1
            fetchIncomes(false)
        }
        mBinding.refreshLayout.setLoadMoreHandler {
            page++
            fetchIncomes(false)
        }
        initStateLayout()
        updateState(StateLayout.PageState.LOADING)
        loadFirstPage()
    }

    override fun getLayoutId(): Int = R.layout.fragment_distri_benefit

    /**
     * Binds this fragment as the layout's click listener, so the three sub-filter views reach
     * onClick, and wires the title bar's back button to onClick as well.
     */
    override fun initData() {
        mBinding.clickListener = this
        mBinding.include.findViewById<TextView>(R.id.tvTitle).text =
                getString(R.string.label_vip_benefit_icoin)
        (mBinding.include.findViewById<ImageView>(R.id.ivBack)).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.tvSales -> {
                // Clicking the sub-filter that is already active returns early, so no duplicate
                // request is sent. Each branch otherwise keeps tag, highlight index and page reset
                // in step: "1"→0, "2"→1, "3"→2.
                if ("1" == tag) {
                    return
                }
                tag = "1"
                updateTabStyles(0)
                page = 1
                fetchIncomes(true)
            }
            R.id.tvExtend -> {
                if ("2" == tag) {
                    return
                }
                tag = "2"
                updateTabStyles(1)
                page = 1
                fetchIncomes(true)
            }
            R.id.tvManage -> {
                if ("3" == tag) {
                    return
                }
                tag = "3"
                updateTabStyles(2)
                page = 1
                fetchIncomes(true)
            }
            R.id.ivBack -> {
                activity?.finish()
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
        // Casts the host to FragManagerActivity, so this fragment must be hosted by that activity
        // type.
        if (activity != null) {
            (activity as FragManagerActivity).onItemClick(mBinding.include,
                resources.getDimensionPixelSize(R.dimen.base_title_height))
        }
    }

    override fun retryLoad() {
        super.retryLoad()
        loadFirstPage()
    }

    override fun onUserVisibilityChanged(visible: Boolean) {
    }

    override fun createViewModel(): VipRepository {
        return obtainViewModel(VipRepository::class.java)
    }

    /**
     * Fetches whatever page is current without the view model's loading indicator. On first use
     * that is page 1, and retryLoad calls it as well.
     */
    protected fun loadFirstPage() {
        fetchIncomes(false)
    }

    /**
     * Ignores a null bundle and a missing "key" array. Because tabTitles is shared, the new titles
     * affect every instance.
     */
    fun restoreTabTitles(bundle: Bundle?) {
        bundle?.let {
            val array = bundle.getStringArray("key")
            array?.let {
                tabTitles = array
            }
        }
    }

    private fun fetchIncomes(showProgress: Boolean) {
        // The page value is captured into the map at call time. The callbacks compare against this
        // snapshot rather than the live field, which may have changed by the time the response
        // arrives.
        val map = HashMap<String, String>()
        map["page"] = page.toString()
        map["page_size"] = pageSize.toString()
        map["status"] = status.toString()
        if (tag.isNotEmpty()) {
            map["tag"] = tag
        }
        val disposable = viewModel
                .getVipIncome(map)
                .doOnSubscribe {
                    if (showProgress) {
                        viewModel.showLoading()
                    }
                }
                .subscribe({
                    viewModel.hideLoading()
                    // Only a page-1 response replaces the list. Later pages are appended, so page
                    // 3 adds its rows after those of pages 1 and 2.
                    if (map["page"] == "1") {
                        incomes.clear()
                    }
                    incomes.addAll(it.data!!)
                    renderData()
                    // Both refresh and load-more are finished whichever one started the request,
                    // so neither indicator is left spinning.
                    mBinding.refreshLayout.finishLoadMoreWithDelay()
                    mBinding.refreshLayout.finishRefreshWithDelay()
                }, {
                    // Rolls back a failed load-more only if no newer request has moved the page.
                    // For example, if a load-more from 2 to 3 fails while page is still 3, page
                    // returns to 2, and the next load-more asks for page 3 again. Page 1 is never
                    // decremented.
                    if (page > 1 && map["page"] == page.toString()) {
                        page--
                    }
                    mBinding.refreshLayout.finishLoadMoreWithDelay()
                    mBinding.refreshLayout.finishRefreshWithDelay()
                    handleError(it)
                    viewModel.showError(it)
                })
        viewModel.addDisposable(disposable)
    }

    /**
     * Highlights one of the three sub-filter views and resets the other two. Index 0 uses a plain
     * background colour, index 2 uses the solid main drawable, and any other index (in practice 1)
     * highlights tvExtend. It also always shows the sub-filter row again.
     */
    private fun updateTabStyles(selectedIndex: Int) {
        mBinding.tTimeLayout.visibility = View.VISIBLE
        when (selectedIndex) {
            0 -> {
                mBinding.tvSales.setBackgroundColor(
                    ContextCompat.getColor(
                        context!!, R.color.common_main_text_color
                    )
                )
                mBinding.tvSales.setTextColor(
                    ContextCompat.getColor(
                        context!!, R.color.white
                    )
                )
                mBinding.tvExtend.setBackgroundColor(Color.TRANSPARENT)
                mBinding.tvExtend.setTextColor(
                    ContextCompat.getColor(
                        context!!, R.color.common_main_text_color
                    )
                )
                mBinding.tvManage.setBackgroundColor(Color.TRANSPARENT)
                mBinding.tvManage.setTextColor(
                    ContextCompat.getColor(
                        context!!, R.color.common_main_text_color
                    )
                )
            }
            2 -> {
                mBinding.tvManage.setBackgroundResource(R.drawable.tx_solid_common_main_bg)
                mBinding.tvManage.setTextColor(
                    ContextCompat.getColor(
                        context!!, R.color.white
                    )
                )
                mBinding.tvExtend.setBackgroundColor(Color.TRANSPARENT)
                mBinding.tvExtend.setTextColor(
                    ContextCompat.getColor(
                        context!!, R.color.common_main_text_color
                    )
                )
                mBinding.tvSales.setBackgroundResource(R.drawable.tx_common_main_bg)
                mBinding.tvSales.setTextColor(
                    ContextCompat.getColor(
                        context!!, R.color.common_main_text_color
                    )
                )
            }
            else -> {
                mBinding.tvExtend.setBackgroundResource(R.drawable.tx_solid_common_left_bg)
                mBinding.tvExtend.setTextColor(
                    ContextCompat.getColor(
                        context!!, R.color.white
                    )
                )
                mBinding.tvSales.setBackgroundResource(R.drawable.tx_common_main_bg)
                mBinding.tvSales.setTextColor(
                    ContextCompat.getColor(
                        context!!, R.color.common_main_text_color
                    )
                )
                mBinding.tvManage.setBackgroundColor(Color.TRANSPARENT)
                mBinding.tvManage.setTextColor(
                    ContextCompat.getColor(
                        context!!, R.color.common_main_text_color
                    )
                )
            }
        }
    }

    /**
     * Calls clearCache after the base teardown. In this class clearCache is empty.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }
}
