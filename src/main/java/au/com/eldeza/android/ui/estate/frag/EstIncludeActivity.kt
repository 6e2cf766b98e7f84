/*
 * Hosts one of several estate screens inside a single frame container, chosen by a string key.
 * start launches it with the caller's bundle as extras. On creation, showInitialFragment reads the
 * key under "PFragUrl" and adds the first screen. switchFragment stacks further screens by adding
 * the new one and hiding the current one. No fragment back stack is used, so finish walks back
 * through the stacked screens itself and only closes the activity once a single screen is left.
 */
package au.com.eldeza.android.ui.estate.frag

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import au.com.eldeza.android.ActivityBinding
import au.com.eldeza.android.BaseActivity
import au.com.eldeza.android.EstIncludeViewModel
import au.com.eldeza.android.R
import au.com.eldeza.android.ui.estate.EstDefaultFragment

class EstIncludeActivity : BaseActivity<EstIncludeViewModel, ActivityBinding>() {

    companion object {
        /**
         * Every entry of bundle, including the "PFragUrl" key, becomes an extra that
         * showInitialFragment later reads back from the intent.
         */
        fun start(from: Activity, bundle: Bundle) {
            val intent = Intent(from, EstIncludeActivity::class.java)
                .apply {
                    flags = 0
                }
            intent.putExtras(bundle) // 将Intent传递的bundle放入内部的Intent中
            from.startActivity(intent)
        }
    }

    override fun createViewModel(): EstIncludeViewModel = obtainViewModel(EstIncludeViewModel::class.java)

    override fun getLayoutId(): Int {
        return R.layout.est_include_fframelayout
    }

    override fun initView() {
        showInitialFragment()
    }

    override fun initData() {
    }

    // 根据字符串key创建对应页面
    private fun createFragment(url: String?, bundle : Bundle?): Fragment {
        // Only DetailRoomFragment, ShowAgencyFragment and ShowAgentFragment receive the bundle;
        // the other screens are built without arguments. A null key or any key not listed, such as
        // a misspelled name, falls through to EstDefaultFragment.
        var fragment: Fragment
        when (url) {
            "DetailRoomFragment" -> {
                fragment = DetailRoomFragment().apply {
                    setBundle(bundle)
                }
            }
            "DetailRoomMateFragment" -> {
                fragment = DetailRoomMateFragment()
            }
            "EstCommercialFragment" -> {
                fragment = EstCommercialFragment()
            }
            "EstMsgRoomMateFragment" -> {
                fragment = EstMsgRoomMateFragment()
            }
            "EstMsgRoomTransFragment" -> {
                fragment = EstMsgRoomTransFragment()
            }
            "FindAgentFragment" -> {
                fragment = FindAgentFragment()
            }
            "FindRoomMateFragment" -> {
                fragment = FindRoomMateFragment()
            }
            "PeripheryFragment" -> {
                fragment = PeripheryFragment()
            }
            "ShowAgencyFragment" -> {
                fragment = ShowAgencyFragment().apply {
                    setBundle(bundle)
                }
            }
            "ShowManFragment" -> {
                fragment = ShowManFragment()
            }
            "ShowAgentFragment" -> {
                fragment = ShowAgentFragment().apply {
                    setBundle(bundle)
                }
            }
            else -> fragment = EstDefaultFragment()
        }
        return fragment
    }

    private fun showInitialFragment() {
        val fragUrl: String? = intent.getStringExtra("PFragUrl")
        // The whole extras bundle is handed on, so the target screen also sees the "PFragUrl"
        // entry.
        val fragment: Fragment = createFragment(fragUrl, intent.extras)

        val fragments = supportFragmentManager.fragments
        // When the activity is recreated, the fragment manager already holds the restored screens,
        // so adding another here would stack a duplicate. In that case the fragment built above is
        // simply dropped.
        if (fragments.isEmpty()) {
            val beginTransaction = supportFragmentManager.beginTransaction()
            beginTransaction.add(R.id.fLayout_holder, fragment, fragUrl)
            beginTransaction.commit()
        }
    }

    // 切换页面必须可以直接回退至上一页面（包含历史页面）
    fun switchFragment(curFrag:Fragment, url:String?, bundle : Bundle?) {
        val nextFrag: Fragment = createFragment(url, bundle)

        val transaction = supportFragmentManager.beginTransaction()
        // Each screen is tagged with its key. The previous screen stays attached but hidden, which
        // keeps its state for when finish shows it again.
        transaction.add(R.id.fLayout_holder, nextFrag, url)
        transaction.hide(curFrag)
        transaction.commit()
    }

    override fun finish() {
        val fragments = supportFragmentManager.fragments
        // The last fragment in the manager's list is treated as the top screen. For example, with
        // A, B and C stacked, B is shown and C is removed. With one fragment or none, the activity
        // really closes.
        if (fragments.size > 1) {
            val beginTransaction = supportFragmentManager.beginTransaction()
            beginTransaction.show(fragments.get(fragments.size - 2)) // 显示上一层页面
            beginTransaction.hide(fragments.last())
            beginTransaction.remove(fragments.last()).commit()
        } else {
            super.finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

}
