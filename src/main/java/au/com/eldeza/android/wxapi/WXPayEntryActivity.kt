/*
 * Receives the WeChat payment result and tells the user through a toast before closing. onCreate
 * creates an IWXAPI and passes the launching intent to handleIntent, which calls back onResp;
 * onNewIntent passes later intents to the same api instance. Only COMMAND_PAY_BY_WX responses are
 * acted on. Success, cancel and a communication error each show their own toast, and other codes
 * show nothing.
 */
package au.com.eldeza.android.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import au.com.eldeza.android.R
import au.com.eldeza.core.CoreApplication
import au.com.eldeza.core.utils.PreferenceDelegate
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    private val className = WXPayEntryActivity::class.java.simpleName

    private lateinit var api: IWXAPI

    private var wxpayresult: Boolean by PreferenceDelegate(CoreApplication.getInstance(), "WXPAYRESULT" , false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
        api.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent makes getIntent return the latest intent; the api created in onCreate is
        // reused.
        setIntent(intent)
        api.handleIntent(intent, this)
    }

    /**
     * Incoming requests are ignored.
     */
    override fun onReq(req: BaseReq?) {
    }

    override fun onResp(baseresp: BaseResp?) {
        val message = "baseresp.getType = ${baseresp?.type}"

        if (baseresp != null && baseresp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            when(baseresp.errCode) {
                BaseResp.ErrCode.ERR_OK -> {
                    Toast.makeText(baseContext, R.string.wxpayok, Toast.LENGTH_SHORT).show()
                }
                BaseResp.ErrCode.ERR_USER_CANCEL -> {
                    Toast.makeText(baseContext, R.string.wxpaycancel, Toast.LENGTH_SHORT).show()
                }
                BaseResp.ErrCode.ERR_COMM -> {
                    Toast.makeText(baseContext, R.string.wxpayfail, Toast.LENGTH_SHORT).show()
                }
            }
        }

        // Finishes for every response, including a null one or a response that is not a payment.
        finish()
    }
}
