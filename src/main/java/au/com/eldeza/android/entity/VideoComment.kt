/*
 * Mutable holder for one comment's message, time and author profile; fields default to zero or
 * null.
 */
package au.com.eldeza.android.entity

class VideoComment {

    var id: Int = 0
    var v_id: Int = 0
    var user_id: String? = null
    var msg: String? = null
    var update_time: Long = 0
    var avatar: String? = null
    var nickname: String? = null
    var pic_url: String? = null
    var user_sex: Int = 0
}
