/*
 * Version check result; only download_url can be reassigned after construction.
 */
package au.com.eldeza.android.entity

data class VerCheckEntity(
    val url: String,
    val version: String,
    val log: String,
    var download_url: String,
    val min_version: String
)
