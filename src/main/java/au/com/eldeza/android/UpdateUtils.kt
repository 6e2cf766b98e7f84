/*
 * Small app-wide helpers: error logging that runs only when debug is on, access to
 * CoreApplication.instance as a Context, string lookup with an empty fallback, show-or-hide
 * toggling, and closing the app's tasks.
 */
package au.com.eldeza.android

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.util.Log
import android.view.View
import kotlin.system.exitProcess
import au.com.eldeza.core.CoreApplication

/**
 * 记录升级模块日志
 * 注意只使用e(error）类型的日志
 */
fun logUpdateMessage(message: String?): Boolean? {
    val isDebug = UpdateAppUtils.updateInfo.config.isDebug
    if (isDebug == true) {
        Log.e("[UpdateAppUtils]", message ?: "")
    }
    // Returns the flag itself, so a null result means the config held no value and nothing was
    // logged.
    return isDebug
}

fun getGlobalContext(): Context? {
    return CoreApplication.instance
}

fun getStringOrEmpty(resId: Int): String {
    // Returns an empty string when no application instance exists.
    return getGlobalContext()?.getString(resId) ?: ""
}

fun setVisibleOrGone(view: View, isVisible: Boolean){
    if (isVisible){
        view.visibility = View.VISIBLE
    }else{
        view.visibility = View.GONE
    }
}

fun finishAllTasks(){
    val context = getGlobalContext()
    // Throws if there is no application instance.
    val am = context!!.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    // Below Lollipop the process ends at once. On Lollipop and later, each of the app's tasks is
    // finished and removed instead.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
        exitProcess(0)
    }else{
        am.appTasks.forEach { appTask->appTask.finishAndRemoveTask() }
    }
}
