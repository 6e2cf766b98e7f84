// Stand-in for the Qiniu short-video SDK's demo recorder screen
// (com.qiniu.pili.droid.shortvideo.demo.activity), which is not served. Recording is not available:
// the call opens nothing, so the caller's request never comes back with a recorded video.
package com.qiniu.pili.droid.shortvideo.demo.activity;

import android.app.Activity;

public class a {
    public static void a(Activity activity, int requestCode, long minDurationMs, long maxDurationMs) {
    }
}
