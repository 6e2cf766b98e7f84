/*
 * Edits one text value for an order change, with the title, hint, prefill and keyboard chosen by
 * the "order_change_type" extra ("extra", "exchangecode", "email" or "phone"). On confirm, the
 * text is returned under "info" and the type under "order_change_type" with result code 116 before
 * finishing. Only the email type is checked first; an invalid address shows a toast and keeps the
 * screen open.
 */
package au.com.eldeza.android.ui.order

import android.content.Intent
import android.text.InputType
import android.widget.ImageView
import android.widget.TextView
import au.com.eldeza.android.ActivityOrderChangeBinding
import au.com.eldeza.android.BaseActivity
import au.com.eldeza.android.LoadingViewModel
import au.com.eldeza.android.isValidEmail
import au.com.eldeza.android.R

/*
 * 订单变更界面
 */
class OrderChangeActivity : BaseActivity<LoadingViewModel, ActivityOrderChangeBinding>() {
    private lateinit var type: String

    override fun initViewModel(): LoadingViewModel = createViewModel(LoadingViewModel::class.java)

    override fun initLayout2(): Int = R.layout.activity_order_change

    override fun initStatusBar() {
        super.initStatusBar()
        topIncludePad(mBinding.include)
    }

    override fun initView() {
        mBinding.include.findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
        //按钮背景设置
        mBinding.confirmButton.setBackgroundResource(R.drawable.bg_shape_red_round)
        //事件监听
        mBinding.confirmButton.setOnClickListener {
            // 返回输入内容
            val intent = Intent()
            val text = mBinding.et.text.toString()
            intent.putExtra("info", text)
            intent.putExtra("order_change_type", type)
            // Every other type, including phone, is returned as typed, and empty text is accepted.
            when (type) {
                "email" -> { // 邮箱地址修改, 检查邮箱格式是否正确
                    val check = isValidEmail(text)
                    if (!check) {
                        mViewModel.showToast(getString(R.string.info_email_error))
                        return@setOnClickListener
                    }
                }
            }
            // The caller must match 116 rather than RESULT_OK.
            setResult(116, intent)
            finish()
        }
    }

    override fun initData() {
        type = intent.getStringExtra("order_change_type")
        // An unmatched type keeps the layout's default title and hint; "extra" and "phone" start
        // empty, while the other two are prefilled from "info".
        when (type) {
            "extra" -> {
                mBinding.include.findViewById<TextView>(R.id.tvTitle).text =
                    getString(R.string.order_change_extra)
                mBinding.et.hint = getString(R.string.item_remark_hint)
            }
            "exchangecode" -> {
                mBinding.include.findViewById<TextView>(R.id.tvTitle).text =
                    getString(R.string.coupon_exchange_title)
                mBinding.et.hint = getString(R.string.hint_redeem_code)
                mBinding.et.setText(intent.getStringExtra("info"))//设置默认值
            }
            "email" -> {
                mBinding.include.findViewById<TextView>(R.id.tvTitle).text =
                    getString(R.string.order_change_email)
                mBinding.et.hint = getString(R.string.hint_email)
                mBinding.et.setText(intent.getStringExtra("info"))//设置默认值
            }
            "phone" -> {
                mBinding.include.findViewById<TextView>(R.id.tvTitle).text =
                    getString(R.string.order_change_phone)
                mBinding.et.hint = getString(R.string.hint_phone)
                // Phone input is limited to a number keyboard; its text is not checked further on
                // confirm.
                mBinding.et.inputType = InputType.TYPE_CLASS_NUMBER
            }
        }
    }

}
