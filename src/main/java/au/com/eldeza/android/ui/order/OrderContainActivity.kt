/*
 * Hosts one order screen chosen by the "PFragUrl" intent extra and closes the popups it tracks
 * before leaving. initView calls loadFragment, which builds the fragment through createFragment
 * and adds it to the container unless the fragment manager already holds one. finish and
 * onBackPressed both dismiss every showing window in popupWindows before the default behaviour
 * runs.
 */
package au.com.eldeza.android.ui.order

import android.os.Bundle
import android.widget.PopupWindow
import androidx.fragment.app.Fragment
import au.com.eldeza.android.BaseActivity
import au.com.eldeza.android.OrderContainBinding
import au.com.eldeza.android.OrderViewModel
import au.com.eldeza.android.R
import au.com.eldeza.android.ui.zpub.PlaceholderFragment
import au.com.eldeza.core.utils.StatusBarUtils

class OrderContainActivity : BaseActivity<OrderViewModel,OrderContainBinding>()
{
	val popupWindows: MutableList<PopupWindow> = ArrayList()

	companion object
	{

	}

	/**
	 * Known names get their fragment, with all intent extras passed to readArguments; null or
	 * unknown names fall back to a PlaceholderFragment with no arguments.
	 */
	private fun createFragment(url: String?, args:Bundle?): Fragment
	{
		return when(url)
		{

			"OrderDetailFragment"       -> OrderDetailFragment().apply{ readArguments(args) }
			"OrderDetailGroupFragment"  -> GroupOrderDetailFragment().apply{ readArguments(args) }

			"OrderPreFoodFragment"      -> OrderFragment().apply { readArguments(args) }
			"OrderPreGroupFragment"     -> OrderConfirmFragment().apply { readArguments(args) }
			"OrderPreMailFragment"      -> MallOrderConfirmFragment().apply { readArguments(args) }

			else                        -> PlaceholderFragment()
		}
	}

	private fun loadFragment()
	{
		val url = intent.getStringExtra("PFragUrl")
		val fragment = createFragment(url,intent.extras)

		// 仅在尚未添加任何子Fragment时添加
		val fragments = supportFragmentManager.fragments
		// After recreation the restored fragment is kept, so no duplicate is added; the newly
		// built fragment is then discarded.
		if (fragments.isEmpty())
		{
			supportFragmentManager
					.beginTransaction()
					.add(R.id.container, fragment,url)
					.commit()
		}
	}

	override fun finish()
	{
		for (window in popupWindows)
		{
			if (window.isShowing)
			{
				window.dismiss()
			}
		}
		super.finish()
	}

	override fun initLayout2(): Int
	{
		return R.layout.activity_order_contain
	}

	override fun initStatusBar()
	{
		StatusBarUtils.setTranslucent(this)
		StatusBarUtils.setLightStatusBar(false, this)
	}

	override fun initView()
	{
		loadFragment()
	}

	override fun initData()
	{

	}

	override fun initViewModel(): OrderViewModel
	{
		return createViewModel(OrderViewModel::class.java)
	}

	override fun onBackPressed()
	{
		for (window in popupWindows)
		{
			if (window.isShowing)
			{
				window.dismiss()
			}
		}

		super.onBackPressed()
	}
}
