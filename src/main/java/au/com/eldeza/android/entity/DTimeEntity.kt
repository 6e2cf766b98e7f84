/*
 * Declares an open base class built from text and week strings.
 */
package au.com.eldeza.android.entity

open class DTimeEntity(
        text: String,
        week: String
)
