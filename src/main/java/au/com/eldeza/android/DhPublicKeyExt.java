/*
 * Public Diffie-Hellman key type that joins DHKey and DHPublicKey and redeclares getY.
 */
package au.com.eldeza.android;

import java.math.BigInteger;

import javax.crypto.interfaces.DHKey;
import javax.crypto.interfaces.DHPublicKey;

public interface DhPublicKeyExt extends DHKey, DHPublicKey {
    @Override
    BigInteger getY();
}
