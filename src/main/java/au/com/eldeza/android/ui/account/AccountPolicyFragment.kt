/*
 * Shows a help screen whose two links open the user agreement and privacy policy pages in
 * BrowserActivity. initData sets up the included header bar, and onClick handles the back icon and
 * the two link views. The page addresses are read from AppSettings at click time. onResume assumes
 * the host activity is a SupportIncludeActivity.
 */
package au.com.eldeza.android.ui.account

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import au.com.eldeza.android.AppSettings
import au.com.eldeza.android.BaseFragment2
import au.com.eldeza.android.LoadingViewModel
import au.com.eldeza.android.DialogBinding
import au.com.eldeza.android.R
import au.com.eldeza.android.ui.BrowserActivity
import au.com.eldeza.android.ui.zpub.SupportIncludeActivity

class AccountPolicyFragment : BaseFragment2<LoadingViewModel, DialogBinding>() {

    override fun getLayoutId(): Int = R.layout.fragment_user_protect

    override fun initView() {
    }

    override fun createViewModel(): LoadingViewModel = obtainViewModel(LoadingViewModel::class.java)

    override fun initData() {
        // Sets up the included header: a light blue gradient view, the help title, and this
        // fragment as the back icon's click listener. setModel(this) passes the fragment itself to
        // the layout binding.
        binding.include.findViewById<View>(R.id.vtGradient).setBackgroundColor(ContextCompat.getColor(hostContext, R.color.light_blue))
        binding.include.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.btm_help)
        binding.include.findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
        binding.setModel(this)
    }

    override fun onUserVisibilityChanged(visible: Boolean) {
    }


    /**
     * Any id not listed is ignored. If the fragment is detached, activity is null, so back does
     * nothing and no browser opens.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivBack -> activity?.finish()
            R.id.headerLayout -> {
                val url: String? = AppSettings.instance.getSysContant().user_agreement
                // A null or empty address ends the click quietly, with no page and no message.
                if (url.isNullOrEmpty()) return
                val bundle = Bundle()
                bundle.putString("key", getString(R.string.dlg_support))
                // BrowserActivity receives the page title under "key" and the address under
                // "web-url".
                bundle.putString("web-url", url)
                activity?.let {
                    val intent = Intent(it, BrowserActivity::class.java)
                    // Zero clears all flags, so the browser opens as a normal activity.
                    intent.setFlags(0)
                    intent.putExtras(bundle)
                    it.startActivity(intent)
                }
            }
            R.id.footerLayout -> {
                val url: String? = AppSettings.instance.getSysContant().user_privacy_policy
                if (url.isNullOrEmpty()) return
                val bundle = Bundle()
                bundle.putString("key", getString(R.string.service_privacy_2))
                bundle.putString("web-url", url)
                activity?.let {
                    val intent = Intent(it, BrowserActivity::class.java)
                    intent.setFlags(0)
                    intent.putExtras(bundle)
                    it.startActivity(intent)
                }
            }
            else -> {
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The cast throws ClassCastException if the host is any other activity type.
        activity?.let {
            (it as SupportIncludeActivity).apply {
                setLightStatusBar(false)
                // The header size is passed in pixels, converted from the set_height dimension.
                onItemClick(this@AccountPolicyFragment.binding.include, this@AccountPolicyFragment.resources.getDimensionPixelSize(R.dimen.set_height))
            }
        }
    }

}
