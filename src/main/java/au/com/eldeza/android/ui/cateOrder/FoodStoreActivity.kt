/*
 * Shows one store's page. initData reads the business, type and group ids from the intent, then
 * fetchBusinessData loads the merchant, coupons and cart stores, and renderBusiness fills the
 * header, adverts, promotions, media strip, opening hours, coupon preview, three tabbed fragments
 * and the bottom cart bar. Merchant, coupon and business-type data sit in the CartViewModel, while
 * cart goods, shop id, shop state and the selected goods come from the FoodStoreViewModel
 * singleton that the fragments also use. Every cart change ends by redrawing the cart list or bar
 * and resuming the first fragment. A later reload is driven by onResume's flags or by request code
 * 113.
 */
package au.com.eldeza.android.ui.cateOrder

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import au.com.eldeza.android.BaseActivity
import au.com.eldeza.android.BusinessInfoFragment
import au.com.eldeza.android.CartViewModel

import au.com.eldeza.android.FoodStoreCouponAdapter

import au.com.eldeza.android.EvaluateFragment
import au.com.eldeza.android.GoodsFragment
import au.com.eldeza.android.ImageSmallAdapter
import au.com.eldeza.android.OnItemClickListener
import au.com.eldeza.android.MainPageBinding
import au.com.eldeza.android.FoodStoreViewModel
import au.com.eldeza.android.MainPagerAdapter
import au.com.eldeza.android.TwoButtonMessageDialog
import au.com.eldeza.android.NavigationBarHelper
import au.com.eldeza.android.isConnected

import au.com.eldeza.android.PermissionManager
import au.com.eldeza.android.numFormatAfterPoint
import au.com.eldeza.android.dpToPx
import au.com.eldeza.android.R

import au.com.eldeza.android.ShopCarGoodsAdapter
import au.com.eldeza.android.ShopGoodsFragment
import au.com.eldeza.android.SkuWindowPresenter
import au.com.eldeza.android.AccountInfo
import au.com.eldeza.android.WorkTimeAdapter
import au.com.eldeza.android.cUnitCurrency
import au.com.eldeza.android.entity.CouponEntity
import au.com.eldeza.android.entity.PromotionsEntity
import au.com.eldeza.android.entity.ShopCarGoodsEntity
import au.com.eldeza.android.entity.Video
import au.com.eldeza.android.entity.XEntity
import au.com.eldeza.android.entity.type.AccountType
import au.com.eldeza.android.entity.type.BusinessType
import au.com.eldeza.android.loadImage
import au.com.eldeza.android.loadImageWithBanner
import au.com.eldeza.android.loadImageWithIcon
import au.com.eldeza.android.logDebug
import au.com.eldeza.android.logInfo
import au.com.eldeza.android.ui.BrowserActivity
import au.com.eldeza.android.ui.ShareManagerActivity
import au.com.eldeza.android.ui.search.SearchActivity
import au.com.eldeza.android.ui.video.VideoPlayActivity
import au.com.eldeza.android.widget.DrawableDividerDecoration
import au.com.eldeza.android.widget.FlowTagLayout
import au.com.eldeza.android.widget.ShopCarAnimationView
import au.com.eldeza.core.utils.StateLayout
import kotlin.math.abs
import au.com.eldeza.android.Router

class FoodStoreActivity : BaseActivity<CartViewModel, MainPageBinding>() {

    /**
     * Built on first use by renderBusiness. Row clicks go to WorkTimeItemClickListener, whose
     * handler is empty, so opening-hour rows do nothing when tapped.
     */
    private val workTimeAdapter by lazy {
        WorkTimeAdapter(mutableListOf(), this, R.layout.item_opentime_business, WorkTimeItemClickListener())
    }

    /**
     * Only a coupon whose price equals "0" is claimed in place. Any other coupon opens the
     * purchase screen, with the coupon id under "key" and "info" set to false.
     */
    private val couponAdapter by lazy {
        FoodStoreCouponAdapter(mutableListOf(), this, R.layout.item_coupon_showpre, object : OnItemClickListener<CouponEntity> {
            override fun onItemClick(v: View?, t: CouponEntity, position: Int) {
                // When isConnected returns false, the account page opens instead of
                // claiming or buying.
                if (!this@FoodStoreActivity.isConnected()) {
                    Router.startAccount(this@FoodStoreActivity)
                } else {
                    if (t.price == "0") {
                        requestCoupon(t.id)
                    } else {
                        val bundle = Bundle()
                        bundle.putString("key", t.id)
                        bundle.putBoolean("info", false)
                        bundle.putString("PFragUrl", "CouponBuyFragment")
                        Router.startSupportInclude(this@FoodStoreActivity, bundle)
                    }
                }
            }
        })
    }

    /**
     * Built from the singleton's cart goods at the moment of first use, so the !! throws if
     * cartGoods has no value yet. Of all the views in a row, only the minus and plus buttons reach
     * handleShopCarClick; other clicks are only logged.
     */
    private val shopCarAdapter by lazy {
        ShopCarGoodsAdapter(FoodStoreViewModel.getInstance().cartGoods.value!!, this, R.layout.item_shop_car,
            object : OnItemClickListener<ShopCarGoodsEntity> {
                override fun onItemClick(v: View?, t: ShopCarGoodsEntity, position: Int) {
                    logDebug(this, "onclick view=${v},item=$t,index=$position")
                    when (v?.id) {
                        R.id.iv_minus, R.id.iv_plus -> handleShopCarClick(v, t, position)
                    }
                }
            })
    }

