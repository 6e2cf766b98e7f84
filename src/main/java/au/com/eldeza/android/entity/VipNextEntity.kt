/*
 * Carries the next grade, its name and an amount, all as mutable strings.
 */
package au.com.eldeza.android.entity

data class VipNextEntity(
    var grade : String,//下阶级等级
    var grade_name : String,//下阶级名称
    var amount : String//需要升阶消费佣金
)
