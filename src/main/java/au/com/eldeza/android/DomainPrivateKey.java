/*
 * Key parameters holding a private BigInteger value with its domain parameters; the superclass
 * gets false as its boolean flag.
 */
package au.com.eldeza.android;

import java.math.BigInteger;

public class DomainPrivateKey extends KeyParameters {

    private BigInteger privateValue;

    public DomainPrivateKey(BigInteger privateValue, DomainParameters domainParameters) {
        super(false, domainParameters);
        this.privateValue = privateValue;
    }

    public BigInteger getPrivateValue() {
        return privateValue;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof DomainPrivateKey) {
            DomainPrivateKey key = (DomainPrivateKey) o;
            return key.getPrivateValue().equals(privateValue) && super.equals(o);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // XOR of the value hash and the superclass hash keeps equal keys hashing alike, since
        // equals checks both parts.
        return privateValue.hashCode() ^ super.hashCode();
    }

}
