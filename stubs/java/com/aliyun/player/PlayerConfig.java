// Stand-in for the Aliyun video player SDK (com.aliyun.player), which is not served: the player's
// settings object, with the one field the app edits.
package com.aliyun.player;

public class PlayerConfig {
    public boolean mClearFrameWhenStop;
}
