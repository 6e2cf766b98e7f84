/*
 * Shows one store's goods by category: a list of top-level category tags, a row or grid of child
 * categories, a banner, a paged goods list with cart plus and minus buttons, and a reorder bar for
 * the merchant's previous order. Categories, merchant, goods and cart are read from the
 * FoodStoreViewModel singleton, while requests go through CartViewModel and each subscription is
 * passed to addDisposable. initView sets up load-more and calls loadFirstCategory, which fetches
 * the first page of the first category along with the banners. Tag and child-category clicks reset
 * paging to page 1 and call loadGoods, and each load-more raises page by one first. Results
 * collect in goodsList, where page 1 replaces the list and later pages append to it; refreshHeader
 * then pushes the list to the adapter. The host activity must be a FoodStoreActivity, because it
 * is cast to one in several places.
 */
package au.com.eldeza.android

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import au.com.eldeza.android.entity.CategoryEntity
import au.com.eldeza.android.entity.CommodityCategoryEntity
import au.com.eldeza.android.entity.GoodsEntity
import au.com.eldeza.android.entity.GoodsUtils
import au.com.eldeza.android.entity.ShopCarGoodsEntity
import au.com.eldeza.android.entity.XEntity
import au.com.eldeza.android.entity.XSimpleGoodEntity
import au.com.eldeza.android.entity.type.AccountType
import au.com.eldeza.android.ui.cateOrder.FoodStoreActivity
import au.com.eldeza.android.widget.banner.BannerImageAdapter
import au.com.eldeza.core.net.HttpResult

import com.youth.banner.indicator.RectangleIndicator

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.util.concurrent.ConcurrentHashMap

import kotlin.LazyThreadSafetyMode

class ShopGoodsFragment : BaseFragment<CartViewModel, FragmentShopGoodsBinding>() {

