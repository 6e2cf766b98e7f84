/*
 * Shows a two-column grid of goods filtered by the category, brand and activity ids read from the
 * launching intent, with a dropdown list of categories that changes the category filter. The first
 * load merges a category request with a goods request; both fill shared lists, and once both
 * finish the grid adapter is installed and the category bar is shown if any categories came back.
 * Searches, category picks and load-more all go through loadGoods, which rebuilds the shared
 * request map from the current page and filters. initData has to read the ids before initView
 * starts the first load, or that load goes out unfiltered.
 */
package au.com.eldeza.android.ui.mailZh

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import au.com.eldeza.android.BaseActivity
import au.com.eldeza.android.CategoryGoodsBinding

import au.com.eldeza.android.dpToPx
import au.com.eldeza.android.getWindowService
import au.com.eldeza.android.MallGoodsGridAdapter
import au.com.eldeza.android.OnItemClickListener
import au.com.eldeza.android.CategoryViewModel

import au.com.eldeza.android.OrderActionAdapter
import au.com.eldeza.android.R

import au.com.eldeza.android.entity.CommodityCategoryEntity
import au.com.eldeza.android.entity.GoodsEntity
import au.com.eldeza.android.widget.DrawableDividerDecoration
import au.com.eldeza.core.net.HttpResult
import au.com.eldeza.android.toGoodsPage

class CategoryGoodsActivity : BaseActivity<CategoryViewModel, CategoryGoodsBinding>() {

    /**
     * Filled only by the initial merged load; the dropdown adapter holds it and is given it again
     * each time the dropdown opens.
     */
    private val categoryList = ArrayList<CommodityCategoryEntity>()
    private val goodsList = ArrayList<GoodsEntity>()

    /**
     * One map reused by every request; each builder clears it first, so a keyword from an earlier
     * search never leaks into a later request that has none.
     */
    private val requestParams = hashMapOf<String, String>()
    /**
     * One-based page number sent as "page". It goes back to 1 on a new search or category, goes up
     * before a load-more and goes back down if that load-more fails.
     */
    private var page = 1
    private var categoryId = ""
    private var brandId = ""
    private var actionId = ""

    /**
     * Built on first use of adapter and bound to goodsList itself, so items added before the
     * adapter exists are shown when it is installed. A click opens the goods page with the item's
     * goods_id and business_type.
     */
    private val goodsAdapterLazy = lazy {
        MallGoodsGridAdapter(goodsList, getWindowService().defaultDisplay.width - dpToPx(35), this,
            R.layout.item_bsupplier_goods, object : OnItemClickListener<GoodsEntity> {
            override fun onItemClick(view: View?, item: GoodsEntity, p: Int) {
                val bundle = Bundle()
                bundle.putString("goodsId", item.goods_id)
                this@CategoryGoodsActivity.toGoodsPage(bundle, item.business_type)
            }
        }, true)
    }

    /**
     * Picking a row in the category dropdown hands the entity and its position to selectCategory.
     */
    private val categoryAdapterLazy = lazy {
        OrderActionAdapter<CommodityCategoryEntity>(categoryList, this, R.layout.item_mail_status, object : OnItemClickListener<CommodityCategoryEntity> {
            override fun onItemClick(view: View?, data: CommodityCategoryEntity, index: Int) {
                selectCategory(data, index)
            }
        })
    }

    override fun initStatusBar() {
        super.initStatusBar()
        onItemClick(binding.include3, resources.getDimensionPixelSize(R.dimen.toolbar_height))
    }

    override fun initView() {
        binding.searchView.setOnClickListener(this)
        binding.searchView.et.isClickable = true
        binding.searchView.et.isFocusableInTouchMode = true
        binding.searchView.searchListener = {
            page = 1
            loadGoods(binding.searchView.txt)
        }

        binding.spinnerList.layoutManager = LinearLayoutManager(this)
        binding.spinnerList.addItemDecoration(
            DrawableDividerDecoration(
                1,
                resources.getDrawable(R.drawable.shape_divider),
                resources.getColor(R.color.primaryTextColor)
            )
        )
        binding.spinnerList.adapter = categoryAdapter

        binding.recycler.layoutManager = GridLayoutManager(this, 2, RecyclerView.VERTICAL, false)

        binding.refresh.setEnableRefresh(false)
        // page is raised before the request, and isLoadData = false hides the loading dialog and
        // lets a failed request undo the raise.
        binding.refresh.setLoadMoreHandler { refreshLayout ->
            ++page
            loadGoods(isLoadData = false)
        }

        // This is evaluated from whatever categoryId holds at this point, and again when a
        // category is selected.
        binding.refresh.setEnableLoadMore(categoryId.isNotEmpty())

        loadInitialData()

    }

