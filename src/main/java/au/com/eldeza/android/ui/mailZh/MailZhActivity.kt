/*
 * Builds a shop home screen: it loads seven sections through the view model in parallel, then
 * renderPage fills in the banner, icon menu, coupons, brand groups, tabbed goods, flash sale and a
 * paged goods grid. The lazy adapters read view-model LiveData values with !! on first use, so
 * they must only be touched after a load has filled those values. Pull-to-refresh resets the page
 * to 1 and reloads every section, while load-more raises the page and fetches only goods. The
 * flash-sale countdown lives in its own disposable, which onDestroy disposes; when the countdown
 * completes, only the flash-sale section is reloaded.
 */
package au.com.eldeza.android.ui.mailZh

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import au.com.eldeza.android.ActivityMailZhBinding
import au.com.eldeza.android.AdvertGridAdapter

import au.com.eldeza.android.BaseActivity
import au.com.eldeza.android.CategoryMenuAdapter
import au.com.eldeza.android.CommodityAdapter
import au.com.eldeza.android.CommodityGridAdapter
import au.com.eldeza.android.CouponAdapter

import au.com.eldeza.android.SeckillGoodsAdapter
import au.com.eldeza.android.MallHomeViewModel

import au.com.eldeza.android.isLoggedIn

import au.com.eldeza.android.OnItemClickListener
import au.com.eldeza.android.SnapHelpFix
import au.com.eldeza.android.R

import io.reactivex.functions.Function
import au.com.eldeza.android.dpToPx
import au.com.eldeza.android.getWindowService
import au.com.eldeza.android.logDebug
import au.com.eldeza.android.logError
import au.com.eldeza.android.entity.Commodity
import au.com.eldeza.android.entity.CouponEntity
import au.com.eldeza.android.entity.GoodsEntity
import au.com.eldeza.android.entity.XEntity
import au.com.eldeza.android.entity.type.AdvertType
import au.com.eldeza.android.entity.type.BusinessType
import au.com.eldeza.android.ui.cateOrder.secondBuy.SecondBuyActivity
import au.com.eldeza.android.ui.coupon.CouponDetailActivity
import au.com.eldeza.android.widget.banner.BannerImageAdapter
import au.com.eldeza.core.utils.LanguageTool
import au.com.eldeza.core.utils.StateLayout
import com.google.android.material.tabs.TabLayout
import com.umeng.analytics.MobclickAgent
import com.youth.banner.indicator.RectangleIndicator
import com.youth.banner.listener.OnBannerListener
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import au.com.eldeza.android.Router
import au.com.eldeza.android.exAdvertTurnOp

class MailZhActivity : BaseActivity<MallHomeViewModel, ActivityMailZhBinding>() {

    /**
     * Adapter for the horizontal flash-sale strip; its items are replaced by renderSeckill each
     * time that section is drawn.
     */
    private val goodsGridAdapter by lazy {
        SeckillGoodsAdapter(
            mutableListOf(), this, R.layout.item_sec_buy_count, object : OnItemClickListener<GoodsEntity> {
                // Every flash-sale item opens the same flash-sale list screen, whichever item or
                // position was tapped.
                override fun onItemClick(view: View?, item: GoodsEntity, position: Int) {
                    var bundle = Bundle()
                    bundle.putString("businessType", BusinessType.MailZh.value.toString())
                    SecondBuyActivity.start(this@MailZhActivity, bundle)
                }
            })
    }

    /**
     * Set once the snap helper is attached to the tabbed-goods recycler, so repeated renders
     * attach it only once.
     */
    private var decorationAttached = false

    /**
     * The running flash-sale countdown, kept apart from the view-model disposables so startCount
     * can decide whether to replace it and onDestroy can stop it.
     */
    private var countdownDisposable: Disposable? = null

    /**
     * Built on first access from menuList.value with !!, so renderPage only touches it after
     * checking that the list is not empty.
     */
    private val menuAdapter by lazy {
        CategoryMenuAdapter(
            mViewModel.menuList.value!!, this@MailZhActivity.getWindowService().defaultDisplay.width, this,
            R.layout.item_category, object : OnItemClickListener<XEntity> {
                override fun onItemClick(view: View?, item: XEntity, position: Int) {
                    // Items whose title equals this literal are ignored: no analytics event and no
                    // navigation.
                    if (item.title == "TESTTEST") {
                        return
                    }
                    MobclickAgent.onEvent(this@MailZhActivity, "menu_global", item.cid)
                    handleEntityClick(position, item)
                }
            })
    }

