/*
 * Keeps the running Application in a static field so code without a Context can reach it, but only
 * after onCreate has run.
 */
package au.com.eldeza.core

import android.app.Application

open class CoreApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        @get:JvmName("instance")
        lateinit var instance : CoreApplication

        fun getInstance(): CoreApplication = instance
    }

}
