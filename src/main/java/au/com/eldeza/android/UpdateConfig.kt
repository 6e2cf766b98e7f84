/*
 * Holds mutable settings for checking and downloading an app update: dialog and notification
 * display, forced updates, the APK save path and name, Wi-Fi and MD5 checks, and the server's
 * version. Each field has a default, so callers set only the values that differ.
 */
package au.com.eldeza.android

data class UpdateConfig(
    var isDebug: Boolean = true,
    var alwaysShow: Boolean = true,
    var thisTimeShow: Boolean = false,
    var alwaysShowDownLoadDialog: Boolean = false,//是否一直显示下载对话框
    var force: Boolean = false,//是否是强制更新
    var apkSavePath: String = "",
    var apkSaveName: String = "",
    var downloadBy: Int = 0x0101,
    var checkWifi: Boolean = false,//更新的时候是否判断当前是wifi
    var isShowNotification: Boolean = true,//是否显示下载进度的通知，默认是true
    var notifyImgRes: Int = 0,
    var needCheckMd5: Boolean = false,//下载完成后，是否需要md5验证
    var showDownloadingToast: Boolean = true,//是否显示下载中的toast提示
    var serverVersionName: String = "",//服务端版本名称
    var serverVersionCode: Int = 0 //服务端版本号
)
