/*
 * Supplies KeyStore load or store parameters, with the mode set by whether outputStream is
 * present. With an output stream it is a store parameter and getInputStream() throws; without one
 * it is a load parameter and getOutputStream() throws. The protection parameter is returned in
 * either mode.
 */
package au.com.eldeza.android;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyStore;

public class KeyStoreLoadParams
        implements KeyStore.LoadStoreParameter
{

    private InputStream inputStream;
    private OutputStream outputStream;
    private KeyStore.ProtectionParameter protection;

    public InputStream getInputStream()
    {
        if(outputStream != null)
        {
            throw new UnsupportedOperationException("parameter configured for storage OutputStream present");
        } else
        {
            return inputStream;
        }
    }

    public OutputStream getOutputStream()
    {
        if(outputStream == null)
            throw new UnsupportedOperationException("parameter not configured for storage - no OutputStream");
        else
            return outputStream;
    }

    @Override
    public KeyStore.ProtectionParameter getProtectionParameter()
    {
        return protection;
    }
}
