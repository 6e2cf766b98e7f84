/*
 * Holds merchant screen state in one shared instance built on ShopCartViewModel. updateMerchant
 * replaces the merchant and refills the inherited categories and the sorts lists in place.
 * appendGoods fills the goods list page by page. Two helpers map shop and store states to status
 * codes.
 */
package au.com.eldeza.android

import androidx.lifecycle.MutableLiveData
import au.com.eldeza.android.entity.GoodsEntity
import au.com.eldeza.android.entity.MerchantEntity
import au.com.eldeza.android.entity.MerchantWholeEntity
import au.com.eldeza.android.entity.TitleEntity

class MerchantViewModel private constructor() : ShopCartViewModel() {
    companion object InstanceHolder {
        /**
         * The private constructor and this lazy synchronized holder mean every caller of instance
         * shares the same LiveData.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED){ MerchantViewModel() }
    }

    val sorts: MutableLiveData<MutableList<Array<TitleEntity>>> = MutableLiveData()

    init {
        sorts.value = mutableListOf()
    }

    fun updateMerchant(merchantWholeEntity: MerchantWholeEntity) {
        merchant.value = merchantWholeEntity
        // The lists are changed in place rather than reassigned, so these calls do not notify
        // LiveData observers. categories is skipped when its value is null, while sorts is filled
        // in init, so its !! holds.
        categories.value?.clear()
        categories.value?.addAll(merchantWholeEntity.cates)
        sorts.value!!.clear()
        sorts.value!!.addAll(merchantWholeEntity.sorts)
    }

    override fun getShopState(): Int{
        val superState = super.getShopState()
        // A parent state of 3 is reported as 2, and every other state passes through unchanged.
        if(superState == 3){
            return  2
        }
        return superState
    }

    fun appendGoods(storeGoodsData: MutableList<GoodsEntity>, isAppend: Boolean){
        // With isAppend false the old goods are cleared even when the new page is empty, so an
        // empty first load leaves an empty list.
        if(!isAppend){
            goodsList.value?.clear()
        }
        if(storeGoodsData.isEmpty()) return
        logDebug(this, "contact info l1=${categories.value?.size},l2=${goodsList.value?.size}")
        goodsList.value?.addAll(storeGoodsData)
    }

    /**
     * @return 1是营业，2是未营业
     */
    fun getStoreStatus(storeEntity: MerchantEntity?): Int {
        if(storeEntity == null){
            return 2
        }
        
        // Both fields must equal the string "1"; for example, status "1" with opening "0" gives 2.
        return if(storeEntity.status == "1" && storeEntity.opening == "1") 1 else 2
    }
}
