/*
 * Pairs a name with an array of goods; generated equals compares that array by reference.
 */
package au.com.eldeza.android.entity

data class ActionTitleGoods(
        var name: String,
        var list: Array<XSimpleGoodEntity>
)
