package au.com.eldeza.android.entity

/** 司机 */
data class JobDriverEntity(val driver_id:String, val nickname: String, val avatar:String, val mobile:String, var chat:String="0", var call:String="0")
