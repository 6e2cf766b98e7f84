/*
 * Shows one linked wallet's image and masked number, and unbinds that wallet after the user
 * confirms and enters a password. Callers pass the wallet data through the static setArgs array
 * before the fragment builds its views. A saved copy of that array replaces it when the fragment
 * is recreated. Tapping the right header icon shows an operation layer, and its unbind item opens
 * a confirmation dialog and then a password dialog. The password's MD5 hex digest goes to the view
 * model's unbind call, and on success the host activity finishes with RESULT_OK.
 */
package au.com.eldeza.android.ui.personal.wallet

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import au.com.eldeza.android.BaseFragment2

import au.com.eldeza.android.HashUtil

import au.com.eldeza.android.TwoButtonMessageDialog

import au.com.eldeza.android.R
import au.com.eldeza.android.WalletPwdBinding
import au.com.eldeza.android.WalletViewModel
import au.com.eldeza.android.setImageOrPlaceholder
import au.com.eldeza.android.ui.zpub.SupportIncludeActivity
import au.com.eldeza.android.widget.PwdInputView
import java.util.concurrent.TimeUnit

/**
 *钱包信息，输入密码后解绑
 */
class WalletPwdFragment : BaseFragment2<WalletViewModel, WalletPwdBinding>() {

    companion object {
        /**
         * 传递一些参数
         * 0、walletId 1、PwdTextView显示的文本 3、图片地址
         */
        private var pwdArgs: Array<String>? = null

        /**
         * Bundle key for the args array, so the array outlives a process restart that resets the
         * static field.
         */
        private const val KEY_PWD_ARGS = "wallet_pwd_args"

        /**
         * 外界传递参数
         */
        fun setArgs(args:Array<String>?) {
            // Shared by every instance of this fragment. It must be set before initView runs,
            // because bindViews reads indexes 1 and 3.
            pwdArgs = args
        }

    }

    override fun createViewModel(): WalletViewModel {
        return obtainViewModel(WalletViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A saved array overrides the static value; with no saved state, the value from setArgs
        // stays.
        savedInstanceState?.getStringArray(KEY_PWD_ARGS)?.let { pwdArgs = it }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putStringArray(KEY_PWD_ARGS, pwdArgs)
    }

    override fun onUserVisibilityChanged(visibility: Boolean) {
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_card_un_bind
    }

    override fun initView() {

        mBinding.setClickListener(this)
        // Both header icons route to onClick through this fragment as the listener.
        mBinding.include14.findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
        mBinding.include14.findViewById<ImageView>(R.id.ivRight).setOnClickListener(this)
        bindViews()
    }

    override fun initData() {
        val titleText = mBinding.include14.findViewById<TextView>(R.id.tvTitle)
        titleText.text = getString(R.string.tag19)
        // The right icon becomes the trade image, and tapping it opens the operation layer in
        // onClick.
        mBinding.include14.findViewById<ImageView>(R.id.ivRight).setImageResource(R.drawable.txt_trade)
        val rightIv = mBinding.include14.findViewById<ImageView>(R.id.ivRight)
        rightIv.visibility = View.VISIBLE
    }

    override fun onClick(v: View) {
        when (v.id) {
            //返回
            R.id.ivBack -> activity?.finish()
            //显示操作栏
            R.id.ivRight -> {
                mBinding.opLayout.visibility = View.VISIBLE
            }
            //点击空白处隐藏
            R.id.view_nav -> {
                mBinding.opLayout.visibility = View.GONE
            }
            //解绑
            R.id.txt_nav_tools -> {
                showDialog()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (activity != null) {
            // Assumes the host is a SupportIncludeActivity; any other host throws
            // ClassCastException here.
            val y = activity as SupportIncludeActivity
            y.onItemClick(mBinding.include14, resources.getDimensionPixelSize(R.dimen.ItemMenuHeight))
        }
    }

    /**
     * 绑定基础信息
     */
    protected fun bindViews() {
        // Index 3 is the image and index 1 the masked text, so the array needs at least four
        // entries or this throws.
        mBinding.ivImg.setImageOrPlaceholder(pwdArgs!![3])
        mBinding.pwdText.setMaskedText(pwdArgs!![1])
    }

    /**
     * 输入密码
     */
    private fun showPasswordDialog() {
        val ctx = hostContext
        val dialog = Dialog(ctx, R.style.ActionSheetDialogStyle)
        //填充对话框的布局
        val inflater = LayoutInflater.from(ctx)
        val inflate = inflater.inflate(R.layout.dialog_input_wallet_pwd, null)
        //初始化控件
        val ivClose = inflate.findViewById<ImageView>(R.id.close)
        val etPwd = inflate.findViewById<PwdInputView>(R.id.action_pwd_view)
        val pwdforget = inflate.findViewById<TextView>(R.id.forget)

        ivClose.setOnClickListener {
            val y = hostActivity as SupportIncludeActivity
            y.hideKeyboard(etPwd)
            dialog.dismiss()
        }

        //隐藏
        pwdforget.visibility = View.GONE

        // Gets the entered password once input is complete; only its MD5 hex digest is submitted.
        // The dialog closes as soon as the request starts, before the server replies.
        etPwd.pwdlistener = {
            val hash = HashUtil.md5Hex(it)
            doSubmit(hash)
            dialog.dismiss()
        }

        //将布局设置给Dialog
        dialog.setContentView(inflate)
        // Touching outside does not cancel, so only the close icon or a completed entry dismisses
        // the dialog.
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()

        // Raises the keyboard 200 ms after show so the dialog window exists first. The
        // subscription is registered with the view model so it is disposed together with it.
        val disposable = (Observable.timer(200, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    val y = hostActivity as SupportIncludeActivity
                    y.showKeyboard(etPwd)
                }))
        viewModel.addDisposable(disposable)
    }

    /**
     * 解绑确认弹框
     */
    private fun showDialog() {
        // The lambda runs only when the confirm button is pressed. It hides the operation layer
        // and then asks for the password.
        TwoButtonMessageDialog(hostActivity) {
            //隐藏弹框
            mBinding.opLayout.visibility = View.GONE
            //输入密码
            showPasswordDialog()

        }.showMessageWithButton(getString(R.string.info_credit_unbind), getString(R.string.u_unbind))
    }

    /**
     * 提交解绑
     */
    private fun doSubmit(pwd: String) {
        //钱包ID
        val wId = pwdArgs!![0]
        // An empty wallet id sends no request and gives no feedback, and the password dialog is
        // already closed.
        if (wId.isNullOrEmpty()) {
            return
        }
        // On success, loading is hidden and the activity finishes with RESULT_OK for its caller.
        // Errors go to showError, and the screen stays open.
        val disposable = viewModel.unbindCommbankCard(wId, pwd)
                .subscribe(Consumer {
                    viewModel.hideLoading()
                    activity?.setResult(Activity.RESULT_OK)
                    activity?.finish()
                }, Consumer
                { viewModel.showError(it) })

        viewModel.addDisposable(disposable)
    }
}
