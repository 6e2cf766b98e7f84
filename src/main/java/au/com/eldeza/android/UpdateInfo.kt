package au.com.eldeza.android


/**
 * apk下载信息
 */
data class UpdateInfo(
    val updateTitle: CharSequence = getStringOrEmpty(R.string.update_title), // 升级弹框标题
    val updateContent: CharSequence = getStringOrEmpty(R.string.update_content), // 升级弹框内容
    val apkUrl: String = "", // apk下载地址
    val config: UpdateConfig = UpdateConfig(), // 更新配置
    val uiConfig: UiConfig = UiConfig() // 界面 UI 配置
)

/**
 * The update module's current update info; its config tells, among others, whether the module logs.
 */
object UpdateAppUtils {
    var updateInfo = UpdateInfo()
}
