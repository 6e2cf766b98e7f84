/*
 * Logging contract with two shared implementations exposed by the companion: logging() returns one
 * whose log call does nothing while logError writes to Android Log under a fixed tag, and noOp()
 * returns one that discards everything.
 */
package au.com.eldeza.android

import android.util.Log

/**
 * Logging interface for Stripe.
 */
internal interface Logger {

    fun log(msg: String)

    fun logError(msg: String, e: Throwable?)

    companion object LoggerHolder {

        fun logging(): Logger {
            return LOGGING
        }

        fun noOp(): Logger {
            return NO_OP
        }

        private val LOGGING = StripeLogger()
        private val NO_OP = NoOpLogger()

        internal class StripeLogger : Logger {
            // Plain messages are dropped here too; only errors reach Log.
            override fun log(msg: String) {
            }

            override fun logError(msg: String, e: Throwable?) {
                Log.e(TAG, msg, e)
            }
        }

        internal class NoOpLogger : Logger {
            override fun log(msg: String) {
                // nothing to do here
            }

            override fun logError(msg: String, e: Throwable?) {
                // nothing to do here
            }
        }

        private const val TAG = "StripeSdk"
    }
}
