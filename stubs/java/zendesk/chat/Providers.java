/* Stand-in for the Zendesk Chat SDK's provider set (see Chat.java). */
package zendesk.chat;

public class Providers {
    private final ProfileProvider profileProvider = new ProfileProvider();

    public ProfileProvider profileProvider() {
        return profileProvider;
    }
}
