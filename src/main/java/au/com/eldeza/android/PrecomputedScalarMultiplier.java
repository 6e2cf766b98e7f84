/*
 * Multiplies a base value by a 64-byte scalar using a table whose entries 1 to 255 hold that many
 * times the base: precompute must run first, then scalarMultiply reads the scalar one byte at a
 * time from the top and overwrites the scalar with the product.
 */
package au.com.eldeza.android;

public class PrecomputedScalarMultiplier implements ScalarMultiplier {

    private long[][] precomputed;

    @Override
    public void scalarMultiply(long[] scalar) {
        long[] p = new long[8];
        FieldMath.copy(precomputed[(int) (scalar[7] >>> 56) & 0xff], p);
        for (int i = 62; i >= 0; i--) {
            FieldMath.multiplyBy256(p, p);
            // Byte i sits in limb i>>>3 at bit (i&7)*8; for i=10 that is limb 1, bits 16 to 23.
            FieldMath.add(precomputed[(int) (scalar[i >>> 3] >>> ((i & 7) << 3)) & 0xff], p, p);
        }
        FieldMath.copy(p, scalar);
    }

    @Override
    public void precompute(long[] n) {
        if (precomputed == null) {
            precomputed = new long[256][8];
        } else if (FieldMath.areEqual(n, precomputed[1])) {
            return;
        }

        FieldMath.copy(n, precomputed[1]);
        // even entries double their half, odd entries add the base value
        for (int i = 2; i < 256; i += 2) {
            FieldMath.multiplyByTwo(precomputed[i >> 1], precomputed[i]);
            FieldMath.add(precomputed[i], precomputed[1], precomputed[i + 1]);
        }
    }

}
