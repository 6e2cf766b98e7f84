/*
 * Shows one coupon's detail for purchase. initView puts the page into a loading state and requests
 * the detail, and bindDetail then fills in the store, title, expiry and price before dismissing
 * that state. Prices take one of two paths. In pack mode the quantity is fixed and the original
 * total is struck through; in single mode the plus and minus buttons change the quantity within
 * maxQuantity and recompute the total. The coupon code and pack flag live in the companion object
 * and are read when the request is made. Confirm passes the code, quantity and pack flag to the
 * pay screen and closes this one.
 */
package au.com.eldeza.android.ui.coupon

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import au.com.eldeza.android.BaseFragment2
import au.com.eldeza.android.CouponViewModel
import au.com.eldeza.android.FragmentCouponDetailBinding
import au.com.eldeza.android.R
import au.com.eldeza.android.strikeText
import au.com.eldeza.android.entity.CouponSimpleDetailEntity
import au.com.eldeza.android.numFormatAfterPoint
import au.com.eldeza.android.cUnitCurrency
import au.com.eldeza.android.setImageOrPlaceholder
import au.com.eldeza.android.ui.zpub.SupportIncludeActivity
import au.com.eldeza.core.utils.StateLayout
import au.com.eldeza.android.Router

class CouponDetailFragment : BaseFragment2<CouponViewModel, FragmentCouponDetailBinding>() {

    /**
     * Assigned only in bindDetail, and read by the plus and minus handlers, so those handlers rely
     * on the detail having loaded first.
     */
    private lateinit var price: String
    /**
     * Starts at 1 in single mode; pack mode replaces it with pack_num.
     */
    private var quantity: Int = 1
    /**
     * The value decides the limits: -1 means no upper limit, because the plus check needs a
     * positive value. 0 blocks confirm, and a positive value caps the plus button.
     */
    private var maxQuantity = -1

    override fun initView() {
        initStateLayout()
        updateState(StateLayout.PageState.LOADING)
        requestDetail()
    }

