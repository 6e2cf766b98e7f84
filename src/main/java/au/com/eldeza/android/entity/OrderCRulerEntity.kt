package au.com.eldeza.android.entity

/**
 * 规则内容
 */
data class OrderCRulerEntity(var title: String, var content: String)
