/*
 * Describes one order action by order id, sn, title, description and image; only group_id can be
 * reassigned.
 */
package au.com.eldeza.android.entity

data class OrderActionEntity(val order_id: String,
                             val order_sn: String,
                             val title: String,
                             val description: String,
                             val img: String,
                             var group_id: String
                             )
