/*
 * Receives WeChat SDK callbacks for login and share results and records them in shared
 * preferences. Each launch, and each new intent, creates an IWXAPI and passes the intent to
 * handleIntent, which calls back onReq or onResp on this activity. onResp dispatches by response
 * type, stores the outcome through the PreferenceDelegate properties and shows a toast where there
 * is a message. It then finishes the activity.
 */
package au.com.eldeza.android.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import au.com.eldeza.android.R
import au.com.eldeza.core.CoreApplication
import au.com.eldeza.core.utils.PreferenceDelegate
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WXEntryActivity : Activity(), IWXAPIEventHandler {
    private val className = WXEntryActivity::class.java.simpleName
    private lateinit var api: IWXAPI
    /**
     * These values are stored under preference keys through PreferenceDelegate, so they outlive
     * this short-lived activity. A login stores the auth code and a flag, and a share stores a
     * success flag.
     */
    var logincode: String by PreferenceDelegate(CoreApplication.getInstance(), "LOGINCODE" , "")
    var islogin: Boolean by PreferenceDelegate(CoreApplication.getInstance(), "ISLOGIN" , false)
    var shareResult: Boolean by PreferenceDelegate(CoreApplication.getInstance(), "WXshareRESULT", false)
    var shareImg: Boolean by PreferenceDelegate(CoreApplication.getInstance(), "WXshareIMG" , false)

    /**
     * Maps the auth error code to a toast message. The code and login flag are saved only on
     * success with state "login"; a success with any other state still shows the success message
     * but saves nothing.
     */
    private fun handleLoginResp(baseresp: BaseResp?) {
        Log.e(className, "to login errCode=" + baseresp?.errCode)
        val result: String = when (baseresp?.errCode) {
            BaseResp.ErrCode.ERR_AUTH_DENIED -> getString(R.string.errcode_deny)
            BaseResp.ErrCode.ERR_USER_CANCEL -> getString(R.string.errcode_cancel)
            BaseResp.ErrCode.ERR_OK -> {
                // The cast expects an ERR_OK auth response to be a SendAuth.Resp, which holds
                // because onResp sends only COMMAND_SENDAUTH responses here.
                val auth = baseresp as SendAuth.Resp
                val code = auth.code.toString()
                if (auth.state.toString() == "login") {
                    logincode = code
                    islogin = true
                }
                getString(R.string.errcode_success)
            }
            else -> getString(R.string.errcode_unknown) + "msg:code=" + baseresp?.errCode
        }
        Toast.makeText(this, result, Toast.LENGTH_SHORT).show()
    }

    /**
     * Success sets shareResult and yields an empty message, which the check below uses to skip the
     * toast; denial, cancel and other codes get a long toast.
     */
    private fun handleShareResp(baseresp: BaseResp?) {
        Log.e(className, "to share errCode=" + baseresp?.errCode)
        val result: String = when (baseresp?.errCode) {
            BaseResp.ErrCode.ERR_AUTH_DENIED -> getString(R.string.errcode_deny)
            BaseResp.ErrCode.ERR_USER_CANCEL -> getString(R.string.errcode_cancel)
            BaseResp.ErrCode.ERR_OK -> {
                shareResult = true
                ""
            }
            else -> getString(R.string.errcode_unknown) + "msg:code=" + baseresp?.errCode
        }
        if (result.isEmpty()) return
        Toast.makeText(this, result, Toast.LENGTH_LONG).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        shareImg
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
        api.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        shareImg
        // The API object is rebuilt for the new intent, and setIntent makes getIntent return that
        // intent.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
        setIntent(intent)
        api.handleIntent(intent, this)
    }

    /**
     * Requests from WeChat are only echoed back as a toast showing their type.
     */
    override fun onReq(req: BaseReq?) {
        Toast.makeText(this, "req.getType = ${req?.type}", Toast.LENGTH_SHORT).show()
    }

    override fun onResp(baseresp: BaseResp?) {
        val message = "baseresp.getType = ${baseresp?.type}"
        when (baseresp?.type) {
            ConstantsAPI.COMMAND_SENDAUTH -> handleLoginResp(baseresp)
            ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX -> {
                // The image-share flag is cleared before the share result is handled, whatever the
                // outcome.
                shareImg = false
                handleShareResp(baseresp)
            }
            // Mini program launch result
            19 -> {
                val resp = baseresp as WXLaunchMiniProgram.Resp
                val extMsg = resp.extMsg
            }
        }
        // Every response ends the activity, whether or not its type matched a branch.
        finish()
    }
}
