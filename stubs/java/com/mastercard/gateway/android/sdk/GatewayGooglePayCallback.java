// Stand-in for the card gateway SDK's Google Pay callback (not served).
package com.mastercard.gateway.android.sdk;

import com.google.android.gms.common.api.Status;
import org.json.JSONObject;

public interface GatewayGooglePayCallback {
    void onReceivedPaymentData(JSONObject paymentData);

    void onGooglePayCancelled();

    void onGooglePayError(Status status);
}
