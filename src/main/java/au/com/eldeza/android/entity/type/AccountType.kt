/*
 * Lists mode types, each carrying the string value it stands for.
 */
package au.com.eldeza.android.entity.type

//模式类型
enum class AccountType(val value: String) {
    EMPTY(""),
    REFRESH("A_refresh"),           //摇一摇
    RESTART("A_restart")           //重新打开
}
