/*
 * Mutable settings for a version-update screen: its layout and logo, title and content text
 * styling, the update and cancel buttons' colours, backgrounds and labels, and the messages shown
 * while downloading or when the download fails.
 */
package au.com.eldeza.android


/**
 * Every styling field defaults to null, and uiType defaults to "SIMPLE". Each text field is read
 * from its string resource through getStringOrEmpty each time an instance is built without that
 * argument.
 */
data class UiConfig(
    var uiType: String = "SIMPLE", //ui 类型
    var customLayoutId: Int? = null, //自定义的版本更新界面的layout id
    var updateLogoImgRes: Int? = null,
    var titleTextSize: Float? = null, //版本更新界面标题字体大小
    var titleTextColor: Int? = null, //版本更新界面标题字体颜色
    var contentTextSize: Float? = null, //版本更新界面内容字体大小
    var contentTextColor: Int? = null, //版本更新界面内容字体颜色
    var updateBtnBgColor: Int? = null, //版本更新界面更新按钮的背景色
    var updateBtnBgRes: Int? = null,
    var updateBtnTextColor: Int? = null, //版本更新界面更新按钮的字体颜色
    var updateBtnTextSize: Float? = null, //版本更新界面更新按钮的字体大小
    var updateBtnText: CharSequence = getStringOrEmpty(R.string.update_now),  //自定义版本更新界面更新按钮的字符串
    var cancelBtnBgColor: Int? = null, //版本更新界面取消按钮的背景色
    var cancelBtnBgRes: Int? = null, //版本更新界面取消按钮的背景res
    var cancelBtnTextColor: Int? = null, //版本更新界面取消按钮的字体颜色
    var cancelBtnTextSize: Float? = null, //版本更新界面取消按钮的字体大小
    var cancelBtnText: CharSequence =  getStringOrEmpty(R.string.update_cancel),  //自定义版本更新界面取消按钮的字符串
    var downloadingToastText: CharSequence = getStringOrEmpty(R.string.toast_download_apk),  //自定义apk下载中Toast的字符串
    var downloadingBtnText: CharSequence = getStringOrEmpty(R.string.downloading),  //自定义正在下载按钮的字符串
    var downloadFailText: CharSequence = getStringOrEmpty(R.string.download_fail)   //自定义apk下载失败的字符串
)
