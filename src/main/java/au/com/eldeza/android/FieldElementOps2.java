/*
 * Modular helpers on 7-int arrays, with 14-int arrays for double-width values. Each routine runs
 * one ModularIntOps or IntArrayShiftOps step and then makes a single correction: on a carry out,
 * or when the last word is all ones and the value is at least MODULUS, it adds 6803 across the 7
 * words. multiplyModP, squareAndReduce and squareRepeated build a wide product with createWide and
 * hand it to squareModP, which folds it into 7 words.
 */
package au.com.eldeza.android;

import java.math.BigInteger;

public class FieldElementOps2 {

    /**
     * Seven words with the last one all ones; the c[6] == -1 pre-test in every routine skips the
     * full greaterOrEqual compare unless c's last word matches it.
     */
    static final int[] MODULUS = new int[] {
        -6803,
        -2,
        -1,
        -1,
        -1,
        -1,
        -1
    };

    static final int[] CURVE_B_LIMBS = new int[] {
        46280809,
        13606,
        1,
        0,
        0,
        0,
        0,
        -13606,
        -3,
        -1,
        -1,
        -1,
        -1,
        -1
    };

    private static final int[] CURVE_ORDER_LIMBS = new int[] {
        -46280809,
        -13607,
        -2,
        -1,
        -1,
        -1,
        -1,
        13605,
        2
    };

    public static void multiplyModP(int[] left, int[] right, int[] c) {
        int[] s = ModularIntOps.createWide();
        ModularIntOps.multiply(left, right, s);
        squareModP(s, c);
    }

    public static void invertModP(int[] a, int[] c) {
        if (IntArrayShiftOps.shiftUpBit(7, a, 0, c) != 0 || c[6] == -1 && ModularIntOps.greaterOrEqual(c, MODULUS)) {
            IntArrayShiftOps.addConstantTo(7, 6803, c);
        }
    }

    public static void reduceModP(int i, int[] c) {
        // When i is zero the multiply-add is skipped but the range check still runs.
        if (i != 0 && ModularIntOps.multiplyWordAdd(6803, i, c, 0) != 0 || c[6] == -1 && ModularIntOps.greaterOrEqual(c, MODULUS)) {
            IntArrayShiftOps.addConstantTo(7, 6803, c);
        }
    }

    public static void addModP(int[] g, int[] h, int[] c) {
        if (ModularIntOps.add(g, h, c) != 0 || c[6] == -1 && ModularIntOps.greaterOrEqual(c, MODULUS)) {
            IntArrayShiftOps.addConstantTo(7, 6803, c);
        }
    }

    public static void squareModP(int[] a, int[] c) {
        // a is a wide value; two multiply-by-6803 accumulation steps fold it into c, the second
        // taking the carry word returned by the first.
        if (ModularIntOps.multiplyDoubleWordAdd(6803, ModularIntOps.multiplyAdd(6803, a, 7, a, 0, c, 0), c, 0) != 0
                || c[6] == -1 && ModularIntOps.greaterOrEqual(c, MODULUS)) {
            IntArrayShiftOps.addConstantTo(7, 6803, c);
        }
    }

    public static int[] fromBigInteger(BigInteger x) {
        int[] r = ModularIntOps.fromBigInteger(x);
        if (r[6] == -1 && ModularIntOps.greaterOrEqual(r, MODULUS)) {
            IntArrayShiftOps.addConstantTo(7, 6803, r);
        }
        return r;
    }

    public static void negateModP(int[] a, int[] c) {
        // Zero maps to zero rather than MODULUS − 0, which would equal MODULUS and leave the
        // range.
        if (ModularIntOps.isZero(a)) {
            ModularIntOps.clear(c);
        } else {
            ModularIntOps.subtract(MODULUS, a, c);
        }
    }

    public static void subtractModP(int[] a, int[] b, int[] c) {
        // Works on a 14-word c: on a carry or when c reaches CURVE_B_LIMBS, the 9-word
        // CURVE_ORDER_LIMBS is added and any carry from that is propagated from word 9 upward.
        if (ModularIntOps.multiplyAddTo(a, b, c) != 0 || c[13] == -1 && IntArrayShiftOps.greaterOrEqual(14, c, CURVE_B_LIMBS)) {
            if(IntArrayShiftOps.addTo(CURVE_ORDER_LIMBS.length, CURVE_ORDER_LIMBS, c) != 0) {
                IntArrayShiftOps.incrementAt(14, c, CURVE_ORDER_LIMBS.length);
            }
        }
    }

    public static void squareAndReduce(int[] y, int[] z) {
        int[] s = ModularIntOps.createWide();
        ModularIntOps.square(y, s);
        squareModP(s, z);
    }

    public static void reduceInPlace(int[] b, int[] z) {
        if (IntArrayShiftOps.increment(7, b, z) != 0 || z[6] == -1 && ModularIntOps.greaterOrEqual(z, MODULUS)) {
            IntArrayShiftOps.addConstantTo(7, 6803, z);
        }
    }

    public static void squareRepeated(int[] x, int count, int[] z) {
        int[] s = ModularIntOps.createWide();
        ModularIntOps.square(x, s);
        // The do-while squares at least once, so count 0 or negative acts like 1; count = 3
        // squares three times, folding each wide square into z before the next.
        do {
            squareModP(s, z);
            if (--count <= 0) {
                break;
            }
            ModularIntOps.square(z, s);
        } while(true);
    }

    public static void divideModP(int[] x, int[] y, int[] z) {
        // On a borrow from x − y, 6803 is subtracted from z to wrap it back.
        if(ModularIntOps.subtract(x, y, z) != 0) {
            IntArrayShiftOps.subtractConstantFrom(7, 6803, z);
        }
    }
}
