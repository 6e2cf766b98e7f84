/*
 * Bundles a random source with a ListenerInterface and hands the superclass the prime's bit length
 * minus one, so a 2048-bit prime gives 2047.
 */
package au.com.eldeza.android;

import java.security.SecureRandom;

public class KeyGenParameters
    extends DigestBase
{
    private ListenerInterface  parameters;
    
    public KeyGenParameters(SecureRandom srand, ListenerInterface params)
    {
        super(srand, params.getPrime().bitLength() - 1);
        
        this.parameters = params;
    }

    public ListenerInterface getParameters()
    {
        return parameters;
    }
}
