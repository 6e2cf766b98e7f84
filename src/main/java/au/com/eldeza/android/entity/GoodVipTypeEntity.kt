/*
 * Holds one VIP type record as text: a commission rate range, nine rates keyed by grade and level,
 * and an amount.
 */
package au.com.eldeza.android.entity

/**
 * Every field is a mutable String, so rates and amount need parsing before any arithmetic.
 */
data class GoodVipTypeEntity(
    var id: String,
    var name: String,
    var description: String,
    var commission_rate_from: String,
    var commission_rate_to: String,
    var grade1_level1_rate: String,
    var grade1_level2_rate: String,
    var grade1_level3_rate: String,
    var grade2_level1_rate: String,
    var grade2_level2_rate: String,
    var grade2_level3_rate: String,
    var grade3_level1_rate: String,
    var grade3_level2_rate: String,
    var grade3_level3_rate: String,
    var amount: String
)
