/*
 * Runs the account entry screen. It offers password login and registration, which hand off to
 * other screens, and Google, Facebook, QQ and WeChat sign-in, which stay here. Each third-party
 * flow gets its provider's credentials and builds a small JSON string. It passes that string to
 * loginWithThirdParty, and handleThirdLoginResult then either loads system config before leaving
 * or sends the user to RetrieveToFragment. The WeChat code arrives through the preference-backed
 * logincode and islogin pair, which onResume reads. accountType comes from the launching intent
 * and decides where the user goes after success.
 */
package au.com.eldeza.android.ui.account

import io.reactivex.functions.Consumer
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.lifecycle.Observer
import au.com.eldeza.android.ActivityAccountBinding
import au.com.eldeza.android.AppLogger
import au.com.eldeza.android.AccountInfo
import au.com.eldeza.android.AppSettings
import au.com.eldeza.android.BaseActivity
import au.com.eldeza.android.GoogleManager
import au.com.eldeza.android.LoginViewModel
import au.com.eldeza.android.MainActivity
import au.com.eldeza.android.isLoggedIn
import au.com.eldeza.android.OnSignInListener
import au.com.eldeza.android.R

import au.com.eldeza.android.Router
import au.com.eldeza.android.registerWXApp
import au.com.eldeza.android.entity.ThirdAccountToEntity
import au.com.eldeza.android.entity.type.AccountType
import au.com.eldeza.android.entity.type.ThirdLoginType
import au.com.eldeza.core.CoreApplication
import au.com.eldeza.core.net.HttpResult
import au.com.eldeza.core.utils.PreferenceDelegate
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import org.json.JSONObject

class AccountActivity : BaseActivity<LoginViewModel, ActivityAccountBinding>() {
    /**
     * Value of the "account_type" extra, or "" when absent. It is passed on to the login, register
     * and retrieve screens, and compared with AccountType values in onLoginSuccess.
     */
    private var accountType: String = ""

    override fun initStatusBar() {
        super.initStatusBar()
        binding.include.let { topIncludePad(it) }
    }

    override fun initView() {
        // The hasExtra check keeps accountType at "" when the screen is opened without the extra.
        if (intent.hasExtra("account_type")) {
            accountType = intent.getStringExtra("account_type")
        }
        val sysContant = AppSettings.instance.getSysContant()
        sysContant?.let { i ->
            if (!i.customer_hotline.isNullOrEmpty()) {
                binding.servicePhone.text = i.customer_hotline
            }
        }
        binding.phoneIcon.setImageResource(R.mipmap.ic_called)
        // A provider's button shows only when its flag in third_login equals "1". Any other value,
        // or a missing config, hides it with GONE.
        val thirdLogin = sysContant?.third_login
        // stays true while no third-party login button is shown
        var allHidden = true
        // Google also needs Play Services. So with gg == "1" but no Play Services, the button
        // still stays hidden.
        val gp = GoogleManager.checkPlayServices(this) && thirdLogin?.gg == "1"
        binding.googleLogin.visibility = if (gp) { allHidden = false; View.VISIBLE } else { View.GONE }

        // With no third_login object, the Facebook, WeChat and QQ buttons keep their layout
        // visibility and allHidden stays false unless Google was shown.
        if (thirdLogin != null) {
            binding.facebookLogin.visibility = if (thirdLogin.fb == "1") { allHidden = false; View.VISIBLE } else { View.GONE }
            binding.wechatLogin.visibility = if (thirdLogin.wx == "1") { allHidden = false; View.VISIBLE } else { View.GONE }
            binding.qqLogin.visibility = if (thirdLogin.qq == "1") { allHidden = false; View.VISIBLE } else { View.GONE }
        }

        // INVISIBLE rather than GONE, so hiding the label leaves its space in the layout.
        binding.textView.visibility = if (allHidden) { View.INVISIBLE } else { View.VISIBLE }
    }

    /**
     * Persisted under "LOGINCODE". onResume sends it as the WeChat code, and a failed WeChat login
     * clears it to "".
     */
    var logincode by PreferenceDelegate(CoreApplication.instance, "LOGINCODE", "")
    /**
     * Persisted under "ISLOGIN". It gates the WeChat resend in onResume and is set back to false
     * before the request goes out.
     */
    var islogin: Boolean by PreferenceDelegate(CoreApplication.instance, "ISLOGIN", false)

    /**
     * Receives the Google sign-in outcome from GoogleManager.handleActivityResult. The string it
     * gets is forwarded to loginWithGoogle as the ID token.
     */
    private var wxListener = object: OnSignInListener{
        override fun onResult(isSuccess: String?) {
            loginWithGoogle(isSuccess)
        }
    }

