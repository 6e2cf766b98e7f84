/*
 * Represents a curve point in projective form, with X, an L value in the Y slot and one Z
 * coordinate. It implements addition, doubling, doubling-plus-add, negation and the compression
 * bit. Each operation first routes the point at infinity and a point with X equal to zero to early
 * returns. It skips multiplications when a Z is one, and always builds a new point instead of
 * changing this one. getRawYCoord turns the stored L back into Y.
 */
package au.com.eldeza.android;

public class LdProjectivePoint
    extends CurvePoint.ECPointBase
{
    LdProjectivePoint(CurveModel curve, FieldElement x, FieldElement y)
    {
        super(curve, x, y);
    }

    LdProjectivePoint(CurveModel curve, FieldElement x, FieldElement y, FieldElement[] zs)
    {
        super(curve, x, y, zs);
    }


    @Override
    public CurvePoint add(CurvePoint b)
    {
        // Infinity is the identity, so the other operand is returned unchanged.
        if (this.isInfinity())
        {
            return b;
        }
        if (b.isInfinity())
        {
            return this;
        }

        final CurveModel curve = this.getCurve();

        FieldElement X1 = this.x;
        FieldElement X2 = b.getXCoord();

        // Swaps the operands so the formulas below always see a nonzero X1; two X-zero points sum
        // to infinity.
        if (X1.isZero())
        {
            if (X2.isZero())
            {
                return curve.getInfinity();
            }

            return b.add(this);
        }

        FieldElement L1 = this.y, Z1 = this.zs[0];
        FieldElement L2 = b.getYCoord(), Z2 = b.getZCoord(0);

        // Scales each point's X and L by the other point's Z so they share a denominator; a Z of
        // one skips the multiplication.
        boolean Z1IsOne = Z1.isOne();
        FieldElement U2 = X2, S2 = L2;
        if (!Z1IsOne)
        {
            U2 = U2.multiply(Z1);
            S2 = S2.multiply(Z1);
        }

        boolean Z2IsOne = Z2.isOne();
        FieldElement U1 = X1, S1 = L1;
        if (!Z2IsOne)
        {
            U1 = U1.multiply(Z2);
            S1 = S1.multiply(Z2);
        }

        FieldElement A = S1.add(S2);
        FieldElement B = U1.add(U2);

        // B zero means the X values match. If A is also zero the points are equal, so the result
        // is twice this point; otherwise they are opposites and the result is infinity.
        if (B.isZero())
        {
            if (A.isZero())
            {
                return twice();
            }
            return curve.getInfinity();
        }

        FieldElement X3, L3, Z3, C;
        // b is the X-zero point here. This point is normalized to affine form so a plain slope L
        // can be used, and the result gets Z equal to one.
        if (X2.isZero())
        {
            CurvePoint p = this.normalize();

            FieldElement XP = p.getAffineXCoord();
            FieldElement LP = p.getRawYCoord();
            FieldElement L = LP.add(L2).divide(XP);

            X3 = L.square().add(L).add(XP);
            if (X3.isZero())
            {
                // A zero X3 gives the X-zero point, whose stored Y here is the curve's b itself.
                return new LdProjectivePoint(curve, X3, curve.getB());
            }

            C = curve.fromBigInteger(CurveConstants.ONE);
            L3 = L.multiply(XP.add(X3)).add(X3).add(LP).divide(X3).add(X3);
            Z3 = C;
        }
        else
        {
            B = B.square();

            FieldElement AU1 = A.multiply(U1);
            FieldElement AU2 = A.multiply(U2);
            X3 = AU1.multiply(AU2);
            if (X3.isZero())
            {
                return new LdProjectivePoint(curve, X3, curve.getB());
            }

            C = A.multiply(B);
            if (!Z2IsOne)
            {
                C = C.multiply(Z2);
            }
            // The result's Z is C, which is A times B squared times Z2, multiplied again by Z1
            // when Z1 is not one.
            L3 = AU2.add(B).addPair(C, L1.add(Z1));
            Z3 = C;
            if (!Z1IsOne)
            {
                Z3 = Z3.multiply(Z1);
            }
        }

        return new LdProjectivePoint(curve, X3, L3, new FieldElement[]{ Z3 });
    }

    @Override
    protected CurvePoint createCopy()
    {
        return new LdProjectivePoint(null, getRawX(), getRawY());
    }

    // Computes twice this point plus b
    @Override
    public CurvePoint twicePlus(CurvePoint b)
    {
        if (this.isInfinity())
        {
            return b;
        }
        if (b.isInfinity())
        {
            return twice();
        }

        CurveModel curve = this.getCurve();

        FieldElement X1 = this.x;
        if (X1.isZero())
        {
            // Twice an X-zero point is infinity, so the result is just b.
            return b;
        }

        FieldElement X2 = b.getXCoord(), Z2 = b.getZCoord(0);
        // The combined formula needs b in affine form (Z equal to one) with a nonzero X. Any other
        // b falls back to twice().add(b).
        if (X2.isZero() || !Z2.isOne())
        {
            return twice().add(b);
        }

        FieldElement L1 = this.y, Z1 = this.zs[0];
        FieldElement L2 = b.getYCoord();

        FieldElement X1Sq = X1.square();
        FieldElement L1Sq = L1.square();
        FieldElement Z1Sq = Z1.square();
        FieldElement L1Z1 = L1.multiply(Z1);

        FieldElement T = L1Sq.add(L1Z1);
        // L2 plus one is used both in A and in the L3 products below.
        FieldElement L2Negated = L2.add(curve.fromBigInteger(CurveConstants.ONE));
        FieldElement A = L2Negated.multiply(Z1Sq).add(L1Sq).addProducts(T, X1Sq, Z1Sq);
        FieldElement X2Z1Sq = X2.multiply(Z1Sq);
        FieldElement B = X2Z1Sq.add(T).square();

        // Both zero means b is twice this point, so the result is b doubled; B alone zero gives
        // infinity.
        if (B.isZero())
        {
            if (A.isZero())
            {
                return b.twice();
            }
            return curve.getInfinity();
        }

        // A zero A gives the X-zero point.
        if (A.isZero())
        {
            return new LdProjectivePoint(curve, A, curve.getB());
        }

        FieldElement X3 = A.square().multiply(X2Z1Sq);
        FieldElement Z3 = A.multiply(B).multiply(Z1Sq);
        FieldElement L3 = A.add(B).square().addProducts(T, L2Negated, Z3);

        return new LdProjectivePoint(curve, X3, L3, new FieldElement[]{ Z3 });
    }

    @Override
    protected boolean getCompressionBit()
    {
        // The X-zero point always reports false; for any other point the bit is set when Y and X
        // differ in their lowest bit.
        FieldElement X = getXCoord();
        if (X.isZero())
        {
            return false;
        }

        // compare the lowest bits of Y and X
        return getYCoord().testBitZero() != X.testBitZero();
    }

    @Override
    public FieldElement getRawYCoord()
    {
        FieldElement X = this.x, L = this.y;
        // Infinity and the X-zero point return L unchanged, because the conversion below
        // multiplies by X.
        if (this.isInfinity() || X.isZero())
        {
            return L;
        }

        // Y is actually Lambda (X + Y/X) here
        FieldElement Y = L.add(X).multiply(X);

        // With Z equal to one, Y is (L + X)·X; otherwise that product is divided by Z.
        FieldElement Z = this.zs[0];
        if (!Z.isOne())
        {
            Y = Y.divide(Z);
        }

        return Y;
    }

    @Override
    public CurvePoint negate()
    {
        if (this.isInfinity())
        {
            return this;
        }

        FieldElement X = this.x;
        if (X.isZero())
        {
            // The X-zero point is its own inverse, so it negates to itself.
            return this;
        }

        FieldElement L = this.y, Z = this.zs[0];
        // Adding Z to L gives the inverse's L, and X and Z stay the same.
        return new LdProjectivePoint(curve, X, L.add(Z), new FieldElement[]{ Z });
    }

    @Override
    public CurvePoint twice()
    {
        if (this.isInfinity())
        {
            return this;
        }

        CurveModel curve = this.getCurve();

        FieldElement X1 = this.x;
        if (X1.isZero())
        {
            // A point with X == 0 is its own additive inverse
            return curve.getInfinity();
        }

        FieldElement L1 = this.y, Z1 = this.zs[0];

        boolean Z1IsOne = Z1.isOne();
        FieldElement Z1Squared = Z1IsOne ? Z1 : Z1.square();
        // T is L1² + L1 when Z1 is one and (L1 + Z1)·L1 otherwise; when T is zero the double is
        // the X-zero point.
        FieldElement T = Z1IsOne ? L1.square().add(L1) : L1.add(Z1).multiply(L1);
        if (T.isZero())
        {
            return new LdProjectivePoint(curve, T, curve.getB());
        }

        FieldElement X3 = T.square();
        // The new X is T², and the new Z is T, multiplied by Z1² unless Z1 is one.
        FieldElement Z3 = Z1IsOne ? T : T.multiply(Z1Squared);

        FieldElement X1L1Sq = L1.add(X1).square();
        FieldElement Z1Pow = !Z1IsOne ? Z1Squared.square() : Z1;
        // Z1Pow is Z1⁴, or just Z1 when Z1 is one, since every power of one is one.
        FieldElement L3 = X1L1Sq.add(T).add(Z1Squared).multiply(X1L1Sq).add(Z1Pow).add(X3).add(Z3);

        return new LdProjectivePoint(curve, X3, L3, new FieldElement[]{ Z3 });
    }
}
