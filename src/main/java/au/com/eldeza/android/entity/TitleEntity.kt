/*
 * Holds a text and a value string, both read-only.
 */
package au.com.eldeza.android.entity

data class TitleEntity(val text:String, val value:String)
