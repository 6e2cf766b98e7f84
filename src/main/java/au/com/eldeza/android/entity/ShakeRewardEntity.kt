/*
 * Groups an XEntity with a message string and optional share data.
 */
package au.com.eldeza.android.entity

/**
 * share defaults to null, so callers may omit it.
 */
data class ShakeRewardEntity(var ad: XEntity, var msg: String, var share: PayShareEntity? = null)
