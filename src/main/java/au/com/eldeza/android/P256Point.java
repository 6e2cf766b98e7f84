/*
 * Adds, doubles, triples and negates points held in Jacobian form, with x, y and a single z in
 * zs[0]. The field work runs directly on int-word arrays through FieldMath and Nat256. add and
 * twice hold the two core formulas, and triple and twicePlus are built from them. Scratch arrays
 * are reused under several names, so the order of steps inside each method matters.
 */
package au.com.eldeza.android;

/**
 * Elliptic curve point with projective coordinates, using curve-specific field arithmetic.
 */
public class P256Point
		extends ECPoint.Base2 {

	P256Point(ECCurve curve, FieldElement x, FieldElement y) {
		super(curve, x, y);
	}

	P256Point(ECCurve curve, FieldElement x, FieldElement y, FieldElement[] zs) {
		super(curve, x, y, zs);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ECPoint add(ECPoint b) {
		if (isInfinity()) {
			return b;
		}
		if (b.isInfinity()) {
			return this;
		}
		if (this == b) {
			return twice();
		}

		ECCurve curve = getCurve();
		P256FieldElement x1 = (P256FieldElement) this.x;
		P256FieldElement y1 = (P256FieldElement) this.y;
		P256FieldElement x2 = (P256FieldElement) b.getRawX();
		P256FieldElement y2 = (P256FieldElement) b.getRawY();

		P256FieldElement z1 = (P256FieldElement) zs[0];
		P256FieldElement z2 = (P256FieldElement) b.getZ(0);

		int[] tt1 = Nat256.createExt();
		int[] t2 = Nat256.create();
		int[] t3 = Nat256.create();
		int[] t4 = Nat256.create();

		boolean z1IsOne = z1.isOne();
		int[] u2, s2;
		// When z1 is 1, u2 = x2·z1² and s2 = y2·z1³ reduce to x2 and y2, so the multiplications
		// are skipped. The z2 branch does the same for u1 and s1.
		if (z1IsOne) {
			u2 = x2.limbs;
			s2 = y2.limbs;
		} else {
			s2 = t3;
			FieldMath.square(z1.limbs, s2);

			u2 = t2;
			FieldMath.multiply(s2, x2.limbs, u2);

			FieldMath.multiply(s2, z1.limbs, s2);
			FieldMath.multiply(s2, y2.limbs, s2);
		}

		boolean z2IsOne = z2.isOne();
		int[] u1, s1;
		if (z2IsOne) {
			u1 = x1.limbs;
			s1 = y1.limbs;
		} else {
			s1 = t4;
			FieldMath.square(z2.limbs, s1);

			u1 = tt1;
			FieldMath.multiply(s1, x1.limbs, u1);

			FieldMath.multiply(s1, z2.limbs, s1);
			FieldMath.multiply(s1, y1.limbs, s1);
		}

		int[] h = Nat256.create();
		FieldMath.subtract(u1, u2, h);

		int[] r = t2;
		FieldMath.subtract(s1, s2, r);

		// h and r are both zero only when the inputs are the same point with different z scaling,
		// so the work is handed to twice.
		if (Nat256.isZero(h)) {
			if (Nat256.isZero(r)) {
				return twice();
			}
			// the points are inverses of each other
			return curve.getInfinity();
		}

		int[] hSquared = t3;
		FieldMath.square(h, hSquared);

		int[] g = Nat256.create();
		FieldMath.multiply(hSquared, h, g);

		int[] v = t3;
		// u1 may live in tt1, so it is read here to form v before the product s1·g overwrites tt1.
		FieldMath.multiply(hSquared, u1, v);

		// g becomes -h³, so adding 2v next gives 2v - h³, and x3 = r² - g then equals r² + h³ -
		// 2v.
		FieldMath.negate(g, g);
		Nat256.multiply(s1, g, tt1);

		FieldMath.reduceWord(Nat256.addBothTo(v, v, g), g);

		P256FieldElement x3 = new P256FieldElement(t4);
		FieldMath.square(r, x3.limbs);

		int[] tx3 = x3.limbs;
		FieldMath.subtract(tx3, g, tx3);

		P256FieldElement y3 = new P256FieldElement(g);

		FieldMath.subtract(v, x3.limbs, y3.limbs);

		// tt1 already holds the unreduced -s1·h³. Adding (v - x3)·r and reducing once gives y3 =
		// r(v - x3) - s1·h³.
		FieldMath.multiplyAddToExt(y3.limbs, r, tt1);
		FieldMath.reduce(tt1, y3.limbs);

		// z3 = h·z1·z2, with any factor equal to 1 skipped.
		P256FieldElement z3 = new P256FieldElement(h);

		if (!z1IsOne) {
			int[] tz3 = z3.limbs;
			FieldMath.multiply(tz3, z1.limbs, tz3);
		}

		if (!z2IsOne) {
			int[] tz3 = z3.limbs;
			FieldMath.multiply(tz3, z2.limbs, tz3);
		}

		FieldElement[] zs = new FieldElement[]{z3};

		return new P256Point(curve, x3, y3, zs);
	}

	@Override
	protected ECPoint newInstance() {
		// Copy without a curve
		return new P256Point(null, getX(), getY());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ECPoint twicePlus(ECPoint b) {
		if (this == b) {
			return triple();
		}
		if (isInfinity()) {
			return b;
		}
		if (b.isInfinity()) {
			return twice();
		}

		FieldElement y1 = y;
		// A zero y makes twice the point at infinity, so the result is just b.
		if (y1.isZero()) {
			return b;
		}

		return twice().add(b);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ECPoint negate() {
		if (isInfinity()) {
			return this;
		}

		return new P256Point(curve, x, y.negate(), zs);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ECPoint triple() {
		// With y zero, twice is infinity, so 3P equals P.
		if (isInfinity() || y.isZero()) {
			return this;
		}

		return twice().add(this);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ECPoint twice() {
		if (isInfinity()) {
			return this;
		}

		ECCurve curve = getCurve();

		P256FieldElement Y1 = (P256FieldElement) y;
		if (Y1.isZero()) {
			return curve.getInfinity();
		}

		P256FieldElement X1 = (P256FieldElement) x;
		P256FieldElement Z1 = (P256FieldElement) zs[0];

		int[] t1 = Nat256.create();
		int[] t2 = Nat256.create();
		int[] Y1Squared = Nat256.create();
		FieldMath.square(Y1.limbs, Y1Squared);
		int[] T = Nat256.create();
		FieldMath.square(Y1Squared, T);

		boolean Z1IsOne = Z1.isOne();

		int[] Z1Squared = Z1.limbs;
		if (!Z1IsOne) {
			Z1Squared = t2;
			FieldMath.square(Z1.limbs, Z1Squared);
		}

		// The formulas use M = 3(x1 - z1²)(x1 + z1²) and S = 4·x1·y1². The difference must be
		// taken before M reuses t2, the array that holds z1².
		FieldMath.subtract(X1.limbs, Z1Squared, t1);

		int[] M = t2;
		FieldMath.add(X1.limbs, Z1Squared, M);

		FieldMath.multiply(M, t1, M);
		// addBothTo adds M + M onto M, which triples it, and the carry word it returns goes to
		// reduceWord.
		FieldMath.reduceWord(Nat256.addBothTo(M, M, M), M);

		int[] S = Y1Squared;
		FieldMath.multiply(Y1Squared, X1.limbs, S);
		// Shifting S up 2 bits multiplies it by 4; shifting T up 3 bits puts 8·y1⁴ into t1. Each
		// overflow word is reduced.
		FieldMath.reduceWord(NatWords.shiftUpBits(8, S, 2, 0), S);

		FieldMath.reduceWord(NatWords.shiftUpBitsInto(8, T, 3, 0, t1), t1);

		P256FieldElement X3 = new P256FieldElement(T);

		// x3 = M² - 2S, y3 = M(S - x3) - 8·y1⁴, z3 = 2·y1·z1.
		FieldMath.square(M, X3.limbs);

		int[] tx3 = X3.limbs;
		FieldMath.subtract(tx3, S, tx3);
		FieldMath.subtract(tx3, S, tx3);

		P256FieldElement Y3 = new P256FieldElement(S);

		FieldMath.subtract(S, X3.limbs, Y3.limbs);
		int[] ty3 = Y3.limbs;
		FieldMath.multiply(ty3, M, ty3);
		ty3 = Y3.limbs;
		FieldMath.subtract(ty3, t1, ty3);

		P256FieldElement Z3 = new P256FieldElement(M);
		FieldMath.twice(Y1.limbs, Z3.limbs);

		if (!Z1IsOne) {
			int[] tz3 = Z3.limbs;
			FieldMath.multiply(tz3, Z1.limbs, tz3);
		}

		FieldElement[] zs = new FieldElement[]{Z3};

		return new P256Point(curve, X3, Y3, zs);
	}
}
