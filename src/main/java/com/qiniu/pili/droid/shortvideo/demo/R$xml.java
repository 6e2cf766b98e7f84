/*
 * Holds integer identifiers for four XML resources as compile-time constants that callers pass to
 * resource lookups; the class can't be instantiated.
 */
package com.qiniu.pili.droid.shortvideo.demo;

public final class R$xml {
    public static final int standalone_badge = 2132017157;
    public static final int standalone_badge_gravity_bottom_end = 2132017158;
    public static final int standalone_badge_gravity_bottom_start = 2132017159;
    public static final int standalone_badge_gravity_top_start = 2132017160;

    private R$xml() {
    }
}
