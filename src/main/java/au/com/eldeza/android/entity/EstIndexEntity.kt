/*
 * A search keyword plus four XEntity arrays, one for each section of an index screen.
 */
package au.com.eldeza.android.entity

data class EstIndexEntity(
    var keyword: String,//搜索关键词
    var top_banner: Array<XEntity>,//顶部横幅
    var icon: Array<XEntity>,//图标
    var center_banner: Array<XEntity>,
    var article: Array<XEntity>,//文章

    )
