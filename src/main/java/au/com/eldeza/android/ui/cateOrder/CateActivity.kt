/*
 * Builds a category shopping home screen: a collapsing header with a banner, an icon menu, advert
 * rows, liked goods, nearby shops, a flash-sale strip with a live countdown, promotion tabs and
 * recommended shops or goods, above a paged, sortable merchant list. loadHomeData merges four
 * view-model requests, and once all of them complete, bindData reads the view model's LiveData
 * values and pushes them into lazily built adapters that are reused on every bind. The sort cells,
 * the tab row and load-more share currentPage, sortKey and selectedTabIndex, which loadGoodsList
 * turns into a request. resetSortState must run before a full reload so that paging and selections
 * start over. The countdown disposable and the sort popup belong to this activity and are released
 * in onDestroy.
 */
package au.com.eldeza.android.ui.cateOrder

import com.google.gson.JsonArray
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.HORIZONTAL
import androidx.recyclerview.widget.RecyclerView.VERTICAL

import au.com.eldeza.android.ActivityFoodBinding
import au.com.eldeza.android.AdvertGridAdapter
import au.com.eldeza.android.AppSettings
import au.com.eldeza.android.BaseActivity
import au.com.eldeza.android.CategoryMenuAdapter
import au.com.eldeza.android.SeckillGoodsAdapter
import au.com.eldeza.android.GoodsGridAdapter
import au.com.eldeza.android.HomeViewModel
import au.com.eldeza.android.HorizontalGoodAdapter
import au.com.eldeza.android.MerchantAdapter
import au.com.eldeza.android.MerchantListAdapter
import au.com.eldeza.android.OnItemClickListener
import au.com.eldeza.android.PermissionManager
import au.com.eldeza.android.R
import au.com.eldeza.android.SimpleGoodAdapter
import au.com.eldeza.android.StoreListAdapter
import au.com.eldeza.android.TagSelectAdapter
import au.com.eldeza.android.TitleSortAdapter
import au.com.eldeza.android.TitleSpinnerAdapter
import au.com.eldeza.android.dpToPx
import au.com.eldeza.android.getWindowService

import au.com.eldeza.android.logDebug
import au.com.eldeza.android.logError

import au.com.eldeza.android.entity.GoodsEntity
import au.com.eldeza.android.entity.MerchantEntity
import au.com.eldeza.android.entity.TimeLimitDiscountEntity
import au.com.eldeza.android.entity.TitleEntity
import au.com.eldeza.android.entity.XEntity
import au.com.eldeza.android.entity.XSimpleGoodEntity
import au.com.eldeza.android.entity.XTxtEntity
import au.com.eldeza.android.entity.type.BusinessType
import au.com.eldeza.android.ui.cateOrder.secondBuy.SecondBuyActivity
import au.com.eldeza.android.ui.search.SearchAllActivity
import au.com.eldeza.android.widget.FixPopWindow
import au.com.eldeza.android.widget.banner.BannerImageAdapter
import au.com.eldeza.core.net.HttpResult
import au.com.eldeza.core.utils.LanguageTool
import au.com.eldeza.core.utils.StateLayout

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.umeng.analytics.MobclickAgent
import com.youth.banner.indicator.RectangleIndicator
import com.youth.banner.listener.OnBannerListener

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import au.com.eldeza.android.Router
import au.com.eldeza.android.exAdvertTurnOp
import au.com.eldeza.android.toStorePage
import au.com.eldeza.android.toGoodsPage

class CateActivity : BaseActivity<HomeViewModel, ActivityFoodBinding>() {

    /** 当前选中的tab index */
    private var selectedTabIndex: Int = 0

    // 倒计时
    private var countdownDisposable: Disposable? = null

    override fun initStatusBar() {
        super.initStatusBar()
        topIncludePad(mBinding.toolBar)
    }

