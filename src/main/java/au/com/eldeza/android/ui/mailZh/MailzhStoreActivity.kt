/*
 * Shows the store page for one business of the MailZh type. It reads the business id from the
 * intent, loads merchant details, coupons and cart contents together, then binds them into the
 * header, media strip, coupon row, promotion tags and a three-tab pager. Cart contents live in the
 * shared MerchantViewModel singleton, while requests go through this screen's CartViewModel. Cart
 * buttons send changes through handleCartAction and redraw with refreshShopCarList and
 * updateShopCarCount. Scroll callbacks from the coordinator drive the search bar, the header
 * margin and the cart bar, and onResume uses flags and shared state to decide whether to reload
 * everything.
 */
package au.com.eldeza.android.ui.mailZh

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import au.com.eldeza.android.AccountInfo
import au.com.eldeza.android.ActivityMailzhStoreBinding
import au.com.eldeza.android.BaseActivity
import au.com.eldeza.android.CartViewModel

import au.com.eldeza.android.CouponAdapter

import au.com.eldeza.android.EvaluateFragment
import au.com.eldeza.android.MainPagerAdapter
import au.com.eldeza.android.GoodsListFragment
import au.com.eldeza.android.ImageSmallAdapter

import au.com.eldeza.android.isLoggedIn
import au.com.eldeza.android.MerchantInfoFragment
import au.com.eldeza.android.MerchantViewModel
import au.com.eldeza.android.TwoButtonMessageDialog
import au.com.eldeza.android.NavigationBarHelper

import au.com.eldeza.android.OnItemClickListener
import au.com.eldeza.android.R
import au.com.eldeza.android.ShopCarGoodsAdapter
import au.com.eldeza.android.SkuPopupBuilder
import au.com.eldeza.android.dpToPx
import au.com.eldeza.android.numFormatAfterPoint
import au.com.eldeza.android.logDebug
import au.com.eldeza.android.logError
import au.com.eldeza.android.setImageOrPlaceholder
import au.com.eldeza.android.entity.CouponEntity
import au.com.eldeza.android.entity.DeliverEntity
import au.com.eldeza.android.entity.PromotionsEntity
import au.com.eldeza.android.entity.ShopCarGoodsEntity
import au.com.eldeza.android.entity.Video
import au.com.eldeza.android.entity.type.AccountType
import au.com.eldeza.android.entity.type.BusinessType
import au.com.eldeza.android.ui.BrowserActivity
import au.com.eldeza.android.ui.ShareManagerActivity
import au.com.eldeza.android.ui.coupon.CouponDetailActivity
import au.com.eldeza.android.ui.search.SearchActivity
import au.com.eldeza.android.ui.video.VideoPlayActivity
import au.com.eldeza.android.widget.DrawableDividerDecoration
import au.com.eldeza.android.widget.ShopCarAnimationView
import au.com.eldeza.core.net.HttpResult
import au.com.eldeza.core.utils.StateLayout
import com.google.android.flexbox.FlexboxLayout
import kotlin.math.abs
import au.com.eldeza.android.Router

