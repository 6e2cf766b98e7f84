/*
 * Implements point arithmetic where each point stores x, an L value in the y slot and one Z in
 * zs[0], with the affine y recovered as (L + X)·X / Z. add, addTwice and twice share early exits
 * for infinity and for a point with x == 0, and rebuild the point (0, sqrt(B)) whenever a result's
 * x comes out zero. Equal coordinates are detected by their field sum being zero, and negate only
 * adds Z to L.
 */
package au.com.eldeza.android;

public class ECPointImpl extends ECPoint.ECPointBase {

    ECPointImpl(ECCurve ecCurve, FieldElement x, FieldElement y) {
        super(ecCurve, x, y);
    }

    ECPointImpl(ECCurve ecCurve, FieldElement x, FieldElement y, FieldElement[] zs) {
        super(ecCurve, x, y, zs);
    }

    @Override
    public ECPoint add(ECPoint other) {
        if (isInfinity()) {
            return other;
        }
        if (other.isInfinity()) {
            return this;
        }
        ECCurve ecCurve = getCurve();
        FieldElement x1 = x;
        FieldElement x2 = other.getRawX();
        // With this x zero the operands are swapped, so the formulas below always see a nonzero
        // x1; two x == 0 points sum to infinity.
        if (x1.isZero()) {
            if (x2.isZero()) {
                return ecCurve.getInfinity();
            }
            return other.add(this);
        }

        FieldElement l1 = y;
        FieldElement z1 = zs[0];
        FieldElement l2 = other.getRawY();
        FieldElement z2 = other.getZ(0);
        boolean z1IsOne = z1.isOne();
        FieldElement u2;
        FieldElement s2;
        // Cross-multiply by the other point's Z so both share a denominator; the isOne checks skip
        // the multiply for normalized points.
        if (!z1IsOne) {
            u2 = x2.multiply(z1);
            s2 = l2.multiply(z1);
        } else {
            u2 = x2;
            s2 = l2;
        }
        boolean z2IsOne = z2.isOne();
        FieldElement s1;
        if (!z2IsOne) {
            x1 = x1.multiply(z2);
            s1 = l1.multiply(z2);
        } else {
            s1 = l1;
        }
        // A sums the scaled L values and B the scaled x values; B zero means equal x, so A also
        // zero means the same point (doubling) and otherwise inverse points, giving infinity.
        FieldElement a = s1.add(s2);
        FieldElement b = x1.add(u2);
        if (b.isZero()) {
            if (a.isZero()) {
                return twice();
            }
            return ecCurve.getInfinity();
        }
        FieldElement x3;
        FieldElement l3;
        FieldElement z3;
        if (x2.isZero()) {
            // the other point has x == 0: fall back to affine coordinates of this point
            ECPoint normalized = normalize();
            FieldElement normX = normalized.getXCoord();
            FieldElement normY = normalized.getYCoord();
            // Lambda = (y + L2) / x uses this point's affine values, which is why the result is
            // returned with Z set to one.
            FieldElement lambda = normY.add(l2).divide(normX);
            x3 = lambda.square().add(lambda).add(normX).add(ecCurve.getA());
            // A zero x3 is the x == 0 point, whose stored L is sqrt(B); it is built directly
            // because the next step divides by x3.
            if (x3.isZero()) {
                return new ECPointImpl(ecCurve, x3, ecCurve.getB().sqrt());
            }
            l3 = lambda.multiply(normX.add(x3)).add(x3).add(normY).divide(x3).add(x3);
            z3 = ecCurve.fromBigInteger(CurveConstants.ONE);
        } else {
            // Projective branch: x3 = A·U1·A·U2, and the new Z is A·B² times Z2 and Z1, each
            // multiplied in only when it isn't one.
            FieldElement bSquared = b.square();
            FieldElement au1 = a.multiply(x1);
            FieldElement au2 = a.multiply(u2);
            x3 = au1.multiply(au2);
            if (x3.isZero()) {
                return new ECPointImpl(ecCurve, x3, ecCurve.getB().sqrt());
            }
            FieldElement abz2 = a.multiply(bSquared);
            if (!z2IsOne) {
                abz2 = abz2.multiply(z2);
            }
            l3 = au2.add(bSquared).multiplyPlusProduct(abz2, l1.add(z1));
            z3 = !z1IsOne ? abz2.multiply(z1) : abz2;
        }
        return new ECPointImpl(ecCurve, x3, l3, new FieldElement[]{z3});
    }

    @Override
    protected ECPoint createPoint() {
        // Builds a new point from the affine x and y, without a Z array.
        return new ECPointImpl(null, getAffineXCoord(), getAffineYCoord());
    }

