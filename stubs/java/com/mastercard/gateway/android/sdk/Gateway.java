// Stand-in for the card gateway SDK's Gateway (not served): session updates fail and Google Pay results are never handled, so nothing is paid.
package com.mastercard.gateway.android.sdk;

import android.app.Activity;
import android.content.Intent;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentsClient;

public class Gateway {
    public enum Region { ASIA_PACIFIC, EUROPE, NORTH_AMERICA }

    public Gateway setMerchantId(String merchantId) { return this; }

    public Gateway setRegion(Region region) { return this; }

    public void updateSession(String session, String apiVersion, GatewayMap payload, GatewayCallback callback) {
        callback.onError(new IllegalStateException("Payment gateway is not available"));
    }

    public static void requestGooglePayData(PaymentsClient paymentsClient, PaymentDataRequest request, Activity activity) {}

    public static boolean handleGooglePayResult(int requestCode, int resultCode, Intent data, GatewayGooglePayCallback callback) {
        return false;
    }
}
