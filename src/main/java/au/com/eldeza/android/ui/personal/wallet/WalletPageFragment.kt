/*
 * Shows a completion page. Its back and right-hand buttons both finish the host activity, and only
 * the right-hand one sets RESULT_OK first. initData labels the title bar, and onResume pads it
 * through the host activity.
 */
package au.com.eldeza.android.ui.personal.wallet

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import au.com.eldeza.android.BaseFragment2
import au.com.eldeza.android.LoadingViewModel
import au.com.eldeza.android.R
import au.com.eldeza.android.WalletFragmentBinding
import au.com.eldeza.android.ui.zpub.SupportIncludeActivity

class WalletPageFragment : BaseFragment2<LoadingViewModel, WalletFragmentBinding>() {

    override fun initView() {
        mBinding.include14.findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            // Finishing without setting a result leaves the caller with RESULT_CANCELED.
            activity?.finish()
        }
        mBinding.include14.findViewById<TextView>(R.id.tvRight).setOnClickListener {
            activity?.setResult(Activity.RESULT_OK)
            activity?.finish()
        }
    }

    override fun initData() {
        mBinding.include14.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.wallet_and_margin)
        mBinding.include14.findViewById<TextView>(R.id.tvRight).text = getString(R.string.complete)
    }

    override fun getLayoutId(): Int = R.layout.fragment_card_bind_success

    override fun createViewModel(): LoadingViewModel = obtainViewModel(LoadingViewModel::class.java)

    override fun onUserVisibilityChanged(visibility: Boolean) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // 这里需要适当的留出 status bar 的 高度。
    override fun onResume() {
        super.onResume()
        // The host must be a SupportIncludeActivity; the cast throws for any other activity, and
        // the null check only skips padding while the fragment is detached.
        if (activity != null) {
            val ac = activity as SupportIncludeActivity
            ac.topIncludePad(mBinding.include14)
        }
    }
}
