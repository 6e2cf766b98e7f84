/*
 * Shows one group-buy zone: a horizontal strip of groups, the selected group's pickup and delivery
 * points, its stores, a paged goods list for the chosen store, a cart bar and a cart preview.
 * Control starts in initView, which reads the "key" and "info" extras and calls requestGroupLine.
 * bindGroupLine then fills the group strip, and applySelectedGroup copies the selected group's id,
 * share data, points and stores into fields before loadShopCarData fetches the cart and the first
 * goods page together. The shared state is selectedGroupIndex, selectedBusinessIndex, page,
 * groupId and the businessList, goodsList and cartList objects passed into the adapters; groupId
 * and businessList must be filled before any goods or cart request indexes them. Cart edits go
 * through handleCartAction or the SKU popup, which patch cartList from each server response before
 * the views are redrawn.
 */
package au.com.eldeza.android.ui.cateOrder.groupZone

import io.reactivex.Observable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import android.graphics.Point
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import au.com.eldeza.android.BaseActivity

import au.com.eldeza.android.GoodsGroupAdapter
import au.com.eldeza.android.GroupZonesBinding
import au.com.eldeza.android.HomeViewModel
import au.com.eldeza.android.LineElementAdapter
import au.com.eldeza.android.isLoggedIn
import au.com.eldeza.android.TwoButtonMessageDialog
import au.com.eldeza.android.NavigationBarHelper
import au.com.eldeza.android.OnItemClickListener

import au.com.eldeza.android.PointDeliverAdapter
import au.com.eldeza.android.R
import au.com.eldeza.android.SkuWindowPresenter
import au.com.eldeza.android.replaceNumberPlaceholder

import au.com.eldeza.android.ShopCarGoodsAdapter
import au.com.eldeza.android.StoreTagAdapter
import au.com.eldeza.android.numFormatAfterPoint
import au.com.eldeza.android.cUnitCurrency
import au.com.eldeza.android.logDebug
import au.com.eldeza.android.logError
import au.com.eldeza.android.entity.GroupLineEntity
import au.com.eldeza.android.entity.LineElementEntity
import au.com.eldeza.android.entity.PointDeliver
import au.com.eldeza.android.entity.ShareEntity
import au.com.eldeza.android.entity.ShopCarGoodsEntity
import au.com.eldeza.android.entity.ShopCarStoreEntity
import au.com.eldeza.android.entity.SimStoreEntity
import au.com.eldeza.android.entity.SiteUtil
import au.com.eldeza.android.entity.XSimpleGoodEntity
import au.com.eldeza.android.ui.ShareManagerActivity
import au.com.eldeza.android.widget.DrawableDividerDecoration
import au.com.eldeza.android.widget.ShopCarAnimationView
import au.com.eldeza.android.widget.StickyHeaderDecoration
import au.com.eldeza.core.net.HttpResult
import au.com.eldeza.core.utils.ActivityStackManager
import au.com.eldeza.core.utils.StateLayout
import java.math.BigDecimal
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap
import au.com.eldeza.android.Router

