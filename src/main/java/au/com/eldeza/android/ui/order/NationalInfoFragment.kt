/*
 * Shows a name and phone form, prefilled from values held in the companion object, and hands the
 * edited values back to the host activity as its result. Callers set the title, name and phone
 * through the companion setters before the fragment initialises its views. On confirm, both fields
 * are trimmed and checked. The activity then finishes with RESULT_OK, the name under "key" and the
 * phone under "phone"; back finishes the activity without setting a result here.
 */
package au.com.eldeza.android.ui.order

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import au.com.eldeza.android.BaseFragment2
import au.com.eldeza.android.LoadingViewModel
import au.com.eldeza.android.NationalInfoBinding
import au.com.eldeza.android.R
import au.com.eldeza.android.ui.zpub.SupportIncludeActivity

class NationalInfoFragment : BaseFragment2<LoadingViewModel, NationalInfoBinding>(), View.OnClickListener {

    /**
     * These values live in the companion, so they are shared by every instance and keep their last
     * values until set again; a screen opened without calling the setters shows the previous ones.
     */
    companion object {
        private var title: String = ""
        private var nationalName: String = ""
        private var nationalPhone: String = ""

        fun setTitle(title: String) {
            this.title = title
        }

        fun setNationalName(nationalName: String) {
            this.nationalName = nationalName
        }

        fun setNationalPhone(nationalPhone: String) {
            this.nationalPhone = nationalPhone
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_mail_sender
    }

    override fun createViewModel(): LoadingViewModel {
        return obtainViewModel(LoadingViewModel::class.java)
    }

    /**
     * Left empty: visibility changes need no handling on this form.
     */
    override fun onUserVisibilityChanged(isVisibleToUser: Boolean) {

    }

    override fun initView() {
        // Prefills from the companion values, so the setters must run before this view setup to
        // take effect.
        binding.etNationalName.setText(nationalName)
        binding.etNationalPhone.setText(nationalPhone)
    }

    override fun initData() {
        binding.include.findViewById<TextView>(R.id.tvTitle).text = title
        binding.include.findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
        binding.tvConfirm.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        // The cast assumes the host is a SupportIncludeActivity; any other host would throw here.
        if (activity != null) {
            (activity as SupportIncludeActivity).topIncludePad(binding.include)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivBack -> {
                activity?.finish()
            }
            R.id.tv_confirm -> {
                val name = binding.etNationalName.text.toString().trim()
                val phone = binding.etNationalPhone.text.toString().trim()

                // Because of the trim above, a field holding only spaces counts as empty and gets
                // the toast instead of a result.
                if (name.isEmpty() || phone.isEmpty()) {
                    viewModel.showToast(getString(R.string.info_data_not_complete))
                    return
                }

                val intent = Intent()
                intent.putExtra("key", name)
                intent.putExtra("phone", phone)
                activity?.setResult(Activity.RESULT_OK, intent)
                activity?.finish()
            }
        }
    }
}