    @Override
    public ECPoint addTwice(ECPoint other) {
        if (isInfinity()) {
            return other;
        }
        if (other.isInfinity()) {
            return twice();
        }
        ECCurve ecCurve = getCurve();
        FieldElement x1 = x;
        // A point with x == 0 doubles to infinity, so 2·this + other is just other.
        if (x1.isZero()) {
            return other;
        }
        FieldElement x2 = other.getRawX();
        FieldElement z2 = other.getZ(0);
        // The combined formula needs other normalized (Z = 1) with nonzero x; otherwise it doubles
        // and adds in two steps.
        if (x2.isZero() || !z2.isOne()) {
            return twice().add(other);
        }
        FieldElement l1 = y;
        FieldElement z1 = zs[0];
        FieldElement l2 = other.getRawY();
        FieldElement x1Sq = x1.square();
        FieldElement l1Sq = l1.square();
        FieldElement z1Sq = z1.square();
        FieldElement l1z1 = l1.multiply(z1);
        // T is the doubling term L1² + L1·Z1 + a·Z1², the same one twice() builds.
        FieldElement t = ecCurve.getA().multiply(z1Sq).add(l1Sq).add(l1z1);
        FieldElement l2PlusOne = l2.addOne();
        FieldElement a = ecCurve.getA().add(l2PlusOne).multiply(z1Sq).add(l1Sq).squarePlusProduct(t, x1Sq, z1Sq);
        FieldElement x2z1Sq = x2.multiply(z1Sq);
        FieldElement b = x2z1Sq.add(t).square();
        // B zero means other's x matches the doubled point's: A zero then means other equals
        // 2·this, so the sum is 2·other; otherwise they cancel to infinity.
        if (b.isZero()) {
            if (a.isZero()) {
                return other.twice();
            }
            return ecCurve.getInfinity();
        }
        // A zero means the result is the x == 0 point.
        if(a.isZero()) {
            return new ECPointImpl(ecCurve, a, ecCurve.getB().sqrt());
        }
        FieldElement x3 = a.square().multiply(x2z1Sq);
        FieldElement z3 = a.multiply(b).multiply(z1Sq);
        FieldElement l3 = a.add(b).square().squarePlusProduct(t, l2PlusOne, z3);
        FieldElement[] sts = new FieldElement[1];
        sts[0] = z3;
        return new ECPointImpl(ecCurve, x3, l3, sts);
    }

    @Override
    protected boolean isSingular() {
        FieldElement rawX = getRawX();
        boolean xIsZero = rawX.isZero();
        boolean result = false;
        if (xIsZero) {
            return false;
        }
        if(getRawY().testBitZero() != rawX.testBitZero()) {
            result = true;
        }
        return result;
    }

    @Override
    public FieldElement getYCoord() {
        FieldElement x1 = x;
        FieldElement l1 = y;
        // Infinity and the x == 0 point hold y directly in L; other points convert, dividing by Z
        // unless it is one.
        if (isInfinity() || x1.isZero()) {
            return l1;
        }

        FieldElement result = l1.add(x1).multiply(x1);
        FieldElement z1 = zs[0];
        if (!z1.isOne()) {
            result = result.divide(z1);
        }

        return result;
    }

    @Override
    public ECPoint negate() {

        if (isInfinity()) {
            return this;
        }

        FieldElement x1 = x;
        if (x1.isZero()) {
            return this;
        }

        FieldElement l1 = y;
        FieldElement z1 = zs[0];

        // Keeps x and Z and adds Z to L; the x == 0 point is returned as its own negative above.
        return new ECPointImpl(curve, x1, l1.add(z1), new FieldElement[]{z1});
    }

    @Override
    public ECPoint twice() {
        if (isInfinity()) {
            return this;
        }

        ECCurve ecCurve = getCurve();
        FieldElement x1 = x;
        // The x == 0 point doubles to infinity.
        if (x1.isZero()) {
            return ecCurve.getInfinity();
        }

        FieldElement l1 = y;
        FieldElement z1 = zs[0];
        boolean z1IsOne = z1.isOne();

        FieldElement l1z1 = z1IsOne ? l1 : l1.multiply(z1);
        FieldElement z1Sq = z1IsOne ? z1 : z1.square();
        FieldElement curveA = ecCurve.getA();
        FieldElement aZ1Sq = z1IsOne ? curveA : curveA.multiply(z1Sq);
        FieldElement t = l1.square().add(l1z1).add(aZ1Sq);
        // T zero means the doubled point has x == 0, built directly as (0, sqrt(B)).
        if(t.isZero()) {
            return new ECPointImpl(ecCurve, t, ecCurve.getB().sqrt());
        }
        FieldElement x3 = t.square();
        // New x is T² and new Z is T·Z1²; with Z1 = 1 the products collapse to T and x1 as is.
        FieldElement z3 = z1IsOne ? t : t.multiply(z1Sq);
        FieldElement l3 = (z1IsOne ? x1 : x1.multiply(z1)).multiplyPlusProduct(t, l1z1).add(x3).add(z3);

        return new ECPointImpl(ecCurve, x3, l3, new FieldElement[]{z3});
    }
}
