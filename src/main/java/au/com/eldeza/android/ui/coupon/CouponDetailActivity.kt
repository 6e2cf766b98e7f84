/*
 * Shows one coupon's detail: its prices, validity, remaining count, store card and a list of
 * goods, with a button to buy or claim it. initData reads the coupon id and an optional
 * coupon-area JSON from the intent, and initView builds one tab per coupon in that area.
 * loadDetail fetches the detail through the view model, and bindDetail spreads the result over the
 * store card, the coupon fields and the recycler. The shared detailRequest counter lets only the
 * newest response reach the screen. isBuyable is set during binding and decides what the confirm
 * button does.
 */
package au.com.eldeza.android.ui.coupon

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import au.com.eldeza.android.ActivityCouponDetailBinding
import au.com.eldeza.android.BaseActivity
import au.com.eldeza.android.CouponViewModel
import au.com.eldeza.android.GoodsContentAdapter
import au.com.eldeza.android.OnItemClickListener
import au.com.eldeza.android.R
import au.com.eldeza.android.deleteLine
import au.com.eldeza.android.numFormatAfterPoint
import au.com.eldeza.android.cUnitCurrency
import au.com.eldeza.android.getWindowService
import au.com.eldeza.android.isLoggedIn
import au.com.eldeza.android.parseCouponArea
import au.com.eldeza.android.setImageOrPlaceholder
import au.com.eldeza.android.entity.CouponAreaEntity
import au.com.eldeza.android.entity.CouponEntity
import au.com.eldeza.android.entity.CouponSimpleDetailEntity
import au.com.eldeza.android.entity.SimpleGoodInfoEntity
import au.com.eldeza.core.utils.StateLayout.PageState
import com.google.android.material.tabs.TabLayout
import au.com.eldeza.android.Router
import au.com.eldeza.android.toStorePage

class CouponDetailActivity : BaseActivity<CouponViewModel, ActivityCouponDetailBinding>() {

  /**
   * True when the bound coupon's price is not "0". The confirm button then opens the purchase page
   * instead of claiming the coupon.
   */
  private var isBuyable: Boolean = false
  /**
   * Built on first access, from bindDetail. The item width it gets is the display width minus the
   * coupon_row_height dimension.
   */
  private val adapterLazy = lazy {
    val width = getWindowService().defaultDisplay.width - resources.getDimension(R.dimen.coupon_row_height).toInt()
    GoodsContentAdapter(emptyList(), width, this, R.layout.item_goods_content,
      GoodClickListener())
  }
  /**
   * Parsed from the "info" extra. When present, it drives the tabs and becomes the store target
   * for the store card.
   */
  private var couponArea: CouponAreaEntity? = null
  /**
   * Starts as the "key" extra and is replaced whenever a tab is selected. If it is empty,
   * loadDetail shows the error state instead of requesting.
   */
  private var couponId: String = ""
  /**
   * Filled from the detail's business by bindStoreInfo. It is used for store navigation only when
   * there is no coupon area.
   */
  private var businessType: String = ""
  private var businessId: String = ""
  /**
   * Incremented on each load, and each callback compares its captured value against it. Example:
   * load A gets 1 and then load B gets 2; if A's response arrives late, 1 != 2, so it is dropped.
   */
  private var detailRequest = 0

  override fun initStatusBar() {
    super.initStatusBar()
    onItemClick(mBinding.busTop, resources.getDimensionPixelSize(R.dimen.toolbarSize))
  }

  override fun initData() {
    mBinding.onClick = this
    couponId = intent.getStringExtra("key")
    if (intent.hasExtra("info")) {
      val jsonInfo = intent.getStringExtra("info")
      couponArea = parseCouponArea(jsonInfo)
    }
  }