    /**
     * Builds the same filters as loadGoods but with no keyword, then pairs them with a category
     * request so both lists arrive in one subscription.
     */
    private fun loadInitialData() {
        requestParams.clear()
        requestParams["page"] = page.toString()
        requestParams["page_size"] = "20"
        if (categoryId.isNotEmpty()) {
            requestParams["category_id"] = categoryId
        }
        if (brandId.isNotEmpty()) {
            requestParams["brand_id"] = brandId
        }

        if (actionId.isNotEmpty()) {
            requestParams["activity_id"] = actionId
        }

        // The category request gets categoryId even when it is empty.
        var categoriesObservable : Observable<HttpResult<Array<CommodityCategoryEntity>>> = viewModel.loadCategories(categoryId)
        var goodsObservable : Observable<HttpResult<Array<GoodsEntity>>> = viewModel.searchGoods(requestParams)

        //同时请求分类和商品列表
        viewModel.addDisposable(
Observable.merge(categoriesObservable, goodsObservable)
    .doOnSubscribe(object : Consumer<Disposable> {
            override fun accept(disposable: Disposable) {
                viewModel.showLoading()
            }
        })
    .doOnNext(object : Consumer<HttpResult<out Array<*>>>{
            override fun accept(result: HttpResult<out Array<*>>) {
                // If data is null, the !! throws inside doOnNext; RxJava routes that to the error
                // consumer, so showError runs and the completion action, along with refreshList,
                // does not.
                val resultList = result.data!!
                // Both requests feed this one consumer, so the element type of the first item
                // decides which list a result fills. An empty array of either kind is skipped,
                // since both lists start empty.
                if (resultList is Array<*>) {
                    // The casts are unchecked: only the first element is tested, and the rest of
                    // the array is taken to be the same type.
                    if (resultList.isNotEmpty() && resultList[0] is CommodityCategoryEntity) {
                        categoryList.clear()
                        categoryList.addAll(resultList as Array<CommodityCategoryEntity>)
                    } else if (resultList.isNotEmpty()) {
                        goodsList.clear()
                        goodsList.addAll(resultList as Array<GoodsEntity>)
                    }
                }
            }
        }
        )
            .doFinally(object : Action {
                // Runs after completion, error or disposal, so the dialog from doOnSubscribe is
                // always closed.
                override fun run() {
                    viewModel.hideLoading()
                }
            })
            .subscribe(EmptyResultConsumer.NOOP_CONSUMER,
                object : Consumer<Throwable> {
                            override fun accept(e: Throwable) {
                        viewModel.showError(e)
                    }
                },
                object : Action {
                override fun run() {
                    // merge completes only after both sources have completed, so both lists are
                    // final here. Passing false also updates the category bar's visibility.
                    refreshList(false)
                }
            })
        )

    }

    /**
     * The subscriber ignores each item because doOnNext has already stored it.
     */
    private class EmptyResultConsumer<T> : Consumer<HttpResult<out Array<*>>> {
        override fun accept(result: HttpResult<out Array<*>>) = Unit

        companion object {
            val NOOP_CONSUMER: EmptyResultConsumer<Any> =
                EmptyResultConsumer()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Shows the dropdown and gives the adapter the current categoryList.
            R.id.ll_categroy -> {
                binding.spinnerLayout.visibility = View.VISIBLE
                categoryAdapter.setItems(categoryList)
            }
            R.id.iv_back -> finish()
            R.id.edt_search -> showKeyboard(binding.searchView.et)
        }
    }


