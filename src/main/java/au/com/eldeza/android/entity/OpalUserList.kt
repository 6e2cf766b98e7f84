/*
 * Holds a count and a nullable User list; nothing here ties count to the list's size.
 */
package au.com.eldeza.android.entity

class OpalUserList {
    var count = 0
    var list: List<User>? = null
}