class GroupZonesActivity : BaseActivity<HomeViewModel, GroupZonesBinding>() {
  //分团区域一行数据结构
  private var groupLine: GroupLineEntity? = null
  /**
   * Index into groupLine.groups; bindGroupLine sets it to -1 when the line has no groups, which
   * makes applySelectedGroup return at once.
   */
  private var selectedGroupIndex = 0
  private var shareInfo: ShareEntity? = null
  /**
   * Set when the order screen is opened from the seller cart button; onResume then reloads the
   * cart and goods once and clears the flag.
   */
  private var refreshOnResume = false
  /**
   * Index into businessList that picks the business_id for goods requests; selecting a new group
   * resets it to 0.
   */
  private var selectedBusinessIndex = 0
  /**
   * zoneKey and addressId come from the "key" and "info" extras and are both sent with the group
   * line request.
   */
  private var zoneKey = ""
  private var addressId = ""
  /**
   * Built lazily with the screen width; a tag click scrolls the strip to that tag and makes its
   * group the selected one.
   */
  private val tagAdapter: LineElementAdapter by lazy {
    LineElementAdapter(
      mutableListOf<LineElementEntity>(), NavigationBarHelper
        .getScreenSize(this).x, this, R.layout.item_group_buy_title,
      object : OnItemClickListener<LineElementEntity> {
        override fun onItemClick(view: View?, item: LineElementEntity, position: Int) {
          binding.recyclerTag.scrollToPosition(position)
          selectGroup(view, item, position)
        }
      })
  }
  /**
   * One-based goods page of the current store: the load-more handler raises it, while a group
   * change, a store change or a cart reload resets it to 1. A page 1 response replaces goodsList
   * and later pages append to it.
   */
  private var page = 1
  private var groupId = ""
  /**
   * Sticky header titles keyed by goods list position; only key 0 is ever set, to the current
   * store name. This instance, handed to StickyHeaderDecoration in refreshGoodsLists, is only
   * cleared and refilled, never reassigned.
   */
  private var tagTitles: MutableMap<Int, String> = LinkedHashMap()
  /**
   * These three list objects are given to the adapter constructors below, and the code updates
   * them in place with clear, add and remove rather than replacing them.
   */
  private var businessList: MutableList<SimStoreEntity> = mutableListOf<SimStoreEntity>()
  private var goodsList: MutableList<XSimpleGoodEntity> = mutableListOf<XSimpleGoodEntity>()
  private var cartList: MutableList<ShopCarGoodsEntity> =
    mutableListOf<ShopCarGoodsEntity>()
  private val pointAdapter: PointDeliverAdapter by lazy {
    PointDeliverAdapter(
      false, mutableListOf<PointDeliver>(), this, R.layout.item_group_point,
      object : OnItemClickListener<PointDeliver> {
        override fun onItemClick(view: View?, item: PointDeliver, position: Int) {
        }
      }
    )
  }
  private val storeAdapter: StoreTagAdapter by lazy {
    StoreTagAdapter(
      businessList, this, R.layout.rv_sim_store_vertical,
      object : OnItemClickListener<SimStoreEntity> {
        override fun onItemClick(view: View?, item: SimStoreEntity, position: Int) {
          selectStore(position)
        }
      })
  }
  /**
   * The goods row buttons ivAdd and ivSub go to handleCartAction with the goods item and position,
   * and btCartActionSku opens the SKU popup instead.
   */
  private val goodsAdapter: GoodsGroupAdapter by lazy {
    GoodsGroupAdapter(
      goodsList, cartList, this, R.layout.item_business_goods_group,
      object : OnItemClickListener<XSimpleGoodEntity> {
        override fun onItemClick(view: View?, item: XSimpleGoodEntity, position: Int) {
          when (view?.id) {
            R.id.ivAdd -> handleCartAction(view, item, position, true)
            R.id.ivSub -> handleCartAction(view, item, position, false)
            R.id.btCartActionSku -> showSkuPopup(item)
          }
        }
      }
    )
  }
  /**
   * Drives the cart preview list; its plus and minus buttons pass a cart entry, so
   * handleCartAction also refreshes the preview afterwards.
   */
  private val cartAdapter: ShopCarGoodsAdapter by lazy {
    ShopCarGoodsAdapter(
      cartList, this, R.layout.item_shop_car,
      object : OnItemClickListener<ShopCarGoodsEntity> {
        override fun onItemClick(view: View?, item: ShopCarGoodsEntity, position: Int) {
          logDebug("onclick view=$view,item=$item,index=$position")
          when (view?.id) {
            R.id.llPlus -> handleCartAction(view, item, position, true)
            R.id.llMinus -> handleCartAction(view, item, position, false)
          }
        }
      }
    )
  }
  /**
   * Every popup returned by show2 is added to both lists. skuPopups are dismissed on back
   * navigation and cartPopups after a successful SKU add; neither list is ever emptied.
   */
  private val skuPopups: MutableList<PopupWindow> = ArrayList()
  private val cartPopups: MutableList<PopupWindow> = ArrayList()

  override fun initLayout2(): Int = R.layout.activity_group_zones

  override fun initViewModel(): HomeViewModel = createViewModel(HomeViewModel::class.java)

  override fun initStatusBar() {
    super.initStatusBar()
    onItemClick(binding.include, resources.getDimensionPixelSize(R.dimen.titleHeight))
  }