    private val couponAdapter by lazy {
        CouponAdapter(
            mViewModel.couponList.value!!, this@MailZhActivity, R.layout.item_coupon2, object : OnItemClickListener<CouponEntity> {
                override fun onItemClick(view: View?, item: CouponEntity, position: Int) {
                    // A signed-out user is sent to the account screen before any coupon action.
                    if (!this@MailZhActivity.isLoggedIn()) {
                        Router.startAccount(this@MailZhActivity)
                    } else {
                        MobclickAgent.onEvent(this@MailZhActivity, "coupon_global", item.id)
                        // A price of "0" claims the coupon straight away; any other price opens
                        // the detail screen with the coupon id under "key".
                        if (item.price == "0") {
                            receiveCoupon(item.id)
                        } else {
                            val bundle = Bundle()
                            bundle.putString("key", item.id)
                            startActivity(
                                Intent(this@MailZhActivity, CouponDetailActivity::class.java)
                                    .setFlags(0).putExtras(bundle)
                            )
                        }
                    }
                }
            })
    }

    /**
     * Seeded from the first tab's items, so it must be created only when goodsTitleList has at
     * least one entry; renderPage reaches it only inside that non-empty branch.
     */
    private val titleGoodsAdapter by lazy {
        CommodityGridAdapter(
            mViewModel.goodsTitleList.value!![0].items.toMutableList(), this@MailZhActivity.getWindowService().defaultDisplay.width, this,
            R.layout.item_tab_adv, object : OnItemClickListener<Commodity> {
                override fun onItemClick(view: View?, item: Commodity, position: Int) {
                    val bundle = Bundle()
                    MobclickAgent.onEvent(this@MailZhActivity, "sale_global", item.business_id)
                    bundle.putString("goodsId", item.goods_id)
                    startActivity(
                        Intent(this@MailZhActivity, MailZhGoodsDetailActivity::class.java)
                            .setFlags(0).putExtras(bundle)
                    )
                }
            })
    }

    /**
     * Page number for the goods list; the refresh handler resets it to 1 and the load-more handler
     * raises it before fetching.
     */
    private var page = 1

    /**
     * Item width is the screen width minus 35dp. The grid is only attached in renderPage, but
     * loadGoodsList also reads this adapter, so load-more should only run after commodityList is
     * set.
     */
    private val adapter by lazy {
        CommodityAdapter(
            mViewModel.commodityList.value!!, this@MailZhActivity.getWindowService().defaultDisplay.width - dpToPx(this@MailZhActivity, 35), this,
            R.layout.item_mail_goods, object : OnItemClickListener<Commodity> {
                override fun onItemClick(view: View?, item: Commodity, position: Int) {
                    MobclickAgent.onEvent(this@MailZhActivity, "export_like", item.goods_id)
                    val bundle = Bundle()
                    bundle.putString("goodsId", item.goods_id)
                    startActivity(
                        Intent(this@MailZhActivity, MailZhGoodsDetailActivity::class.java)
                            .setFlags(0).putExtras(bundle)
                    )
                }
            })
    }

    override fun initViewModel() = createViewModel(MallHomeViewModel::class.java)

    override fun initLayout2() = R.layout.activity_mail_zh

    override fun initStatusBar() {
        super.initStatusBar()
        // Passes the title-bar include and the inset dimension to the inherited onItemClick.
        onItemClick(mBinding.include, resources.getDimensionPixelSize(R.dimen.title_bar_inset))
    }

    override fun initView() {
        mBinding.mailCommon.clickListener = this
        mBinding.mailCommon.actionTitle1.text = getString(R.string.mall_coupons_title)
        mBinding.mailCommon.actionTitle2.text = getString(R.string.mall_brands_title)
        mBinding.mailCommon.mainListTitle.text = getString(R.string.mall_guess_you_like)
        mBinding.mailCommon.recyclerAction1.layoutManager = LinearLayoutManager(this@MailZhActivity, RecyclerView.HORIZONTAL, false)
        // The brand-group list uses the default vertical LinearLayoutManager, unlike the
        // horizontal coupon strip.
        mBinding.mailCommon.recyclerAction2.layoutManager = LinearLayoutManager(this@MailZhActivity)

        mBinding.mRecycler.layoutManager = GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false)

