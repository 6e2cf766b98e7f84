/* Stand-in for the HMS push message (see HmsMessageService.java): a data payload and its sender. */
package com.huawei.hms.push;

public class RemoteMessage {
    private final String data;

    public RemoteMessage(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