  override fun initView() {
    // addressId is appended to the share URL and passed to the order screen, and an empty one
    // blocks sharing in onClick.
    zoneKey = intent.getStringExtra("key")
    addressId = intent.getStringExtra("info")
    binding.recyclerTag.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
    binding.recyclerPoint.layoutManager = LinearLayoutManager(this)
    binding.recyclerPoint.addItemDecoration(
      DrawableDividerDecoration(
        LinearLayoutManager.VERTICAL,
        resources.getDrawable(R.drawable.shape_divider),
        ContextCompat.getColor(this@GroupZonesActivity, R.color.pop_line)
      )
    )
    binding.tagRecycler.layoutManager = LinearLayoutManager(this)
    binding.contentRecycler.layoutManager = LinearLayoutManager(this)
    // Pull-down refresh is off, so only load-more fetches data; each load-more asks for the next
    // page without the loading dialog.
    binding.refresh.setEnableRefresh(false)
    binding.refresh.setLoadMoreHandler {
      page++
      //下一页
      loadGoodsPage(false)
    }
    // The page stays in the loading state until refreshAllViews sets DISMISS, or until
    // bindGroupLine finds no groups.
    showStateLayout()
    onStateChanged(StateLayout.PageState.LOADING)
    requestGroupLine()
  }

  override fun initData() {
    binding.setClickHandler(this)
    // The title bar's right icon becomes the share button, and both it and the back icon are
    // routed to onClick.
    binding.include.findViewById<ImageView>(R.id.ivRight).visibility = View.VISIBLE
    binding.include.findViewById<ImageView>(R.id.ivRight).setImageResource(R.mipmap.icon_share)
    binding.include.findViewById<ImageView>(R.id.ivRight).setOnClickListener(this)
    binding.include.findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
  }

  override fun onBackPressed() {
    // Open SKU popups are closed before the activity goes back, so none is left over the previous
    // screen.
    dismissSkuPopups()
    super.onBackPressed()
  }

  override fun onClick(v: View) {
    super.onClick(v)
    when (v.id) {

      R.id.ivBack -> {
        dismissSkuPopups()
        finish()
        return
      }
      
      R.id.btCheckOrder -> {
        // Checkout with an empty cart is ignored. A logged-out user is sent to the account screen,
        // and this activity is registered with ActivityStackManager first.
        if (cartList.isEmpty()) return
        if (!isLoggedIn()) {
          ActivityStackManager.getInstance().addActivity(this)
          Router.startAccount(this)
          return
        }
        showCartPreview()
        return
      }
      
      // All three views share the group, which needs a login, share data from the selected group
      // and a non-empty addressId.
      R.id.ivRight, R.id.btInviteJoinGroup, R.id.tvJoinGroup -> {
        if (!isLoggedIn()) {
          Router.startAccount(this)
          return
        }
        if (shareInfo == null || addressId.isEmpty()) {
          viewModel.showToast(getString(R.string.empty))
          return
        }
        shareGroup()
        return
      }
      
      // A non-empty cart opens the order screen with the groupId, the addressId and the fragment
      // name "OrderPreGroupFragment". The preview is hidden first, and refreshOnResume makes the
      // cart reload on return.
      R.id.tvSellerCart -> {
        if (!isLoggedIn()) {
          ActivityStackManager.getInstance().addActivity(this)
          Router.startAccount(this)
          return
        }
        if (cartList.isNotEmpty()) {
          binding.shopPreLayout.visibility = View.GONE
          refreshOnResume = true
          val bundle = Bundle()
          bundle.putString("groupId", groupId)
          bundle.putString("info", addressId)
          bundle.putString("PFragUrl", "OrderPreGroupFragment")
          Router.startOrderContain(this, bundle)
        }
        return
      }
    }
  }

  override fun onResume() {
    super.onResume()
    if (refreshOnResume) {
      refreshOnResume = false
      loadShopCarData(true)
    }
  }

  override fun showLoading2() {
    // Each call of this hook runs the base behavior and then fetches the group line again.
    super.showLoading2()
    requestGroupLine()
  }

  /**
   * Bind group line to view
   */
  private fun bindGroupLine() {
    // When the line has an empty group list, the state layout is dismissed here, because
    // applySelectedGroup returns early and never reaches refreshAllViews. A null group list leaves
    // the tags and the index unchanged.
    if (groupLine == null) return
    binding.include.findViewById<TextView>(R.id.tvTitle)
      .setText(groupLine!!.name)
    if (binding.recyclerTag.adapter == null) {
      binding.recyclerTag.adapter = tagAdapter
    }
    groupLine!!.run {
      groups?.let {
        tagAdapter.setItems(it.toList())
        if (it.isEmpty()) {
          selectedGroupIndex = -1
          onStateChanged(StateLayout.PageState.DISMISS)
        }
      }
    }
    // false: on the first bind the state layout already shows loading, so no loading dialog is
    // requested.
    applySelectedGroup(false)
  }

