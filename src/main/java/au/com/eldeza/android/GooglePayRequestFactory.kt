/*
 * Builds the JSON bodies for the Google Pay API: an IsReadyToPay request and a PaymentDataRequest.
 * Both start from the same version 2.0 base and a CARD payment method limited to the auth methods
 * and networks in GooglePayConstants. The payment request adds a tokenization spec chosen by
 * googlePayType, transaction info, a merchant name and shipping settings. It reads the merchant
 * name, Stripe key and gateway merchant id from gPayContentTypeMap. Both builders log a
 * JSONException and return null, so callers must handle null.
 */
package au.com.eldeza.android

import android.util.Log
import com.stripe.android.GooglePayConfig
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object GooglePayRequestFactory {

    private val TAG = GooglePayRequestFactory::class.java.simpleName

    private fun buildBaseRequest() = JSONObject().apply {
        put("apiVersion", 2)
        put("apiVersionMinor", 0)
    }

    /**
     * Each call returns a new object, so paymentDataRequest can add tokenizationSpecification to
     * its own copy without touching the one used by isReadyToPayRequest.
     */
    private fun buildCardPaymentMethod() = JSONObject().apply {
        put("type", "CARD")
        put(
            "parameters",
            JSONObject().apply {
                put("allowedAuthMethods", JSONArray(GooglePayConstants.ALLOWED_AUTH_METHODS))
                put("allowedCardNetworks", JSONArray(GooglePayConstants.ALLOWED_CARD_NETWORKS))
            }
        )
    }

    fun isReadyToPayRequest(): JSONObject? {
        return try {
            buildBaseRequest().apply {
                put("allowedPaymentMethods", JSONArray().put(buildCardPaymentMethod()))
            }
        } catch (e: JSONException) {
            Log.e(TAG, "getIsReadyToPayRequestCus: ${e.message}")
            null
        }
    }

    fun paymentDataRequest(price: String, currencyCode: String, countryCode: String,
                           gPayContentTypeMap : Map<String, String>,
                           googlePayType : String): JSONObject? {
        return try {
            buildBaseRequest().apply {
                put(
                    "allowedPaymentMethods", JSONArray().put(
                        buildCardPaymentMethod().apply {
                            put("tokenizationSpecification", tokenizationSpecification(gPayContentTypeMap, googlePayType))
                        }
                    )
                )
                put("transactionInfo", transactionInfo(price, currencyCode, countryCode))
                put("merchantInfo", JSONObject().apply {
                    // org.json's put with a null value removes the key, so a map without
                    // googlePayMerchantName yields a merchantInfo with no merchantName.
                    put("merchantName", gPayContentTypeMap["googlePayMerchantName"])
                })
                put("shippingAddressRequired", false)
                put(
                    "shippingAddressParameters",
                    JSONObject().apply {
                        put("phoneNumberRequired", false)
                        put("allowedCountryCodes", JSONArray(listOf(countryCode)))
                    }
                )
            }
        } catch (e: JSONException) {
            Log.e(TAG, "getPaymentDataRequestCus: ${e.message}")
            null
        }
    }

    // Stripe supplies its own tokenization spec; any other type goes through the MPGS gateway.
    private fun tokenizationSpecification(map: Map<String, String>, googlePayType: String): JSONObject {
        // Only the exact string "stripe" selects Stripe's spec built from googlePayTypeKey; any
        // other value, including "Stripe", falls to the MPGS gateway spec.
        return when (googlePayType) {
            "stripe" -> {
                GooglePayConfig(map["googlePayTypeKey"].toString()).tokenizationSpecification
            }
            else -> {
                GatewayTokenizationSpec(map)
            }
        }
    }

    private fun transactionInfo(price: String, currencyCode: String, countCode: String) =
        JSONObject().apply {
            // The price string is put in exactly as given, with no formatting or checking here.
            put("totalPrice", price)
            put("totalPriceStatus", "FINAL")
            put("countryCode", countCode)
            put("currencyCode", currencyCode)
            put("checkoutOption", "COMPLETE_IMMEDIATE_PURCHASE")
        }

    class GatewayTokenizationSpec(private val map : Map<String, String>) : JSONObject() {
        init {
            put("type", "PAYMENT_GATEWAY")
            // GatewayParameters reads spec.map while this init block is still running. That works
            // because the constructor property map is assigned before any init block executes.
            put("parameters", GatewayParameters(this))
        }

        class GatewayParameters(spec: GatewayTokenizationSpec) : JSONObject() {
            init {
                put("gateway", "mpgs")
                put("gatewayMerchantId", spec.map["googlePayMerchantId"])
            }
        }
    }
}
