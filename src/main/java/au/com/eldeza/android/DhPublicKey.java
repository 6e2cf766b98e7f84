/*
 * Holds a public value y together with domain parameters, which go to KeyParameters with a true
 * flag. Two keys are equal only when their y values match and the superclass check also passes.
 */
package au.com.eldeza.android;

import java.math.BigInteger;

public class DhPublicKey
    extends KeyParameters
{
    private BigInteger  y;

    public DhPublicKey(
        BigInteger      y,
        DomainParameters    dhParams)
    {
        super(true, dhParams);

        this.y = y;
    }

    public BigInteger getY()
    {
        return y;
    }

    @Override
    public boolean equals(
        Object  obj)
    {
        if (!(obj instanceof DhPublicKey))
        {
            return false;
        }

        DhPublicKey  other = (DhPublicKey)obj;

        if (!other.getY().equals(y))
        {
            return false;
        }

        return super.equals(obj);
    }

    @Override
    public int hashCode()
    {
        // Hashing y alone stays consistent with equals, because any two equal keys share the same
        // y.
        return this.getY().hashCode();
    }
}
