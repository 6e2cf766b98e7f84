/*
 * Adds and doubles elliptic-curve points in Jacobian coordinates, each point holding X, Y and a
 * one-element z array with Z. Addition brings both operands to a common denominator and combines
 * them with field helpers that work on raw int arrays. Doubling uses M = 3(X − Z²)(X + Z²), which
 * matches the 3X² + aZ⁴ term exactly when the curve's a is −3. d and v chain a doubling into a.
 */
package au.com.eldeza.android;

public class EcPointProjective extends vt2.c
{
    EcPointProjective(final rt2 curve, final FieldElement x, final FieldElement y) {
        super(curve, x, y);
    }

    EcPointProjective(final rt2 curve, final FieldElement x, final FieldElement y, final FieldElement[] zs) {
        super(curve, x, y, zs);
    }

    @Override
    public vt2 a(final vt2 ecPoint) {
        if (this.n())return ecPoint;
        else if (ecPoint.n()) return this;

        if (this == ecPoint) return this.w();

        final rt2 curve = this.f();
        final EcFieldElementProjective x1 = (EcFieldElementProjective)this.b;
        final EcFieldElementProjective y1 = (EcFieldElementProjective)this.c;
        final EcFieldElementProjective x2 = (EcFieldElementProjective)ecPoint.l();
        final EcFieldElementProjective y2 = (EcFieldElementProjective)ecPoint.m();
        final EcFieldElementProjective z1 = (EcFieldElementProjective)this.d[0];
        final EcFieldElementProjective z2 = (EcFieldElementProjective)ecPoint.a(0);
        final int[] ext = IntArrayOpsProjective.createExt();
        final int[] t1 = IntArrayOpsProjective.create();
        final int[] t2 = IntArrayOpsProjective.create();
        final int[] t3 = IntArrayOpsProjective.create();
        // U2 = X2·Z1² and S2 = Y2·Z1³, and U1 and S1 are built the same way with Z2; a unit Z
        // keeps the raw coordinates.
        final boolean z1IsOne = z1.isOne();
        int[] u2;
        int[] s2;
        if (z1IsOne){u2 = x2.value;s2 = y2.value;}
        else{FieldElementOps.square(z1.value, t2);FieldElementOps.multiply(t2, x2.value, t1);FieldElementOps.multiply(t2, z1.value, t2);FieldElementOps.multiply(t2, y2.value, t2);u2 = t1;s2 = t2;}
        final boolean z2IsOne = z2.isOne();
        int[] u1;
        int[] s1;
        if (z2IsOne){u1 = x1.value;s1 = y1.value;}
        else{FieldElementOps.square(z2.value, t3);FieldElementOps.multiply(t3, x1.value, ext);FieldElementOps.multiply(t3, z2.value, t3);FieldElementOps.multiply(t3, y1.value, t3);u1 = ext;s1 = t3;}
        final int[] h = IntArrayOpsProjective.create();
        // H is taken before t1 is overwritten on the next line, because U2 may live in t1.
        FieldElementOps.subtract(u1, u2, h);
        FieldElementOps.subtract(s1, s2, t1);
        if (IntArrayOpsProjective.isZero(h)) {
            // same x: the same point doubles, opposite points give infinity
            if (IntArrayOpsProjective.isZero(t1)) return this.w();
            return curve.k();
        }
        else {
            FieldElementOps.square(h, t2);
            final int[] hCubed = IntArrayOpsProjective.create();
            FieldElementOps.multiply(t2, h, hCubed);
            // V = U1·H² replaces H² in t2 only after H³ has used it. It also reads U1 before the
            // product below overwrites ext, where U1 may live.
            FieldElementOps.multiply(t2, u1, t2);
            // H = U1 − U2 and R = S1 − S2 run opposite to the usual order, and negating H³ absorbs
            // that. The steps give X3 = R² + H³ − 2V and Y3 = R(V − X3) − S1·H³. With Z3 = H·Z1·Z2
            // this is the usual sum written as (X, −Y, −Z).
            FieldElementOps.negate(hCubed, hCubed);
            // Kept double-width so that R·(V − X3) is added before a single reduction.
            IntArrayOpsProjective.mul(s1, hCubed, ext);
            FieldElementOps.reduce32(IntArrayOpsProjective.addBothTo(t2, t2, hCubed), hCubed);
            final EcFieldElementProjective x3 = new EcFieldElementProjective(t3);
            FieldElementOps.square(t1, x3.value);
            FieldElementOps.subtract(x3.value, hCubed, x3.value);
            final EcFieldElementProjective y3 = new EcFieldElementProjective(hCubed);
            FieldElementOps.subtract(t2, x3.value, y3.value);
            FieldElementOps.multiplyAddToExt(y3.value, t1, ext);
            FieldElementOps.reduce(ext, y3.value);
            final EcFieldElementProjective z3 = new EcFieldElementProjective(h);
            if (!z1IsOne) {
                FieldElementOps.multiply(z3.value, z1.value, z3.value);
            }
            if (!z2IsOne) {
                FieldElementOps.multiply(z3.value, z2.value, z3.value);
            }
            return new EcPointProjective(curve, x3, y3, new FieldElement[] { z3 });
        }
    }

