/*
 * Converts goods records between three shapes: XSimpleGoodEntity and Commodity into GoodsEntity,
 * and GoodsEntity back into XSimpleGoodEntity. Each converter is one constructor call that copies
 * fields one by one. Along the way it turns a null or empty string into "" and a null or empty
 * array into a new empty array, so none of those fields in the result is null. The object keeps no
 * state, so its calls can run in any order.
 */
package au.com.eldeza.android.entity

object GoodsUtils {

    /**
     * goods_id passes through with no default. has_skus falls back to "1" when null or "", while
     * any other value, "0" included, is kept. category_name is always "" and is_contain_skus is
     * always "0", whatever item holds.
     */
    fun toBuildGoods(item: XSimpleGoodEntity): GoodsEntity {

        // For example, title null or "" gives "" and title "Tea" stays "Tea". Images null or of
        // size zero gives a fresh empty array instead of the original reference.
        return GoodsEntity(
            goods_id = item.goods_id,
            title = if (item.title.isNullOrEmpty()) "" else item.title,
            price = if (item.price.isNullOrEmpty()) "" else item.price,
            original_price = if (item.original_price.isNullOrEmpty()) "" else item.original_price,
            rmb_price = (if (item.rmb_price.isNullOrEmpty()) "" else item.rmb_price) ?: "",
            stock = if (item.stock.isNullOrEmpty()) "" else item.stock,
            sale_count = if (item.sale_count.isNullOrEmpty()) "" else item.sale_count,
            image = if (item.image.isNullOrEmpty()) "" else item.image,
            images = if (item.images.isNullOrEmpty()) arrayOf() else item.images,
            skus = if (item.skus.isNullOrEmpty()) arrayOf() else item.skus,
            skus_map = if (item.skus_map.isNullOrEmpty()) arrayOf() else item.skus_map,
            properties = if (item.properties.isNullOrEmpty()) arrayOf() else item.properties,
            tags = if (item.tags.isNullOrEmpty()) arrayOf() else item.tags,
            category_id = if (item.category_id.isNullOrEmpty()) "" else item.category_id,
            category_name = "",
            business_id = if (item.business_id.isNullOrEmpty()) "" else item.business_id,
            business_name = if (item.business_name.isNullOrEmpty()) "" else item.business_name,
            business_type = if (item.business_type.isNullOrEmpty()) "" else item.business_type,
            has_skus = if (item.has_skus.isNullOrEmpty()) "1" else item.has_skus,
            is_contain_skus = "0",
            description = if (item.description.isNullOrEmpty()) "" else item.description
        )
    }

    /**
     * Unlike the other converters, this one checks business_type only for null, so an empty string
     * is kept as it is. business_name is read from the nested business object's name, not from a
     * flat field. category_id and category_name are both fixed to "" because nothing in item is
     * read for them.
     */
    fun toBuildGoodsEntity(item: Commodity): GoodsEntity {

        // Named arguments bind by parameter name, so listing them in a different order from
        // toBuildGoods does not change which field gets which value.
        return GoodsEntity(
            goods_id = item.goods_id,
            business_type = if (item.business_type == null) "" else item.business_type,
            title = if (item.title.isNullOrEmpty()) "" else item.title,
            original_price = if (item.original_price.isNullOrEmpty()) "" else item.original_price,
            price = if (item.price.isNullOrEmpty()) "" else item.price,
            rmb_price = (if (item.rmb_price.isNullOrEmpty()) "" else item.rmb_price) ?: "",
            stock = if (item.stock.isNullOrEmpty()) "" else item.stock,
            sale_count = if (item.sale_count.isNullOrEmpty()) "" else item.sale_count,
            image = if (item.image.isNullOrEmpty()) "" else item.image,
            images = if (item.images.isNullOrEmpty()) arrayOf() else item.images,
            skus = if (item.skus.isNullOrEmpty()) arrayOf() else item.skus,
            skus_map = if (item.skus_map.isNullOrEmpty()) arrayOf() else item.skus_map,
            properties = if (item.properties.isNullOrEmpty()) arrayOf() else item.properties,
            tags = if (item.tags.isNullOrEmpty()) arrayOf() else item.tags,
            has_skus = if (item.has_skus.isNullOrEmpty()) "1" else item.has_skus,
            description = if (item.description.isNullOrEmpty()) "" else item.description,
            business_id = if (item.business_id.isNullOrEmpty()) "" else item.business_id,
            business_name = if (item.business == null) "" else item.business!!.name,
            category_id = "",
            category_name = "",
            is_contain_skus = "0"
        )
    }

    /**
     * Uses positional arguments, so each value lands by its place in the XSimpleGoodEntity
     * constructor. Reordering parameters there would shift values here without a compile error
     * wherever the types still match. Each literal "" position gets a constant empty string
     * whatever item holds.
     */
    fun toBuildXSimpleGood(item: GoodsEntity): XSimpleGoodEntity {

        // Applies the same defaults as toBuildGoods: has_skus null or "" becomes "1", and tags,
        // the last argument, becomes an empty array when null or empty.
        return XSimpleGoodEntity(
            item.goods_id,
            if (item.title.isNullOrEmpty()) "" else item.title,
            if (item.has_skus.isNullOrEmpty()) "1" else item.has_skus,
            if (item.description.isNullOrEmpty()) "" else item.description,
            if (item.price.isNullOrEmpty()) "" else item.price,
            if (item.original_price.isNullOrEmpty()) "" else item.original_price,
            (if (item.rmb_price.isNullOrEmpty()) "" else item.rmb_price) ?: "",
            if (item.image.isNullOrEmpty()) "" else item.image,
            if (item.images.isNullOrEmpty()) arrayOf() else item.images,
            if (item.stock.isNullOrEmpty()) "" else item.stock,
            if (item.sale_count.isNullOrEmpty()) "" else item.sale_count,
            if (item.skus.isNullOrEmpty()) arrayOf() else item.skus,
            if (item.skus_map.isNullOrEmpty()) arrayOf() else item.skus_map,
            if (item.properties.isNullOrEmpty()) arrayOf() else item.properties,
            "",
            if (item.category_id.isNullOrEmpty()) "" else item.category_id,
            "",
            if (item.business_id.isNullOrEmpty()) "" else item.business_id,
            if (item.business_type.isNullOrEmpty()) "" else item.business_type,
            "",
            "",
            "",
            "",
            "",
            "",
            if (item.tags.isNullOrEmpty()) arrayOf() else item.tags
        )
    }
}
