/*
 * Maps third-party login providers to two-letter string codes.
 */
package au.com.eldeza.android.entity.type

enum class ThirdLoginType(val value: String) {
    WXLogin("wx"),
    GoogleLogin("gg"),
    FaceBookLogin("fb"),
    QQLogin("qq")
}
