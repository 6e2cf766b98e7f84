/*
 * Receives a link intent, sends the user to a page chosen from the link's query, and always
 * finishes itself afterwards. Without a type parameter, it opens the store page for a usable
 * business_id, or else the goods page for a usable goods_id. With a type, the raw text after "//?"
 * becomes a JSON object that Gson turns into an XEntity for exAdvertTurnOp.
 */
package au.com.eldeza.android.deeplink

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import au.com.eldeza.android.R
import au.com.eldeza.android.entity.XEntity

import au.com.eldeza.android.logDebug
import au.com.eldeza.android.exAdvertTurnOp
import au.com.eldeza.android.toStorePage
import au.com.eldeza.android.toGoodsPage


class DeepLinkActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_deep_link)
        handleDeepLink()
    }

    private fun handleDeepLink() {
        var uri: Uri? = null
        var scheme: String? = null
        if (intent != null) {
            uri = intent.data
            scheme = intent.scheme
            logDebug(this, "uri=$uri,scheme=$scheme")
        }
        if (uri != null) {
            var type = uri.getQueryParameter("type") ?: ""
            if (type.isEmpty()) {
                val businessId = uri.getQueryParameter("business_id")
                val goodsId = uri.getQueryParameter("goods_id")
                val businessType = uri.getQueryParameter("business_type")
                val bundle = Bundle()
                // The strings "null", "NaN" and "0" count as absent, and business_id wins when
                // both ids are usable.
                if (!businessId.isNullOrEmpty() && businessId != "null"
                    && businessId != "NaN" && businessId != "0"
                ) {
                    bundle.putString("businessId", businessId)
                    this.toStorePage(bundle, businessType)
                } else if (!goodsId.isNullOrEmpty() && goodsId != "null"
                    && goodsId != "NaN" && goodsId != "0"
                ) {
                    bundle.putString("goodsId", goodsId)
                    this.toGoodsPage(bundle, businessType)
                }
            } else {
                // The parameters follow the literal "//?" in the raw link and are mapped onto an XEntity
                val url: String = uri.toString()
                val paras = url.split("//?").toTypedArray()
                val parasStr = paras.getOrElse(1) { "" }
                if (!parasStr.isEmpty()) {
                    val params = parasStr.split("&").toTypedArray()
                    val gson = JsonObject()
                    for (para in params) {
                        val values = para.split("=").toTypedArray()
                        // For "id=a%20b" the value is "a b", while "id=", "id" and "id=null" all
                        // give an empty string.
                        val value = if ((values.size > 1 && values[1].isNotEmpty() && values[1] != "null" && values[1] != "NaN")) Uri.decode(values[1]) else ""
                        // A repeated key replaces the earlier value, so the last one wins.
                        gson.add(values[0], JsonPrimitive(value))
                    }
                    val zoneTxtItem = Gson().fromJson(gson, XEntity::class.java)
                    this.exAdvertTurnOp(zoneTxtItem)
                }
            }
        }
        finish()
    }

}