        // Load-more raises page first, so loadGoodsList always requests the page after the one
        // last loaded.
        mBinding.refreshLayout.setLoadMoreHandler {
            page++
            loadGoodsList()
        }

        mBinding.refreshLayout.setRefreshHandler {
            page = 1
            loadHomeData()
        }

        // The loading state stays up until renderPage dismisses it or loadHomeData shows an error.
        showStateLayout()
        onStateChanged(StateLayout.PageState.LOADING)

        val offset = dpToPx(this, 55)
        // The third lambda parameter is the vertical scroll offset, so the right title-bar icon
        // appears once the page has scrolled more than 55dp down.
        mBinding.nestedScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, x1, y1, x2, y2 ->
            setRightIconVisible(abs(y1) > offset)
        })

        loadHomeData()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivBack -> finish()
            R.id.tvKey, R.id.llTabSearch -> {
                val bundle = Bundle()
                bundle.putString("key", mViewModel.keyword)
                startActivity(Intent(this, MailSearchActivity::class.java).setFlags(0).putExtras(bundle))
                overridePendingTransition(0, 0)
            }

            R.id.tvMore, R.id.llMore -> {
                // Without flash-sale data the "more" tap does nothing.
                mViewModel.timeLimitDiscount.value ?: return

                val bundle = Bundle()
                bundle.putString("businessType", BusinessType.MailZh.value.toString())
                SecondBuyActivity.start(this, bundle)
            }
        }
    }

    override fun onDestroy() {
        // Stops the countdown so its callbacks no longer touch views after destroy; the other
        // requests are held by the view model through addDisposable.
        countdownDisposable?.let {
            if (!it.isDisposed) countdownDisposable?.dispose()
        }
        super.onDestroy()
    }

    override fun initData() {
        mBinding.include.findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
        mBinding.include.findViewById<ImageView>(R.id.ivRight).setOnClickListener(this)
        mBinding.include.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.mall_title)
        mBinding.clickListener = this
    }

    override fun showLoading2() {
        // Reloads every section after the base loading behaviour runs.
        super.showLoading2()
        loadHomeData()
    }

    /**
     * Reads every section's LiveData with !!, so it must only run after loadHomeData has filled
     * them. nextPage is passed to renderSeckill and decides whether a running countdown is
     * restarted. Each section is shown or hidden from its own list, so empty data collapses that
     * part of the page.
     */
    private fun renderPage(nextPage: Boolean) {
        // The search hint is replaced only by a non-empty keyword, so a null or empty keyword
        // leaves the existing hint.
        mViewModel.keyword?.takeIf { it.isNotEmpty() }?.let {
            mBinding.mailCommon.tvKey.hint = mViewModel.keyword
        }

        this.setupBanner(mViewModel.bannerList.value!!)
        if (mViewModel.menuList.value!!.isNotEmpty()) {
            val width = this.getWindowService().defaultDisplay.width
            // With fewer than 6 icons the menu is one fixed row; otherwise it is a scrollable
            // two-row horizontal grid.
            if (mViewModel.iconCount.value!! < 6) {
                mBinding.mailCommon.slideView.layoutParams = mBinding.mailCommon.slideView.layoutParams.apply {
                    // Row height is a fifth of the screen width plus 20dp; for example, a 1080px
                    // width at density 3 gives 216 + 60 = 276px.
                    height = width / 5 + dpToPx(this@MailZhActivity, 20)
                }
                mBinding.mailCommon.slideView.canScroll = false
                mBinding.mailCommon.slideView.getReccyler().layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            } else {
                mBinding.mailCommon.slideView.canScroll = true
                mBinding.mailCommon.slideView.layoutParams = mBinding.mailCommon.slideView.layoutParams.apply {
                    // Two rows plus 8dp when there are more than 10 items; with the same numbers
                    // that is 552px, or 576px with more than 10 icons.
                    height = (width / 5 + dpToPx(this@MailZhActivity, 20)) * 2 + (if (mViewModel.menuList.value!!.size > 10) {
                        dpToPx(this@MailZhActivity, 8)
                    } else {
                        0
                    })
                }
                mBinding.mailCommon.slideView.getReccyler().layoutManager = GridLayoutManager(this, 2, GridLayoutManager.HORIZONTAL, false)
            }
            this.menuAdapter.setColumns(mViewModel.columnCount)
            mBinding.mailCommon.slideView.getReccyler().adapter = this.menuAdapter
            // Pages are 10 icons each, so for example 23 icons make three pages.
            mBinding.mailCommon.slideView.setPaging(mViewModel.menuList.value!!.size, 10)
            mBinding.mailCommon.slideView.visibility = View.VISIBLE
        } else {
            mBinding.mailCommon.slideView.visibility = View.GONE
        }

        if (mViewModel.couponList.value!!.isNotEmpty()) {
            mBinding.mailCommon.recyclerAction1.visibility = View.VISIBLE
            mBinding.mailCommon.actionTitle1.visibility = View.VISIBLE
            mBinding.mailCommon.recyclerAction1.adapter = this.couponAdapter
        } else {
            mBinding.mailCommon.recyclerAction1.visibility = View.GONE
            mBinding.mailCommon.actionTitle1.visibility = View.GONE
        }

        if (mViewModel.getBrandGroups().value!!.isNotEmpty()) {
            mBinding.mailCommon.recyclerAction2.visibility = View.VISIBLE
            mBinding.mailCommon.actionTitle2.visibility = View.VISIBLE
            mBinding.mailCommon.recyclerAction2.adapter = this.createAdvertAdapter()
        } else {
            mBinding.mailCommon.recyclerAction2.visibility = View.GONE
            mBinding.mailCommon.actionTitle2.visibility = View.GONE
        }

        if (mViewModel.goodsTitleList.value!!.isNotEmpty()) {
            mBinding.mailCommon.titleGoodsLayout.visibility = View.VISIBLE
            mBinding.mailCommon.tabLayout.visibility = View.VISIBLE
            // Listeners and tabs are cleared first so repeated renders do not stack listeners or
            // duplicate tabs.
            mBinding.mailCommon.tabLayout.clearOnTabSelectedListeners()
            mBinding.mailCommon.tabLayout.removeAllTabs()
            mViewModel.goodsTitleList.value!!.forEach {
                logDebug(this, "title=" + it.title)
                mBinding.mailCommon.tabLayout.addTab(mBinding.mailCommon.tabLayout.newTab().also { t ->
                    t.text = it.title
                })
            }
            // Tab 0 is selected before the listener is added, so this selection does not trigger
            // it; the first tab's items are set up directly below.
            mBinding.mailCommon.tabLayout.getTabAt(0)!!.select()
            mBinding.mailCommon.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(p0: TabLayout.Tab?) {
                    val data = mBinding.mailCommon.tabLayout.selectedTabPosition
                    // The selected tab's items replace the adapter contents, with paging in pages
                    // of 3 to match the snap helper.
                    titleGoodsAdapter.setItems(mViewModel.goodsTitleList.value!![data].items.toList())
                    mBinding.mailCommon.titleGoodsSlideView.getReccyler().adapter = titleGoodsAdapter
                    mBinding.mailCommon.titleGoodsSlideView.setPaging(mViewModel.goodsTitleList.value!![data].items.size, 3)
                }

                override fun onTabUnselected(p0: TabLayout.Tab?) {
                }

                override fun onTabReselected(p0: TabLayout.Tab?) {
                }
            })
            mBinding.mailCommon.titleGoodsSlideView.getReccyler().layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            mBinding.mailCommon.titleGoodsSlideView.getReccyler().adapter = titleGoodsAdapter
            mBinding.mailCommon.titleGoodsSlideView.setPaging(mViewModel.goodsTitleList.value!![0].items.size, 3)

            // Attaching runs only on the first render that has tabs.
            if (!decorationAttached) {
                decorationAttached = true
                SnapHelpFix().apply {
                    pageSize = 3
                }.attachToRecyclerView(mBinding.mailCommon.titleGoodsSlideView.getReccyler())
            }
        } else {
            mBinding.mailCommon.titleGoodsLayout.visibility = View.GONE
        }

        renderSeckill(nextPage)

        // The goods grid adapter is attached once; later renders leave it in place.
        if (mBinding.mRecycler.adapter == null) {
            mBinding.mRecycler.adapter = adapter
        }

        // The rest of the page is revealed by hiding this layout, the view-model loading indicator
        // and the state layout.
        mBinding.mailCommon.hangLayout.visibility = View.GONE
        mViewModel.hideLoading()
        onStateChanged(StateLayout.PageState.DISMISS)
    }

    private fun setRightIconVisible(visible: Boolean) {
        mBinding.include.findViewById<ImageView>(R.id.ivRight).visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun renderSeckill(nextPage: Boolean) {
        // The section shows only when flash-sale data exists with a non-empty goods list;
        // otherwise the whole block is hidden.
        val entity = mViewModel.timeLimitDiscount.value
        if (entity?.goodsList?.isNotEmpty() == true) {
            mBinding.mailCommon.includeSeckill.seckillLayout.visibility = View.VISIBLE
            // Only the "zh-cn" language gets the Chinese icon; any other value gets the English
            // one.
            val image = when (LanguageTool.getLanguage(this)) {
                "zh-cn" -> R.mipmap.mall_seckill_icon_zh
                else -> R.mipmap.mall_seckill_icon_en
            }
            mBinding.mailCommon.includeSeckill.seckillIcon.setImageResource(image)
            mBinding.mailCommon.includeSeckill.seckillInfo.text = entity.title
            // Status "0" gets the faded upcoming style; every other status gets the running style.
            when (entity.status) {
                "0" -> {
                    mBinding.mailCommon.includeSeckill.seckillInfo.setTextColor(ContextCompat.getColor(this, R.color.mall_seckill_upcoming_text))
                    mBinding.mailCommon.includeSeckill.seckillInfo.alpha = 0.4f
                    mBinding.mailCommon.includeSeckill.tCd1.setBackgroundResource(R.mipmap.mall_countdown_bg_upcoming)
                    mBinding.mailCommon.includeSeckill.tCd2.setBackgroundResource(R.mipmap.mall_countdown_bg_upcoming)
                    mBinding.mailCommon.includeSeckill.tCd3.setBackgroundResource(R.mipmap.mall_countdown_bg_upcoming)
                }
                else -> {
                    mBinding.mailCommon.includeSeckill.seckillInfo.setTextColor(ContextCompat.getColor(this, R.color.mall_seckill_running_text))
                    mBinding.mailCommon.includeSeckill.seckillInfo.alpha = 1f
                    mBinding.mailCommon.includeSeckill.tCd1.setBackgroundResource(R.mipmap.mall_countdown_bg_running)
                    mBinding.mailCommon.includeSeckill.tCd2.setBackgroundResource(R.mipmap.mall_countdown_bg_running)
                    mBinding.mailCommon.includeSeckill.tCd3.setBackgroundResource(R.mipmap.mall_countdown_bg_running)
                }
            }
            // A countdown runs only when the seconds left parse as a number above 2 and the status
            // is not "2"; otherwise the timer and info text are hidden but keep their space.
            val leftSec = entity.sec_left.toLongOrNull()
            if (leftSec != null && leftSec > 2 && entity.status != "2") {
                mBinding.mailCommon.includeSeckill.tCountdown.visibility = View.VISIBLE
                mBinding.mailCommon.includeSeckill.seckillInfo.visibility = View.VISIBLE
                startCountdown(leftSec, nextPage)
            } else {
                mBinding.mailCommon.includeSeckill.tCountdown.visibility = View.INVISIBLE
                mBinding.mailCommon.includeSeckill.seckillInfo.visibility = View.INVISIBLE
            }

            mBinding.mailCommon.includeSeckill.recyclerSeckill.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            mBinding.mailCommon.includeSeckill.recyclerSeckill.adapter = goodsGridAdapter
            goodsGridAdapter.setItems(entity.goodsList.toList())
        } else {
            mBinding.mailCommon.includeSeckill.seckillLayout.visibility = View.GONE
        }
    }

    /**
     * A countdown is started only when page2 is true or none has been created yet, so a home
     * refresh (page2 false) leaves an existing countdown alone, while a flash-sale reload (page2
     * true) replaces it.
     */
    private fun startCountdown(sec: Long, page2: Boolean) {
        if (page2 || countdownDisposable == null) {
            countdownDisposable?.let {
                if (!it.isDisposed) countdownDisposable?.dispose()
            }

            // interval with take(sec) emits 0 to sec-1, and the formatter turns each into the time
            // remaining, so the display runs from sec down to 1 and then completes.
            countdownDisposable = Observable.interval(1, TimeUnit.SECONDS)
                .take(sec)
                .map(CountdownFormatter(StringBuilder("00:00:00"), sec))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    mBinding.mailCommon.includeSeckill.tCountdown.visibility = View.VISIBLE
                }
                .subscribe({
                    // The formatter always produces three colon-separated parts, so indexes 0 to 2
                    // exist.
                    val split = it.split(":")
                    mBinding.mailCommon.includeSeckill.tCd1.text = split[0]
                    mBinding.mailCommon.includeSeckill.tCd2.text = split[1]
                    mBinding.mailCommon.includeSeckill.tCd3.text = split[2]
                }, IgnoreErrorConsumer, Action { // complete
                    mBinding.mailCommon.includeSeckill.tCountdown.visibility = View.INVISIBLE
                    mBinding.mailCommon.includeSeckill.seckillInfo.visibility = View.INVISIBLE
                    loadSeckillInfo()
                })
        }
    }

    /**
     * Coupon-type adverts claim the coupon using cid; every other type goes to the shared advert
     * navigation with its position.
     */
    private fun handleEntityClick(i: Int, it: XEntity) {
        if (it.type == AdvertType.Coupon.value.toString()) {
            receiveCoupon(it.cid)
        } else {
            this.exAdvertTurnOp(it, i)
        }
    }

    /**
     * An empty list hides the banner. Otherwise the height follows the rule below: for example,
     * 1080px width and 30dp = 90px gives 990 × 2/7 = 282px after truncation.
     */
    private fun setupBanner(b: List<XEntity>) {
        if (b.isEmpty()) {
            mBinding.mailCommon.banner.visibility = View.GONE
        } else {
            val layoutParams = mBinding.mailCommon.banner.layoutParams
            // banner height is 2/7 of the usable screen width
            layoutParams.height = ((getWindowService().defaultDisplay.width - dpToPx(this, 30)) * (2.0 / 7.0)).toInt()
            mBinding.mailCommon.banner.visibility = View.VISIBLE
            mBinding.mailCommon.banner.layoutParams = layoutParams
            val urlList = mutableListOf<String>()
            b.mapTo(urlList) { it.image }
            mBinding.mailCommon.banner.setAdapter(BannerImageAdapter(urlList))
                .setLoopTime(7000).addBannerLifecycleObserver(this)
                .setIndicator(RectangleIndicator(this))
                .setOnBannerListener(OnBannerListener<Any> { _, i ->
                    b[i]?.takeIf { !it.image.isNullOrEmpty() }?.also {
                        MobclickAgent.onEvent(this@MailZhActivity, "banner_global", b[i].id)
                        handleEntityClick(i, b[i])
                    }
                })
        }
    }

    /**
     * A new adapter is built on each render, with item width set to the screen width minus 30dp.
     */
    private fun createAdvertAdapter(): AdvertGridAdapter {
        return AdvertGridAdapter(
            mViewModel.getBrandGroups().value!!, this@MailZhActivity.getWindowService().defaultDisplay.width - dpToPx(this@MailZhActivity, 30),
            this, R.layout.item_grid_advert, object : OnItemClickListener<List<Any>> {
                override fun onItemClick(view: View?, item: List<Any>, position: Int) {
                    // Each click gives a whole group list; position indexes into that list, and
                    // the element is cast to XEntity.
                    val entity = item[position] as XEntity
                    handleEntityClick(position, entity)
                }
            }
        )
    }

    private fun loadHomeData() {
        // The seven loaders run merged; their emitted values are ignored because each loader
        // stores its result in the view model, and rendering waits for completion.
        mViewModel.addDisposable(Observable.mergeArray(
            mViewModel.loadTimeLimitDiscount(), mViewModel.loadMenuIcons(), mViewModel.loadCoupons(), mViewModel.loadBrandGroups(),
            mViewModel.loadTitleTabs(), mViewModel.loadBanners(), mViewModel.loadCommodities()
        ).subscribe(NoOpConsumer, Consumer<Throwable> {
            // A merged stream stops at its first error. If goods are already there, the page is
            // still rendered from whatever data exists; otherwise the error is shown on both the
            // screen and the view model.
            if (mViewModel.commodityList.value!!.isNotEmpty()) {
                renderPage(false)
            } else {
                this.showError(it)
                mViewModel.showError(it)
            }
            mBinding.refreshLayout.finishRefreshWithDelay()
        }, Action { //complete
            mBinding.refreshLayout.finishRefreshWithDelay()
            renderPage(false)
        }))
    }

    private fun loadSeckillInfo() {
        mViewModel.addDisposable(mViewModel.loadTimeLimitDiscount()
            .subscribe({
                renderSeckill(true)
            }, { logError(this, "errorMsg=" + it.message) }))
    }

    /**
     * 加载商品列表
     */
    private fun loadGoodsList() {
        // The size before loading is kept so the grid can scroll near the first new item.
        val startCount = mViewModel.commodityList.value!!.size

        mViewModel.addDisposable(mViewModel.loadCommodities(false, page.toString())
            .subscribe({
                // Non-empty results reload the adapter from the view model's commodity list and
                // scroll to startCount + 1; empty or null data just ends the load-more spinner.
                it.data?.takeIf { a -> a.isNotEmpty() }?.also {
                    mBinding.refreshLayout.finishLoadMoreWithDelay()
                    adapter.setItems(mViewModel.commodityList.value!!)
                    mBinding.mRecycler.scrollToPosition(startCount + 1)
                } ?: mBinding.refreshLayout.finishLoadMoreWithDelay()
            }, {
                mBinding.refreshLayout.finishLoadMoreWithDelay()
                mViewModel.showError(it)
            }))
    }

    /**
     * 领取优惠券
     */
    private fun receiveCoupon(id: String) {
        // Shows loading while the claim runs. The success toast appears only when the response
        // data is "1"; other values close the loading indicator silently.
        mViewModel.addDisposable(mViewModel.claimCoupon(id)
            .doOnSubscribe {
                mViewModel.showLoading()
            }
            .subscribe({ it ->
                mViewModel.hideLoading()
                if (it.data == "1") {
                    mViewModel.showToast(getString(R.string.receiver_success))
                }
            }, {
                mViewModel.showError(it)
            }
            ))
    }

    /**
     * Turns a tick index into remaining time as HH:MM:SS. One builder is reused, so each call
     * clears it first. For example, total 3725 and tick 0 give rest 3725, seconds 5, minutes 62 %
     * 60 = 2, hours 1, so "01:02:05".
     */
    private class CountdownFormatter(private val builder: StringBuilder, private val total: Long) : Function<Long, String> {

        override fun apply(it: Long): String {
            builder.delete(0, builder.toString().length)
            val rest = total - it
            val timePiece = rest % 60
            var d = rest / 60
            val minutePiece = d % 60
            d = d / 60
            val hourPiece = d
            // Each part below 10 gets a leading zero; hours are not capped, so 100 hours or more
            // give more than two digits.
            builder.append(if (hourPiece >= 10) hourPiece.toString() else "0$hourPiece").append(":").append(if (minutePiece >= 10) minutePiece.toString() else "0" + minutePiece)
                    .append(":").append(if (timePiece >= 10) timePiece.toString() else "0$timePiece")
            return builder.toString()
        }
    }

    /**
     * Drops the values from the merged home loaders, whose results are read from the view model
     * instead.
     */
    private object NoOpConsumer : Consumer<Any> {
        override fun accept(it: Any) {
        }
    }

    /**
     * Passed as the countdown's error handler so an error ends the timer without reaching RxJava's
     * global error handler.
     */
    private object IgnoreErrorConsumer : Consumer<Throwable> {
        override fun accept(it: Throwable) {
        }
    }
}
