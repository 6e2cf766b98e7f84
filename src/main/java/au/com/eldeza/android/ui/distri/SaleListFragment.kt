/*
 * Shows a paged ranking list of sales: loadSales requests one page from VipRepository with the
 * page number, page size, level and tag, and renderList pushes the accumulated saleList into a
 * SaleRankAdapter. Pull-to-refresh is turned off, so only load-more fetches further pages, by
 * bumping page before each request. A first-page response replaces the list and resets the
 * no-more-data flag, later pages are appended, and an empty page ends paging. level and saleTag
 * live in the companion object, so applyArguments sets them for every instance.
 */
package au.com.eldeza.android.ui.distri

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import au.com.eldeza.android.BaseFragment2
import au.com.eldeza.android.OnItemClickListener
import au.com.eldeza.android.R
import au.com.eldeza.android.SaleListBinding
import au.com.eldeza.android.SaleRankAdapter
import au.com.eldeza.android.VipRepository
import au.com.eldeza.android.entity.SaleEntity
import au.com.eldeza.android.ui.zpub.FragManagerActivity
import au.com.eldeza.core.utils.StateLayout
import java.util.HashMap

class SaleListFragment : BaseFragment2<VipRepository, SaleListBinding>() {

    private var viewCache: HashMap<*, *>? = null

    private val saleList = arrayListOf<SaleEntity>()

    /**
     * Page number sent to the server, starting at 1; pageSize fixes each request at 20 rows.
     */
    private var page = 1
    private var pageSize = 20

    private val adapter by lazy {
        SaleRankAdapter(saleList, context!!, R.layout.item_distribute_benefit_sort, SaleClickListener())
    }

    override fun getLayoutId(): Int = R.layout.fragment_distri_sort2

    override fun createViewModel(): VipRepository = obtainViewModel(VipRepository::class.java)

    override fun initView() {
        // Uses the current page, which only applyArguments resets to 1. A failed later page is
        // stepped back, so the next load asks for that same page again.
        mBinding.mRefreshLayout.setEnableRefresh(false)
        mBinding.mRefreshLayout.setLoadMoreHandler {
            page++
            loadSales()
        }
        mBinding.recyclerList.layoutManager = LinearLayoutManager(context)
        initStateLayout()
        updateState(StateLayout.PageState.LOADING)
        loadFirstPage()
    }

    override fun initData() {
        mBinding.setClickHandler(this@SaleListFragment)
        mBinding.include.run {
            findViewById<TextView>(R.id.tvTitle).text = getString(R.string.util_sale)
            findViewById<ImageView>(R.id.ivBack).setOnClickListener(this@SaleListFragment)
        }
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.ivBack -> {
                activity?.finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        activity?.let {
            (it as FragManagerActivity).onItemClick(mBinding.include, resources.getDimensionPixelSize(R.dimen.size_70))
        }
    }

    override fun retryLoad() {
        super.retryLoad()
        loadFirstPage()
    }

    protected fun loadFirstPage() {
        loadSales()
    }

    /**
     * Does nothing for a null bundle; otherwise both "key" and "info" must be present, since the
     * !! throws when either is missing, and paging restarts at page 1.
     */
    fun applyArguments(param: Bundle?) {
        param?.run {
            level = getString("key")!!
            saleTag = getString("info")!!
            page = 1
        }
    }

    /**
     * The loading indicator is shown on subscribe only when withLoading is true.
     */
    private fun loadSales(withLoading: Boolean = false) {
        val params = HashMap<String, String>()
        params["page"] = page.toString()
        params["page_size"] = pageSize.toString()
        params["level"] = level
        params["tag"] = saleTag

        viewModel.getSales(params)
                ?.doOnSubscribe {
                    if (withLoading) {
                        viewModel.showLoading()
                    }
                }
                ?.subscribe({ // success
                    // Page 1 means a fresh list, so old rows are dropped and load-more is enabled
                    // again before appending.
                    if (page == 1) {
                        saleList.clear()
                        mBinding.mRefreshLayout.setNoMoreData(false)
                    }
                    saleList.addAll(it.data!!)
                    // Only an empty batch marks the end of data; for example, if page 3 returns 5
                    // rows and page 4 returns none, load-more stops after page 4.
                    if (it.data!!.isEmpty()) {
                        mBinding.mRefreshLayout.finishLoadMoreWithNoMoreData()
                    } else {
                        mBinding.mRefreshLayout.finishLoadMoreWithDelay()
                    }
                    renderList()
                }, { // error
                    // Page 1 is never decremented, so a failed first load asks for page 1 again.
                    if (page > 1) {
                        page--
                    }
                    // The load-more spinner is closed on failure too, so the user can trigger
                    // another attempt.
                    mBinding.mRefreshLayout.finishLoadMoreWithDelay()
                    handleError(it)
                    viewModel.showError(it)
                })?.let {
                    viewModel.addDisposable(it)
                }
    }

    private fun renderList() {
        updateState(StateLayout.PageState.DISMISS)
        mBinding.recyclerList.run {
            if (adapter == null)
                adapter = this@SaleListFragment.adapter
        }

        // An empty list leaves the adapter's items untouched.
        if (saleList.isNotEmpty()) {
            adapter.setItems(saleList)
        }
    }

    override fun onUserVisibilityChanged(userVisible: Boolean) {
    }

    class SaleClickListener : OnItemClickListener<SaleEntity> {
        override fun onItemClick(v: View?, item: SaleEntity, position: Int) {
        }
    }

    override fun clearCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    companion object {
        /**
         * Because they sit in the companion object, these values outlive the fragment and are
         * shared by every SaleListFragment instance.
         */
        private var level: String = "2"
        private var saleTag: String = "1"
    }

}