  /**
   * Get group line
   */
  private fun requestGroupLine() {
    // A response whose data is null leaves groupLine null, so bindGroupLine returns and the page
    // keeps its loading state. An error goes to both the activity's and the view model's
    // showError.
    val disposable = viewModel.fetchGroupLine(zoneKey, addressId)
      .subscribe({ result: HttpResult<GroupLineEntity> ->
        groupLine = result.data
        bindGroupLine()
      }, { e: Throwable ->
        this@GroupZonesActivity.showError(e)
        viewModel.showError(e)
      })
    viewModel.addDisposable(disposable)
  }

  /**
   * Returns without change when no group is selected or the index is past the end of groups.
   */
  private fun applySelectedGroup(isLoadShopCart: Boolean) {
    if (selectedGroupIndex == -1
      || groupLine == null
      || groupLine!!.groups.size <= selectedGroupIndex) {
      return
    }
    val groupEntity = groupLine!!.groups[selectedGroupIndex]
    groupId = groupEntity.id
    shareInfo = groupEntity.share
    // Example: order_count "3" and min_num "5" give the invite text with 2 filled into the number
    // placeholder, while order_count "5" gives the success text. Both counts must be integer
    // strings, or parseInt throws NumberFormatException.
    val orderCount = Integer.parseInt(groupEntity.order_count)
    val minNum =  Integer.parseInt(groupEntity.min_num)
    binding.tNum.text =
      if (orderCount >= minNum) {
        getString(R.string.has_achieved_group_success)
      } else {
        val format = getString(R.string.share_invite_friends_not_num)
        replaceNumberPlaceholder(format, (minNum - orderCount).toString())
      }

    if (binding.recyclerPoint.adapter == null) {
      binding.recyclerPoint.adapter = pointAdapter
    }
    // Only points with is_pickup "1" are kept. When the group delivers, the line's shared addr
    // object is given this group's delivery times and turned into a delivery point at the head of
    // the list. Null points leave the previous group's points in the adapter.
    if (groupEntity.points != null) {
      val pointArray = groupEntity.points
      //过滤自提点
      val list = pointArray!!.filter { it.is_pickup == "1" }.toMutableList()
      if (groupEntity.is_delivery =="1") {
        val addr = groupLine!!.addr
        addr.delivery_start_time = groupEntity.delivery_start_time
        addr.delivery_end_time = groupEntity.delivery_end_time
        list.add(0, SiteUtil.buildTransPointDeliver(addr))
      }
      pointAdapter.setItems(list)
    }

    // The store list is refilled in place, then cart and goods load for the first store of the new
    // group.
    businessList.clear()
    businessList.addAll( groupEntity.businesses)

    loadShopCarData(isLoadShopCart)
  }

  private fun selectGroup(
    view: View?,
    entity: LineElementEntity,
    position: Int
  ) {
    // Switching groups resets the store selection, the page and the no-more-data flag, then
    // reloads with the loading dialog shown.
    selectedGroupIndex = position
    tagAdapter.setSelectedPosition(selectedGroupIndex)
    selectedBusinessIndex = 0
    storeAdapter.setSelectedPosition(0)
    page = 1
    binding.refresh.setNoMoreData(false)
    applySelectedGroup(true)
  }

  /**
   * 点击切换显示的品牌商家
   */
  private fun selectStore(selectPosition: Int) {
    // Tapping the store already selected does nothing. The loop sets the adapter selection only
    // when selectPosition lies within businessList.
    if (selectedBusinessIndex == selectPosition) return
    for (i in businessList.indices) {
      if (i == selectPosition) {
        storeAdapter.setSelectedPosition(selectPosition)
      }
    }
    selectedBusinessIndex = selectPosition
    page = 1
    binding.refresh.setNoMoreData(false)
    loadGoodsPage(true)
  }

