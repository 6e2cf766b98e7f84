// Stand-in for the iPay88 SDK's checkout entry, under the short names the code calls (the SDK is not served):
// the checkout intent carries no payment screen and comes back cancelled, so the order stays unpaid.
package com.ipay;

import android.app.Activity;
import android.content.Intent;

public class a {
    private static final a INSTANCE = new a();

    public static a a() { return INSTANCE; }

    public Intent a(b payment, Activity activity, d callback, int type) {
        return new Intent();
    }
}
