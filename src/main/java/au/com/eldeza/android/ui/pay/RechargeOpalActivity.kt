package au.com.eldeza.android.ui.pay

import au.com.eldeza.android.ActivityRechargeOpalBinding2
import au.com.eldeza.android.BaseActivity
import au.com.eldeza.android.LoadingViewModel
import au.com.eldeza.android.R

/*
 * 充值开珀币界面, opened by Router.startRechargeOpal
 */
class RechargeOpalActivity : BaseActivity<LoadingViewModel, ActivityRechargeOpalBinding2>() {

    override fun initViewModel(): LoadingViewModel = createViewModel(LoadingViewModel::class.java)

    override fun initLayout2(): Int = R.layout.activity_recharge_opal

    override fun initData() {}
}
