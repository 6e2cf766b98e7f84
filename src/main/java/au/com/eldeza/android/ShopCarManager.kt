/*
 * Keeps one in-memory shopping cart as two LiveData lists. The first holds the stores, each with
 * its own array of cart items. The second is a flat goods list that joins every store's items in
 * store order. replaceStores loads the stores and rebuilds goods, so it must run before the other
 * calls. Removal and check updates then edit both lists together, turning a flat goods index into
 * a store by adding up the stores' item counts. These calls change the lists in place and never
 * set a new LiveData value, so observers are not notified by them.
 */
package au.com.eldeza.android

import androidx.lifecycle.MutableLiveData
import au.com.eldeza.android.entity.ShopCarGoodsEntity
import au.com.eldeza.android.entity.ShopCarStoreEntity
import au.com.eldeza.android.entity.type.BusinessType
import java.math.BigDecimal

class ShopCarManager private constructor() {

    //变量
    companion object {
        //实例
        private val lazyInstance: Lazy<ShopCarManager> =
            lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { ShopCarManager() }
        /**
         * Every caller gets the same manager, which is created on first access under a lock.
         */
        val instance: ShopCarManager
            get() = lazyInstance.value
    }
    private val classNameLazy: Lazy<String> = lazy {
        this.javaClass.simpleName
    }
    private val stores: MutableLiveData<MutableList<ShopCarStoreEntity>> = MutableLiveData()
    /**
     * Item i of goods belongs to the store where the running total of cartList sizes first exceeds
     * i; removeGoods, updateChecked and getTotalPrice all rely on this order.
     */
    private val goods: MutableLiveData<MutableList<ShopCarGoodsEntity>> = MutableLiveData()

    init {
        stores.value = ArrayList()
        goods.value = ArrayList()
    }

    /**
     * Returns the goods index of the gIndex-th store's first item by counting isGroupFirst marks:
     * with marks at 0 and 2, gIndex 1 returns 2. A gIndex of -1, or one beyond the number of
     * marks, throws.
     */
    private fun findGroupStart(gIndex: Int): Int {
        var g = -1
        for (i in 0 until goods.value!!.size) {
            if (goods.value!![i].isGroupFirst) {
                g++
                if (g == gIndex) {
                    return i
                }
            }
        }
        throw RuntimeException("find goods start index error,maybe has data error in $logTag")
    }

    //由商店数据重新生成商品数据
    private fun rebuildGoodsList() {
        // Only the first item of each store is marked isGroupFirst, and other items keep whatever
        // flag they had. A store starts selected and loses that as soon as any item's checked is
        // not "1", so a store with an empty cartList stays selected and adds no mark.
        goods.value!!.clear()
        for (s in 0 until stores.value!!.size) {
            val arr: Array<ShopCarGoodsEntity> = stores.value!![s].cartList
            stores.value!![s].carSelected = true
            for (g in arr.indices) {
                if (g == 0) {
                    stores.value!![s].cartList[g].isGroupFirst = true
                }
                goods.value!!.add(arr[g])
                if (arr[g].checked != "1") {
                    stores.value!![s].carSelected = false
                }
            }
        }
    }

    //public methods

    fun replaceStores(arrShopStores: Array<ShopCarStoreEntity>) {
        // The given array replaces the stores, and goods plus each store's selection are then
        // derived from it.
        stores.value!!.clear()
        stores.value!!.addAll(arrShopStores)
        rebuildGoodsList()
    }

    fun getStores(): MutableLiveData<MutableList<ShopCarStoreEntity>> {
        return stores
    }

    fun getGoods(): MutableLiveData<MutableList<ShopCarGoodsEntity>> {
        return goods
    }

    fun isAllGoodsChecked(): Boolean {
        // An empty cart counts as all checked.
        for (i in 0 until goods.value!!.size) {
            if (goods.value!![i].checked != "1") {
                return false
            }
        }
        return true
    }

    fun findSelectedStore(): ShopCarStoreEntity? {
        // Returns the first store that is selected and has status "1" and opening "0", or null
        // when none matches.
        for (s in stores.value!!) {
            if (s.carSelected && s.status == "1" && s.opening == "0") {
                return s
            }
        }
        return null
    }

    fun isMailOnly(): Boolean {
        // Starts true and turns false at the first checked item whose business_type differs from
        // the MailZh value as text, which ends the loop; unchecked items are skipped, so a cart
        // with nothing checked returns true.
        var isOnlyMail = true
        for (i in 0 until goods.value!!.size) {
            val g: ShopCarGoodsEntity = goods.value!![i]
            if (g.checked == "1") {
                val isMailTag: Boolean = g.business_type == BusinessType.MailZh.value.toString()
                logDebug(this, "is Mail Zh= isMailTag=$isMailTag,type=${g.business_type},name=${g.title}")
                isOnlyMail = isMailTag && isOnlyMail

            }
            if (!isOnlyMail) {
                break
            }
        }
        return isOnlyMail
    }


