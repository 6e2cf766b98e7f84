/*
 * Wraps Google Play services availability checks and Google Sign-In. startSignIn launches the
 * sign-in screen with startActivityForResult, and the Activity must then pass its onActivityResult
 * arguments to handleActivityResult, which reads the account from the returned Intent and hands
 * its ID token to the listener. No state is kept between these calls, so each sign-in rebuilds its
 * options and client.
 */
package au.com.eldeza.android

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task

object GoogleManager {

    private val TAG = GoogleManager::class.java.simpleName

    /**
     * Returns true only for SUCCESS; otherwise, if showErrorDialog is set, it shows the system
     * resolution dialog for user-resolvable codes or logs the code, and returns false either way.
     */
    fun checkPlayServices(act: Activity, showErrorDialog: Boolean = false): Boolean {
        val code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(act)
        if (code == ConnectionResult.SUCCESS) {
            return true
        }
        if (showErrorDialog) {
            if (GoogleApiAvailability.getInstance().isUserResolvableError(code)) {
                GoogleApiAvailability.getInstance().getErrorDialog(
                    act,
                    code, 200
                )?.show()
            } else {
                logDebug(this, "$TAG error msg:code=$code")
            }
        }
        return false
    }

    /**
     * Same test as checkPlayServices, with any Context and no dialog or logging.
     */
    fun isPlayServicesAvailable(context: Context): Boolean {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
    }

    /**
     * start sign in call back activity result
     */
    fun startSignIn(context: Activity, idToken: String?, requestCode: Int) {
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        // idToken must be non-null; the !! throws before any activity starts.
        gso.requestIdToken(idToken!!)
        gso.requestEmail()
        val signInClient = GoogleSignIn.getClient(context, gso.build())
        val signInIntent: Intent = signInClient.signInIntent
        context.startActivityForResult(signInIntent, requestCode)
    }

    /**
     * Callback activity result, you need to call startSignIn first
     */
    fun handleActivityResult(
        requestCode: Int,
        data: Intent?,
        resultCode: Int,
        mListener: OnSignInListener
    ) {
        if (requestCode == resultCode) {
            val sign: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleSignInTask(sign, mListener)
        }
    }

    private fun handleSignInTask(
        completedTask: Task<GoogleSignInAccount>,
        onSignInListener: OnSignInListener
    ) {
        try {
            // A failed sign-in surfaces as ApiException and is only printed, so the listener is
            // called on success alone.
            val account: GoogleSignInAccount? = completedTask.getResult(ApiException::class.java)
            // Signed  successfully
            onSignInListener.onResult(account!!.idToken)
        } catch (e: ApiException) {
            // The ApiException status code indicates the detailed failure reason.
            e.printStackTrace()
        }
    }
}
