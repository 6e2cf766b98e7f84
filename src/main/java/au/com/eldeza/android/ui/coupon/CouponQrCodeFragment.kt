/*
 * Shows one coupon's title, expiry, amount and code, a QR image of the code and, when there is
 * one, the store phone. The code comes from a companion field that setCouponCode must fill before
 * the page is shown. initView shows the loading state and fetches the detail, retryLoad fetches it
 * again, and renderEntity fills the views and dismisses the state layout. The call button hands
 * the phone to SupportIncludeActivity, which must be the host activity.
 */
package au.com.eldeza.android.ui.coupon

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import au.com.eldeza.android.BaseFragment2
import au.com.eldeza.android.CouponViewModel
import au.com.eldeza.android.dpToPx
import au.com.eldeza.android.FragmentCouponBinding
import au.com.eldeza.android.QrCodeUtils
import au.com.eldeza.android.R
import au.com.eldeza.android.entity.CouponSimpleDetailEntity
import au.com.eldeza.android.ui.zpub.SupportIncludeActivity
import au.com.eldeza.core.utils.StateLayout

class CouponQrCodeFragment : BaseFragment2<CouponViewModel, FragmentCouponBinding>() {

    companion object {

        // Code of the coupon to show, set before the fragment is displayed
        private var couponCode: String = ""

        /**
         * The code lives in the companion, so every instance shares it and it stays set until it
         * is replaced.
         */
        fun setCouponCode(code: String) {
            couponCode = code
        }

    }

    private fun loadCouponDetail() {

        // An empty code goes straight to the error state with no request, and a retry comes back
        // here and stays in error until a code is set.
        if (couponCode.isEmpty()) {
            viewModel.showToast(getString(R.string.empty))
            updateState(StateLayout.PageState.ERROR)
            return
        }

        val disposable = viewModel.getCouponRelationDetail(couponCode).subscribe({

            viewModel.hideLoading()
            // Leaving the loading state is left to renderEntity, which dismisses the state layout
            // before filling the views.
            renderEntity(it.data!!)

        }, {
            handleError(it)
            viewModel.showError(it)
        })

        viewModel.addDisposable(disposable)
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_coupon_qrcode
    }

    override fun initView() {
        initStateLayout()
        updateState(StateLayout.PageState.LOADING)
        loadCouponDetail()

    }

    override fun initData() {
        binding.include16.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.my_coupon)
        binding.include16.findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            activity?.finish()
        }
    }

    override fun onResume() {
        super.onResume()
        if(activity != null) {
            (activity as SupportIncludeActivity).onItemClick(binding.include16, resources.getDimensionPixelSize(R.dimen.dp_50))
        }
    }

    override fun onUserVisibilityChanged(visibility: Boolean) {

    }

    override fun retryLoad() {
        super.retryLoad()
        loadCouponDetail()
    }

    override fun createViewModel(): CouponViewModel {
        return obtainViewModel(CouponViewModel::class.java)
    }

    private fun renderEntity(entity: CouponSimpleDetailEntity) {

        updateState(StateLayout.PageState.DISMISS)

        binding.cTitle.text = entity.title

        binding.cExpire.text = entity.expire_text
        binding.cInfo.text = entity.amount_text

        binding.tvCouponCode.text = entity.code

        // The QR side is 190 dp, converted to pixels for the screen's density.
        var qrCode = QrCodeUtils.generate(entity.code, hostContext.dpToPx(190))
        binding.ivQrCode.setImageBitmap(qrCode)

        val phone = entity.business.service_phone
        // A null or empty phone hides the whole phone row, and no call listener is set.
        if (!phone.isNullOrEmpty()) {
            binding.phoneLayout.visibility = View.VISIBLE
            binding.storePhone.text = getString(R.string.coupon_phone) + entity.business.service_phone

            // Hand the store phone to the host activity, which asks for call permission
            binding.ivCall.setOnClickListener {

                (activity as SupportIncludeActivity).phone = phone
                (activity as SupportIncludeActivity).requestCallPermission()

            }
        } else {
            binding.phoneLayout.visibility = View.GONE
        }
    }
}
