/* Stand-in for the Zendesk Chat SDK's messaging engine (see Chat.java). */
package zendesk.chat;

public class ChatEngine {
    private ChatEngine() {
    }

    public static ChatEngine engine() {
        return new ChatEngine();
    }
}
