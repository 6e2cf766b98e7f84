/*
 * Offers a choice of withdrawal currency. Tapping one of three currency rows opens
 * OutApplyActivity with a "key" string extra of "AUD", "RMB" or "NZD", and the back arrow closes
 * the host activity. The binding routes clicks from the layout to this fragment's onClick, while
 * initData colours, titles and wires the included title bar. On each resume the title bar view is
 * handed to the host activity together with the status bar height.
 */
package au.com.eldeza.android.ui.personal.wallet.outMoney

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import au.com.eldeza.android.BaseFragment2
import au.com.eldeza.android.CurrencySelectBinding
import au.com.eldeza.android.LoadingViewModel
import au.com.eldeza.android.R
import au.com.eldeza.android.ui.zpub.SupportIncludeActivity

class CurrencySelectFragment : BaseFragment2<LoadingViewModel, CurrencySelectBinding>() {

    override fun getLayoutId() = R.layout.fragment_out_coin_type

    override fun initView() {
        // Gives the layout this fragment as its listener, so taps on the currency rows can arrive
        // in onClick.
        binding.listener = this
    }

    override fun initData() {
        binding.include.findViewById<View>(R.id.vtGradient).setBackgroundColor(ContextCompat.getColor(hostContext, R.color.colorF1464D))
        binding.include.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.currency_select)
        // The back arrow sits inside the included title bar rather than in the binding's own
        // fields, so it is looked up by id and wired here.
        binding.include.findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
    }

    override fun createViewModel(): LoadingViewModel {
        return obtainViewModel(LoadingViewModel::class.java)
    }

    override fun onUserVisibilityChanged(isVisible: Boolean) {
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.tv_aud -> {
                val bundle = Bundle()
                // The currency code travels under the "key" extra; the other two branches differ
                // only in this code string.
                bundle.putString("key", "AUD")
                // Skipped when the fragment is no longer attached, because activity is then null.
                activity?.let {
                    it.startActivity(
                            Intent(it, OutApplyActivity::class.java).apply {
                                // Zero clears any flags, so the activity starts as a plain launch
                                // on top of the host.
                                flags = 0
                                putExtras(bundle)
                            }
                    )
                }
            }
            R.id.tv_rmb -> {
                val bundle = Bundle()
                bundle.putString("key", "RMB")
                activity?.let {
                    it.startActivity(
                            Intent(it, OutApplyActivity::class.java).apply {
                                flags = 0
                                putExtras(bundle)
                            }
                    )
                }
            }
            R.id.tv_nzd -> {
                val bundle = Bundle()
                bundle.putString("key", "NZD")
                activity?.let {
                    it.startActivity(
                            Intent(it, OutApplyActivity::class.java).apply {
                                flags = 0
                                putExtras(bundle)
                            }
                    )
                }
            }
            R.id.ivBack -> activity?.finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // The cast assumes the host is a SupportIncludeActivity; it receives the title bar view
        // and the status bar height in pixels.
        if (activity != null) {
            (activity as SupportIncludeActivity).onItemClick(
                    binding.include,
                    resources.getDimensionPixelSize(R.dimen.status_bar_height)
            )
        }
    }

}
