/*
 * Prime-curve point arithmetic in Jacobian coordinates, where x, y and zs[0] stand for the affine
 * point (x/z², y/z³). add and twice do the field work on 17-word arrays through IntArrayFieldOps
 * and IntArrayShiftOps. They reuse temporaries and hand some over as the result's coordinates, so
 * the order of steps matters. twicePlus and threeTimes are built on them. Coordinates are cast to
 * IntArrayFieldElement without checks.
 */
package au.com.eldeza.android;

public class ProjectivePoint
    extends CurvePoint.PrimePoint
{

    ProjectivePoint(Curve curve, FieldElement x, FieldElement y)
    {
        super(curve, x, y);
    }

    ProjectivePoint(Curve curve, FieldElement x, FieldElement y, FieldElement[] zs)
    {
        super(curve, x, y, zs);
    }

    @Override
    public CurvePoint add(CurvePoint b)
    {
        if (isInfinity())
        {
            return b;
        }
        if (b.isInfinity())
        {
            return this;
        }
        // Identity test only; equal points held in separate objects are caught later, when H and R
        // are both zero.
        if (this == b)
        {
            return twice();
        }

        Curve curve = getCurve();

        IntArrayFieldElement X1 = (IntArrayFieldElement) this.x, Y1 = (IntArrayFieldElement) this.y;
        IntArrayFieldElement X2 = (IntArrayFieldElement) b.getRawXCoord(), Y2 = (IntArrayFieldElement) b.getRawYCoord();
        IntArrayFieldElement Z1 = (IntArrayFieldElement) zs[0];
        IntArrayFieldElement Z2 = (IntArrayFieldElement) b.getZCoord(0);

        int[] t1 = IntArrayShiftOps.create(17);
        int[] t2 = IntArrayShiftOps.create(17);
        int[] t3 = IntArrayShiftOps.create(17);
        int[] t4 = IntArrayShiftOps.create(17);

        // with Z == 1 the coordinates can be used as they are
        boolean Z1IsOne = Z1.isOne();
        int[] U2, S2;
        if (Z1IsOne)
        {
            U2 = X2.words;
            S2 = Y2.words;
        }
        else
        {
            // U2 = X2·Z1² and S2 = Y2·Z1³, with t3 going from Z1² to Z1³ to S2 in place. When Z1
            // is one, this is skipped and b's arrays are only read.
            IntArrayFieldOps.square(Z1.words, t3);
            IntArrayFieldOps.multiply(t3, X2.words, t2);
            IntArrayFieldOps.multiply(t3, Z1.words, t3);
            IntArrayFieldOps.multiply(t3, Y2.words, t3);
            U2 = t2;
            S2 = t3;
        }

        boolean Z2IsOne = Z2.isOne();
        int[] U1, S1;
        if (Z2IsOne)
        {
            U1 = X1.words;
            S1 = Y1.words;
        }
        else
        {
            IntArrayFieldOps.square(Z2.words, t4);
            IntArrayFieldOps.multiply(t4, X1.words, t1);
            IntArrayFieldOps.multiply(t4, Z2.words, t4);
            IntArrayFieldOps.multiply(t4, Y1.words, t4);
            U1 = t1;
            S1 = t4;
        }

        int[] H = IntArrayShiftOps.create(17);
        // H = U1 - U2 and R = S1 - S2 (kept in t2) take the reverse of the usual order; H³ flips
        // sign, which is why G is added for X3.
        IntArrayFieldOps.subtract(U1, U2, H);
        IntArrayFieldOps.subtract(S1, S2, t2);

        if (IntArrayShiftOps.isZero(17, H))
        {
            if (IntArrayShiftOps.isZero(17, t2))
            {
                // both points are equal
                return twice();
            }
            // the points are each other's negation
            return curve.getInfinity();
        }

        // t3 becomes H² and then V = U1·H², and G = H³. t1 = S1·G is taken before X3 claims t4,
        // which may hold S1.
        IntArrayFieldOps.square(H, t3);
        int[] G = IntArrayShiftOps.create(17);
        IntArrayFieldOps.multiply(t3, H, G);
        IntArrayFieldOps.multiply(t3, U1, t3);
        IntArrayFieldOps.multiply(S1, G, t1);

        IntArrayFieldElement X3 = new IntArrayFieldElement(t4);
        IntArrayFieldOps.square(t2, X3.words);
        IntArrayFieldOps.add(X3.words, G, X3.words);
        IntArrayFieldOps.subtract(X3.words, t3, X3.words);
        IntArrayFieldOps.subtract(X3.words, t3, X3.words);

        // Y3 = R(V - X3) - S1·G goes into G's array after its last read; Z3 = H·Z1·Z2 likewise
        // reuses H's array.
        IntArrayFieldElement Y3 = new IntArrayFieldElement(G);
        IntArrayFieldOps.subtract(t3, X3.words, Y3.words);
        IntArrayFieldOps.multiply(Y3.words, t2, t2);
        IntArrayFieldOps.subtract(t2, t1, Y3.words);

        IntArrayFieldElement Z3 = new IntArrayFieldElement(H);
        if (!Z1IsOne)
        {
            IntArrayFieldOps.multiply(Z3.words, Z1.words, Z3.words);
        }
        if (!Z2IsOne)
        {
            IntArrayFieldOps.multiply(Z3.words, Z2.words, Z3.words);
        }
        FieldElement[] newZs = { Z3 };

        return new ProjectivePoint(curve, X3, Y3, newZs);
    }

    @Override
    protected CurvePoint detach()
    {
        return new ProjectivePoint(null, getXCoord(), getYCoord());
    }

    @Override
    public CurvePoint twicePlus(CurvePoint b)
    {
        if (this == b)
        {
            return threeTimes();
        }
        if (isInfinity())
        {
            return b;
        }
        if (b.isInfinity())
        {
            return twice();
        }
        // y = 0 makes 2P infinity, so 2P + b is b.
        if (y.isZero())
        {
            return b;
        }
        return twice().add(b);
    }

    @Override
    public CurvePoint negate()
    {
        if (isInfinity())
        {
            return this;
        }

        // Only y is negated; x and zs are passed on as they are.
        return new ProjectivePoint(curve, x, y.negate(), zs);
    }

    @Override
    public CurvePoint threeTimes()
    {
        // When y = 0, 2P is infinity and 3P is P, so this is returned unchanged.
        if (!isInfinity() && !y.isZero())
        {
            return twice().add(this);
        }
        return this;
    }

    @Override
    public CurvePoint twice()
    {
        if (isInfinity())
        {
            return this;
        }

        Curve curve = getCurve();

        IntArrayFieldElement Y1 = (IntArrayFieldElement) y;
        // y = 0 means a vertical tangent, so doubling gives infinity.
        if (Y1.isZero())
        {
            return curve.getInfinity();
        }

        IntArrayFieldElement X1 = (IntArrayFieldElement) this.x;
        IntArrayFieldElement Z1 = (IntArrayFieldElement) zs[0];

        int[] t1 = IntArrayShiftOps.create(17);
        int[] t2 = IntArrayShiftOps.create(17);

        int[] Y1Squared = IntArrayShiftOps.create(17);
        IntArrayFieldOps.square(Y1.words, Y1Squared);

        int[] T = IntArrayShiftOps.create(17);
        IntArrayFieldOps.square(Y1Squared, T);

        boolean Z1IsOne = Z1.isOne();

        // When Z1 is one, Z1Squared aliases Z1.words and is only read.
        int[] Z1Squared = Z1.words;
        if (!Z1IsOne)
        {
            IntArrayFieldOps.square(Z1.words, t2);
            Z1Squared = t2;
        }

        // M = 3(X1 - Z1²)(X1 + Z1²), the slope form for curves with a = -3; addBothTo adds t2 to
        // itself twice to triple it.
        IntArrayFieldOps.subtract(X1.words, Z1Squared, t1);
        IntArrayFieldOps.add(X1.words, Z1Squared, t2);
        IntArrayFieldOps.multiply(t2, t1, t2);
        IntArrayShiftOps.addBothTo(17, t2, t2, t2);
        IntArrayFieldOps.reduceCarry(t2);

        // S = 4·X1·Y1² by a two-bit shift; Y1² is overwritten only after T = Y1⁴ was taken from
        // it.
        IntArrayFieldOps.multiply(Y1Squared, X1.words, Y1Squared);
        IntArrayShiftOps.shiftUpBits(17, Y1Squared, 2, 0);
        IntArrayFieldOps.reduceCarry(Y1Squared);

        // t1 = 8·Y1⁴. T's array then becomes X3 = M² - 2S, and Y3 = M(S - X3) - 8Y1⁴ reuses S's
        // array.
        IntArrayShiftOps.shiftUpBitsInto(17, T, 3, 0, t1);
        IntArrayFieldOps.reduceCarry(t1);

        IntArrayFieldElement X3 = new IntArrayFieldElement(T);
        IntArrayFieldOps.square(t2, X3.words);
        IntArrayFieldOps.subtract(X3.words, Y1Squared, X3.words);
        IntArrayFieldOps.subtract(X3.words, Y1Squared, X3.words);

        IntArrayFieldElement Y3 = new IntArrayFieldElement(Y1Squared);
        IntArrayFieldOps.subtract(Y1Squared, X3.words, Y3.words);
        IntArrayFieldOps.multiply(Y3.words, t2, Y3.words);
        IntArrayFieldOps.subtract(Y3.words, t1, Y3.words);

        // Z3 = 2·Y1·Z1 comes last because it overwrites t2, which holds M until here.
        IntArrayFieldElement Z3 = new IntArrayFieldElement(t2);
        IntArrayFieldOps.twice(Y1.words, Z3.words);
        if (!Z1IsOne)
        {
            IntArrayFieldOps.multiply(Z3.words, Z1.words, Z3.words);
        }

        return new ProjectivePoint(curve, X3, Y3, new FieldElement[] { Z3 });
    }

}
