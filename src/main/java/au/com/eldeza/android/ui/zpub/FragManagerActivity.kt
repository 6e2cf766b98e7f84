/*
 * Hosts one fragment, chosen by the string in the "PFragUrl" extra. createFragment maps that
 * string to a fragment instance and gives a few of them the intent extras. loadFragment adds it
 * only when the fragment manager holds none, so a fragment the system has restored is kept. A
 * missing or unknown string gives a PlaceholderFragment. Back presses and finish first dismiss any
 * showing popup window.
 */
package au.com.eldeza.android.ui.zpub

import android.os.Bundle
import android.widget.PopupWindow
import androidx.fragment.app.Fragment
import au.com.eldeza.android.ActivityFragManagerBinding
import au.com.eldeza.android.BaseActivity
import au.com.eldeza.android.LoadingViewModel
import au.com.eldeza.android.R
import au.com.eldeza.android.TaskListFragment
import au.com.eldeza.android.TransferFragment
import au.com.eldeza.android.ui.distri.CheckInFragment
import au.com.eldeza.android.ui.distri.DistriGoodsFragment
import au.com.eldeza.android.ui.distri.SaleListFragment
import au.com.eldeza.android.ui.distri.SaleRankFragment
import au.com.eldeza.android.ui.distri.UpgradeFragment
import au.com.eldeza.android.ui.distri.VipIncomeFragment
import au.com.eldeza.android.ui.distri.VipLevelFragment
import au.com.eldeza.android.ui.distri.VipRuleFragment
import au.com.eldeza.android.ui.personal.AboutInfoFragment
import au.com.eldeza.android.ui.video.VideoHomeFragment
import au.com.eldeza.core.utils.StatusBarUtils

class FragManagerActivity : BaseActivity<LoadingViewModel, ActivityFragManagerBinding>() {

    val popupWindows = arrayOf<PopupWindow>()

    override fun initLayout2(): Int {
        return R.layout.activity_frag_manager
    }

    /**
     * A null tag falls to the else branch. Only the VipIncomeFragment and SaleListFragment
     * branches use args, which here are the full intent extras.
     */
    private fun createFragment(tag: String?, args: Bundle?): Fragment {
        return when (tag) {
            "TransBitconFragment" -> TransferFragment()
            "DistriBenefitFragment" -> VipIncomeFragment().apply { restoreTabTitles(args) }
            "DistriSortFragment" -> SaleRankFragment()
            "DistriSort2Fragment" -> SaleListFragment().apply { applyArguments(args) }
            "DistriSignFragment" -> CheckInFragment()
            "AboutInfoFragment" -> AboutInfoFragment()
            "DistriCollectFragment" -> DistriGoodsFragment()
            "VipAreaFragment" -> VipLevelFragment()
            "VipRuleFragment" -> VipRuleFragment()
            "FoundFragment" -> VideoHomeFragment()
            "UpgradeFragment" -> UpgradeFragment()
            "OpalTaskFragment" -> TaskListFragment()
            else -> PlaceholderFragment()
        }
    }

    private fun loadFragment() {
        val tag = intent.getStringExtra("PFragUrl")
        // The fragment is built even when it will not be added, because the emptiness check comes
        // after.
        val fragment = createFragment(tag, intent.extras)
        // Checks for any fragment at all, not only the container, so one restored after recreation
        // blocks a second copy.
        if (supportFragmentManager.fragments.isEmpty()) {
            supportFragmentManager.beginTransaction().apply {
                // The "PFragUrl" value doubles as the fragment tag; it may be null.
                add(R.id.fragmentContainerPage, fragment, tag)
                commit()
            }
        }
    }

    /**
     * Delegates to StatusBarUtils with this activity as the target.
     */
    fun setLightStatusBar2(result: Boolean) {
        StatusBarUtils.setLightStatusBar(result, this)
    }

    override fun finish() {
        // Popups still showing are dismissed before the activity closes.
        popupWindows.forEach { if (it.isShowing) it.dismiss() }
        super.finish()
    }

    override fun initViewModel(): LoadingViewModel {
        return createViewModel(LoadingViewModel::class.java)
    }

    override fun initView() {
        loadFragment()
    }

    override fun initData() {}

    override fun onBackPressed() {
        // Same popup dismissal as finish, done before the default back handling.
        popupWindows.forEach { if (it.isShowing) it.dismiss() }
        super.onBackPressed()
    }

    companion object

}