  /**
   * 获取指定的商家下某页的商品数据
   */
  private fun loadGoodsPage(isShowLoading: Boolean) {
    // Requests one page of the selected store's goods; viewModel.hideLoading runs on success even
    // when no loading dialog was shown.
    val reqMap =
      ConcurrentHashMap<String, String>()
    reqMap["group_id"] = groupId
    reqMap["business_id"] = businessList[selectedBusinessIndex].business_id
    reqMap["page"] = page.toString()
    val disposable = viewModel.fetchGoodsPage(reqMap)
      .doOnSubscribe {
        if (isShowLoading) viewModel.showLoading()
      }
      .subscribe(
        object : Consumer<HttpResult<Array<XSimpleGoodEntity>>> {
          override fun accept(result: HttpResult<Array<XSimpleGoodEntity>>) {
            viewModel.hideLoading()
            // A null or empty page goes to refresh.finishLoadMoreWithNoMoreData(). On page 1 it also
            // clears the previous store's goods and headers; on later pages goodsList is unchanged.
            if (result.data == null || result.data!!.isEmpty()) {
              binding.refresh.finishLoadMoreWithNoMoreData()
              if (page == 1) {
                goodsList.clear()
                tagTitles.clear()
                refreshGoodsLists()
              }
            } else {
              // A non-empty page allows further load-more. On page 1 it replaces the list and puts
              // the store name as the header at position 0; other pages append.
              binding.refresh.finishLoadMoreWithDelay()
              if (page == 1) {
                goodsList.clear()
                tagTitles.clear()
                tagTitles[0] = businessList[selectedBusinessIndex].name
              }
              goodsList.addAll(result.data!!)
              refreshGoodsLists()
            }
          }
        },
        object : Consumer<Throwable> {
          override fun accept(e: Throwable) {
            // A failed page ends the load-more spinner.
            binding.refresh.finishLoadMoreWithDelay()
            viewModel.showError(e)
          }
        }
      )
    viewModel.addDisposable(disposable)

  }

  /**
   * 获取购物车数据
   */
  private fun loadShopCarData(isShowLoading: Boolean) {
    // The goods are asked for again from the first page, so a reload replaces them.
    page = 1
    // Cart stores are asked for by group alone, while the goods page is for the selected store on
    // page 1.
    binding.refresh.setNoMoreData(false)
    val req0Map = ConcurrentHashMap<String, String>()
    req0Map["group_id"] = groupId
    val req1Map = ConcurrentHashMap<String, String>()
    req1Map["group_id"] = groupId
    req1Map["business_id"] = businessList[selectedBusinessIndex].business_id
    req1Map["page"] = page.toString()
    // cartList is emptied before the request, so the cart is rebuilt from the response alone.
    cartList.clear()
    // Both requests are merged, so one consumer gets both responses in either order. The type of
    // the first element tells a cart-store array from a goods page, and an empty or missing array
    // is ignored. The final refresh waits for the completion callback, which runs only after both
    // sources finish.
    val disposable = Observable.merge(
      viewModel.fetchShopCarStores(req0Map),
      viewModel.fetchGoodsPage(req1Map))
      .doOnSubscribe { if (isShowLoading) viewModel.showLoading() }
      .subscribe(
        object : Consumer<HttpResult<out Array<out Any>>> {
          override fun accept(result: HttpResult<out Array<out Any>>) {
            if (!result.data.isNullOrEmpty() && result.data!![0] is ShopCarStoreEntity) {
              if (result.data != null && result.data!!.size > 0) {
                for (entity in result.data!!) {
                  // Each store entry's own cart list is appended, so cartList holds the goods of
                  // all stores of this group in one list.
                  cartList.addAll((entity as ShopCarStoreEntity).cartList)
                }
              }
            } else {
              if (!result.data.isNullOrEmpty() && result.data!![0] is XSimpleGoodEntity) {
                //response is XSimpleGoodEntity list
                if (page == 1) {
                  goodsList.clear()
                  tagTitles.clear()
                  tagTitles.put(0, businessList[selectedBusinessIndex].name)
                }
                // Only arrays whose first element is XSimpleGoodEntity reach this cast.
                goodsList.addAll(result.data as Array<XSimpleGoodEntity>)
              }
            }

          }
        },
        object : Consumer<Throwable> {
          // An error ends the merged stream, so the completion action below does not run for that
          // load.
          override fun accept(e: Throwable) {
            this@GroupZonesActivity.showError(e)
            viewModel.showError(e)
          }
        },
        object : Action {
          override fun run() {
            if (isShowLoading) viewModel.hideLoading()
            refreshAllViews()
          }
        }
      )
    viewModel.addDisposable(disposable)


  }


  private fun refreshAllViews() {
    // Redraws the store and goods lists, recomputes the cart bar and clears the loading state
    // layout.
    refreshGoodsLists()
    updateCartBar()
    onStateChanged(StateLayout.PageState.DISMISS)
  }

  private fun refreshCartPreview() {
    // An empty cart hides the preview; otherwise the preview adapter is given the current cart
    // list.
    if (cartList.isEmpty()) {
      binding.shopPreLayout.visibility = View.GONE
    } else {
      cartAdapter.setItems(cartList)
    }
  }

