/*
 * Collects the registration details: user name, password, and an optional email and invite code.
 * On submit they are sent with the phone, area code and SMS code taken from the fragment's
 * arguments. One shared watcher restyles the fields and the submit button while the user types,
 * but the length and email checks run only on submit. A true value from the view model's
 * sysConfigLive passes control to the hosting AccountContainActivity through
 * onAccountSuccess("register"), so this fragment must be hosted by that activity.
 */
package au.com.eldeza.android.ui.account

import android.text.Editable
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import au.com.eldeza.android.FragmentAccountInfoBinding
import au.com.eldeza.android.HashUtil
import au.com.eldeza.android.LoginViewModel
import au.com.eldeza.android.isValidEmail
import au.com.eldeza.android.R
import au.com.eldeza.android.textSizeLarge
import au.com.eldeza.android.textSizeNormal
import android.os.Bundle

class AccountInfoFragment : BaseBindingFragment<LoginViewModel, FragmentAccountInfoBinding>() {

    private var phone = ""
    private var mobileCode = ""
    private var smsCode = ""

    override fun setupObservers() {
        // One watcher serves all three fields; onAfterTextChanged re-reads every field, so which
        // field fired does not matter.
        val watcher = TextChangeWatcher()
        binding.etName.addTextChangedListener(watcher)
        binding.etPwd.addTextChangedListener(watcher)
        binding.etEmail.addTextChangedListener(watcher)
    }


    override fun setupViews() {
        binding.include.findViewById<ImageView>(R.id.ivBack)
            .setOnClickListener(this)
        binding.include.findViewById<TextView>(R.id.tvTitle)
            .text = getString(R.string.account_in1)

        binding.setClickListener(this)



    }




    override fun onResume() {
        super.onResume()
        // Arguments are read only once, the first time the fragment resumes while not hidden.
        if(!isHidden && !isInitialized()){
            setInitialized(true)
            loadArguments()
        }
        activity?.let {
            // The cast assumes the host is AccountContainActivity; any other host throws
            // ClassCastException.
            val act = it as AccountContainActivity
            act.topIncludePad(binding.include)
        }
    }

    private fun loadArguments(){
        readArguments(requireArguments())
    }

    /**
     * A null bundle leaves the fields unchanged. The bundle's mobile_code is overwritten at once
     * by the view model's area code, so the view model's value is the one sent.
     */
    fun readArguments( getArg : Bundle? ) {
        getArg?.let { bundle ->
            phone = bundle.getString("phone", "")
            mobileCode = bundle.getString("mobile_code", "")
            smsCode = bundle.getString("sms_code", "")
            mobileCode = viewModel.areaCode
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_account_info
    }

    override fun createViewModel(): LoginViewModel {
        return obtainViewModel(LoginViewModel::class.java,true)
    }


    override  fun onClick(v: View) {
        super.onClick(v)
        when( v.id ) {
            R.id.ivEye -> {
                // Checked means masked: checked applies password dots, unchecked shows plain text.
                val checked = binding.ivEye.isChecked
                if(checked){
                    binding.etPwd.transformationMethod = PasswordTransformationMethod.getInstance()
                }else{
                    binding.etPwd.transformationMethod = HideReturnsTransformationMethod.getInstance()
                }

            }
            R.id.ivClear -> {
                binding.etPwd.setText("")
            }
            R.id.btn_submit -> {
                submitRegister()
            }
            R.id.ivBack -> {
                // In the container, finish returns to the previous screen if there is one;
                // otherwise it closes.
                activity?.finish()
            }
        }
    }

    /**
     * Non-empty fields get the large text size. The submit text turns white only when both name
     * and password are filled, grey otherwise; only the colour changes, so submitRegister still
     * validates.
     */
    override fun onAfterTextChanged(s: Editable) {
        super.onAfterTextChanged(s)
        val text1 = binding.etPwd.text.toString()
        val text2 = binding.etName.text.toString()
        val text3 = binding.etEmail.text.toString()
        if (text1.isNotEmpty()){
            binding.etPwd.textSizeLarge()
        }else{
            binding.etPwd.textSizeNormal()
        }
        if (text2.isNotEmpty()){
            binding.etName.textSizeLarge()
        }else{
            binding.etName.textSizeNormal()
        }
        if (text3.isNotEmpty()){
            binding.etEmail.textSizeLarge()
        }else{
            binding.etEmail.textSizeNormal()
        }
        if (text2.isNotEmpty() && text1.isNotEmpty()){
            binding.btnSubmit.setTextColor(ContextCompat.getColor(requireNonNullContext(), R.color.white))
        }else{
            binding.btnSubmit.setTextColor(ContextCompat.getColor(requireNonNullContext(), R.color.color_7f8080))
        }
    }

    private fun submitRegister() {
        val userName = binding.etName.text.toString()
        val psd = binding.etPwd.text.toString()
        val email = binding.etEmail.text.toString()



        // Checks stop at the first failure with a toast: name 5 to 25 characters, password 6 to
        // 20, email only if entered. Example: a 4-character name fails before the password is
        // checked.
        if(userName.length < 5 || userName.length>25 ){
            viewModel.showToast(getString(R.string.login_name_error))
            return
        }
        if(psd.length < 6 || psd.length > 20 ){
            viewModel.showToast(getString(R.string.login_pwd_error))
            return
        }
        if(email.isNotEmpty()){
            if( email.isNotEmpty() ){
                if (!requireNonNullContext().isValidEmail(email))  {
                    viewModel.showToast(getString(R.string.info_email_error))
                    return
                }
            }
        }


        // The password is sent as its MD5 hex digest, not as typed.
        val md5Pwd = HashUtil.md5Hex(psd)
        val cusCode = binding.etInviteCode.text.toString().trim()
        val param = hashMapOf<String, String>(
            "mobile_code" to "$mobileCode",
            "mobile" to phone,
            "code" to smsCode,
            "username" to userName,
            "password" to md5Pwd
        )

        // The trimmed invite code and the email are added only when non-empty, so missing values
        // are left out rather than sent empty.
        if( cusCode.isNotEmpty() ){
            param["inviter_member_id"] = cusCode

        }
        if( email.isNotEmpty() ){
            param["email"] = email
        }

        // Earlier observers are dropped first so repeated submits leave only one callback; a false
        // value is ignored.
        viewModel.sysConfigLive.removeObservers(this)
        viewModel.sysConfigLive.observe(this, Observer { ok ->
            if (ok) {
                notifyRegisterSuccess()
            }
        })
        viewModel.register(param)
    }

    /**
     * Lets the container decide whether to restart, refresh or just close.
     */
    private fun notifyRegisterSuccess(){
        viewModel.showToast("Register Success")
        val act = activity as AccountContainActivity
        act.onAccountSuccess( "register" )
    }

}
