/*
 * Shows the result of a withdrawal application together with the payout account details held in a
 * static array set through setInfo. initView decides which detail rows appear. With no array, or
 * one with fewer than four entries, the divider and all four rows are hidden. Otherwise rows 1 and
 * 2 are always shown, and rows 3 and 4 appear only when their entries are non-empty. Both the
 * go-to-account button and the back arrow just finish the host activity.
 */
package au.com.eldeza.android.ui.personal.wallet.outMoney

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import au.com.eldeza.android.BaseFragment2
import au.com.eldeza.android.LoadingViewModel
import au.com.eldeza.android.R
import au.com.eldeza.android.WithdrawInfoBinding
import au.com.eldeza.android.ui.zpub.SupportIncludeActivity

class WithdrawInfoFragment : BaseFragment2<LoadingViewModel, WithdrawInfoBinding>() {

    companion object{
        private var info : Array<String>? = null

        /**
         * Shared by every instance through the companion and read in initView, so it must be set
         * before the view is created; nothing here clears it afterwards.
         */
        fun setInfo(info: Array<String>?) {
            Companion.info = info
        }
    }

    override fun getLayoutId() = R.layout.fragment_out_apply_ok

    override fun initView() {
        binding.listener = this
        if (info != null) {
            // Takes a local copy of the companion value for the reads below.
            val info = info
            // An array in the four-slot order that WithdrawAccountFragment returns passes this
            // size check, and Alipay arrays pass too, with slots 2 and 3 empty.
            if (info!!.size < 4) {
                binding.vline.visibility = View.GONE
                binding.ll1.visibility = View.GONE
                binding.ll2.visibility = View.GONE
                binding.ll3.visibility = View.GONE
                binding.ll4.visibility = View.GONE
            } else {
                binding.vline.visibility = View.VISIBLE
                binding.ll1.visibility = View.VISIBLE
                binding.ll2.visibility = View.VISIBLE
                // Entries are shown out of index order: row 1 takes entry 1, row 2 entry 0, row 3
                // entry 3 and row 4 entry 2.
                binding.t1.text = info[1]
                binding.t2.text = info[0]
                // An empty entry hides its row; for example, {"acc", "Name", "", ""} shows rows 1
                // and 2 only.
                if (info[3].isNullOrEmpty()) {
                    binding.ll3.visibility = View.GONE
                } else {
                    binding.ll3.visibility = View.VISIBLE
                    binding.t3.text = info[3]
                }
                if (info[2].isNullOrEmpty()) {
                    binding.ll4.visibility = View.GONE
                } else {
                    binding.ll4.visibility = View.VISIBLE
                    binding.t4.text = info[2]
                }
            }
        } else {
            binding.vline.visibility = View.GONE
            binding.ll1.visibility = View.GONE
            binding.ll2.visibility = View.GONE
            binding.ll3.visibility = View.GONE
            binding.ll4.visibility = View.GONE
        }
    }

    override fun initData() {
        binding.include.findViewById<View>(R.id.vtGradient).setBackgroundColor(ContextCompat.getColor(hostContext, R.color.colorF1464D))
        binding.include.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.title_apply_result)
        binding.include.findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
    }

    override fun createViewModel(): LoadingViewModel {
        return obtainViewModel(LoadingViewModel::class.java)
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            // Both buttons only close the host activity, and no result is passed back.
            R.id.tvGoAccount -> activity?.finish()
            R.id.ivBack -> activity?.finish()
        }
    }

    override fun onUserVisibilityChanged(isVisible: Boolean) {
    }

    override fun onResume() {
        super.onResume()
        if (activity != null) {
            (activity as SupportIncludeActivity).onItemClick(
                    binding.include,
                    resources.getDimensionPixelSize(R.dimen.status_bar_height)
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