  override fun initView() {
    showStateLayout()
    onStateChanged(PageState.LOADING)
    // Without an area the elvis block hides the tabs. The let block ends in an assignment, so it
    // returns Unit and the elvis block never runs after it.
    couponArea?.let { str ->
      mBinding.tabLayout.visibility = View.VISIBLE
      val coupons = str.coupon_list
      coupons.forEach {
        mBinding.tabLayout.addTab(mBinding.tabLayout.newTab().apply {
          text = it.title
        })
      }
      mBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
          // Tabs were added in coupon_list order, so the selected position indexes straight into
          // coupons.
          val posi = mBinding.tabLayout.selectedTabPosition
          couponId = coupons[posi].id
          // Passing true shows the loading overlay, because a previous coupon is already on
          // screen.
          loadDetail(true)
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {

        }

        override fun onTabReselected(tab: TabLayout.Tab?) {

        }

      })
      mBinding.tabLayout.getTabAt(0)!!.select()
      // Set directly so that the loadDetail call below fetches the first coupon.
      couponId = coupons[0].id
    } ?: {
      mBinding.tabLayout.visibility = View.GONE
    }.invoke()
    // The first load relies on the LOADING page state instead of the overlay.
    loadDetail()
  }

  private fun loadDetail(show: Boolean = false) {
    if (couponId.isEmpty()) {
      onStateChanged(PageState.ERROR)
      return
    }
    val request = ++detailRequest
    // Any loading overlay starts only once the request is actually subscribed.
    val disposable = mViewModel.getCouponDetail(couponId).doOnSubscribe {
      if (show) mViewModel.showLoading()
    }.subscribe({
      // Responses from superseded requests leave the screen and the loading indicator untouched.
      if (request != detailRequest) return@subscribe
      mViewModel.hideLoading()
      bindDetail(it.data!!)
      onStateChanged(PageState.DISMISS)
    }, {
      if (request != detailRequest) return@subscribe
      showError(it)
      mViewModel.showError(it)
    })
    mViewModel.addDisposable(disposable)
  }

  private fun bindDetail(detail: CouponSimpleDetailEntity) {
    bindStoreInfo(detail)
    bindCouponEntity(detail)
    // The layout manager and adapter are attached once; later binds only replace the items.
    if (mBinding.recyclerDetail.adapter == null) {
      mBinding.recyclerDetail.layoutManager = LinearLayoutManager(this)
      mBinding.recyclerDetail.adapter = adapter
    }
    adapter.setItems(detail.details.toList())
  }

  /**
   * Runs the base behaviour, then reloads whatever couponId is current.
   */
  override fun showLoading2() {
    super.showLoading2()
    loadDetail()
  }

  /**
   * Accepts either entity type. Only the detail branch guards against null or empty amount and
   * price before converting them to numbers.
   */
  private fun bindCouponEntity(any: Any?) {
    when (any) {
      is CouponSimpleDetailEntity -> {
        mBinding.t1.text = any.title
        mBinding.tLimit.text = any.expire_text
        mBinding.tprice.text = any.price_text
        // The struck-through original price appears only when amount exceeds price. Example:
        // amount "20", price "15" gives the currency symbol plus 20; amount "15", price "15" gives
        // an empty text.
        mBinding.toprice.text = any.amount.run {
          if (!isNullOrEmpty() && !any.price.isNullOrEmpty() &&
            toDouble() > any.price.toDouble()
          )
            "${cUnitCurrency()}${any.amount}"
          else
            ""
        }
        mBinding.toprice.deleteLine()
        mBinding.tType.text = when (any.scope) {
          "1" -> getString(R.string.coupon_able)
          else -> getString(R.string.coupon_unable)
        }

        // A null or empty num becomes -1. Both that and "0" hide the remaining count, while "5"
        // shows it between the two remain strings.
        val numLong = any.num.let { if (it.isNullOrEmpty()) -1L else it.toLong() }
        if (numLong <= 0) {
          mBinding.lastNum.visibility = View.GONE
        } else {
          mBinding.lastNum.visibility = View.VISIBLE
          mBinding.lastNum.text = "${getString(R.string.has_remain)}${any.num}${getString(R.string.coupon_remain)}"
        }

        mBinding.tLimitDetail.text = any.limit

        mBinding.price.text = any.price_text
        mBinding.tTprice.text = any.amount.run {
          if (!isNullOrEmpty() && !any.price.isNullOrEmpty() &&
            toDouble() > any.price.toDouble()
          ) "${cUnitCurrency()}${any.amount}" else ""
        }
        mBinding.tTprice.deleteLine()
        // This is a string comparison, so only the exact text "0" makes the coupon a free claim.
        if (any.price != "0") {
          isBuyable = true
          mBinding.tBuy.text = getString(R.string.buy)
        } else {
          isBuyable = false
          mBinding.tBuy.text = getString(R.string.pull_get)
        }
      }
      else -> {
        // Any value that is not a CouponSimpleDetailEntity is cast to CouponEntity.
        any as CouponEntity
        mBinding.t1.text = any.title
        mBinding.tLimit.text = any.expire_text
        mBinding.tprice.text = any.price_text
        mBinding.toprice.text = if (any.amount.toDouble() > any.price.toDouble()) "${cUnitCurrency()}${any.amount}" else ""
        mBinding.toprice.deleteLine()
        mBinding.tType.text = when (any.scope) {
          "1" -> getString(R.string.coupon_able)
          else -> getString(R.string.coupon_unable)
        }

        val numLong = any.num.let { if (it.isNullOrEmpty()) -1L else it.toLong() }
        if (numLong <= 0) {
          mBinding.lastNum.visibility = View.GONE
        } else {
          mBinding.lastNum.visibility = View.VISIBLE
          mBinding.lastNum.text = "${getString(R.string.has_remain)}${any.num}${getString(R.string.coupon_remain)}"
        }

        mBinding.tLimitDetail.text = any.limit

        mBinding.price.text = any.price_text
        mBinding.tTprice.text = if (any.amount.toDouble() > any.price.toDouble()) "${cUnitCurrency()}${any.amount}" else ""
        mBinding.tTprice.deleteLine()
        if (any.price != "0") {
          isBuyable = true
          mBinding.tBuy.text = getString(R.string.buy)
        } else {
          isBuyable = false
          mBinding.tBuy.text = getString(R.string.pull_get)
        }
      }
    }
  }

  override fun onClick(v: View) {
    super.onClick(v)
    when (v.id) {
      R.id.backImg -> finish()
      // The coupon area's business id and type take precedence; otherwise the ones captured from
      // the last bound detail are used.
      R.id.detailStoreContainer -> {
        val bundle = Bundle()
        val type: String
        val area = couponArea
        if (area != null) {
          bundle.putString("businessId", area.business_id)
          type = area.business_type
        } else {
          bundle.putString("businessId", businessId)
          type = businessType
        }
        this.toStorePage(bundle, type)
      }
      R.id.confirm -> {
        // Users who are not logged in go to the account flow first.
        if (!isLoggedIn()) {
          Router.startAccount(this)
        } else {
          if (isBuyable) {
            val bundle = Bundle()
            bundle.putString("key", couponId)
            bundle.putString("PFragUrl", "CouponBuyFragment")
            Router.startSupportInclude(this, bundle)
          } else {
            // Claims the coupon directly. The success toast shows only when the server's data
            // equals "1".
            val disposable = mViewModel.takeCoupon(couponId).subscribe({
              mViewModel.hideLoading()
              if (it.data == "1") {
                mViewModel.showToast(getString(R.string.receiver_success))
              }
            }, {
              mViewModel.showError(it)
            })
            mViewModel.addDisposable(disposable)
          }
        }
      }
    }
  }

  /**
   * Passed to the goods adapter; clicks on goods currently do nothing.
   */
  class GoodClickListener : OnItemClickListener<SimpleGoodInfoEntity> {
    override fun onItemClick(view: View?, item: SimpleGoodInfoEntity, position: Int) {

    }

  }


  /**
   * With a detail, the store comes from its business and the card is hidden if that is null.
   * Without a detail, the coupon area fills the card.
   */
  private fun bindStoreInfo(detail: CouponSimpleDetailEntity?) {
    if (detail != null) {
      detail.business?.let {
        mBinding.tStoreName.text = it.name
        // An empty score leaves the rating blank; otherwise it is formatted to one decimal place.
        mBinding.tvStoreStar2.text = if (it.score.isNotEmpty()) it.score.numFormatAfterPoint(1) else ""
        mBinding.tInfo2.visibility = View.GONE
        mBinding.tInfo3.text = it.category_name
        setImageOrPlaceholder(mBinding.ivImg, it.thumb)
        businessType = it.type
        businessId = it.business_id
      } ?: {
        mBinding.storeInfoLayout.visibility = View.GONE
      }.invoke()
    } else {
      couponArea?.let {
        mBinding.tStoreName.text = it.name
        mBinding.tvStoreStar2.text = it.score.numFormatAfterPoint(1)
        mBinding.tInfo2.visibility = View.GONE
        mBinding.tInfo3.text = it.category_name
        setImageOrPlaceholder(mBinding.ivImg, it.thumb)
        // Cleared so that store navigation falls back to the area's own business id and type.
        businessType = ""
        businessId = ""
      } ?: {
        mBinding.storeInfoLayout.visibility = View.GONE
      }.invoke()
    }
  }

  override fun initViewModel(): CouponViewModel {
    return createViewModel(CouponViewModel::class.java)
  }

  /**
   * Reading this property is what first creates adapterLazy.
   */
  private val adapter
    get() = adapterLazy.value

  override fun initLayout2(): Int {
    return R.layout.activity_coupon_detail
  }

}
