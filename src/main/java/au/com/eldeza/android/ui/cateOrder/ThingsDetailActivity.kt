/*
 * Shows one product's detail page and keeps a cart bar under it in step with the shared cart held
 * by the FoodStoreViewModel singleton. loadGoods fetches the product, its HTML description and the
 * first page of comments one after another. bindGoodsDetail then fills the media area, price,
 * merchant block, web view and comment list, and starts the cart reload. Cart taps go through
 * performCartAction, and every successful change ends in refreshCartSummary, either at once or
 * after the fly-to-cart animation. commodity stays null until the product arrives, and most
 * binding and cart methods dereference it with !!, so they depend on loadGoods having set it
 * first.
 */
package au.com.eldeza.android.ui.cateOrder

import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import android.content.Intent
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import au.com.eldeza.android.BaseActivity
import au.com.eldeza.android.CartViewModel
import au.com.eldeza.android.CommentAdapter
import org.jsoup.Jsoup
import au.com.eldeza.android.OnItemClickListener
import au.com.eldeza.android.FoodStoreViewModel
import au.com.eldeza.android.TwoButtonMessageDialog
import au.com.eldeza.android.isConnected
import au.com.eldeza.android.ProductBaseBinding
import au.com.eldeza.android.R

import au.com.eldeza.android.Router

import io.reactivex.Observable
import au.com.eldeza.android.ShopCarGoodsAdapter
import au.com.eldeza.android.SkuWindowPresenter
import au.com.eldeza.android.AccountInfo
import au.com.eldeza.android.deleteLine
import au.com.eldeza.android.numFormatAfterPoint
import au.com.eldeza.android.cUnitCurrency
import au.com.eldeza.android.loadImageWithAvatar
import au.com.eldeza.android.logError
import au.com.eldeza.android.setImageOrPlaceholder
import au.com.eldeza.android.entity.CommentEntity
import au.com.eldeza.android.entity.Commodity
import au.com.eldeza.android.entity.ShopCarGoodsEntity
import au.com.eldeza.android.entity.ShopCarStoreEntity
import au.com.eldeza.android.entity.Video
import au.com.eldeza.android.entity.type.AccountType
import au.com.eldeza.android.entity.type.BusinessType
import au.com.eldeza.android.ui.ShareManagerActivity
import au.com.eldeza.android.ui.video.VideoPlayActivity
import au.com.eldeza.android.widget.DrawableDividerDecoration
import au.com.eldeza.android.widget.ShopCarAnimationView
import au.com.eldeza.android.widget.banner.BannerImageAdapter
import au.com.eldeza.android.widget.banner.VideoBannerAdapter
import au.com.eldeza.core.net.HttpResult
import au.com.eldeza.core.utils.ActivityStackManager
import au.com.eldeza.core.utils.StateLayout
import com.youth.banner.indicator.RectangleIndicator
import com.youth.banner.listener.OnBannerListener
import java.util.concurrent.ConcurrentHashMap

/**
 * Uses CartViewModel for network calls and loading or error display. The cart contents, current
 * goods id and shop id are read from and written to FoodStoreViewModel.getInstance(), which is
 * shared with other screens.
 */
class ThingsDetailActivity : BaseActivity<CartViewModel, ProductBaseBinding>() {

    /**
     * Stays empty unless the "tag" extra is present. When it equals "Store", tapping the merchant
     * logo or coupon image closes this page instead of opening the store page.
     */
    private var tag = ""

    /**
     * Holds the HTML description emitted as a String by fetchGoodsDetails. If it is still empty
     * when loadWebContent runs, the description section is hidden.
     */
    private var webContent: String = ""

    /**
     * A non-empty value routes the buy button to the group-order flow, provided the goods have
     * loaded.
     */
    private var groupId = ""

    /**
     * Set from the Commodity result of loadGoods, and null until then.
     */
    private var commodity: Commodity? = null

    /**
     * Created on the first call to refreshCommentList that finds comments. After that, its items
     * are replaced on each refresh.
     */
    private val commentAdapter by lazy {
        CommentAdapter(emptyList<CommentEntity>(), this, R.layout.item_comment,
            object : OnItemClickListener<CommentEntity> {
                override fun onItemClick(view: View?, item: CommentEntity, position: Int) {
                    // comment items have no click action
                }
            })
    }

    /**
     * Built from cartGoods.value!!, so the shared cart list must be non-null the first time the
     * cart panel opens or the preview refreshes.
     */
    private val shopCarAdapter: ShopCarGoodsAdapter by lazy {
        ShopCarGoodsAdapter(
            FoodStoreViewModel.getInstance().cartGoods.value!!,
            this,
            R.layout.item_shop_car,
            object : OnItemClickListener<ShopCarGoodsEntity> {
                override fun onItemClick(view: View?, item: ShopCarGoodsEntity, position: Int) {
                    // Plus and minus pass a null view, so no flight animation runs and
                    // showCartFeedback refreshes the cart bar at once. Taps on any other view
                    // inside a row are ignored.
                    when (view?.id) {
                        R.id.iv_plus -> {
                            performCartAction(null, item, position, true)
                        }
                        R.id.iv_minus -> {
                            performCartAction(null, item, position, false)
                        }
                    }
                }

            })
    }

