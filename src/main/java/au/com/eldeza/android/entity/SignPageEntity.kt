/*
 * Sign-in page data; the title and description are optional and default to null, alongside the
 * reward entries.
 */
package au.com.eldeza.android.entity

data class SignPageEntity(
    var is_signin: String,
    var days: String,
    var title: String ?= null,
    var description: String ?= null,
    var rewards:Array<SignEntity>
)
