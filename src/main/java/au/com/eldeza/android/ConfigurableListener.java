/*
 * Carries a listener alongside the boolean direction flag that the superclass constructor takes,
 * and exposes the listener through a getter.
 */
package au.com.eldeza.android;

public class ConfigurableListener extends KeyParametersBase {

    private ListenerInterface listener;

    public ConfigurableListener(boolean forEncryption, ListenerInterface listener) {
        super(forEncryption);
        this.listener = listener;
    }

    public ListenerInterface getListener() {
        return listener;
    }

}