    /**
     * Filled once by setupViewPager in the order goods, EvaluateFragment, BusinessInfoFragment.
     * resumeCurrentFragment relies on index 0 being the goods fragment.
     */
    private val fragments: MutableList<Fragment> = mutableListOf()
    /**
     * Set in initData only when the intent carries "businessId". It must be set before initView's
     * fetch reads it, or the lateinit access throws.
     */
    private lateinit var businessId: String
    /**
     * Toggled each time the toolbar's settle animation finishes. updateUpButton reads it to choose
     * between the up arrow and the cart bar.
     */
    private var shopCarExpanded: Boolean = false
    private var fragmentAdapter: MainPagerAdapter? = null
    /**
     * An empty value means no group order. A non-empty value is forwarded to search, and it sends
     * checkout to the order screen instead of the cart screen.
     */
    private var groupId: String = ""

    /**
     * onScrollChanged switches the header once the offset goes below minus this value.
     * moveTopLayout compares against twice this value.
     */
    private var scrollThreshold = 100

    /**
     * Both lists receive every window returned by the SKU picker. popupWindows are closed after a
     * successful add to cart; dialogWindows are closed by resetFragments when the page is left.
     */
    private var popupWindows: MutableList<PopupWindow?> = ArrayList()
    private var dialogWindows: MutableList<PopupWindow?> = ArrayList()

    /**
     * The isNotEmpty guard makes this run at most once per activity, so a later refresh keeps the
     * first set of tabs. The first tab is ShopGoodsFragment only when the type string equals the
     * Supermarket value; otherwise it is GoodsFragment.
     */
    private fun setupViewPager() {
        if (fragments.isNotEmpty()) return
        if (mViewModel.businessType.value == BusinessType.Supermarket.value.toString()) {
            fragments.add(0, ShopGoodsFragment())
        } else {
            fragments.add(0, GoodsFragment())
        }
        fragments.add(1, EvaluateFragment().apply { setBusId(businessId) }
        )
        fragments.add(2, BusinessInfoFragment())
        val mainPager = mBinding.mViewPager
        fragmentAdapter = MainPagerAdapter(supportFragmentManager, fragments).apply { mainPager.adapter = this }
        // setupWithViewPager creates the tabs from the adapter's three pages, so the tab texts and
        // the selection have to be applied after it.
        mBinding.tabs.setupWithViewPager(mBinding.mViewPager)

        mBinding.tabs.getTabAt(0)!!.setText(R.string.class_main)
        mBinding.tabs.getTabAt(1)!!.setText(R.string.class_comment)
        mBinding.tabs.getTabAt(2)!!.setText(R.string.class_info)
        mBinding.tabs.getTabAt(0)!!.select()
    }

    private var topScrollCount = 0
    /**
     * topScrollCount counts consecutive calls with offset 0 and resets on any other value. The top
     * layout's margin follows any non-positive offset until a third zero arrives in a row.
     * Example: offsets -40, 0, 0, 0 set margins -40, 0, 0 and skip the fourth. A positive offset
     * leaves the margin unchanged.
     */
    private fun moveTopLayout(top: Int) {
        if (top == 0 && abs(top) < scrollThreshold * 2)
            topScrollCount++
        else {
            topScrollCount = 0
        }
        if (top <= 0 && topScrollCount <= 2) {
            val params = mBinding.topLayout.layoutParams as RelativeLayout.LayoutParams
            params.topMargin = top
            mBinding.topLayout.layoutParams = params

            return
        }
    }
    /**
     * c2 shows the amount text of the first free coupon and c1 shows the title of the first paid
     * one. Examples: [free, paid] shows both, [free, free] hides c1, and [paid] hides c2. Whenever
     * paycoupons is indexed, the list holds at least one coupon that is not free, so element 0
     * exists. An empty coupon list leaves both rows as they were.
     */
    private fun updateCouponPreview() {
        if (mViewModel.coupons.value!!.isNotEmpty()) {
            val coupons = mViewModel.coupons.value!!.filter { it.price == "0" }
            if (coupons.isNotEmpty()) {
                mBinding.c2.text = coupons[0].amount_text
                mBinding.c2Layout.visibility = View.VISIBLE
                if (coupons.size == mViewModel.coupons.value!!.size) {
                    mBinding.c1Layout.visibility = View.GONE
                } else {
                    val paycoupons = mViewModel.coupons.value!!.filter { it.price != "0" }
                    mBinding.c1.text = paycoupons[0].title
                    mBinding.c1Layout.visibility = View.VISIBLE
                }
            } else {
                mBinding.c1Layout.visibility = View.VISIBLE
                mBinding.c2Layout.visibility = View.GONE
                val paycoupons = mViewModel.coupons.value!!.filter { it.price != "0" }
                mBinding.c1.text = paycoupons[0].title
            }
        }
    }


