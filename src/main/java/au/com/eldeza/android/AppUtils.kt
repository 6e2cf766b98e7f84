/*
 * Extension helpers on Context that read the app's label, check whether the active network is
 * Wi‑Fi, and open the system installer for an APK file on disk.
 */
package au.com.eldeza.android

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import java.io.File

/**
 * 获取App名称
 */
val Context.appName: String
    get() {
        // If the package info or application info is null, the nullable chain makes toString()
        // return the text "null" rather than throwing.
        return packageManager.getPackageInfo(packageName, 0)?.applicationInfo?.loadLabel(packageManager).toString()
    }

/**
 * 是否连接了wifi
 */
fun Context.isWifiConnected(): Boolean {
    val connectivityManager = this.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    if (connectivityManager != null) {
        val networkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
        // Only the currently active network is checked, so the result is false when there is no
        // active network or it is not Wi‑Fi.
        return networkInfo != null && networkInfo.type == ConnectivityManager.TYPE_WIFI
    }
    return false
}

/**
 * 安装apk
 *
 * @param path apk文件的路径
 */
fun Context.installApk(path: String?) {
    if (path == null || path.isEmpty()) {
        return
    }

    val intent = Intent(Intent.ACTION_VIEW)
    val file = File(path)

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        //参数3 共享的文件
        val apkUri = FileProvider.getUriForFile(this, "$packageName.fileprovider", file)
        intent.setDataAndType(apkUri,
            "application/vnd.android.package-archive")
    } else {
        intent.setDataAndType(Uri.fromFile(file),
            "application/vnd.android.package-archive")
    }
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
}
