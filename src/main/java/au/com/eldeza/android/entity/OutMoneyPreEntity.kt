/*
 * Holds cash-out figures: balance, service fee and rate, minimum and maximum amounts, and a
 * from/to exchange with its rate and result.
 */
package au.com.eldeza.android.entity

/**
 * Every field is a mutable String, so amounts must be parsed before comparing against the limits.
 */
data class OutMoneyPreEntity(
        var balance: String,
        var service_fee_rate: String,
        var service_fee: String,
        var min_cashout_amount: String,
        var max_cashout_amount: String,
        var from: String,
        var to: String,
        var exchange_rate: String,
        var exchange_amount: String
)
