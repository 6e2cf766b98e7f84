package au.com.eldeza.android

import android.os.Debug
import com.stripe.android.stripe3ds2.init.Warning

/**
 * An interface for performing runtime security checks.
 */
internal interface SecurityChecker {

    /**
     * This method performs runtime security checks and returns the results as a list of [Warning].
     */
    fun getWarnings(): List<Warning>

    internal class DefaultSecurityChecker(
        private val securityChecks: List<SecurityCheck> = defaultChecks
    ) : SecurityChecker {
        override fun getWarnings(): List<Warning> {
            // Keeps only the warnings of triggered checks, in the order of securityChecks. Returns
            // an empty list when none trigger.
            return securityChecks.mapNotNull { check ->
                if (check.isTriggered()) {
                    check.warning
                } else {
                    null
                }
            }
        }

        private companion object {
            /**
             * Debug.isDebuggerConnected() is read once, when this companion initialises. A
             * debugger attached later does not change the default DebuggerCheck.
             */
            val defaultChecks: List<SecurityCheck> = listOf(
                SecurityCheck.RootCheck(),
                SecurityCheck.EmulatorCheck(),
                SecurityCheck.HookCheck(),
                SecurityCheck.DebuggerCheck(Debug.isDebuggerConnected()),
                SecurityCheck.TamperCheck()
            )
        }
    }
}
