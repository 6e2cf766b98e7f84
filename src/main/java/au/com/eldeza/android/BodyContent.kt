/*
 * Holds a body string and whether its content type starts with application/json.
 */
package au.com.eldeza.android

internal class BodyContent(
    @JvmField internal val content: String,
    contentType: String?
) {
    @JvmField
    internal val isJson: Boolean =
        contentType != null && contentType.startsWith("application/json")
}
