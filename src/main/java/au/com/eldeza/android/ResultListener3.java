/*
 * Single-method callback that delivers a ResultData together with its ResultStatus.
 */
package au.com.eldeza.android;

interface ResultListener3 {

    void onResult(ResultData data, ResultStatus status);
}
