/*
 * Adds and doubles elliptic-curve points in modified Jacobian coordinates. Each point holds X, Y
 * and a z array whose slot 0 is Z and whose slot 1 caches W = a·Z⁴. Addition brings both operands
 * to a common denominator and attaches a new W to its result. Doubling reads W, so its M term
 * needs no powers of Z. getAuxiliary fills slot 1 lazily, so a point made with that slot empty
 * still works, and d and v chain a doubling that skips W into a.
 */
package au.com.eldeza.android;

public class EcPointJacobian extends vt2.c
{
    EcPointJacobian(final rt2 curve, final FieldElement x, final FieldElement y) {
        super(curve, x, y);
    }

    EcPointJacobian(final rt2 curve, final FieldElement x, final FieldElement y, final FieldElement[] zs) {
        super(curve, x, y, zs);
    }

    // Computes curve a * Z^4; zSquared may carry Z^2 when the caller already has it.
    protected EcFieldElementJacobian computeAuxiliary(final EcFieldElementJacobian z, final int[] zSquared) {
        final EcFieldElementJacobian curveA = (EcFieldElementJacobian)this.f().d();
        // Z = 1 gives Z⁴ = 1, so the curve's own a element is returned rather than a new one.
        if (z.isOne()) {
            return curveA;
        }
        final EcFieldElementJacobian ecFieldElementJacobian = new EcFieldElementJacobian();
        int[] zz = zSquared;
        // A caller-supplied Z² saves one squaring; otherwise Z² is built in the result buffer and
        // then squared again to Z⁴ there.
        if (zSquared == null) {
            zz = ecFieldElementJacobian.value;
            EcFieldOps.square(z.value, zz);
        }
        EcFieldOps.square(zz, ecFieldElementJacobian.value);
        final int[] value = ecFieldElementJacobian.value;
        // For example, with Z = 2 and a = 3 as small numbers: Z² = 4, Z⁴ = 16, and W = 48 before
        // reduction.
        EcFieldOps.multiply(value, curveA.value, value);
        return ecFieldElementJacobian;
    }

    /**
     * Slot 1 is served through the lazy cache, so it is never read empty; every other index goes
     * to the superclass.
     */
    @Override
    public FieldElement a(final int index) {
        if (index == 1) {
            return this.getAuxiliary();
        }
        return super.a(index);
    }

    @Override
    public vt2 a(final vt2 ecPoint) {
        if (this.n())return ecPoint;
        else if (ecPoint.n()) return this;

        if (this == ecPoint) return this.w();

        final rt2 curve = this.f();
        final EcFieldElementJacobian x1 = (EcFieldElementJacobian)this.b;
        final EcFieldElementJacobian y1 = (EcFieldElementJacobian)this.c;
        final EcFieldElementJacobian z1 = (EcFieldElementJacobian)this.d[0];
        final EcFieldElementJacobian x2 = (EcFieldElementJacobian)ecPoint.l();
        final EcFieldElementJacobian y2 = (EcFieldElementJacobian)ecPoint.m();
        final EcFieldElementJacobian z2 = (EcFieldElementJacobian)ecPoint.a(0);
        final int[] ext = IntArrayOps.createExt();
        final int[] t1 = IntArrayOps.create();
        final int[] t2 = IntArrayOps.create();
        final int[] t3 = IntArrayOps.create();
        // U2 = X2·Z1² and S2 = Y2·Z1³, and U1 and S1 are built the same way with Z2; a unit Z
        // keeps the raw coordinates.
        final boolean z1IsOne = z1.isOne();
        int[] u2;
        int[] s2;
        if (z1IsOne){u2 = x2.value;s2 = y2.value;}
        else{EcFieldOps.square(z1.value, t2);EcFieldOps.multiply(t2, x2.value, t1);EcFieldOps.multiply(t2, z1.value, t2);EcFieldOps.multiply(t2, y2.value, t2);u2 = t1;s2 = t2;}
        final boolean z2IsOne = z2.isOne();
        int[] u1;
        int[] s1;
        if (z2IsOne){u1 = x1.value;s1 = y1.value;}
        else{EcFieldOps.square(z2.value, t3);EcFieldOps.multiply(t3, x1.value, ext);EcFieldOps.multiply(t3, z2.value, t3);EcFieldOps.multiply(t3, y1.value, t3);u1 = ext;s1 = t3;}
        final int[] h = IntArrayOps.create();
        // H is taken before t1 is overwritten on the next line, because U2 may live in t1.
        EcFieldOps.subtract(u1, u2, h);
        EcFieldOps.subtract(s1, s2, t1);
        if (IntArrayOps.isZero(h)) {
            // same x: the same point doubles, opposite points give infinity
            if (IntArrayOps.isZero(t1)) return this.w();
            return curve.k();
        }
        else {
            final int[] hSquared = IntArrayOps.create();
            EcFieldOps.square(h, hSquared);
            final int[] hCubed = IntArrayOps.create();
            EcFieldOps.multiply(hSquared, h, hCubed);
            // V = U1·H² is read before ext is overwritten below, since U1 may live in ext.
            EcFieldOps.multiply(hSquared, u1, t2);
            // H = U1 − U2 and R = S1 − S2 run opposite to the usual order, and negating H³ absorbs
            // that. The steps give X3 = R² + H³ − 2V and Y3 = R(V − X3) − S1·H³. With Z3 = H·Z1·Z2
            // this is the usual sum written as (X, −Y, −Z), which names the same point in these
            // coordinates.
            EcFieldOps.negate(hCubed, hCubed);
            // S1·(−H³) stays double-width, so R·(V − X3) can be added to it before a single
            // reduction.
            IntArrayOps.mul(s1, hCubed, ext);
            EcFieldOps.reduce32(IntArrayOps.addBothTo(t2, t2, hCubed), hCubed);
            final EcFieldElementJacobian x3 = new EcFieldElementJacobian(t3);
            EcFieldOps.square(t1, x3.value);
            EcFieldOps.subtract(x3.value, hCubed, x3.value);
            final EcFieldElementJacobian y3 = new EcFieldElementJacobian(hCubed);
            EcFieldOps.subtract(t2, x3.value, y3.value);
            EcFieldOps.multiplyAddToExt(y3.value, t1, ext);
            EcFieldOps.reduce(ext, y3.value);
            final EcFieldElementJacobian z3 = new EcFieldElementJacobian(h);
            if (!z1IsOne) {
                EcFieldOps.multiply(z3.value, z1.value, z3.value);
            }
            if (!z2IsOne) {
                EcFieldOps.multiply(z3.value, z2.value, z3.value);
            }

            // When both inputs had Z equal to one, Z3 is just H, so H² is reused as Z3². Otherwise
            // W is rebuilt from Z3 alone.
            return new EcPointJacobian(curve, x3, y3, new FieldElement[] { z3, this.computeAuxiliary(z3, (!z1IsOne || !z2IsOne)? null : hSquared) });
        }
    }

