// Stand-in for the Aliyun video player SDK (com.aliyun.player), which is not served. A list player
// that keeps the urls it is given but decodes nothing: moving to a uid reports it prepared at once,
// start/pause/stop only track the state, and no frame is ever rendered (the caller's cover stays up).
package com.aliyun.player;

import android.view.Surface;

import java.util.HashMap;
import java.util.Map;

public class AliListPlayer implements IPlayer {
    public static final int IDLE = 0, PREPARED = 2, STARTED = 3, PAUSED = 4, STOPPED = 5;

    private final Map<String, String> urls = new HashMap<>();
    private PlayerConfig config = new PlayerConfig();
    private OnPreparedListener onPrepared;
    private String currentUid;
    private int state = IDLE;

    public void addUrl(String url, String uid) { urls.put(uid, url); }

    public void moveTo(String uid) {
        currentUid = uid;
        state = PREPARED;
        if (onPrepared != null) onPrepared.onPrepared();
    }

    public String getCurrentUid() { return currentUid; }

    public int getState() { return state; }

    public long getDuration() { return 0; }

    public void start() { if (currentUid != null) state = STARTED; }

    public void pause() { if (state == STARTED) state = PAUSED; }

    public void stop() { state = STOPPED; }

    public void redraw() { }

    public void setSurface(Surface surface) { }

    public void enableHardwareDecoder(boolean enable) { }

    public void setLoop(boolean loop) { }

    public void setAutoPlay(boolean autoPlay) { }

    public void setPreloadCount(int count) { }

    public PlayerConfig getConfig() { return config; }

    public void setConfig(PlayerConfig config) { this.config = config; }

    public void setOnPreparedListener(OnPreparedListener l) { onPrepared = l; }

    public void setOnErrorListener(OnErrorListener l) { }

    public void setOnRenderingStartListener(OnRenderingStartListener l) { }

    public void setOnInfoListener(OnInfoListener l) { }

    public void setOnVideoRenderedListener(OnVideoRenderedListener l) { }
}
