/*
 * Carries a tips string with an array of OpalRecEntity opal and amount pairs.
 */
package au.com.eldeza.android.entity

data class OpalRechargeEntity(var tips: String, var list: Array<OpalRecEntity>)
