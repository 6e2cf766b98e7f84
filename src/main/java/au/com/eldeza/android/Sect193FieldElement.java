/*
 * Field element backed by a long[] word array, implementing FieldElement by passing the words to
 * Sect193Arith. Each operation writes into a fresh array from IntArrayOps.create or createExt and
 * wraps it in a new element, leaving this.x untouched. subtract is the same as add and negate
 * returns this. The fused squarePlusProduct and multiplyPlusProduct add both products into one
 * double-width buffer before a single reduce.
 */
package au.com.eldeza.android;

import java.math.BigInteger;

public class Sect193FieldElement
        extends FieldElement.FieldElementBase
{
    protected long[] x;

    public Sect193FieldElement()
    {
        this.x = IntArrayOps.create();
    }

    public Sect193FieldElement(BigInteger x)
    {
        // Accepts only non-null values from zero up to 193 bits, the same size that getFieldSize
        // reports.
        if (x == null || x.signum() < 0 || x.bitLength() > 193)
        {
            throw new IllegalArgumentException("x value invalid for SecT193FieldElement");
        }

        this.x = Sect193Arith.fromBigInteger(x);
    }

    /**
     * Keeps the given array without copying, so the caller must not change it afterwards.
     */
    protected Sect193FieldElement(long[] x)
    {
        this.x = x;
    }

    @Override
    public FieldElement addOne()
    {
        long[] z = IntArrayOps.create();
        Sect193Arith.addOne(x, z);
        return new Sect193FieldElement(z);
    }

    @Override
    public FieldElement squarePow(int k)
    {
        // A k below 1 returns this unchanged, while a k of 3 squares three times through squareN.
        if (k < 1)
        {
            return this;
        }

        long[] z = IntArrayOps.create();
        Sect193Arith.squareN(x, k, z);
        return new Sect193FieldElement(z);
    }

    @Override
    public FieldElement add(FieldElement b)
    {
        long[] z = IntArrayOps.create();
        // Because of the cast, passing another FieldElement subclass throws ClassCastException.
        Sect193Arith.add(x, ((Sect193FieldElement)b).x, z);
        return new Sect193FieldElement(z);
    }

    @Override
    public FieldElement squarePlusProduct(FieldElement b, FieldElement c)
    {
        long[] ax = this.x;
        long[] bx = ((Sect193FieldElement)b).x;
        long[] cx = ((Sect193FieldElement)c).x;

        long[] tt = IntArrayOps.createExt();
        // Computes a squared plus b times c: both products are added into tt and only their sum is
        // reduced.
        Sect193Arith.squareAddToExt(ax, tt);
        Sect193Arith.multiplyAddToExt(bx, cx, tt);
        long[] z = IntArrayOps.create();
        Sect193Arith.reduce(tt, z);
        return new Sect193FieldElement(z);
    }

    @Override
    public FieldElement multiplyMinusProduct(FieldElement b, FieldElement c, FieldElement d)
    {
        // Same as multiplyPlusProduct, because subtraction is the same as addition in this class.
        return multiplyPlusProduct(b, c, d);
    }

    @Override
    public FieldElement divide(FieldElement b)
    {
        return multiply(b.invert());
    }

    @Override
    public FieldElement multiplyPlusProduct(FieldElement b, FieldElement c, FieldElement d)
    {
        long[] ax = this.x;
        long[] bx = ((Sect193FieldElement)b).x;
        long[] cx = ((Sect193FieldElement)c).x;
        long[] dx = ((Sect193FieldElement)d).x;

        long[] tt = IntArrayOps.createExt();
        // The products a·b and c·d are both added into the same double-width buffer before one
        // reduce.
        Sect193Arith.multiplyAddToExt(ax, bx, tt);
        Sect193Arith.multiplyAddToExt(cx, dx, tt);
        long[] z = IntArrayOps.create();
        Sect193Arith.reduce(tt, z);
        return new Sect193FieldElement(z);
    }

    @Override
    public FieldElement multiply(FieldElement b)
    {
        long[] z = IntArrayOps.create();
        Sect193Arith.multiply(x, ((Sect193FieldElement)b).x, z);
        return new Sect193FieldElement(z);
    }

    @Override
    public int getFieldSize()
    {
        return 193;
    }

    @Override
    public FieldElement subtract(FieldElement b)
    {
        return add(b);
    }

    @Override
    public FieldElement invert()
    {
        long[] z = IntArrayOps.create();
        Sect193Arith.invert(x, z);
        return new Sect193FieldElement(z);
    }

    @Override
    public boolean equals(Object other)
    {
        if (other == this)
        {
            return true;
        }

        if (!(other instanceof Sect193FieldElement))
        {
            return false;
        }

        Sect193FieldElement o = (Sect193FieldElement)other;
        return IntArrayOps.areEqual(x, o.x);
    }

    @Override
    public boolean isOne()
    {
        return IntArrayOps.isOne(x);
    }

    @Override
    public boolean isZero()
    {
        return IntArrayOps.isZero(x);
    }

    @Override
    public FieldElement negate()
    {
        return this;
    }

    @Override
    public int hashCode()
    {
        // Hashes four words starting at index 0 and XORs the result with a fixed constant, so
        // equal arrays give equal hashes, matching equals.
        return ByteArrays.hashCode(x, 0, 4) ^ 1930015;
    }

    @Override
    public FieldElement sqrt()
    {
        long[] z = IntArrayOps.create();
        Sect193Arith.sqrt(x, z);
        return new Sect193FieldElement(z);
    }

    @Override
    public FieldElement square()
    {
        long[] z = IntArrayOps.create();
        Sect193Arith.square(x, z);
        return new Sect193FieldElement(z);
    }

    @Override
    public boolean testBitZero()
    {
        return (x[0] & 1L) != 0L;
    }

    @Override
    public BigInteger toBigInteger()
    {
        return IntArrayOps.toBigInteger(x);
    }

    @Override
    public FieldElement halfTrace()
    {
        long[] z = IntArrayOps.create();
        Sect193Arith.halfTrace(x, z);
        return new Sect193FieldElement(z);
    }

    @Override
    public boolean hasFastTrace()
    {
        // Tells callers that trace() is available directly through Sect193Arith.trace.
        return true;
    }

    @Override
    public int trace()
    {
        return Sect193Arith.trace(x);
    }
}
