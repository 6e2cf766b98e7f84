/*
 * An open ViewModel that owns a loading dialog with a spinning image, a set of Rx subscriptions,
 * and toast and log error reporting. initDialog must run before showLoading or hideLoading have
 * any effect. dispose hides the dialog and disposes every subscription added through
 * addDisposable.
 */
package au.com.eldeza.android

import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.Toast
import androidx.lifecycle.ViewModel
import au.com.eldeza.core.CoreApplication
import au.com.eldeza.core.R
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class LoadingViewModel : ViewModel() {

    val placeholder = "filler"
    val appCore = CoreApplication.getInstance()

    private val disposables = CompositeDisposable()
    private var loadingDialog: Dialog? = null
    private var loadingImage: ImageView? = null
    private var loadingDisabled: Boolean = false

    private fun createRotateAnimation(): RotateAnimation {
        // Turns 360 degrees about the image's centre once per second and repeats without end.
        val anim = RotateAnimation(0.0f, +360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        anim.duration = 1000
        anim.repeatCount = Animation.INFINITE
        return anim
    }

    fun addDisposable(disposable: Disposable) {
        this.disposables.add(disposable)
    }

    fun dispose() {
        this.hideLoading()
        // clear disposes every held subscription but leaves the container usable for later adds,
        // unlike CompositeDisposable.dispose.
        this.disposables.clear()
    }

    fun showLoading() {
        // Does nothing until initDialog has created the dialog, while loadingDisabled is set, or
        // while the dialog is already showing, so repeated calls start only one animation.
        if (loadingDialog != null && !loadingDisabled) {
            if (!loadingDialog!!.isShowing) {
                logDebug("viewLoading startLoading")
                loadingImage?.startAnimation(createRotateAnimation())
                loadingDialog!!.show()
            } else {
                return
            }
        }
    }

    fun hideLoading() {
        logDebug("viewLoading stopLoading")
        // A missing or hidden dialog makes this a no-op, so dispose and showError can call it at
        // any time.
        if (loadingDialog == null) {
            return
        }
        if (!loadingDialog!!.isShowing) {
            return
        }
        loadingImage?.clearAnimation()
        loadingImage?.clearFocus()
        loadingDialog!!.dismiss()
    }

    fun showToast(msg: String) {
        // showError passes throwable.message.toString(), which is "null" when there is no message;
        // this check keeps that text off screen.
        if (msg.isNotEmpty() && msg != "null") {
            val toast = Toast.makeText(appCore, msg, Toast.LENGTH_SHORT)
            toast.setGravity(17, 0, 0)
            toast.show()
        }
    }

    fun showError(throwable: Throwable) {
        hideLoading()
        showToast(throwable.message.toString())
        logError("errorMsg=${throwable.message}")
        for (stackTraceElement in throwable.stackTrace) {
            logError("errorDetailInfo:${stackTraceElement.lineNumber} at ${stackTraceElement.className} class, ${stackTraceElement.methodName} method, ${stackTraceElement.fileName} file")
        }
    }

    fun initDialog(context: Context) {
        // A new context creates the dialog; later calls with the same context keep the existing
        // dialog and view.
        if (loadingDialog == null || (loadingDialog!!.context as? ContextWrapper)?.baseContext !== context) {
            loadingDialog = Dialog(context, R.style.basedialog)
            val view: View = LayoutInflater.from(context).inflate(R.layout.dialog_base_loading, null)
            loadingImage = view.findViewById(R.id.ivLoading)
            loadingDialog!!.setContentView(view)
            loadingDialog!!.setCanceledOnTouchOutside(false)
            logDebug("viewLoading create")
        }
    }
}
