/*
 * Modular arithmetic on 256-bit values held as eight 32-bit int words, least significant first,
 * with the modulus in primeLimbs. Additions, doublings and subtractions work on the plain words
 * and then correct the result with addOne or subtractOne. Products and squares go into a
 * sixteen-word buffer, and reduce folds that buffer back to eight words. The class keeps no state
 * beyond its two constant tables and allocates its scratch buffers on each call.
 */
package au.com.eldeza.android;

import java.math.BigInteger;

public class P256Field {

	/**
	 * Read as unsigned words, p is 2^256 - 2^224 + 2^192 + 2^96 - 1. A value can reach p only when
	 * its top word is all ones, which is why the cheap c[7] == -1 test comes before the full gte.
	 */
	static final int[] primeLimbs = {-1, -1, -1, 0, 0, 0, 1, -1};
	static final int[] primeExtLimbs = {0x00000001, 0x00000000, 0x00000000, 0xFFFFFFFE, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFE, 0x00000001,
			0xFFFFFFFE, 0x00000001, 0xFFFFFFFE, 0x00000001, 0x00000001, 0xFFFFFFFE, 0x00000002, 0xFFFFFFFE};

	/**
	 * Treats z as standing for z·2^256 and folds it into c by adding it at words 0 and 7 and
	 * subtracting it at words 3 and 6. A carry out of word 7, or a result still at or above p,
	 * then calls addOne once more.
	 */
	public static void addWord(int z, int[] c) {
		long c64 = 0;
		if (z != 0) {
			long z64 = z & 0xFFFFFFFFL;
			c64 += (c[0] & 0xFFFFFFFFL) + z64;
			c[0] = (int) c64;
			c64 >>= 32;
			if (c64 != 0) {
				c64 += (c[1] & 0xFFFFFFFFL);
				c[1] = (int) c64;
				c64 >>= 32;
				c64 += (c[2] & 0xFFFFFFFFL);
				c[2] = (int) c64;
				c64 >>= 32;
			}
			c64 += (c[3] & 0xFFFFFFFFL) - z64;
			c[3] = (int) c64;
			c64 >>= 32;
			if (c64 != 0) {
				c64 += (c[4] & 0xFFFFFFFFL);
				c[4] = (int) c64;
				c64 >>= 32;
				c64 += (c[5] & 0xFFFFFFFFL);
				c[5] = (int) c64;
				c64 >>= 32;
			}
			c64 += (c[6] & 0xFFFFFFFFL) - z64;
			c[6] = (int) c64;
			c64 >>= 32;
			c64 += (c[7] & 0xFFFFFFFFL) + z64;
			c[7] = (int) c64;
			c64 >>= 32;
		}
		if (c64 != 0 || (c[7] == -1 && Nat8Word.gte(c, primeLimbs))) {
			addOne(c);
		}
	}

	/**
	 * Adds +1 at word 0, -1 at words 3 and 6 and +1 at word 7, which together make 2^256 - p.
	 * Dropping the carry out of word 7 therefore subtracts p; for example, c equal to p becomes 0.
	 */
	private static void addOne(int[] c) {
		long c64 = 1;
		c64 += (c[0] & 0xFFFFFFFFL);
		c[0] = (int) c64;
		c64 >>= 32;
		if (c64 != 0) {
			c64 += (c[1] & 0xFFFFFFFFL);
			c[1] = (int) c64;
			c64 >>= 32;
			c64 += (c[2] & 0xFFFFFFFFL);
			c[2] = (int) c64;
			c64 >>= 32;
		}
		c64 += (c[3] & 0xFFFFFFFFL) - 1;
		c[3] = (int) c64;
		c64 >>= 32;
		if (c64 != 0) {
			c64 += (c[4] & 0xFFFFFFFFL);
			c[4] = (int) c64;
			c64 >>= 32;
			c64 += (c[5] & 0xFFFFFFFFL);
			c[5] = (int) c64;
			c64 >>= 32;
		}
		c64 += (c[6] & 0xFFFFFFFFL) - 1;
		c[6] = (int) c64;
		c64 >>= 32;
		c64 += (c[7] & 0xFFFFFFFFL) + 1;
		c[7] = (int) c64;
	}

	/**
	 * Squares and reduces n times in a row, so n = 3 gives x^8. The test comes after the first
	 * square, so n of 0 or less still squares once.
	 */
	public static void squareN(int[] x, int n, int[] z) {
		int[] tt1 = Nat8Word.createExt();
		Nat8Word.square(x, tt1);
		for (; ; ) {
			reduce(tt1, z);
			if (--n <= 0) {
				break;
			}
			Nat8Word.square(z, tt1);
		}
	}

	public static void twice(int[] x, int[] z) {
		int c = NatWords.shiftUpBit(8, x, z);
		if (c != 0 || (z[7] == -1 && Nat8Word.gte(z, primeLimbs))) {
			addOne(z);
		}
	}

	public static void add(int[] x, int[] y, int[] z) {
		int c = Nat8Word.add(x, y, z);
		if (c != 0 || (z[7] == -1 && Nat8Word.gte(z, primeLimbs))) {
			addOne(z);
		}
	}

	/**
	 * Because 2p exceeds 2^256, one conditional subtraction brings any eight-word value below p.
	 */
	public static int[] fromBigInteger(BigInteger x) {
		int[] r = Nat8Word.fromBigInteger(x);
		if (r[7] == -1 && Nat8Word.gte(r, primeLimbs)) {
			Nat8Word.subtractFrom(primeLimbs, r);
		}
		return r;
	}

