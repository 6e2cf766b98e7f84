/*
 * Holds a benefit entry with an icon, title, description and advert, all reassignable.
 */
package au.com.eldeza.android.entity

data class BenefitEntity(var icon:String, var title:String, var desc:String, var advert:XEntity)
