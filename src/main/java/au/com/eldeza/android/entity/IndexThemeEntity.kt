/*
 * Holds three background colour strings and one background image string.
 */
package au.com.eldeza.android.entity

data class IndexThemeEntity(
    var bg_color: String,
    var bg_color_left: String,
    var bg_color_right: String,
    var bg_image: String
)
