// Stand-in for the Aliyun video player SDK (com.aliyun.player), which is not served.
package com.aliyun.player;

import android.content.Context;

public class AliPlayerFactory {
    public static AliListPlayer createAliListPlayer(Context context) {
        return new AliListPlayer();
    }
}