    override fun initData() {
        mBinding.include17.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.main_topup_resale_title)
        mBinding.include17.findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
        mBinding.click = this
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.ivPlus -> {
                // With maxQuantity 3 and quantity 3, this shows a toast and the count stays at 3.
                if (maxQuantity > 0 && quantity == maxQuantity) {
                    viewModel.showToast(getString(R.string.info_more))
                    return
                }
                quantity++
                mBinding.usCount.text = quantity.toString()
                // BigDecimal multiplication avoids float error in the product: "2.50" times 3
                // gives 7.50. That becomes the string "7.5" via Double, and then goes to
                // numFormatAfterPoint with 2.
                val p = price.toBigDecimal().multiply(quantity.toBigDecimal()).toDouble().toString().numFormatAfterPoint(2
                )
                mBinding.totalPrice.text = "${hostContext.cUnitCurrency()}$p"
            }
            R.id.ivSub -> {
                // Keeps the quantity from going below 1.
                if (quantity <= 1) {
                    return
                }
                quantity--
                mBinding.usCount.text = quantity.toString()
                val p = price.toBigDecimal().multiply(quantity.toBigDecimal()).toDouble().toString().numFormatAfterPoint(2
                )
                mBinding.totalPrice.text = "${hostContext.cUnitCurrency()}$p"
            }
            R.id.again -> {
                // bindDetail stores the service phone on the host activity, and it is empty when
                // the business had no service_phone.
                val phone = (activity as SupportIncludeActivity).phone
                if (phone.isNullOrEmpty()) {
                    viewModel.showToast("service phone is empty")
                    return
                }
                (activity as SupportIncludeActivity).requestCallPermission()
            }
            R.id.confirm -> {
                // Only a single-mode limit of 0 stops checkout; pack mode sets -1, so it always
                // passes this check.
                if (maxQuantity == 0) {
                    viewModel.showToast(getString(R.string.info_not_enough))
                    return
                }
                // The pay screen receives the coupon code under "key", the chosen quantity under
                // "info" and the pack flag under "isPack".
                val b = Bundle()
                b.putString("key", couponCode)
                b.putInt("info", quantity)
                b.putBoolean("isPack", isPack)
                Router.startPayCoupon(this, b)
                activity?.finish()
            }
            R.id.ivBack -> activity?.finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // The title bar include is handed to the host activity together with an inset dimension
        // each time the fragment resumes.
        if (activity != null) {
            (activity as SupportIncludeActivity).onItemClick(
                mBinding.include17,
                resources.getDimensionPixelSize(R.dimen.title_bar_inset)
            )
        }
    }

    override fun retryLoad() {
        super.retryLoad()
        // Reissues the same detail request with the current companion couponCode.
        requestDetail()
    }

    override fun createViewModel(): CouponViewModel {
        return obtainViewModel(CouponViewModel::class.java)
    }

    override fun onUserVisibilityChanged(isVisible: Boolean) {

    }

    override fun clearCache() {
        cachedViews?.clear()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_coupon_buy
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    private fun bindSinglePrice(t: CouponSimpleDetailEntity) {
        // Resets the shown count to 1, and the total starts equal to the unit price.
        mBinding.usCount.text = "1"//默认1
        mBinding.price.text = "${hostContext.cUnitCurrency()}${t.price}"
        mBinding.totalPrice.text = "${hostContext.cUnitCurrency()}${t.price}"
        // Taken from num, so a coupon whose num is "0" can be viewed but not confirmed.
        maxQuantity = t.num.toInt()
        //判断单价购买最大数量
    }

    /**
     * pack_price:团购优惠价
     * Price: 卖的每件优惠价
     * pack_num:团购最大数量
     * num:单次购买最大数量
     */
    private fun bindPackPrice(t: CouponSimpleDetailEntity) {
        // -1 lets confirm through, and the hidden buttons keep the quantity fixed at pack_num.
        maxQuantity = -1
        mBinding.ivSub.visibility = View.GONE
        mBinding.ivPlus.visibility = View.GONE
        quantity = t.pack_num.toInt()
        mBinding.usCount.text = t.pack_num
        mBinding.price.text =
            "${hostContext.cUnitCurrency()}${t.price}"//团购每件优惠价
        // The original total is amount times pack_num as whole numbers: amount "10" and pack_num
        // "3" give the currency unit followed by 30.
        val originalTE = "${hostContext.cUnitCurrency()}${t.amount.toInt() * t.pack_num.toInt()}"//团购原价
        // The combined text shows pack_price, two spaces, then the original total, and strikeText
        // also receives the original-total part and a colour resource.
        mBinding.totalPrice.text = strikeText(
            String.format(
                "%s  %s",
                "${hostContext.cUnitCurrency()}${t.pack_price}",//团购优惠价
                originalTE
            ), originalTE, R.color.color_B3B3B3
        )
    }

    private fun requestDetail() {
        // On success the loading view is hidden and the detail is bound, with data forced
        // non-null. On failure both handleError and showError run, and the disposable is
        // registered with the view model.
        val disposable = viewModel.getCouponDetail(couponCode
        ).subscribe({
              viewModel.hideLoading()
              bindDetail(it.data!!)
          }) {
              handleError(it)
              viewModel.showError(it)
          }
        viewModel.addDisposable(disposable)
    }

    @SuppressLint("SetTextI18n")
    private fun bindDetail(t: CouponSimpleDetailEntity) {
        price = t.price
        //展示店铺信息
        if (t.business != null) {
            (activity as SupportIncludeActivity).phone = t.business.service_phone ?: ""
            mBinding.imgStore.setImageOrPlaceholder(t.business.thumb)
        }
        mBinding.cTitle.text = t.title
        mBinding.expire.text = getString(R.string.coupon_expire) + t.expire_day + getString(R.string.day)
        //展示价格
        if (isPack) {
            bindPackPrice(t)
        } else {
            // Pack mode is switched on from the data even when it was not requested. With pack_num
            // "5", isPack becomes true and the quantity becomes 5. Because isPack lives in the
            // companion object, the change also reaches the confirm bundle and later instances.
            if (!t.pack_num.isNullOrEmpty() && t.pack_num.toInt() > 0) {
                isPack = true
                bindPackPrice(t)
            } else {
                bindSinglePrice(t)
            }
        }
        //展示规格
        mBinding.tvhtml.text = t.limit
        updateState(StateLayout.PageState.DISMISS)
    }

    companion object {

        /**
         * Companion state is shared by every instance of this fragment and outlives each one.
         */
        private var couponCode: String = ""
        private var isPack: Boolean = false

        fun setCouponCode(couponCode: String) {
            this.couponCode = couponCode
        }

        fun setPack(isPack: Boolean) {
            this.isPack = isPack
        }
    }

    private var cachedViews: HashMap<Any, Any>? = null
}
