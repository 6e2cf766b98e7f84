package au.com.eldeza.core.net

import android.widget.Toast
import au.com.eldeza.android.AndroidSchedulers
import au.com.eldeza.android.Observable
import au.com.eldeza.android.Schedulers
import au.com.eldeza.android.isConnected
import au.com.eldeza.core.BaseApp
import au.com.eldeza.core.R

/**
 * 异常的处理
 */
internal fun <T> Observable<T>.handleError() = this.doOnError {
    ExceptionHandle.handleException(it)
    it.printStackTrace()
}

/**
 * 将HttpResult<T>转变为T
 */
internal fun <T> Observable<HttpResult<T>>.handleContent(onNext: (T) -> Unit) = this.io_main().handleError().subscribe({
    // Results whose data is null are dropped without calling onNext.
    it.data?.apply { onNext.invoke(this) }
}, { it.printStackTrace() })

/**
 * 如果没有网的话不会执行
 */
internal fun <T> Observable<T>.io_main(): Observable<T> = this
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .unsubscribeOn(Schedulers.io())
        .doOnSubscribe {
            // With no connection this shows a toast, disposes and throws, so the subscriber gets
            // an error carrying the core_net_abnormal message.
            if (!isConnected(BaseApp.instance)) {
                Toast.makeText(BaseApp.instance, BaseApp.instance.getString(R.string.core_net_fail), Toast.LENGTH_SHORT).show()
                it.dispose()
                val errorString = BaseApp.instance.getString(R.string.core_net_abnormal)
                throw RuntimeException(errorString, Throwable(errorString))
            }
        }

/**
 * Errors are only passed to ExceptionHandle and printed, and onNext runs on the main thread.
 */
fun <T> Observable<T>.handleResult(onNext: (T) -> Unit) = this.io_main().handleError().subscribe({
    onNext.invoke(it)
}, { it.printStackTrace() })