    fun removeGoods(adapterIndex: Int) {
        var gIndex = -1
        var arrIndex = -1
        var length = 0
        // Finds the store that holds adapterIndex from running item counts: with store sizes 2 and
        // 3, index 3 passes the first store (length 2), lands in the second (length 5) and gives
        // arrIndex 3 - (5 - 3) = 1.
        for (i in 0 until stores.value!!.size) {
            length += stores.value!![i].cartList.size
            if (adapterIndex >= length) {
                continue
            }
            gIndex = i
            arrIndex = adapterIndex - (length - stores.value!![i].cartList.size)
            break
        }
        // When a store's only item is removed, the whole store is dropped, so no group mark needs
        // moving.
        if (stores.value!![gIndex].cartList.size == 1) {
            stores.value!!.removeAt(gIndex)
        } else {
            val arr: Array<ShopCarGoodsEntity> = stores.value!![gIndex].cartList
            if (arrIndex == -1) {
                logError(this, "Error remove:gIndex=$gIndex,arrIndex=$arrIndex,length=$length,arr.size=${arr.size}")
                throw RuntimeException("remove error array index error in $logTag")
            }
            // A new array without the item replaces cartList, because an array cannot shrink in
            // place.
            stores.value!![gIndex].cartList = when (arrIndex) {
                0 -> {
                    arr.copyOfRange(1,arr.size)
                }
                arr.size - 1 -> {
                    arr.copyOfRange(0,arr.size - 1)
                }
                else -> {
                    val a: Array<ShopCarGoodsEntity> = arr.copyOfRange(0, arrIndex)
                    val b: Array<ShopCarGoodsEntity> = arr.copyOfRange(arrIndex + 1, arr.size)
                    a + b
                }
            }
            // If the store's first item is removed, the next goods entry takes over the mark. That
            // entry is the store's second item, since the store has more than one, so
            // findGroupStart still counts this store.
            if (goods.value!![adapterIndex].isGroupFirst) {
                goods.value!![adapterIndex + 1].isGroupFirst = true
            }
        }

        // goods is shortened only after the store update, so the isGroupFirst check above still
        // reads the removed item.
        goods.value!!.removeAt(adapterIndex)
    }

    fun clearAll() {
        stores.value!!.clear()
        goods.value!!.clear()
    }

    /**
     * @param checkRequest  "1" check,"0" uncheck
     * @param result  "1"success,"0"fail
     * @param cart_id  checked goods id
     * @param business_id  checked store id
     */
    fun updateChecked(checkRequest: String, result: String, business_id: String, cart_id: String) {

        // A result of "0" changes nothing. Otherwise a non-empty business_id picks one store, then
        // a non-empty cart_id picks one item, and with both empty the whole cart is set.
        if (result == "0") { return }
        if(business_id.isNotEmpty()) {
            var gIndex = -1
            for (i in 0 until stores.value!!.size) {
                if (business_id == stores.value!![i].business_id) {
                    gIndex = i
                    break
                }
            }
            // The store's items start at its group mark in goods and run for its cartList size; an
            // unknown business_id leaves gIndex at -1, and findGroupStart throws.
            val start = findGroupStart(gIndex)
            stores.value!![gIndex].carSelected = checkRequest == "1"
            for (i in stores.value!![gIndex].cartList.indices) {
                if (checkRequest == "1") {
                    goods.value!![start + i].checked = "1"
                } else {
                    goods.value!![start + i].checked = "0"
                }
            }
            return
        }
        if(cart_id.isNotEmpty()) {
            var adapterIndex = -1
            var gIndex = -1
            var length = 0
            for (i in 0 until goods.value!!.size) {
                if (goods.value!![i].id == cart_id) {
                    adapterIndex = i
                    break
                }
            }
            // length ends as the store's first goods index: sizes 2 and 3 with adapterIndex 4
            // reach length 5 in the second store, which is reduced to 2, so that store's items are
            // 2 to 4.
            for (i in 0 until stores.value!!.size) {
                length += stores.value!![i].cartList.size
                if (adapterIndex >= length) {
                    continue
                }
                gIndex = i
                length -= stores.value!![i].cartList.size
                break
            }
            // Checking an item selects its store only if every other item of that store is already
            // checked; unchecking always deselects the store.
            if (checkRequest == "1") {
                goods.value!![adapterIndex].checked = "1"
                var allChecked = true
                for (i in length until length + stores.value!![gIndex].cartList.size) {
                    if (i == adapterIndex) {
                        continue
                    }
                    if (goods.value!![i].checked != "1") {
                        allChecked = false
                        break
                    }
                }
                stores.value!![gIndex].carSelected = allChecked
            } else {
                goods.value!![adapterIndex].checked = "0"
                stores.value!![gIndex].carSelected = false
            }
            return
        }

        if (checkRequest == "1") {
            for (s in 0 until stores.value!!.size) { stores.value!![s].carSelected = true }
            for (i in 0 until goods.value!!.size) { goods.value!![i].checked = "1" }
        } else {
            for (s in 0 until stores.value!!.size) { stores.value!![s].carSelected = false }
            for (i in 0 until goods.value!!.size) { goods.value!![i].checked = "0" }
        }
    }
    fun getTotalPrice(): String {
        // Adds price times num for each checked item whose store has status "1", found with the
        // same running count as removeGoods; for example price 2.5 with num 3 adds 7.5. The sum is
        // then passed to numFormatAfterPoint with 2.
        var totalPrice = BigDecimal(0)
        for (i in 0 until goods.value!!.size) {
            val g: ShopCarGoodsEntity = goods.value!![i]
            if (g.checked == "1") {
                var length = 0
                for (s in stores.value!!) {
                    length += s.cartList.size
                    if (i >= length) {
                        continue
                    }
                    if (s.status == "1") {
                        totalPrice = totalPrice.add(BigDecimal(g.price).multiply(BigDecimal(g.num)))
                    }
                    break
                }
            }
        }
        return totalPrice.toString().numFormatAfterPoint(2)
    }

    /**
     * The class's simple name, computed once and used in exception messages.
     */
    private val logTag :String get() = classNameLazy.value
}
