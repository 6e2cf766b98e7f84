/*
 * Point multiplier for ECPoint.AbstractF2m points that works from signed digits. The overriding
 * method reduces the scalar with WTauNafUtil, and the instance helper turns the result into
 * width-4 digits. A static loop then combines those digits with a table of precomputed points,
 * fetched through the curve under the key bc_wtnaf, and with r() of each table entry.
 */
package au.com.eldeza.android;

import java.math.BigInteger;

public class WTauNafMultiplier extends BaseMultiplier {

    private ECPoint.AbstractF2m a(ECPoint.AbstractF2m point, WTauNafParams lambda, byte curveA, byte mu) {
        // A curve coefficient of 0 selects alphaZero and any other value selects alphaOne. Width 4
        // and 16 (2 to the 4th) are passed to toWTauNaf.
        WTauNafParams[] alphas = curveA == 0 ? WTauNafUtil.alphaZero : WTauNafUtil.alphaOne;
        BigInteger tw = WTauNafUtil.computeTw(mu, 4);
        return a(point, WTauNafUtil.toWTauNaf(mu, lambda, (byte) 4, BigInteger.valueOf(16), tw, alphas));
    }

    private static ECPoint.AbstractF2m a(final ECPoint.AbstractF2m point, byte[] digits) {
        ECCurve.b curve = (ECCurve.b) point.f();
        final byte curveA = curve.d().l().byteValue();
        ECPoint.AbstractF2m[] precomputed = ((PrecompInfo) curve.a(point, "bc_wtnaf", new PointTransform() {
            @Override
            public PrecompBase apply(PrecompBase existing) {
                // A value that is already a PrecompInfo is returned as is, so
                // WTauNafUtil.precompute runs only when the value passed in is not one.
                if (existing instanceof PrecompInfo) {
                    return existing;
                }
                PrecompInfo precompInfo = new PrecompInfo();
                precompInfo.setPoints(WTauNafUtil.precompute(point, curveA));
                return precompInfo;
            }
        })).getPoints();
        // A second array holds r() of each table entry, and negative digits index into it.
        ECPoint.AbstractF2m[] negated = new ECPoint.AbstractF2m[precomputed.length];
        for (int i = 0; i < precomputed.length; i++) {
            negated[i] = (ECPoint.AbstractF2m) precomputed[i].r();
        }
        ECPoint.AbstractF2m result = (ECPoint.AbstractF2m) point.f().k();
        // Digits are read from the last index down to 0, and run counts the positions since the
        // last nonzero digit. Each nonzero digit applies c(run) to the result and then passes a
        // table entry to a(). Example: digit 5 uses precomputed[2], and digit -3 uses negated[1].
        int index = digits.length - 1;
        int run = 0;
        for (; index >= 0; index--) {
            run++;
            byte digit = digits[index];
            if (digit != 0) {
                result = (ECPoint.AbstractF2m) result.c(run).a(digit > 0 ? precomputed[digit >>> 1] : negated[-digit >>> 1]);
                run = 0;
            }
        }
        // Trailing zero digits still need their final c(run) step.
        return run > 0 ? result.c(run) : result;
    }

    @Override
    protected ECPoint b(ECPoint eCPoint, BigInteger k) {
        // Any other point type throws IllegalArgumentException.
        if (!(eCPoint instanceof ECPoint.AbstractF2m)) {
            throw new IllegalArgumentException("Only ECPoint.AbstractF2m can be used in WTauNafMultiplier");
        }
        ECPoint.AbstractF2m point = (ECPoint.AbstractF2m) eCPoint;
        ECCurve.b curve = (ECCurve.b) point.f();
        int fieldSize = curve.j();
        byte curveA = curve.d().l().byteValue();
        byte mu = WTauNafUtil.computeMu(curveA);
        return a(point, WTauNafUtil.reduce(k, fieldSize, curveA, curve.n(), mu, (byte) 10), curveA, mu);
    }
}
