/*
 * Pairs a title with its content text, both as mutable strings.
 */
package au.com.eldeza.android.entity

data class VipTipEntity(
    var title : String,//标题
    var content : String//内容
)
