/*
 * Runs the screen for buying a coupon. It reads the coupon id, quantity and pack flag from the
 * launching intent, asks PayViewModel for a payment preview, and fills the price, description,
 * opal row and payment-method list from the view model's live data. Choosing a payment method or
 * toggling opal sends the preview request again with payment_method and use_opal added. The pay
 * button passes the balance and password flag to payByMethod, which leads to either payToNet or
 * startCardPay. couponId is lateinit, so initData must run before any request is built.
 */
package au.com.eldeza.android.ui.pay

import io.reactivex.functions.Consumer
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import au.com.eldeza.android.ActivityPayCouponBinding

import au.com.eldeza.android.PayViewModel
import au.com.eldeza.android.R
import au.com.eldeza.android.replaceStringPlaceholder
import au.com.eldeza.android.entity.PayBack
import au.com.eldeza.android.entity.PayCouponEntity
import au.com.eldeza.android.entity.PayShareEntity
import au.com.eldeza.android.numFormatAfterPoint
import au.com.eldeza.android.cUnitCurrency
import au.com.eldeza.core.net.HttpResult
import java.util.concurrent.ConcurrentHashMap

class PayCouponActivity : PayBaseActivity<PayViewModel, ActivityPayCouponBinding>() {

  /**
   * Sent as "num" in every request and defaults to 1 when the intent has no "info" extra.
   */
  private var couponNum: Int = 0
  private var isPack: Boolean = false

  private lateinit var couponId: String

  private var useOpal: Boolean = false

  /**
   * Reads couponLive and payMethodsLive straight from the view model rather than from the fetch
   * result, so each !! throws if its value is still null when this runs.
   */
  private fun bindCouponPreview() {
    viewModel.hideLoading()

    mBinding.price
      .text = with(viewModel.couponLive.value!!) {
      this@PayCouponActivity.cUnitCurrency() + this.payable_price
    }
    mBinding.orderInfo.text = viewModel.couponLive.value!!.description.orEmpty()

    with(viewModel.couponLive.value!!) {
      // The opal row shows only when limit_opal and opal_amount are both non-empty and not "0".
      // For example, limit_opal "0" hides the row whatever the amount is.
      if (!this.limit_opal.isNullOrEmpty() && this.limit_opal != "0"
            && !this.opal_amount.isNullOrEmpty() && this.opal_amount != "0"
      ) {
        mBinding.opalUse.visibility = View.VISIBLE
        // The row text is info_opal_use with its placeholder replaced by limit_opal, then the
        // currency unit and opal_amount formatted to two decimal places.
        mBinding.opalInfo.text = replaceStringPlaceholder(
                getString(R.string.info_opal_use), this.limit_opal
              ) + this@PayCouponActivity.cUnitCurrency() + this.opal_amount.numFormatAfterPoint(2)
      } else {
        mBinding.opalUse.visibility = View.GONE
      }
    }

    mBinding.recyclerPay.adapter = adapter
    // Marks only the item at selectedIndex as selected. If selectedIndex is negative or past the
    // end, no item is marked.
    viewModel.payMethodsLive.value!!.let { list ->
      for (i in list.indices) {
        list[i].isSelect = i == selectedIndex
      }
    }
    adapter.setItems(viewModel.payMethodsLive.value!!)
  }

  private fun loadCouponPreview() {
    // is_pack is added only when true, so a non-pack purchase leaves the key out rather than
    // sending "0".
    val params = ConcurrentHashMap<String, String>()
    params.put("coupon_id", couponId)
    params.put("num", couponNum.toString())
    if (isPack) {
      params.put("is_pack", "1")
    }
    // The HttpResult passed to the success consumer is ignored, because bindCouponPreview reads
    // the view model's live data instead.
    val disposable = viewModel.fetchCouponPayInfo(params)
              .subscribe(
                      object : Consumer<HttpResult<PayCouponEntity>> {
                        override fun accept(coupon: HttpResult<PayCouponEntity>) {
                          bindCouponPreview()
                        }
                      },
                      object : Consumer<Throwable> {
                        override fun accept(throwable: Throwable) {
                          viewModel.showError(throwable)
                        }
                      })
    viewModel.addDisposable(disposable)
  }

  override fun onPayMethodSelected(position: Int) {
    // A negative position sends "0" and leaves selectedIndex unchanged. Otherwise the position is
    // stored and the method id is clamped at 0, so an id of "-2" is sent as "0". toInt throws if
    // the id is not numeric.
    val methodId = if (position < 0) "0" else {
      selectedIndex = position
      maxOf(viewModel.payMethodsLive.value!![selectedIndex].id.toInt(), 0).toString()
    }

    val params = ConcurrentHashMap<String, String>()
    params.put("coupon_id", couponId)
    params.put("num", couponNum.toString())
    params.put("payment_method", methodId)
    if (useOpal) {
      params.put("use_opal", "1")
    }
    if (isPack) {
      params.put("is_pack", "1")
    }
    val disposable = viewModel.fetchCouponPayInfo(params)
              .subscribe(
                      object : Consumer<HttpResult<PayCouponEntity>> {
                        override fun accept(coupon: HttpResult<PayCouponEntity>) {
                          bindCouponPreview()
                        }
                      },
                      object : Consumer<Throwable> {
                        override fun accept(throwable: Throwable) {
                          viewModel.showError(throwable)
                        }
                      })
    viewModel.addDisposable(disposable)
  }


