// Stand-in for the Aliyun video player SDK (com.aliyun.player), which is not served: the listener
// types the app's player views register.
package com.aliyun.player;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;

public interface IPlayer {
    interface OnPreparedListener { void onPrepared(); }
    interface OnErrorListener { void onError(ErrorInfo info); }
    interface OnRenderingStartListener { void onRenderingStart(); }
    interface OnInfoListener { void onInfo(InfoBean info); }
    interface OnVideoRenderedListener { void onVideoRendered(long timeMs, long pts); }
}
