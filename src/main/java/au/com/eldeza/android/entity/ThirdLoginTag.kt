package au.com.eldeza.android.entity

/**
 *第三方登录或者绑定标签
 */
data class ThirdLoginTag(var fb: String, var gg: String, var wx: String, var qq: String)