    /**
     * Observable.concat subscribes to the merchant, coupon and cart-store requests one at a time,
     * each after the previous one completes. An error stops the chain, so the requests after it
     * are not made. doFinally hides the loading indicator after completion or error.
     */
    private fun fetchBusinessData(businessId: String) {
        val disposable = Observable.concat(mViewModel.fetchMerchantWhole(businessId),
                mViewModel.fetchCoupons(businessId), mViewModel.fetchShopCarStores(businessId))
                .doOnSubscribe(EmptyDisposableConsumer())
                .doFinally(Action {
                    mViewModel.hideLoading()
                })
                .subscribe(EmptyResultConsumer(), Consumer<Throwable> {
                    // If an error comes after the merchant has loaded, for example from the coupon
                    // request, the page is still drawn with the data that arrived. Only a missing
                    // merchant leads to the error state.
                    if (mViewModel.merchantStore.merchant.value != null) {
                        renderBusiness()
                    } else {
                        showError(it)
                        mViewModel.showError(it)
                    }
                }, Action {
                    renderBusiness()
                })
        mViewModel.addDisposable(disposable)
    }

    /**
     * Fetches the merchant and cart stores again but not the coupons. On completion it resumes the
     * goods fragment rather than calling renderBusiness, so the header is not redrawn. Loading is
     * hidden only on completion.
     */
    private fun refreshBusinessData() {
        val disposable = Observable.concat(mViewModel.fetchMerchantWhole(businessId), mViewModel.fetchShopCarStores(businessId))
                .doOnSubscribe {
                    mViewModel.showLoading()
                }
                .subscribe(EmptyBusinessResultConsumer(), Consumer<Throwable> {
                    mViewModel.showError(it)
                }, Action {
                    mViewModel.hideLoading()
                    resumeCurrentFragment()
                })
        mViewModel.addDisposable(disposable)
    }

    /**
     * The !! requires the merchant to be loaded before sharing.
     */
    private fun shareBusiness() {
        var entity = mViewModel.merchantStore.merchant.value!!
        val data = entity.share
        if (data != null) {
            // The HD image is used when it is non-empty; otherwise the plain image is used.
            var image = if (data.hd_image.isNullOrEmpty()) data.image else data.hd_image!!
            ShareManagerActivity.share(this, "1", image,
                    data.url, data.title, data.description, data.path)
        } else {
            mViewModel.showToast(getString(R.string.empty))
        }
    }

    private fun renderBusiness() {
        val business = mViewModel.merchantStore.merchant.value!!
        // Set before setupViewPager below, which picks the first tab from this type.
        mViewModel.businessType.value = business.type

        // A merchant with a link is shown as a web page. The browser opens with the name and link,
        // and this activity finishes, so nothing below runs.
        if (!business.link.isNullOrEmpty()) {
            mViewModel.hideLoading()
            onStateChanged(StateLayout.PageState.DISMISS)

            val bundle = Bundle()
            bundle.putString("key", if (business.name.isNullOrEmpty()) "" else business.name)
            bundle.putString("web-url", business.link)
            val intent = Intent(this, BrowserActivity::class.java)
            intent.flags = 0
            intent.putExtras(bundle)
            startActivity(intent)
            finish()
            return
        }
        // shopCarHidden keeps updateUpButton from showing the cart bar again for a store with no
        // categories.
        if (business.cates.isEmpty()) {
            shopCarHidden = true
            mBinding.LayoutShopCar.root.visibility = View.GONE
        }

        if (!business.image.isNullOrEmpty()) {
            mBinding.ivBusinessBg.loadImageWithBanner(business.image)
            // 180 out of 255 dims the banner behind the header text.
            mBinding.ivBusinessBg.imageAlpha = 180
        }
        mBinding.ivBusiness.loadImage(business.thumb)
        mBinding.businessName.text = business.name
        mBinding.tvTitle.text = business.name
        mBinding.tvScore.text = business.score.numFormatAfterPoint(1)
        showAdverts(business.adverts)
        showPromotions(business.promotions)
        showPhotos(business.photos, business.videos)
        if (business.slogan.isNullOrEmpty()) {
            mBinding.informLayout.visibility = View.GONE
        } else {
            mBinding.informLayout.visibility = View.VISIBLE
            mBinding.tvInform.text = business.slogan
            // Selection is what lets a TextView set up with marquee ellipsizing start scrolling.
            mBinding.tvInform.isSelected = true
        }
        // Example: with slogan "Fresh", this gives "Fresh" on the first line and the bag-fee label
        // and deliver_text on the second. With no slogan, only the bag-fee line appears.
        mBinding.sloganInfo.text = if (business.slogan.isNullOrEmpty())
            "${getString(R.string.bag_fee)}：${business.deliver_text}"
        else
            "${business.slogan}\n${getString(R.string.bag_fee)}：${business.deliver_text}"

        if (mViewModel.merchantStore.getWorkTimePackages().value!!.isNotEmpty()) {
            mBinding.recyclerOpen.visibility = View.VISIBLE
            mBinding.recyclerOpen.txtView.text = getString(R.string.working_time_time)
            mBinding.recyclerOpen.recycler.layoutManager = LinearLayoutManager(this)
            mBinding.recyclerOpen.recycler.adapter = getWorkTimeAdapter()
            getWorkTimeAdapter().setItems(mViewModel.merchantStore.getWorkTimePackages().value!!)
        } else {
            mBinding.recyclerOpen.visibility = View.GONE
        }

        updateCouponPreview()
        setupViewPager()

        val hasPromotions = business.promotions.isNotEmpty()
        // renderBusiness needs the coupons value to be non-null. The second argument is true when
        // there are no coupons, which hides the coupon row.
        val hasCoupons = mViewModel.coupons.value!!.isNotEmpty()
        updateCouponVisibility(hasPromotions, !hasCoupons)

        updateShopCarView()
        onStateChanged(StateLayout.PageState.DISMISS)
    }

