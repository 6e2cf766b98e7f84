/*
 * Mutable data holder pairing two string identifiers, cid and bid.
 */
package au.com.eldeza.android.entity

data class ShakeInfo(var cid: String, var bid: String)
