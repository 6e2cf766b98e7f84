// Stand-in for the Aliyun video player SDK (com.aliyun.player), which is not served.
package com.aliyun.player.bean;

public enum InfoCode {
    Unknown, LoopingStart, BufferedPosition, CurrentPosition, AutoPlayStart
}
