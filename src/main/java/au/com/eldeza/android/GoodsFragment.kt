/*
 * Shows a store's goods list beside a category list, with a banner above, and lets the user change
 * cart quantities from the list. Shared data (categories, goods, cart, merchant) is read from the
 * FoodStoreViewModel singleton, while network calls go through this fragment's CartViewModel.
 * initView attaches the scroll listener and loads the banner. initData builds the adapters and,
 * when the merchant has an order, puts a placeholder row at position 0 that moves every goods row
 * down by one. Scrolling the goods moves the category selection through itemIndexes and
 * currentIndex, and tapping a category scrolls the goods; resetLoadFlags clears this state so the
 * next initData rebuilds it.
 */
package au.com.eldeza.android

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import au.com.eldeza.android.entity.Commodity
import au.com.eldeza.android.entity.CommodityCategoryEntity
import au.com.eldeza.android.entity.GoodsEntity
import au.com.eldeza.android.entity.ShopCarGoodsEntity
import au.com.eldeza.android.entity.XEntity
import au.com.eldeza.android.entity.XSimpleOrderEntity
import au.com.eldeza.android.entity.type.AccountType
import au.com.eldeza.android.ui.cateOrder.FoodStoreActivity
import au.com.eldeza.android.widget.StickyHeaderDecoration
import au.com.eldeza.android.widget.banner.BannerImageAdapter
import au.com.eldeza.core.net.HttpResult
import com.youth.banner.indicator.RectangleIndicator
import java.util.concurrent.ConcurrentHashMap

/**
 * 营业
 */
class GoodsFragment : BaseFragment<CartViewModel, FragmentGoodsBinding>() {
    /**
     * Index of the selected entry in the category list, starting at 0; selectCategory updates it,
     * and syncCategoryOnScroll reads it to find the neighbouring category anchors.
     */
    private var currentIndex = 0
    private var tagAdapter: TagAdapter? = null
    private var goodsAdapter: BusinessGoodsAdapter? = null
    /**
     * True only when initData added the placeholder row, which makes scrollGoodsTo add one to
     * every target position.
     */
    private var hasBuyed = false
    override fun getLayoutId(): Int {
        return R.layout.fragment_store_goods
    }

    override fun onVisibilityChanged(isVisibleToUser: Boolean) {
        AppLogger.logDebug(this, "showToUser,isVisibleToUser=$isVisibleToUser")
    }

    /**
     * Starts the adapter with an empty list; initData supplies the real items through setItems,
     * and the click listener picks an action by the id of the clicked view.
     */
    private fun createBusinessGoodsAdapter(): BusinessGoodsAdapter {
        // Reads the cart list from FoodStoreViewModel and throws if it has not been loaded.
        return BusinessGoodsAdapter(emptyList(), FoodStoreViewModel.getInstance().cartGoods.value!!, appContext, R.layout.item_business_goods, object : OnItemClickListener<GoodsEntity> {
            override fun onItemClick(v: View?, data: GoodsEntity, pos: Int) {
                when (v?.id) {
                    // updateGoodsCount treats pos as an index into the cart list, and a negative
                    // pos means the goods is added as a new cart item.
                    R.id.ivPlus -> updateGoodsCount(v, data, pos, true)
                    R.id.ivSub -> updateGoodsCount(v, data, pos, false)
                    R.id.btn_order_now -> {
                        // Throws if the merchant has not been loaded into FoodStoreViewModel.
                        val orderEntity: XSimpleOrderEntity = FoodStoreViewModel.getInstance().merchant.value!!.order
                        orderAgain(orderEntity.order_id)
                    }
                    R.id.more -> {
                        // The fetched commodity is stored in FoodStoreViewModel before the
                        // activity opens its SKU picker, so the picker can read it.
                        viewModel.fetchCommodity(data.goods_id)
                                .doOnSubscribe { viewModel.showLoading() }
                                .subscribe({ httpResult: HttpResult<Commodity> ->
                                    FoodStoreViewModel.getInstance().loadCommodity(httpResult.data!!)
                                    viewModel.hideLoading()
                                    // The response arrives asynchronously, so the fragment may no
                                    // longer be attached to an activity.
                                    if (activity != null) {
                                        (activity as FoodStoreActivity).showSkuPicker()
                                    }
                                }) { e: Throwable ->
                                    handleError(e)
                                    viewModel.showError(e)
                                }.apply { viewModel.addDisposable(this) }
                    }
                    else -> {
                        // 商品详情页,需返回数据
                        val args = Bundle()
                        args.putString("tag", "Store")
                        args.putString("goodsId", data.goods_id)
                        // The cast throws if the host is not a FoodStoreActivity.
                        val activity: FoodStoreActivity = activity as FoodStoreActivity
                        if (!activity.getGroupId().isNullOrEmpty()) {
                            args.putString("groupId", activity.getGroupId())
                        }
                        // Request code 108 is the one onActivityResult checks before it refreshes
                        // the adapters.
                        Router.startThingsDetail(this@GoodsFragment, args, 108)
                    }
                }
            }
        })
    }

