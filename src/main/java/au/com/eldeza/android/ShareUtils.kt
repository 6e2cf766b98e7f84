/*
 * Opens the system share chooser with plain text, using info as the chooser title.
 */
package au.com.eldeza.android

import android.app.Activity
import android.content.Intent

//分享文字
fun Activity.shareTxt(shareTxt:String, info:String){
    val intent: Intent = Intent(Intent.ACTION_SEND)
    intent.putExtra(Intent.EXTRA_TEXT, shareTxt)
    intent.type = "text/plain"

    startActivity(Intent.createChooser(intent, info))
}