class MailzhStoreActivity : BaseActivity<CartViewModel, ActivityMailzhStoreBinding>() {
    /**
     * Assigned only in initData, and only when the intent carries "businessId". Every later reader
     * depends on that assignment, because reading a lateinit property before it is set throws.
     * Those readers include onResume, showLoading2, checkDeliverAndOrder and handleCartAction.
     */
    private lateinit var businessId: String
    /**
     * Filled by initTabs in the order catalog, evaluate, info. refreshAllData and
     * refreshShopCarList read index 0, so both require initTabs to have run. Each initTabs call
     * inserts three new entries at the front, so index 0 always holds the newest
     * GoodsListFragment.
     */
    private val fragments = mutableListOf<Fragment>()
    private var pagerAdapter: MainPagerAdapter? = null
    /**
     * Holds the popups returned by showGoodsPopup. They are dismissed by dismissTrackedPopups
     * after an add-to-cart succeeds.
     */
    private val popupWindows = mutableListOf<PopupWindow?>()
    /**
     * Receives the same popups as popupWindows. resetFragments dismisses these when the screen is
     * being left.
     */
    private val allPopupWindows = mutableListOf<PopupWindow?>()
    /**
     * Set in onPause and cleared in onResume. It lets onResume honour
     * MerchantViewModel.isRefreshing only when this screen was actually paused.
     */
    private var paused = false
    /**
     * Set to true just before opening the search or order screen. It makes the next onResume
     * reload, and onResume clears it when it does.
     */
    private var skipReload = false
    /**
     * Offsets below -150 switch the top bar to the white search style. adjustTopMargin compares
     * against twice this value.
     */
    private var scrollThreshold = 150
    /**
     * Counts consecutive zero offsets in adjustTopMargin. Once it passes 2, margin updates stop
     * until a non-zero offset resets it.
     */
    private var scrollStableCount = 0
    /**
     * Set when the merchant has no categories. It keeps the cart bar gone even in the state where
     * updateShopCarVisibility would otherwise show it.
     */
    private var shopCarHidden = false
    /**
     * Flipped on every animOverListener callback. When true, ivUp is shown and the cart bar is
     * hidden.
     */
    private var shopCarExpanded = false
    /**
     * Built once, on the first getCouponAdapter call, from the list held in viewModel.coupons at
     * that moment. That list must be non-null by then. initCouponRecycler only reaches this after
     * checking that the list is non-empty.
     */
    private val couponAdapterLazy = lazy {
        val data = viewModel.coupons.value!!
        val clickListener = object : OnItemClickListener<CouponEntity> {
            override fun onItemClick(view: View?, item: CouponEntity, position: Int) {
                val data = item
                // A logged-out user is sent to the account screen, and nothing is done with the
                // coupon.
                if (!this@MailzhStoreActivity.isLoggedIn()) {
                    Router.startAccount(this@MailzhStoreActivity)
                } else {
                    // The price is compared as a string, so only exactly "0" is claimed directly.
                    // Any other value, for example "0.00" or "5", opens the coupon detail screen
                    // with the coupon id under "key".
                    if (data.price == "0") {
                        receiveCoupon(data.id)
                    } else {
                        val bundle = Bundle()
                        bundle.putString("key", data.id)
                        val intent = Intent(this@MailzhStoreActivity, CouponDetailActivity::class.java)
                        intent.flags = 0
                        intent.putExtras(bundle)
                        startActivity(intent)
                    }
                }
            }
        }
        CouponAdapter(data, this@MailzhStoreActivity, R.layout.item_coupon2, clickListener)
    }
    /**
     * Built once from the shared cartGoods list on the first getShopCarAdapter call. cartGoods
     * must be non-null at that time.
     */
    private val shopCarAdapterLazy = lazy {
        val data = MerchantViewModel.instance.cartGoods.value!!
        val clickListener = object : OnItemClickListener<ShopCarGoodsEntity> {
            override fun onItemClick(view: View?, item: ShopCarGoodsEntity, position: Int) {
                val data = item
                // Only the plus and minus buttons are forwarded to handleCartAction. A null view
                // or any other id is ignored.
                when (view?.id) {
                    R.id.iv_plus, R.id.iv_minus -> {
                        handleCartAction(view, data, position)
                    }
                }
            }
        }
        ShopCarGoodsAdapter(data, this@MailzhStoreActivity, R.layout.item_shop_car, clickListener)
    }

    override fun initStatusBar() {
        super.initStatusBar()
        // Passes the top bar and the status bar height, in pixels, to the inherited onItemClick.
        onItemClick(binding.busTop, resources.getDimensionPixelSize(R.dimen.statusBar_height))
    }

    override fun onBackPressed() {
        // resetFragments runs before super so that popups are dismissed and result code 113 is set
        // before the activity finishes.
        resetFragments()
        super.onBackPressed()
    }

    override fun initView() {
        binding.coordinator.canPullTag = true
        // The same vertical offset feeds both the search-bar styling and the header margin, so the
        // two always follow one scroll position.
        binding.coordinator.topListener = { position ->
            updateSearchBar(position)
            adjustTopMargin(position)
        }
        // Each finished coordinator animation toggles the expanded state, then reapplies the cart
        // bar and ivUp visibility.
        binding.coordinator.animOverListener = {
            shopCarExpanded = !shopCarExpanded
            updateShopCarVisibility()
        }
        // The content height is always 60dp plus the navigation bar height when a button bar
        // exists. For example, at 3x density with a 126px bar, 180 + 126 = 306px; with no bar it
        // is just 180px.
        NavigationBarHelper.navigationListener = { buttonExist, height ->
            if (buttonExist) {
                binding.coordinator.updateContentHeight(height + this@MailzhStoreActivity.dpToPx(60), true)
            } else {
                binding.coordinator.updateContentHeight(this@MailzhStoreActivity.dpToPx(60), true)
            }
        }
        // The listener is assigned before this check so that a result reported by the check
        // reaches this screen.
        with(NavigationBarHelper) { checkNavigationBarExist() }
    }

    override fun initData() {
        // The page starts in its loading state. It is dismissed by bindBusinessInfo, or replaced
        // by an error in loadBusinessData.
        showStateLayout()
        onStateChanged(StateLayout.PageState.LOADING)
        binding.setViewModel(this)
        // The cart icon and the two cart buttons all route to this activity's onClick.
        binding.LayoutShopCar.findViewById<ImageView>(R.id.ivShop).setOnClickListener(this)
        binding.LayoutShopCar.findViewById<TextView>(R.id.tAdd).setOnClickListener(this)
        // here tAdd opens the cart rather than adding to it
        binding.LayoutShopCar.findViewById<TextView>(R.id.tAdd).setText(R.string.cart)
        binding.LayoutShopCar.findViewById<TextView>(R.id.tBuy).setOnClickListener(this)
        if (intent.hasExtra("businessId")) {
            businessId = intent.getStringExtra("businessId")!!
            // This local name shadows the field. It holds the shared shopId holder, while
            // this.businessId is the string just read from the intent.
            val businessId = MerchantViewModel.instance.shopId
            businessId.value = this.businessId
            // The id and type are stored both in the shared MerchantViewModel and in this screen's
            // view model. onResume later compares the field against viewModel.businessId.
            viewModel.businessId = this.businessId
            viewModel.businessType.value = BusinessType.MailZh.value.toString()
            loadBusinessData(this.businessId)
        } else {
            // Without an id only a toast is shown. The page stays in its loading state and
            // businessId stays unassigned.
            viewModel.showToast("data init error,please again or contact developer")
        }
    }

