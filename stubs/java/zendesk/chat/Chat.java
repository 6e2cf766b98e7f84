/*
 * Stand-in for the Zendesk Chat SDK, which isn't served and has no service on this host: the
 * members the app calls. Visitor details are kept in memory; no chat session is ever opened.
 */
package zendesk.chat;

public enum Chat {
    INSTANCE;

    private final Providers providers = new Providers();

    public Providers providers() {
        return providers;
    }
}