    /**
     * Doubles with M = 3X² + W, S = 4XY², T = 8Y⁴, X3 = M² − 2S, Y3 = M(S − X3) − T and Z3 = 2YZ.
     * W3 is built only on request, since it costs two more field operations.
     */
    protected EcPointJacobian twiceModified(final boolean computeAuxiliary) {
        final EcFieldElementJacobian x1 = (EcFieldElementJacobian)this.b;
        final EcFieldElementJacobian y1 = (EcFieldElementJacobian)this.c;
        final EcFieldElementJacobian z1 = (EcFieldElementJacobian)this.d[0];
        final EcFieldElementJacobian w1 = this.getAuxiliary();

        final int[] m = IntArrayOps.create();
        EcFieldOps.square(x1.value, m);
        // Three copies of X² plus W are summed with their carries and reduced once. For example,
        // X² = 4 and W = 5 as small numbers give M = 12 + 5 = 17.
        EcFieldOps.reduce32(IntArrayOps.addBothTo(m, m, m) + IntArrayOps.addTo(w1.value, m), m);
        final int[] twoY = IntArrayOps.create();
        EcFieldOps.twice(y1.value, twoY);
        final int[] twoYSquared = IntArrayOps.create();
        EcFieldOps.multiply(twoY, y1.value, twoYSquared);
        final int[] s = IntArrayOps.create();
        EcFieldOps.multiply(twoYSquared, x1.value, s);
        EcFieldOps.twice(s, s);
        final int[] t = IntArrayOps.create();
        EcFieldOps.square(twoYSquared, t);
        EcFieldOps.twice(t, t);
        final EcFieldElementJacobian x3 = new EcFieldElementJacobian(twoYSquared);
        EcFieldOps.square(m, x3.value);
        EcFieldOps.subtract(x3.value, s, x3.value);
        EcFieldOps.subtract(x3.value, s, x3.value);
        final EcFieldElementJacobian y3 = new EcFieldElementJacobian(s);
        EcFieldOps.subtract(s, x3.value, y3.value);
        EcFieldOps.multiply(y3.value, m, y3.value);
        EcFieldOps.subtract(y3.value, t, y3.value);
        final EcFieldElementJacobian z3 = new EcFieldElementJacobian(twoY);
        if (!IntArrayOps.isOne(z1.value)) {
            EcFieldOps.multiply(z3.value, z1.value, z3.value);
        }
        EcFieldElementJacobian w3 = null;
        // W3 = 2T·W = 16Y⁴·aZ⁴ = a·(2YZ)⁴ = a·Z3⁴, so the new cache is exact without computing any
        // power of Z3.
        if (computeAuxiliary) {
            w3 = new EcFieldElementJacobian(t);
            EcFieldOps.multiply(w3.value, w1.value, w3.value);
            EcFieldOps.twice(w3.value, w3.value);
        }
        return new EcPointJacobian(this.f(), x3, y3, new FieldElement[] { z3, w3 });
    }

    @Override
    protected vt2 b() {
        return new EcPointJacobian(null, this.c(), this.d());
    }

    @Override
    public vt2 d(final vt2 ecPoint) {
        // Computes 2·this + ecPoint. For the same object that is 3·this, which v() builds.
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
        // The doubled point feeds a() once, and a() never reads its W, so W3 is skipped.
        return this.twiceModified(false).a(ecPoint);
    }

    @Override
    public vt2 r() {
        if (this.n()) {
            return this;
        }
        // W = a·Z⁴ does not depend on y, so the z array and its cached W stay valid for the
        // negated point.
        return new EcPointJacobian(this.f(), this.b, this.c.negate(), this.d);
    }

    @Override
    public vt2 v() {
        if (this.n()) {
            return this;
        }
        if (this.c.isZero()) {
            return this;
        }
        return this.twiceModified(false).a(this);
    }

    @Override
    public vt2 w() {
        if (this.n()) {
            return this;
        }
        final rt2 curve = this.f();
        if (this.c.isZero()) {
            return curve.k();
        }
        // W3 is kept so that a further doubling reads it instead of recomputing a·Z⁴.
        return this.twiceModified(true);
    }

    // Cached a * Z^4 kept in the second z slot.
    protected EcFieldElementJacobian getAuxiliary() {
        FieldElement fieldElement = this.d[1];
        if (fieldElement == null) {
            fieldElement = this.computeAuxiliary((EcFieldElementJacobian) this.d[0], null);
            this.d[1] = fieldElement;
        }
        return (EcFieldElementJacobian)fieldElement;
    }
}