    /**
     * Routes the toolbar's back, address and location taps to onClick, then sets up the list, the
     * collapse listener and the refresh handlers. It shows the loading state and starts the first
     * home load; bindData later dismisses that state.
     */
    override fun initView() {
        // 检查权限
        PermissionManager.start(this)

        // 返回
        mBinding.toolBar.findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
        // 选择收货地址
        mBinding.toolBar.findViewById<TextView>(R.id.tvAddress).setOnClickListener(this)
        // 定位
        mBinding.toolBar.findViewById<RelativeLayout>(R.id.ivLayout).setOnClickListener(this)

        // 列表型store
        mBinding.mRecycler.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        // 监听AppBar滚动偏移
        val threshold = dpToPx(55) // 触发的阈值

        // verticalOffset is 0 when the app bar is fully expanded and becomes more negative as it
        // collapses, so the location button shows only once the bar has collapsed further than the
        // threshold. If dpToPx(55) gives 165px, an offset of -200 shows the button and -100 hides
        // it.
        mBinding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            setLocationVisible(verticalOffset < -threshold)
        })

        // 配置下拉刷新控件的颜色
        val classicsHeader = ClassicsHeader(this)
        // White accent color for the classic refresh header.
        classicsHeader.setAccentColor(Color.parseColor("#ffffff"))
        mBinding.refreshLayout.setRefreshHeader(classicsHeader)
        // 上拉加载更多
        mBinding.refreshLayout.setLoadMoreHandler { refreshLayout ->
            currentPage++
            loadGoodsList(sortKey, true)
        }
        // 下拉刷新
        mBinding.refreshLayout.setRefreshHandler { refreshLayout ->
            resetSortState()
            // A pull-down first clears the tab, tag and page state, so the reload and any later
            // load-more start from page 1 on the first tab; the reload is flagged as a refresh and
            // shows no loading overlay.
            loadHomeData(true, false)
        }

        // 初始化状态开始
        showStateLayout()
        // The page starts in the loading state. bindData switches it to DISMISS, and when the
        // merged request fails with no merchants listed, showError takes over instead.
        onStateChanged(StateLayout.PageState.LOADING)

        // The first load passes false as the refresh flag. bindData hands that flag on to
        // startCountdown and to the category and store refill at its end.
        loadHomeData(false, false)
    }

    /**
     * Passes this activity to the header through setPresenter and sets it as the binding's
     * clickListener, so header taps reach onClick. refreshAddress(false) then shows the stored
     * address without reloading anything.
     */
    override fun initData() {
        mBinding.foodHeader.setPresenter(this)
        mBinding.clickListener = this

        // 首次打开设置地址
        refreshAddress(false)
    }

    /**
     * After the base handling, reloads all home data flagged as a refresh and without the overlay.
     */
    override fun showLoading2() {
        super.showLoading2()
        loadHomeData(true, false)
    }

    /** 绑定全部数据 */
    private fun bindData(hasPermission: Boolean) {
        // 搜索
        if (!mViewModel.keyword.isNullOrEmpty()) {
            // The view model's keyword becomes the search box hint; the search click also passes
            // it on as "key".
            mBinding.foodHeader.etSearch.hint = mViewModel.keyword
        }
        // 绑定新的数据
        bindBanner(mViewModel.bannerList.value!!) // banner

        // Every LiveData read in bindData uses !!, so each list must already be set, even if
        // empty, before bindData runs; a null value throws here.
        if (mViewModel.categoryList.value!!.isNotEmpty()) {
            setupCategoryRecyclerView(hasPermission)
        } else {
            mBinding.foodHeader.slideView.visibility = View.GONE
        }

        // 广告入口
        if (mViewModel.gridList.value!!.isNotEmpty()) {
            mBinding.foodHeader.gridLayout.visibility  = View.VISIBLE
            mBinding.foodHeader.gridLayout.recycler.layoutManager = LinearLayoutManager(this, VERTICAL, false)
            // A new AdvertGridAdapter is built on each bind from the current gridList.
            mBinding.foodHeader.gridLayout.recycler.adapter = createBannerAdapter()
        } else {
            mBinding.foodHeader.gridLayout.visibility = View.GONE
        }
        // 猜你喜欢
        if (mViewModel.favGoods.value!!.isNotEmpty()) {
            mBinding.foodHeader.likeLayout.visibility = View.VISIBLE
            mBinding.foodHeader.likeLayout.txtView.text = getString(R.string.icon_you_may_like)
            mBinding.foodHeader.likeLayout.recycler
                .layoutManager = LinearLayoutManager(this, HORIZONTAL, false)
            // The lazy adapters are created once and reused across binds; setItems swaps in the
            // new list each time.
            mBinding.foodHeader.likeLayout.recycler.adapter = simpleGoodsAdapter
            simpleGoodsAdapter.setItems(mViewModel.favGoods.value!!)
        } else {
            mBinding.foodHeader.likeLayout.visibility = View.GONE
        }
        // 推荐商家
        if (mViewModel.nearbyShops.value!!.isNotEmpty()) {
            mBinding.foodHeader.recomandLayout.visibility = View.VISIBLE
            mBinding.foodHeader.recomandLayout.txtView.text = getString(R.string.nearby_shops)
            mBinding.foodHeader.recomandLayout.recycler
                .layoutManager = LinearLayoutManager(this, HORIZONTAL, false)
            mBinding.foodHeader.recomandLayout.recycler.adapter = merchantListAdapter
            merchantListAdapter.setItems(mViewModel.nearbyShops.value!!)
        } else {
            mBinding.foodHeader.recomandLayout.visibility = View.GONE
        }

        // 秒杀
        bindSeckill(hasPermission)

        // 绑定活动商品标签
        if (mViewModel.goodsTitleList.value!!.isNotEmpty()) {
            mBinding.foodHeader.titleGoodsLayout.visibility = View.VISIBLE
            mBinding.foodHeader.tabLayout.visibility = View.VISIBLE
            // Tabs are rebuilt from goodsTitleList on each bind, one per entry and in order, so a
            // tab's position equals its index in that list; onTabSelected relies on this.
            mBinding.foodHeader.tabLayout.removeAllTabs()
            for (titleGoodsLayout in mViewModel.goodsTitleList.value!!) {
                logDebug(this, "title=" + titleGoodsLayout.list)
                val tab = mBinding.foodHeader.tabLayout.newTab()
                tab.setText(titleGoodsLayout.name)
                mBinding.foodHeader.tabLayout.addTab(tab)
            }
            // getTabAt(0) is not null here, because the list was checked to be non-empty and one
            // tab was added for each entry.
            val tabAt = mBinding.foodHeader.tabLayout.getTabAt(0)
            tabAt!!.select()
            // On selection, the group at selectedTabPosition is looked up and a copy of its goods
            // list is shown.
            mBinding.foodHeader.tabLayout.addOnTabSelectedListener(object : TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    val position = mBinding.foodHeader.tabLayout.selectedTabPosition
                    actionGoodsAdapter.setItems(mViewModel.goodsTitleList.value!![position].list.toList())
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }
            })
            mBinding.foodHeader.actionGoodsRecycler.layoutManager = LinearLayoutManager(this, HORIZONTAL, false)
            mBinding.foodHeader.actionGoodsRecycler.adapter = actionGoodsAdapter
            // The first group is filled in directly, because tab 0 is selected before this
            // listener is attached and that selection does not reach it.
            actionGoodsAdapter.setItems(mViewModel.goodsTitleList.value!![0].list.toList())
        } else {
            mBinding.foodHeader.titleGoodsLayout.visibility = View.GONE
        }

        /** 推荐分类 */
        if (mViewModel.recomTitles[0].isEmpty()
            && mViewModel.recomTitles[1].isEmpty()) {
            // recomTitles must have at least two entries: index 0 fills tvShop and index 1 fills
            // tvGood. The block is hidden only when both titles are empty.
            mBinding.foodHeader.recomCate.visibility = View.GONE
        } else {
            mBinding.foodHeader.recomCate.visibility = View.VISIBLE
            // The recommendation content is laid out in a two-column grid, and the tag row above
            // it scrolls horizontally.
            mBinding.foodHeader.recyclerContent.layoutManager = GridLayoutManager(this, 2) // 绑定两列
            mBinding.foodHeader.recyclerTag.layoutManager = LinearLayoutManager(this, HORIZONTAL, false)
            mBinding.foodHeader.recyclerTag.adapter = categoryTagAdapter

            // 标题
            mBinding.foodHeader.tvShop.text = mViewModel.recomTitles[0]
            mBinding.foodHeader.tvGood.text = mViewModel.recomTitles[1]

            // With no tvShop title, secondClickLayout is hidden and the goods grid is shown. With
            // no tvGood title, thirdClickLayout is hidden and the merchant grid is shown. With
            // both titles, both stay visible and the merchant grid is the default. shopTabSelected
            // is true exactly when the goods grid is showing.
            if (mViewModel.recomTitles[0].isEmpty()) {
                mBinding.foodHeader.secondClickLayout.visibility = View.GONE
                shopTabSelected = true
                toggleShopGoodTab(false)
            } else if (mViewModel.recomTitles[1].isEmpty()) {
                mBinding.foodHeader.thirdClickLayout.visibility = View.GONE
                shopTabSelected = false
                toggleShopGoodTab(true)
            } else {
                mBinding.foodHeader.secondClickLayout.visibility = View.VISIBLE
                mBinding.foodHeader.thirdClickLayout.visibility = View.VISIBLE
                shopTabSelected = false
                toggleShopGoodTab(true)
            }
        }

        /** 绑定tab */
        if (mViewModel.tabList.value!!.isNotEmpty()) {
            mBinding.foodHeader.recyclerTab.visibility = View.VISIBLE
            mBinding.foodHeader.recyclerTab.layoutManager =
                LinearLayoutManager(this, HORIZONTAL, false)
            mBinding.foodHeader.recyclerTab.adapter = tabTitleAdapter
            tabTitleAdapter.setItems(mViewModel.tabList.value)
            // When tabs are present, the header is shrunk by adjustHeaderHeight(false); without
            // tabs, the else branch enlarges it.
            adjustHeaderHeight(false)
        } else {
            mBinding.foodHeader.recyclerTab.visibility = View.GONE
            adjustHeaderHeight(true)
        }

        // 绑定sort
        updateCategoryHeader()

        // 隐藏状态页
        onStateChanged(StateLayout.PageState.DISMISS)

        // 商家列表
        if (mBinding.mRecycler.adapter == null) {
            // The adapter is attached only once; later binds just replace its items.
            mBinding.mRecycler.adapter = storeAdapter
        }
        storeAdapter.setItems(mViewModel.merchantPageList.value!!)

        // 隐藏loading
        mViewModel.hideLoading()
        // When the flag is true, the category menu is refilled from the current list and the store
        // list is set a second time. When it is false, categoryListAdapter keeps the list it was
        // built with on first use.
        if (hasPermission) {
            categoryListAdapter.setItems(mViewModel.categoryList.value!!)
            storeAdapter.setItems(mViewModel.merchantPageList.value!!)
        }

        // 更新地址
        updateAddress()
    }

    /** 分类数据 */
    private val categoryListAdapter: CategoryMenuAdapter by lazy {
        // Built on first use from the category list at that moment and the display width. A click
        // on an item whose title is exactly "TESTTEST" does nothing. Any other click logs a
        // menu_global event with the item's cid and hands the item and its position to
        // exAdvertTurnOp.
        CategoryMenuAdapter(mViewModel.categoryList.value!!, this.getWindowService().defaultDisplay.width, this, R.layout.item_category, object : OnItemClickListener<XEntity> {
            override fun onItemClick(itemView: View?, item: XEntity, position: Int) {
                if (item.title != "TESTTEST") {
                    MobclickAgent.onEvent(this@CateActivity, "menu_global", item.cid)
                    this@CateActivity.exAdvertTurnOp(item, position)
                }
            }
        })
    }
    /** 关于猜您喜欢数据 */
    private val simpleGoodsAdapter: HorizontalGoodAdapter by lazy {
        // A liked-goods click opens the goods page with goodsId and the item's own business_type;
        // the promotion and recommended-goods adapters do the same.
        HorizontalGoodAdapter(emptyList(), this, R.layout.item_h_good, object : OnItemClickListener<XSimpleGoodEntity> {
            override fun onItemClick(itemView: View?, item: XSimpleGoodEntity, position: Int) {
                val bundle = Bundle()
                bundle.putString("goodsId", item.goods_id)
                this@CateActivity.toGoodsPage(bundle, item.business_type)
            }
        })
    }

    /** 推荐商家数据 */
    private val merchantListAdapter: MerchantListAdapter by lazy {
        // A nearby-shop click opens the store page with businessId and the merchant's type.
        MerchantListAdapter(mutableListOf(), this, R.layout.item_h_like, object : OnItemClickListener<MerchantEntity> {
            override fun onItemClick(itemView: View?, item: MerchantEntity, position: Int) {
                val bundle = Bundle()
                bundle.putString("businessId", item.business_id)
                this@CateActivity.toStorePage(bundle, item.type)
            }
        })
    }

    /** 秒杀商品 */
    private val goodsListAdapter: SeckillGoodsAdapter by lazy {
        // Any flash-sale item opens the flash-sale screen for the FOOD business type. The tapped
        // item and its position are not passed on.
        SeckillGoodsAdapter(mutableListOf(), this, R.layout.item_sec_buy_count, object : OnItemClickListener<GoodsEntity> {
            override fun onItemClick(itemView: View?, item: GoodsEntity, position: Int) {
                val bundle = Bundle()
                bundle.putString("businessType", BusinessType.FOOD.value.toString())
                SecondBuyActivity.start(this@CateActivity, bundle)
            }
        })
    }

    /** 促销商品 */
    private val actionGoodsAdapter: SimpleGoodAdapter by lazy {
        SimpleGoodAdapter(emptyList(), this, R.layout.item_h_good_action, object : OnItemClickListener<XSimpleGoodEntity> {
            override fun onItemClick(itemView: View?, item: XSimpleGoodEntity, position: Int) {
                val bundle = Bundle()
                bundle.putString("goodsId", item.goods_id)
                this@CateActivity.toGoodsPage(bundle, item.business_type)
            }
        })
    }

    /** 推荐分类标签 */
    private val categoryTagAdapter: TagSelectAdapter by lazy {
        // Tag clicks go to selectCategory, which loads either merchants or goods depending on
        // which side is showing.
        TagSelectAdapter(mutableListOf(), this, R.layout.item_txt_tag_select, object : OnItemClickListener<XTxtEntity> {
            override fun onItemClick(
                itemView: View?,
                item: XTxtEntity,
                position: Int
            ) {
                selectCategory(itemView, item, position)
            }
        })
    }

    /** 推荐商家  grid */
    private val merchantGridAdapter: MerchantAdapter by lazy {
        // Each item gets the display width minus dp_13, with dp_13 read from resources in pixels.
        // For example, 1080 − 39 = 1041 when dp_13 resolves to 39px.
        MerchantAdapter(
                emptyList(),
                (this.getWindowService().defaultDisplay.width - resources.getDimension(R.dimen.dp_13)).toInt(),
                this,
                R.layout.item_v_store,
                object : OnItemClickListener<MerchantEntity> {
                    override fun onItemClick(itemView: View?, item: MerchantEntity, position: Int) {
                        val bundle = Bundle()
                        bundle.putString("businessId", item.business_id)
                        this@CateActivity.toStorePage(bundle, item.type)
                    }
                }
        )
    }

    /** 推荐商品 */
    private val goodsGridAdapter: GoodsGridAdapter by lazy {
        // Uses the same width as the merchant grid. A click opens the goods page with goodsId and
        // the item's business_type.
        GoodsGridAdapter(emptyList(), (this.getWindowService().defaultDisplay.width - resources.getDimension(R.dimen.dp_13)).toInt(), this, R.layout.item_v_good, object : OnItemClickListener<XSimpleGoodEntity> {
            override fun onItemClick(itemView: View?, item: XSimpleGoodEntity, position: Int) {
                val bundle = Bundle()
                bundle.putString("goodsId", item.goods_id)
                this@CateActivity.toGoodsPage(bundle, item.business_type)
            }
        })
    }

    /** 是否选择的商品，false为选第一个 */
    private var shopTabSelected = false

    /** 默认0为商家排序，1为商品排序 */
    private var sortSelections = arrayOf(-1, -1)

    /** 排序选择器 */
    private var spinnerPopup: PopupWindow? = null
    /**
     * Tab clicks go to selectTab, which ignores a tap on the tab that is already selected.
     */
    private val tabTitleAdapter: TitleSortAdapter by lazy {
        TitleSortAdapter(mutableListOf(), this, R.layout.item_txt_sort_select, object : OnItemClickListener<TitleEntity> {
            override fun onItemClick(itemView: View?, item: TitleEntity, position: Int) {
                selectTab(itemView, item, position)
            }
        })
    }
    /**
     * One adapter serves all four sort groups. onClick sets its sort type and its data before the
     * popup is used, and a pick goes to onSortSelected with reload set to true.
     */
    private val sortAdapter: TitleSpinnerAdapter by lazy {
        TitleSpinnerAdapter(emptyList(), this, R.layout.item_spinner, object : OnItemClickListener<TitleEntity> {
            override fun onItemClick(itemView: View?, item: TitleEntity, position: Int) {
                onSortSelected(position, item, true)
            }
        })
    }

    /** 首页list */
    private val storeAdapter: StoreListAdapter by lazy {
        // Built on first use with the view model's merchant page list. A click logs a food_store
        // event and opens the food store with businessId and businessType, both taken from the
        // tapped merchant.
        StoreListAdapter(
            mViewModel.merchantPageList.value!!,
            this,
            R.layout.v2_item_store,
            object : OnItemClickListener<MerchantEntity> {
                override fun onItemClick(itemView: View?, item: MerchantEntity, position: Int) {
                    MobclickAgent.onEvent(this@CateActivity,"food_store", item.business_id)
                    val bundle = Bundle()
                    bundle.putString("businessId", item.business_id)
                    bundle.putString("businessType", item.type)
                    Router.startFoodStore(this@CateActivity, bundle)
                }
            }
        )
    }

    /** 当前加载的页数 */
    private var currentPage = 1
    /** 当前排序方式 */
    private var sortKey = ""

    /**
     * Sizes the icon slider from the display width: itemWidth is a fifth of the width plus
     * dpToPx(20). At 1080px wide, and if dpToPx(20) gives 60, itemWidth is 216 + 60 = 276px. With
     * fewer than 6 icons, the slider becomes one fixed, non-scrolling row of that height using a
     * horizontal list.
     */
    private fun setupCategoryRecyclerView(hasPermission: Boolean) {
        // 图标少于6个时单行显示，否则两行
        val itemWidth = this.getWindowService().defaultDisplay.width / 5 + dpToPx(20)
        if (mViewModel.iconCount.value!! < 6) {
            val slideView = mBinding.foodHeader.slideView
            val layoutParams = mBinding.foodHeader.slideView.layoutParams
            layoutParams.height = itemWidth
            slideView.layoutParams = layoutParams
            mBinding.foodHeader.slideView.canScroll = false
            mBinding.foodHeader.slideView.getReccyler().layoutManager = LinearLayoutManager(this, HORIZONTAL, false)
        } else {
            mBinding.foodHeader.slideView.canScroll = true
            val layoutParams = mBinding.foodHeader.slideView.layoutParams
            // With 6 or more icons, the slider becomes two horizontal grid rows. In the example
            // that is 552px, plus dpToPx(8) when there are more than 10 categories, which gives
            // 576px if dpToPx(8) is 24.
            layoutParams.height = (itemWidth * 2) + if (mViewModel.categoryList.value!!.size > 10) dpToPx(8) else 0
            mBinding.foodHeader.slideView.layoutParams = layoutParams
            mBinding.foodHeader.slideView.getReccyler().layoutManager = GridLayoutManager(this, 2, HORIZONTAL, false)
        }
        // The adapter takes the view model's pageSize as its column count, and setPaging receives
        // the category count and 10.
        categoryListAdapter.setColumns(mViewModel.pageSize)
        mBinding.foodHeader.slideView.getReccyler().adapter = categoryListAdapter

        mBinding.foodHeader.slideView.setPaging(mViewModel.categoryList.value!!.size, 10)

        mBinding.foodHeader.slideView.visibility = View.VISIBLE
    }

    /** 绑定banner */
    private fun bindBanner(banners: List<XEntity>) {
        // With no banners, the banner view is hidden and nothing else is set up.
        if (banners.isEmpty()) {
            mBinding.foodHeader.banner.visibility = View.GONE
            return
        }
        val banner = mBinding.foodHeader.banner
        val layoutParams = banner.layoutParams
        // The height is the display width minus dpToPx(30), times this factor, truncated. At
        // 1080px, and if dpToPx(30) gives 90, that is 990 × 0.2857142857142857 ≈ 282px.
        layoutParams.height = ((this.getWindowService().defaultDisplay.width - dpToPx(30)) * 0.2857142857142857).toInt()
        banner.layoutParams = layoutParams
        mBinding.foodHeader.banner.visibility = View.VISIBLE
        val images = ArrayList<String>()
        banners.forEach { images.add(it.image) }
        // Image URLs are collected in banner order, so a click position indexes straight back into
        // banners. Pages rotate every 7000 ms and the banner observes this activity's lifecycle;
        // onResume and onPause also start and stop it.
        mBinding.foodHeader.banner.setAdapter(BannerImageAdapter(images)).setLoopTime(7000L).addBannerLifecycleObserver(this)
            .setIndicator(RectangleIndicator(this))
            // 点击事件
            .setOnBannerListener(OnBannerListener<Any> { _, position ->
                if (banners[position] != null && !TextUtils.isEmpty(banners[position].image)) {
                    // 友盟统计
                    MobclickAgent.onEvent(this@CateActivity, "banner_global", banners[position].id)
                    // Only entries with a non-empty image reach this point. They log a
                    // banner_global event with their id before the advert action runs.
                    this@CateActivity.exAdvertTurnOp(banners[position], position)
                }
            })
    }

    /** 创建广告列表适配器 */
    private fun createBannerAdapter(): AdvertGridAdapter {
        // Each advert row is as wide as the display minus dpToPx(30).
        val itemWidth = this.getWindowService().defaultDisplay.width - dpToPx(30)
        return AdvertGridAdapter(mViewModel.gridList.value!!, itemWidth, this, R.layout.item_grid_advert, object :
            OnItemClickListener<List<Any>> {
            override fun onItemClick(itemView: View?, item: List<Any>, position: Int) {
                // The listener receives a row's item list and an index into it. That element must
                // be an XEntity, or the cast throws.
                val bean = item[position] as XEntity
                MobclickAgent.onEvent(this@CateActivity,"banner_activity", bean.id)
                this@CateActivity.exAdvertTurnOp(bean, position)
            }
        })
    }

    /** 显示地址栏 */
    private fun setLocationVisible(show: Boolean) {
        // Shows the toolbar's location layout when true and removes it from the layout when false.
        mBinding.toolBar.findViewById<RelativeLayout>(R.id.ivLayout).visibility =
            if (show) View.VISIBLE else View.GONE
    }

    /** 隐藏tab栏 */
    private fun adjustHeaderHeight(hideTabs: Boolean) {
        // Without tabs, the sticky top keeps a minimum height of dp_51 and the tab divider is
        // pushed down by the same amount. With tabs, these drop to dp_8 and dp_7.
        val height = resources.getDimension(R.dimen.dp_51)
        if (hideTabs) {
            mBinding.sctop.minimumHeight = height.toInt()
            val layoutParams = mBinding.vTabline.layoutParams as RelativeLayout.LayoutParams
            layoutParams.topMargin = height.toInt()
            mBinding.vTabline.layoutParams = layoutParams
        } else {
            mBinding.sctop.minimumHeight = resources.getDimension(R.dimen.dp_8).toInt()
            val layoutParams = mBinding.vTabline.layoutParams as RelativeLayout.LayoutParams
            layoutParams.topMargin = resources.getDimension(R.dimen.dp_7).toInt()
            mBinding.vTabline.layoutParams = layoutParams
        }
    }

    /** 绑定秒杀数据 */
    private fun bindSeckill(hasPermission: Boolean) {
        // The strip is hidden and nothing more is done when there is no discount, or its goods
        // list is null or empty.
        if (mViewModel.timeLimitDiscount.value == null
            || mViewModel.timeLimitDiscount.value!!.goodsList == null
            || mViewModel.timeLimitDiscount.value!!.goodsList.isEmpty()
        ) {
            mBinding.foodHeader.seckillLayout.seckillLayout.visibility = View.GONE
            return
        }
        val timeLimitDiscountEntity = mViewModel.timeLimitDiscount.value!!
        mBinding.foodHeader.seckillLayout.seckillLayout.visibility = View.VISIBLE
        mBinding.foodHeader.seckillLayout.seckillLayout.setBackgroundColor(Color.parseColor("#fffafafa"))
        // The title image is chosen by language: the zh image only when the language is exactly
        // "zh-cn", the en image otherwise.
        val colorId =
            if (LanguageTool.getLanguage(this) == "zh-cn") R.drawable.svg_seckill_zh else R.drawable.svg_seckill_en
        mBinding.foodHeader.seckillLayout.seckillIcon.setImageResource(colorId)
        mBinding.foodHeader.seckillLayout.seckillInfo.text = timeLimitDiscountEntity.title
        // 设置颜色
        if (timeLimitDiscountEntity.status == "0") {
            // Status "0" greys the title, sets it to 40% alpha and gives the three countdown cells
            // grey borders. Any other status uses the normal text color, full opacity and the
            // other border.
            mBinding.foodHeader.seckillLayout.seckillInfo.setTextColor(ContextCompat.getColor(this, R.color.rgb6))
            mBinding.foodHeader.seckillLayout.seckillInfo.alpha = 0.4f
            mBinding.foodHeader.seckillLayout.tCd1.setBackgroundResource(R.drawable.border_b6_1_r2)
            mBinding.foodHeader.seckillLayout.tCd2.setBackgroundResource(R.drawable.border_b6_1_r2)
            mBinding.foodHeader.seckillLayout.tCd3.setBackgroundResource(R.drawable.border_b6_1_r2)
        } else {
            mBinding.foodHeader.seckillLayout.seckillInfo.setTextColor(ContextCompat.getColor(this, R.color.rgb3))
            mBinding.foodHeader.seckillLayout.seckillInfo.alpha = 1.0f
            mBinding.foodHeader.seckillLayout.tCd1.setBackgroundResource(R.drawable.border_00d90_1_r2)
            mBinding.foodHeader.seckillLayout.tCd2.setBackgroundResource(R.drawable.border_00d90_1_r2)
            mBinding.foodHeader.seckillLayout.tCd3.setBackgroundResource(R.drawable.border_00d90_1_r2)
        }
        // sec_left arrives as a string. If it does not parse as a Long, is 2 or less, or the
        // status is "2", the countdown and title become INVISIBLE, which keeps their space. For
        // example, "3725" with status "1" starts a countdown whose first display is 01:02:04.
        var time = timeLimitDiscountEntity.sec_left.toLongOrNull()
        if (time != null && time > 2L && timeLimitDiscountEntity.status != "2") {
            mBinding.foodHeader.seckillLayout.tCountdown.visibility = View.VISIBLE
            mBinding.foodHeader.seckillLayout.seckillInfo.visibility = View.VISIBLE
            startCountdown(time, hasPermission)
        } else {
            mBinding.foodHeader.seckillLayout.tCountdown.visibility = View.INVISIBLE
            mBinding.foodHeader.seckillLayout.seckillInfo.visibility = View.INVISIBLE
        }
        mBinding.foodHeader.seckillLayout.recyclerSeckill.layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        mBinding.foodHeader.seckillLayout.recyclerSeckill.adapter = goodsListAdapter
        // The flash-sale adapter gets a copy of the goods list.
        goodsListAdapter.setItems(timeLimitDiscountEntity.goodsList.toList())
    }

    /** 绑定分类的排序tab */
    private fun updateCategoryHeader() {
        // With no sort groups, the sort header is hidden and sortKey keeps its previous value.
        if (mViewModel.sortList.value!!.isEmpty()) {
            mBinding.foodHeader.categoryLayout.categoryLayout.visibility = View.GONE
            return
        }
        // The default sortKey is the value of the first option in the first group. Later
        // loadGoodsList calls use it until another sort is chosen.
        sortKey = mViewModel.sortList.value!![0][0].value
        mBinding.foodHeader.categoryLayout.categoryLayout.visibility = View.VISIBLE
        // 最多显示4个分类
        val loopCount = if (mViewModel.sortList.value!!.size > 3) 4 else mViewModel.sortList.value!!.size
        for (i in 0 until loopCount) {
            val entities = mViewModel.sortList.value!![i]
            when (i) {
                0 -> {
                    mBinding.foodHeader.categoryLayout.tvc1.text = entities[0].text
                    if (entities.size > 1) {
                        mBinding.foodHeader.categoryLayout.ivc1.visibility = View.VISIBLE
                    } else {
                        mBinding.foodHeader.categoryLayout.ivc1.visibility = View.GONE
                    }
                }
                1 -> {
                    mBinding.foodHeader.categoryLayout.c2Layout.visibility = View.VISIBLE
                    mBinding.foodHeader.categoryLayout.tvc2.text = entities[0].text
                    if (entities.size > 1) {
                        mBinding.foodHeader.categoryLayout.ivc2.visibility = View.VISIBLE
                    } else {
                        mBinding.foodHeader.categoryLayout.ivc2.visibility = View.GONE
                    }
                }
                2 -> {
                    mBinding.foodHeader.categoryLayout.c3Layout.visibility = View.VISIBLE
                    mBinding.foodHeader.categoryLayout.tvc3.text = entities[0].text
                    if (entities.size > 1) {
                        mBinding.foodHeader.categoryLayout.ivc3.visibility = View.VISIBLE
                    } else {
                        mBinding.foodHeader.categoryLayout.ivc3.visibility = View.GONE
                    }
                }
                3 -> {
                    mBinding.foodHeader.categoryLayout.c4Layout.visibility = View.VISIBLE
                    mBinding.foodHeader.categoryLayout.tvc4.text = entities[0].text
                    if (entities.size > 1) {
                        mBinding.foodHeader.categoryLayout.ivc4.visibility = View.VISIBLE
                    } else {
                        mBinding.foodHeader.categoryLayout.ivc4.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * 加载其它数据
     *
     * @param isRefresh 是否下拉刷新
     * @param showLoading 是否显示loading
     */
    private fun loadHomeData(isRefresh: Boolean, showLoading: Boolean) {
        // All four requests start together through Observable.merge. Emitted results are dropped
        // by ResultConsumer, because bindData reads everything from the view model afterwards.
        val param = ConcurrentHashMap<String, String>()
        param["filler"] = "filler"
        val subscriber = Observable.merge(
            mViewModel.fetchCurrentAddress(),
            mViewModel.fetchHomeData(),
            mViewModel.fetchMerchants(),
            mViewModel.fetchMerchantPage(param)
        )
            .doOnSubscribe(Consumer<Disposable> {
                // The overlay is shown on subscribe only when the caller asks for it; a refresh
                // relies on the pull header instead.
                if (showLoading) {
                    mViewModel.showLoading()
                }
            })
            .subscribe(ResultConsumer, object : Consumer<Throwable> {
                override fun accept(t: Throwable) {
                    // merge ends at the first failing source. If merchants are already listed, the
                    // page is still bound with whatever the view model holds; otherwise the error
                    // is shown on the page and through the view model. In both cases the refresh
                    // header is closed.
                    if (mViewModel.merchantPageList.value!!.isNotEmpty()) {
                        bindData(isRefresh)
                    } else {
                        showError(t)
                        mViewModel.showError(t)
                    }
                    mBinding.refreshLayout.finishRefresh()
                }
            }, Action { mBinding.refreshLayout.finishRefresh()
                // The completion action runs only after all four sources have completed. It closes
                // the refresh header and then binds everything.
                bindData(isRefresh)})
        mViewModel.addDisposable(subscriber)
    }

    companion object {
        /**
         * Shared no-op consumers. ResultConsumer ignores emitted results. ErrorIgnorer swallows
         * countdown errors, so a failure just stops the ticks without running the completion
         * action.
         */
        private val ResultConsumer = object : Consumer<Any> {
            override fun accept(t: Any) {}
        }

        private val ErrorIgnorer = object : Consumer<Throwable> {
            override fun accept(t: Throwable) {}
        }
    }

    /** 加载秒杀数据 */
    private fun loadSeckill() {
        // Fetches the flash-sale data again. On success it rebinds the strip from the view model
        // with true, so startCountdown replaces any old timer. Failures are only logged.
        val disposable = mViewModel.fetchTimeLimitDiscount()
            .subscribe(Consumer<HttpResult<TimeLimitDiscountEntity>> {
                bindSeckill(true)
            }, Consumer<Throwable> {
                logError(this@CateActivity, "errorMsg=" + it.message)
            })
        mViewModel.addDisposable(disposable)
    }

    /** tab item高亮显示 */
    private fun highlightTabItem(index: Int) {
        // All four sort cells are first reset to the default color and normal weight. The cell at
        // index is then made bold in the highlight color; any other index leaves all four plain.
        val highlightedColor = ContextCompat.getColor(this, R.color.rgb9)
        val defaultColor = ContextCompat.getColor(this, R.color.rgbc)
        mBinding.foodHeader.categoryLayout.tvc1.setTextColor(defaultColor)
        mBinding.foodHeader.categoryLayout.tvc2.setTextColor(defaultColor)
        mBinding.foodHeader.categoryLayout.tvc3.setTextColor(defaultColor)
        mBinding.foodHeader.categoryLayout.tvc4.setTextColor(defaultColor)
        mBinding.foodHeader.categoryLayout.tvc1.setTypeface(null, Typeface.NORMAL)
        mBinding.foodHeader.categoryLayout.tvc2.setTypeface(null, Typeface.NORMAL)
        mBinding.foodHeader.categoryLayout.tvc3.setTypeface(null, Typeface.NORMAL)
        mBinding.foodHeader.categoryLayout.tvc4.setTypeface(null, Typeface.NORMAL)
        when (index) {
            0 -> {
                mBinding.foodHeader.categoryLayout.tvc1.setTextColor(highlightedColor)
                mBinding.foodHeader.categoryLayout.tvc1.setTypeface(null, Typeface.BOLD)
            }
            1 -> {
                mBinding.foodHeader.categoryLayout.tvc2.setTextColor(highlightedColor)
                mBinding.foodHeader.categoryLayout.tvc2.setTypeface(null, Typeface.BOLD)
            }
            2 -> {
                mBinding.foodHeader.categoryLayout.tvc3.setTextColor(highlightedColor)
                mBinding.foodHeader.categoryLayout.tvc3.setTypeface(null, Typeface.BOLD)
            }
            3 -> {
                mBinding.foodHeader.categoryLayout.tvc4.setTextColor(highlightedColor)
                mBinding.foodHeader.categoryLayout.tvc4.setTypeface(null, Typeface.BOLD)
            }
            else -> {}
        }
    }

    /**
     * Always copies the stored address into the toolbar label. With refresh set to true, it also
     * clears the sort state and reloads the whole page with the loading overlay.
     */
    private fun refreshAddress(refresh: Boolean) {
        mBinding.toolBar.findViewById<TextView>(R.id.tvAddress).text = AppSettings.instance.currAddressValue
        if (refresh) {
            resetSortState()
            loadHomeData(refresh, true)
        }
    }

    /** 倒计时 */
    private fun startCountdown(targetTime: Long, hasPermission: Boolean) {
        // When the flag is false and a countdown disposable already exists, it is left as it is.
        // Otherwise any running countdown is disposed and a new one starts.
        if (!hasPermission && countdownDisposable != null) return
        countdownDisposable?.let {
            if (!it.isDisposed) it.dispose()
        }
        val initialValue = "00:00:00"
        val t = StringBuilder(initialValue)
        // interval emits 0, 1, 2 and so on, one each second, starting one second after subscribe.
        // take(targetTime) keeps exactly targetTime ticks, so left runs from targetTime − 1 down
        // to 0. Example: targetTime 3725 and tick 0 give left 3724, which is 1 hour (3724/3600), 2
        // minutes (124/60) and 4 seconds, shown as 01:02:04.
        countdownDisposable = Observable.interval(1L, TimeUnit.SECONDS)
            .take(targetTime)
            .map { tick: Long ->
                // 剩余秒数格式化为 时:分:秒
                val left = targetTime - tick - 1
                t.setLength(0)
                t.append(String.format("%02d:%02d:%02d", left / 3600, left % 3600 / 60, left % 60))
                t.toString()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(Consumer<Disposable> {
                mBinding.foodHeader.seckillLayout.tCountdown.visibility = View.VISIBLE
            })
            .subscribe(object : Consumer<String> {
                override fun accept(t: String) {
                    // The formatted string is split back into hours, minutes and seconds for the
                    // three cells. A value over 99 hours prints more digits but still splits into
                    // three parts.
                    val arr = t.split(":")
                    mBinding.foodHeader.seckillLayout.tCd1.text = arr[0]
                    mBinding.foodHeader.seckillLayout.tCd2.text = arr[1]
                    mBinding.foodHeader.seckillLayout.tCd3.text = arr[2]
                }
            }, ErrorIgnorer, Action {
                // After the final tick, the countdown and title are hidden and the flash-sale data
                // is fetched again. That rebinds the strip and may start a new countdown.
                mBinding.foodHeader.seckillLayout.tCountdown.visibility = View.INVISIBLE
                mBinding.foodHeader.seckillLayout.seckillInfo.visibility = View.INVISIBLE
                loadSeckill()
            })
    }

    /**
     * 分类选择
     *
     * @param v 被点击的view
     * @param item 切换的item
     * @param position 切换的position
     */
    private fun selectCategory(v: View?, item: XTxtEntity, position: Int) {
        // The tapped tag is highlighted, and its position is remembered for the side that is
        // showing: sortSelections[1] for goods and sortSelections[0] for merchants.
        // toggleShopGoodTab restores that position when the user switches back.
        categoryTagAdapter.selectItem(position)
        if (shopTabSelected) {
            sortSelections[1] = position
            loadActivityGoods(item.id)
        } else {
            sortSelections[0] = position

            val param = ConcurrentHashMap<String, String>()
            param["category_id"] = item.category_id
            param["page"] = "1"
            param["page_size"] = "4"
            // Only the first 4 merchants of the chosen category are requested. The success handler
            // ignores the response and shows recomShops from the view model. A failure empties
            // that list, shows the empty grid and then reports the error.
            val subscriber = mViewModel.fetchMerchantPage(param, true)
                .doOnSubscribe(Consumer<Disposable> { mViewModel.showLoading() })
                .subscribe(Consumer<HttpResult<Array<MerchantEntity>>> {
                    mViewModel.hideLoading()
                    merchantGridAdapter.setItems(mViewModel.recomShops.value)
                }, Consumer<Throwable> {
                    mViewModel.recomShops.value!!.clear()
                    merchantGridAdapter.setItems(mViewModel.recomShops.value)
                    mViewModel.showError(it)
                })
            mViewModel.addDisposable(subscriber)
        }
    }

    /*推荐页数据  切换部分*/
    private fun loadActivityGoods(id: String) {
        // Asks for the first 4 goods of the activity id. As with merchants, success shows
        // recomGoods from the view model, and failure clears that list before reporting the error.
        val param = ConcurrentHashMap<String, String>()
        param["activity_id"] = id
        param["page"] = "1"
        param["page_size"] = "4"
        val subscriber = mViewModel.fetchRecomGoods(param)
            .doOnSubscribe(Consumer<Disposable> { mViewModel.showLoading() })
            .subscribe(Consumer<HttpResult<Array<XSimpleGoodEntity>>> {
                mViewModel.hideLoading()
                goodsGridAdapter.setItems(mViewModel.recomGoods.value)
            }, Consumer<Throwable> {
                mViewModel.recomGoods.value!!.clear()
                goodsGridAdapter.setItems(mViewModel.recomGoods.value)
                mViewModel.showError(it)
            })
        mViewModel.addDisposable(subscriber)
    }

    /** 选择tab */
    private fun selectTab(itemView: View?, item: TitleEntity, position: Int) {
        // A tap on the tab that is already selected does nothing. Otherwise paging restarts at 1,
        // the tab is marked selected, and the list reloads with the current sortKey and the new
        // tab's value.
        if (selectedTabIndex == position) return
        currentPage   = 1
        selectedTabIndex = position
        // 更新选中状态
        tabTitleAdapter.setSelectedPosition(position)
        loadGoodsList(sortKey, true)
    }

    /**
     * 选择排序项
     *
     * @param position 排序列表中的位置
     * @param entity 点击数据
     * @param reload 是否重新加载数据
     *
     */
    private fun onSortSelected(position: Int, entity: TitleEntity, reload: Boolean) {
        // Closes the popup before anything else, so a pick always closes the list.
        spinnerPopup?.dismiss()
        //更新数据
        val currentSort = when (sortAdapter.getSortType()) {
            TitleSpinnerAdapter.SortType.SORT1 -> {
                sortAdapter.setSort1Position(position)
                mViewModel.sortList.value!![0][position].text
            }
            TitleSpinnerAdapter.SortType.SORT2 -> {
                sortAdapter.setSort2Position(position)
                mViewModel.sortList.value!![1][position].text
            }
            TitleSpinnerAdapter.SortType.SORT3 -> {
                sortAdapter.setSort3Position(position)
                mViewModel.sortList.value!![2][position].text
            }
            TitleSpinnerAdapter.SortType.SORT4 -> {
                sortAdapter.setSort4Position(position)
                mViewModel.sortList.value!![3][position].text
            }
        }
        // update ui
        setSortLabel(sortAdapter.getSortType(), true, currentSort)
        // 设置当前分页为1
        currentPage = 1
        // do request data
        if (reload) loadGoodsList(entity.value, true)
    }

    /** 设置分类排序label */
    private fun setSortLabel(type: TitleSpinnerAdapter.SortType, update: Boolean, label: String) {
        // Writes label into the header cell that matches type, and only when update is true; with
        // false it changes nothing.
        when (type) {
            TitleSpinnerAdapter.SortType.SORT1 -> {
                if (update) {
                    mBinding.foodHeader.categoryLayout.tvc1.text = label
                }
            }
            TitleSpinnerAdapter.SortType.SORT2 -> {
                if (update) {
                    mBinding.foodHeader.categoryLayout.tvc2.text = label
                }
            }
            TitleSpinnerAdapter.SortType.SORT3 -> {
                if (update) {
                    mBinding.foodHeader.categoryLayout.tvc3.text = label
                }
            }
            TitleSpinnerAdapter.SortType.SORT4 -> {
                if (update) {
                    mBinding.foodHeader.categoryLayout.tvc4.text = label
                }
            }
        }
    }

    override fun createViewModel(): HomeViewModel {
        return createViewModel(HomeViewModel::class.java)
    }

    override fun initLayout2(): Int = R.layout.activity_cate

    /**
     * Returns the goods/merchant toggle, both tag selections (−1, none), the page and the tab
     * index to their start values. sortKey is not cleared here; updateCategoryHeader sets it again
     * on the next bind when sort groups exist.
     */
    private fun resetSortState() {
        shopTabSelected = false
        sortSelections[0] = -1
        sortSelections[1] = -1
        currentPage     = 1
        selectedTabIndex = 0
    }

    /**
     * Handles header and toolbar taps after the base class has handled them.
     */
    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            // 点击排序1
            R.id.layout_c1 -> {
                // Group 0 needs at least one option. With several options a tap toggles the popup,
                // and a second tap closes it. With a single option, that option loads directly
                // from page 1.
                if (mViewModel.sortList.value!!.isEmpty() || mViewModel.sortList.value!![0].isEmpty()) return
                highlightTabItem(0)
                if (mViewModel.sortList.value!![0].size > 1) {
                    // load sort1 data
                    if (spinnerPopup == null || !spinnerPopup!!.isShowing) {
                        showSpinner()
                        // 更新数据
                        sortAdapter.updateData(mViewModel.sortList.value!![0].toList())
                        mBinding.appBar.setExpanded(false)
                    } else {
                        dismissSpinner()
                    }
                    setSortLabel(TitleSpinnerAdapter.SortType.SORT1, false, "")
                    sortAdapter.setSortType(TitleSpinnerAdapter.SortType.SORT1)
                } else {
                    // do request data
                    currentPage = 1
                    loadGoodsList(mViewModel.sortList.value!![0][0].value, true)
                }
            }
            /*点击排序2*/
            R.id.layout_c2 -> {
                // The other three cells close any open popup first. The check below then finds it
                // closed, so a tap here always opens the list afresh rather than toggling it.
                dismissSpinner()
                if (mViewModel.sortList.value!!.size < 2) return
                highlightTabItem(1)
                // 加载第二组数据
                if (mViewModel.sortList.value!![1].size > 1) {
                    // 加载二级列表
                    if (spinnerPopup == null || !spinnerPopup!!.isShowing) {
                        mBinding.appBar.setExpanded(false)
                        showSpinner()
                        sortAdapter.updateData(mViewModel.sortList.value!![1].toList())
                    } else {
                        dismissSpinner()
                    }
                    setSortLabel(TitleSpinnerAdapter.SortType.SORT2, false, "")
                    sortAdapter.setSortType(TitleSpinnerAdapter.SortType.SORT2)
                } else {
                    // 请求数据
                    currentPage = 1
                    loadGoodsList(mViewModel.sortList.value!![1][0].value, true)
                }
            }
            R.id.layout_c3 -> {
                dismissSpinner()
                if (mViewModel.sortList.value!!.size < 3) return
                highlightTabItem(2)
                // 加载3级数据
                if (mViewModel.sortList.value!![2].size > 1) {
                    // 加载三级列表
                    if (spinnerPopup == null || !spinnerPopup!!.isShowing) {
                        mBinding.appBar.setExpanded(false)
                        showSpinner()
                        sortAdapter.updateData(mViewModel.sortList.value!![2].toList())
                    } else {
                        dismissSpinner()
                    }
                    setSortLabel(TitleSpinnerAdapter.SortType.SORT3, false, "")
                    sortAdapter.setSortType(TitleSpinnerAdapter.SortType.SORT3)
                } else {
                    // 请求数据
                    currentPage = 1
                    loadGoodsList(mViewModel.sortList.value!![2][0].value, true)
                }
            }
            /*点击排序4*/
            R.id.layout_c4 -> {
                dismissSpinner()
                if (mViewModel.sortList.value!!.size < 4) return
                highlightTabItem(3)
                if (mViewModel.sortList.value!![3].size > 1) {
                    if (spinnerPopup == null || !spinnerPopup!!.isShowing) {
                        mBinding.appBar.setExpanded(false)
                        showSpinner()
                        sortAdapter.updateData(mViewModel.sortList.value!![3].toList())
                    } else {
                        dismissSpinner()
                    }
                    setSortLabel(TitleSpinnerAdapter.SortType.SORT4, false, "")
                    sortAdapter.setSortType(TitleSpinnerAdapter.SortType.SORT4)
                } else {
                    // 请求数据
                    currentPage = 1
                    loadGoodsList(mViewModel.sortList.value!![3][0].value, true)
                }
            }
            R.id.cate_lh -> {
                finish()
            }
            // The flash-sale header entries open the flash-sale screen only once discount data has
            // been loaded.
            R.id.seckill0, R.id.seckill2 -> {
                if (mViewModel.timeLimitDiscount.value == null) return
                val bundle = Bundle()
                bundle.putString("businessType", BusinessType.FOOD.value.toString())
                SecondBuyActivity.start(this, bundle)
            }
            R.id.search_text, R.id.seckillsearch, R.id.search_layout -> {
                val bundle = Bundle()
                bundle.putString("key", mViewModel.keyword)
                bundle.putString("businessType", BusinessType.FOOD.value.toString())
                SearchAllActivity.startSearch(this, bundle)
                // Passing 0 for both animations turns off the transition into the search screen.
                overridePendingTransition(0, 0)
            }
            R.id.tvAddress -> {
                // the header's address: the current-location screen, whose choice onResume reloads with
                Router.startCurrAddress(this)
            }
            // These two handlers keep shopTabSelected in step with the visible grid, and a tap on
            // the side already showing does nothing. cateGoodLayout shows the merchant grid (flag
            // false), and cateShopLayout shows the goods grid (flag true).
            R.id.cateGoodLayout -> {
                if (shopTabSelected) {
                    shopTabSelected = false
                    toggleShopGoodTab(true)
                }
            }
            R.id.cateShopLayout -> {
                if (!shopTabSelected) {
                    shopTabSelected = true
                    toggleShopGoodTab(false)
                }
            }
        }
    }

    /**
     * 加载商品列表
     *
     * @param sortValue 排序类型
     * @param showLoading 是否显示加载动画
     */
    private fun loadGoodsList(sortValue: String, showLoading: Boolean) {
        // The value is stored as sortKey, so load-more and tab changes reuse the last chosen sort.
        sortKey = sortValue
        // The list size is taken before the request, so that after a later page arrives the list
        // can scroll to the first new row.
        val oldSize = mViewModel.merchantPageList.value!!.size
        val param = ConcurrentHashMap<String, String>()
        param["page"] = currentPage.toString()
        param["page_size"] = "20"
        // The sort parameter is a JSON array: the selected tab's value first, when tabs exist, and
        // then sortKey. A tab value "a" and sortKey "b" give ["a","b"]; with no tabs it is just
        // ["b"].
        val sort = JsonArray()
        if (mViewModel.tabList.value!!.isNotEmpty()) {
            // selectedTabIndex must be a valid index into tabList. resetSortState sets it to 0
            // before each full reload.
            sort.add(mViewModel.tabList.value!![selectedTabIndex].value)
        }
        sort.add(sortKey)
        param["sort"] = sort.toString()

        val subscriber = mViewModel.fetchMerchantPage(param)
            .doOnSubscribe(Consumer<Disposable> {
                // The overlay is shown only for page 1; load-more pages rely on the footer.
                if (param["page"] == "1" && showLoading) {
                    mViewModel.showLoading()
                }
            })
            .subscribe(Consumer<HttpResult<Array<MerchantEntity>>> {
                // The success handler reads merchantPageList from the view model, not the
                // response. An empty or null page ends load-more with no more data. Otherwise,
                // page 2 or later scrolls to oldSize, for example row 20 after a first page of 20,
                // while page 1 clears the no-more-data flag and scrolls to the top.
                if (it.data.let { data -> data.isNullOrEmpty() }) {
                    mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
                    storeAdapter.setItems(mViewModel.merchantPageList.value!!)
                } else {
                    mBinding.refreshLayout.finishLoadMore()
                    storeAdapter.setItems(mViewModel.merchantPageList.value!!)
                    if (param["page"] != "1") { // 将光标向新获取的数据
                        mBinding.mRecycler.scrollToPosition(oldSize)
                    } else {
                        mBinding.refreshLayout.setNoMoreData(false)
                        mBinding.mRecycler.scrollToPosition(0)
                    }
                }
            }, Consumer<Throwable> {
                // Load-more raises currentPage before calling here. So a failed page beyond the
                // first is rolled back, provided nothing else has moved currentPage since, and the
                // next pull retries the same page. Example: page 3 fails, currentPage goes back to
                // 2, and the next load-more asks for page 3 again.
                if (param["page"] != "1" && param["page"] == currentPage.toString()) currentPage--
                mBinding.refreshLayout.finishLoadMore()
                mViewModel.showError(it)
            })
        mViewModel.addDisposable(subscriber)
    }

    /** 点击切换tab */
    private fun toggleShopGoodTab(selectedShop: Boolean) {
        // true marks tvShop as selected and shows the merchant grid with recomShops and
        // recomShopTags, restoring the tag position from sortSelections[0]. false does the same
        // for tvGood, the goods grid, recomGoods and recomGoodsTags, restoring from
        // sortSelections[1].
        if (selectedShop) {
            mBinding.foodHeader.tvShop.setTextColor(ContextCompat.getColor(this, R.color.rgb3))
            mBinding.foodHeader.tvShop.setTypeface(null, Typeface.BOLD)
            mBinding.foodHeader.vlinecateShop.visibility = View.VISIBLE

            mBinding.foodHeader.tvGood.setTextColor(ContextCompat.getColor(this, R.color.rgb9))
            mBinding.foodHeader.tvGood.setTypeface(null, Typeface.NORMAL)
            mBinding.foodHeader.vlinecateGood.visibility = View.INVISIBLE

            mBinding.foodHeader.recyclerContent.adapter = merchantGridAdapter
            merchantGridAdapter.setItems(mViewModel.recomShops.value)

            val selectedPosition = sortSelections[0] // 0:商家排序
            categoryTagAdapter.setSelectedPosition(selectedPosition)
            categoryTagAdapter.setItems(mViewModel.recomShopTags.value)
        } else {
            mBinding.foodHeader.tvGood.setTextColor(ContextCompat.getColor(this, R.color.rgb3))
            mBinding.foodHeader.tvGood.setTypeface(null, Typeface.BOLD)
            mBinding.foodHeader.vlinecateGood.visibility = View.VISIBLE

            mBinding.foodHeader.tvShop.setTextColor(ContextCompat.getColor(this, R.color.rgb9))
            mBinding.foodHeader.tvShop.setTypeface(null, Typeface.NORMAL)
            mBinding.foodHeader.vlinecateShop.visibility = View.INVISIBLE

            mBinding.foodHeader.recyclerContent.adapter = goodsGridAdapter
            goodsGridAdapter.setItems(mViewModel.recomGoods.value)

            val selectedPosition = sortSelections[1] // 1:商品排序
            categoryTagAdapter.setSelectedPosition(selectedPosition)
            categoryTagAdapter.setItems(mViewModel.recomGoodsTags.value)
        }
    }

    /**
     * The displayed address is compared with the stored one. updateAddress keeps the two equal
     * after each bind, so a full reload happens only when the stored address has been changed
     * elsewhere.
     */
    override fun onResume() {
        super.onResume()
        val oldAddress = AppSettings.instance.currAddressValue
        val currAddress = mBinding.toolBar.findViewById<TextView>(R.id.tvAddress).text
        if (oldAddress != currAddress) {
            refreshAddress(true)
        }
        // The banner rotates only while the activity is in the foreground; onPause stops it.
        mBinding.foodHeader.banner.start()
    }

    override fun onPause() {
        super.onPause()
        mBinding.foodHeader.banner.stop()
    }

    /**
     * The countdown disposable is never handed to the view model, so it is disposed here. An open
     * sort popup is closed so that it does not outlive the activity.
     */
    override fun onDestroy() {
        countdownDisposable?.let {
            if (!it.isDisposed)
                it.dispose()
        }
        spinnerPopup?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        super.onDestroy()
    }

    // 权限返回处理
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Results for PermissionManager's request code go to PermissionManager; all other codes go
        // to the base class.
        if (requestCode == PermissionManager.requestCode) {
            PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /** 更新地址 */
    private fun updateAddress() {
        // The view model's address goes into both the toolbar label and AppSettings; it must not
        // be null, or the !! throws.
        val tvAddress = mBinding.toolBar.findViewById<TextView>(R.id.tvAddress)
        tvAddress.text = mViewModel.address.value
        AppSettings.instance.updateCurrAddress(mViewModel.address.value!!)
    }

    /** 显示排序选择 */
    private fun showSpinner() {
        // Builds a new popup on every call and overwrites spinnerPopup. Callers check isShowing
        // first, so an open popup is not replaced.
        val contentView = LayoutInflater.from(this).inflate(R.layout.view_sort_list, null)
        spinnerPopup = FixPopWindow()
        spinnerPopup!!.contentView = contentView
        val rv = contentView.findViewById<RecyclerView>(R.id.sort_listview)
        val bg = contentView.findViewById<View>(R.id.sort_bg)
        rv.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rv.adapter = sortAdapter
        // Tapping the dimmed backdrop closes the popup without choosing anything.
        bg.setOnClickListener { spinnerPopup?.dismiss() }
        spinnerPopup!!.isOutsideTouchable = true
        spinnerPopup!!.width = ViewGroup.LayoutParams.MATCH_PARENT
        spinnerPopup!!.height = ViewGroup.LayoutParams.MATCH_PARENT
        // The showAsDropDown overload that takes a gravity exists from API 19, so on older
        // versions no popup is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            spinnerPopup!!.showAsDropDown(mBinding.vTabline, 0, 0, Gravity.TOP)
        }
    }

    /** 关闭排序选择 */
    private fun dismissSpinner() {
        // Does nothing when no popup has been created or it is already closed.
        if (spinnerPopup != null && spinnerPopup!!.isShowing) {
            spinnerPopup!!.dismiss()
        }
    }
}
