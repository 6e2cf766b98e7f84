/*
 * Holds one credit card's id, number, card type and reassignable icon.
 */
package au.com.eldeza.android.entity

data class CreditCardEntity(
        val id: String,
        val number: String,
        val card_type: String,
        var icon: String
)
