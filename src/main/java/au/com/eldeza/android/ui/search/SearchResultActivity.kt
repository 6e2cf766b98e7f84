/*
 * Shows paged store search results for the "key" extra, optionally filtered by the "businessType"
 * extra. loadResults rebuilds the request from key and the current page. Load-more raises page
 * before calling it, and an empty result or a failure lowers page again, so the next load-more
 * asks for the same page. The adapter is refilled from the view model's dataResult, not from the
 * response object. Tapping a result logs an analytics event and opens the store page for the
 * item's type.
 */
package au.com.eldeza.android.ui.search

import io.reactivex.functions.Consumer
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import au.com.eldeza.android.BaseActivity

import au.com.eldeza.android.OnItemClickListener
import au.com.eldeza.android.R
import au.com.eldeza.android.SearchResultBinding
import au.com.eldeza.android.SearchViewModel
import au.com.eldeza.android.StoreSearchAdapter
import au.com.eldeza.android.entity.SearchResultEntity
import au.com.eldeza.android.widget.DrawableDividerDecoration

import com.umeng.analytics.MobclickAgent

import java.util.HashMap
import au.com.eldeza.android.toStorePage

class SearchResultActivity : BaseActivity<SearchViewModel, SearchResultBinding>() {

    /**
     * Set in initView from the required "key" extra; loadResults must not run before that.
     */
    private lateinit var key: String
    private var businessType = ""
    /**
     * Starts at 1, and the code never lowers it below 1.
     */
    private var page = 1
    /**
     * Reused across requests and cleared each time, so only the current values are sent.
     */
    private val params = HashMap<String, String>()

    /**
     * Built when initView attaches it, before the first load, so dataResult must already hold a
     * list at that point.
     */
    private val resultAdapter by lazy {
        StoreSearchAdapter(
            mViewModel.dataResult.value!!,
            this, R.layout.item_store, object : OnItemClickListener<SearchResultEntity> {
                override fun onItemClick(view: View?, item: SearchResultEntity, position: Int) {
                    val bundle = Bundle()
                    bundle.putString("businessId", item.business_id)
                    // Records a "search_result" analytics event with the business id before the
                    // store page opens.
                    MobclickAgent.onEvent(this@SearchResultActivity, "search_result", item.business_id);
                    this@SearchResultActivity.toStorePage(bundle, item.type)
                }
        })
    }

    override fun initViewModel(): SearchViewModel {
        return createViewModel(SearchViewModel::class.java)
    }

    override fun initStatusBar() {
        super.initStatusBar()
        topIncludePad(mBinding.linearLayout5)
    }

    override fun initView() {
        key = intent.getStringExtra("key")!!
        if (intent.hasExtra("businessType")) {
            businessType = intent.getStringExtra("businessType")!!
        }
        mBinding.searchView.txt = key

        mBinding.recyclerList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mBinding.recyclerList.addItemDecoration(DrawableDividerDecoration(
                1,
                resources.getDrawable(R.drawable.shape_divider),
                resources.getColor(R.color.grey_200)))
        mBinding.recyclerList.adapter = resultAdapter
        loadResults()
        // Only load-more is enabled. Its handler raises page first, e.g. from 1 to 2, so
        // loadResults requests page 2.
        mBinding.refresh.setEnableRefresh(false)
        mBinding.refresh.setLoadMoreHandler {
            page++
            loadResults()
        }
    }

    /**
     * Both the back icon and the search view close this screen.
     */
    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.searchView -> {
                finish()
            }
            R.id.backIcon -> {
                finish()
            }
        }
    }

    override fun initLayout(): Int {
        return R.layout.activity_search_result
    }

    override fun initData() {
        mBinding.backIcon.setOnClickListener(this)
        mBinding.searchView.setOnClickListener(this)
    }

    /**
     * Example: key "tea" on page 2 sends keyword=tea, page=2, page_size=20, plus business_type
     * only when businessType is non-empty.
     */
    fun loadResults() {
        params.clear()
        params["keyword"] = key
        params["page"] = page.toString()
        params["page_size"] = "20"
        if (businessType.isNotEmpty()) {
            params["business_type"] = businessType
        }
        mViewModel.addDisposable(mViewModel.searchPackages(params)
            .subscribe(Consumer {
                mViewModel.hideLoading()
                // Null or empty data finishes load-more and steps a raised page back.
                // Otherwise the adapter is reset from dataResult.
                if (it.data != null && it.data!!.results.isNotEmpty()) {
                    mBinding.refresh.finishLoadMoreWithDelay()
                    resultAdapter.setItems(mViewModel.dataResult.value!!)
                } else {
                    mBinding.refresh.finishLoadMoreWithDelay()
                    if (page > 1) page--
                }
            }, Consumer {
                // On failure the load-more spinner stops and the page is stepped back, as for an
                // empty result, before the error is shown.
                mBinding.refresh.finishLoadMoreWithDelay()
                if (page > 1) page--
                mViewModel.showError(it)
            }))
    }

}