    /**
     * Set by the buy button so that the next loadShopCar reloads the cart even for unchanged
     * goods. It is cleared as soon as a reload starts.
     */
    private var pendingRefresh = false

    /**
     * Read from the "info" extra. When true, the merchant buttons also close
     * BusinessSearchResultActivity and then close this page.
     */
    private var fromInfo: Boolean = false

    /**
     * Collects the popups returned by the SKU selector so that dismissPopups and resetAndFinish
     * can close any that are still showing.
     */
    private val popupWindowList = mutableListOf<PopupWindow>()

    private var popupWindowArray = arrayOf<PopupWindow>()

    override fun initLayout2(): Int {
        return R.layout.activity_things_detail
    }

    override fun initStatusBar() {
        super.initStatusBar()
        onItemClick(
            mBinding.busTop,
            resources.getDimensionPixelSize(R.dimen.comm_header_height)
        )
    }

    /**
     * The order matters here. Web view settings are applied before any content can load, and the
     * LOADING state covers the page before the request starts. That state is dismissed later by
     * loadShopCar(true), or by the offline branch of refreshSkuLayout.
     */
    override fun initView() {
        // The goods id is also stored in FoodStoreViewModel so that a retry through showLoading2 can
        // reload the same goods. The "goodsId" extra is required, because loadGoods is called with
        // goodsId!!.
        val goodsId = intent.getStringExtra("goodsId")
        fromInfo = intent.getBooleanExtra("info", false)
        // Without the extra, tag keeps its default, and the merchant buttons open the store page.
        if (intent.hasExtra("tag")) {
            tag = intent.getStringExtra("tag")!!
        }
        FoodStoreViewModel.getInstance().goodsId.value = goodsId
        if (intent.hasExtra("groupId")) {
            groupId = intent.getStringExtra("groupId")!!
        }
        setupWebView()
        showStateLayout()
        onStateChanged(StateLayout.PageState.LOADING)
        loadGoods(goodsId!!)

    }

    /**
     * Redraws the cart bar when a screen started with request code 111 returns result code 109.
     * The cart may have changed while that screen was open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 111 && resultCode == 109) {
            refreshCartSummary()
        }
    }

    /**
     * resetAndFinish sets result 111 before the default back handling runs, so the caller still
     * receives that result on a back press.
     */
    override fun onBackPressed() {
        resetAndFinish()
        super.onBackPressed()
    }

    /**
     * Dismisses every popup that is still showing, so none stays attached to a finishing window.
     * Then it reports result code 111 to the caller and closes the page.
     */
    private fun resetAndFinish() {
        logError(this, "thingsDetail reset")
        popupWindowList.forEach {
            if (it.isShowing)
                it.dismiss()
        }
        setResult(111)
        finish()
    }

