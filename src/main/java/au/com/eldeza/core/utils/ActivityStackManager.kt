package au.com.eldeza.core.utils

import android.app.Activity
import au.com.eldeza.android.doOnDestroy

/**
 * Activities of one flow (sign-up, password reset, store to cart) register here, so the flow can
 * close them together when it ends or close one of them by class.
 */
class ActivityStackManager private constructor() {

    private val activities = mutableListOf<Activity>()

    fun addActivity(activity: Activity) {
        activities.add(activity)
        activity.doOnDestroy { activities.remove(activity) }
    }

    fun findActivity(cls: Class<out Activity>): Activity? = activities.firstOrNull { it.javaClass == cls }

    fun finishActivity(cls: Class<out Activity>) {
        activities.filter { it.javaClass == cls }.forEach {
            it.finish()
            activities.remove(it)
        }
    }

    fun finishAll() {
        activities.forEach { it.finish() }
        activities.clear()
    }

    companion object {
        private val stack by lazy { ActivityStackManager() }

        @JvmStatic
        fun getInstance(): ActivityStackManager = stack
    }
}
