package au.com.eldeza.android.entity

/**
 * 商品属性model
 */
data class GoodsPropertyEntity(val property_id: String,
                               val name: String,
                               val values: Array<PropertyValueEntity>) {

}
