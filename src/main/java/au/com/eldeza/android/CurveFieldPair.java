/*
 * Pairs a curve with a field part and presents them as one CurveFieldInfo: the dimension comes
 * from both parts, the order from the curve alone, and equality and hashing compare both parts.
 */
package au.com.eldeza.android;

import java.math.BigInteger;

class CurveFieldPair
    implements CurveFieldInfo
{
    protected final Curve curve;
    protected final FieldPart field;

    CurveFieldPair(Curve curve, FieldPart field)
    {
        this.curve = curve;
        this.field = field;
    }

    @Override
    public FieldPart getField()
    {
        return field;
    }

    @Override
    public int getDimension()
    {
        // The curve dimension times the field dimension; for example 2 and 3 give 6.
        return curve.getDimension() * field.getDimension();
    }

    @Override
    public BigInteger getOrder()
    {
        return curve.getOrder();
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (!(obj instanceof CurveFieldPair))
        {
            return false;
        }
        CurveFieldPair other = (CurveFieldPair)obj;
        return curve.equals(other.curve) && field.equals(other.field);
    }

    @Override
    public int hashCode()
    {
        // Uses both parts so it stays consistent with equals; the field hash goes through
        // IntBits.rotateLeft with distance 16 before the XOR.
        return curve.hashCode() ^ IntBits.rotateLeft(field.hashCode(), 16);
    }
}
