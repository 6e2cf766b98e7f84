/*
 * Pairs each numeric error code with its message text for building ApiException values, and toMsg
 * maps a bare code back to that same text.
 */
package au.com.eldeza.core.net

/**
 * @描述: 错误码枚举
 */
enum class ApiErrorCode(var code: Int, var msg: String) {

    NORMAL(200,"正常"),
    ERROR_PROPTY(401,"参数错误"),
    ERROR_TOKEN(402,"token过期"),
    ERROR_MSG(403,"业务流程错误"),
    ERROR_PARSE(-1,"解析错误"),
    ERROR_UNKNOW(0,"未知错误");

    companion object {
        /**
         * Codes outside the listed ones, including 200, give an empty string.
         */
        fun toMsg(code: Int): String {
            return when (code) {
                401 -> "参数错误"
                402 -> "token过期"
                403 -> "业务流程错误"
                -1 -> "解析错误"
                0 -> "未知错误"
                else -> ""
            }
        }
    }
}
