/*
 * A KeySpec that carries a KeyMaterial value, which getKey returns unchanged.
 */
package au.com.eldeza.android;

import java.security.spec.KeySpec;

public class KeySpecWrapper implements KeySpec {

    private KeyMaterial key;

    public KeyMaterial getKey() {
        return key;
    }

}
