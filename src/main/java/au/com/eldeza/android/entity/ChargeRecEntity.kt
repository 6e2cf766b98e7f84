/*
 * Holds one charge record, with every field a mutable String.
 */
package au.com.eldeza.android.entity

data class ChargeRecEntity(var id: String, var amount_c: String, var amount_s: String, var limit_time: String, var capital_id: String)
