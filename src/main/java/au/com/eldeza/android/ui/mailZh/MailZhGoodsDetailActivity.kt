/*
 * Builds a goods detail page from four merged network requests and runs a single-store cart bar
 * over it. initView reads the extras and calls loadGoodsData, whose doOnNext sorts each response
 * by its runtime type into commodity, detailItems or recommendItems. bindGoodsDetail then fills
 * the views, and initPage wires the tabs and lists. All cart state lives in the shared
 * MerchantViewModel.instance: handleCartChange and the SKU popup change it on the server, and
 * refreshShopCarBar redraws the bar from cartGoods and shopId. Tab clicks and scrolling drive each
 * other, and two timestamps with a 200 ms window keep them apart.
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
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.umeng.analytics.MobclickAgent
import au.com.eldeza.android.R
import au.com.eldeza.android.BaseActivity
import au.com.eldeza.android.CartViewModel
import au.com.eldeza.android.ActivityMailZhGoodsDetailBinding
import au.com.eldeza.android.CommodityAdapter
import au.com.eldeza.android.GoodsContentAdapter
import au.com.eldeza.android.ShopCarGoodsAdapter
import au.com.eldeza.android.CommentAdapter
import au.com.eldeza.android.OrderActionAdapter
import au.com.eldeza.android.SnapHelperAttacher
import au.com.eldeza.android.MerchantViewModel
import au.com.eldeza.android.AccountInfo
import au.com.eldeza.android.AppSettings
import au.com.eldeza.android.Router
import au.com.eldeza.android.SkuPopupBuilder
import au.com.eldeza.android.ConfirmDialog
import au.com.eldeza.android.OnItemClickListener

import au.com.eldeza.android.isLoggedIn
import au.com.eldeza.android.setImageOrPlaceholder
import au.com.eldeza.android.getWindowService
import au.com.eldeza.android.dpToPx
import au.com.eldeza.android.rmbChar
import au.com.eldeza.android.cUnitCurrency
import au.com.eldeza.android.deleteLine
import au.com.eldeza.android.logDebug
import au.com.eldeza.android.entity.Commodity
import au.com.eldeza.android.entity.DeliverEntity
import au.com.eldeza.android.entity.ShopCarGoodsEntity
import au.com.eldeza.android.entity.ShopCarStoreEntity
import au.com.eldeza.android.entity.SimpleGoodInfoEntity
import au.com.eldeza.android.entity.type.AccountType
import au.com.eldeza.android.entity.type.BusinessType
import au.com.eldeza.android.ui.BrowserActivity
import au.com.eldeza.android.ui.ShareManagerActivity
import au.com.eldeza.android.ui.cateOrder.BusinessSearchResultActivity
import au.com.eldeza.android.widget.ShopCarAnimationView
import au.com.eldeza.android.widget.DrawableDividerDecoration
import au.com.eldeza.core.net.HttpResult
import au.com.eldeza.core.utils.StateLayout
import au.com.eldeza.core.utils.ActivityStackManager
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.abs

/**
 * Product detail screen for MailZh goods. It loads the goods, its detail blocks, comments and
 * recommendations, and keeps the cart bar in step with the shared MerchantViewModel cart.
 */
class MailZhGoodsDetailActivity : BaseActivity<CartViewModel, ActivityMailZhGoodsDetailBinding>() {

  /**
   * Null until fetchCommodity emits; most later methods use commodity!!, so they may only run once
   * loadGoodsData has stored a Commodity.
   */
  private var commodity: Commodity? = null
  /**
   * From the optional "info" extra, false by default; when true, tapping busTop closes
   * BusinessSearchResultActivity as well as this screen.
   */
  private var showInfoOnly = false
  /**
   * From the optional "tag" extra; the value "Store" makes a busTop tap just close this screen
   * instead of opening the store page.
   */
  private var entryTag = ""
  /**
   * Set when the order-change screen is opened from the cart preview, so the next loadShopCar
   * fetches even if goods and store are unchanged; loadShopCar clears it again.
   */
  private var skipReload = false

  /**
   * Shared by reference with detailAdapter, so it is cleared and refilled in place rather than
   * reassigned.
   */
  private var detailItems = mutableListOf<SimpleGoodInfoEntity>()
  /**
   * Backing list of recommendAdapter, refilled in place from the recommendation response.
   */
  private val recommendItems = mutableListOf<Commodity>()

  /**
   * Built on first use in initPage; items are sized to the screen width less 30 dp, and item
   * clicks go to a listener that does nothing.
   */
  private val detailAdapter by lazy {
    GoodsContentAdapter(
      detailItems, getWindowService().defaultDisplay.width - dpToPx(30), this, R.layout.item_goods_content,
      SimpleGoodInfoItemListener()
    )
  }

  /**
   * Two-column grid of recommended goods sized to the screen width less 35 dp; a tap logs an
   * analytics event and opens another detail screen for that goods_id.
   */
  private val recommendAdapter by lazy {
    CommodityAdapter(
      recommendItems, getWindowService().defaultDisplay.width - dpToPx(35), this, R.layout.item_mail_goods,
      object : OnItemClickListener<Commodity> {
        override fun onItemClick(view: View?, item: Commodity, position: Int) {
          val b = Bundle()
          MobclickAgent.onEvent(this@MailZhGoodsDetailActivity, "export_goods_like", item.goods_id)
          b.putString("goodsId", item.goods_id)
          val intent = Intent(this@MailZhGoodsDetailActivity, MailZhGoodsDetailActivity::class.java)
          intent.flags = 0
          intent.putExtras(b)
          startActivity(intent)
        }
      }
    )
  }