    /**
     * Set when search or the group order screen is opened with a group id, so that the next
     * onResume reloads the store.
     */
    private var groupPending: Boolean = false

    /**
     * Closes only the windows that are still showing. Null entries and already closed windows are
     * skipped.
     */
    private fun dismissPopupWindows() {
        popupWindows.forEach { popup ->
            if (popup?.isShowing == true) popup.dismiss()
        }
    }
    override fun initStatusBar() {
        super.initStatusBar()
        // Passes the top bar and the status-bar height to the base class's onItemClick.
        onItemClick(mBinding.busTop, resources.getDimensionPixelSize(R.dimen.statusHeight))
    }

    /**
     * Must run before initView because it sets businessId. The type from the intent holds only
     * until renderBusiness overwrites it with the merchant's type. The id is also written to the
     * singleton and the view model, and onResume compares against them.
     */
    override fun initData() {
        PermissionManager.start(this)
        initLayout2()
        onStateChanged(StateLayout.PageState.LOADING)
        mBinding.setViewModel(this)
        if (intent.hasExtra("businessType")) {
            mViewModel.businessType.value = intent.getStringExtra("businessType")
        }
        if (intent.hasExtra("businessId")) {
            businessId = intent.getStringExtra("businessId")!!
            FoodStoreViewModel.getInstance().shopId.value = businessId
            mViewModel.businessId = businessId
        } else {
            // Without an id, businessId stays uninitialised, and the fetch in initView fails when
            // it reads it.
            mViewModel.showToast("data init error,please again or contact developer")
        }
        if (intent.hasExtra("groupId")) {
            val groupId = intent.getStringExtra("groupId")
            setGroupId(groupId!!)
        }
    }

    override fun initView() {
        // onStart2 also calls fetchBusinessData, so the store can be requested more than once
        // during start-up.
        fetchBusinessData(businessId)

        mBinding.toolbar.canPullTag = true
        // Each vertical offset updates both the header look and the top layout's margin.
        mBinding.toolbar.topListener = { offset: Int ->
            onScrollChanged(offset)
            moveTopLayout(offset)
        }
        mBinding.toolbar.animOverListener = {
            shopCarExpanded = !shopCarExpanded
            updateUpButton()
        }
        //状态栏高度发现变化监听
        NavigationBarHelper.navigationListener = { flag: Boolean, height: Int ->
            if (flag) {
                // When a navigation bar is reported, its height is added to action_bar_height2
                // before the toolbar content is resized. Otherwise only action_bar_height2 is
                // used.
                var h = height + resources.getDimension(R.dimen.action_bar_height2).toInt()
                mBinding.toolbar.updateContentHeight(h, true)
            } else {
                mBinding.toolbar.updateContentHeight(resources.getDimension(R.dimen.action_bar_height2).toInt(), true)
            }
        }
        with(NavigationBarHelper) { checkNavigationBarExist() }
    }

