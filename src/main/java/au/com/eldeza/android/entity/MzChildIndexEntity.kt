/*
 * Bundles a keyword with arrays of icon, banner, activity and brand entries, plus sort entries
 * nested two levels deep.
 */
package au.com.eldeza.android.entity

data class MzChildIndexEntity(var keyword: String, //关键词
                              var icons: Array<XEntity>,//图标栏目
                              var banners: Array<XEntity>,//广告banner
                              var activities: Array<TitleImgGoods>,//活动
                              var brands: Array<SimpleBrandEntity>,//品牌
                              var sorts: Array<Array<TitleEntity>> //分类
                              )
