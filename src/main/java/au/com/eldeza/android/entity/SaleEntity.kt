/*
 * Pairs a buyer id and nickname with a total amount, all kept as strings.
 */
package au.com.eldeza.android.entity

data class SaleEntity(var buyer_user_id: String,
                      var total_amount: String,
                      var nickname: String)
