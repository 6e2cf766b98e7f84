/*
 * Shows a two-column grid of merchants, either for the category id passed in the intent or, when
 * that id is empty, a general merchant list. initData copies the intent extras into the view model
 * and header, initView sets up the grid and paging and sends the first request, and every
 * successful response goes through updateList. Paging is load-more only, repeating the same
 * request after bumping viewModel.page.
 */
package au.com.eldeza.android.ui

import io.reactivex.functions.Consumer
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import au.com.eldeza.android.ActivityCategoryBinding
import au.com.eldeza.android.BaseActivity

import au.com.eldeza.android.dpToPx
import au.com.eldeza.android.getWindowService
import au.com.eldeza.android.CategoryMerchantAdapter
import au.com.eldeza.android.CategoryViewModel
import au.com.eldeza.android.OnItemClickListener
import au.com.eldeza.android.R
import au.com.eldeza.android.entity.MerchantEntity
import au.com.eldeza.android.widget.RefreshLayout
import au.com.eldeza.android.toStorePage

class CategoryActivity : BaseActivity<CategoryViewModel, ActivityCategoryBinding>() {

    override fun initViewModel(): CategoryViewModel {
        return createViewModel(CategoryViewModel::class.java)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_category
    }

    override fun initStatusBar() {
        super.initStatusBar()
        topIncludePad(binding.v)
    }

    override fun initView() {
        binding.w.layoutManager = GridLayoutManager(this, 2, RecyclerView.VERTICAL, false)
        binding.x.setEnableRefresh(false)
        // Pull-to-refresh is off; each load-more increments viewModel.page before requesting, so
        // the request runs with the new page value.
        binding.x.setLoadMoreHandler { refreshLayout: RefreshLayout ->
            viewModel.page++
            requestStores()
        }
        // Load-more is enabled only when a category id is present, since the uncategorised branch
        // of requestStores never signals that data has run out.
        binding.x.setEnableLoadMore(viewModel.sort.value!!.isNullOrEmpty().not())
        requestStores()
    }

    override fun initData() {
        // initView and requestStores read sort with !!, so they depend on this value having been
        // set first.
        viewModel.sort.value = intent.getStringExtra("categoryId")
        val info = intent.getStringExtra("info")
        binding.v.findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
        binding.v.findViewById<TextView>(R.id.tvTitle).text = info
    }

    private var adapter: CategoryMerchantAdapter? = null

    private fun updateList() {
        // The first call builds the adapter from the current store list; later calls hand the
        // updated list to setItems instead of replacing the adapter.
        if (adapter == null) {
            adapter = createAdapter()
            binding.w.adapter = adapter
        } else {
            adapter!!.setItems(viewModel.storeList.value!!)
        }
    }

    private fun createAdapter(): CategoryMerchantAdapter {
        val dataList = viewModel.storeList.value!!
        val display = getWindowService().defaultDisplay
        val width = display.width
        // Item padding is the screen width minus 45dp in pixels, e.g. a 1080px-wide screen at 3x
        // density gives 1080 - 135 = 945.
        val padding = (width - dpToPx(45)).toInt()

        val listener = object : OnItemClickListener<MerchantEntity> {
            override fun onItemClick(view: View?, item: MerchantEntity, position: Int) {
                val bundle = Bundle()
                // Tapping a merchant opens its store page with its business_id, letting item.type
                // choose the page.
                bundle.putString("businessId", item.business_id)
                this@CategoryActivity.toStorePage(bundle, item.type)
            }
        }

        val layoutResource = R.layout.item_store_category2
        return CategoryMerchantAdapter(dataList, padding, this, layoutResource, listener)
    }

    private fun requestStores() {
        viewModel.addDisposable(
            if (viewModel.sort.value!!.isNullOrEmpty()) {
                // Without a category id the result value is not read; success only hides loading,
                // ends refreshing and redraws from storeList.
                viewModel.loadMerchants().subscribe(Consumer { result ->
                    viewModel.hideLoading()
                    binding.x.finishRefreshWithDelay()
                    updateList()
                }, Consumer {
                    viewModel.showError(it)
                })
            } else {
                viewModel.loadMerchantsByCategory().subscribe(Consumer { result ->
                    viewModel.hideLoading()
                    val data = result.data
                    // A null or empty result ends load-more with no more data; a non-empty result
                    // leaves load-more available.
                    if (data != null) {
                        if (data.isEmpty()) {
                            binding.x.finishLoadMoreWithNoMoreData()
                        }
                    } else {
                        binding.x.finishLoadMoreWithNoMoreData()
                    }
                    binding.x.finishRefreshWithDelay()
                    updateList()
                }, Consumer {
                    binding.x.finishRefreshWithDelay()
                    viewModel.showError(it)
                })
            }
        )
    }

}
