/*
 * Stand-in for the Freshchat support-chat SDK, which isn't served and has no service on this host:
 * the members the app calls. It keeps the user and properties it is given and those a conversation
 * was opened with; no conversation screen opens.
 * A chat push (FCM data "source": "freshchat_user", as Freshchat sends it) is shown as a
 * notification that opens the app's launchActivityOnFinish screen with the push's data.
 */
package com.freshchat.consumer.sdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.freshchat.consumer.sdk.exception.MethodNotAllowedException;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;

public class Freshchat {
    private static Freshchat instance;
    private FreshchatUser user = new FreshchatUser();
    private Map<String, String> userProperties = new HashMap<>();
    private FreshchatNotificationConfig notificationConfig = new FreshchatNotificationConfig();

    private Freshchat() {
    }

    public static synchronized Freshchat getInstance(Context context) {
        if (instance == null) instance = new Freshchat();
        return instance;
    }

    public void init(FreshchatConfig config) {
    }

    public void setNotificationConfig(FreshchatNotificationConfig config) {
        notificationConfig = config;
    }

    public void identifyUser(String externalId, String restoreId) throws MethodNotAllowedException {
        user.externalId = externalId;
    }

    public FreshchatUser getUser() {
        return user;
    }

    public void setUser(FreshchatUser user) {
        this.user = user;
    }

    public Map<String, String> getUserProperties() {
        return userProperties;
    }

    public void setUserProperties(Map<String, String> properties) {
        userProperties = new HashMap<>(properties);
    }

    /** The properties the support chat was last opened with (no conversation screen here); null before it is. */
    private Map<String, String> conversationsShownWith;

    public static void showConversations(Context context) {
        getInstance(context).conversationsShownWith = new HashMap<>(getInstance(context).userProperties);
    }

    public Map<String, String> getConversationsShownWith() {
        return conversationsShownWith;
    }

    public static void resetUser(Context context) {
        if (instance != null) {
            instance.user = new FreshchatUser();
            instance.userProperties = new HashMap<>();
        }
    }

    public static boolean isFreshchatNotification(RemoteMessage message) {
        return "freshchat_user".equals(message.getData().get("source"));
    }

    public static void handleFcmMessage(Context context, RemoteMessage message) {
        FreshchatNotificationConfig config = getInstance(context).notificationConfig;
        if (config.getActivityOnFinish() == null) return;
        Intent open = new Intent().setClassName(context, config.getActivityOnFinish());
        for (Map.Entry<String, String> e : message.getData().entrySet()) open.putExtra(e.getKey(), e.getValue());
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel("freshchat", "Support chat", NotificationManager.IMPORTANCE_HIGH));
        Notification notice = new Notification.Builder(context, "freshchat")
            .setSmallIcon(config.getSmallIcon())
            .setContentText(message.getData().get("body"))
            .setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE))
            .setAutoCancel(true)
            .build();
        manager.notify("freshchat", 0, notice);
    }
}
