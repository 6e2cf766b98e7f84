/*
 * Lets the user edit one profile field, chosen by the "key" extra ("nickname" or "email") and
 * prefilled from the "info" extra. initData must run first because it sets infoType, which decides
 * both the validation and the key of the map sent to updateUserInfo. Every exit, whether the back
 * arrow, the back key or a successful save, finishes with result code 107.
 */
package au.com.eldeza.android.ui.personal

import android.content.Intent
import android.text.Editable
import android.widget.ImageView
import android.widget.TextView
import au.com.eldeza.android.AccountViewModel
import au.com.eldeza.android.BaseActivity
import au.com.eldeza.android.ChangeInfoBinding
import au.com.eldeza.android.R

//基本信息
class ChangeInfoActivity : BaseActivity<AccountViewModel, ChangeInfoBinding>() {

    /**
     * Set only in initData from the "key" extra, and reused as the single key of the submitted
     * map.
     */
    private lateinit var infoType: String

    override fun initLayout2(): Int {
        return R.layout.activity_change_info
    }

    override fun initViewModel(): AccountViewModel {
        return createViewModel(AccountViewModel::class.java)
    }

    override fun initStatusBar() {
        super.initStatusBar()
        //设置padding
        topIncludePad(mBinding.include)
    }

    override fun initView() {
        //输入框添加监听器
        mBinding.et.addTextChangedListener(InputWatcher())
        mBinding.include.findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            setResultAndFinish()
        }
        mBinding.btnSubmit.setOnClickListener {
            val info = mBinding.et.text.toString()
            if (info.isNotEmpty()) submitInfo(info)
        }

    }

    //按下返回键
    override fun onBackPressed() {
        setResultAndFinish()
    }

    override fun initData() {
        infoType = intent.getStringExtra("key")
        val infoValue = intent.getStringExtra("info")
        when (infoType) {
            "nickname" -> {
                mBinding.include.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.tv_nick_name)
                //填充信息到控件
                mBinding.et.setText(infoValue)
            }
            "email" -> {
                mBinding.include.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.tv_email)

                mBinding.et.hint = getString(R.string.tv_hint_for_email_input)
                //填充信息到控件
                mBinding.et.setText(infoValue)
            }
        }

    }

    private fun submitInfo(info: String) {
        // Nicknames must be 5 to 20 characters inclusive: "abcd" (4) is rejected, while "abcde"
        // passes.
        if (infoType == "nickname" && (info.length < 5 || info.length > 20)) {
            viewModel.showToast(getString(R.string.hint_account_name))
            return
        }

        if (infoType == "email" && (!info.contains("@") || !info.contains(".") || info.contains("@.") || info.contains(
                ".@"
            ))
        ) {
            viewModel.showToast(getString(R.string.info_data_not_complete))
            return
        }
        val map = mutableMapOf<String, String>()
        map[infoType] = info
        val disposable = viewModel.updateUserInfo(map)
            .subscribe({
                viewModel.showToast(getString(R.string.submit_success))
                setResultAndFinish()
            }, {
                viewModel.showError(it)
            })
        viewModel.addDisposable(disposable)

    }

    /**
     * Shared by back, back-arrow and success, so the caller always gets code 107 with a "filler"
     * extra, whether or not anything was saved.
     */
    private fun setResultAndFinish() {
        val intent = Intent()
        intent.putExtra("filler", "filler")
        setResult(107, intent)
        finish()
    }

    /**
     * Keeps the submit button's background in step with the field: the active drawable while there
     * is any text, the plain one once it is cleared.
     */
    override fun onAfterTextChanged(s: Editable) {
        super.onAfterTextChanged(s)
        if (mBinding.et.text.toString().isNotEmpty()) {
            mBinding.btnSubmit.setBackgroundResource(R.drawable.sellerrequest_btn_bg)
        } else {
            mBinding.btnSubmit.setBackgroundResource(R.drawable.btn_bg)
        }
    }


}