  /**
   * Created on first use. It reads the shared cart list at that moment, so cartGoods must
   * already hold a non-null value.
   */
  private val cartAdapter by lazy {
    ShopCarGoodsAdapter(
      MerchantViewModel.instance.cartGoods.value!!, this, R.layout.item_shop_car,
      object : OnItemClickListener<ShopCarGoodsEntity> {
        override fun onItemClick(view: View?, item: ShopCarGoodsEntity, position: Int) {
          // Plus and minus icons in the cart preview pass a null view, so the feedback only
          // redraws the cart bar and shows no toast; any other view id is ignored.
          when (view?.id) {
            R.id.iv_plus -> handleCartChange(null, item, position, true)
            R.id.iv_minus -> handleCartChange(null, item, position, false)
          }
        }
      }
    )
  }

  /**
   * Every window returned by SkuPopupBuilder.show; dismissSkuPopups closes the ones still showing
   * after a successful add.
   */
  private var skuPopups = mutableListOf<PopupWindow?>()
  /**
   * The same windows again; resetAndFinish and onDestroy dismiss any that are still showing so
   * none outlives this screen.
   */
  private var activePopups = mutableListOf<PopupWindow>()

  override fun getLayoutId(): Int = R.layout.activity_mail_zh_goods_detail

  override fun createViewModel(): CartViewModel = createViewModel(CartViewModel::class.java)

  override fun initStatusBar() {
    super.initStatusBar()
    onItemClick(binding.busTop, resources.getDimensionPixelSize(R.dimen.top_bar_offset))
  }