    override fun initData() {
        binding.clickListener = this
        if (intent.hasExtra("categoryId")) {
            categoryId = intent.getStringExtra("categoryId")
        }
        if (intent.hasExtra("brandId")) {
            brandId = intent.getStringExtra("brandId")
        }
        if (intent.hasExtra("actionId")) {
            actionId = intent.getStringExtra("actionId")
        }
    }

    override fun initViewModel(): CategoryViewModel = createViewModel(CategoryViewModel::class.java)

    /**
     * A null or empty keyword leaves out the "keyword" entry. isLoadData is true for a fresh load
     * and false for load-more.
     */
    private fun loadGoods(keyword: String? = "", isLoadData: Boolean = true) {
        requestParams.clear()
        requestParams["page"] = page.toString()
        requestParams["page_size"] = "20"
        if (!keyword.isNullOrEmpty()) {
            requestParams["keyword"] = keyword
        }

        if (categoryId.isNotEmpty()) {
            requestParams["category_id"] = categoryId
        }

        if (brandId.isNotEmpty()) {
            requestParams["brand_id"] = brandId
        }

        if (actionId.isNotEmpty()) {
            requestParams["activity_id"] = actionId
        }

        viewModel.addDisposable(viewModel.searchGoods(requestParams)
            .doOnSubscribe{
                // The dialog appears only for a fresh load; load-more relies on the refresh
                // layout's own footer.
                if(isLoadData) {
                    viewModel.showLoading()
                }
            }
            .subscribe({
                viewModel.hideLoading()
                    val entity = it.data
                    if (entity != null) {
                        if (entity.isNotEmpty()) {
                            // Page 1 replaces the list and clears the no-more-data flag; later
                            // pages append. For example, if page 3 returns 20 items the list grows
                            // by 20, and if it returns none the list stays the same and the footer
                            // shows no more data.
                            if (page == 1) {
                                binding.refresh.setNoMoreData(false)
                                goodsList.clear()
                            }
                            goodsList.addAll(entity)
                        } else {
                            if (page == 1) {
                                goodsList.clear()
                            }
                            binding.refresh.finishLoadMoreWithNoMoreData() //没有更多数据
                        }
                    } else {
                        // A null data field is treated like an empty page.
                        binding.refresh.finishLoadMoreWithNoMoreData() //没有更多数据
                    }
                    binding.refresh.finishRefreshWithDelay()
                    binding.refresh.finishLoadMoreWithDelay()
                    refreshList(true)
            },{
                if (!isLoadData) {
                    // If page 3 fails, page goes back to 2, so the next load-more asks for page 3
                    // again. A fresh load leaves page at 1.
                    --page
                }
                binding.refresh.finishRefreshWithDelay()
                binding.refresh.finishLoadMoreWithDelay()
                viewModel.showError(it)
            })
        )
    }

    /**
     * The first call installs the lazily built adapter, which already holds goodsList; later calls
     * push goodsList through setItems. Only the initial load passes false, which is also when
     * categoryList changes, so only then is the category bar's visibility set.
     */
    private fun refreshList(isRefresh: Boolean) {

        if(binding.recycler.adapter == null) {
            binding.recycler.adapter = adapter
        } else {
            adapter.setItems(goodsList)
        }

        if(!isRefresh) {
            binding.tabLayoutLayout.visibility = if (categoryList.isNotEmpty()) View.VISIBLE else View.GONE
        }

    }

    /**
     * The current search text is kept, so a new category is searched with the same keyword.
     * Load-more is enabled only when the chosen entity has a non-empty category_id.
     */
    private fun selectCategory(data: CommodityCategoryEntity, index: Int, isHaveChild: Boolean = false) {
        binding.tvAllType.text = data.name
        page = 1
        categoryId = data.category_id
        binding.refresh.setEnableLoadMore(categoryId.isNotEmpty())
        binding.spinnerLayout.visibility = View.GONE
        goodsList.clear()
        loadGoods(binding.searchView.txt)
    }

    /**
     * Delegating to the Lazy instances creates each adapter the first time it is read, in initView
     * or in refreshList.
     */
    private val adapter : MallGoodsGridAdapter by goodsAdapterLazy
    private val categoryAdapter : OrderActionAdapter<CommodityCategoryEntity> by categoryAdapterLazy

    override fun initLayout2(): Int = R.layout.activity_category_goods
}
