package au.com.eldeza.android;

/**
 * The checked base of the app's own error types (ArithmeticOverflowException,
 * JoseStructureException); it carries a message only.
 */
public class AppException extends Exception {

    public AppException(String message) {
        super(message);
    }
}
