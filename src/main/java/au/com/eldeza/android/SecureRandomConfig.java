/*
 * Holds an optional Provider and SecureRandom; both start null unless given to the constructor or
 * a setter.
 */
package au.com.eldeza.android;

import java.security.Provider;
import java.security.SecureRandom;

public class SecureRandomConfig {

    private Provider provider;
    private SecureRandom random;


    public SecureRandomConfig() {
        this(null, null);
    }

    public Provider getProvider() {
        return provider;
    }

    public SecureRandom getRandom() {
        // With no random set, each call returns a new SecureRandom that isn't stored, so repeated
        // calls get different instances.
        if (random == null)
            return new SecureRandom();

        return random;
    }

    public SecureRandomConfig(Provider provider, SecureRandom random) {
        this.provider = provider;
        this.random = random;
    }

    public void setProvider(Provider provider) {
        this.provider = provider;
    }

    public void setRandom(SecureRandom random) {
        this.random = random;
    }

}