    /**
     * Rebuilds the advert column on every render. Each image is the screen width minus
     * filter_width3, and its height is that width times heightRatio. Example: a width of 1000 and
     * a ratio of 0.4 give a height of 400. A null or empty list hides the column.
     */
    private fun showAdverts(adverts: List<XEntity>?) {
        mBinding.advLayout.removeAllViews()
        if (adverts == null || adverts.isEmpty()) {
            mBinding.advLayout.visibility = View.GONE
            return
        }
        mBinding.advLayout.visibility = View.VISIBLE
        val p: Point = NavigationBarHelper.getScreenSize(this@FoodStoreActivity)
        val layoutWidth = (p.x - resources.getDimension(R.dimen.filter_width3)).toInt()
        adverts.forEach {
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT)
            params.width = layoutWidth
            params.topMargin = resources.getDimension(R.dimen.card_margin).toInt()

            // The fallback ratio is card_height2 divided by the width, which makes the height come
            // out as card_height2.
            val ratio: Double = it.heightRatio() ?: (resources.getDimension(R.dimen.card_height2).toDouble() / layoutWidth)

            params.height = (layoutWidth * ratio).toInt()

            val imageView = ImageView(this)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            imageView.loadImageWithIcon(it.image)
            imageView.setOnClickListener(AdvertClickListener(it, this, layoutWidth))
            mBinding.advLayout.addView(imageView, params)
        }
    }

    /**
     * Each promotion title is added as an orange tag to both layouts. Both are cleared first, so a
     * re-render does not duplicate tags. An empty list only hides the layouts.
     */
    private fun showPromotions(promotions: List<PromotionsEntity>) {
        if (promotions.isEmpty()) {
            mBinding.promotionLayout.visibility = View.GONE
            mBinding.promotion2Layout.visibility = View.GONE
            return
        }
        mBinding.promotionLayout.visibility = View.VISIBLE
        mBinding.promotionLayout.removeAllViews()

        mBinding.promotion2Layout.visibility = View.VISIBLE
        mBinding.promotion2Layout.removeAllViews()

        promotions.forEach {
            mBinding.promotionLayout.addStyledTag(it.title, FlowTagLayout.TagStyle.EMPTY_Orange)
            mBinding.promotion2Layout.addStyledTag(it.title, FlowTagLayout.TagStyle.EMPTY_Orange)
        }
    }

    /**
     * Video thumbnails come before photos in one list, so positions below videoCount match video
     * indexes, and only those open the player. Example: 2 videos and 3 photos put videos at 0–1
     * and photos at 2–4; tapping a photo does nothing. Each video needs a non-null pic_url, or the
     * !! throws.
     */
    private fun showPhotos(photos: List<String>, videos: List<Video>) {
        if (photos.isEmpty() && videos.isEmpty()) {
            mBinding.recyclerImg.visibility = View.GONE
        } else {
            mBinding.recyclerImg.visibility = View.VISIBLE
        }
        val videoCount = videos.size
        val values = mutableListOf<String>()
        videos.forEach {
            values.add(it.pic_url!!)
        }
        values.addAll(photos)
        mBinding.recyclerImg.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        mBinding.recyclerImg.adapter = ImageSmallAdapter(values, videoCount, this,
                R.layout.item_img_small, object : OnItemClickListener<String> {
            override fun onItemClick(v: View?, t: String, position: Int) {
                if (position < videoCount) {
                    val data = videos[position]
                    val intent = Intent(this@FoodStoreActivity, VideoPlayActivity::class.java)
                    intent.putExtra("info", data)
                    startActivity(intent)
                }
            }
        })
    }

    @JvmName("getWorkTimeAdapterExplicit")
    private fun getWorkTimeAdapter(): WorkTimeAdapter {
        // Returns the lazy adapter, building it on the first call.
        return workTimeAdapter
    }

    /**
     * State 1 labels the button as a normal order and state 2 as an advance order with a red
     * background. Any other state, or an empty cart, hides the buy button, count and price and
     * shows a message instead. The message reads unreceive when ordering is not allowed, even if
     * the cart is empty, and unshop otherwise.
     */
    fun updateShopCarView() {
        // 只有状态 1、2 可下单
        var notOrderable = true
        val state = FoodStoreViewModel.getInstance().getShopState()
        when (state) {
            1 -> {
                mBinding.LayoutShopCar.tBuy.text = getString(R.string.action_order)
                mBinding.LayoutShopCar.tBuy.setBackgroundResource(R.drawable.btn_bg_common)
                notOrderable = false
            }
            2 -> {
                mBinding.LayoutShopCar.tBuy.text = getString(R.string.order_ahead)
                mBinding.LayoutShopCar.tBuy.setBackgroundResource(R.drawable.btn_bg_red)
                notOrderable = false
            }
        }
        if (FoodStoreViewModel.getInstance().cartGoods.value!!.size == 0 || notOrderable) {
            mBinding.LayoutShopCar.tBuy.visibility = View.GONE
            mBinding.LayoutShopCar.num.visibility = View.GONE
            mBinding.LayoutShopCar.payPrice.visibility = View.GONE
            mBinding.LayoutShopCar.shopInfo.visibility = View.VISIBLE

            mBinding.LayoutShopCar.cartIcon.setImageResource(R.drawable.ic_shop_cart)
            mBinding.LayoutShopCar.shopInfo.text = if (notOrderable)
                getString(R.string.unreceive)
            else getString(R.string.unshop)
        } else {
            mBinding.LayoutShopCar.tBuy.visibility = View.VISIBLE
            mBinding.LayoutShopCar.num.visibility = View.VISIBLE
            mBinding.LayoutShopCar.payPrice.visibility = View.VISIBLE
            mBinding.LayoutShopCar.shopInfo.visibility = View.GONE

            mBinding.LayoutShopCar.cartIcon.setImageResource(R.drawable.ic_shop_cart_light)
            var shopCount = 0
            for (index in FoodStoreViewModel.getInstance().cartGoods.value!!.indices) {
                // The badge is the sum of each item's num, not the number of rows. Example: rows
                // with num 2 and 3 show 5.
                shopCount += FoodStoreViewModel.getInstance().cartGoods.value!![index].num.toInt()
            }
            mBinding.LayoutShopCar.num.text = shopCount.toString()
            mBinding.LayoutShopCar.payPrice.text = cUnitCurrency() + FoodStoreViewModel.getInstance().getCartTotal()
            if (shopCount > 0 && state == 1) mBinding.LayoutShopCar.tBuy.text = getString(R.string.action_order)
        }
    }

    /**
     * Runs on close, on back and on a new intent. It closes any open picker windows, clears the
     * fragments' load state through their static instances, and sets result code 113 for the
     * caller.
     */
    private fun resetFragments() {
        logInfo(this, "Frag reset")
        dialogWindows.forEach { dialog ->
            if (dialog?.isShowing == true) dialog.dismiss()
        }
        if (mViewModel.businessType.value == BusinessType.Supermarket.value.toString()) {
            ShopGoodsFragment.getGoodsFragment().resetLoadFlags()
        } else {
            GoodsFragment.instance.resetLoadFlags()
        }
        EvaluateFragment.instance.resetState()
        BusinessInfoFragment.instance.resetLoadFlags()
        setResult(113)
    }

    override fun onResume() {
        super.onResume()
        // Reloads when any of these holds: the account info reports a pending refresh, a group
        // flow was started from here, the view model's id differs from this page's id, or the
        // activity was paused while the singleton is marked as refreshing. consumeRefreshResult is
        // evaluated first on every resume. && binds tighter than ||, so paused is tested only
        // together with isRefreshing.
        if (AccountInfo.getInstance().consumeRefreshResult() || groupPending || businessId != mViewModel.businessId || paused && FoodStoreViewModel.getInstance().isRefreshing) {
            FoodStoreViewModel.getInstance().isRefreshing = false
            groupPending = false
            FoodStoreViewModel.getInstance().shopId.value = businessId
            mViewModel.businessId = businessId
            // The type is reset to FOOD here. setupViewPager does not run again on refresh, so the
            // existing tabs stay.
            mViewModel.businessType.value = BusinessType.FOOD.value.toString()
            refreshBusinessData()
        }

        // Cleared after the check above, so that check still sees the pause that came before this
        // resume.
        paused = false
        mBinding.businessName.apply {
            logDebug(this@FoodStoreActivity, "onresume textView linecount=${lineCount}")
        }
    }

    private var paused = false

    override fun onPause() {
        super.onPause()
        paused = true
    }

    /**
     * Always targets index 0, whichever tab is selected. Does nothing before setupViewPager has
     * filled the list.
     */
    private fun resumeCurrentFragment() {
        if (fragments.isNotEmpty())
            fragments[0].onResume()
    }

    /**
     * Tapping the empty frame closes the list. The divider is added only when the list has no
     * decoration yet, so opening the list again does not stack dividers.
     */
    private fun showShopCarList() {
        mBinding.shopPreLayout.visibility = View.VISIBLE
        mBinding.emptyFrame.setOnClickListener {
            mBinding.shopPreLayout.visibility = View.GONE
        }
        val divider = resources.getDrawable(R.drawable.shape_divider)
        val color = ContextCompat.getColor(this, R.color.color_divide4)
        if (mBinding.recyclerShop.itemDecorationCount == 0) {
            mBinding.recyclerShop.addItemDecoration(DrawableDividerDecoration(1, divider, color))
        }
        mBinding.recyclerShop.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mBinding.recyclerShop.adapter = getShopCarAdapter()
        mBinding.tvClearProduct.setOnClickListener { view ->
            TwoButtonMessageDialog(this, {
                // Passes the clear button's view, no item and position -1. The view's id selects
                // the clearing branch of handleShopCarClick.
                handleShopCarClick(view, null, -1)
            }).showMessage(getString(R.string.info_cart_clear))
        }
        getShopCarAdapter().setItems(FoodStoreViewModel.getInstance().cartGoods.value!!)
    }

    /**
     * Plus sends a change of "1". Minus sends "-1", except at a quantity of 1, where the item is
     * removed instead; a quantity of 3 becomes 2, while a quantity of 1 removes the row. Clear
     * removes the whole business from the cart. Plus and minus require a non-null t. Each success
     * hides loading and refreshes the list.
     */
    private fun handleShopCarClick(v: View?, t: ShopCarGoodsEntity?, position: Int) {
        when (v?.id) {
            R.id.iv_plus -> {
                val disposable = mViewModel.changeCartNum(t!!.id, "1", position)
                        .subscribe({
                            mViewModel.hideLoading()
                            refreshShopCar()
                        }, {
                            mViewModel.showError(it)
                        })
                mViewModel.addDisposable(disposable)
            }
            R.id.iv_minus -> {
                val disposable: Disposable
                if (t!!.num.toInt() == 1) {
                    disposable = mViewModel.removeCartItem(t.id, position)
                            .subscribe({
                                mViewModel.hideLoading()
                                refreshShopCar()
                            }, {
                                mViewModel.showError(it)
                            })
                } else {
                    disposable = mViewModel.changeCartNum(t.id, "-1", position)
                            .subscribe({
                                mViewModel.hideLoading()
                                refreshShopCar()
                            }, {
                                mViewModel.showError(it)
                            })

                }
                mViewModel.addDisposable(disposable)
            }
            R.id.tv_clear_product -> {
                val disposable = mViewModel.removeBusinessFromCart(businessId).subscribe({
                    mViewModel.hideLoading()
                    refreshShopCar()
                }, {
                    mViewModel.showError(it)
                })
                mViewModel.addDisposable(disposable)
            }
        }
    }
    /**
     * Resumes the goods fragment first. The preview closes once the cart is empty; otherwise the
     * adapter is reloaded from the singleton. The bottom bar is not redrawn here.
     */
    private fun refreshShopCar() {
        resumeCurrentFragment()
        if (FoodStoreViewModel.getInstance().cartGoods.value!!.isEmpty()) {
            mBinding.shopPreLayout.visibility = View.GONE
        } else {
            getShopCarAdapter().setItems(FoodStoreViewModel.getInstance().cartGoods.value!!)
        }
    }
    @JvmName("getShopCarAdapterExplicit")
    private fun getShopCarAdapter(): ShopCarGoodsAdapter {
        return shopCarAdapter
    }

    @JvmName("getCouponAdapterExplicit")
    private fun getCouponAdapter(): FoodStoreCouponAdapter {
        return couponAdapter
    }

    /**
     * The success toast appears only when the response data equals "1". Any other value just hides
     * the loading indicator.
     */
    private fun requestCoupon(couponId: String) {
        val disposable = mViewModel.claimCoupon(couponId).doOnSubscribe {
            mViewModel.showLoading()
        }.subscribe({
            mViewModel.hideLoading()
            if (it.data == "1") {
                mViewModel.showToast(getString(R.string.receiver_success))
            }
        }, {
            mViewModel.showError(it)
        })
        mViewModel.addDisposable(disposable)
    }

    /**
     * Both the backdrop and the right icon close the coupon preview.
     */
    private fun showCouponList() {
        mBinding.couponPreLayout.visibility = View.VISIBLE
        mBinding.contentFrame.setOnClickListener {
            mBinding.couponPreLayout.visibility = View.GONE
        }

        mBinding.rightIcon.setOnClickListener {
            mBinding.couponPreLayout.visibility = View.GONE
        }

        mBinding.recyclerCoupon.layoutManager = LinearLayoutManager(this)
        mBinding.recyclerCoupon.adapter = getCouponAdapter()
        getCouponAdapter().setItems(mViewModel.coupons.value!!)
    }

    /**
     * Adds the singleton's selectedGoods, which must be set before this call, with the chosen sku,
     * property value and quantity. The returned windows are tracked, so a successful add closes
     * them and resetFragments closes them when the page is left.
     */
    fun showSkuPicker() {
        var pop = SkuWindowPresenter(this) { skuid: String, property_value: String, num: String ->
            logInfo(this@FoodStoreActivity, "request id=skuid=$skuid,property_value=$property_value")
            val disposable = mViewModel.addToCart(FoodStoreViewModel.getInstance().selectedGoods.value!!.goods_id, skuid, property_value, num)
                    .subscribe({
                        mViewModel.hideLoading()
                        dismissPopupWindows()
                        updateShopCarView()
                        resumeCurrentFragment()
                    }, {
                        mViewModel.showError(it)
                    })
            mViewModel.addDisposable(disposable)
        }.showWithoutGood(mBinding.root)
        popupWindows.addAll(pop)
        dialogWindows.addAll(pop)
    }

    /**
     * An expanded toolbar shows the up arrow in place of the cart bar. A collapsed toolbar shows
     * the bar unless shopCarHidden is set.
     */
    fun updateUpButton() {
        if (shopCarExpanded) {
            mBinding.ivUp.visibility = View.VISIBLE
            mBinding.LayoutShopCar.root.visibility = View.GONE
        } else {
            mBinding.ivUp.visibility = View.GONE
            mBinding.LayoutShopCar.root.visibility = if (shopCarHidden) View.GONE else View.VISIBLE
        }
    }

    /**
     * Set by renderBusiness for stores without categories, and never cleared here.
     */
    private var shopCarHidden: Boolean = false
    /**
     * Both positions are in window coordinates, and the view is added to the decor view, so the
     * flight can cross from any layout to the cart count. The cart bar is redrawn only when the
     * flight ends.
     */
    fun shopCarAnima(v: View) {
        val endLocation = IntArray(2)
        val startLocation = IntArray(2)
        v.getLocationInWindow(startLocation)
        mBinding.LayoutShopCar.num.getLocationInWindow(endLocation)
        val mShopCarAnimationView = ShopCarAnimationView(this)

        mShopCarAnimationView.setStartPosition(Point(startLocation[0], startLocation[1]))//动画开始点
        mShopCarAnimationView.setEndPosition(Point(endLocation[0], endLocation[1]))//动画结束点
        val decorview = this@FoodStoreActivity.window.decorView as ViewGroup
        decorview.addView(mShopCarAnimationView)
        mShopCarAnimationView.setEndlistener {
            updateShopCarView()
        }
        mShopCarAnimationView.startFlight()
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.iv_setting -> {
                shareBusiness()
            }
            R.id.search_layout, R.id.iv_search_store -> {
                // Search uses the singleton's shop id and current shop state. A group id also sets
                // groupPending, so returning from search reloads the store.
                val businessId = FoodStoreViewModel.getInstance().shopId.value!!
                val bundle = Bundle()
                bundle.putString("businessId", businessId)
                bundle.putInt("info", FoodStoreViewModel.getInstance().getShopState())
                if (!groupId.isNullOrEmpty()) {
                    groupPending = true
                    bundle.putString("groupId", groupId)
                }
                val intent = Intent(this, SearchActivity::class.java)
                intent.flags = 0
                intent.putExtras(bundle)
                startActivity(intent)
            }
            R.id.tv_title -> {
                // The title tap settles the toolbar only while the cart bar is hidden, which is
                // the expanded state.
                if (mBinding.LayoutShopCar.root.visibility == View.VISIBLE) {
                    return
                }
                mBinding.toolbar.animateSettle(false)
            }
            R.id.cartIcon -> {
                if (FoodStoreViewModel.getInstance().cartGoods.value!!.isEmpty()) {
                    return
                }
                // Without isConnected, the account page opens with the REFRESH type
                // instead of the cart list.
                if (!isConnected()) {
                    val bundle = Bundle()
                    bundle.putString("account_type", AccountType.REFRESH.value)
                    Router.startAccount(this, bundle)
                    return
                }
                showShopCarList()
            }
            R.id.couponLayout -> {
                showCouponList()
            }
            R.id.close_view -> {
                resetFragments()
                finish()
            }
            R.id.tBuy -> {
                if (!isConnected()) {
                    val bundle = Bundle()
                    bundle.putString("account_type", AccountType.REFRESH.value)
                    Router.startAccount(this, bundle)
                    return
                }
                if (FoodStoreViewModel.getInstance().cartGoods.value!!.size > 0) {
                    mBinding.shopPreLayout.visibility = View.GONE
                    if (groupId.isNullOrEmpty()) {
                        // 113 is matched in onActivityResult, which reloads the store. The group
                        // path instead depends on groupPending in onResume.
                        Router.startShopCar(this, null, 113)
                    } else {
                        groupPending = true
                        val bundle = Bundle()
                        bundle.putString("groupId", groupId)
                        bundle.putString("businessId", businessId)
                        bundle.putString("PFragUrl", "OrderPreFoodFragment")
                        Router.startOrderContain(this, bundle)
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Hides the coupon row when couponsEmpty is true, then resets the toolbar content height to
     * action_bar_height2 and applies an app-bar bottom change of 195.
     */
    fun updateCouponVisibility(hasPromotions: Boolean, couponsEmpty: Boolean) {
        var offset = mBinding.couponLayout.height
        if (hasPromotions) {
            offset = dpToPx(44)
        }
        mBinding.couponLayout.visibility = if (couponsEmpty) View.GONE else View.VISIBLE
        mBinding.toolbar.updateContentHeight(resources.getDimension(R.dimen.action_bar_height2).toInt())

        mBinding.toolbar.setAppbarBottomChange(195)
    }

    override fun onStart2() {
        super.onStart2()
        // Fetches again each time this runs, separately from the fetch in initView.
        fetchBusinessData(businessId)
    }

    override fun createViewModel(): CartViewModel {
        return obtainViewModel(CartViewModel::class.java)
    }


    fun setGroupId(groupId: String) {
        this.groupId = groupId
    }

    fun getBusinessId(): String {
        return businessId
    }

    fun getGroupId(): String {
        return groupId
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_food_store
    }

    override fun onBackPressed() {
        resetFragments()
        super.onBackPressed()
    }

    override fun onDestroy() {
        // Replaces the static listener with a no-op, so the helper no longer holds a lambda that
        // captures this destroyed activity.
        NavigationBarHelper.navigationListener = { _: Boolean, _: Int -> }
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Only resets; this method does not read the new intent's extras.
        resetFragments()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 113 is the request code used when opening the cart screen from onClick.
        if (requestCode == 113) {
            refreshBusinessData()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Results for PermissionManager's request code go to PermissionManager. All others go to
        // the base class.
        if (requestCode == PermissionManager.requestCode) {
            PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    fun onScrollChanged(top: Int) {

        // The title is hidden on every scroll callback, whatever the offset.
        mBinding.tvTitle.visibility = View.GONE
        // With scrollThreshold at 100, an offset below -100 shows the search field and the
        // alternate icons. Offsets from -100 upward restore the search icon and the normal icons.
        if (top < -abs(scrollThreshold)) {
            mBinding.searchLayout.visibility = View.VISIBLE
            mBinding.ivSearchStore.visibility = View.GONE
            mBinding.backIcon.setImageResource(R.drawable.common_nav_st_backwards)
            mBinding.menuIcon.setImageResource(R.drawable.ic_menu_store)
        } else {
            mBinding.searchLayout.visibility = View.GONE
            mBinding.ivSearchStore.visibility = View.VISIBLE
            mBinding.backIcon.setImageResource(R.drawable.ic_nav_backwards)
            mBinding.menuIcon.setImageResource(R.drawable.ic_menu_store_normal)
        }

        // Background alpha grows as |top| / 150 × 255, capped at 255. Example: -75 gives 127, and
        // -150 or lower gives fully opaque white.
        val topRate = abs(top) * 1f / 150
        var alpha = topRate * 255
        if (alpha >= 255) alpha = 255f

        val bgcolor = Color.argb(alpha.toInt(), 255, 255, 255)
        mBinding.busTop.setBackgroundColor(bgcolor)
    }

}
