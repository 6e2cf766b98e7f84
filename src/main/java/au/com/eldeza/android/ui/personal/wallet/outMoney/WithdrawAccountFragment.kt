/*
 * Collects the payout account for a withdrawal and returns it to the calling activity as a result.
 * A static flag set through setAli picks either the Alipay form or the bank form; initView shows
 * one form and hides the other, and initData titles the bar to match. On Next, the fields of the
 * chosen form are trimmed into a four-slot string array. If any required slot is empty, a toast is
 * shown and nothing is returned; otherwise the array goes back under "key" with RESULT_OK and the
 * host activity finishes.
 */
package au.com.eldeza.android.ui.personal.wallet.outMoney

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import au.com.eldeza.android.BaseFragment2
import au.com.eldeza.android.LoadingViewModel
import au.com.eldeza.android.R
import au.com.eldeza.android.WithdrawAccountBinding
import au.com.eldeza.android.ui.zpub.SupportIncludeActivity

class WithdrawAccountFragment : BaseFragment2<LoadingViewModel, WithdrawAccountBinding>() {

    companion object{
        // Chooses between the Alipay form and the bank account form
        private var isAli = false

        /**
         * The flag lives in the companion, so every instance shares it and it keeps its last
         * value; set it before the view is created, since initView picks the visible form from it.
         */
        fun setAli(isAli: Boolean) {
            Companion.isAli = isAli
        }
    }

    override fun getLayoutId() = R.layout.fragment_out_info

    override fun initView() {
        binding.listener = this
        if (isAli) {
            binding.aliLayout.visibility = View.VISIBLE
            binding.bankLayout.visibility = View.GONE
        } else {
            binding.aliLayout.visibility = View.GONE
            binding.bankLayout.visibility = View.VISIBLE
        }
    }

    override fun initData() {
        binding.include.findViewById<View>(R.id.vtGradient).setBackgroundColor(ContextCompat.getColor(hostContext, R.color.colorF1464D))
        binding.include.findViewById<TextView>(R.id.tvTitle).text = if (isAli) getString(R.string.out_ali) else getString(R.string.out_bank)
        binding.include.findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
    }

    override fun createViewModel(): LoadingViewModel {
        return obtainViewModel(LoadingViewModel::class.java)
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.tvNext -> {
                // Slot order is fixed: 0 account number, 1 account name, 2 BSB, 3 bank name. For
                // Alipay only slots 0 and 1 are filled and slots 2 and 3 stay empty strings, so
                // the array always has four entries.
                val str = arrayOf("", "", "", "")
                var isOk = true
                if (isAli) {
                    str[0] = binding.etAliAccount.text.toString().trim()
                    str[1] = binding.etAliName.text.toString().trim()
                    // Only the two Alipay slots are checked, so the empty bank slots do not fail
                    // this form.
                    for (i in 0..1) {
                        if (str[i].isEmpty()) isOk = false
                    }
                } else {
                    str[0] = binding.etAccountNum.text.toString().trim()
                    str[1] = binding.etAccountName.text.toString().trim()
                    str[2] = binding.etBsb.text.toString().trim()
                    str[3] = binding.etBankName.text.toString().trim()
                    // Every bank field is required; for example, an empty BSB leaves isOk false
                    // and the method stops at the toast.
                    for (i in 0..3) {
                        if (str[i].isEmpty()) isOk = false
                    }
                }
                if (!isOk) {
                    viewModel.showToast(getString(R.string.info_data_not_complete))
                    return
                }
                val intent = Intent()
                // The whole array is returned as one string array extra, so the receiver must read
                // it by index in the order set above.
                intent.putExtra("key", str)
                activity?.setResult(Activity.RESULT_OK, intent)
                activity?.finish()
            }
            R.id.ivBack -> activity?.finish()
        }
    }

    override fun onUserVisibilityChanged(isVisible: Boolean) {
    }

    override fun onResume() {
        super.onResume()
        // The cast assumes the host is a SupportIncludeActivity, which is given the title bar and
        // the status bar height.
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