    private fun createTagAdapter(): TagAdapter {
        // The adapter holds the same category objects whose selfeditIsSelect flags selectCategory
        // changes.
        return TagAdapter(FoodStoreViewModel.getInstance().categories.value!!, appContext, R.layout.item_business_category, object : OnItemClickListener<CommodityCategoryEntity> {
            override fun onItemClick(v: View?, data: CommodityCategoryEntity, pos: Int) {
                val categoryIndexMap: Map<String, Int> = FoodStoreViewModel.getInstance().getIndexByCategoryName().value!!
                // If the name has no entry in the map, the category is still selected but the
                // goods list does not scroll.
                val index: Int? = categoryIndexMap[data.name]
                selectCategory(pos)
                index?.let { scrollGoodsTo(it) }
            }
        })
    }

    /**
     * Does nothing until initData has created the goods adapter; passing null refreshes the cart
     * view without animation.
     */
    private fun refreshAdapters() {
        goodsAdapter?.apply {
            notifyDataSetChanged()
            showShopCarAnimation(null)
        }
    }

    override fun initView() {
        AppLogger.logDebug(this, "initEvenListener")
        // Only scrolls that are under way (dragging or settling) move the category selection;
        // callbacks that come while the list is idle are skipped.
        mBinding.contentRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // dy>0:手指上滑,列表滚动
                if (recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                    syncCategoryOnScroll(recyclerView, dy)
                }
            }
        })
        // The banner is requested here, so it loads even when isDataEnabled stops initData.
        loadStoreData()
    }

    override fun initData() {
        // Leaves the lists empty until data loading is enabled.
        if (!isDataEnabled) {
            return
        }
        val merchantZOrderEntity: XSimpleOrderEntity? = FoodStoreViewModel.getInstance().merchant.value!!.order
        // Adapters are created only on the first call and reused after that, until resetLoadFlags
        // sets them back to null.
        goodsAdapter ?: createBusinessGoodsAdapter().also {
            goodsAdapter = it
            it.setOrder(merchantZOrderEntity)
        }
        tagAdapter ?: createTagAdapter().also { tagAdapter = it }
        goodsData.clear()
        // Maps adapter position to the header text for StickyHeaderDecoration. Example: categories
        // starting at goods indexes 0 and 5 become keys 1 and 6 when the placeholder exists, with
        // key 0 holding the has-bought header.
        val cateMap: ConcurrentHashMap<Int, String> = ConcurrentHashMap()
        if (merchantZOrderEntity != null) {
            // Position 0 repeats the first goods entry as a placeholder for the "has bought"
            // header, so every later adapter position is one more than its index in FoodStoreViewModel
            // goodsList. This throws if goodsList is empty.
            goodsData.add(FoodStoreViewModel.getInstance().goodsList.value!![0]) // 将当前购买占位保持原状
            // 如果有商品在，额外加上当前购买的分类索引
            FoodStoreViewModel.getInstance().getCategoryNamesByIndex().value!!.forEach { (key: Int, value: String) -> cateMap[key + 1] = value }
            // 当前购买分类项
            cateMap[0] = getString(R.string.has_buy)
            hasBuyed = true
        } else {
            // Without a placeholder, category start indexes are already adapter positions.
            FoodStoreViewModel.getInstance().getCategoryNamesByIndex().value!!.forEach { (k: Int, v: String) -> cateMap[k] = v }
        }
        goodsData.addAll(FoodStoreViewModel.getInstance().goodsList.value!!)
        mBinding.contentRecycler.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        mBinding.contentRecycler.adapter = goodsAdapter
        mBinding.contentRecycler.addItemDecoration(StickyHeaderDecoration(appContext, cateMap))
        goodsAdapter!!.setItems(goodsData)
        mBinding.tagRecycler.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        mBinding.tagRecycler.adapter = tagAdapter
        // Holds category start indexes as they are in FoodStoreViewModel, without the placeholder
        // shift; syncCategoryOnScroll compares them with visible positions.
        itemIndexes.clear()
        itemIndexes.addAll(FoodStoreViewModel.getInstance().getCategoryNamesByIndex().value!!.keys)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Matches the request code used when the goods detail screen is opened.
        if (requestCode == 108) {
            refreshAdapters()
        }
    }

    override fun onResume() {
        super.onResume()
        // Redraws the rows so cart counts changed on other screens show up on return.
        refreshAdapters()
    }

    /**
     * Dropping the adapters and indexes makes the next initData rebuild everything from current
     * FoodStoreViewModel data.
     */
    override fun resetLoadFlags() {
        super.resetLoadFlags()
        itemIndexes.clear()
        currentIndex = 0
        tagAdapter = null
        goodsAdapter = null
        hasBuyed = false
        goodsData.clear()
    }

    /**
     * List handed to the goods adapter; initData clears and refills it on every run.
     */
    private val goodsData: MutableList<GoodsEntity> = ArrayList()
    /**
     * One entry per category, read by position so that entry n is the start of category n.
     */
    private val itemIndexes: MutableList<Int> = ArrayList()
    override fun createViewModel(): CartViewModel {
        AppLogger.logDebug(this, "initViewModel")
        return obtainViewModel(CartViewModel::class.java)
    }

    /**
     * 滚动到对应分类商品
     */
    private fun scrollGoodsTo(index: Int) {
        // Stops any fling first, so the jump is not followed by leftover scrolling that would
        // reselect a category.
        mBinding.contentRecycler.stopScroll()
        val layoutManager = mBinding.contentRecycler.layoutManager as LinearLayoutManager
        if (!hasBuyed) {
            layoutManager.scrollToPositionWithOffset(index, 0)
        } else {
            // Example: a category starting at goods index 5 is shown at adapter position 6 because
            // of the placeholder row.
            layoutManager.scrollToPositionWithOffset(index + 1, 0)
        }
    }

    /**
     * 加载轮播图
     */
    private fun showBanner(b: List<XEntity>) {
        // An empty list hides the banner completely.
        if (b.isEmpty()) {
            mBinding.banner.visibility = View.GONE
        } else {
            val lp = mBinding.banner.layoutParams
            // Height follows from the screen width minus the padding; e.g. a 1080 px width with 40
            // px padding gives 1040 × 0.2857… ≈ 297 px.
            lp.height = ((NavigationBarHelper.getScreenSize(appContext).x - resources.getDimension(R.dimen.main_content_padding)) * 0.2857142857142857).toInt()
            mBinding.banner.layoutParams = lp
            mBinding.banner.visibility = View.VISIBLE
            val urls: MutableList<String> = ArrayList()
            for (i in b) {
                urls.add(i.image)
            }
            // Pages every 7000 ms, and the banner is registered as a lifecycle observer of this
            // fragment.
            mBinding.banner.setAdapter(BannerImageAdapter(urls))
                    .setLoopTime(7000L)
                    .addBannerLifecycleObserver(this)
                    .setIndicator(RectangleIndicator(context))
                    .setOnBannerListener { data, position ->
                        if (b[position] == null || TextUtils.isEmpty(b[position]?.image)) {
                            // Taps on entries with no image do nothing.
                            return@setOnBannerListener
                        }
                        val a = activity
                        if (a != null) {
                            // Passes the tapped entry and its position to the activity.
                            a.exAdvertTurnOp(b[position], position)
                        }
                    }
        }
    }

    protected fun loadStoreData() {
        AppLogger.logDebug(this, "initLoad")
        // 查询轮播图
        val activity: FoodStoreActivity = activity as FoodStoreActivity
        // The request path is the view model's prefix followed by the business id of the host
        // activity.
        val urlSuffix: String = viewModel.prefix() + activity.getBusinessId()
        viewModel.fetchXPage(urlSuffix)
                .subscribe({ httpResult: HttpResult<Array<XEntity>> ->
                    showBanner(httpResult.data!!.toList())
                }) { e: Throwable -> viewModel.showError(e) }
                .apply { viewModel.addDisposable(this) }
    }

    /**
     * Moves the selection by at most one category per callback. Example with itemIndexes [0,5,12]
     * and currentIndex 1: scrolling up until position 12 is the first fully visible row selects 2;
     * scrolling down from currentIndex 2 with first visible 13 gives 13−2=11<12, so 1 is selected.
     */
    private fun syncCategoryOnScroll(recyclerView: RecyclerView, dy: Int) {
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        if (dy > 0) {// 手指上滑
            val firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition()
            if (currentIndex + 1 >= itemIndexes.size) {
                //没有更多分类锚点
                return
            }
            val nextAnchor = currentIndex + 1
            if (nextAnchor > itemIndexes.size - 1) {
                return
            }
            if (firstVisibleItem >= itemIndexes[nextAnchor]) {
                selectCategory(nextAnchor)
            }
        } else {// 手指下滑
            val firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition()
            if (currentIndex - 1 < 0) {
                //没有更多分类锚点
                return
            }
            val previousAnchor = currentIndex - 1
            // Keeps previousAnchor+1 inside itemIndexes, which the next line reads.
            if (previousAnchor > itemIndexes.size - 2) {
                return
            }
            val previousIndex = itemIndexes[previousAnchor + 1]
            if (firstVisibleItem - 2 < previousIndex) {
                selectCategory(previousAnchor)
            }
        }
    }

    /**
     * 分类列表选中
     */
    private fun selectCategory(index: Int) {
        // Repeated selection of the same index is ignored, which avoids redrawing the list again.
        if (currentIndex == index) {
            return
        }
        for (i in FoodStoreViewModel.getInstance().categories.value!!.indices) {
            // Exactly one category, the one at index, ends up flagged as selected.
            FoodStoreViewModel.getInstance().categories.value!![i].selfeditIsSelect = i == index
            tagAdapter?.notifyDataSetChanged()
        }
        currentIndex = index
        val lm = mBinding.tagRecycler.layoutManager as LinearLayoutManager
        // Brings the selected category to the top of the category list.
        lm.scrollToPositionWithOffset(index, 0)
    }

    private fun updateGoodsCount(v: View?, data: GoodsEntity, pos: Int, plus: Boolean) {
        // When appContext.isConnected() is false, the account screen opens with the REFRESH type
        // and the cart is not changed.
        if (!appContext.isConnected()) {
            val args = Bundle()
            args.putString("account_type", AccountType.REFRESH.value)
            Router.startAccount(this, args)
            return
        }
        // A negative pos means the goods is not yet in the cart, so it is added by goods_id;
        // otherwise pos selects the cart entry to change.
        if (pos < 0) {
            viewModel.addToCart(data.goods_id).subscribe({
                viewModel.hideLoading()
                goodsAdapter!!.notifyDataSetChanged()
                // Animates from the tapped view, because an item was added.
                showShopCarAnimation(v)
            }) { e ->
                viewModel.hideLoading()
                viewModel.showToast(e.message.toString())
                AppLogger.logError(this, "addGoods=" + e.message)
            }
                    .apply { viewModel.addDisposable(this) }
        } else {
            if (plus) {
                val entity: ShopCarGoodsEntity = FoodStoreViewModel.getInstance().cartGoods.value!![pos]
                viewModel.changeCartNum(entity.id, "1", pos).subscribe({
                    viewModel.hideLoading()
                    goodsAdapter!!.notifyDataSetChanged()
                    showShopCarAnimation(v)
                }) { e -> viewModel.hideLoading()
                    viewModel.showToast(e.message.toString())
                }
                        .apply { viewModel.addDisposable(this) }
            } else {
                val entity: ShopCarGoodsEntity = FoodStoreViewModel.getInstance().cartGoods.value!![pos]
                // Quantity is a string; at "1" the entry is removed from the cart instead of being
                // set to zero.
                if (entity.num == "1") {
                    viewModel.removeCartItem(entity.id, pos).subscribe({ stringHttpResult: HttpResult<String> ->
                        viewModel.hideLoading()
                        goodsAdapter!!.notifyDataSetChanged()
                        // No animation on removal; only the cart view is updated.
                        showShopCarAnimation(null)
                    }) { e -> viewModel.hideLoading()
                        viewModel.showToast(e.message.toString())
                    }
                            .apply { viewModel.addDisposable(this) }
                } else {
                    viewModel.changeCartNum(entity.id, "-1", pos).subscribe({
                        viewModel.hideLoading()
                        goodsAdapter!!.notifyDataSetChanged()
                        showShopCarAnimation(null)
                    }) { e -> viewModel.hideLoading()
                        viewModel.showToast(e.message.toString()) }
                            .apply { viewModel.addDisposable(this) }
                }
            }
        }
    }

    /**
     * Does nothing while the fragment is detached; a view triggers the add-to-cart animation,
     * while null only updates the cart view.
     */
    private fun showShopCarAnimation(v: View?) {
        if (activity != null) {
            val activity: FoodStoreActivity = activity as FoodStoreActivity
            if (v != null) {
                activity.shopCarAnima(v)
            } else {
                activity.updateShopCarView()
            }
        }
    }

    private fun orderAgain(orderId: String) {
        viewModel.orderAgain(orderId).subscribe({ stringHttpResult: HttpResult<String> ->
            viewModel.hideLoading()
            // The order screen opens only when the server returns "1", with request code -1.
            if (stringHttpResult.data == "1") {
                Router.startOrderChange(this@GoodsFragment, null, -1)
            }
        }) { e: Throwable -> viewModel.showError(e) }
                .apply { viewModel.addDisposable(this) }
    }

    companion object {
        /**
         * Created on first access under a lock, so concurrent callers all get the same single
         * instance.
         */
        val instance: GoodsFragment by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { GoodsFragment() }
    }
}
