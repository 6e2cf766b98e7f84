/*
 * Holds id, name, img, type and a Commodity array, all reassignable.
 */
package au.com.eldeza.android.entity

data class TitleImgGoods(var id:String, var name:String, var img:String, var type:String, var list: Array<Commodity>)
