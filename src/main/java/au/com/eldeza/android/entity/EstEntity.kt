/*
 * Declares a mutable record with no behaviour of its own; every scalar field, including
 * numeric-looking ones such as lat, lng, price and postcode, is a String that callers must parse
 * themselves.
 */
package au.com.eldeza.android.entity

/**
 * The generated equals and hashCode compare images and features by array reference, not contents,
 * so copies holding equal arrays are unequal.
 */
data class EstEntity(

    var id : String,

    var capital_id : String,

    var agent_id : String,

    var agency_id : String,

    var address : String,

    var street_number : String,

    var route : String,

    var locality : String,

    var city : String,

    var state : String,

    var postcode : String,

    var lat : String,

    var lng : String,

    var type : String,

    var images : Array<String>,

    var is_collect : String,

    var sale_type : String,

    var sale_status : String,

    var price_type : String,

    var price : String,

    var price_h : String,

    var price_text : String,

    var bond : String,

    var size : String,

    var open_time : String,

    var auction_time : String,

    var available_time : String,

    var description : String,

    var status : String,

    var create_time : String,

    var features : Array<FeatureEntity>,

    var image : String,

    var agency : AgencyEntity,

    var agent : AgentEntity
)
