/*
 * Stand-in for the Freshchat support-chat SDK, which isn't served and has no service on this host:
 * the members the app calls. It keeps the user and properties it is given; no conversation opens
 * and no push is recognised as a chat push.
 */
package com.freshchat.consumer.sdk;

import android.content.Context;

import com.freshchat.consumer.sdk.exception.MethodNotAllowedException;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;

public class Freshchat {
    private static Freshchat instance;
    private FreshchatUser user = new FreshchatUser();
    private Map<String, String> userProperties = new HashMap<>();

    private Freshchat() {
    }

    public static synchronized Freshchat getInstance(Context context) {
        if (instance == null) instance = new Freshchat();
        return instance;
    }

    public void init(FreshchatConfig config) {
    }

    public void setNotificationConfig(FreshchatNotificationConfig config) {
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

    public static void showConversations(Context context) {
    }

    public static void resetUser(Context context) {
        if (instance != null) {
            instance.user = new FreshchatUser();
            instance.userProperties = new HashMap<>();
        }
    }

    public static boolean isFreshchatNotification(RemoteMessage message) {
        return false;
    }

    public static void handleFcmMessage(Context context, RemoteMessage message) {
    }
}
