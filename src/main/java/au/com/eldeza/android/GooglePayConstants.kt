package au.com.eldeza.android

/**
 * The card auth methods and networks GooglePayRequestFactory offers to Google Pay.
 */
object GooglePayConstants {
    val ALLOWED_AUTH_METHODS = listOf("PAN_ONLY", "CRYPTOGRAM_3DS")
    val ALLOWED_CARD_NETWORKS = listOf("AMEX", "MASTERCARD", "VISA")
}