    /**
     * Request code used for the Google sign-in intent, both when starting it and when matching the
     * result in onActivityResult.
     */
    private val facebookRequestCode = 4646
    /**
     * Null until the first Facebook click. Until then onActivityResult passes non-Google results
     * to nothing.
     */
    private var callbackManager: CallbackManager? = null
    private var qqListener = object: IUiListener {
        override fun onCancel() {
            this@AccountActivity.viewModel.showToast(getString(R.string.cancel))
        }

        override fun onComplete(ret: Any?) {
            // getString throws JSONException when "access_token" or "openid" is missing. The catch
            // below turns that into a toast.
            val json = ret as JSONObject
            try {
                val accessToken = json.getString("access_token")
                val openId = json.getString("openid")
                // Empty values end the flow without any message.
                if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(openId)) {
                    return
                }
                val jsonObjectBuilder = JSONObject()
                jsonObjectBuilder.put("openid", openId)
                jsonObjectBuilder.put("access_token", accessToken)

                loginWithThirdParty(ThirdLoginType.QQLogin, jsonObjectBuilder.toString())
            } catch (e: Exception) {
                this@AccountActivity.viewModel.showToast("onComplete Exception msg=${e.message}")
            }
        }

        override fun onError(e: UiError?) {
            this@AccountActivity.viewModel.showToast(e.toString())
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results with code 4646 go to GoogleManager. All others go to the Facebook
        // CallbackManager, if one exists.
        if (requestCode == facebookRequestCode) {
            GoogleManager.handleActivityResult(requestCode, data, facebookRequestCode, wxListener)
        } else {
            callbackManager?.onActivityResult(requestCode, resultCode, data)
        }
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivBack -> finish()
            R.id.facebookLogin -> {//facebook
                loginWithFacebook()
            }
            R.id.googleLogin -> {//gg
                val string = getString(R.string.global_default_web_client_id)
                GoogleManager.startSignIn(this, string, facebookRequestCode)
            }
            R.id.qqLogin -> {//QQ
                loginWithQQ()
            }
            R.id.wechatLogin -> {//WeChat
                // The registration comes before loginWithWechat. The code the sign-in yields is
                // not handled here: onResume picks it up from logincode once islogin is set.
                registerWXApp("YOUR_WECHAT_APP_ID")
                // A true result only hides the loading indicator. Login itself continues in
                // onResume.
                if (viewModel.loginWithWechat()) {
                    viewModel.hideLoading()
                }
            }
            R.id.login -> {//Login
                // Login and Register both reopen the account container with "PFragUrl" picking the
                // fragment. They finish this screen so it is not left on the back stack.
                Bundle().apply {
                    putString("account_type", accountType)
                    putString("PFragUrl", "LoginFragment")
                }.also {
                    Router.startAccountContain(this, it)
                }
                finish()
            }
            R.id.register -> {//Register
                Bundle().apply {
                    putString("account_type", accountType)
                    putString("PFragUrl", "RegisterFragment")
                }.also {
                    Router.startAccountContain(this, it)
                }
                finish()
            }
            R.id.phoneLayout -> {//phone
                // Uses whatever the servicePhone label shows, either the hotline from initView or
                // the layout's own text. The permission request runs only if that text is
                // non-empty.
                phone = binding.servicePhone.text.toString()
                if (!phone.isNullOrEmpty()) {
                    requestCallPermission()
                }
            }
        }
    }

    private fun forwardFacebookToken(accessToken: AccessToken) {
        // The Graph callback runs after executeAsync finishes. Each field falls back to null when
        // the response object or the nested picture.data is missing.
        val request = GraphRequest.newMeRequest(accessToken) { JSONObject, GraphResponse ->
            val name1 = JSONObject?.optString("name")
            val email = JSONObject?.optString("email")
            val picture = JSONObject?.optJSONObject("picture")
            val picData = picture?.optJSONObject("data")
            val url = picData?.optString("url")
            loginWithFacebookToken(accessToken, name1, email, url)
        }
        val parameters = Bundle()
        // Limits the /me response to these fields. picture is nested as picture.data.url, which
        // the callback reads.
        parameters.putString("fields", "id,name,email,picture")
        request.parameters = parameters
        request.executeAsync()
    }

    private fun loginWithFacebook() {
        // A new CallbackManager is made and registered on every click, and onActivityResult
        // forwards to the latest one.
        callbackManager = CallbackManager.Factory.create()
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                forwardFacebookToken(result.accessToken)
            }

            override fun onCancel() {
                this@AccountActivity.viewModel.showToast(getString(R.string.cancel))
            }

            override fun onError(error: FacebookException) {
                this@AccountActivity.viewModel.showToast(error.message.toString())
            }
        })
        // Asking for "email" is what lets the Graph request return the address. Without that
        // permission the email read above comes back empty or null.
        LoginManager.getInstance().logInWithReadPermissions(this, listOf("public_profile", "email"))
    }

    private fun loginWithQQ() {
        val mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", applicationContext)

        if (!mTencent.isQQInstalled(this)) {
            Toast.makeText(this, getString(R.string.qq_ins_uninstall), Toast.LENGTH_SHORT).show()
            return
        }

        // When the Tencent session is already valid, no login starts and nothing is sent to the
        // server.
        if (!mTencent.isSessionValid) {
            mTencent.login(this, "all", qqListener)
        }

    }

    private fun onLoginSuccess() {
        AppLogger.logError(this, "error=errMsg:success")
        viewModel.showToast("success")
        // Runs once the server has accepted the login and sysConfigLive has reported true.
        AppSettings.instance.orderCheckTag = true
        // Cleared here and in onDestroy, while initData sets it to true. So it is true only while
        // this screen is up and no login has finished.
        AppSettings.instance.accountShowHas = false
        when (accountType) {
            AccountType.RESTART.value -> {
                val intent = Intent(this, MainActivity::class.java)
                // NEW_TASK together with CLEAR_TASK removes every activity in the task, this one
                // included, so MainActivity becomes the only screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
            }
            AccountType.REFRESH.value -> {
                AccountInfo.instance.markRefreshed()
                finish()
            }
            else -> finish()
        }
    }

    private fun loginWithGoogle(isSuccess: String?) {
        // A null or empty token shows it in a toast and stops. No request is made.
        if (isSuccess == null || isSuccess.isEmpty()) {
            viewModel.showToast("idToken=$isSuccess")
            return
        }

        val jsonObjectBuilder = JSONObject()
        jsonObjectBuilder.put("id_token", isSuccess)
        loginWithThirdParty(ThirdLoginType.GoogleLogin, jsonObjectBuilder.toString())
    }

    private fun loginWithFacebookToken(accessToken: AccessToken,
                                       userName: String?,
                                       email: String?,
                                       url: String?) {
        // org.json drops a key when put gets a null value. So if Graph returned no name, email or
        // picture, those keys are missing from the payload rather than present as null.
        val jsonObjectBuilder = JSONObject()
        jsonObjectBuilder.put("id", accessToken.userId)
        jsonObjectBuilder.put("access_token", accessToken.token)
        jsonObjectBuilder.put("name", userName)
        jsonObjectBuilder.put("email", email)
        jsonObjectBuilder.put("picture", url)
        loginWithThirdParty(ThirdLoginType.FaceBookLogin, jsonObjectBuilder.toString())
    }

    private fun loginWithThirdParty(loginType: ThirdLoginType, data: String) {
        // Every third-party flow ends here, with the provider name from loginType.value and the
        // JSON string as data. The subscription is handed to the view model's disposable store.
        val disposable = viewModel.thirdPartyLogin(loginType.value, data)
                .subscribe(Consumer<HttpResult<ThirdAccountToEntity>> { httpResp ->
                    handleThirdLoginResult(loginType, httpResp.data)
                }, Consumer<Throwable> {
                    // Network or stream errors go to showError and do not reach
                    // handleThirdLoginResult.
                    viewModel.showError(it)
                })
        viewModel.addDisposable(disposable)
    }

    private fun observeSysReady() {
        // The observer is registered before loadSysConfig, so it sees the value the load posts.
        // Only a true value finishes the login.
        viewModel.sysConfigLive.observe(this, Observer { sysOk ->
            if (sysOk) {
                onLoginSuccess()
            }
        })
        viewModel.loadSysConfig()
    }

    private fun handleThirdLoginResult(loginType: ThirdLoginType, resp: ThirdAccountToEntity?) {
        if (resp == null) {
            throw NullPointerException()
        }
        // Code "1" means the server logged the user in. Any other code means the third-party
        // account still needs linking, so the user goes to the retrieve screen carrying third_id.
        if (resp.code == "1") {
            observeSysReady()
        } else {
            viewModel.hideLoading()
            when(loginType) {
                // Clearing the WeChat code stops a later onResume from sending a code that has
                // already been refused.
                ThirdLoginType.WXLogin -> logincode = ""
                else -> {}
            }
            Bundle().apply {
                putString("tag", loginType.value)
                putString("info", resp.third_id)
                putString("account_type", accountType)
                putString("PFragUrl", "RetrieveToFragment")
            }.also {
                Router.startAccountContain(this, it)
            }
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Resends the stored code only when nobody is logged in and islogin is set.
        // islogin is cleared before the request, so later resumes do not send the same code again.
        if (!isLoggedIn() && islogin) {
            // Example: islogin true and logincode "abc" with nobody logged in sends {"code":"abc"}
            // as WXLogin. An empty code leaves islogin set and sends nothing.
            val length = logincode.length
            if (length > 0) {
                islogin = false
                if (logincode.isEmpty()) {
                    viewModel.showToast("code=$logincode")
                } else{
                    val jsonObjectBuilder = JSONObject()
                    jsonObjectBuilder.put("code", logincode)
                    loginWithThirdParty(ThirdLoginType.WXLogin, jsonObjectBuilder.toString())
                }

            }
        }
    }

    override fun onDestroy() {
        AppSettings.instance.accountShowHas = false
        super.onDestroy()
    }

    override fun initData() {
        binding.include.findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
        binding.setClickListener(this)
        // Marks the screen as showing. onLoginSuccess and onDestroy reset this to false.
        AppSettings.instance.accountShowHas = true
    }

    override fun initViewModel(): LoginViewModel =
            createViewModel(LoginViewModel::class.java)

    override fun getLayoutId(): Int = R.layout.activity_account


}
