/*
 * Screen for redeeming a typed coupon code: the exchange button sends the input text to the view
 * model's redeemCoupon stream and closes with RESULT_OK only when the response data is "1".
 * Failures go to the view model's showError, and the subscription is passed to the view model
 * through addDisposable. As the text changes, the button swaps between an active and a gray
 * background.
 */
package au.com.eldeza.android.ui.coupon

import android.app.Activity
import android.text.Editable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import au.com.eldeza.android.BaseActivity
import au.com.eldeza.android.CouponExchangeBinding
import au.com.eldeza.android.CouponViewModel
import au.com.eldeza.android.R

class CouponExchangeActivity : BaseActivity<CouponViewModel, CouponExchangeBinding>() {
    override fun initLayout(): Int {
        return R.layout.activity_coupon_exchange
    }

    override fun initStatusBar() {
        super.initStatusBar()
        topIncludePad(mBinding.include)
    }

    override fun initViewModel(): CouponViewModel {
        return createViewModel(CouponViewModel::class.java)
    }

    override fun initView() {
        mBinding.etExchange.addTextChangedListener(InputWatcher())
        mBinding.include.findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
        mBinding.btnExchange.setOnClickListener {
            val code = mBinding.etExchange.text.toString()
            // Empty input sends nothing, but any other text is sent untrimmed, so a single space
            // counts as a code.
            if (code.length >= 1) {
                // "1" in the result data means the code was redeemed
                viewModel.redeemCoupon(code).subscribe({
                    // Any other data value leaves the screen open with no message.
                    if (it.data == "1") {
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }, {
                    viewModel.showError(it)
                }).apply { viewModel.addDisposable(this) }
            }

        }
    }

    override fun initData() {
        mBinding.include.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.coupon_exchange)
        // INVISIBLE hides the right-hand header view but still keeps its space in the header
        // layout.
        mBinding.include.findViewById<TextView>(R.id.tvRight).visibility = View.INVISIBLE
    }

    override fun onAfterTextChanged(s: Editable) {
        super.onAfterTextChanged(s)
        val exchangeStr = mBinding.etExchange.text.toString()
        // This is the same non-empty test the button click uses, so the active background shows
        // only when a click would submit.
        if (exchangeStr.length >= 1) {
            mBinding.btnExchange.setBackgroundResource(R.drawable.btn_next)
        } else {
            mBinding.btnExchange.setBackgroundResource(R.drawable.btn_next_gray)
        }
    }


}
