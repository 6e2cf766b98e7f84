/*
 * Lets the user tip the driver of an order and then opens payment for that tip. The order number,
 * driver name and avatar come from intent extras. Four preset rows and a custom-amount dialog all
 * call requestReward with an amount string. A successful reward request returns an order id and
 * type, which openPayPage passes on to PayH5Activity.
 */
package au.com.eldeza.android.ui.order

import com.google.gson.Gson
import android.content.Intent
import android.os.Bundle
import android.view.View
import au.com.eldeza.android.AmountInputDialog
import au.com.eldeza.android.BaseActivity
import au.com.eldeza.android.DriverBinding
import au.com.eldeza.android.OrderViewModel
import au.com.eldeza.android.R

import au.com.eldeza.android.setImageOrPlaceholder
import au.com.eldeza.android.ui.pay.PayH5Activity

class DriverActivity : BaseActivity<OrderViewModel, DriverBinding>() {

    private lateinit var orderSn: String


    override fun initLayout2(): Int {
        return R.layout.activity_driver
            }

    override fun initStatusBar(){
        super.initStatusBar()
        topIncludePad(binding.topLayout)
    }

    override fun initView() {
        orderSn = intent.getStringExtra("order_sn")
        // key holds the driver name and info the avatar image source; each braceless if guards
        // only the next statement, so each value is applied only when non-empty.
        var key = intent.getStringExtra("key")
        var info = intent.getStringExtra("info")
        if (!info.isNullOrEmpty())
        setImageOrPlaceholder(binding.ivDriAvatar, info)
        if (!key.isNullOrEmpty())
        binding.tName.text = key
    }
    override fun initData() {
        binding.tvTitle.text =getString(R.string.gratuity)
        binding.setListener(this)
    }



    override fun initViewModel(): OrderViewModel {
        return createViewModel(OrderViewModel::class.java)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivBack -> finish()

            // Preset amounts are sent as text, unchanged, as the reward string.
            R.id.rl1 ->{ requestReward("3.8")}
            R.id.rl2 ->{ requestReward("2.8") }
            R.id.rl3 ->{ requestReward("1.8")}
            R.id.rl4 ->{ requestReward("1.0")}
            R.id.tEdit ->{

                val title = getString(R.string.reward_self_info)
                val message = getString(R.string.reward_self_txt)
                // The dialog callback receives the entered amount string and reuses the same
                // request path.
                AmountInputDialog(this) {
                    requestReward(it)
                }.showWithText(title, message)
            }
        }
    }

    private fun requestReward(rewardStr: String) {
        viewModel.addDisposable(viewModel
            .rewardDriver(orderSn, rewardStr)
            .subscribe({
                viewModel.hideLoading()
                // Response data must be non-null and contain order_id and order_type, each read as
                // a String through Gson.
                val tmpMsg = it.data!!
                val parser = Gson()
                val orderId = parser.fromJson(tmpMsg.get("order_id"), String::class.java)
                val orderType = parser.fromJson(tmpMsg.get("order_type"), String::class.java)
                openPayPage(orderId, orderType)
            }, {
                viewModel.showError(it)
            })
        )
    }
    private fun openPayPage(orderId: String, key: String) {
        val data=Bundle()
        data.putString("order_id",orderId)
        data.putString("key",key)
        // The order type travels under "key", and "info" is sent empty.
        data.putString("info","")

        val intent=Intent(this,PayH5Activity::class.java)
        // Zero clears any flags, so the page starts as a plain launch on top of this one.
        intent.flags=0
        intent.putExtras(data)
        startActivity(intent)
    }

}
