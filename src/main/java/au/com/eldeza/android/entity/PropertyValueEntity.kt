/*
 * Holds one property value with its ids, name and price; only ban and num can change, and they
 * default to false and "0", so callers may omit them.
 */
package au.com.eldeza.android.entity

data class PropertyValueEntity(var ban: Boolean = false,
                               var num: String = "0",
                               val property_value_id: String,
                               val name: String ,
                               val price: String ,
                               val property_id: String )
