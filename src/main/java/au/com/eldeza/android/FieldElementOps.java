/*
 * Modular arithmetic on six-word little-endian int arrays, with twelve-word arrays for unreduced
 * products. Most operations do the plain add, square or multiply through IntArrayOpsProjective or
 * IntArrayShiftOps. They then answer a carry out of the top word, or a result at or above
 * pComplement, with one incrementOne step. Products pass through a fresh wide temporary and
 * reduceWide. Only the constant tables are shared; results go into arrays the caller supplies.
 */
package au.com.eldeza.android;

import java.math.BigInteger;

public class FieldElementOps
{

    /**
     * A result at or above this bound gets the incrementOne step. Its top word is -1, so callers
     * test word 5 first and skip the full comparison otherwise.
     */
    static final int[] pComplement = new int[]{ -1, -1, -2, -1, -1, -1 };
    static final int[] reductionWide = new int[] { 1, 0, 2, 0, 1, 0, -2, -1, -3, -1, -1, -1 };
    private static final int[] reductionNarrow = new int[]{ -1, -1, -3, -1, -2, -1, 1, 0, 2 };

    /**
     * Adds word at word 0 and at word 2 of x in place. For example, word 5 on an all-zero x gives
     * x[0] = x[2] = 5. A zero word goes straight to the bound check.
     */
    public static void addWord(int word, int[] x){
        long c = 0;
        if (word != 0){
            long wordValue = (word & 0xffffffffL);
            c += (x[0] & 0xffffffffL) + wordValue;
            x[0] = (int) c;
            c >>= 32;
            if (c != 0){
                c += (x[1] & 0xffffffffL);
                x[1] = (int) c;
                c >>= 32;
            }
            c += (x[2] & 0xffffffffL) + wordValue;
            x[2] = (int) c;
            c >>= 32;
        }
        // && binds tighter than ||, so incrementAt runs only when a carry left word 2, and a
        // nonzero return means that carry passed word 5. reduceWide tests z2 the same way.
        if ((c != 0) && IntArrayShiftOps.incrementAt(6, x, 3) != 0 || (x[5] == -1 && IntArrayOpsProjective.isGreaterOrEqual(x, pComplement))){
            incrementOne(x);
        }
    }

    /**
     * Adds 1 at word 0 and 1 at word 2, carrying upward and dropping any carry past word 5; this
     * fixed addend is the whole reduction step the callers apply.
     */
    private static void incrementOne(int[] x){
        long c = (x[0] & 0xffffffffL) + 1;
        x[0] = (int) c;
        c >>= 32;
        if (c != 0){
            c += (x[1] & 0xffffffffL);
            x[1] = (int) c;
            c >>= 32;
        }
        c += (x[2] & 0xffffffffL) + 1;
        x[2] = (int) c;
        c >>= 32;
        if (c != 0){
            IntArrayShiftOps.incrementAt(6, x, 3);
        }
    }

    /**
     * The exit test follows the first reduction, so n of 0 or 1 gives one squaring and n = 3 gives
     * x to the eighth power. x is read only by the first square.
     */
    public static void squareRepeated(int[] x, int n, int[] z){
        int[] tt = IntArrayOpsProjective.createWide();
        IntArrayOpsProjective.square(x, tt);
        while (true) {
            reduceWide(tt, z);
            if (--n <= 0){
                break;
            }
            IntArrayOpsProjective.square(z, tt);
        }
    }

    public static void reduceOnce(int[] x, int[] z){
        if (IntArrayShiftOps.increment(6, x, z) != 0 || (z[5] == -1 && IntArrayOpsProjective.isGreaterOrEqual(z, pComplement))){
            incrementOne(z);
        }
    }

    public static void addMod(int[] x, int[] y, int[] z){
        if (IntArrayOpsProjective.add(x, y, z) != 0 || (z[5] == -1 && IntArrayOpsProjective.isGreaterOrEqual(z, pComplement))){
            incrementOne(z);
        }
    }

    public static int[] fromBigInteger(BigInteger ecPoint){
        int[] x = IntArrayOpsProjective.fromBigInteger(ecPoint);
        if (x[5] == -1 && IntArrayOpsProjective.isGreaterOrEqual(x, pComplement)){
            IntArrayOpsProjective.subtractFrom(pComplement, x);
        }
        return x;
    }

