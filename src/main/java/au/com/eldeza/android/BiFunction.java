/*
 * Two-argument function type: apply takes two values and returns a result.
 */
package au.com.eldeza.android;

public interface BiFunction<Param1, Param2, Return> {
    Return apply(Param1 first, Param2 second);
}
