/*
 * Combines two inputs into one result, allowing any checked exception.
 */
package au.com.eldeza.android;

public interface ZipFunction<T1, T2, R> {

    R apply(T1 first, T2 second) throws Exception;
}