    override fun onClick(view: View) {
        super.onClick(view)
        when (view.id) {
            R.id.moreLayout -> {
                // The comment page is opened only when the loaded comment list is non-empty. This
                // requires goodsComments to hold a list, not null.
                if (viewModel.goodsComments.value!!.isEmpty()) {
                    return
                }
                val data = Bundle()
                data.putString("PFragUrl", "GoodsCommentFragment")
                data.putString("goodsId", intent.getStringExtra("goodsId"))
                Router.startSupportInclude(this, data)
            }
            R.id.back_image -> resetAndFinish()
            // findCartIndex returns -1 when the goods are not in the cart, and performCartAction
            // then adds them by goods_id. Otherwise it increments the matching row. For example,
            // with cart [A, B] and commodity B, the index is 1 and changeCartNum(B.id, "1", 1) is
            // sent.
            R.id.ivPlus -> {
                if (commodity == null)
                    return
                performCartAction(view, commodity, findCartIndex(), true)
            }
            R.id.ivPlus2 -> {
                if (commodity == null)
                    return
                performCartAction(view, commodity, findCartIndex(), true)
            }
            // An empty cart makes the icon do nothing. When offline, the account screen opens with
            // the REFRESH type instead of the cart panel.
            R.id.cartIcon -> {
                if (FoodStoreViewModel.getInstance().cartGoods.value!!.isEmpty())
                    return
                if (!isConnected()) {
                    val data = Bundle()
                    data.putString("account_type", AccountType.REFRESH.value)
                    Router.startAccount(this, data)
                    return
                }
                setupShopCartPanel()
            }
            // The coupon image and the shop logo share the same three-way choice: close the search
            // results and this page, close only this page, or open the merchant's store with its
            // id and type.
            R.id.shop_coupon_image -> {
                if (fromInfo) {
                    ActivityStackManager.getInstance()
                        .finishActivity(BusinessSearchResultActivity::class.java)
                    resetAndFinish()
                } else {
                    if (tag == "Store") {
                        resetAndFinish()
                    } else {
                        val data = Bundle()
                        data.putString("businessId", commodity!!.business_id)
                        data.putString("businessType", commodity!!.business_type)
                        Router.startFoodStore(this, data)
                    }
                }

            }
            R.id.shop_logo_image -> {
                if (fromInfo) {
                    ActivityStackManager.getInstance()
                        .finishActivity(BusinessSearchResultActivity::class.java)
                    resetAndFinish()
                } else {
                    if (tag == "Store") {
                        resetAndFinish()
                    } else {
                        val data = Bundle()
                        data.putString("businessId", commodity!!.business_id)
                        data.putString("businessType", commodity!!.business_type)
                        Router.startFoodStore(this, data)
                    }
                }
            }
            // Passes addable false, so the cart row found by findCartIndex is decremented, or
            // removed when its count is 1.
            R.id.ivSub -> {
                if (commodity == null)
                    return
                performCartAction(view, commodity, findCartIndex(), false)
            }
            R.id.tBuy -> {
                if (!isConnected()) {
                    val data = Bundle()
                    data.putString("account_type", AccountType.REFRESH.value)
                    Router.startAccount(this, data)
                    return
                }
                // The preview panel is hidden, and both refresh flags are set before leaving. That
                // way, onResume reloads the cart through loadShopCar when the user returns.
                mBinding.shopPreLayout.visibility = View.GONE
                FoodStoreViewModel.getInstance().isRefreshing = true
                pendingRefresh = true
                // The group-order flow needs both a group id and loaded goods. Otherwise the cart
                // opens.
                if (groupId.isNotEmpty() && commodity != null) {
                    val data = Bundle()
                    data.putString("groupId", groupId)
                    data.putString("businessId", commodity!!.business_id)
                    data.putString("PFragUrl", "OrderPreFoodFragment")
                    Router.startOrderContain(this, data)
                } else
                    Router.startShopCar(this)
            }
            R.id.share_image -> {
                shareGoods()
            }
            // The product is handed to FoodStoreViewModel before the selector opens. The
            // selector's callback reads selectedGoods from that singleton.
            R.id.pLayout2 -> {
                if (commodity != null) {
                    FoodStoreViewModel.getInstance().loadCommodity(commodity!!)
                    showSkuSelector()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (isConnected()) {
            // Before the goods have loaded, commodity is null, so loadShopCar returns without a
            // request.
            loadShopCar(false)
        }
    }

    /**
     * Registers this activity as the click handler for the views set here. The price unit label
     * comes from cUnitCurrency.
     */
    override fun initData() {
        mBinding.viewModel = this
        mBinding.pLayout2.setOnClickListener(this)
        mBinding.badgeImage.setOnClickListener(this)
        mBinding.closeImage.setOnClickListener(this)
        mBinding.ivPlus2.setOnClickListener(this)
        mBinding.unit.text = this.cUnitCurrency()

    }

    /**
     * A retry from the error state reloads the goods id stored in FoodStoreViewModel by initView.
     * That value must be non-null.
     */
    override fun showLoading2() {
        super.showLoading2()
        loadGoods(FoodStoreViewModel.getInstance().goodsId.value!!)
    }

    /**
     * Opens the SKU window and keeps its popups in popupWindowList. When the user confirms a SKU,
     * property value and quantity, that choice is added to the cart for selectedGoods. On success
     * the loading indicator is hidden, the popups close and the cart bar is redrawn. On failure
     * the error is shown and the popups stay open.
     */
    fun showSkuSelector() {
        popupWindowList.addAll(SkuWindowPresenter(this, { skuid, property_value, num ->
            viewModel.addDisposable(viewModel.addToCart(
                FoodStoreViewModel.getInstance().selectedGoods.value!!.goods_id,
                skuid,
                property_value,
                num
            )
                .subscribe(object : Consumer<HttpResult<ShopCarGoodsEntity>> {
                    override fun accept(t: HttpResult<ShopCarGoodsEntity>) {
                        viewModel.hideLoading()
                        dismissPopups()
                        refreshCartSummary()
                    }

                }, object : Consumer<Throwable> {
                    override fun accept(t: Throwable) {
                        viewModel.showError(t)
                    }

                }))
        }).showWithoutGood(mBinding.root))
    }

    /**
     * concat subscribes to the three requests strictly in order, and each starts only after the
     * previous one completes. Each emission is sorted by payload type: a Commodity is stored in
     * commodity, and a String is stored in webContent. Other payloads, such as the comments
     * result, are not kept here; refreshCommentList reads viewModel.goodsComments instead.
     */
    fun loadGoods(goodsId: String) {
        val params = ConcurrentHashMap<String, String>()
        params["goods_id"] = goodsId
        viewModel.addDisposable(
            Observable.concat(
                viewModel.fetchCommodity(goodsId),
                viewModel.fetchGoodsDetails(goodsId),
                viewModel.loadComments(params, "1", "10", refresh = false)
            )
                .subscribe(object : Consumer<HttpResult<out Any>> {
                    override fun accept(t: HttpResult<out Any>) {
                        if (t.data is Commodity) {
                            commodity = t.data as Commodity
                        } else if (t.data is String) {
                            webContent = t.data as String
                        }
                    }
                }, object : Consumer<Throwable> {
                    // concat stops at the first error, so later requests are skipped. If the
                    // product already arrived, the page is still bound. For example, if the
                    // details fail, the comments are never requested and the description stays
                    // hidden. Only a failure before any product shows the error state.
                    override fun accept(t: Throwable) {
                        if (commodity != null) {
                            bindGoodsDetail()
                        } else {
                            showError(t)
                            viewModel.showError(t)
                        }

                    }

                }, object : Action {
                    // Runs once after all three requests have completed. By then webContent and
                    // the comments are available to the binding.
                    override fun run() {
                        bindGoodsDetail()
                    }
                }))
    }

    /**
     * Chooses one of four media layouts, in this order: a video banner, an auto-looping image
     * banner when there are at least two images, a single image, or, when images is null, only vH
     * made visible. It then fills the text fields and the merchant block. Finally it loads the
     * description and the comments.
     */
    private fun bindGoodsDetail() {
        refreshSkuLayout()
        if (!commodity!!.video_thumb.isNullOrBlank() && !commodity!!.video_url.isNullOrBlank()) {
            mBinding.vH.visibility = View.GONE
            mBinding.ivRecycler.visibility = View.GONE
            mBinding.ivMain.visibility = View.GONE
            mBinding.banner.visibility = View.VISIBLE
            val urlSet = arrayListOf<String>()
            // The video thumbnail is always slide 0, and the product images follow. With only the
            // thumbnail, the main image is appended. For example, thumbnail T with no images gives
            // [T, image].
            urlSet += commodity!!.video_thumb
            commodity!!.images.forEach {
                urlSet += it
            }
            if (urlSet.isEmpty() || urlSet.size == 1) {
                urlSet += commodity!!.image
            }
            val video = Video()
            video.pic_url = commodity!!.video_thumb
            video.video_url = commodity!!.video_url
            video.id = 1
            mBinding.banner.setAdapter(VideoBannerAdapter(urlSet, this, video))
                .addBannerLifecycleObserver(this)
                .setIndicator(RectangleIndicator(this))
                .setOnBannerListener(object : OnBannerListener<Any> {
                    override fun OnBannerClick(data: Any?, position: Int) {
                        // Only slide 0, the video thumbnail, reacts to a tap. It opens
                        // VideoPlayActivity with the Video built above.
                        if (position == 0) {
                            "position click=$position"
                            val intent = Intent(this@ThingsDetailActivity, VideoPlayActivity::class.java)
                            intent.putExtra("info", video)
                            startActivity(intent)
                        }
                    }
                })
            mBinding.banner.currentItem = 0
        } else if (commodity!!.images != null && commodity!!.images.size > 1) {
            val urlList = commodity!!.images.toList()
            mBinding.ivMain.visibility = View.GONE
            mBinding.ivRecycler.visibility = View.GONE
            mBinding.banner.visibility = View.VISIBLE
            // The banner advances every 6 * 1000 ms = 6 seconds and follows this activity's
            // lifecycle through addBannerLifecycleObserver.
            mBinding.banner.setAdapter(BannerImageAdapter(urlList, false))
                .setLoopTime(6 * 1000L)
                .addBannerLifecycleObserver(this)
                .setIndicator(RectangleIndicator(this))
                .start()
            mBinding.vH.visibility = View.GONE
        } else if (commodity!!.images != null ) {
            mBinding.ivRecycler.visibility = View.GONE
            // The first gallery image is used when there is one. Otherwise the main image field is
            // used.
            if (!commodity!!.images.isEmpty())
                mBinding.ivMain.setImageOrPlaceholder(commodity!!.images[0])
            else
                mBinding.ivMain.setImageOrPlaceholder(commodity!!.image)
            mBinding.vH.visibility = View.GONE

        } else {
            mBinding.vH.visibility = View.VISIBLE
        }

        mBinding.goodName.text = commodity!!.title
        mBinding.price.text =
            commodity!!.price
        // Both prices are compared as doubles. The original price is shown, struck through and
        // prefixed with the currency unit, only when it is larger. For example, 12.00 against 9.50
        // is shown, but 9.50 against 9.50 is hidden.
        if (!commodity!!.original_price.isNullOrEmpty() && commodity!!.original_price!!.toDouble() > commodity!!.price.toDouble()) {
            mBinding.oPrice.text =
                this.cUnitCurrency() + commodity!!.original_price
            mBinding.oPrice.deleteLine()
            mBinding.oPrice.visibility = View.VISIBLE
        } else {
            mBinding.oPrice.visibility = View.GONE
        }
        mBinding.tdes.text = commodity!!.description
        val business = commodity!!.business
        mBinding.slogan.text = business?.category_name
        // A missing or empty merchant score hides the star label. Otherwise the score is formatted
        // with numFormatAfterPoint(1).
        if (business?.score.isNullOrEmpty())
            mBinding.star.visibility = View.GONE
        else
            mBinding.star.text = business!!.score.numFormatAfterPoint(1)
        mBinding.storeName.text = business?.name
        mBinding.ivStore.loadImageWithAvatar(business?.thumb ?: "")
        loadWebContent()
        refreshCommentList()
    }

    /**
     * Goods that have SKUs or properties show pLayout2, which opens the SKU selector. Plain goods
     * show the direct add button ivPlus2. Online, the cart reload also dismisses the page's
     * loading state. Offline, the cart bar is drawn from the cart already held, and the state is
     * dismissed at once.
     */
    private fun refreshSkuLayout() {
        if (commodity!!.skus?.isNotEmpty() == true || commodity!!.properties?.isNotEmpty() == true) {
            mBinding.pLayout.visibility = View.GONE
            mBinding.ivPlus2.visibility = View.GONE
            mBinding.pLayout2.visibility = View.VISIBLE
            mBinding.usCount2.visibility = View.GONE
        } else {
            mBinding.pLayout.visibility = View.GONE
            mBinding.ivPlus2.visibility = View.VISIBLE
            mBinding.pLayout2.visibility = View.GONE
        }
        if (isConnected()) {
            loadShopCar(true)
        } else {
            refreshCartSummary()
            onStateChanged(
                StateLayout.PageState.DISMISS
            )
        }
    }

    /**
     * Empty content hides both the description section and its divider line. Otherwise the
     * rewritten HTML is loaded with a null base URL as UTF-8 text/html.
     */
    private fun loadWebContent() {
        if (webContent.isEmpty()) {
            mBinding.webviewLayout.visibility = View.GONE
            mBinding.vWline.visibility = View.GONE
            return
        }
        mBinding.vWline.visibility = View.VISIBLE
        mBinding.webviewLayout.visibility = View.VISIBLE
        val value = rewriteImageSizes(webContent)
        mBinding.webview.loadDataWithBaseURL(null, value, "text/html", "UTF-8", null)

    }

    /**
     * With no comments, the "more" row is hidden. The layout manager and adapter are attached only
     * once, on the first non-empty list. Later calls only replace the items.
     */
    private fun refreshCommentList() {
        if (viewModel.goodsComments.value!!.isEmpty()) {
            mBinding.moreLayout.visibility = View.GONE
            return
        }
        mBinding.moreLayout.visibility = View.VISIBLE
        if (mBinding.recyclerComment.adapter == null) {
            mBinding.recyclerComment.layoutManager = LinearLayoutManager(this)
            mBinding.recyclerComment.adapter = commentAdapter
        }
        commentAdapter.setItems(viewModel.goodsComments.value!!)
    }

    /**
     * This runs on every cart icon tap. The divider is therefore added only when none exists, so
     * repeated opens do not stack dividers. Tapping webContainer hides the panel again.
     */
    private fun setupShopCartPanel() {
        mBinding.shopPreLayout.visibility = View.VISIBLE
        mBinding.webContainer.setOnClickListener {
            mBinding.shopPreLayout.visibility = View.GONE
        }
        if (mBinding.recyclerShop.itemDecorationCount == 0) {
            mBinding.recyclerShop.addItemDecoration(
                DrawableDividerDecoration(
                    1,
                    resources.getDrawable(R.drawable.shape_divider),
                    ContextCompat.getColor(this, R.color.color_line)
                )
            )
        }
        mBinding.recyclerShop.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mBinding.recyclerShop.adapter = shopCarAdapter
        // After confirmation, this calls performCartAction with index -1 and a null item, so the
        // new-item branch is skipped. With addable false and clean true, the current shop's goods
        // are removed from the cart.
        mBinding.footerLayout.setOnClickListener { view ->
            TwoButtonMessageDialog(this) { performCartAction(view, null, -1, false, true) }
                .showMessage(this.getString(R.string.info_cart_clear))
        }
        shopCarAdapter.setItems(FoodStoreViewModel.getInstance().cartGoods.value!!)
    }

    /**
     * Enables JavaScript and zoom controls for the description HTML. Because a WebViewClient is
     * set, link navigation stays inside this web view instead of going to an external browser.
     */
    private fun setupWebView() {
        mBinding.webview.settings.javaScriptEnabled = true
        mBinding.webview.settings.builtInZoomControls = true
        mBinding.webview.settings.displayZoomControls = true
        mBinding.webview.scrollBarStyle = WebView.SCROLLBARS_INSIDE_OVERLAY
        mBinding.webview.webChromeClient = WebChromeClient()
        mBinding.webview.webViewClient = WebViewClient()
        mBinding.webview.settings.defaultTextEncodingName = "UTF-8"
        mBinding.webview.settings.blockNetworkImage = false
        if (Build.VERSION.SDK_INT >= 21) {
            mBinding.webview.settings.mixedContentMode =
                mBinding.webview.settings.mixedContentMode
        }
    }

    // Stretches every styled <img> to the full width of the page
    private fun rewriteImageSizes(html: String): String {
        // Jsoup wraps the fragment in a full document, and the whole document is returned. Only
        // <img> tags that have a class attribute get width="100%" and height="auto". For example,
        // <img class="a" src="x"> is changed, but <img src="y"> is left as it was.
        val doc = Jsoup.parse(html)
        val imageElements = doc.select("img")
        for (imageElement in imageElements) {
            if (!imageElement.className().isNullOrEmpty()) {
                imageElement.attr("width", "100%")
                imageElement.attr("height", "auto")
            }
        }
        return doc.toString()
    }

    /**
     * The flight runs from the tapped view's window position to the cart count badge. The view is
     * added to the window's decor view, so it draws above the whole layout. The cart bar is
     * redrawn only when the flight ends, so the counts change as the ball lands.
     */
    private fun shopCarAnima(view: View) {
        val endLoc = IntArray(2)
        val startLoc = IntArray(2)
        view.getLocationInWindow(startLoc)
        mBinding.LayoutShopCar.num.getLocationInWindow(endLoc)

        val ball = ShopCarAnimationView(this)
        ball.setStartPosition(Point(startLoc[0], startLoc[1]))
        ball.setEndPosition(Point(endLoc[0], endLoc[1]))
        (window.decorView as ViewGroup).addView(ball)
        ball.setEndlistener {
            refreshCartSummary()
        }
        ball.startFlight()

    }

    /**
     * showMask is true only when called from refreshSkuLayout. In that case the page's state
     * layout is already covering the screen, so no loading dialog is shown, and the state is
     * dismissed when the request finishes. Calls with showMask false show the loading dialog
     * instead.
     */
    private fun loadShopCar(showMask: Boolean = false) {
        // A pending refresh result from AccountInfo skips the checks below and always reloads.
        if (!AccountInfo.getInstance().consumeRefreshResult()) {
            if (commodity == null) {
                return
            }
            // nothing to reload while the same goods of the same merchant is shown
            if (!showMask && !pendingRefresh &&
                commodity!!.goods_id == FoodStoreViewModel.getInstance().goodsId.value
                && commodity!!.business_id == FoodStoreViewModel.getInstance().shopId.value!!
            ) {
                return
            }
        }
        pendingRefresh = false
        // These values are written before the request, so the skip check above matches these goods
        // the next time.
        FoodStoreViewModel.getInstance().goodsId.value = commodity!!.goods_id
        viewModel.businessType.value = BusinessType.FOOD.value.toString()
        viewModel.addDisposable(
            viewModel.fetchShopCarStores(commodity!!.business_id)
                .doOnSubscribe {
                    if (!showMask)
                        viewModel.showLoading()
                }
                .subscribe(object :
                    Consumer<HttpResult<Array<ShopCarStoreEntity>>> {
                    override fun accept(t: HttpResult<Array<ShopCarStoreEntity>>) {
                        viewModel.hideLoading()
                        refreshCartSummary()
                        if (showMask) {
                            onStateChanged(
                                StateLayout.PageState.DISMISS
                            )
                        }

                    }
                }, object : Consumer<Throwable> {
                    override fun accept(t: Throwable) {
                        viewModel.showError(t)
                        if (showMask) {
                            refreshCartSummary()
                            onStateChanged(
                                StateLayout.PageState.DISMISS
                            )
                        }
                    }

                })
        )
    }

    /**
     * Offline calls open the account screen. An index below zero with a Commodity adds a new cart
     * item by the shown goods_id. Otherwise the branches are checked in order: addable increments
     * by "1", clean clears the shop, and anything else decrements. A Commodity is resolved to its
     * cart row through index. A ShopCarGoodsEntity is used as the row directly.
     */
    private fun performCartAction(
        view: View?,
        any: Any?,
        index: Int,
        addable: Boolean,
        clean: Boolean = false
    ) {
        if (!isConnected()) {
            val data = Bundle()
            data.putString("account_type", AccountType.REFRESH.value)
            Router.startAccount(this, data)
            return
        }
        if (index < 0 && any != null && any is Commodity) {
            viewModel.addDisposable(
                viewModel.addToCart(commodity!!.goods_id)
                    .subscribe(object : Consumer<HttpResult<ShopCarGoodsEntity>> {
                        override fun accept(t: HttpResult<ShopCarGoodsEntity>) {
                            showCartFeedback(view)
                        }

                    }, object : Consumer<Throwable> {
                        override fun accept(t: Throwable) {
                            viewModel.showError(t)
                        }

                    })
            )
            return
        } else {
            when {
                addable -> {
                    val good = if (any is Commodity) {
                        FoodStoreViewModel.getInstance().cartGoods.value!![index]
                    } else {
                        any as ShopCarGoodsEntity
                    }
                    viewModel.addDisposable(
                        viewModel.changeCartNum(good.id, "1", index)
                            .subscribe(object : Consumer<HttpResult<ShopCarGoodsEntity>> {
                                override fun accept(t: HttpResult<ShopCarGoodsEntity>) {
                                    showCartFeedback(view)
                                    refreshShopCarPreview()
                                }

                            }, object : Consumer<Throwable> {
                                override fun accept(t: Throwable) {
                                    viewModel.showError(t)
                                }

                            })
                    )
                }
                clean -> {
                    val shopId = FoodStoreViewModel.getInstance().shopId.value
                    // Clearing is skipped when the shop id is empty or parses to a negative
                    // number.
                    if (shopId!!.isEmpty() || shopId.toInt() < 0) {
                        return
                    }
                    viewModel.addDisposable(
                        viewModel.removeBusinessFromCart(shopId)
                            .subscribe(object : Consumer<HttpResult<String>> {
                                override fun accept(t: HttpResult<String>) {
                                    showCartFeedback()
                                    refreshShopCarPreview()
                                }

                            }, object : Consumer<Throwable> {
                                override fun accept(t: Throwable) {
                                    viewModel.showError(t)
                                }

                            })
                    )
                }
                else -> {
                    val good = if (any is Commodity) {
                        FoodStoreViewModel.getInstance().cartGoods.value!![index]
                    } else {
                        any as ShopCarGoodsEntity
                    }
                    viewModel.addDisposable(
                        if (good.num.toInt() == 1) {
                            viewModel.removeCartItem(good.id, index = index)
                                .subscribe(object : Consumer<HttpResult<String>> {
                                    override fun accept(t: HttpResult<String>) {
                                        showCartFeedback(view)
                                        refreshShopCarPreview()
                                    }

                                }, object : Consumer<Throwable> {
                                    override fun accept(t: Throwable) {
                                        viewModel.showError(t)
                                    }

                                })
                        } else {
                            viewModel.changeCartNum(good.id, "-1", index)
                                .subscribe(object : Consumer<HttpResult<ShopCarGoodsEntity>> {
                                    override fun accept(t: HttpResult<ShopCarGoodsEntity>) {
                                        showCartFeedback(view)
                                        refreshShopCarPreview()
                                    }

                                }, object : Consumer<Throwable> {
                                    override fun accept(t: Throwable) {
                                        viewModel.showError(t)
                                    }

                                })
                        }
                    )

                }
            }
        }
    }

    /**
     * With a view, the flight animation runs and redraws the cart bar when it lands. Without one,
     * such as after a clear or a tap in the cart panel, the bar is redrawn at once.
     */
    private fun showCartFeedback(view: View? = null) {
        viewModel.hideLoading()
        if (view != null) {
            shopCarAnima(view)
        } else {
            refreshCartSummary()
        }
    }

    /**
     * Sums the counts of every cart row with this goods_id, since each SKU of the same goods is
     * its own row. For example, rows of 2 and 1 give 3. For goods with SKUs, pLayout and ivPlus2
     * always stay hidden, and only usCount2 shows the total.
     */
    private fun refreshCartSummary() {
        val goods = FoodStoreViewModel.getInstance().cartGoods.value!!
        var sum = 0
        for (i in 0 until goods.size) {
            if (commodity!!.goods_id == goods[i].goods_id)
                sum += goods[i].num.toInt()
        }
        val visibility =
            if (commodity!!.skus?.isNotEmpty() == true || commodity!!.properties?.isNotEmpty() == true) {
                View.GONE
            } else {
                View.VISIBLE
            }
        if (sum <= 0) {
            mBinding.pLayout.visibility = View.GONE
            mBinding.ivPlus2.visibility = visibility
            mBinding.usCount2.visibility = View.GONE
        } else {
            mBinding.ivPlus2.visibility = View.GONE
            mBinding.pLayout.visibility = visibility
            mBinding.usCount2.visibility = View.VISIBLE
            mBinding.usCount.text = sum.toString()
            mBinding.usCount2.text = sum.toString()
        }
        var shopState = FoodStoreViewModel.getInstance().getShopState()
        // state 3 is resolved from the merchant of the shown goods
        if (shopState == 3 && commodity != null) {
            shopState = FoodStoreViewModel.getInstance().getStatusCode(commodity!!.business)
        }
        // emptyCart here marks a shop state other than 1 or 2. It does not mean the cart list is
        // empty.
        var emptyCart = false
        when (shopState) {
            1 -> {
                mBinding.LayoutShopCar.tBuy.text = getString(R.string.confirm_order)
                mBinding.LayoutShopCar.tBuy.setBackgroundResource(R.drawable.aah_shape_go_buy_enable)
            }
            2 -> {
                mBinding.LayoutShopCar.tBuy.text = getString(R.string.shop_home_shop_status)
                mBinding.LayoutShopCar.tBuy.setBackgroundResource(R.drawable.aah_shape_go_buy_busy)
            }
            else -> {
                emptyCart = true
            }
        }
        val goodsNumber = FoodStoreViewModel.getInstance().cartGoods.value!!
        // The total counts every row in the cart, not only this goods. For example, rows of 2, 1
        // and 4 show 7 next to the price from getCartTotal.
        if (goodsNumber.size != 0 && !emptyCart) {
            mBinding.LayoutShopCar.tBuy.visibility = View.VISIBLE
            mBinding.LayoutShopCar.num.visibility = View.VISIBLE
            mBinding.LayoutShopCar.payPrice.visibility = View.VISIBLE
            mBinding.LayoutShopCar.shopInfo.visibility = View.GONE
            mBinding.LayoutShopCar.cartIcon.setImageResource(R.mipmap.mer_icon_shopcar_selected)
            var numberCount = 0
            for (i in goodsNumber.indices) {
                numberCount += goodsNumber[i].num.toInt()
            }
            mBinding.LayoutShopCar.num.text = numberCount.toString()
            mBinding.LayoutShopCar.payPrice.text =
                this@ThingsDetailActivity.cUnitCurrency() + FoodStoreViewModel.getInstance()
                    .getCartTotal()
            if (numberCount > 0 && shopState == 1) {
                mBinding.LayoutShopCar.tBuy.text = getString(R.string.confirm_order)
            }
        } else {
            mBinding.LayoutShopCar.tBuy.visibility = View.GONE
            mBinding.LayoutShopCar.num.visibility = View.GONE
            mBinding.LayoutShopCar.payPrice.visibility = View.GONE
            mBinding.LayoutShopCar.shopInfo.visibility = View.VISIBLE
            mBinding.LayoutShopCar.cartIcon.setImageResource(R.mipmap.mer_icon_shopcar_default)
            // book_now is shown when the shop state is not 1 or 2. Otherwise the cart is empty and
            // shop_promotion_cant_purchase is shown.
            mBinding.LayoutShopCar.shopInfo.text =
                if (emptyCart) getString(R.string.book_now) else getString(R.string.shop_promotion_cant_purchase)
        }
    }

    /**
     * Only popups that are showing are dismissed. The list keeps its entries, so later calls go
     * over them again.
     */
    private fun dismissPopups() {
        popupWindowList.forEach {
            if (it != null && it.isShowing) {
                it.dismiss()
            }
        }
    }

    /**
     * An emptied cart hides the preview panel. Otherwise the panel's rows are replaced with the
     * current cart.
     */
    private fun refreshShopCarPreview() {
        val data = FoodStoreViewModel.getInstance().cartGoods.value!!
        if (data.isEmpty()) {
            mBinding.shopPreLayout.visibility = View.GONE
        } else {
            shopCarAdapter.setItems(data)
        }
    }

    /**
     * Returns the index of the first cart row whose goods_id matches the shown goods, or -1 when
     * none does. For example, with cart [A, B, B'] and goods B, it returns 1.
     */
    private fun findCartIndex(): Int {
        FoodStoreViewModel.getInstance().cartGoods.value!!.forEachIndexed { index, it ->
            if (commodity!!.goods_id == it.goods_id)
                return index
        }
        return -1
    }

    /**
     * Without loaded goods or share data, a toast is shown instead. The high-resolution image is
     * preferred when it is non-empty, and the plain image is used otherwise.
     */
    private fun shareGoods() {
        if (commodity == null || commodity!!.share == null) {
            viewModel.showToast(getString(R.string.empty))
            return
        }
        val share = commodity!!.share
        ShareManagerActivity.share(
            this,
            "2",
            if (!share.hd_image.isNullOrEmpty()) share.hd_image!! else share.image,
            share.url,
            share.title,
            share.description,
            share.path
        )
    }

    /**
     * Supplies the CartViewModel instance that this page uses as viewModel.
     */
    override fun initViewModel() = createViewModel(CartViewModel::class.java)
}
