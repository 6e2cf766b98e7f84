// Stand-in for Google Pay's PaymentData (play-services-wallet is not served): no intent ever carries payment data.
package com.google.android.gms.wallet;

import android.content.Intent;

public class PaymentData {
    private PaymentData() {}

    public static PaymentData getFromIntent(Intent data) { return null; }

    public String toJson() { return null; }
}
