/*
 * Pairs an opal string with an amount, and keeps both as strings.
 */
package au.com.eldeza.android.entity

data class OpalRecEntity(var opal: String, var amount: String)
