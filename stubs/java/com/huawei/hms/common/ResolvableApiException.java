/*
 * Stand-in for Huawei Mobile Services (HMS), which isn't served and has no service on this host:
 * a failure the user could resolve in the HMS settings screen, which doesn't exist here.
 */
package com.huawei.hms.common;

import android.app.Activity;
import android.content.IntentSender;

public class ResolvableApiException extends Exception {
    public ResolvableApiException(String message) {
        super(message);
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        throw new IntentSender.SendIntentException(getMessage());
    }
}
