/*
 * Extensions that run an Observable on the IO scheduler, deliver results on the Android main
 * thread and fail fast when offline. Errors go to ExceptionHandle and are printed, and the
 * subscribe helpers take an onNext callback.
 */
package au.com.eldeza.core.net

import au.com.eldeza.core.CoreApplication
import android.widget.Toast
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import au.com.eldeza.android.isConnected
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
    // onNext runs only when the HttpResult carries non-null data; a null data item is skipped.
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
            // Offline: show a toast, dispose, then throw, which RxJava sends down as an error to
            // handleError.
            if (!CoreApplication.instance.isConnected()) {
                Toast.makeText(CoreApplication.instance, CoreApplication.instance.getString(R.string.core_net_fail), Toast.LENGTH_SHORT).show()
                it.dispose()
                val errorString = CoreApplication.instance.getString(R.string.core_net_abnormal)
                throw RuntimeException(errorString, Throwable(errorString))
            }
        }

fun <T> Observable<T>.handleResult(onNext: (T) -> Unit) = this.io_main().handleError().subscribe({
    onNext.invoke(it)
}, { it.printStackTrace() })