  private fun showCartPreview() {
    binding.shopPreLayout.visibility = View.VISIBLE
    // Tapping the mask closes the preview.
    binding.vShopPreMask.setOnClickListener {
      binding.shopPreLayout.visibility = View.GONE
    }
    // only add the divider once, the preview can be opened many times
    if (binding.recyclerShop.adapter == null) {
      binding.recyclerShop.addItemDecoration(
        DrawableDividerDecoration(
          LinearLayoutManager.VERTICAL,
          resources.getDrawable(R.drawable.shape_divider),
          resources.getColor(R.color.pop_line)
        )
      )
    }
    // The layout manager and adapter are set again on every opening, while the divider is added
    // only once.
    binding.recyclerShop.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
    binding.recyclerShop.adapter = cartAdapter
    // On confirmation, handleCartAction gets a null item, position -1, isAdd false and isClearAll
    // true. The null item skips the add-new branch and isAdd false skips the increment, so the
    // clear-all branch runs.
    binding.tClearCart.setOnClickListener { b ->
      val dialog = TwoButtonMessageDialog(this@GroupZonesActivity) {
        handleCartAction(b, null, -1, false, true)
      }
      dialog.showMessage(getString(R.string.info_cart_clear))
    }
    cartAdapter.setItems(cartList)
  }

  /**
   * The cart bar shows the icon and info text when the cart is empty. Otherwise it shows the item
   * count and total price.
   */
  private fun updateCartBar() {

    if (cartList.size == 0) {
      binding.LayoutShopCar.num.visibility = View.GONE
      binding.LayoutShopCar.payPrice.visibility = View.GONE
      binding.LayoutShopCar.tBuy.visibility = View.GONE
      binding.LayoutShopCar.shopInfo.visibility = View.VISIBLE
      binding.LayoutShopCar.ivShopCar.setImageResource(R.mipmap.cart_bar_icon)
    } else {
      binding.LayoutShopCar.num.visibility = View.VISIBLE
      binding.LayoutShopCar.payPrice.visibility = View.VISIBLE
      binding.LayoutShopCar.ivShopCar.setImageResource(R.mipmap.cart_bar_icon_selected)

      // Sum of the entries' num values: entries with "2" and "3" show 5.
      var totalNum = 0
      for (i in cartList.indices) {
        val entity = cartList[i]
        totalNum += Integer.parseInt(entity.num)
      }
      binding.LayoutShopCar.num.text = totalNum.toString()
      binding.LayoutShopCar.payPrice.text = this.cUnitCurrency() + getTotalPrice()
      // With a non-empty cart whose total is 0, tBuy and shopInfo keep their earlier visibility.
      if (totalNum > 0) {
        binding.LayoutShopCar.tBuy.visibility = View.VISIBLE
        binding.LayoutShopCar.shopInfo.visibility = View.GONE
      }
    }

  }

  private fun refreshGoodsLists() {
    // Adapters and the sticky header decoration are attached on the first call only; the
    // decoration is added once because it sits under the same null-adapter check.
    if (binding.tagRecycler.adapter == null) {
      binding.tagRecycler.adapter = storeAdapter
    }
    storeAdapter.setItems(businessList)

    if (binding.contentRecycler.adapter == null) {
      binding.contentRecycler.addItemDecoration(
        StickyHeaderDecoration(this, tagTitles)
      )
      binding.contentRecycler.adapter = goodsAdapter
    }
    goodsAdapter.setItems(goodsList)
  }

  private fun shareGroup() {
    // The share URL is the group's url with "&address_id=" and the addressId appended. The image
    // is hd_image when it is non-empty, otherwise image.
    val goodsDetailsUrl = shareInfo?.url + "&address_id=" + addressId
    val shareImage = if (shareInfo?.hd_image.isNullOrEmpty()) {
      shareInfo!!.image
    } else {
      shareInfo?.hd_image!!
    }
    ShareManagerActivity.share(
      this@GroupZonesActivity, "", shareImage,
      goodsDetailsUrl, shareInfo!!.title, shareInfo!!.description,
      shareInfo?.path
    )
  }

