// Stand-in for the UnionPay SDK's entry point (not served): starts nothing, so the order stays unpaid.
package com.unionpay;

import android.content.Context;

public final class UPPayAssistEx {
    private UPPayAssistEx() {}

    public static int startPay(Context context, String spId, String sysProvider, String tn, String mode) {
        return -1;
    }
}
