/*
 * Pairs a string pin_id with the ShareEntity returned alongside it.
 */
package au.com.eldeza.android.entity

data class PinCreateEntity(
    val pin_id: String,
    val share: ShareEntity
)
