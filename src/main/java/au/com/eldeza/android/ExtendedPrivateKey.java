/*
 * Private key that is also an ECKey and exposes a BigInteger through getD.
 */
package au.com.eldeza.android;

import java.math.BigInteger;
import java.security.PrivateKey;

import org.bouncycastle.jce.interfaces.ECKey;

public interface ExtendedPrivateKey
    extends ECKey, PrivateKey
{
    BigInteger getD();
}
