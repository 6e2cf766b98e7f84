/*
 * Describes one payment method; isSelect, recommend and tags can change after construction, while
 * the other fields stay fixed.
 */
package au.com.eldeza.android.entity

data class PayMethodEntity(
    //状态
    var isSelect: Boolean = false,

    val id: String,
    val name: String,
    val description: String,
    //图片
    val icon: String,
    val commission: String,
    //是否是推荐
    var recommend: String,
    //标签
    var tags: Array<String>
)
