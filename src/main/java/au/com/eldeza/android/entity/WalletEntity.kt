package au.com.eldeza.android.entity

// 钱包
data class WalletEntity(var user_id: String, var country_id: String, var balance: String,
                        var can_cashout_amount: String, var currency: String, var recharge: String, var withdrawal: String)