    companion object {
        /**
         * Returns one GoodsFragment, created on the first call under a lock and then shared by
         * every caller through the companion object.
         */
        fun getGoodsFragment(): GoodsFragment = sharedStateLazy.value

        private val sharedStateLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            GoodsFragment()
        }
    }

    /**
     * Index of the selected top-level category in FoodStoreViewModel's categories. refreshHeader
     * reads its name, and applyCategorySelection compares it to tell a re-click from a new
     * selection.
     */
    private var selectedIndex = 0
    private var tagAdapter: TagAdapter? = null
    private var goodsAdapter: BusinessGoodsAdapter? = null

    /**
     * Backing list for goodsAdapter. Page 1 results replace its contents and later pages are
     * appended.
     */
    private val goodsList: MutableList<GoodsEntity> = mutableListOf()
    /**
     * Page number sent as "page", starting at 1. Load-more raises it before the request, and a
     * failed request lowers it again as long as it is above 1.
     */
    private var page: Int = 1
    /**
     * Category of the most recent request, reused by the load-more handler so that later pages
     * stay in the same category.
     */
    private var categoryId = ""

    /**
     * Created on first use through getCategoryAdapter. Clicks on child categories are forwarded to
     * onCategoryClicked.
     */
    private val categoryAdapterLazy = kotlin.lazy {
        StoreChildCategoryAdapter(
            mutableListOf(),
            appContext,
            R.layout.item_txt_category_select,
            object : OnItemClickListener<CategoryEntity> {
                override fun onItemClick(
                    b: View?,
                    bean: CategoryEntity,
                    position: Int
                ) {
                    onCategoryClicked(b, bean, position)
                }
            })
    }

    override fun getLayoutId(): Int = R.layout.fragment_sup_market_goods

    /**
     * Pull-to-refresh is turned off, so only load-more fetches more data; for example, at page 1 a
     * load-more requests page 2 of the current categoryId.
     */
    override fun initView() {
        mBinding.expandArrow.setOnClickListener(this)
        mBinding.refresh.setEnableRefresh(false)
        mBinding.refresh.setLoadMoreHandler {
            page++
            loadGoods(categoryId)
        }

        loadFirstCategory()
    }

    override fun initData() {
        // This requires FoodStoreViewModel's goodsList and merchant to be set beforehand, because both
        // are read with !!.
        if (isDataEnabled) {
            // Both adapters are created only once and reused when initData runs again, which keeps
            // the listeners and the cart list they were built with.
            if (goodsAdapter == null) {
                goodsAdapter = createGoodsAdapter()
            }

            // Replaces any pages loaded earlier with the goods already held by the store view
            // model.
            goodsList.clear()
            goodsList.addAll(
                FoodStoreViewModel.getInstance().goodsList.value!!
            )

            if (tagAdapter == null) {
                tagAdapter = createTagAdapter()
            }

            mBinding.contentRecycler.layoutManager = LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            mBinding.contentRecycler.adapter = goodsAdapter

            goodsAdapter!!.setItems(goodsList)

            mBinding.tagRecycler.layoutManager = LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            mBinding.tagRecycler.adapter = tagAdapter

            // The reorder bar appears only when the merchant carries an order. It shows the
            // payable price to two decimals and the goods names joined by commas, so goods A and B
            // give "A,B".
            val order = (FoodStoreViewModel.getInstance().merchant.value!!).order
            if (order != null) {
                mBinding.again.visibility = View.VISIBLE
                mBinding.again.setOnClickListener(this)
                mBinding.tinfo.text = getString(R.string.cart_tips) + "           $" + order.payable_price.numFormatAfterPoint(2)
                val sb = StringBuilder()
                for (g in order.goods) {
                    sb.append(g.name).append(",")
                }
                // drop the trailing comma
                mBinding.tdes.text = sb.toString().removeSuffix(",")
            } else {
                mBinding.again.visibility = View.GONE
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 108 is the request code used when goods detail is opened from createGoodsAdapter, so
        // returning from that screen redraws the goods list and the cart view.
        if (requestCode == 108) {
            refreshGoodsList()
        }
    }

    override fun onClick(v: View) {
        super.onClick(v)

        when (v.id) {
            // The toggle works only while the child panel is showing. When vcBg is hidden (the
            // single-row layout), the click switches to the three-column grid; otherwise it
            // switches back to the row.
            R.id.iconDown -> if (mBinding.childTagLayout.visibility == View.VISIBLE) {
                if (mBinding.vcBg.visibility == View.GONE) {
                    setChildTagExpanded(false)
                } else {
                    setChildTagExpanded(true)
                }
            }
            R.id.again -> {
                // The again bar is made visible only when the merchant's order is non-null, so
                // order!! holds whenever this click can happen.
                val order = (FoodStoreViewModel.getInstance().merchant.value!!).order
                // This sends orderAgain for that order and opens the order-change screen only
                // when data is "1".
                orderAgain(order!!.order_id)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Redraws the list on every resume so that cart quantities changed on other screens are
        // shown.
        refreshGoodsList()
    }

    /**
     * Requires at least one category, because index 0 is read directly. It starts the child panel
     * in its single-row form, resets paging and the no-more flag, and remembers the first category
     * for load-more.
     */
    protected fun loadFirstCategory() {
        setChildTagExpanded(true)
        val categories = FoodStoreViewModel.getInstance().categories.value!!
        val id = categories[0].category_id
        updateChildCategories(0)

        page = 1
        mBinding.refresh.setNoMoreData(false)
        categoryId = id

        val activity = activity as FoodStoreActivity
        val businessId = activity.getBusinessId()

        val params: MutableMap<String, String> = ConcurrentHashMap()
        params["business_id"] = businessId
        params["category_id"] = id
        params["page"] = page.toString()
        // Page size is fixed at 30 here and in loadGoods.
        params["page_size"] = "30"
        // goods and banners arrive one after the other; each result is told apart by its element type
        val disposable = Observable.concat<HttpResult<out Array<out Any>>>(
            viewModel.fetchXSimpleGoods(params),
            viewModel.fetchXPage(viewModel.prefix() + businessId)
        ).subscribe({ result ->
            val data = result.data
            // A null or empty result from either request hides the banner. Because banners arrive
            // second, a later non-empty banner result still shows it again.
            if (data != null && data is Array<*> && data.isNotEmpty()) {
                if (data[0] is XEntity) {
                    @Suppress("UNCHECKED_CAST")
                    showBanners((data as Array<XEntity>).toList())
                    return@subscribe
                }
                if (data[0] is XSimpleGoodEntity) {
                    @Suppress("UNCHECKED_CAST")
                    val goods = (data as Array<XSimpleGoodEntity>).map { GoodsUtils.toBuildGoods(it) }
                    // page was just set to 1, so the first load always replaces the list.
                    if (page == 1) goodsList.clear()
                    goodsList.addAll(goods)
                }
                return@subscribe
            }
            showBanners(emptyList())
        }, {
            viewModel.showError(it)
        }, {
            viewModel.hideLoading()
            refreshHeader()
        })
        viewModel.addDisposable(disposable)
    }

    /**
     * An empty list hides the banner; otherwise it sizes, fills and starts the banner, with each
     * slide looping every 7000 ms.
     */
    private fun showBanners(b: List<XEntity>) {
        if (b.isEmpty()) {
            mBinding.banner.visibility = View.GONE
        } else {
            val l = mBinding.banner.layoutParams
            // The height is the screen width minus a dimension, times a fixed factor. For example,
            // 1080 px minus 80 px gives 1000 × 0.2857… = 285.7, which truncates to 285 px.
            l.height =
                ((NavigationBarHelper.getScreenSize(appContext).x - resources.getDimension(R.dimen.coupon_row_height)).toDouble() * 0.2857142857142857).toInt()
            mBinding.banner.layoutParams = l

            mBinding.banner.visibility = View.VISIBLE
            val bannerDatas: MutableList<String> = mutableListOf()
            // Images are collected in the same order as b, so a banner position indexes b
            // directly.
            b.map { bannerDatas.add(it.image) }

            mBinding.banner.setAdapter(BannerImageAdapter(bannerDatas))
                .setLoopTime(7000L)
                .addBannerLifecycleObserver(this)
                .setIndicator(RectangleIndicator(context))
                .setOnBannerListener { _, position ->
                    if (b[position] != null) {

                        val image = b[position].image
                        // A click passes the entity and its position to exAdvertTurnOp only when
                        // the entity has a non-empty image and the fragment is still attached to
                        // an activity.
                        if (!TextUtils.isEmpty(image)) {
                            activity?.let {
                                it.exAdvertTurnOp(b[position], position)
                            }
                        }
                    }
                }
        }
    }

    /**
     * Fetches one page of the given category using the current page value. showProgress is true
     * for tag and child clicks, while load-more passes nothing and loads without a spinner.
     */
    private fun loadGoods(categoryId: String, showProgress: Boolean = false) {
        this.categoryId = categoryId

        val activity = activity as FoodStoreActivity
        val businessId = activity.getBusinessId()

        val params: MutableMap<String, String> = ConcurrentHashMap()
        params["business_id"] = businessId
        params["category_id"] = categoryId
        params["page"] = page.toString()
        params["page_size"] = "30"

        val disposable = viewModel.fetchXSimpleGoods(params)
            .doOnSubscribe {
                if (showProgress) {
                    viewModel.showLoading()
                }
            }.subscribe({ result ->
                val goods = result.data?.map { GoodsUtils.toBuildGoods(it) } ?: emptyList()
                // Page 1 replaces the list, for example after a category change; later pages are
                // appended.
                if (page == 1) goodsList.clear()
                goodsList.addAll(goods)
                refreshHeader()
                // This must run after refreshHeader, which clears the no-more flag. A null or
                // empty page then sets the flag again and stops further load-more.
                if (result.data == null || result.data!!.isEmpty()) mBinding.refresh.finishLoadMoreWithNoMoreData()
                else mBinding.refresh.finishLoadMoreWithDelay()
            }, {
                // On error, load-more is reset so it can fire again for the same page.
                if (page > 1) page--
                mBinding.refresh.setNoMoreData(false)
                mBinding.refresh.finishLoadMoreWithDelay()
                // Unlike a success, an error does not call refreshHeader, so the list already
                // shown stays as it was.
                viewModel.showError(it)
            }
            )
        viewModel.addDisposable(disposable)
    }

    private fun applyCategorySelection(position: Int) {
        // Clicking the tag that is already selected only resets the child selection to the first
        // item, without reloading children or goods.
        if (selectedIndex == position) {
            getCategoryAdapter().setSelectedPosition(0)
            return
        }

        // Marks only the clicked category as selected. For example, with tag 0 selected, clicking
        // tag 2 gives the flags false, false, true and sets selectedIndex to 2.
        for (i in FoodStoreViewModel.getInstance().categories.value!!.indices) {
            FoodStoreViewModel.getInstance().categories.value!![i].selfeditIsSelect = i == position
            tagAdapter?.notifyDataSetChanged()
        }
        selectedIndex = position
        updateChildCategories(selectedIndex)
    }

    private fun onCategoryClicked(
        b: View?,
        bean: CategoryEntity,
        position: Int
    ) {
        // Highlights the clicked child category, then restarts paging at page 1 for its category
        // id and shows progress while loading.
        getCategoryAdapter().setSelectedPosition(position)

        page = 1
        mBinding.refresh.setNoMoreData(false)
        loadGoods(bean.category_id, true)
    }

    private fun updateCartItem(
        b: View?,
        gbean: GoodsEntity,
        p: Int,
        isAdd: Boolean
    ) {
        // When appContext.isConnected() is false, the cart is left unchanged and the account
        // screen opens with the REFRESH account type.
        if (!appContext.isConnected()) {
            val bundle = Bundle()
            bundle.putString("account_type", AccountType.REFRESH.value)
            Router.startAccount(this, bundle)
        } else {
            // a negative position means the goods is not in the cart yet
            if (p < 0) {
                val disposable = viewModel.addToCart(gbean.goods_id)
                    .subscribe({
                        viewModel.hideLoading()
                        goodsAdapter!!.notifyDataSetChanged()
                        showShopCarAnimation(b)
                    }, {
                        viewModel.hideLoading()
                        viewModel.showToast(it.message.toString())
                        AppLogger.logError(this, "addGoods=" + it.message)
                    })
                viewModel.addDisposable(disposable)
            } else {
                if (isAdd) {
                    // A non-negative p is used as an index into FoodStoreViewModel's cartGoods,
                    // and isAdd sends a change of "1" for that entry.
                    val gname: ShopCarGoodsEntity =
                        FoodStoreViewModel.getInstance().cartGoods.value!![p]
                    val disposable = viewModel.changeCartNum(gname.id, "1", p)
                        .subscribe({
                            viewModel.hideLoading()
                            goodsAdapter!!.notifyDataSetChanged()
                            showShopCarAnimation(b)
                        }, {
                            viewModel.hideLoading()
                            viewModel.showToast(it.message.toString())
                        })
                    viewModel.addDisposable(disposable)
                } else {
                    val goodEntity: ShopCarGoodsEntity =
                        FoodStoreViewModel.getInstance().cartGoods.value!![p]
                    val disposable: Disposable
                    // A quantity of "1" removes the whole entry; any other quantity sends "-1".
                    // Decreases only refresh the cart view, while increases animate from the
                    // clicked view.
                    if (goodEntity.num == "1") {
                        disposable = viewModel.removeCartItem(goodEntity.id, p)
                            .subscribe({
                                viewModel.hideLoading()
                                goodsAdapter!!.notifyDataSetChanged()
                                showShopCarAnimation()
                            }, {
                                viewModel.hideLoading()
                                viewModel.showToast(it.message.toString())
                            })

                    } else {
                        disposable = viewModel.changeCartNum(goodEntity.id, "-1", p)
                            .subscribe({
                                viewModel.hideLoading()
                                goodsAdapter!!.notifyDataSetChanged()
                                showShopCarAnimation()
                            }, {
                                viewModel.hideLoading()
                                viewModel.showToast(it.message.toString())
                            })
                    }
                    viewModel.addDisposable(disposable)
                }
            }
        }
    }

    /**
     * Given a view, this runs shopCarAnima starting from that view; without one, it only calls
     * updateShopCarView. It does nothing when the fragment is detached.
     */
    private fun showShopCarAnimation(b: View? = null) {
        if (activity != null) {
            val aty = activity as FoodStoreActivity
            if (b != null) aty.shopCarAnima(b)
            else {
                aty.updateShopCarView()
            }
        }
    }

    private fun orderAgain(orderId: String) {
        // Loading is hidden only on success. A data value other than "1" leaves the user on this
        // screen without any message.
        val disposable = viewModel.orderAgain(orderId).subscribe({
            viewModel.hideLoading()
            if (it.data == "1") {
                Router.startOrderChange(this, null, -1)
            }
        }, {
            viewModel.showError(it)
        })
        viewModel.addDisposable(disposable)
    }

    private fun getCategoryAdapter(): StoreChildCategoryAdapter {
        return categoryAdapterLazy.value as StoreChildCategoryAdapter
    }

    /**
     * Intentionally empty: visibility changes trigger no reload here.
     */
    override fun onVisibilityChanged(visible: Boolean) {

    }

    override fun createViewModel(): CartViewModel {
        AppLogger.logDebug(this, "initViewModel")
        // Gets the CartViewModel through obtainViewModel after logging the call.
        return obtainViewModel(CartViewModel::class.java)
    }

    @Suppress("DEPRECATION")
    private fun updateChildCategories(position: Int) {
        // The child adapter is attached once and then only has its items replaced.
        if (mBinding.recyclerChild.adapter == null) {
            mBinding.recyclerChild.adapter = getCategoryAdapter()
        }

        val children = FoodStoreViewModel.getInstance().categories.value!![position].child_cates
        // If the category has children, they are shown with the first one selected; otherwise the
        // child panel is hidden.
        if (!children.isNullOrEmpty()) {
            getCategoryAdapter().setItems(children.toList())
            getCategoryAdapter().setSelectedPosition(0)
            mBinding.childTagLayout.visibility = View.VISIBLE
        } else {
            mBinding.childTagLayout.visibility = View.GONE
        }

        val params = mBinding.refresh.layoutParams as FrameLayout.LayoutParams
        val m = (FoodStoreViewModel.getInstance().merchant.value!!).order
        // The top margin makes room for whichever bars are showing. For example, with
        // again_bar_height at 48 and title_bar_inset at 40, it is 88 when the child panel is
        // visible or 48 when it is not; any other case gives 40. The again bar appears only on the
        // first category when an order exists.
        if (position == 0 && m != null) {
            mBinding.again.visibility = View.VISIBLE
            params.topMargin = resources.getDimension(R.dimen.again_bar_height).toInt() + (if (mBinding.childTagLayout.visibility == View.VISIBLE) resources.getDimension(R.dimen.title_bar_inset).toInt() else 0);
        } else {
            mBinding.again.visibility = View.GONE
            params.topMargin = resources.getDimension(R.dimen.title_bar_inset).toInt();
        }
        mBinding.refresh.layoutParams = params
    }

    @Suppress("DEPRECATION")
    private fun setChildTagExpanded(expand: Boolean) {
        // true gives a horizontal single row with select mode off and the arrow_collect icon.
        // false gives a three-column grid with vcBg and tAll shown, select mode on and the
        // arrow_expand icon.
        if (expand) {
            mBinding.vcBg.visibility = View.GONE
            mBinding.tAll.visibility = View.GONE
            mBinding.recyclerChild.layoutManager = LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            getCategoryAdapter().setSelectMode(false)
            mBinding.expandArrow.setImageResource(R.mipmap.arrow_collect)
        } else {
            mBinding.vcBg.visibility = View.VISIBLE
            mBinding.tAll.visibility = View.VISIBLE
            mBinding.recyclerChild.layoutManager = GridLayoutManager(context, 3)
            getCategoryAdapter().setSelectMode(true)
            mBinding.expandArrow.setImageResource(R.mipmap.arrow_expand)
        }
    }

    private fun refreshHeader() {
        // Sets the title to the selected category's name, hides loading, clears the no-more flag
        // and pushes goodsList. It expects goodsAdapter to have been created in initData already.
        mBinding.tTag.text = FoodStoreViewModel.getInstance().categories.value!![selectedIndex].name
        viewModel.hideLoading()
        mBinding.refresh.setNoMoreData(false)
        goodsAdapter!!.setItems(goodsList)
    }

    private fun refreshGoodsList() {
        // Does nothing until initData has created the adapter.
        if (goodsAdapter != null) {
            goodsAdapter!!.notifyDataSetChanged()
            showShopCarAnimation()
        }
    }

    @Suppress("DEPRECATION")
    private fun createGoodsAdapter(): BusinessGoodsAdapter =
        BusinessGoodsAdapter(
            listOf(),
            (FoodStoreViewModel.getInstance().cartGoods.value!!),
            appContext,
            R.layout.item_business_goods,
            object : OnItemClickListener<GoodsEntity> {
                override fun onItemClick(
                    b: View?,
                    bean: GoodsEntity,
                    position: Int
                ) {
                    // The layout pLayout2 fetches the commodity and then opens the SKU picker.
                    // Plus and minus go to updateCartItem, where position is used as the cart
                    // index. Any other view opens goods detail with request code 108, adding
                    // groupId only when the activity has a non-empty one.
                    when (b?.id) {
                        R.id.pLayout2 -> {
                            val disposable = viewModel.fetchCommodity(bean.goods_id).doOnSubscribe {
                                viewModel.showLoading()
                            }.subscribe({
                                // The commodity is stored in FoodStoreViewModel before showGoodsInfo,
                                // which reads it from there.
                                FoodStoreViewModel.getInstance().loadCommodity(it.data!!)
                                // Loading is hidden only after the commodity has been stored, and
                                // the picker opens only if the fragment is still attached.
                                viewModel.hideLoading()
                                if (activity != null) {
                                    val act = activity as FoodStoreActivity
                                    act.showSkuPicker()
                                }
                            }, {
                                handleError(it)
                                viewModel.showError(it)
                            })
                            viewModel.addDisposable(disposable)

                        }
                        R.id.ivPlus -> {
                            updateCartItem(b, bean, position, true)
                        }
                        R.id.ivSub -> {
                            updateCartItem(b, bean, position, false)
                        }
                        else -> {
                            val bundle = Bundle()
                            bundle.putString("tag", "Store")
                            bundle.putString("goodsId", bean.goods_id)
                            val v = activity as FoodStoreActivity
                            if (!v.getGroupId().isNullOrEmpty()) {
                                bundle.putString("groupId", v.getGroupId())
                            }
                            Router.startThingsDetail(
                                this@ShopGoodsFragment,
                                bundle,
                                108
                            )
                        }
                    }
                }
            })

    @Suppress("DEPRECATION")
    private fun createTagAdapter() = TagAdapter(FoodStoreViewModel.getInstance().categories.value!!, appContext, R.layout.item_business_category, object :
        OnItemClickListener<CommodityCategoryEntity> {
        override fun onItemClick(b: View?, bean: CommodityCategoryEntity, position: Int) {
            // Applies the tag selection first, so that the child row and selectedIndex are updated
            // before the first page of the tapped category loads with progress.
            applyCategorySelection(position)
            page = 1
            mBinding.refresh.setNoMoreData(false)
            loadGoods(bean.category_id, true)
        }
    })
}
