/*
 * Lets the user pick a coupon for an order. requestCouponOrder calls fetchOrderCoupons with the
 * business id and an optional "key" extra. On success, bindCouponLists reads the usable and
 * unusable lists from CouponStore and shows them in two vertical lists with their counts. Tapping
 * a usable coupon, or the "not use" option, returns result code 115 with "couponId" and "info"
 * extras, while taps on unusable coupons do nothing. Returning RESULT_OK from the exchange screen,
 * started with request code 126, refetches the lists.
 */
package au.com.eldeza.android.ui.coupon

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import au.com.eldeza.android.ActivityCouponSelectBinding
import au.com.eldeza.android.BaseActivity
import au.com.eldeza.android.OrderCouponAdapter
import au.com.eldeza.android.CouponStore
import au.com.eldeza.android.CouponViewModel
import au.com.eldeza.android.OnItemClickListener
import au.com.eldeza.android.R
import au.com.eldeza.android.entity.CouponEntity

class CouponSelectActivity : BaseActivity<CouponViewModel, ActivityCouponSelectBinding>() {

    override fun initStatusBar() {
        super.initStatusBar()
        topIncludePad(mBinding.include2)
    }

    override fun initView() {
        mBinding.recyclerUse.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        mBinding.recyclerNotUse.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        requestCouponOrder()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 126 is the request code used when the exchange screen is opened from tvRight.
        if (requestCode == 126 && resultCode == Activity.RESULT_OK) {
            requestCouponOrder()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvRight -> {
                startActivityForResult(Intent(this, CouponExchangeActivity::class.java), 126)
            }
            R.id.tv_notuse -> {
                val intent = Intent()
                // A couponId of "0" with empty info means no coupon, sent with the same result
                // code 115 as a real selection.
                intent.putExtra("couponId", "0")
                intent.putExtra("info", "")
                setResult(115, intent)
                finish()
            }
            R.id.ivBack -> {
                finish()
            }
        }
    }

    override fun initData() {
        mBinding.include2.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.topup)
        mBinding.include2.findViewById<TextView>(R.id.tvRight).text = getString(R.string.my_topup)
        mBinding.include2.findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
        mBinding.include2.findViewById<TextView>(R.id.tvRight).setOnClickListener(this)
        mBinding.click = this
    }

    override fun initViewModel(): CouponViewModel {
        return createViewModel(CouponViewModel::class.java)
    }

    override fun initLayout2(): Int {
        return R.layout.activity_coupon_select
    }

    private fun requestCouponOrder() {
        // Passed on as read, even when the extra is absent.
        val businessId = intent.getStringExtra("businessId")
        var deliverType = ""
        // Defaults to an empty string when the caller sent no "key" extra.
        if (intent.hasExtra("key")) {
            deliverType = intent.getStringExtra("key")
        }
        val disposable = viewModel.fetchOrderCoupons(
            businessId,
            deliverType
        ).subscribe({
              viewModel.hideLoading()
              // The lists are only bound after fetchOrderCoupons succeeds, because the data is read from
              // the CouponStore singleton rather than from the response.
              bindCouponLists()
          }) {
              // Errors are only shown, so any lists bound earlier stay as they were.
              viewModel.showError(it) //错误
          }
        viewModel.addDisposable(disposable)
    }

    private fun bindCouponLists() {
        // This relies on a successful fetchOrderCoupons having filled both lists; a null value throws
        // here.
        val coupons = CouponStore.instance.couponsLive.value!!
        mBinding.useCount.text = "${getString(R.string.no_more_coupon)}（${coupons.size}${getString(R.string.num)}）"
        val otherCoupons = CouponStore.instance.otherCouponsLive.value!!
        mBinding.unUseCount.text =
            "${getString(R.string.unavaiable_coupon)}（${otherCoupons.size}${getString(R.string.num)}）"
        // The usable list gets true for the adapter flag, and a tap returns that coupon's id and
        // title.
        mBinding.recyclerUse.adapter =
            OrderCouponAdapter(coupons, true, this, R.layout.item_coupon_order, object : OnItemClickListener<CouponEntity> {
                override fun onItemClick(v: View?, item: CouponEntity, position: Int) {
                    val intent = Intent()
                    intent.putExtra("couponId", item.id)
                    intent.putExtra("info", item.title)
                    setResult(115, intent)
                    finish()
                }
            })
        // The unusable list gets false and a listener that does nothing.
        mBinding.recyclerNotUse.adapter =
            OrderCouponAdapter(otherCoupons, false, this, R.layout.item_coupon_order, NoOpItemClickListener())
    }

    /**
     * Fills the adapter's listener parameter for the list whose items cannot be chosen.
     */
    private class NoOpItemClickListener : OnItemClickListener<CouponEntity> {
        override fun onItemClick(v: View?, item: CouponEntity, position: Int) {

        }
    }
}
