package au.com.eldeza.core.utils

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * App language chosen by index: 0 "zh-cn", 1 "zh-hk", 2 "en". The choice is kept in the
 * "defaultSp" preferences; with nothing chosen yet it follows the system locale.
 */
object LanguageTool {

    private val codes = arrayOf("zh-cn", "zh-hk", "en")
    private val names = arrayOf("简体中文", "繁體中文", "English")
    private val locales = arrayOf(Locale.SIMPLIFIED_CHINESE, Locale.TRADITIONAL_CHINESE, Locale.ENGLISH)

    private fun index(context: Context?): Int {
        val sp = context?.getSharedPreferences("defaultSp", Context.MODE_PRIVATE)
        val saved = sp?.getInt("language", -1) ?: -1
        if (saved in codes.indices) return saved
        val system = Locale.getDefault()
        return when {
            system.language != "zh" -> 2
            system.country == "CN" || system.script == "Hans" -> 0
            else -> 1
        }
    }

    fun getLanguage(context: Context?): String = codes[index(context)]

    fun getLanguageName(context: Context?): String = names[index(context)]

    fun setLanguage(context: Context, index: Int) {
        context.getSharedPreferences("defaultSp", Context.MODE_PRIVATE).edit().putInt("language", index).apply()
    }

    /** Returns a context whose resources use the chosen language. */
    fun applyLanguage(context: Context): Context {
        val locale = locales[index(context)]
        Locale.setDefault(locale)
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        return context.createConfigurationContext(config)
    }
}