  /**
   * Sums price times num for every cart entry as BigDecimal, so decimal prices are added without
   * binary floating-point rounding. Example: price "1.50" with num "3" plus price "2" with num "1"
   * gives 6.50 before numFormatAfterPoint(2). Both fields must parse as BigDecimal, or the
   * constructor throws NumberFormatException.
   */
  fun getTotalPrice(): String {
    var total = BigDecimal(0)
    for (i in cartList.indices) {
      val entity = cartList[i]
      val bigA = BigDecimal(entity.price)
      val bigB = BigDecimal(entity.num)
      total = total.add(bigA.multiply(bigB))
    }
    return total.toString().numFormatAfterPoint(2)
  }

  /**
   * A login is required. A negative position with a goods item adds that goods by goods_id.
   * Otherwise position indexes cartList, for goods items as well as cart items, and isAdd picks
   * increment over clear-all or decrement. The list changes in doOnNext, which runs before the
   * subscriber, so notifyDataSetChanged already sees them.
   */
  private fun handleCartAction(
    view: View?,
    item: Any?,
    position: Int,
    isAdd: Boolean,
    isClearAll: Boolean = false
  ) {
    if (!isLoggedIn()) {
      ActivityStackManager.getInstance().addActivity(this)
      Router.startAccount(this)
      return
    }
    val store = cartList
    if (position < 0 && item is XSimpleGoodEntity) {
      // goods not yet in the cart
      val reqMap = ConcurrentHashMap<String, String>()
      reqMap["group_id"] = groupId
      reqMap["goods_id"] = item.goods_id
      val disposable = viewModel.addToCart(reqMap)
        .doOnNext { result ->
          val data = result.data
          // mergeCartGoods either appends the returned entry or updates the num of the matching
          // one.
          mergeCartGoods(data, store)
        }
        .subscribe({ result: HttpResult<ShopCarGoodsEntity> ->
          viewModel.hideLoading()
          goodsAdapter.notifyDataSetChanged()
          // A tap with a view flies an image to the cart bar; the bar updates when the flight
          // ends.
          animateOrRefreshCart(view)
        }) { e: Throwable -> viewModel.showError(e) }
      viewModel.addDisposable(disposable)
    } else if (isAdd) {
      val entity: ShopCarGoodsEntity =
        if (item is XSimpleGoodEntity) cartList[position] else item as ShopCarGoodsEntity
      // The count is changed by "1" on the server, and the returned num replaces the local one at
      // position.
      val disposable = viewModel.updateCartNum(entity.id, "1", position)
        .doOnNext { result ->
          store[position].num = result.data!!.num
        }
        .subscribe({ result: HttpResult<ShopCarGoodsEntity> ->
          viewModel.hideLoading()
          if (item is ShopCarGoodsEntity) {
            refreshCartPreview()
          }
          goodsAdapter.notifyDataSetChanged()
          animateOrRefreshCart(view)
        }) { e: Throwable -> viewModel.showError(e) }
      viewModel.addDisposable(disposable)
    } else if (isClearAll) {
      // clear the whole cart of this group
      val reqMap = ConcurrentHashMap<String, String>()
      reqMap["group_id"] = groupId
      // Only group_id is sent; the local cart is emptied only when the response data is "1".
      val disposable = viewModel.removeCartItems(reqMap)
        .doOnNext { result ->
          if (result.data == "1") {
            store.clear()
          }
        }
        .subscribe({ result: HttpResult<String> ->
          viewModel.hideLoading()
          refreshCartPreview()
          goodsAdapter.notifyDataSetChanged()
          animateOrRefreshCart(null)
        }) { e: Throwable -> viewModel.showError(e) }
      viewModel.addDisposable(disposable)
    } else {
      val entity: ShopCarGoodsEntity =
        if (item is XSimpleGoodEntity) cartList[position] else item as ShopCarGoodsEntity
      // At a count of 1 the line is removed by cart_id and dropped from the list when the response
      // data is "1". Above 1, for example "4", the server is asked for "-1" and its returned num
      // is stored.
      val disposable = if (Integer.parseInt(entity.num) == 1) {
        val reqMap = ConcurrentHashMap<String, String>()
        reqMap["group_id"] = groupId
        reqMap["cart_id"] = entity.id
        viewModel.removeCartItems(reqMap)
          .doOnNext { result ->
            if (result.data == "1") {
              store.removeAt(position)
            }
          }
          .subscribe({ result: HttpResult<String> ->
            viewModel.hideLoading()
            if (item is ShopCarGoodsEntity) {
              refreshCartPreview()
            }
            goodsAdapter.notifyDataSetChanged()
            animateOrRefreshCart(null)
          }) { e: Throwable -> viewModel.showError(e) }
      } else {
        viewModel.updateCartNum(entity.id, "-1", position)
          .doOnNext { result ->
            store[position].num = result.data!!.num
          }
          .subscribe({ result: HttpResult<ShopCarGoodsEntity> ->
            viewModel.hideLoading()
            if (item is ShopCarGoodsEntity) {
              refreshCartPreview()
            }
            goodsAdapter.notifyDataSetChanged()
            animateOrRefreshCart(null)
          }) { e: Throwable -> viewModel.showError(e) }
      }
      viewModel.addDisposable(disposable)
    }
  }

