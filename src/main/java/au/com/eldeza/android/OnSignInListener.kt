package au.com.eldeza.android

/**
 * Result of a third-party sign-in: the token the sign-in gave (GoogleManager passes the id token).
 */
interface OnSignInListener {
    fun onResult(isSuccess: String?)
}
