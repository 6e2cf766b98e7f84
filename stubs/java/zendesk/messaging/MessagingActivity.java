/*
 * Stand-in for the Zendesk Messaging UI, which isn't served: the builder the app calls to open a
 * conversation. With no chat service on this host, show() opens nothing.
 */
package zendesk.messaging;

import android.content.Context;

public class MessagingActivity {
    private MessagingActivity() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private Object[] engines = new Object[0];

        public Builder withEngines(Object... engines) {
            this.engines = engines;
            return this;
        }

        public void show(Context context, Object... configurations) {
        }
    }
}
