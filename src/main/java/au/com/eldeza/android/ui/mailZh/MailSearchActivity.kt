/*
 * Searches goods by keyword and shows the results twenty per page in a two-column grid, opening a
 * goods page when an item is tapped. A search typed in the search view, or passed in the intent
 * extra "key", starts at page 1 and shows a loading indicator. Each load-more gesture requests the
 * next page for the last searched key, without the indicator. loadGoods writes every response into
 * goodsList, which the grid adapter holds from its creation, so page 1 replaces the results and
 * later pages append to them.
 */
package au.com.eldeza.android.ui.mailZh

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import au.com.eldeza.android.BaseActivity
import au.com.eldeza.android.MallGoodsGridAdapter
import au.com.eldeza.android.OnItemClickListener
import au.com.eldeza.android.MailSearchBinding
import au.com.eldeza.android.CategoryViewModel
import au.com.eldeza.android.R
import au.com.eldeza.android.dpToPx
import au.com.eldeza.android.entity.GoodsEntity
import au.com.eldeza.android.getWindowService
import au.com.eldeza.android.toGoodsPage

class MailSearchActivity : BaseActivity<CategoryViewModel, MailSearchBinding>() {

    /**
     * This list is passed to the adapter when it is built and is refilled in place by loadGoods.
     */
    private val goodsList = ArrayList<GoodsEntity>()
    private val requestParams = HashMap<String, String>()
    /**
     * Built on the first bind. Each cell is sized from the display width minus 35 dp, and a tap
     * opens the goods page with the item's goods_id and business_type.
     */
    private val adapterLazy: Lazy<MallGoodsGridAdapter> = lazy {
        MallGoodsGridAdapter(
            goodsList,
            getWindowService().defaultDisplay.width - dpToPx(35),
            this,
            R.layout.item_bsupplier_goods,
            object : OnItemClickListener<GoodsEntity> {
                override fun onItemClick(view: View?, item: GoodsEntity, position: Int) {
                    val bundle = Bundle()
                    bundle.putString("goodsId", item.goods_id)
                    this@MailSearchActivity.toGoodsPage(bundle, item.business_type)
                }
            },
            true
        )
    }
    /**
     * 1-based page number: a new search resets it, load-more advances it and a failed request
     * steps it back.
     */
    private var page = 1
    /**
     * The last non-empty key searched, which load-more uses again.
     */
    private var searchKey: String? = null

    override fun initStatusBar() {
        super.initStatusBar()
        super.onItemClick(
            binding.searchLayout,
            resources.getDimensionPixelSize(R.dimen.sp_48)
        )
    }

    override fun initLayout2(): Int {
        return R.layout.activity_mail_search
    }

    override fun initView() {
        binding.searchView.setOnClickListener(this)
        binding.searchView.et.isClickable = true
        binding.searchView.et.isFocusableInTouchMode = true
        // A new search always starts over from page 1.
        binding.searchView.searchListener = {
            page = 1
            loadGoods(binding.searchView.txt, true)
        }
        binding.recycler.layoutManager = GridLayoutManager(this, 2, RecyclerView.VERTICAL, false)
        binding.refresh.setEnableRefresh(false)
        binding.refresh.setLoadMoreHandler {
            page++
            loadGoods(searchKey, false)
        }

        // A key passed in the intent is shown as the hint and searched at once; a missing or empty
        // key leaves the grid empty until the user searches.
        if (intent.hasExtra("key")) {
            val key = intent.getStringExtra("key")
            if (!key.isNullOrEmpty()) {
                binding.searchView.hint = key
                loadGoods(key, true)
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.vt_search -> {
                showKeyboard(binding.searchView.et)
            }
            R.id.ivBack -> {
                finish()
            }
            else -> {
            }
        }
    }

    override fun initData() {
        binding.setListener(this)
    }

    override fun initViewModel(): CategoryViewModel {
        return createViewModel(CategoryViewModel::class.java)
    }

    /*
        加载商品信息
     */
    private fun loadGoods(key: String?, isHalf: Boolean) {
        if (key.isNullOrEmpty()) {
            return
        }
        searchKey = key
        // The params are rebuilt on every call, so each request carries only the current page,
        // size and keyword.
        requestParams.clear()
        requestParams["page"] = this.page.toString()
        requestParams["page_size"] = "20"
        if (!key.isNullOrEmpty()) {
            requestParams["keyword"] = key
        }
        val disposable = viewModel.searchGoods(requestParams).doOnSubscribe {
            // Only new searches show the loading indicator; load-more runs without it.
            if (isHalf) {
                viewModel.showLoading()
            }
        }.subscribe({
            viewModel.hideLoading()
            // Page 1 replaces the list (a search that finds nothing empties it) and later pages
            // append. For example, page 2 with 20 items grows the list from 20 to 40.
            if (page == 1) goodsList.clear()
            it.data?.let {
                if (it.isNotEmpty()) {
                    if (page == 1) {
                        // A non-empty first page clears any no-more-data mark left by an earlier
                        // search, so load-more works again.
                        binding.refresh.setNoMoreData(false)
                    }
                    goodsList.addAll(it)
                } else {
                    binding.refresh.finishLoadMoreWithNoMoreData()
                }
            } ?: run {
                binding.refresh.finishLoadMoreWithNoMoreData()
            }
            binding.refresh.finishRefreshWithDelay()
            binding.refresh.finishLoadMoreWithDelay()

            bindRecycler()
        }, {
            // A failed page after the first is stepped back, so the next load-more asks for it
            // again.
            if (page > 1) page--
            binding.refresh.finishRefreshWithDelay()
            binding.refresh.finishLoadMoreWithDelay()
            viewModel.showError(it)
        })
        viewModel.addDisposable(disposable)
    }

    private fun bindRecycler() {
        // The first bind attaches the adapter, which already holds goodsList; later binds pass the
        // same list to setItems.
        if (binding.recycler.adapter == null) {
            binding.recycler.adapter = getAdapter()
        } else {
            getAdapter().setItems(goodsList)
        }
    }

    private fun getAdapter(): MallGoodsGridAdapter {
        return adapterLazy.value
    }
}