    private static void decrementOne(int[] x){
        long c = (x[0] & 0xffffffffL) - 1;
        x[0] = (int) c;
        // c >>= 32 is an arithmetic shift, so a borrow leaves c at -1, and adding it subtracts one
        // from the next word.
        c >>= 32;
        if (c != 0){
            c += (x[1] & 0xffffffffL);
            x[1] = (int) c;
            c >>= 32;
        }
        c += (x[2] & 0xffffffffL) - 1;
        x[2] = (int) c;
        c >>= 32;
        if (c != 0){
            IntArrayShiftOps.decrementAt(6, x, 3);
        }
    }

    public static void negate(int[] x, int[] z){
        // pComplement minus zero would leave pComplement itself rather than 0, hence the separate
        // case.
        if (IntArrayOpsProjective.isZero(x)){
            IntArrayOpsProjective.setZero(z);
        }
        else{
            IntArrayOpsProjective.subtract(pComplement, x, z);
        }
    }

    public static void multiply(int[] x, int[] y, int[] z){
        int[] tt = IntArrayOpsProjective.createWide();
        IntArrayOpsProjective.multiply(x, y, tt);
        FieldElementOps.reduceWide(tt, z);
    }

    /**
     * Each high word is added at fixed low positions. An xx holding only xx[10] = 1 gives z = {1,
     * 0, 1, 0, 1, 0}, and xx[6] alone lands on words 0 and 2. z0 and z2 wait in locals for the
     * final carry.
     */
    public static void reduceWide(int[] xx, int[] z){
        long xx6 = xx[6] & 0xffffffffL;
        long xx7 = xx[7] & 0xffffffffL;
        long xx8 = xx[8] & 0xffffffffL;
        long xx9 = xx[9] & 0xffffffffL;
        long xx10 = xx[10] & 0xffffffffL;
        long xx11 = xx[11] & 0xffffffffL;
        long t1 = xx10 + xx6;
        long t2 = xx11 + xx7;
        long cc = (xx[0] & 0xffffffffL) + t1;
        int z0 = (int) cc;
        cc >>= 32;
        cc += (xx[1] & 0xffffffffL) + t2;
        z[1] = (int) cc;
        cc >>= 32;
        t1 += xx8;
        t2 += xx9;
        cc += (xx[2] & 0xffffffffL) + t1;
        long z2 = cc;
        cc >>= 32;
        cc += (xx[3] & 0xffffffffL) + t2;
        z[3] = (int) cc;
        cc >>= 32;
        cc += (xx[4] & 0xffffffffL) + (t1 - xx6);
        z[4] = (int) cc;
        cc >>= 32;
        cc += (xx[5] & 0xffffffffL) + (t2 - xx7);
        z[5] = (int) cc;
        cc >>= 32;
        // fold the final carry back into words 0 and 2
        z2 = (z2 & 0xffffffffL) + cc;
        cc += (z0 & 0xffffffffL);
        z[0] = (int) cc;

        cc >>= 32;
        if (cc != 0){
            cc += (z[1] & 0xffffffffL);
            z[1] = (int) cc;
            z2 += cc >> 32;
        }
        z[2] = (int) z2;
        z2 >>= 32;
        if (z2 != 0 && IntArrayShiftOps.incrementAt(6, z, 3) != 0 ||

                (z[5] == -1 && IntArrayOpsProjective.isGreaterOrEqual(z, pComplement))){
            incrementOne(z);
        }
    }

    /**
     * On a carry out of word 11, or z at or above reductionWide, reductionNarrow is added once to
     * the low nine words, with its carry continuing from word 9.
     */
    public static void multiplyAddWide(int[] x, int[] y, int[] z){
        int c = IntArrayOpsProjective.multiplyAdd(x, y, z);
        if ((c != 0) || (z[11] == -1 && IntArrayShiftOps.isGreaterOrEqual(12, z, reductionWide))){
            c = IntArrayShiftOps.addTo(reductionNarrow.length, reductionNarrow, z);
            if (c != 0){
                IntArrayShiftOps.incrementAt(12, z, reductionNarrow.length);
            }
        }
    }

    public static void square(int[] x, int[] z){
        int[] tt = IntArrayOpsProjective.createWide();
        IntArrayOpsProjective.square(x, tt);
        reduceWide(tt, z);
    }

    public static void decrementOnCarry(int[] x, int[] y, int[] z){
        if (IntArrayOpsProjective.subtract(x, y, z) != 0){
            decrementOne(z);
        }
    }

    public static void copyReduced(int[] x, int[] z){
        if (IntArrayShiftOps.shiftUpBit(6, x, 0, z) != 0 || (z[5] == -1 && IntArrayOpsProjective.isGreaterOrEqual(z, pComplement))){
            incrementOne(z);
        }
    }
}
