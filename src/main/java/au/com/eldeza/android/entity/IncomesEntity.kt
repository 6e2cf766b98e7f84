/*
 * Holds a mutable income amount, kept as a string, with its VipIncomeEntity records.
 */
package au.com.eldeza.android.entity

data class IncomesEntity(var amount: String, var list: Array<VipIncomeEntity>)