    /**
     * Requires MerchantViewModel.merchant to be non-null. It is called when loadBusinessData
     * completes, or from its error path when a cached merchant exists.
     */
    private fun bindBusinessInfo() {
        val data = MerchantViewModel.instance.merchant.value!!
        val linkVal = data.link
        // A merchant with a link is shown as a web page instead. BrowserActivity gets the name
        // under "key" and the link under "web-url", this screen finishes, and none of the binding
        // below runs.
        if (!linkVal.isNullOrEmpty()) {
            viewModel.hideLoading()
            onStateChanged(StateLayout.PageState.DISMISS)
            val bundle = Bundle()
            bundle.putString("key", data.name ?: "")
            bundle.putString("web-url", data.link)
            val intent = Intent(this, BrowserActivity::class.java)
            intent.flags = 0
            intent.putExtras(bundle)
            startActivity(intent)
            finish()
            return
        }
        // A merchant with no categories gets no cart bar. The flag keeps updateShopCarVisibility
        // from bringing the bar back.
        if (data.cates.isEmpty()) {
            shopCarHidden = true
            binding.LayoutShopCar.visibility = View.GONE
        }
        if (!data.image.isNullOrEmpty()) {
            binding.ivBusinessBg.setImageOrPlaceholder(data.image)
            // imageAlpha ranges from 0 to 255, so 180 leaves the background image partly
            // transparent.
            binding.ivBusinessBg.imageAlpha = 180
        }
        binding.ivBusiness.setImageOrPlaceholder(data.thumb)
        binding.businessName.text = data.name
        if (data.score.isNullOrEmpty()) {
            binding.scoreLayout.visibility = View.GONE
        } else {
            binding.scoreLayout.visibility = View.VISIBLE
            // Shows the score rounded to one digit after the point.
            binding.tvScore.text = data.score.numFormatAfterPoint(1)
        }
        binding.businessName.text = data.name
        val sloganVal = data.slogan
        // With slogan "A" and delivery text "B", the result is "A", a line break, then the
        // delivery label, "：" and "B". Without a slogan, only the label line is shown.
        if (sloganVal.isNullOrEmpty()) {
            binding.sloganInfo.text = getString(R.string.str_deliver) + "：" + data.deliver_text
        } else {
            binding.sloganInfo.text = data.slogan + "\n" + getString(R.string.str_deliver) + "：" + data.deliver_text
        }
        val sloganVal2 = data.slogan
        // The scrolling notice row appears only when a slogan exists. It shows the same slogan
        // text.
        if (sloganVal2.isNullOrEmpty()) {
            binding.informLayout.visibility = View.GONE
        } else {
            binding.informLayout.visibility = View.VISIBLE
            binding.tvInform.text = data.slogan
            binding.tvInform.startScroll()
        }
        renderPromotions(data.promotions)
        renderMedia(data.photos, data.videos)
        // Coupons must be non-null here. initCouponRecycler and updateEmptyViews both read
        // viewModel.coupons with a non-null assertion.
        initCouponRecycler()
        initTabs()
        // The media strip counts as empty only when there are neither photos nor videos. The
        // coupon row is hidden only when the coupon list is empty.
        updateEmptyViews(data.photos.isEmpty() && data.videos.isEmpty(), viewModel.coupons.value!!.isEmpty())
        updateShopCarCount()
        onStateChanged(StateLayout.PageState.DISMISS)
    }

    private fun checkDeliverAndOrder() {
        // Checks delivery options before ordering. result.data must be non-null.
        val disposable = viewModel.fetchDeliverOptions(businessId)
            .subscribe(
                object : Consumer<HttpResult<Array<DeliverEntity>>> {
                    override fun accept(result: HttpResult<Array<DeliverEntity>>) {
                        val rs = result.data
                        // An empty delivery list shows the server's message and stops there.
                        if (rs!!.isEmpty()) {
                            viewModel.showToast(result.msg)
                        } else {
                            // Forces a reload when the user comes back from the order screen.
                            skipReload = true
                            val bundle = Bundle()
                            bundle.putString("businessId", businessId)
                            // The order container is told which fragment to open by its name under
                            // "PFragUrl".
                            bundle.putString("PFragUrl", "OrderPreMailFragment")
                            Router.startOrderContain(this@MailzhStoreActivity, bundle)
                        }
                    }
                },
                object : Consumer<Throwable> {
                    override fun accept(e: Throwable) {
                        viewModel.showError(e)
                    }
                }
            )
        viewModel.addDisposable(disposable)
    }

