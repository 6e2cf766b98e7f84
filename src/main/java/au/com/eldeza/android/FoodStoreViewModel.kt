/*
 * Holds one shared store view model that turns a MerchantWholeEntity into screen data: work times
 * grouped by week day, one flat goods list, and two maps between a category name and the position
 * of that category's first item in the goods list. loadMerchant rebuilds all of it and must run
 * before the getters return anything useful. getWorkTimeText reads today's group of work times,
 * and getStatusCode folds a merchant's status and opening strings into a code.
 */
package au.com.eldeza.android

import androidx.lifecycle.MutableLiveData
import au.com.eldeza.android.entity.MerchantEntity
import au.com.eldeza.android.entity.MerchantWholeEntity
import au.com.eldeza.android.entity.WorkTimeEntity
import au.com.eldeza.android.entity.WorkTimePackageEntity

class FoodStoreViewModel private constructor() : ShopCartViewModel() {

    companion object {

        /**
         * Synchronized lazy creation means every getInstance call, from any thread, returns the
         * same instance, which is built on the first call.
         */
        private val lazyInstance = lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            FoodStoreViewModel()
        }

        fun getInstance(): FoodStoreViewModel {
            return lazyInstance.value
        }
    }

    private val categoryNamesByIndex: MutableLiveData<MutableMap<Int, String>> =
        MutableLiveData<MutableMap<Int, String>>()
    private val indexByCategoryName: MutableLiveData<MutableMap<String, Int>> =
        MutableLiveData<MutableMap<String, Int>>()
    private val workTimePackages: MutableLiveData<MutableList<WorkTimePackageEntity>> =
        MutableLiveData<MutableList<WorkTimePackageEntity>>()

    /**
     * The collections are created here so that the !! reads in loadMerchant and getWorkTimeText
     * find values even before any load.
     */
    init {
        workTimePackages.value = mutableListOf()
        categoryNamesByIndex.value = mutableMapOf()
        indexByCategoryName.value = mutableMapOf()
    }

    fun loadMerchant(data: MerchantWholeEntity) {
        merchant.value = data

        val listTimesRaw = data.workTimes
        // Clearing first means that loading a second merchant replaces the earlier groups rather
        // than adding to them.
        workTimePackages.value?.clear()
        logDebug(this, "dtimelist ,list=$listTimesRaw")
        // groups consecutive work times that share the same week day
        var listT = mutableListOf<WorkTimeEntity>()
        var week = ""
        var index = 0
        // Only adjacent entries merge: weeks "1","1","2","1" give three packages, "1" with two
        // times, then "2", then "1" again. An empty list adds no package.
        while (index < listTimesRaw.size) {
            if (index == 0) {
                week = listTimesRaw[index].week
            }
            if (listTimesRaw[index].week != week) {
                workTimePackages.value!!.add(WorkTimePackageEntity(week, listT))
                week = listTimesRaw[index].week
                listT = mutableListOf()
            }
            listT.add(listTimesRaw[index])
            if (index + 1 == listTimesRaw.size) {
                workTimePackages.value!!.add(WorkTimePackageEntity(week, listT))
            }
            index++
        }

        categories.value?.clear()
        goodsList.value?.clear()
        categoryNamesByIndex.value?.clear()
        indexByCategoryName.value?.clear()
        logDebug(
            this,
            "contact info l1=${categories.value?.size},l2=${goodsList.value?.size},l3=${categoryNamesByIndex.value?.size},l4=${indexByCategoryName.value?.size}"
        )
        categories.value?.addAll(data.cates)
        // With no categories, the goods list and both maps stay empty.
        if (categories.value!!.isEmpty()) {
            return
        }
        categories.value?.get(0)?.selfeditIsSelect = true
        categoryNamesByIndex.value?.put(0, data.cates[0].name)
        indexByCategoryName.value?.put(data.cates[0].name, 0)
        // maps the position of each category's first goods item to the category name and back
        var length = 0
        // Example: categories A, B and C with 3, 2 and 4 items give the keys 0 to A, 3 to B and 5
        // to C; the last category adds its goods but no entry. A category with null items stops
        // the loop, so that category and every later one add no goods and no entries.
        for (index in data.cates.indices) {
            val goods = data.cates[index].items ?: break

            goodsList.value?.addAll(goods)

            if (index + 1 == data.cates.size) {
                continue
            }
            length += goods.size
            logDebug(
                this,
                "contact info:i=$index,length=$length,name=${data.cates[index + 1].name}"
            )
            categoryNamesByIndex.value?.put(
                length, data.cates[index + 1].name
            )
            indexByCategoryName.value?.put(
                data.cates[index + 1].name, length
            )
        }
    }

    fun getCategoryNamesByIndex() =
        categoryNamesByIndex

    fun getIndexByCategoryName() =
        indexByCategoryName

    fun getWorkTimePackages() =
        workTimePackages

    fun getWorkTimeText(): String {
        if (workTimePackages.value!!.isEmpty()) return ""
        val week = DateUtils.getDayOfWeek() - 1
        var curPackage: WorkTimePackageEntity? = null
        // There is no break, so if several packages share today's week, the last one wins.
        for (index in workTimePackages.value!!.indices) {
            if (workTimePackages.value!![index].week == week.toString()) {
                curPackage = workTimePackages.value!![index]
            }
        }
        if (curPackage == null) return ""

        // Each time appends "start-end " after the leading ": ", so the text ends with a space.
        val builder = StringBuilder(": ")
        for (index in curPackage.time.indices) {
            builder.append(curPackage.time[index].start_time).append("-")
                .append(curPackage.time[index].end_time)
                .append(" ")
        }
        return builder.toString()
    }

    /**
     * A null merchant, or any status other than "1", gives 3; status "1" gives 1 when opening is
     * "1" and 2 otherwise.
     */
    fun getStatusCode(curMerchant: MerchantEntity?): Int {
        if (curMerchant == null) return 3
        return if (curMerchant.status == "1") {
            if (curMerchant.opening == "1") 1 else 2
        } else {
            3
        }
    }

}
