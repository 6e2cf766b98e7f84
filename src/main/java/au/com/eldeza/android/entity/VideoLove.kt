/*
 * Mutable holder for one user's profile and update_time; every field starts null or zero.
 */
package au.com.eldeza.android.entity

class VideoLove {

    var user_id: String? = null
    var avatar: String? = null
    var nickname: String? = null
    var pic_url: String? = null
    var user_sex: Int = 0
    var update_time: Long = 0
    var intor_txt: String? = null
}