    private fun refreshAllData() {
        // Reloads merchant details and cart stores together; coupons are not fetched again here.
        // Results emitted by the merged stream are ignored in the first consumer.
        val disposable = Observable.merge(
            viewModel.fetchMerchantWhole(businessId),
            viewModel.fetchShopCarStores(businessId)
        )
            .doOnSubscribe(object : Consumer<Disposable> {
                override fun accept(disposable: Disposable) {
                    viewModel.showLoading()
                }
            })
            .subscribe(
                Consumer<HttpResult<out Any>> { },
                object : Consumer<Throwable> {
                    override fun accept(e: Throwable) {
                        viewModel.showError(e)
                    }
                },
                object : Action {
                    // Runs only after both requests complete without error. An error goes to
                    // showError instead, and this action is then skipped.
                    override fun run() {
                        viewModel.hideLoading()
                        val frag0 = fragments[0]
                        // A GoodsListFragment in slot 0 reloads its goods. Any other fragment
                        // there only gets onResume called directly.
                        if (frag0 is GoodsListFragment) {
                            frag0.reloadGoods()
                        } else {
                            frag0.onResume()
                        }
                    }
                }
            )
        viewModel.addDisposable(disposable)
    }

    private fun shareStore() {
        val data = MerchantViewModel.instance.merchant.value!!
        val shareDetail = data.share
        if (shareDetail != null) {
            // The HD image is preferred when it is non-empty; otherwise the plain image is used.
            val shareImg = if (!shareDetail.hd_image.isNullOrEmpty()) {
                shareDetail.hd_image!!
            } else {
                shareDetail.image
            }
            ShareManagerActivity.share(
                this, "1",
                shareImg, shareDetail.url, shareDetail.title,
                shareDetail.description, shareDetail.path
            )
        } else {
            // A merchant with no share data gets a toast instead of a share sheet.
            viewModel.showToast(getString(R.string.empty))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 113 is the request code passed to startShopCar in onClick. Coming back from the cart
        // therefore reloads the store and the cart.
        if (requestCode == 113) {
            refreshAllData()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reload only when returning from login or search, after switching stores,
        // or when the cart was changed elsewhere while this screen was paused.
        val needsReload =
            AccountInfo.instance.consumeRefreshResult() ||
                skipReload ||
                businessId != viewModel.businessId ||
                (paused && MerchantViewModel.instance.isRefreshing)
        if (!needsReload) {
            paused = false
        } else {
            // The flags are cleared before reloading so that the following resume does not reload
            // again. The id and type are then republished to both view models.
            MerchantViewModel.instance.isRefreshing = false
            skipReload = false
            viewModel.businessId = businessId
            MerchantViewModel.instance.shopId.value = businessId
            viewModel.businessType.value = BusinessType.MailZh.value.toString()
            refreshAllData()
            paused = false
        }
    }

    override fun onPause() {
        super.onPause()
        // Lets the next onResume take isRefreshing into account.
        paused = true
    }

    override fun onDestroy() {
        // NavigationBarHelper keeps its listener outside this activity. Replacing it with a no-op
        // stops later callbacks from touching this screen's binding.
        NavigationBarHelper.navigationListener = { _, _ -> }
        super.onDestroy()
    }

    /**
     * Dismisses every tracked popup and resets state on the shared fragment instances. It then
     * sets result code 113 for the caller, and is called both on back press and from the back
     * icon.
     */
    private fun resetFragments() {
        logError(this@MailzhStoreActivity, "Frag reset")
        for (popup in allPopupWindows) {
            if (popup != null && popup.isShowing) {
                popup.dismiss()
            }
        }
        GoodsListFragment.getInstance().resetState()
        EvaluateFragment.instance.resetState()
        MerchantInfoFragment.instance.resetLoadFlags()
        setResult(113)
    }

    private fun refreshShopCarList() {
        // Resuming fragment 0 resyncs the catalog with the cart.
        val mFrag = fragments[0]
        mFrag.onResume()
        // An emptied cart closes the panel. Otherwise the adapter is given the current cart list.
        if (MerchantViewModel.instance.cartGoods.value!!.isEmpty()) {
            binding.shopPreLayout.visibility = View.GONE
        } else {
            getShopCarAdapter().setItems(MerchantViewModel.instance.cartGoods.value!!)
        }
    }

    /**
     * Opens the cart panel and rewires its close and clear buttons on every call.
     */
    private fun showShopCarPanel() {
        binding.shopPreLayout.visibility = View.VISIBLE
        binding.shopPreCloseBtn.setOnClickListener {
            binding.shopPreLayout.visibility = View.GONE
        }
        val divider = resources.getDrawable(R.drawable.shape_divider)
        val color = ContextCompat.getColor(this, R.color.thinGrey)
        // The divider is added only once, because every call to this method would otherwise stack
        // another divider on the list.
        if (binding.recyclerShop.itemDecorationCount == 0) {
            binding.recyclerShop.addItemDecoration(DrawableDividerDecoration(1, divider, color))
        }
        binding.recyclerShop.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.recyclerShop.adapter = getShopCarAdapter()
        binding.clearCart.setOnClickListener {
            // After confirmation, the view from the dialog callback goes to handleCartAction with
            // a null item and position -1. Only the clearCart branch does not read the item.
            val messDialog = TwoButtonMessageDialog(this) {
                handleCartAction(it, null, -1)
            }
            messDialog.showMessage(getString(R.string.info_cart_clear))
        }
        getShopCarAdapter().setItems(MerchantViewModel.instance.cartGoods.value!!)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.busTopRightIcon, R.id.ivSearchStore -> {
                // The search screen gets the shop id, the shop state and the business type.
                // skipReload makes the return from search trigger a reload.
                val mBusId = MerchantViewModel.instance.shopId.value!!
                val bundle = Bundle()
                bundle.putString("businessId", mBusId)
                bundle.putInt("info", MerchantViewModel.instance.getShopState())
                bundle.putString("businessType", BusinessType.MailZh.value.toString())
                val intent = Intent(this, SearchActivity::class.java)
                intent.flags = 0
                intent.putExtras(bundle)
                startActivity(intent)
                skipReload = true
            }
            R.id.ivShare ->
                shareStore()
            R.id.busTopLeftIcon -> {
                resetFragments()
                finish()
            }
            R.id.ivShop -> {
                // An empty cart makes the icon do nothing. A logged-out user is sent to the
                // account screen with account type REFRESH before the panel can open.
                val mTotalEntity = MerchantViewModel.instance.cartGoods.value!!
                if (mTotalEntity.isEmpty()) {
                    return
                }
                if (!isLoggedIn()) {
                    val bundle = Bundle()
                    bundle.putString("account_type", AccountType.REFRESH.value)
                    Router.startAccount(this, bundle)
                    return
                }
                showShopCarPanel()
            }
            R.id.tAdd -> {
                if (!isLoggedIn()) {
                    val bundle = Bundle()
                    bundle.putString("account_type", AccountType.REFRESH.value)
                    Router.startAccount(this, bundle)
                    return
                }
                // Request code 113 makes onActivityResult reload when the cart screen returns.
                Router.startShopCar(this@MailzhStoreActivity, null, 113)
            }
            R.id.tBuy -> {
                if (!isLoggedIn()) {
                    val bundle = Bundle()
                    bundle.putString("account_type", AccountType.REFRESH.value)
                    Router.startAccount(this, bundle)
                    return
                }
                // The cart panel is closed before the delivery check and the move to ordering.
                binding.shopPreLayout.visibility = View.GONE
                checkDeliverAndOrder()
            }
            R.id.Background -> {
                // The coordinator is settled only while the cart bar is not visible, that is when
                // it is expanded or hidden.
                if (binding.LayoutShopCar.visibility != View.VISIBLE) {
                    binding.coordinator.animateSettle(false)
                }
            }
            else -> {}
        }
    }

    override fun showLoading2() {
        super.showLoading2()
        // Reruns the full load with the stored id, so businessId must already be assigned.
        loadBusinessData(businessId)
    }

    fun updateShopCarVisibility() {
        // Expanded shows only ivUp. Collapsed shows the cart bar, unless the merchant has no
        // categories.
        if (shopCarExpanded) {
            binding.ivUp.visibility = View.VISIBLE
            binding.LayoutShopCar.visibility = View.GONE
        } else {
            binding.ivUp.visibility = View.GONE
            binding.LayoutShopCar.visibility =
                if (shopCarHidden) View.GONE else View.VISIBLE
        }
    }

    /**
     * Shows a centered long toast with the toast_login layout at 60% alpha, then refreshes the
     * cart bar.
     */
    fun shopCarAnima(v: View) {
        val layoutInflater = LayoutInflater.from(this)
        val view = layoutInflater.inflate(R.layout.toast_login, null)
        view.alpha = 0.6f
        val toast = Toast(this)
        toast.view = view
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.duration = Toast.LENGTH_LONG
        toast.show()
        updateShopCarCount()
    }

    fun updateShopCarCount() {
        // In shop state 3, the count and both buttons are hidden and the pre-warning text is
        // shown. The method returns before the cart contents are read.
        if (MerchantViewModel.instance.getShopState() == 3) {
            binding.LayoutShopCar.findViewById<View>(R.id.num).visibility = View.GONE
            binding.LayoutShopCar.findViewById<View>(R.id.tAdd).visibility = View.GONE
            binding.LayoutShopCar.findViewById<View>(R.id.tBuy).visibility = View.GONE
            binding.LayoutShopCar.findViewById<View>(R.id.shopInfo).visibility = View.VISIBLE
            binding.LayoutShopCar.findViewById<ImageView>(R.id.ivShop)
                .setImageResource(R.mipmap.shopcar)
            binding.LayoutShopCar.findViewById<TextView>(R.id.shopInfo).text =
                getString(R.string.shopcar_prewarn)
            return
        }
        // An empty cart uses the same layout as above, but with the shopcar_all text.
        if (MerchantViewModel.instance.cartGoods.value!!.isEmpty()) {
            binding.LayoutShopCar.findViewById<View>(R.id.num).visibility = View.GONE
            binding.LayoutShopCar.findViewById<View>(R.id.tAdd).visibility = View.GONE
            binding.LayoutShopCar.findViewById<View>(R.id.tBuy).visibility = View.GONE
            binding.LayoutShopCar.findViewById<View>(R.id.shopInfo).visibility = View.VISIBLE
            binding.LayoutShopCar.findViewById<ImageView>(R.id.ivShop)
                .setImageResource(R.mipmap.shopcar)
            binding.LayoutShopCar.findViewById<TextView>(R.id.shopInfo).text =
                getString(R.string.shopcar_all)
        } else {
            binding.LayoutShopCar.findViewById<View>(R.id.num).visibility = View.VISIBLE
            binding.LayoutShopCar.findViewById<View>(R.id.tAdd).visibility = View.VISIBLE
            binding.LayoutShopCar.findViewById<View>(R.id.tBuy).visibility = View.VISIBLE
            binding.LayoutShopCar.findViewById<View>(R.id.shopInfo).visibility = View.GONE
            binding.LayoutShopCar.findViewById<ImageView>(R.id.ivShop)
                .setImageResource(R.mipmap.shopcar_full)
            // Adds up the quantities of all cart items. For example, items with num "2" and "3"
            // show 5. Each num is parsed with toInt, so a non-numeric value throws
            // NumberFormatException.
            var mTotalNum = 0
            for (i in MerchantViewModel.instance.cartGoods.value!!.indices) {
                mTotalNum += MerchantViewModel.instance.cartGoods.value!![i].num.toInt()
            }
            binding.LayoutShopCar.findViewById<ShopCarAnimationView>(R.id.num).text =
                Integer.toString(mTotalNum)
        }
    }

    private fun dismissTrackedPopups() {
        for (popup in popupWindows) {
            if (popup != null && popup.isShowing) {
                popup.dismiss()
            }
        }
    }

    fun showGoodsPopup() {
        // The builder reports the chosen sku id, property value and quantity. selectedGoods must
        // be non-null when the user confirms.
        val builder = SkuPopupBuilder(this) { skuid: String, property_value: String, num: String ->
            val mEnty = MerchantViewModel.instance.selectedGoods.value!!
            val disposable = viewModel.addToCart(mEnty.goods_id, skuid, property_value, num)
                .subscribe(
                    object : Consumer<HttpResult<ShopCarGoodsEntity>> {
                        override fun accept(t: HttpResult<ShopCarGoodsEntity>) {
                            viewModel.hideLoading()
                            // After a successful add, the SKU popups are closed and the cart count
                            // is redrawn.
                            dismissTrackedPopups()
                            updateShopCarCount()
                        }
                    },
                    object : Consumer<Throwable> {
                        override fun accept(e: Throwable) {
                            viewModel.showError(e)
                        }
                    }
                )
            viewModel.addDisposable(disposable)
        }
        val popups = builder.show(binding.root)
        // Popups are tracked in both lists, so they can be closed either after an add or by
        // resetFragments.
        popupWindows.addAll(popups)
        allPopupWindows.addAll(popups)
    }

    private fun loadBusinessData(busId: String) {
        // Loads merchant details, coupons and cart stores together. Emitted items are ignored, and
        // binding happens only after all three complete.
        val disposable = Observable.merge(
            viewModel.fetchMerchantWhole(busId),
            viewModel.fetchCoupons(busId),
            viewModel.fetchShopCarStores(busId)
        )
            .doFinally(object : Action {
                override fun run() {
                    viewModel.hideLoading()
                }
            })
            .subscribe(
                Consumer<HttpResult<out Any>> { },
                object : Consumer<Throwable> {
                    override fun accept(e: Throwable) {
                        // Cached store info is still shown when a refresh fails.
                        if (MerchantViewModel.instance.merchant.value != null) {
                            bindBusinessInfo()
                        } else {
                            // With no cached merchant, the page switches to its error state and a
                            // toast is shown as well.
                            showError(e)
                            viewModel.showError(e)
                        }
                    }
                },
                object : Action {
                    override fun run() {
                        bindBusinessInfo()
                    }
                }
            )
        viewModel.addDisposable(disposable)
    }

    override fun initViewModel(): CartViewModel {
        return createViewModel(CartViewModel::class.java)
    }

    private fun updateSearchBar(position: Int) {
        // abs makes a negative threshold behave like a positive one. With 150, an offset of -200
        // gives the white bar with search, while -100 gives the transparent bar with the search
        // icon.
        if (position < -abs(scrollThreshold)) {
            binding.searchLayout.visibility = View.VISIBLE
            binding.ivSearchStore.visibility = View.GONE
            binding.ivBack.setImageResource(R.mipmap.back_icon)
            binding.ivMore.setImageResource(R.mipmap.more_dot)
            binding.busTop.setBackgroundColor(Color.WHITE)
        } else {
            binding.searchLayout.visibility = View.GONE
            binding.ivSearchStore.visibility = View.VISIBLE
            binding.ivBack.setImageResource(R.mipmap.back_icon_hide)
            binding.ivMore.setImageResource(R.mipmap.more_dot_hide)
            binding.busTop.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    // Moves the header with the scroll offset; stops after the offset stays at zero a few times.
    private fun adjustTopMargin(position: Int) {
        // For example, an offset of -40 resets the count and sets the margin to -40. Three zeros
        // in a row then count 1, 2, 3: the first two set the margin to 0, and the third returns
        // early. Positive offsets are never applied.
        if (position == 0 && abs(position) < scrollThreshold * 2) {
            scrollStableCount++
        } else {
            scrollStableCount = 0
        }
        if (scrollStableCount > 2 || position > 0) {
            return
        }
        val topParams = binding.topLayout.layoutParams as RelativeLayout.LayoutParams
        topParams.topMargin = position
        binding.topLayout.layoutParams = topParams
    }

    fun updateEmptyViews(isPhotosEmpty: Boolean, isCouponsEmpty: Boolean) {
        // These views are only ever hidden here, never shown again. renderMedia is what sets the
        // media strip visible.
        if (isPhotosEmpty) {
            binding.recyclerImg.visibility = View.GONE
        }
        if (isCouponsEmpty) {
            binding.couponLayout.visibility = View.GONE
        }
        // The content height is reset to 60dp regardless of any navigation bar height reported
        // earlier.
        binding.coordinator.updateContentHeight(dpToPx(60))
        binding.coordinator.setAppbarBottomChange(195)
    }

    private fun renderPromotionTags(promotions: List<PromotionsEntity>, container: ViewGroup) {
        // With no promotions the container is hidden and left unchanged.
        if (promotions.isEmpty()) {
            container.visibility = View.GONE
            return
        }
        container.visibility = View.VISIBLE
        container.removeAllViews()
        val padding = dpToPx(3)
        val gap = dpToPx(5)
        for (i in 0 until promotions.size) {
            val params = FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.rightMargin = gap
            params.bottomMargin = padding
            var tag = TextView(this)
            tag.setSingleLine()
            tag.setTextColor(resources.getColor(R.color.timeTextcolor))
            tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            tag.setPadding(padding, padding, padding, padding)
            tag.setSingleLine(true)
            tag.setBackgroundResource(R.drawable.tag_border)
            tag.text = promotions[i].title
            container.addView(tag, params)
        }
    }

    private fun renderPromotions(promotions: List<PromotionsEntity>) {
        logDebug(this@MailzhStoreActivity, "plist=" + promotions.size)
        // The same promotions are rendered into two separate containers.
        renderPromotionTags(promotions, binding.promotionLayout)
        renderPromotionTags(promotions, binding.promotion2Layout)
    }

    private fun renderMedia(photos: List<String>, videoList: List<Video>) {
        if (photos.isEmpty() && videoList.isEmpty()) {
            binding.recyclerImg.visibility = View.GONE
        } else {
            binding.recyclerImg.visibility = View.VISIBLE
        }
        val videoCount = videoList.size
        val mergedImages = mutableListOf<String>()
        // With 2 videos and 3 photos, the list is cover0, cover1, photo0, photo1, photo2.
        for (video in videoList) {
            // Video covers come first, then the photos, in one list. Every video needs a pic_url,
            // or this throws.
            mergedImages.add(video.pic_url!!)
        }
        mergedImages.addAll(photos)
        binding.recyclerImg.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        val adapter = ImageSmallAdapter(mergedImages, videoCount, this, R.layout.item_img_small, object : OnItemClickListener<String> {
            override fun onItemClick(view: View?, item: String, position: Int) {
                // Positions below videoCount map directly to videoList. In the example above,
                // positions 0 and 1 play videos, while 2 to 4 do nothing when clicked.
                if (position < videoCount) {
                    val video = videoList[position]
                    val intent = Intent(this@MailzhStoreActivity, VideoPlayActivity::class.java)
                    intent.putExtra("info", video)
                    startActivity(intent)
                }
            }
        })
        binding.recyclerImg.adapter = adapter
    }

    private fun initCouponRecycler() {
        // Returning early on an empty list means the coupon adapter is never built.
        if (viewModel.coupons.value!!.isEmpty()) {
            return
        }
        binding.busCouponRecycler.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.busCouponRecycler.adapter = getCouponAdapter()
    }

    private fun initTabs() {
        logError(this, "Frag initpage frags.size=" + fragments.size)
        // Slot 0 is the catalog, slot 1 the evaluations for this business, and slot 2 the merchant
        // info. refreshAllData and refreshShopCarList rely on slot 0.
        fragments.add(0, GoodsListFragment())
        val evaluate = EvaluateFragment()
        evaluate.setBusId(businessId)
        fragments.add(1, evaluate)
        fragments.add(2, MerchantInfoFragment())
        pagerAdapter = MainPagerAdapter(
           supportFragmentManager, fragments
        )
        binding.mViewPager.adapter = pagerAdapter
        // setupWithViewPager rebuilds the tabs from the adapter, so the tab texts must be set
        // after this call. getTabAt assumes three pages.
        binding.tabLayout.setupWithViewPager(binding.mViewPager)
        binding.tabLayout.getTabAt(0)!!.setText(R.string.str_catalog)
        binding.tabLayout.getTabAt(1)!!.setText(R.string.evaluate)
        binding.tabLayout.getTabAt(2)!!.setText(R.string.busInfo)
        binding.tabLayout.getTabAt(0)!!.select()
    }

    private fun getCouponAdapter(): CouponAdapter {
        return couponAdapterLazy.value
    }

    private fun getShopCarAdapter(): ShopCarGoodsAdapter {
        return shopCarAdapterLazy.value
    }

    private fun receiveCoupon(couponId: String) {
        // Claims a free coupon.
        val disposable = viewModel.claimCoupon(couponId)
            .doOnSubscribe(object : Consumer<Disposable> {
                override fun accept(disposable: Disposable) {
                    viewModel.showLoading()
                }
            })
            .subscribe(
                object : Consumer<HttpResult<String>> {
                    override fun accept(result: HttpResult<String>) {
                        viewModel.hideLoading()
                        // A success toast appears only when the result data is "1". Any other
                        // result just hides loading.
                        if (result.data == "1") {
                            viewModel.showToast(getString(R.string.receiver_success))
                        }
                    }
                },
                object : Consumer<Throwable> {
                    override fun accept(e: Throwable) {
                        viewModel.showError(e)
                    }
                }
            )
        viewModel.addDisposable(disposable)
    }

    /**
     * Changes the cart by the button's view id and refreshes the panel after each success. Plus
     * and minus need a non-null item. A null view or any other id does nothing.
     */
    private fun handleCartAction(view: View?, item: ShopCarGoodsEntity?, position: Int) {
        when (view?.id) {
            R.id.iv_minus -> {
                var data = item
                // Quantity is never decremented to zero. A num of "1" removes the item, while "3"
                // is decremented by "-1" to 2.
                val disposable = if (data!!.num.toInt() == 1) {
                    viewModel.removeCartItem(data.id, position)
                        .subscribe(
                            object : Consumer<HttpResult<String>> {
                                override fun accept(t: HttpResult<String>) {
                                    viewModel.hideLoading()
                                    refreshShopCarList()
                                }
                            },
                            object : Consumer<Throwable> {
                                override fun accept(e: Throwable) {
                                    viewModel.showError(e)
                                }
                            }
                        )
                } else {
                    viewModel.changeCartNum(data.id, "-1", position)
                        .subscribe(
                            object : Consumer<HttpResult<ShopCarGoodsEntity>> {
                                override fun accept(t: HttpResult<ShopCarGoodsEntity>) {
                                    viewModel.hideLoading()
                                    refreshShopCarList()
                                }
                            },
                            object : Consumer<Throwable> {
                                override fun accept(e: Throwable) {
                                    viewModel.showError(e)
                                }
                            }
                        )
                }
                viewModel.addDisposable(disposable)
            }
            R.id.iv_plus -> {
                var data = item
                val disposable = viewModel.changeCartNum(data!!.id, "1", position)
                    .subscribe(
                        object : Consumer<HttpResult<ShopCarGoodsEntity>> {
                            override fun accept(t: HttpResult<ShopCarGoodsEntity>) {
                                viewModel.hideLoading()
                                refreshShopCarList()
                            }
                        },
                        object : Consumer<Throwable> {
                            override fun accept(e: Throwable) {
                                viewModel.showError(e)
                            }
                        }
                    )
                viewModel.addDisposable(disposable)
            }
            R.id.clearCart -> {
                // Removes every cart item of this business in one request.
                val disposable = viewModel.removeBusinessFromCart(businessId)
                    .subscribe(
                        object : Consumer<HttpResult<String>> {
                            override fun accept(t: HttpResult<String>) {
                                viewModel.hideLoading()
                                refreshShopCarList()
                            }
                        },
                        object : Consumer<Throwable> {
                            override fun accept(e: Throwable) {
                                viewModel.showError(e)
                            }
                        }
                    )
                viewModel.addDisposable(disposable)
            }
        }
    }

    /**
     * Supplies the layout that the base class inflates for this screen.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_mailzh_store
    }
}
