package au.com.eldeza.android.ui.personal

import au.com.eldeza.android.BaseFragment
import au.com.eldeza.android.FragmentAboutInfoBinding
import au.com.eldeza.android.LoadingViewModel
import au.com.eldeza.android.R

/**
 * The "about" page FragManagerActivity shows for the "AboutInfoFragment" key (from SettingActivity).
 */
class AboutInfoFragment : BaseFragment<LoadingViewModel, FragmentAboutInfoBinding>() {

    override fun getLayoutId(): Int = R.layout.fragment_about_info

    override fun createViewModel(): LoadingViewModel = obtainViewModel(LoadingViewModel::class.java)

    override fun initView() {}

    override fun initData() {}

    override fun onVisibilityChanged(isVisible: Boolean) {}
}
