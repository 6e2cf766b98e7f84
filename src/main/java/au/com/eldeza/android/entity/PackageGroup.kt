package au.com.eldeza.android.entity

// 组合包装类
data class PackageGroup(var addr: AddressEntity, var layout_type: String, var banner: Array<XEntity>, var recom_lines: Array<XTxtEntity>, var filters: Array<Array<TitleEntity>>, var lines: Array<GroupZonesEntity>, var share: ShareEntity)