	/**
	 * Mirror of addOne: adds -1 at words 0 and 7 and +1 at words 3 and 6, which adds p modulo
	 * 2^256.
	 */
	private static void subtractOne(int[] c) {
		long c64 = -1;
		c64 += (c[0] & 0xFFFFFFFFL);
		c[0] = (int) c64;
		c64 >>= 32;
		if (c64 != 0) {
			c64 += (c[1] & 0xFFFFFFFFL);
			c[1] = (int) c64;
			c64 >>= 32;
			c64 += (c[2] & 0xFFFFFFFFL);
			c[2] = (int) c64;
			c64 >>= 32;
		}
		c64 += (c[3] & 0xFFFFFFFFL) + 1;
		c[3] = (int) c64;
		c64 >>= 32;
		if (c64 != 0) {
			c64 += (c[4] & 0xFFFFFFFFL);
			c[4] = (int) c64;
			c64 >>= 32;
			c64 += (c[5] & 0xFFFFFFFFL);
			c[5] = (int) c64;
			c64 >>= 32;
		}
		c64 += (c[6] & 0xFFFFFFFFL) + 1;
		c[6] = (int) c64;
		c64 >>= 32;
		c64 += (c[7] & 0xFFFFFFFFL) - 1;
		c[7] = (int) c64;
	}

	/**
	 * z = 0 - x
	 */
	public static void negate(int[] x, int[] z) {
		// Zero is treated on its own so the result is 0 rather than p, which lies outside the
		// reduced range.
		if (Nat8Word.isZero(x)) {
			Nat8Word.zero(z);
		} else {
			Nat8Word.subtract(primeLimbs, x, z);
		}
	}

	public static void multiply(int[] x, int[] y, int[] z) {
		int[] tt = Nat8Word.createExt();
		Nat8Word.multiply(x, y, tt);
		reduce(tt, z);
	}

	/**
	 * Folds the high words xx[8..15] into eight words through the signed sums t0..t7, carrying a
	 * signed long between words. The -6 in t0 and the +6 at the end together add 6·p (-6 at words
	 * 0 and 7, +6 at words 3 and 6 and at the overflow word), so the value is unchanged modulo p.
	 */
	public static void reduce(int[] xx, int[] z) {
		long xx08 = xx[8] & 0xFFFFFFFFL, xx09 = xx[9] & 0xFFFFFFFFL, xx10 = xx[10] & 0xFFFFFFFFL, xx11 = xx[11] & 0xFFFFFFFFL;
		long xx12 = xx[12] & 0xFFFFFFFFL, xx13 = xx[13] & 0xFFFFFFFFL, xx14 = xx[14] & 0xFFFFFFFFL, xx15 = xx[15] & 0xFFFFFFFFL;

		long t0 = xx08 - 6;
		long t1 = xx09 + xx10;
		long t2 = xx10 + xx11 - xx15;
		long t3 = xx11 + xx12;
		long t4 = xx12 + xx13;
		long t5 = xx13 + xx14;
		long t6 = xx14 + xx15;
		long t7 = t5 - (t0 + xx09);

		long cc = 0;
		cc += (xx[0] & 0xFFFFFFFFL) - t3 - t7 + 0;
		z[0] = (int) cc;
		cc >>= 32;
		cc += (xx[1] & 0xFFFFFFFFL) + t1 - t4 - t6;
		z[1] = (int) cc;
		cc >>= 32;
		cc += (xx[2] & 0xFFFFFFFFL) + t2 - t5;
		z[2] = (int) cc;
		cc >>= 32;
		cc += (xx[3] & 0xFFFFFFFFL) + (t3 << 1) + t7 - t6;
		z[3] = (int) cc;
		cc >>= 32;
		cc += (xx[4] & 0xFFFFFFFFL) + (t4 << 1) + xx14 - t1;
		z[4] = (int) cc;
		cc >>= 32;
		cc += (xx[5] & 0xFFFFFFFFL) + (t5 << 1) - t2;
		z[5] = (int) cc;
		cc >>= 32;
		cc += (xx[6] & 0xFFFFFFFFL) + (t6 << 1) + t7;
		z[6] = (int) cc;
		cc >>= 32;
		cc += (xx[7] & 0xFFFFFFFFL) + (xx15 << 1) + t0 - t2 - t4;
		z[7] = (int) cc;
		cc >>= 32;
		cc += 6;

		addWord((int) cc, z);
	}

	/**
	 * Adds x·y into the sixteen-word zz without narrowing it to eight words. A carry out, or a sum
	 * at or above primeExtLimbs, subtracts that constant once. The zz[15] >>> 1 test passes only
	 * for a top word of 0xFFFFFFFE or 0xFFFFFFFF.
	 */
	public static void multiplyRaw(int[] x, int[] y, int[] zz) {
		int c = Nat8Word.mulAddTo(x, y, zz);
		if (c != 0 || (zz[15] >>> 1) >= 0x7FFFFFFF && NatWords.gte(16, zz, primeExtLimbs)) {
			NatWords.subtractFrom(16, primeExtLimbs, zz);
		}
	}

	public static void square(int[] x, int[] z) {
		int[] xx = Nat8Word.createExt();
		Nat8Word.square(x, xx);
		reduce(xx, z);
	}

	/**
	 * After a borrow, z holds x - y + 2^256. subtractOne adds p and drops the 2^256, which leaves
	 * x - y + p.
	 */
	public static void subtract(int[] x, int[] y, int[] z) {
		int c = Nat8Word.subtract(x, y, z);
		if (c != 0) {
			subtractOne(z);
		}
	}

	public static void scaleLimbs(int[] x, int[] z) {
		int c = NatWords.shiftUpBitWithCarry(8, x, 0, z);
		if (c != 0 || (z[7] == -1 && Nat8Word.gte(z, primeLimbs))) {
			addOne(z);
		}
	}
}
