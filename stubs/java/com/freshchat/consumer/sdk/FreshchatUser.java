/* Stand-in for the Freshchat SDK's user record (see Freshchat.java): the fields the app sets. */
package com.freshchat.consumer.sdk;

public class FreshchatUser {
    String externalId;
    private String firstName;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }
}
