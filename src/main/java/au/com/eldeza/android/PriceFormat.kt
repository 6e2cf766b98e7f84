/*
 * Kotlin extension helpers for edit-text size, strikethrough text, and currency symbols or unit
 * strings chosen by the configured country.
 */
package au.com.eldeza.android

import android.content.Context
import android.graphics.Paint
import android.os.Build
import android.text.Html
import android.widget.EditText
import android.widget.TextView
import au.com.eldeza.android.entity.type.CountryENType

//放大编辑框文字字体
fun EditText.textSizeLarge(fontSize: Float = 18f) {
    this.textSize = fontSize
}

//恢复编辑框文字字体
fun EditText.textSizeNormal(fontSize: Float = 14f) {
    this.textSize = fontSize
}

fun TextView.deleteLine() {
    this.paintFlags = this.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
}

fun Context.rmbChar(): String {
    // The Html.fromHtml overload that takes a mode flag exists only from API 24, so older devices
    // use the single-argument overload; both branches prefix a space.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        " " + Html.fromHtml("&yen", Html.FROM_HTML_MODE_LEGACY).toString()
    } else {
        " " + Html.fromHtml("&yen").toString()
    }
}

/**
 * 获取国家货币单位
 * @param isFocusNzd 是否单独显示NZD
 */
fun Context.cUnitCurrency(isFocusNzd: Boolean = false): String {
    if (isFocusNzd) return this.getString(R.string.unit_dollars)
    // countryId is compared as a string with each enum value's text form; NZ and any unmatched
    // country both fall back to the dollar unit.
    return when (AppSettings.instance.countryId) {
        CountryENType.CountryMY.value.toString() -> this.getString(R.string.unit_currency_my)
        CountryENType.CountryNZ.value.toString() -> this.getString(R.string.unit_dollars)
        else -> this.getString(R.string.unit_dollars)
    }
}
