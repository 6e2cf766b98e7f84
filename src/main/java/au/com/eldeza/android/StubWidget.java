/*
 * Widget whose release always throws a NullPointerException.
 */
package au.com.eldeza.android;

public class StubWidget extends BaseWidget {

    @Override
    public void release() {
        throw new NullPointerException();
    }

}
