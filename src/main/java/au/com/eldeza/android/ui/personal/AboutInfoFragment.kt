/*
 * Shows the about page. A title bar's back arrow closes the whole host activity, and a web view
 * loads the about_us address from the app settings' system constants in initData.
 */
package au.com.eldeza.android.ui.personal

import android.widget.ImageView
import android.widget.TextView
import au.com.eldeza.android.AppSettings
import au.com.eldeza.android.BaseFragment
import au.com.eldeza.android.FragmentAboutInfoBinding
import au.com.eldeza.android.LoadingViewModel
import au.com.eldeza.android.R

/**
 * The "about" page FragManagerActivity shows for the "AboutInfoFragment" key (from SettingActivity):
 * the page at SysContant.about_us (from Sys/getConstants, loaded at the start).
 */
class AboutInfoFragment : BaseFragment<LoadingViewModel, FragmentAboutInfoBinding>() {

    override fun getLayoutId(): Int = R.layout.fragment_about_info

    override fun createViewModel(): LoadingViewModel = obtainViewModel(LoadingViewModel::class.java)

    override fun initView() {
        binding.include.findViewById<ImageView>(R.id.ivBack).setOnClickListener { activity?.finish() }
        binding.include.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.about)
    }

    override fun initData() {
        // The page is loaded once, when the data is set up.
        binding.browser.loadUrl(AppSettings.instance.getSysContant().about_us)
    }

    /**
     * Visibility changes do nothing, so the page is not reloaded when it is shown again.
     */
    override fun onVisibilityChanged(isVisible: Boolean) {}
}
