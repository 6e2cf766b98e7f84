/*
 * Immutable value pairing an SDK app id string with an integer version.
 */
package au.com.eldeza.android

internal data class AppInfo(
    val sdkAppId: String,
    val version: Int
)
