/*
 * Holds one module: a type, a more-entry, banner and ad entries, and list items left as raw
 * JsonObjects.
 */
package au.com.eldeza.android.entity

import com.google.gson.JsonObject

data class ModuleFirstShow(var type: String,
                           var more: XEntity,
                           var banner: Array<XEntity>,
                           var list: Array<JsonObject>,
                           var ad_list: Array<XEntity>
)
