/*
 * Drives a bottom popup where the user picks one value in each sku group and adds counted property
 * add-ons to a good, then passes the result to the operation callback. show2 or showWithoutGood
 * loads the good into the shared SkusModel. bindGoodInfo then attaches the two adapters and
 * replays the preselected values through onSkuSelected, and a full-screen background window and
 * the sheet are shown. Each sku pick rebuilds a "propertyId:valueId;..." key, looks up the
 * matching sku, resets add-on counts and bans, and takes price and stock from that sku or, with no
 * match, from the good. Add-on taps adjust per-value counts, a per-property total and the running
 * price, checked against the sku's multi_limit_num; confirming builds the sku key and a JSON list
 * of add-on counts.
 */
package au.com.eldeza.android

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import android.app.Activity
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import au.com.eldeza.android.entity.GoodsUtils
import au.com.eldeza.android.entity.PropertyValueEntity
import au.com.eldeza.android.entity.SkusEntity
import au.com.eldeza.android.entity.SkusMapEntity
import au.com.eldeza.android.entity.SkusValueEntity
import au.com.eldeza.android.entity.XSimpleGoodEntity
import au.com.eldeza.android.widget.FixPopWindow
import au.com.eldeza.core.CoreApplication
import java.util.concurrent.ConcurrentHashMap

/**
 * operation receives the matched sku's sku_values (empty when none matched), the JSON array text
 * built by buildSelection and the quantity as text; it is called only from the confirm button.
 */
