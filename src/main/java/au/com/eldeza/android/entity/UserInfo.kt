/*
 * Pairs the current User with numeric counters that all default to zero.
 */
package au.com.eldeza.android.entity

/**
 * current user
 */
class UserInfo {
    var user: User? = null;
    var fans_num: Int = 0;
    var v_num: Int = 0;
    var msg_num: Int = 0;
    var on_num: Int = 0;
    var l_num: Int = 0;
    var yes_num : Int = 0;
}
