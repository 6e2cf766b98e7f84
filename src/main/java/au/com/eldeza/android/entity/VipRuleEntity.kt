package au.com.eldeza.android.entity

/**
 * Generated equality compares the rules array by reference, not by its contents.
 */
data class VipRuleEntity(
    var name : String,//等级名称
    var grade : String,//等级
    var img : String,//等级图片
    var rules : Array<String>//等级规则
)