  /**
   * Runs before any data arrives: it sets the currency unit, marks the view model as MailZh
   * business type, reads the extras and starts loadGoodsData.
   */
  override fun initView() {
    binding.unit.text = this.cUnitCurrency(true)
    val goodsId = intent.getStringExtra("goodsId")
    viewModel.businessType.value = BusinessType.MailZh.value.toString()
    showInfoOnly = intent.getBooleanExtra("info", false)
    // The tag is read only when the extra is present, so otherwise entryTag keeps its initial
    // value instead of taking a null from getStringExtra.
    if (intent.hasExtra("tag")) {
      entryTag = intent.getStringExtra("tag")
    }

    // Publishing the id to the shared model lets loadShopCar later tell whether the cart was
    // already loaded for this goods.
    MerchantViewModel.instance.goodsId.value = goodsId

    loadGoodsData(goodsId)

    // Each app bar offset change restyles the title bar through updateTitleBackground.
    binding.appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
      override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        updateTitleBackground(verticalOffset)
      }
    })
  }

  /**
   * Responses are sorted in doOnNext, and the subscriber's onNext does nothing. bindGoodsDetail
   * runs when all four requests complete, or on error if a Commodity was already stored. Because
   * merge ends on the first error, any later responses are lost, and the page binds with whatever
   * arrived. The comment response is not stored here; initPage reads comments from
   * viewModel.goodsComments instead.
   */
  fun loadGoodsData(goodsid: String) {
    val map = ConcurrentHashMap<String, String>()
    map["goods_id"] = goodsid

    // The four requests run at once and their responses arrive in any order, which is why each one
    // is classified by type rather than by position. The goods_id map is the query for the
    // recommendation and comment requests.
    viewModel.addDisposable(
      Observable.merge(
        viewModel.fetchCommodity(goodsid),
        viewModel.fetchSimpleGoodInfo(goodsid),
        viewModel.fetchCommodities(map, "1", "2"),
        viewModel.loadComments(map, "1")
      )
        .doOnNext(
          Consumer<HttpResult<out Any>> { result ->
            if (result.data == null) {
              // A result without data carries nothing to store, so it is skipped.
              return@Consumer
            }

            // Only the goods response yields a single Commodity; it replaces any earlier value.
            if (result.data is Commodity) {
              commodity = result.data as Commodity
            } else if (result.data is Array<*>) {
              val temp = result.data as Array<*>
              // Array element types are erased at runtime, so the first element decides the list.
              // An empty array cannot be classified and leaves both lists as they were.
              if (temp.isNotEmpty() && temp[0] is SimpleGoodInfoEntity) {
                // Clearing first makes a reload through showLoading2 replace the detail blocks
                // instead of appending duplicates.
                detailItems.clear()
                @Suppress("UNCHECKED_CAST")
                detailItems.addAll(result.data as Array<SimpleGoodInfoEntity>)
              } else if (temp.isNotEmpty() && temp[0] is Commodity) {
                // The recommendation list follows the same replace-in-place rule.
                recommendItems.clear()
                @Suppress("UNCHECKED_CAST")
                recommendItems.addAll(result.data as Array<Commodity>)
              }
            }
          }
        )
        .doFinally { viewModel.hideLoading() }
        .subscribe(
          EmptyResultConsumer,
          Consumer<Throwable> { error ->
            if (commodity != null) {
              // A failure after the goods itself arrived still shows the page, with whatever
              // detail, recommendation or comment data came in before it.
              bindGoodsDetail()
            } else {
              // Without goods there is nothing to bind, so the error goes both to the page state
              // and to the view model.
              showError(error)
              viewModel.showError(error)
            }
          },
          Action { bindGoodsDetail() }
        )
    )
  }

  /**
   * Needs a non-null commodity. For a logged-in user it starts a forced cart fetch, whose
   * callbacks dismiss the loading state. For a guest, the loading state is dismissed at the end of
   * this method after a local bar refresh.
   */
  private fun bindGoodsDetail() {
    if (isLoggedIn()) {
      loadShopCar(true)
    }

    // With an image list, zero or one image uses the single ivMain view: the first image, or
    // commodity.image when the list is empty. Two or more images use a horizontal snapping
    // carousel. vH is shown only when the list is null.
    if (commodity!!.images != null) {
      if (commodity!!.images == null || commodity!!.images.size <= 1) {
        binding.ivRecycler.visibility = View.GONE
        if (commodity!!.images.isNotEmpty()) {
          setImageOrPlaceholder(binding.ivMain, commodity!!.images[0])
        } else {
          setImageOrPlaceholder(binding.ivMain, commodity!!.image)
        }
      } else {
        // With two or more images, ivMain is hidden and the list is copied into the carousel
        // adapter.
        val imageArray = commodity!!.images.toList()

        binding.ivMain.visibility = View.GONE
        binding.ivRecycler.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.ivRecycler.adapter = OrderActionAdapter(
          imageArray, this, R.layout.item_img,
          ImageItemListener()
        )
        SnapHelperAttacher().attach(binding.ivRecycler)
      }
      binding.vH.visibility = View.GONE
    } else {
      binding.vH.visibility = View.VISIBLE
    }

    // The member category row appears only when the category exists and has a non-empty name.
    if (commodity!!.member_cate != null && !commodity!!.member_cate!!.name.isNullOrEmpty()) {
      binding.goodsType.visibility = View.VISIBLE
      binding.tTypeInfo.text = commodity!!.member_cate!!.name
    } else {
      binding.goodsType.visibility = View.GONE
    }

    binding.goodName.text = commodity!!.title
    binding.price.text = commodity!!.price

    // The struck-through original price shows only when it exists and exceeds the current price;
    // both strings must parse as doubles. Example: original "20.00" with price "15.00" shows the
    // currency unit plus 20.00, while equal prices hide it.
    if (commodity!!.original_price.isNullOrEmpty()
      || commodity!!.original_price.toDouble() <= commodity!!.price.toDouble()
    ) {
      binding.oPrice.visibility = View.GONE
    } else {
      binding.oPrice.text = "${this.cUnitCurrency()}${commodity!!.original_price}"
      binding.oPrice.deleteLine()
      binding.oPrice.visibility = View.VISIBLE
    }

    // The RMB row is hidden when rmb_price is null or empty; otherwise it reads prefix, RMB sign,
    // then the amount.
    if (commodity!!.rmb_price.isNullOrEmpty()) {
      binding.rmbLayout.visibility = View.GONE
    } else {
      binding.rmbLayout.visibility = View.VISIBLE
      binding.trmb.text = "${getString(R.string.rmb_price_prefix)}${this.rmbChar()}${commodity!!.rmb_price}"
    }

    val shop = commodity!!.business
    // A missing or empty score is displayed as "5".
    binding.tScore.text = if (commodity!!.score.isNullOrEmpty()) "5" else commodity!!.score

    if (commodity!!.tags != null && commodity!!.tags.isNotEmpty()) {
      binding.tagsLayout.visibility = View.VISIBLE
      // Old tag views are removed first so that binding again does not duplicate them.
      binding.tagsLayout.removeAllViews()

      val padding = dpToPx(3)
      val margin = dpToPx(5)

      for (item in commodity!!.tags.indices) {
        val params = LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.WRAP_CONTENT,
          LinearLayout.LayoutParams.WRAP_CONTENT
        )
        params.leftMargin = if (item == 0) 0 else margin

        val bz = TextView(this)
        bz.setSingleLine()
        bz.setTextColor(resources.getColor(R.color.color_main_text_4))
        bz.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        bz.setPadding(padding, padding, padding, padding)
        bz.setSingleLine(true)
        bz.setBackgroundResource(R.drawable.shape_tag_bg)
        bz.text = commodity!!.tags[item]
        binding.tagsLayout.addView(bz, params)
      }
    } else {
      binding.tagsLayout.visibility = View.GONE
    }

    // shop may be null, in which case a null name and thumbnail are passed on.
    binding.businessName.text = shop?.name

    setImageOrPlaceholder(binding.ivBusiness, shop?.thumb)
    initPage()

    // Guests get no cart fetch, so the bar is drawn from the shared cart as it stands and the
    // loading state is closed here.
    if (!isLoggedIn()) {
      refreshShopCarBar()
      onStateChanged(StateLayout.PageState.DISMISS)
      viewModel.hideLoading()
    }
  }

  /**
   * verticalOffset is 0 with the app bar expanded and grows more negative as it collapses. The bar
   * turns white once the offset passes half of 65 dp in pixels, using integer division. If that
   * pixel value is 195, the threshold is -97, so -100 gives white and -90 stays transparent.
   */
  fun updateTitleBackground(verticalOffset: Int) {
    if (verticalOffset < -abs(dpToPx(65) / 2)) {
      binding.busTop.setBackgroundResource(R.color.color_white)
    } else {
      binding.busTop.setBackgroundColor(Color.TRANSPARENT)
    }
  }

  /**
   * The layout must already hold three tabs, since each getTabAt result is force-unwrapped. Tab 0
   * is selected before the listener is added, so that first selection does not trigger a scroll.
   */
  private fun initPage() {
    logDebug(this, "initpage")

    binding.tabLayout.getTabAt(0)!!.setText(R.string.tab_goods)
    binding.tabLayout.getTabAt(1)!!.setText(R.string.tab_comment)
    binding.tabLayout.getTabAt(2)!!.setText(R.string.tab_recommend)
    binding.tabLayout.getTabAt(0)!!.select()

    binding.tabLayout.addOnTabSelectedListener(object : TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {
      override fun onTabReselected(tab: TabLayout.Tab?) {
      }

      override fun onTabUnselected(tab: TabLayout.Tab?) {
      }

      override fun onTabSelected(tab: TabLayout.Tab?) {
        val position = binding.tabLayout.selectedTabPosition
        scrollToTab(position)
      }
    })

    if (detailItems.isEmpty()) {
      binding.tDetail.visibility = View.GONE
    } else {
      binding.tDetail.visibility = View.VISIBLE
      binding.recyclerDetail.layoutManager = LinearLayoutManager(this)
      binding.recyclerDetail.adapter = detailAdapter
    }

    // goodsComments must hold a non-null list by now. An empty list hides the comment block; a
    // non-empty one gets a fresh adapter each time the page is bound.
    if (viewModel.goodsComments.value!!.isEmpty()) {
      binding.moreLayout.visibility = View.GONE
    } else {
      binding.moreLayout.visibility = View.VISIBLE
      binding.recyclerComment.layoutManager = LinearLayoutManager(this)
      binding.recyclerComment.adapter = createCommentAdapter()
    }

    if (recommendItems.isEmpty()) {
      binding.iTitle.visibility = View.GONE
    } else {
      binding.iTitle.visibility = View.VISIBLE
      binding.recyclerRecommend.layoutManager = GridLayoutManager(this, 2, LinearLayoutManager.VERTICAL, false)
      binding.recyclerRecommend.adapter = recommendAdapter
    }

    // Picks the tab from where the comment and recommendation lists sit below the tab bar, using a
    // 150 px band. Example: a comment list 400 px below selects tab 0. A comment list at 100 with
    // recommendations at 600 selects tab 1. Recommendations at 120 select tab 2.
    binding.scrollView.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
      override fun onScrollChange(v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        scrollTime = System.currentTimeMillis()

        // Skip tab syncing while a scroll started by a tab click is still running.
        if (scrollTime - tabTime > 200) {
          // getLocationInWindow writes x and y into the reused arrays; only index 1, the vertical
          // position, is read.
          binding.recyclerComment.getLocationInWindow(commentLocation)
          binding.recyclerRecommend.getLocationInWindow(recommendLocation)

          val topMargin = binding.tabLayout.bottom
          val commentValue = commentLocation[1] - topMargin
          val tipValue = recommendLocation[1] - topMargin

          if (commentValue > 150) {
            binding.tabLayout.getTabAt(0)!!.select()
          } else if (tipValue < 150) {
            binding.tabLayout.getTabAt(2)!!.select()
          } else {
            binding.tabLayout.getTabAt(1)!!.select()
          }
        }
      }
    })
  }

  /**
   * Times in milliseconds of the last scroll event and the last tab selection; scrollToTab and the
   * scroll listener compare them so they do not trigger each other.
   */
  private var scrollTime: Long = 0
  private var tabTime: Long = 0
  /**
   * Reused for every scroll event so the listener does not allocate arrays while scrolling.
   */
  private var commentLocation = IntArray(2)
  private var recommendLocation = IntArray(2)

  /**
   * Tab 1 scrolls to the comment block, tab 2 to the recommendation title, and any other position
   * to the top.
   */
  private fun scrollToTab(position: Int) {
    tabTime = System.currentTimeMillis()

    // A tab selected by the scroll listener itself must not scroll again.
    if (tabTime - scrollTime < 200) {
      return
    }

    if (position == 1) {
      binding.scrollView.smoothScrollTo(0, binding.moreLayout.top)
    } else if (position == 2) {
      binding.scrollView.smoothScrollTo(0, binding.iTitle.top)
    } else {
      binding.scrollView.smoothScrollTo(0, 0)
    }
  }

  /**
   * Wraps the current goodsComments list; item clicks go to a listener that does nothing.
   */
  private fun createCommentAdapter(): CommentAdapter = CommentAdapter(
    viewModel.goodsComments.value!!, this, R.layout.item_comment,
    CommentItemListener()
  )

  /**
   * After the base handling, it runs loadGoodsData again with the goodsId extra of the launching
   * intent.
   */
  override fun showLoading2() {
    super.showLoading2()
    val goodsId = intent.getStringExtra("goodsId")
    loadGoodsData(goodsId)
  }

  /**
   * An intent delivered to this existing instance does not load new goods; the screen closes
   * through resetAndFinish instead.
   */
  override fun onNewIntent(intent: Intent?) {
    super.onNewIntent(intent)
    resetAndFinish()
  }

  /**
   * A plain loadShopCar fetches only when something changed. Before the goods has loaded, it
   * returns at once because commodity is still null.
   */
  override fun onResume() {
    super.onResume()
    if (isLoggedIn()) {
      loadShopCar()
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Only this exact pair of request and result codes redraws the cart bar from the shared cart.
    if (requestCode == 111 && resultCode == 109) {
      refreshShopCarBar()
    }
  }

  override fun onBackPressed() {
    // resetAndFinish sets the result and finishes before the base back handling runs.
    resetAndFinish()
    super.onBackPressed()
  }

  override fun onDestroy() {
    // Dismissing here, before super, keeps any popup still showing from outliving the window.
    for (item in activePopups) {
      if (item.isShowing) {
        item.dismiss()
      }
    }
    super.onDestroy()
  }

  /**
   * Shared exit path for back, the back icon, new intents and busTop: it closes showing popups,
   * sets result code 111 and finishes.
   */
  private fun resetAndFinish() {
    logDebug(this, "Frag reset")
    for (item in activePopups) {
      if (item.isShowing) {
        item.dismiss()
      }
    }
    setResult(111)
    finish()
  }

  /**
   * Passes this activity to the binding and routes clicks on share, plus, the comment row and the
   * cart bar's shop, add and buy views to onClick. The loading state stays up until binding or the
   * cart fetch dismisses it.
   */
  override fun initData() {
    binding.setViewModel(this)
    binding.ivShare.setOnClickListener(this)
    binding.ivPlus.setOnClickListener(this)
    binding.rComment.setOnClickListener(this)
    binding.LayoutShopCar.findViewById<ImageView>(R.id.ivShop).setOnClickListener(this)
    binding.LayoutShopCar.findViewById<TextView>(R.id.tAdd).setOnClickListener(this)
    binding.LayoutShopCar.findViewById<TextView>(R.id.tBuy).setOnClickListener(this)
    showStateLayout()
    onStateChanged(StateLayout.PageState.LOADING)
  }

  override fun onClick(view: View) {
    super.onClick(view)
    when (view.id) {
      R.id.backTxtView -> {
        // The categories page opens only when the configured URL is non-empty; otherwise the tap
        // does nothing.
        val url = AppSettings.instance.getSysContant().goods_categories_url
        if (!url.isNullOrEmpty()) {
          val bundle = Bundle()
          bundle.putString("web-url", url)
          bundle.putString("key", getString(R.string.goods_categories))
          val intent = Intent(this, BrowserActivity::class.java)
          intent.flags = 0
          intent.putExtras(bundle)
          startActivity(intent)
        }
      }

      else -> when (view.id) {
        R.id.ivBack -> {
          resetAndFinish()
        }

        // Does nothing until the goods has loaded. Goods with no SKUs and no properties change the
        // cart directly: findCartIndex gives -1 when the goods is not in the cart, which adds it,
        // and an existing index raises that entry by one. Otherwise the goods is handed to the
        // shared model and the SKU popup picks the variant.
        R.id.tAdd, R.id.ivPlus -> {
          if (commodity != null) {
            val index = findCartIndex()
            val temp = commodity!!
            if (commodity!!.skus.isNullOrEmpty() && commodity!!.properties.isNullOrEmpty()) {
              handleCartChange(view, commodity, index, true)
            } else {
              MerchantViewModel.instance.loadCommodity(temp)
              showSkuPopup()
            }
          }
        }

        R.id.rComment -> {
          // With no comments, there is no list page to open.
          if (viewModel.goodsComments.value!!.isEmpty()) {
            return
          }

          val mBundle = Bundle()
          mBundle.putString("PFragUrl", "GoodsCommentFragment")
          mBundle.putString("goodsId", intent.getStringExtra("goodsId"))
          Router.startSupportInclude(this, mBundle)
        }

        R.id.ivShop -> {
          // An empty cart has no preview, and guests are sent to login with the REFRESH account
          // type first.
          if (MerchantViewModel.instance.cartGoods.value!!.isEmpty()) {
            return
          }

          if (!isLoggedIn()) {
            val mBundle = Bundle()
            mBundle.putString("account_type", AccountType.REFRESH.value)
            Router.startAccount(this, mBundle)
            return
          }

          showShopPreview()
        }

        R.id.ivShare -> {
          shareGoods()
        }

        R.id.tDelete -> {
          if (!isLoggedIn()) {
            val mBundle = Bundle()
            mBundle.putString("account_type", AccountType.REFRESH.value)
            Router.startAccount(this, mBundle)
            return
          }

          // Hides the preview and flags both the shared model and skipReload, so the cart is
          // fetched again on return from the order-change screen.
          binding.shopPreLayout.visibility = View.GONE
          MerchantViewModel.instance.isRefreshing = true
          skipReload = true
          Router.startOrderChange(this, null, -1)
        }

        R.id.tBuy -> {
          if (!isLoggedIn()) {
            val mBundle = Bundle()
            mBundle.putString("account_type", AccountType.REFRESH.value)
            Router.startAccount(this, mBundle)
            return
          }
          // Delivery options are checked before the order screen is opened.
          binding.shopPreLayout.visibility = View.GONE
          checkDeliverAndOrder()
        }

        R.id.busTop -> {
          // There are three cases. With the info flag, the search results and this screen both
          // close. When opened from a store (the "Store" tag), this screen just closes. Otherwise
          // the goods' store page opens, which needs the loaded commodity.
          if (showInfoOnly) {
            ActivityStackManager.getInstance().finishActivity(BusinessSearchResultActivity::class.java)
            resetAndFinish()
          } else {
            if (entryTag == "Store") {
              resetAndFinish()
            } else {
              val _b = Bundle()
              _b.putString("businessId", commodity!!.business_id)
              val intent = Intent(this, MailzhStoreActivity::class.java)
              intent.flags = 0
              intent.putExtras(_b)
              startActivity(intent)
            }
          }
        }
      }
    }
  }

  /**
   * The popup callback gets the SKU id, property value and quantity. The add uses selectedGoods,
   * which MerchantViewModel.loadCommodity set before the popup was shown. On success, the popups
   * close and the cart bar is redrawn; on error, they stay open.
   */
  fun showSkuPopup() {
    val builder = SkuPopupBuilder(this) { skuid: String, propertyValue: String, num: String ->
      viewModel.addDisposable(
        viewModel
          .addToCart(MerchantViewModel.instance.selectedGoods.value!!.goods_id, skuid, propertyValue, num)
          .subscribe(
            Consumer<HttpResult<ShopCarGoodsEntity>> { result ->
              viewModel.hideLoading()
              dismissSkuPopups()
              refreshShopCarBar()
            },
            Consumer<Throwable> { error -> viewModel.showError(error) })
      )
    }
    val windows = builder.show(binding.root)
    skuPopups.addAll(windows)
    activePopups.addAll(windows)
  }

  private fun dismissSkuPopups() {
    for (window in skuPopups) {
      // Null entries from the builder are skipped.
      if (window != null && window.isShowing) {
        window.dismiss()
      }
    }
  }

  /**
   * Opens the cart preview over the page; tapping the dimmed background hides it again. The clear
   * button asks for confirmation and then empties this store's cart through the clear branch of
   * handleCartChange.
   */
  private fun showShopPreview() {
    binding.shopPreLayout.visibility = View.VISIBLE
    binding.vShopBg.setOnClickListener { binding.shopPreLayout.visibility = View.GONE }
    val divider = resources.getDrawable(R.drawable.shape_divider)
    val trans = ContextCompat.getColor(this, R.color.transparent)
    // The divider decoration is added to recyclerShop only once.
    if (binding.recyclerShop.itemDecorationCount == 0) {
      binding.recyclerShop.addItemDecoration(DrawableDividerDecoration(1, divider, trans))
    }
    binding.recyclerShop.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
    binding.recyclerShop.adapter = getCartAdapter()
    binding.clearCart.setOnClickListener {
      ConfirmDialog(this) {
        handleCartChange(it, null, -1, false, true)
      }
        .show(getString(R.string.info_cart_clear))
    }
    // The adapter may have been built earlier with an older list, so the current cart is set on
    // every open.
    getCartAdapter().setItems(MerchantViewModel.instance.cartGoods.value!!)
  }

  /**
   * A distinct JVM name keeps this function from clashing with the generated getter of the
   * delegated cartAdapter property.
   */
  @JvmName("getCartAdapterExplicit")
  private fun getCartAdapter() = cartAdapter

  /**
   * Called after each cart change: an emptied cart closes the preview; otherwise the adapter gets
   * the current list.
   */
  private fun refreshShopPreview() {
    if (MerchantViewModel.instance.cartGoods.value!!.isEmpty()) {
      binding.shopPreLayout.visibility = View.GONE
    } else {
      getCartAdapter().setItems(MerchantViewModel.instance.cartGoods.value!!)
    }
  }

  /**
   * Linear search of the shared cart for this goods_id; returns the first match, or -1 if there is
   * none. Example: cart [A, B] with goods B gives 1.
   */
  private fun findCartIndex(): Int {
    val cart = MerchantViewModel.instance.cartGoods.value
    for (index in cart!!.indices) {
      if (commodity!!.goods_id == cart[index].goods_id) {
        return index
      }
    }
    return -1
  }

  /**
   * Guests are sent to login before any change. The branches are tried in order. A Commodity with
   * a negative position is added as a new cart line. isAdd raises a line by one. clear removes the
   * whole store. Anything else lowers a line by one, deleting it when its quantity is 1. A
   * Commodity item with a position means the cart entry at that position, so the position must be
   * in range.
   */
  private fun handleCartChange(view: View?, item: Any?, position: Int, isAdd: Boolean, clear: Boolean = false) {
    if (!isLoggedIn()) {
      val mBundle = Bundle()
      mBundle.putString("account_type", AccountType.REFRESH.value)
      Router.startAccount(this, mBundle)
      return
    }

    if (position < 0 && item != null && item is Commodity) {
      viewModel.addDisposable(
        viewModel
          .addToCart(commodity!!.goods_id)
          .subscribe(
            Consumer<HttpResult<ShopCarGoodsEntity>> { result -> showCartFeedback(view) },
            Consumer<Throwable> { error -> viewModel.showError(error) })
      )
    } else if (isAdd) {
      // The cart line to raise is the entry at position for a Commodity; otherwise it is the item
      // itself, which must then be a ShopCarGoodsEntity.
      val target = if (item is Commodity) {
        MerchantViewModel.instance.cartGoods.value!![position]
      } else {
        item as ShopCarGoodsEntity
      }
      viewModel.addDisposable(
        viewModel
          .changeCartNum(target.id, "1", position)
          .subscribe(
            Consumer<HttpResult<ShopCarGoodsEntity>> { result ->
              showCartFeedback(view)
              refreshShopPreview()
            },
            Consumer<Throwable> { error -> viewModel.showError(error) })
      )
    } else if (clear) {
      // The store id comes from the shared model. An empty or negative id stops the clear, and a
      // non-numeric one makes toInt throw.
      val businessId = MerchantViewModel.instance.shopId.value!!
      if (businessId.isEmpty() || businessId.toInt() < 0) {
        return
      }

      viewModel.addDisposable(
        viewModel
          .removeBusinessFromCart(businessId)
          .subscribe(
            Consumer<HttpResult<String>> { result ->
              showCartFeedback()
              refreshShopPreview()
            },
            Consumer<Throwable> { error -> viewModel.showError(error) })
      )
    } else {
      val target = if (item is Commodity) {
        MerchantViewModel.instance.cartGoods.value!![position]
      } else {
        item as ShopCarGoodsEntity
      }

      // Example: a line with num "1" is removed outright, while a line with num "3" is changed by
      // -1.
      val disposable = if (target.num.toInt() == 1) {
        viewModel.removeCartItem(target.id, position)
          .subscribe(
            Consumer<HttpResult<String>> { result ->
              showCartFeedback(view)
              refreshShopPreview()
            },
            Consumer<Throwable> { error -> viewModel.showError(error) })
      } else {
        viewModel.changeCartNum(target.id, "-1", position).subscribe(
          Consumer<HttpResult<ShopCarGoodsEntity>> { result ->
            showCartFeedback(view)
            refreshShopPreview()
          }
          ,
          Consumer<Throwable> { error -> viewModel.showError(error) })
      }
      viewModel.addDisposable(disposable)
    }
  }

  /**
   * Both branches end in refreshShopCarBar: with a view, shopCarAnima shows the toast first and
   * then refreshes.
   */
  private fun showCartFeedback(view: View? = null) {
    viewModel.hideLoading()
    if (view != null) {
      shopCarAnima(view)
    } else {
      refreshShopCarBar()
    }
  }

  /**
   * The shared cart holds goods from one store only. When this goods' store differs from shopId,
   * the cart is cleared and shopId is switched. The bar then shows, in order of priority: the
   * unavailable message for store state 3, an empty-cart message, or the add and buy buttons with
   * the total quantity.
   */
  private fun refreshShopCarBar() {
    val shopCar = MerchantViewModel.instance.cartGoods.value!!
    if (commodity!!.business_id != MerchantViewModel.instance.shopId.value!!) {
      MerchantViewModel.instance.clearCart()
      MerchantViewModel.instance.shopId.value = commodity!!.business_id
    }

    // Quantities of this goods in the cart are parsed, but the result is not used.
    for (item in shopCar) {
      if (commodity!!.goods_id == item.goods_id) {
        item.num.toInt()
      }
    }

    // Shared shop state 2 is resolved again from this goods' own business before the check for
    // state 3.
    var cachedStatus = MerchantViewModel.instance.getShopState()
    if (cachedStatus == 2 && commodity != null) {
      cachedStatus = MerchantViewModel.instance.getStoreStatus(commodity!!.business)
    }

    if (cachedStatus == 3) {
      binding.LayoutShopCar.findViewById<ShopCarAnimationView>(R.id.num).visibility =
        View.GONE
      binding.LayoutShopCar.findViewById<TextView>(R.id.tAdd).visibility =
        View.GONE
      binding.LayoutShopCar.findViewById<TextView>(R.id.tBuy).visibility =
        View.GONE
      binding.LayoutShopCar.findViewById<TextView>(R.id.shopInfo).visibility =
        View.VISIBLE
      binding.LayoutShopCar.findViewById<ImageView>(R.id.ivShop).setImageResource(R.mipmap.ic_shop_car_gray)
      binding.LayoutShopCar.findViewById<TextView>(R.id.shopInfo).text = getString(R.string.shop_info_unavailable)
    } else {
      if (MerchantViewModel.instance.cartGoods.value!!.isEmpty()) {
        binding.LayoutShopCar.findViewById<ShopCarAnimationView>(R.id.num).visibility =
          View.GONE
        binding.LayoutShopCar.findViewById<TextView>(R.id.tAdd).visibility =
          View.GONE
        binding.LayoutShopCar.findViewById<TextView>(R.id.tBuy).visibility =
          View.GONE
        binding.LayoutShopCar.findViewById<TextView>(R.id.shopInfo).visibility =
          View.VISIBLE
        binding.LayoutShopCar.findViewById<ImageView>(R.id.ivShop).setImageResource(R.mipmap.ic_shop_car_gray)
        binding.LayoutShopCar.findViewById<TextView>(R.id.shopInfo).text = getString(R.string.shop_info_empty)
      } else {
        binding.LayoutShopCar.findViewById<ShopCarAnimationView>(R.id.num).visibility =
          View.VISIBLE
        binding.LayoutShopCar.findViewById<TextView>(R.id.tAdd).visibility =
          View.VISIBLE
        binding.LayoutShopCar.findViewById<TextView>(R.id.tBuy).visibility =
          View.VISIBLE
        binding.LayoutShopCar.findViewById<TextView>(R.id.shopInfo).visibility =
          View.GONE
        binding.LayoutShopCar.findViewById<ImageView>(R.id.ivShop).setImageResource(R.mipmap.ic_shop_car)
        val cartItems = MerchantViewModel.instance.cartGoods.value!!
        // This is the total of all line quantities, not the number of lines: quantities "2" and
        // "3" show 5. Each num must parse as an Int.
        var sum = 0
        for (item in cartItems) {
          sum += item.num.toInt()
        }
        binding.LayoutShopCar.findViewById<ShopCarAnimationView>(R.id.num).text = sum.toString()
      }
    }
  }

  private fun shopCarAnima(view: View) {
    // Shows the cart layout as a centered long toast at 60% opacity, then redraws the bar.
    val imgHolder: View = LayoutInflater.from(this).inflate(R.layout.toast_shop_car, null)
    imgHolder.alpha = .6f
    val mToast = Toast(this)
    mToast.view = imgHolder
    mToast.setGravity(Gravity.CENTER, 0, 0)
    mToast.duration = Toast.LENGTH_LONG
    mToast.show()

    refreshShopCarBar()
  }

  /**
   * loaded is true only for the forced call from bindGoodsDetail. consumeRefreshResult is called
   * first, on every call. When it returns false and neither loaded nor skipReload forces a fetch,
   * a cart already loaded for the same goods and store is kept. Example: on onResume after
   * binding, both ids match, so no request is sent.
   */
  private fun loadShopCar(loaded: Boolean = false) {
    if (commodity == null) {
      return
    }
    if (!AccountInfo.instance.consumeRefreshResult()) {
      if (!loaded && !skipReload) {
        if (commodity!!.goods_id == MerchantViewModel.instance.goodsId.value) {
          if (commodity!!.business_id == MerchantViewModel.instance.shopId.value!!) {
            return
          }
        }
      }
    }
    // Once past the skip check, the ids are published before the request, so later calls see this
    // goods and store as loaded.
    skipReload = false
    MerchantViewModel.instance.isRefreshing = true
    MerchantViewModel.instance.goodsId.value = commodity!!.goods_id
    MerchantViewModel.instance.shopId.value = commodity!!.business_id
    viewModel.businessType.value = BusinessType.MailZh.value.toString()
    viewModel.addDisposable(
      viewModel.fetchShopCarStores(commodity!!.business_id)
        .doOnSubscribe(Consumer<Disposable> {
          // The initial forced fetch runs behind the page loading state, so the spinner is shown
          // only for later fetches.
          if (!loaded) {
            viewModel.showLoading()
          }
        })
        .subscribe(
          Consumer<HttpResult<Array<ShopCarStoreEntity>>> { result ->
            viewModel.hideLoading()
            refreshShopCarBar()
            // The forced fetch ends the page loading state whether it succeeds or fails.
            if (loaded) {
              onStateChanged(StateLayout.PageState.DISMISS)
              viewModel.hideLoading()
            }
          },
          Consumer<Throwable> { error ->
            viewModel.showError(error)
            // On failure, the bar is still drawn from the shared cart so the page can leave the
            // loading state.
            if (loaded) {
              refreshShopCarBar()
              onStateChanged(StateLayout.PageState.DISMISS)
              viewModel.hideLoading()
            }
          })
    )
  }

  /**
   * Opens the mail order preview only when the store has at least one delivery option; an empty
   * list shows the server's message instead. The response data must be non-null.
   */
  private fun checkDeliverAndOrder() {
    if (commodity == null) {
      return
    }

    viewModel.addDisposable(
      viewModel.fetchDeliverOptions(commodity!!.business_id)
        .subscribe(
          Consumer<HttpResult<Array<DeliverEntity>>> { result ->
            if (result.data!!.isEmpty()) {
              viewModel.showToast(result.msg)
            } else {
              val mBundle = Bundle()
              mBundle.putString("businessId", commodity!!.business_id)
              mBundle.putString("PFragUrl", "OrderPreMailFragment")
              Router.startOrderContain(this, mBundle)
            }
          },
          Consumer<Throwable> { error -> viewModel.showError(error) })
    )
  }

  /**
   * Needs loaded goods with share info; otherwise it shows an empty-message toast. The HD image is
   * preferred when it is non-empty, falling back to the normal image.
   */
  private fun shareGoods() {
    if (commodity == null || commodity!!.share == null) {
      viewModel.showToast(getString(R.string.empty))
    } else {
      val shareInfo = commodity!!.share
      val imgUrl: String =
        if (shareInfo!!.hd_image != null && shareInfo.hd_image!!.isNotEmpty()) {
          shareInfo.hd_image
        } else {
          shareInfo.image
        }
      ShareManagerActivity.share(this, "2", imgUrl, shareInfo.url, shareInfo.title, shareInfo.description, shareInfo.path)
    }
  }
}
