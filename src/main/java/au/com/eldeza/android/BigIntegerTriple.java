/*
 * Immutable holder of three BigIntegers with value-based equality, so triples can serve as map
 * keys or set members. Equality and hashing both combine all three components.
 */
package au.com.eldeza.android;

import java.math.BigInteger;

public class BigIntegerTriple
{
    private BigInteger first;
    private BigInteger second;
    private BigInteger third;

    public BigIntegerTriple(
        BigInteger  first,
        BigInteger  second,
        BigInteger  third)
    {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public BigInteger getThird()
    {
        return third;
    }

    public BigInteger getFirst()
    {
        return first;
    }

    public BigInteger getSecond()
    {
        return second;
    }

    public boolean equals(Object o)
    {
        if ((o instanceof BigIntegerTriple))
        {
            BigIntegerTriple other = (BigIntegerTriple)o;

            // A null component throws NullPointerException here; instanceof also admits subclasses
            // and rejects null.
            return third .equals(other.third)
                && first   .equals(other.first)
                && second  .equals(other.second);
        }

        return false;
    }

    public int hashCode()
    {
        // XOR keeps hashCode consistent with equals, since equal triples have equal component
        // hashes.
        return third.hashCode() ^ first.hashCode() ^ second.hashCode();
    }
}
