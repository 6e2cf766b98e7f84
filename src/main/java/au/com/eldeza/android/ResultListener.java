/*
 * Listener extending BaseListener whose one method takes a boolean and returns one.
 */
package au.com.eldeza.android;

public interface ResultListener
        extends BaseListener
{

    boolean onResult(boolean flag);
}
