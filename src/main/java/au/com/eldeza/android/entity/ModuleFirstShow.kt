package au.com.eldeza.android.entity

import au.com.eldeza.android.t31

/**
 * Generated equals and hashCode compare these arrays by reference, not by contents.
 */
data class ModuleFirstShow(var type: String,
                           var more: XEntity,
                           var banner: Array<XEntity>,
                           var list: Array<t31>,
                           var ad_list: Array<XEntity>
)
