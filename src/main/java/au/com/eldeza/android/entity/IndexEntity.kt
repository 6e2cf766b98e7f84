/*
 * Mutable record bundling a keyword, several lists of XEntity items, module entries and one theme.
 */
package au.com.eldeza.android.entity

data class IndexEntity(
    var keyword: String,
    var top_banner: List<XEntity>,
    var icon: List<XEntity>,
    var article: List<XEntity>,
    var center_banner: List<XEntity>,
    var ad_list: List<XEntity>,
    var topic: List<XEntity>,
    var module_list: List<ModuleFirstShow>,
    var theme: IndexThemeEntity
)
