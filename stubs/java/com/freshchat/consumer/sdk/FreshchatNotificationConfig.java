/* Stand-in for the Freshchat SDK's notification settings (see Freshchat.java): the setters the app chains. */
package com.freshchat.consumer.sdk;

/**
 * Only the small icon and the launch activity are read, by this stub's push handling; sound, large
 * icon and priority change nothing, unlike in the Freshchat SDK.
 */
public class FreshchatNotificationConfig {
    private boolean soundEnabled;
    private int smallIcon;
    private int largeIcon;
    private String activityOnFinish;
    private int priority;

    public FreshchatNotificationConfig setNotificationSoundEnabled(boolean enabled) {
        soundEnabled = enabled;
        return this;
    }

    public FreshchatNotificationConfig setSmallIcon(int icon) {
        smallIcon = icon;
        return this;
    }

    public FreshchatNotificationConfig setLargeIcon(int icon) {
        largeIcon = icon;
        return this;
    }

    public FreshchatNotificationConfig launchActivityOnFinish(String activityClassName) {
        activityOnFinish = activityClassName;
        return this;
    }

    public FreshchatNotificationConfig setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    int getSmallIcon() {
        return smallIcon;
    }

    String getActivityOnFinish() {
        return activityOnFinish;
    }
}
