/*
 * Pairs an integer id and fixed content with info text that starts null and can be set later.
 */
package au.com.eldeza.android.entity

data class InfoEntity(val idRes: Int, val content: String, var info: String? = null)