  override fun getLayoutId(): Int {
    return R.layout.activity_pay_coupon
  }

  override fun initStatusBar() {
    super.initStatusBar()
    topIncludePad(mBinding.include)
  }

  override fun initView() {
    // Flips the opal check icon. useOpal changes only if the drawable loads, so a missing drawable
    // keeps the old state.
    mBinding.opalUse.setOnClickListener { v: View ->
      val drawable: Drawable?
      val checked: Boolean
      if (useOpal) {
        drawable = ContextCompat.getDrawable(this, R.drawable.pay_dialog_opal_check_off)
        checked = false
      } else {
        drawable = ContextCompat.getDrawable(this, R.drawable.pay_dialog_opal_check_on)
        checked = true
      }
      if (drawable != null) {
        // 这一步必须要做,否则不会显示
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        mBinding.opalInfo.setCompoundDrawables(null, null, drawable, null)
        useOpal = checked
      }
      // Always re-requests the preview with the current method so the price reflects the opal
      // choice.
      onPayMethodSelected(selectedIndex)
    }
    mBinding.tvPay.setOnClickListener { v: View ->
      if (selectedIndex < 0) {
        return@setOnClickListener
      }
      val couponInfo: PayCouponEntity = viewModel.couponLive.value ?: return@setOnClickListener

      // has_pay_password equal to "1" is the only value treated as having a password set.
      payByMethod(couponInfo.balance, couponInfo.has_pay_password == "1")
    }
    mBinding.recyclerPay.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

    loadCouponPreview()
  }

  override fun onResume() {
    super.onResume()
    // When isGPay2Set() is true on return to this screen, the pending flag is cleared and the
    // preview is refreshed for the current method.
    if (isGPay2Set()) {
      setPwdSetupPending(false)
      onPayMethodSelected(selectedIndex)
    }
  }

  override fun initData() {
    super.initData()
    couponId = intent.getStringExtra("key")
    couponNum = intent.getIntExtra("info", 1)
    isPack = intent.getBooleanExtra("isPack", false)
    mBinding.include.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.offer_detail)
    mBinding.include.findViewById<ImageView>(R.id.ivBack).setOnClickListener { v: View -> finish() }
  }

  override fun createViewModel(): PayViewModel {
    return createViewModel(PayViewModel::class.java)
  }

  override fun onShareResult(payShareEntity: PayShareEntity?) {
    finish()
  }

  /**
   * Hands card payment to CardNewPayActivity with request code 119. "info" carries the coupon id
   * and quantity as strings.
   */
  override fun startCardPay(tag: Int, isOvlayPay: String, pwd: String) {
    val params = Bundle()
    params.putInt("tag", tag)
    params.putString("key", "coupon")
    params.putStringArray("info", arrayOf(couponId, couponNum.toString()))
    params.putBoolean("isPack", isPack)

    val intent = Intent(this, CardNewPayActivity::class.java)
    intent.flags = 0
    intent.putExtras(params)
    startActivityForResult(intent, 119)
  }

  override fun payToNet(tag: Int, pwd: String, cardId: String, isOvlayPay: String) {
    val params = ConcurrentHashMap<String, String>()
    params.put("coupon_id", couponId)
    params.put("num", couponNum.toString())
    params.put("payment_method", tag.toString())
    if (useOpal) {
      params.put("use_opal", "1")
    }
    if (pwd.isNotEmpty()) {
      params.put("pay_password", pwd)
    }
    if (cardId.isNotEmpty()) {
      params.put("card_id", cardId)
    }
    if (isPack) {
      params.put("is_pack", "1")
    }
    // When payParams is not empty, it replaces the freshly built map by way of stringParams.
    // Otherwise the new map is saved into stringParams, so stringParams always holds the last set
    // that was sent.
    if (!payParams.isNullOrEmpty()) {
      params.clear()
      stringParams.putAll(payParams)
      params.putAll(stringParams)
    } else {
      stringParams.clear()
      stringParams.putAll(params)
    }

    val disposable = viewModel.payCoupon(params)
            .subscribe({ obj: HttpResult<PayBack> ->
              viewModel.hideLoading()
              // data!! throws if a successful response has no data.
              handlePayBack(tag, obj.data!!)
            }) { throwable: Throwable ->
              clearPayParams()
              viewModel.showError(throwable)
            }
    viewModel.addDisposable(disposable)
  }
}
