/*
 * Holds one record linking from_user_id to to_user_id, with note, create_time and img.
 */
package au.com.eldeza.android.entity

/**
 * quantity is a String, so any arithmetic needs parsing first.
 */
data class TransRecordEntity(var from_user_id: String,
                             var to_user_id: String,
                             var quantity:String,
                             var note: String,
                             var create_time: String,
                             var img: String)
