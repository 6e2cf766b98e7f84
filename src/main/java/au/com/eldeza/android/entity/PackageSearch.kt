package au.com.eldeza.android.entity

// 搜索结果的数据包装类
data class PackageSearch(var results: Array<SearchResultEntity>, var sort: Array<Array<TitleEntity>>)