  private fun dismissSkuPopups() {
    // Dismisses every SKU popup still showing; the lists keep them afterwards.
    for (popupWindow in skuPopups) {
      if ((popupWindow != null) && popupWindow.isShowing) {
        popupWindow.dismiss()
      }
    }
  }

  private fun animateOrRefreshCart(view: View?) {
    // With a view the cart bar is updated at the end of the fly animation; without one it is
    // updated at once.
    if (view != null) {
      shopCarAnima(view)
    } else {
      updateCartBar()
    }
  }

  /**
   * A null response changes nothing. A returned num of "1" is taken as a new line and appended
   * without searching. Otherwise every entry with the same id gets the new num, for example an
   * entry with id 7 and num "2" becomes "3", and a response with no matching id is appended.
   */
  private fun mergeCartGoods(cartGoods: ShopCarGoodsEntity?, cartList: MutableList<ShopCarGoodsEntity>) {
    if (cartGoods == null) return
    if ("1" == cartGoods.num) {
      cartList.add(cartGoods)
      return
    }
    var hasMerged = false
    for (goods in cartList) {
      if (cartGoods.id == goods.id) {
        goods.num = cartGoods.num
        hasMerged = true
      }
    }
    if (!hasMerged) {
      cartList.add(cartGoods)
    }
  }

  fun showSkuPopup(goodsEntity: XSimpleGoodEntity) {
    // The popup height is two thirds of the screen height, so 1920 pixels give 1280.
    val window = (NavigationBarHelper.getScreenSize(this)
      .y * (2.toDouble() / 3)).toInt()
    val presenter = SkuWindowPresenter(
      this@GroupZonesActivity
    ) { skuid, property_value, num ->
      logError("request id=skuid=$skuid,property_value=$property_value,num=$num")
      // The presenter's callback sends the chosen sku, its property value ids and the quantity for
      // this goods in the current group.
      val params = ConcurrentHashMap<String, String>()
      params["group_id"] = groupId
      params["goods_id"] = goodsEntity.goods_id
      params["sku_id"] = skuid
      params["property_value_ids"] = property_value
      params["num"] = num
      val disposable = viewModel.addToCart(params)
        .doOnNext { result ->
          val data = result.data
          mergeCartGoods(data, cartList)
        }
        .subscribe(
          { result: HttpResult<ShopCarGoodsEntity> ->
            viewModel.hideLoading()
            // A successful add closes the SKU popups and redraws the cart bar without an
            // animation.
            dismissCartPopups()
            goodsAdapter.notifyDataSetChanged()
            animateOrRefreshCart(null)
            updateCartBar()
          }
        ) { e: Throwable -> viewModel.showError(e) }
      viewModel.addDisposable(disposable)
    }
    val popups = presenter.show2(goodsEntity, binding.root, window)

    cartPopups.addAll(popups)
    skuPopups.addAll(popups)
  }

  //region  动画效果

  private fun shopCarAnima(view: View) {
    // Start and end are window coordinates of the tapped view and the cart count. The flight view
    // is added to the window's decor view, so it can move over the whole layout.
    val end = IntArray(2)
    val start = IntArray(2)
    view.getLocationInWindow(start)
    binding.LayoutShopCar.num.getLocationInWindow(end)
    val cart = ShopCarAnimationView(this@GroupZonesActivity)
    cart.setStartPosition(Point(start[0], start[1]))
    cart.setEndPosition(Point(end[0], end[1]))
    (window.decorView as ViewGroup).addView(cart)
    cart.setEndlistener { updateCartBar() }
    cart.startFlight()
  }

  private fun dismissCartPopups() {
    // Closes every tracked popup that is still showing after a SKU has been added.
    for (popupWindow in cartPopups) {
      if ((popupWindow != null) && popupWindow.isShowing) {
        popupWindow.dismiss()
      }
    }
  }

  //endregion

}
