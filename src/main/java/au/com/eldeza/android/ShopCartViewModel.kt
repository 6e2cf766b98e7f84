/*
 * Holds shop, goods, SKU, property and cart state as LiveData for a shop screen. Every collection
 * is created once in init and then cleared and refilled in place, which is why methods can
 * dereference them with !! or ?. instead of replacing them. loadGoods (reached directly or through
 * loadCommodity) flattens one goods entity's SKU groups and property groups into flat lists plus
 * index maps. loadCart and getCartTotal work on the flattened cart lines.
 */
package au.com.eldeza.android

import androidx.lifecycle.MutableLiveData

import au.com.eldeza.android.entity.Commodity
import au.com.eldeza.android.entity.CommodityCategoryEntity
import au.com.eldeza.android.entity.GoodsEntity
import au.com.eldeza.android.entity.GoodsUtils
import au.com.eldeza.android.entity.MerchantWholeEntity
import au.com.eldeza.android.entity.PropertyValueEntity
import au.com.eldeza.android.entity.ShopCarGoodsEntity
import au.com.eldeza.android.entity.ShopCarStoreEntity
import au.com.eldeza.android.entity.SkusEntity
import au.com.eldeza.android.entity.SkusMapEntity
import au.com.eldeza.android.entity.SkusValueEntity

import java.math.BigDecimal

abstract class ShopCartViewModel(){

    val shopId = MutableLiveData<String>()
    val goodsId = MutableLiveData<String>()
    val merchant = MutableLiveData<MerchantWholeEntity?>()
    val categories = MutableLiveData<MutableList<CommodityCategoryEntity>>()
    val goodsList = MutableLiveData<MutableList<GoodsEntity>>()

    var isRefreshing : Boolean = false

    val selectedGoods = MutableLiveData<GoodsEntity>()
    val skus = MutableLiveData<MutableList<SkusEntity>>()
    val skusMaps = MutableLiveData<MutableList<SkusMapEntity>>()
    val skusValues = MutableLiveData<MutableList<SkusValueEntity>>()

    val propertyValues = MutableLiveData<MutableList<PropertyValueEntity>>()
    val propertyNames = MutableLiveData<MutableMap<Int, String>>()
    val propertyIds = MutableLiveData<MutableMap<String, Int>>()

    val cartStatus = MutableLiveData<String>()
    val cartGoods = MutableLiveData<MutableList<ShopCarGoodsEntity>>()


    /**
     * Empties the list in place, so the LiveData object keeps the same list and observers get no
     * new value.
     */
    fun clearCart() {
        cartGoods.value!!.clear()
    }

    /**
     * Remembers the last loaded goods id so a reload of the same goods can keep earlier SKU
     * selections.
     */
    private var currentGoodsId = "";
    fun loadGoods(goodsEntity: GoodsEntity ) {
        // Computed before currentGoodsId is overwritten, since the comparison needs the previous
        // id.
        val sameGoods = !currentGoodsId.isNullOrEmpty() && goodsEntity.goods_id == currentGoodsId
        currentGoodsId = goodsEntity.goods_id
        skus.value?.clear()
        selectedGoods.value = goodsEntity
        skus.value?.addAll(goodsEntity.skus)
        skusMaps.value?.clear()
        skusMaps.value?.addAll(goodsEntity.skus_map)
        skusValues.value?.clear()
        var firstIndex = 0
        for (i in 0 until goodsEntity.skus_map.size) {
            skusValues.value?.addAll(goodsEntity.skus_map[i].values)
            if( !sameGoods || goodsEntity.skus_map[i].values.none { it.selfeditIsSelect }) {
                // mark the first value of this sku group as selected, unless the same goods keeps a selection
                firstIndex += goodsEntity.skus_map[i].values.size
                // When every group is marked, groups of sizes 3 and 2 select flat indices 0 and 3.
                // The flag is set on the same value objects the goods entity holds.
                skusValues.value?.get(firstIndex - goodsEntity.skus_map[i].values.size)?.selfeditIsSelect = true
            }
        }

        propertyValues.value?.clear()
        propertyNames.value?.clear()
        propertyIds.value?.clear()
        val commonProperties  = goodsEntity.properties
        if(!commonProperties.isNullOrEmpty()) {
            // group names are keyed by the index of the group's first value
            propertyNames.value?.put(0,commonProperties[0].name)
            var total = 0
            for(i in commonProperties.indices) {
                commonProperties[i].values.forEach {
                    // Every property value's quantity starts again at "0" on each load.
                    it.num = "0"
                }
                propertyValues.value?.addAll(commonProperties[i].values)
                // Each property id maps to 0, so a repeated id keeps a single entry.
                propertyIds.value?.put(commonProperties[i].property_id,0)
                total += commonProperties[i].values.size

                // Groups of sizes 2 and 3 put names at keys 0 and 2. No key is added after the
                // last group.
                if(i + 1!= commonProperties.size) {
                    propertyNames.value?.put(total,commonProperties[i+1].name)
                }
            }

        }
    }

    fun loadCommodity(item: Commodity ) {
        // Converts the commodity into a goods entity and then takes the same path as loadGoods.
        loadGoods(GoodsUtils.toBuildGoodsEntity(item))
    }

    fun loadCart( arrShopStores: Array<ShopCarStoreEntity>) {
        // Flattens every store's cart lines into one list, keeping store order and dropping the
        // store grouping.
        cartGoods.value!!.clear()
        for(i in arrShopStores.indices) {
            cartGoods.value!!.addAll(arrShopStores[i].cartList)
        }
    }

    fun getCartTotal(): String {
        var totalPrice = BigDecimal(0)
        val cartTemp = cartGoods.value!!
        for (i in cartTemp.indices) {
            // BigDecimal keeps decimal prices exact: 2.5 × 3 plus 1 × 2 sums to 9.5 before
            // formatting.
            val onePrice = BigDecimal(cartTemp[i].price).multiply(BigDecimal(cartTemp[i].num))
            totalPrice = totalPrice.add(onePrice)
        }

        val realPrice = totalPrice.toString()
        return realPrice.numFormatAfterPoint(2)
    }

    /**
     * Runs after all property initialisers above, giving every list and map a non-null starting
     * value.
     */
    init {
        shopId.value  = "-1"
        merchant.value  = null
        categories.value  = arrayListOf()
        goodsList.value  = arrayListOf()
        skus.value = arrayListOf()
        skusMaps.value = arrayListOf()
        skusValues.value = arrayListOf()
        propertyValues.value  = arrayListOf()
        propertyNames.value  = linkedMapOf()
        propertyIds.value  = linkedMapOf()
        cartStatus.value  = "-1"
        cartGoods.value  = arrayListOf()
    }
    /**
     * Status "1" with opening "1" gives 1, and status "1" with any other opening gives 2. Any
     * other status, or a null merchant, gives 3.
     */
    open fun getShopState() : Int {
        return this.merchant.value?.run{
            if(status == "1") {
                if(opening == "1") {
                    1
                }
                else 2
            }
            else
                3
        }?: 3
    }

}