class SkuWindowPresenter(
    act: Activity,
    operation: (
        String, // sku value
        String, // property value string
        String  // count
    ) -> Unit
) {
    /**
     * Shown total: the good's or selected sku's price plus each add-on's price once per unit
     * added; count does not multiply it here.
     */
    private var price: Double = 0.0

    /**
     * Inflated without a parent; it becomes the sheet's content view in init.
     */
    private val binding = DataBindingUtil.inflate(
        LayoutInflater.from(act),
        R.layout.layout_pop_skus_cate,
        null,
        false
    ) as FeedItemBindingBase
    private val skuWindow = FixPopWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    private var selectedSku: SkusEntity? = null
    /**
     * Upper bound for count, taken from the good or from the selected sku.
     */
    private var stock: Long = 0
    /**
     * Purchase quantity, kept at 1 or more by the minus button and raised only below stock; it is
     * not reset between shows.
     */
    private var count: Int = 1

    /**
     * Full-screen window placed behind the sheet; both show methods display it before the sheet.
     */
    private val backgroundWindow: PopupWindow
    /**
     * Property id mapped to the "min-max" limit text of the selected sku, rebuilt by loadLimitMap
     * and handed to propertyAdapter; empty when no sku is selected.
     */
    private val skuSelections = ConcurrentHashMap<String, String>()

    init {
        skuWindow.contentView = binding.root
        skuWindow.isOutsideTouchable = true
        val view1 = LayoutInflater.from(act).inflate(R.layout.popupwindow_background, null)
        backgroundWindow = PopupWindow(view1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val layout = view1.findViewById<LinearLayout>(R.id.bg)
        // The background ignores outside touches but stays touchable, so taps reach the bg
        // layout's listener below.
        backgroundWindow.isOutsideTouchable = false
        backgroundWindow.isTouchable = true
        // tapping the dimmed background closes both windows
        layout.setOnClickListener {
            skuWindow.dismiss()
            backgroundWindow.dismiss()
        }
        binding.ivX.setOnClickListener {
            skuWindow.dismiss()
            backgroundWindow.dismiss()
        }
        binding.ivPlus.setOnClickListener {
            // Raises count only while it is below stock: with stock 3, taps go 1, 2, 3 and the
            // next tap shows the stock-max toast.
            if (stock > count) {
                count++
            } else {
                Toast.makeText(CoreApplication.instance,
                    CoreApplication.instance.getString(R.string.cart_stock_max),
                    Toast.LENGTH_SHORT).show()
            }
            showCount()
        }
        binding.ivSub.setOnClickListener {
            // count never drops below 1.
            if (count > 1) {
                count--
            }
            showCount()
        }
        binding.taddOK.setOnClickListener {
            val selection = buildSelection()
            // buildSelection returns "-1" in both slots when an add-on is under its minimum; the
            // callback is then skipped.
            if (selection[0] != "-1" && selection[1] != "-1") {
                operation(selection[0], selection[1], count.toString())
            }
        }
        // Both lists scroll vertically; their adapters are attached later in bindGoodInfo.
        binding.recyclerSku.layoutManager = LinearLayoutManager(act, LinearLayoutManager.VERTICAL, false)
        binding.recyclerProperty.layoutManager = LinearLayoutManager(act, LinearLayoutManager.VERTICAL, false)
    }

    /**
     * Holder for the good's data; being an object, its state is shared by every presenter. Readers
     * use !! on the LiveData values, so load must run before them.
     */
    private object SkusModel {

        var goodInfo = MutableLiveData<XSimpleGoodEntity>()
            private set
        var skusData = MutableLiveData<MutableList<SkusEntity>>()
            private set
        var goodSkusMapData = MutableLiveData<MutableList<SkusMapEntity>>()
            private set
        var skusValues = MutableLiveData<MutableList<SkusValueEntity>>()
            private set
        var goodPropertyData = MutableLiveData<MutableList<PropertyValueEntity>>()
            private set
        /**
         * Flat property-value index of each property's first value, mapped to that property's
         * name; used as header positions and to name a property in toasts.
         */
        var contactIndexDataProperty = MutableLiveData<MutableMap<Int, String>>()
            private set
        /**
         * Property id mapped to the total count of that property's add-ons chosen so far.
         */
        var contactIndexPropertyLimit = MutableLiveData<MutableMap<String, Int>>()
            private set
        private var goodId = ""

        /**
         * Flattens the good into the lists: skus_map values go into skusValues with one default
         * selection per group, and properties go into goodPropertyData with counts set to "0" and
         * totals to 0.
         */
        private fun fillData(data: XSimpleGoodEntity) {
            // True only when the same goods_id is loaded again; then groups that already have a
            // selected value keep it.
            val isFilled = if (goodId.isNotEmpty()) data.goods_id == goodId
            else false
            goodId = data.goods_id
            skusData.value?.clear()
            goodInfo.value = data
            skusData.value?.addAll(data.skus)
            goodSkusMapData.value?.clear()
            goodSkusMapData.value?.addAll(data.skus_map)
            skusValues.value?.clear()
            var temp = 0
            for (idx in data.skus_map.indices) {
                skusValues.value?.addAll(data.skus_map[idx].values)
                if (isFilled && data.skus_map[idx].values.any { it.selfeditIsSelect }) continue
                val size = data.skus_map[idx].values.size
                temp += size
                // Marks a default value in the group. When no group is skipped, temp - size is the
                // flat index of the group's first value: group sizes 3 and 2 give indices 0 and 3.
                skusValues.value?.get(temp - size)?.selfeditIsSelect = true
            }
            goodPropertyData.value?.clear()
            contactIndexDataProperty.value?.clear()
            contactIndexPropertyLimit.value?.clear()
            if (data.properties != null && data.properties.isNotEmpty()) {
                // Header keys are running value counts: properties with 2 and 3 values give {0:
                // first name, 2: second name}.
                contactIndexDataProperty.value?.put(0, data.properties[0].name)
                var temp2 = 0
                for (idx in data.properties.indices) {
                    data.properties[idx].values.forEach {
                        it.num = "0"
                    }
                    goodPropertyData.value?.addAll(data.properties[idx].values)
                    contactIndexPropertyLimit.value?.put(data.properties[idx].property_id, 0)
                    temp2 += data.properties[idx].values.size
                    if (idx + 1 != data.properties.size) {
                        contactIndexDataProperty.value?.put(temp2, data.properties[idx + 1].name)
                    }
                }
            }
        }

        fun load(data: XSimpleGoodEntity?) {
            if (data != null) {
                // Fresh empty lists for each loaded good, filled by fillData.
                skusData.value = mutableListOf()
                goodSkusMapData.value = mutableListOf()
                skusValues.value = mutableListOf()
                goodPropertyData.value = mutableListOf()
                contactIndexDataProperty.value = mutableMapOf()
                contactIndexPropertyLimit.value = mutableMapOf()
                fillData(data)
            } else {
                // Without a good, the LiveData fields are pointed at FoodStoreViewModel.getInstance()'s own
                // objects, so later changes here also change those. goodInfo.value!! throws if
                // that model has no good loaded.
                goodInfo.value = GoodsUtils.toBuildXSimpleGood(FoodStoreViewModel.getInstance().selectedGoods.value!!)
                skusData = FoodStoreViewModel.getInstance().skus
                goodSkusMapData = FoodStoreViewModel.getInstance().skusMaps
                skusValues = FoodStoreViewModel.getInstance().skusValues
                goodPropertyData = FoodStoreViewModel.getInstance().propertyValues
                contactIndexDataProperty = FoodStoreViewModel.getInstance().propertyNames
                contactIndexPropertyLimit = FoodStoreViewModel.getInstance().propertyIds
            }
        }
    }

    /**
     * Attaches the adapters, shows the title and sets price and stock from the good. If the good
     * has skus, it starts from the first sku and replays every preselected value through
     * onSkuSelected, so the matching sku, its limits and its price are applied; without skus it
     * only shows the good's total.
     */
    private fun bindGoodInfo() {
        logDebug(this,
            "skuWindow=  skus size=${SkusModel.goodSkusMapData.value!!.size},property size=" +
                "${SkusModel.goodPropertyData.value!!.size}")
        binding.recyclerSku.adapter = skuAdapter
        binding.recyclerProperty.adapter = propertyAdapter
        binding.tTitle.text = SkusModel.goodInfo.value!!.title
        price = SkusModel.goodInfo.value!!.price.toDouble()
        val rmbPrice = SkusModel.goodInfo.value!!.rmb_price
        stock = SkusModel.goodInfo.value!!.stock.toLong()

        if (SkusModel.goodInfo.value!!.skus != null && SkusModel.goodInfo.value!!.skus.isNotEmpty()) {
            // Provisional choice so loadLimitMap has limits to read before the replay below finds
            // the real match.
            selectedSku = SkusModel.skusData.value!![0]
            loadLimitMap()
            propertyAdapter.updateValues(skuSelections)
            SkusModel.goodSkusMapData.value!!.forEachIndexed { index, item ->
                item.values.forEachIndexed { itemIndex, item ->
                    if (item.selfeditIsSelect) {
                        // Each call clears and re-marks the same value in its group, so the
                        // selection is unchanged; the last call sees every group's choice when
                        // building the sku key.
                        onSkuSelected(null, SkusModel.goodSkusMapData.value!![index], itemIndex)
                    }
                }
            }
        } else {
            updateTotal()
        }
    }

    /**
     * Created once on first use, so it holds the list object goodSkusMapData had at that time; row
     * taps go to onSkuSelected.
     */
    private val skuAdapter by lazy {
        SkuAdapter(SkusModel.goodSkusMapData.value!!,
            act, R.layout.item_skus, object : OnItemClickListener<SkusMapEntity> {
                override fun onItemClick(view: View?, entity: SkusMapEntity, position: Int) {
                    onSkuSelected(view, entity, position)
                }
            })
    }

    /**
     * Also created once; the add and subtract buttons of a row go to changePropertyCount with the
     * row's flat position, and taps on other views are ignored.
     */
    private val propertyAdapter by lazy {
        PropertyValueAdapter(SkusModel.goodPropertyData.value!!,
            SkusModel.contactIndexDataProperty.value!!,
            SkusModel.contactIndexPropertyLimit.value!!,
            act,
            R.layout.item_property, object : OnItemClickListener<PropertyValueEntity> {
                override fun onItemClick(view: View?, entity: PropertyValueEntity, position: Int) {
                    when (view?.id) {
                        R.id.usAdd -> changePropertyCount(entity, position, true)
                        R.id.usSubtract -> changePropertyCount(entity, position, false)
                    }
                }
            })
    }

    /**
     * Bans every value of a property whose entry for the selected sku has "n" as minimum or
     * maximum, for example "15:n-n". Each non-empty entry must contain ":" and "-", otherwise the
     * indexing and destructuring throw.
     */
    private fun applyLimits() {
        val sku = selectedSku!!
        val split = sku.multi_limit_num.split(";")
        val propertyValues = SkusModel.goodPropertyData.value!!
        for (idx in split.indices) {
            if (split[idx].isNullOrEmpty()) continue
            var (nLimits1, nLimits2) = split[idx].split(":")[1].split("-")
            if (nLimits1 == "n" || nLimits2 == "n") {
                val propertyId = split[idx].split(":")[0]
                for (i in propertyValues.indices) {
                    if (propertyValues[i].property_id == propertyId) {
                        propertyValues[i].ban = true
                    }
                }
            }
        }
    }

    /**
     * Sets every add-on count to "0" and property totals to 0, lifts all bans, then reapplies the
     * selected sku's bans. A total is reset at each change of property_id, which reaches every
     * property whose values sit together in the list.
     */
    private fun resetCounts() {
        var prevPropertyId = ""
        for (i in 0 until SkusModel.goodPropertyData.value!!.size) {
            SkusModel.goodPropertyData.value!![i].num = "0"
            val curPropertyId = SkusModel.goodPropertyData.value!![i].property_id
            if (prevPropertyId != curPropertyId) {
                prevPropertyId = curPropertyId
                SkusModel.contactIndexPropertyLimit.value!![prevPropertyId] = 0
            }
        }
        for (i in 0 until SkusModel.goodPropertyData.value!!.size) {
            SkusModel.goodPropertyData.value!![i].ban = false
        }
        selectedSku?.let {
            applyLimits()
        }
        propertyAdapter.notifyDataSetChanged()
    }

    /**
     * Refreshes the quantity and shows price with the app's currency sign and two decimals.
     */
    private fun updateTotal() {
        showCount()
        binding.totalPrice.text =
            CoreApplication.instance.rmbChar() + price.toString().numFormatAfterPoint(2)
        val skuList = SkusModel.goodSkusMapData.value!!
        if (skuList.isNotEmpty()) {
            val buffer = StringBuilder()
            for (i in 0 until skuList.size) {
                for (j in 0 until skuList[i].values.size) {
                    if (skuList[i].values[j].selfeditIsSelect) {
                        buffer.append(skuList[i].values[j].name)
                        if (i != skuList.size - 1) buffer.append("，")
                    }
                }
            }
        }
    }

    private fun showCount() {
        binding.usCount.text = count.toString()
    }

    /**
     * Fills skuSelections from the selected sku's multi_limit_num, whose entries
     * "propertyId:min-max" are joined by ";". Entries of "0-0" or "n-n" are left out:
     * "12:1-3;15:n-n;16:0-0" gives {"12": "1-3"}. With no sku selected it stays empty.
     */
    private fun loadLimitMap() {
        skuSelections.clear()
        val sku = selectedSku ?: return
        val split = sku.multi_limit_num.split(";")
        for (idx in split.indices) {
            if (split[idx].isNullOrEmpty()) continue
            val nLimits = split[idx].split(":")[1]
            if (nLimits == "0-0" || nLimits == "n-n") continue
            skuSelections[split[idx].split(":")[0]] = nLimits
        }
    }

    /**
     * Builds the key compared with sku_values: each group's property_id, ":", its selected value
     * id and ";", with the final ";" dropped. Groups 1 and 2 with chosen values 10 and 20 give
     * "1:10;2:20".
     */
    private fun buildSkuValues(): String {
        val skuList = SkusModel.goodSkusMapData.value!!
        val buffer = StringBuilder()
        for (i in 0 until skuList.size) {
            buffer.append(skuList[i].property_id)
            buffer.append(":")
            for (j in 0 until skuList[i].values.size) {
                if (skuList[i].values[j].selfeditIsSelect) {
                    buffer.append(skuList[i].values[j].property_value_id)
                    buffer.append(";")
                }
            }
        }
        val temp = buffer.toString()
        return temp.substring(0, temp.length - 1)
    }

    /**
     * Loads the given good, binds it, then shows the background and the sheet at the bottom
     * (gravity 80 is Gravity.BOTTOM). limitedHeight 0 keeps the sheet's current height. Both
     * windows are returned so the caller can dismiss them.
     */
    fun show2(
        good: XSimpleGoodEntity?,
        rootView: View,
        limitedHeight: Int
    ): Array<PopupWindow> {
        SkusModel.load(good)
        bindGoodInfo()
        backgroundWindow.showAtLocation(rootView, 0, 0, 0)
        if (limitedHeight != 0) {
            skuWindow.height = limitedHeight
        }
        skuWindow.showAtLocation(rootView, 80, 0, 0)
        return arrayOf(backgroundWindow, skuWindow)
    }

    /**
     * Same steps as show2, but the data comes from FoodStoreViewModel through
     * SkusModel.load(null), and the sheet keeps its current height.
     */
    fun showWithoutGood(rootView: View): Array<PopupWindow> {
        SkusModel.load(null)
        bindGoodInfo()
        backgroundWindow.showAtLocation(rootView, 0, 0, 0)
        skuWindow.showAtLocation(rootView, 80, 0, 0)
        return arrayOf(backgroundWindow, skuWindow)
    }

    /**
     * Position of the group with the same property_id, or 0 when none matches.
     */
    private fun indexOfProperty(item: SkusMapEntity): Int {
        val propertyId = item.property_id
        for (i in 0 until SkusModel.goodSkusMapData.value!!.size) {
            if (propertyId == SkusModel.goodSkusMapData.value!![i].property_id) return i
        }
        return 0
    }

    private fun clearSelected(i: Int) {
        SkusModel.goodSkusMapData.value!![i].values.forEach {
            it.selfeditIsSelect = false
        }
    }

    /**
     * Makes the clicked value the only selection in its group and looks up the sku whose
     * sku_values equal the new key. Limits, add-on counts, price and stock are then refreshed from
     * that sku or, with no match, from the good.
     */
    private fun onSkuSelected(view: View?, item: SkusMapEntity, position: Int) {
        Log.e("onclick Presenter", "View=$view,item=$item,index=$position")
        val index = indexOfProperty(item)
        clearSelected(index)
        SkusModel.goodSkusMapData.value!![index].values[position].selfeditIsSelect = true
        skuAdapter.notifyDataSetChanged()

        val skuValues = buildSkuValues()
        // Cleared first so an unmatched key leaves no earlier sku behind; loadLimitMap then
        // empties skuSelections and the adapter receives the empty map.
        selectedSku = null
        loadLimitMap()
        propertyAdapter.updateValues(skuSelections, false)
        run {
            SkusModel.skusData.value!!.forEach {
                if (it.sku_values == skuValues) {
                    selectedSku = it
                    loadLimitMap()
                    propertyAdapter.updateValues(skuSelections, false)
                    // Stops at the first sku whose sku_values match. With no match, selectedSku
                    // stays null.
                    return@run
                }
            }
        }
        // Any sku change drops all chosen add-ons, since their limits and bans may differ between
        // skus.
        resetCounts()
        if (selectedSku != null) {
            price = selectedSku!!.price.toDouble()
            val rmbPrice = selectedSku!!.rmb_price
            stock = selectedSku!!.stock.toLong()
        } else {
            price = SkusModel.goodInfo.value!!.price.toDouble()
            val rmbPrice = SkusModel.goodInfo.value!!.rmb_price
            stock = SkusModel.goodInfo.value!!.stock.toLong()
        }
        // Pulls count down to the new stock but not below 1: count 5 with stock 3 becomes 3, and
        // with stock 0 it becomes 1.
        if (count > stock) count = stock.toInt().coerceAtLeast(1)
        updateTotal()
    }

    // returns [min, max] of the property's limit entry; "0" means no limit
    private fun findLimit(propertyId: String): Array<String> {
        // Stays ["0", "0"] when the property has no entry; the first matching entry wins.
        // selectedSku must be non-null here.
        var nLimits = arrayOf("0", "0")
        val splits = selectedSku!!.multi_limit_num.split(";")
        for (i in splits.indices) {
            if (splits[i].isNullOrEmpty()) continue
            if (splits[i].split(":")[0] == propertyId) {
                nLimits = splits[i].split(":")[1].split("-").toTypedArray()
                break
            }
        }
        return nLimits
    }

    /**
     * Changes one add-on value's count by one, keeps the property's total in
     * contactIndexPropertyLimit in step, and adds or removes that value's price from price.
     */
    private fun changePropertyCount(
        entity: PropertyValueEntity,
        position: Int,
        isIncrease: Boolean
    ) {
        val propertyId = entity.property_id
        val nPropertyLimits = SkusModel.contactIndexPropertyLimit.value!![propertyId]
        val nPurchase = if (entity.num.isNullOrEmpty()) 0
        else entity.num.toInt()
        val nLimits = if (selectedSku != null) findLimit(propertyId)
        else arrayOf("0", "0")
        var changePrice = 0.0
        if (isIncrease) {
            val num = nPurchase + 1
            // With maximum 3, increases pass while the property total is 0, 1 or 2; at 3, 3 > 2
            // blocks and shows the toast. A maximum of 0 never blocks.
            if (nLimits[1].toInt() != 0) {
                if (nPropertyLimits!! > nLimits[1].toInt() - 1) {
                    Toast.makeText(CoreApplication.instance,
                        CoreApplication.instance.getString(R.string.cart_stock_max),
                        Toast.LENGTH_SHORT).show()
                    return
                }
            }
            SkusModel.goodPropertyData.value!![position].num = num.toString()
            SkusModel.contactIndexPropertyLimit.value!![propertyId] = nPropertyLimits!! + 1
            changePrice = entity.price.toDouble()
        } else {
            val num = nPurchase - 1
            // A value already at 0 is left unchanged, and so are the total and price.
            if (num < 0) return
            SkusModel.goodPropertyData.value!![position].num = num.toString()
            SkusModel.contactIndexPropertyLimit.value!![propertyId] = nPropertyLimits!! - 1
            changePrice = -entity.price.toDouble()
        }
        propertyAdapter.notifyDataSetChanged()
        price += changePrice
        updateTotal()
    }

    /**
     * Builds the confirm payload. Each property with a positive total is checked against its
     * minimum, then its values with positive counts are listed as "valueId:count": property "12"
     * with value 101 at 2 and 102 at 1 gives [{"property_id":"12","value_ids":["101:2","102:1"]}].
     * Properties at 0 are neither checked nor listed.
     */
    private fun buildSelection(): Array<String> {
        val propertyValueArray = JsonArray()
        val gson = Gson()
        SkusModel.contactIndexPropertyLimit.value!!.keys.forEach {
            val propertyLimit = SkusModel.contactIndexPropertyLimit.value!![it]
            if (propertyLimit != null && propertyLimit > 0) {
                val eachLimits = if (selectedSku != null) findLimit(it)
                else arrayOf("0", "0")
                // Under the minimum: finds the property's header position to name it in the toast,
                // then returns the "-1" pair that stops the confirm.
                if (eachLimits[0].toInt() != 0 &&
                    propertyLimit < eachLimits[0].toInt()
                ) {
                    for (i in 0 until SkusModel.goodPropertyData.value!!.size) {
                        val property = SkusModel.goodPropertyData.value!![i].property_id
                        if (SkusModel.contactIndexDataProperty.value!!.keys.contains(i) && property == it) {
                            val propertyName = SkusModel.contactIndexDataProperty.value!![i]
                            val text = replaceStringPlaceholder(CoreApplication.instance.getString(R.string.info_less), propertyName!!)
                            Toast.makeText(CoreApplication.instance, text, Toast.LENGTH_SHORT).show()
                            return arrayOf("-1", "-1")
                        }
                    }
                }
                if (propertyLimit != 0) {
                    val propertyValueItem = JsonObject()
                    propertyValueItem.add("property_id", gson.toJsonTree(it))
                    val array = JsonArray()
                    for (i in 0 until SkusModel.goodPropertyData.value!!.size) {
                        val property = SkusModel.goodPropertyData.value!![i]
                        if (!property.num.isNullOrEmpty()) {
                            val valueAtIndex = property.num.toIntOrNull()
                            if (it == property.property_id &&
                                valueAtIndex != null &&
                                valueAtIndex > 0
                            ) {
                                array.add("${property.property_value_id}:$valueAtIndex")
                            }
                        }
                    }
                    propertyValueItem.add("value_ids", gson.toJsonTree(array))
                    propertyValueArray.add(propertyValueItem)
                }
            }
        }
        // With no matched sku the first element is empty, which still passes the confirm check.
        val skuValue = if (selectedSku != null) selectedSku!!.sku_values else ""
        val valuesString = propertyValueArray.toString()
        return arrayOf(skuValue, valuesString)
    }
}