    @Override
    protected vt2 b() {
        return new EcPointProjective(null, this.c(), this.d());
    }

    @Override
    public vt2 d(final vt2 ecPoint) {
        // For the same object, 2·this + this is 3·this, which v() builds.
        if ((this == ecPoint) ? true : false) {
            return this.v();
        }
        if (this.n()) {
            return ecPoint;
        }
        if (ecPoint.n()) {
            return this.w();
        }
        if (this.c.isZero()) {
            return ecPoint;
        }
        return this.w().a(ecPoint);
    }

    @Override
    public vt2 r() {
        if (this.n()) {
            return this;
        }
        // Only y is negated; x and the z array carry over unchanged.
        return new EcPointProjective(this.a, this.b, this.c.negate(), this.d);
    }

    @Override
    public vt2 v() {
        if (this.n()) {
            return this;
        }
        if (this.c.isZero()) {
            return this;
        }
        return this.w().a(this);
    }

    @Override
    public vt2 w() {
        if (this.n()) {
            return this;
        }
        final rt2 curve = this.f();
        final EcFieldElementProjective y1 = (EcFieldElementProjective)this.c;
        // A zero y doubles to curve.k(), the same result a() gives for opposite points.
        if (y1.isZero()) return curve.k();
        
        final EcFieldElementProjective x1 = (EcFieldElementProjective)this.b;
        final EcFieldElementProjective z1 = (EcFieldElementProjective)this.d[0];

        final int[] t1 = IntArrayOpsProjective.create();
        final int[] m = IntArrayOpsProjective.create();
        final int[] s = IntArrayOpsProjective.create();

        FieldElementOps.square(y1.value, s);
        final int[] yFourth = IntArrayOpsProjective.create();
        FieldElementOps.square(s, yFourth);

        final boolean z1IsOne = z1.isOne();
        // With a unit Z, Z² is 1, so Z's own array is used directly and a squaring is saved.
        int[] z1Squared = z1.value;
        if (!z1IsOne) {
            FieldElementOps.square(z1Squared, m);
            z1Squared = m;
        }

        // X − Z² must be taken before the next line writes X + Z² into m, which may hold Z².
        FieldElementOps.subtract(x1.value, z1Squared, t1);
        FieldElementOps.add(x1.value, z1Squared, m);
        FieldElementOps.multiply(m, t1, m);
        // M = 3·(X − Z²)(X + Z²). For example, X = 5 and Z = 1 as small numbers give 3·4·6 = 72,
        // equal to 3·25 − 3.
        FieldElementOps.reduce32(IntArrayOpsProjective.addBothTo(m, m, m), m);

        FieldElementOps.multiply(s, x1.value, s);
        // Shifting Y²·X up by 2 bits and folding the carry gives S = 4XY²; the next line shifts Y⁴
        // up by 3 bits for T = 8Y⁴.
        FieldElementOps.reduce32(IntArrayShiftOps.shiftUpBitsInPlace(6, s, 2, 0), s);
        FieldElementOps.reduce32(IntArrayShiftOps.shiftUpBits(6, yFourth, 3, 0, t1), t1);

        // The steps build X3 = M² − 2S, Y3 = M(S − X3) − T and Z3 = 2Y·Z.
        final EcFieldElementProjective x3 = new EcFieldElementProjective(yFourth);
        FieldElementOps.square(m, x3.value);
        FieldElementOps.subtract(x3.value, s, x3.value);
        FieldElementOps.subtract(x3.value, s, x3.value);
        final EcFieldElementProjective y3 = new EcFieldElementProjective(s);
        FieldElementOps.subtract(s, x3.value, y3.value);
        FieldElementOps.multiply(y3.value, m, y3.value);
        FieldElementOps.subtract(y3.value, t1, y3.value);
        final EcFieldElementProjective z3 = new EcFieldElementProjective(m);
        FieldElementOps.twice(y1.value, z3.value);
        if (!z1IsOne) {
            FieldElementOps.multiply(z3.value, z1.value, z3.value);
        }
        return new EcPointProjective(curve, x3, y3, new FieldElement[] { z3 });
    }
}
