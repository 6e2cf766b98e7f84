/*
 * Reports integer overflow as an AppException with a fixed message.
 */
package au.com.eldeza.android;

/**
 * 整型运算溢出
 */
public class ArithmeticOverflowException extends AppException {

    public ArithmeticOverflowException() {
        super("Integer overflow");
    }
}
