/*
 * Point on a curve stored as X, Y and a single Z in zs[0], with coordinates held as
 * Sect193PointField int arrays and combined through Sect193Field, IntArrayShiftOps and Int384Ops.
 * add brings both points to a common scale using Z squared and Z cubed factors. It falls back to
 * twice or to the point at infinity when the scaled X values match, and builds the new Z from the
 * difference. twicePlus and threeTimes are built from twice and add, and each result is a new
 * point backed by arrays created in the call.
 */
package au.com.eldeza.android;

public class Sect193Point
        extends ECPoint.ECPointBase2
{
    Sect193Point(ECCurve curve, FieldElement x, FieldElement y)
    {
        super(curve, x, y);
    }

    Sect193Point(ECCurve curve, FieldElement x, FieldElement y,
                 FieldElement[] zs)
    {
        super(curve, x, y, zs);
    }

    @Override
    public ECPoint add(ECPoint b)
    {
        if (isInfinity()) {
            return b;
        }
        if (b.isInfinity()) {
            return this;
        }
        // The same reference would make A and B zero further down, so doubling is used instead.
        if (this == b) {
            return twice();
        }
        ECCurve curve = getCurve();
        Sect193PointField X1 = (Sect193PointField) this.x;
        Sect193PointField Y1 = (Sect193PointField) y;
        Sect193PointField X2 = (Sect193PointField) b.getXCoord();
        Sect193PointField Y2 = (Sect193PointField) b.getYCoord();
        Sect193PointField Z1 = (Sect193PointField) zs[0];
        Sect193PointField Z2 = (Sect193PointField) b.getZCoord(0);
        // t1 and t2 have 24 words to hold products before reduction; t3 and t4 hold reduced
        // 12-word values.
        int[] t1 = IntArrayShiftOps.create(24);
        int[] t2 = IntArrayShiftOps.create(24);
        int[] t3 = IntArrayShiftOps.create(12);
        int[] t4 = IntArrayShiftOps.create(12);
        boolean Z1IsOne = Z1.isOne();
        int[] U2, S2;
        if (Z1IsOne) {
            U2 = X2.x;
            S2 = Y2.x;
        } else {
            // t3 goes from Z1 squared to Z1 cubed to Z1 cubed times Y2, giving U2 = Z1²·X2 and S2
            // = Z1³·Y2.
            Sect193Field.square(Z1.x, t3);
            Sect193Field.multiply(t3, X2.x, t2);
            Sect193Field.multiply(t3, Z1.x, t3);
            Sect193Field.multiply(t3, Y2.x, t3);
            U2 = t2;
            S2 = t3;
        }
        boolean Z2IsOne = Z2.isOne();
        int[] U1, S1;
        if (Z2IsOne) {
            U1 = X1.x;
            S1 = Y1.x;
        } else {
            // Mirror of the step above: U1 = Z2²·X1 and S1 = Z2³·Y1, held in t1 and t4.
            Sect193Field.square(Z2.x, t4);
            Sect193Field.multiply(t4, X1.x, t1);
            Sect193Field.multiply(t4, Z2.x, t4);
            Sect193Field.multiply(t4, Y1.x, t4);
            U1 = t1;
            S1 = t4;
        }
        int[] A = IntArrayShiftOps.create(12);
        Sect193Field.subtract(U1, U2, A);
        int[] B = IntArrayShiftOps.create(12);
        Sect193Field.subtract(S1, S2, B);
        // Equal scaled X with equal scaled Y means the same point, so twice is used; equal X with
        // a different Y gives the point at infinity.
        if (IntArrayShiftOps.isZero(12, A)) {
            if (IntArrayShiftOps.isZero(12, B)) {
                return twice();
            }
            return curve.getInfinity();
        }
        // t3 = A² and t6 = A³, which is negated; t3 then becomes U1·A², and S1·(−A³) is kept
        // unreduced in t1.
        Sect193Field.square(A, t3);
        int[] t6 = IntArrayShiftOps.create(12);
        Sect193Field.multiply(t3, A, t6);
        Sect193Field.multiply(t3, U1, t3);
        Sect193Field.negate(t6, t6);
        Int384Ops.multiply(S1, t6, t1);
        // t3 is added into t6 through addBothTo, with reduce32 folding the returned carry, forming
        // the term that is subtracted from B² to give X3.
        Sect193Field.reduce32(IntArrayShiftOps.addBothTo(12, t3, t3, t6), t6);
        // t4 is free by now, because any S1 it held has already gone into t1.
        Sect193PointField X3 = new Sect193PointField(t4);
        Sect193Field.square(B, X3.x);
        Sect193Field.subtract(X3.x, t6, X3.x);
        Sect193PointField Y3 = new Sect193PointField(t6);
        Sect193Field.subtract(t3, X3.x, Y3.x);
        // Y3 = (U1·A² − X3)·B + S1·(−A³), summed at double width in t1 and reduced once.
        Int384Ops.multiply(Y3.x, B, t2);
        Sect193Field.addExt(t1, t2, t1);
        Sect193Field.reduce(t1, Y3.x);
        Sect193PointField Z3 = new Sect193PointField(A);
        // Z3 = A·Z1·Z2, with any multiplication by a Z of one skipped.
        if (!Z1IsOne) {
            Sect193Field.multiply(Z3.x, Z1.x, Z3.x);
        }
        if (!Z2IsOne) {
            Sect193Field.multiply(Z3.x, Z2.x, Z3.x);
        }
        FieldElement[] zs = new FieldElement[]{ Z3 };
        return new Sect193Point(curve, X3, Y3, zs);
    }

    @Override
    protected ECPoint detach()
    {
        return new Sect193Point(null, getAffineXCoord(), getAffineYCoord());
    }

    @Override
    public ECPoint twicePlus(ECPoint b)
    {
        if (this == b) {
            return threeTimes();
        }
        if (isInfinity()) {
            return b;
        }
        if (b.isInfinity()) {
            return twice();
        }
        // A zero Y makes twice return the point at infinity, so twice plus b is just b.
        if (y.isZero()) {
            return b;
        }
        return twice().add(b);
    }

    @Override
    public ECPoint negate()
    {
        if (isInfinity()) {
            return this;
        }
        return new Sect193Point(curve, x, y.negate(), zs);
    }

    @Override
    public ECPoint threeTimes()
    {
        // With Y zero, twice gives infinity, so adding this gives this back.
        if (isInfinity() || y.isZero()) {
            return this;
        }
        return twice().add(this);
    }

    @Override
    public ECPoint twice()
    {
        if (isInfinity()) {
            return this;
        }
        ECCurve curve = getCurve();
        Sect193PointField Y1 = (Sect193PointField) y;
        if (Y1.isZero()) {
            return curve.getInfinity();
        }
        Sect193PointField X1 = (Sect193PointField) x;
        Sect193PointField Z1 = (Sect193PointField) zs[0];
        int[] t1 = IntArrayShiftOps.create(12);
        int[] t2 = IntArrayShiftOps.create(12);
        int[] Y1Squared = IntArrayShiftOps.create(12);
        Sect193Field.square(Y1.x, Y1Squared);
        int[] T = IntArrayShiftOps.create(12);
        Sect193Field.square(Y1Squared, T);
        boolean Z1IsOne = Z1.isOne();
        // When Z1 is one, its own array stands in for Z1², since one squared is one; it is only
        // read and never written.
        int[] Z1Squared = Z1.x;
        if (!Z1IsOne) {
            Z1Squared = t2;
            Sect193Field.square(Z1.x, Z1Squared);
        }
        Sect193Field.subtract(X1.x, Z1Squared, t1);
        Sect193Field.add(X1.x, Z1Squared, t2);
        Sect193Field.multiply(t2, t1, t2);
        // t2 becomes (X1 − Z1²)(X1 + Z1²) and is then combined with itself through addBothTo, with
        // reduce32 folding the returned carry.
        Sect193Field.reduce32(IntArrayShiftOps.addBothTo(12, t2, t2, t2), t2);
        Sect193Field.multiply(Y1Squared, X1.x, Y1Squared);
        // Shifting up by 2 bits gives 4·X1·Y1², and shifting T up by 3 bits into t1 gives 8·Y1⁴;
        // reduce32 folds each overflow word.
        Sect193Field.reduce32(IntArrayShiftOps.shiftUpBits(12, Y1Squared, 2, 0), Y1Squared);
        Sect193Field.reduce32(IntArrayShiftOps.shiftUpBitsTo(12, T, 3, 0, t1), t1);
        Sect193PointField X3 = new Sect193PointField(T);
        // X3 = M² − 2S, with M in t2 and S in Y1Squared; then Y3 = (S − X3)·M − 8·Y1⁴ and Z3 =
        // 2·Y1·Z1.
        Sect193Field.square(t2, X3.x);
        Sect193Field.subtract(X3.x, Y1Squared, X3.x);
        Sect193Field.subtract(X3.x, Y1Squared, X3.x);
        Sect193PointField Y3 = new Sect193PointField(Y1Squared);
        Sect193Field.subtract(Y1Squared, X3.x, Y3.x);
        Sect193Field.multiply(Y3.x, t2, Y3.x);
        Sect193Field.subtract(Y3.x, t1, Y3.x);
        Sect193PointField Z3 = new Sect193PointField(t2);
        Sect193Field.twice(Y1.x, Z3.x);
        if (!Z1IsOne) {
            Sect193Field.multiply(Z3.x, Z1.x, Z3.x);
        }
        return new Sect193Point(curve, X3, Y3, new FieldElement[]{ Z3 });
    }
}
