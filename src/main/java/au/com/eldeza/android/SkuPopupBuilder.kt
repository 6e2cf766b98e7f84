/*
 * Shows a bottom popup for choosing a goods variant (sku), a quantity and per-property value
 * counts, then passes the chosen sku string, a JSON array of property picks and the quantity to a
 * callback. Most state lives in the values of MerchantViewModel.instance, which this class and its
 * adapters change in place. The builder keeps only the quantity, stock, prices and the selected
 * sku. show must run first: it attaches the adapters, loads the goods and shows a full-screen
 * shade with the content popup over it. Picking a sku value finds the matching sku, reloads its
 * limits, zeroes the property counts and refreshes the totals.
 */
package au.com.eldeza.android

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import au.com.eldeza.android.entity.PropertyValueEntity
import au.com.eldeza.android.entity.SkusEntity
import au.com.eldeza.android.entity.SkusMapEntity
import au.com.eldeza.android.entity.SkusValueEntity
import au.com.eldeza.android.widget.FixPopWindow
import au.com.eldeza.core.CoreApplication
import java.util.concurrent.ConcurrentHashMap

/**
 * operation receives the sku values string, the property JSON and the quantity as text. It is
 * called only when confirm passes the minimum-count check.
 */
class SkuPopupBuilder(act: Activity, private val operation: (String, String, String) -> Unit) {

    private val binding: LayoutPopSkusBinding =
        DataBindingUtil.inflate(LayoutInflater.from(act), R.layout.layout_pop_skus, null, false)
    private val view: View = binding.root
    /**
     * The content popup sits at the bottom of the screen, is as wide as the screen and is as tall
     * as its content.
     */
    private val pop = FixPopWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
        contentView = view
        isOutsideTouchable = true
    }
    /**
     * The full-screen shade behind the content popup. Tapping its root dismisses both popups.
     */
    private val pop1: PopupWindow

    init {
        pop1 = PopupWindow(LayoutInflater.from(act).inflate(R.layout.item_pop_shade, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
            val parent = getContentView()
            val ll_root = parent.findViewById<LinearLayout>(R.id.ll_root_item_pop_shade)
            ll_root.setOnClickListener {
                pop.dismiss()
                this.dismiss()
            }
            isOutsideTouchable = false
            isTouchable = true
        }
        binding.btnClose.setOnClickListener { pop.dismiss(); pop1.dismiss() }
        // The quantity rises only while stock is greater than it, so with a stock of 0 it stays at
        // 1.
        binding.btnAdd.setOnClickListener { if (stock > count) ++count /* 增加数量 */; refreshCount() }
        binding.btnSub.setOnClickListener { if (count > 1) --count /* 减少数量 */; refreshCount() }
        // buildSubmitData puts "-1" in both slots when a property is below its minimum. In that
        // case operation is skipped and the popup stays open.
        binding.btnConfirm.setOnClickListener {
            val res = buildSubmitData()
            if (res[0] != "-1" && res[1] != "-1")
                operation(res[0], res[1], count.toString())
        }
        binding.recyclerSku.layoutManager = LinearLayoutManager(act, LinearLayoutManager.VERTICAL, false)
        binding.recyclerProperty.layoutManager = LinearLayoutManager(act, LinearLayoutManager.VERTICAL, false)
    }

    /**
     * Created on first use in bindGoods, so skusMaps must hold a value by the time show is called.
     */
    private val skuAdapter: SkuAdapter by lazy {
        SkuAdapter(MerchantViewModel.instance.skusMaps.value!!, act, R.layout.item_skus, object : OnItemClickListener<SkusMapEntity> {
            override fun onItemClick(v: View?, t: SkusMapEntity, index: Int) {
                selectSkuValue(v, t, index)
            }
        })
    }
    /**
     * One listener serves both buttons of a property row and tells them apart by view id.
     */
    private val propertyAdapter: PropertyValueAdapter by lazy {
        PropertyValueAdapter(MerchantViewModel.instance.propertyValues.value!!, MerchantViewModel.instance.propertyNames.value!!, MerchantViewModel.instance.propertyIds.value!!, act, R.layout.item_property, object : OnItemClickListener<PropertyValueEntity> {
            override fun onItemClick(v: View?, t: PropertyValueEntity, index: Int) {
                when (v?.id) {
                    R.id.usSubtract -> changePropertyCount(t, index, false)
                    R.id.usAdd -> changePropertyCount(t, index, true)
                    else -> {
                    }
                }
            }

        })
    }

    private var count = 1
    private var stock: Long = 0
    private var totalPrice = 0.0
    private var rmbPrice = ""
    /**
     * Holds property id → "min-max" for the selected sku, leaving out the "0-0" and "n-n" entries.
     */
    private val skuLimits: ConcurrentHashMap<String, String> = ConcurrentHashMap()
    private var selectedSku: SkusEntity? = null

    /**
     * Starts from the goods price and stock. When the goods has skus, the first sku is the
     * default. Each value already marked selected is then replayed through selectSkuValue, which
     * takes price and stock from the matching sku.
     */
    private fun bindGoods() {
        binding.recyclerSku.adapter = skuAdapter
        binding.recyclerProperty.adapter = propertyAdapter

        val info = MerchantViewModel.instance.selectedGoods.value!!
        totalPrice = info.price.toDouble()
        rmbPrice = info.rmb_price ?: ""
        stock = info.stock.toLong()
        binding.ivGoods.setImageOrPlaceholder(info.image)
        if (!info.skus.isNullOrEmpty()) {
            this.selectedSku = MerchantViewModel.instance.skus.value!![0]
            updateSkuLimits()
            this.propertyAdapter.updateValues(skuLimits)
            MerchantViewModel.instance.skusMaps.value!!.forEachIndexed { index, skusMapEntity ->
                skusMapEntity.values.forEachIndexed { index2, value ->
                    if (value.selfeditIsSelect) selectSkuValue(null, skusMapEntity, index2)
                }
            }
        } else {
            refreshTotals()
        }
    }

    /**
     * multi_limit_num holds entries of the form "pid:min-max" joined by ";". For "12:n-3;15:0-0;",
     * the entry for 12 contains "n", so every value of property 12 is banned. The empty trailing
     * segment is skipped.
     */
    private fun disableBannedProperties() {
        val multiLimitNum = selectedSku!!.multi_limit_num.split(";")
        val pvList = MerchantViewModel.instance.propertyValues.value!!
        for (i in multiLimitNum.indices) {
            if (multiLimitNum[i].isNotEmpty()) {
                val limitStrArray = multiLimitNum[i].split(":")[1].split("-")
                if (limitStrArray[0] == "n" || limitStrArray[1] == "n") {
                    val pid = multiLimitNum[i].split(":")[0]
                    pvList.forEachIndexed { ind, v ->
                        if (v.property_id == pid) pvList[ind].ban = true
                    }
                }
            }
        }
    }

    /**
     * Zeroes every value's num. It also sets the count-map entry to 0 whenever a property id
     * differs from the previous item's id.
     */
    private fun resetPropertyState() {
        val pvList = MerchantViewModel.instance.propertyValues.value!!
        var preId = ""
        pvList.forEach {
            it.num = "0"
            val pid = it.property_id
            if (preId != pid) {
                MerchantViewModel.instance.propertyIds.value!![pid] = 0
                preId = pid
            }
        }
        // Bans are cleared before being applied again, so bans from a previously selected sku do
        // not linger.
        MerchantViewModel.instance.propertyValues.value!!.forEach { it.ban = false }
        if (selectedSku != null) disableBannedProperties()
        this.propertyAdapter.notifyDataSetChanged()
    }

    private fun refreshTotals() {
        refreshCount()
        val c = CoreApplication.instance
        binding.tStock.text = StringBuilder().append(c.getString(R.string.inventory)).append(stock)
        binding.trmb.text = StringBuilder().append(c.getString(R.string.price)).append(c.rmbChar()).append(rmbPrice)
        // Shows the total formatted to two places after the point.
        binding.totalPrice.text = c.cUnitCurrency() + totalPrice.toString().numFormatAfterPoint(2)
        val list = MerchantViewModel.instance.skusMaps.value!!
        if (list.isNotEmpty()) {
            val sb = StringBuilder()
            // Joins the names of the selected values. The separator is added unless the value's
            // group is the last one, so groups [red] and [L] give "red，L".
            list.forEachIndexed { index, skusMapEntity ->
                skusMapEntity.values.forEachIndexed { index2: Int, value: SkusValueEntity ->
                    if (value.selfeditIsSelect) {
                        sb.append(value.name)
                        if (index != list.size - 1) sb.append("，")
                    }
                }
            }
            binding.hasType.text = sb.toString()
        }
    }

    private fun refreshCount() {
        binding.usCount.text = count.toString()
    }

    /**
     * For "12:1-3;15:0-0;18:n-n" this leaves {12="1-3"}. The map is cleared first, so it is empty
     * when no sku is selected.
     */
    private fun updateSkuLimits() {
        skuLimits.clear()
        val sku = selectedSku?: return
        val strArray = sku.multi_limit_num.split(";")
        for (i in strArray.indices) {
            if (strArray[i].isNotEmpty()) {
                val limitStr = strArray[i].split(":")[1]
                if (limitStr != "0-0" && limitStr != "n-n")
                    skuLimits[strArray[i].split(":")[0]] = limitStr
            }
        }
    }

    /**
     * Builds "pid:vid;" for each group and then drops the last character. Groups 1 and 2 with
     * values 10 and 20 selected give "1:10;2:20". selectSkuValue compares this string exactly with
     * sku_values.
     */
    private fun buildSkuValues(): String {
        val list = MerchantViewModel.instance.skusMaps.value!!
        val sku = StringBuilder()
        for (i in list.indices) {
            sku.append(list[i].property_id).append(":")
            for (j in list[i].values.indices) {
                if (list[i].values[j].selfeditIsSelect) sku.append(list[i].values[j].property_value_id).append(";")
            }
        }
        return sku.toString().substring(0, sku.length - 1)
    }

    /**
     * @return Array<PopupWindow> index=0,pop1 index=1,pop
     */
    fun show(rootView: View): Array<PopupWindow> {
        // bindGoods runs on every show, so each show reloads the goods and rebinds the adapters.
        bindGoods()
        // The shade is shown before the content popup, so the content popup is placed above it.
        // The returned order matches the KDoc.
        pop1.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0)
        pop.showAtLocation(rootView, Gravity.BOTTOM, 0, 0)
        return arrayOf(pop1, pop)
    }

    /**
     * Matches on property_id and falls back to group 0 when no group matches.
     */
    private fun indexOfSkuMap(t: SkusMapEntity): Int {
        val id = t.property_id
        MerchantViewModel.instance.skusMaps.value!!.forEachIndexed { index, skusMapEntity ->
            if (id == skusMapEntity.property_id) return index
        }
        return 0
    }

    private fun clearSkuSelection(index: Int) {
        MerchantViewModel.instance.skusMaps.value!![index].values.forEach {
            it.selfeditIsSelect = false
        }
    }

    /**
     * Selection is single within a group: the group is cleared, then value i is marked.
     */
    private fun selectSkuValue(v: View?, t: SkusMapEntity, i: Int) {
        val inDex = indexOfSkuMap(t)
        clearSkuSelection(inDex)
        MerchantViewModel.instance.skusMaps.value!![inDex].values[i].selfeditIsSelect = true
        this.skuAdapter.notifyDataSetChanged()

        val sku = buildSkuValues()
        // If no sku's sku_values equals the built string, selectedSku keeps its previous value.
        for (skusEntity in MerchantViewModel.instance.skus.value!!) {
            if (skusEntity.sku_values == sku) {
                this.selectedSku = skusEntity
                updateSkuLimits()
                this.propertyAdapter.updateValues(skuLimits, false)
                break
            }
        }

        // Property limits depend on the sku, so all property counts start again from zero.
        resetPropertyState() // reset property value count
        // The total drops back to the base price because the added property prices were zeroed
        // above.
        this.totalPrice = this.selectedSku?.price?.toDouble() ?: MerchantViewModel.instance.selectedGoods.value!!.price.toDouble()
        this.rmbPrice = this.selectedSku?.rmb_price ?: MerchantViewModel.instance.selectedGoods.value!!.rmb_price.orEmpty()
        this.stock = this.selectedSku?.stock?.toLong() ?: MerchantViewModel.instance.selectedGoods.value!!.stock.toLong()
        // The quantity is clamped to stock, but never below 1. For example, stock 3 and quantity 5
        // gives 3, and stock 0 gives 1.
        if (count > stock) count = stock.toInt().coerceAtLeast(1)
        refreshTotals()
    }

    private fun getLimitsFor(pid: String): Array<String> {
        // Callers check selectedSku before calling. For "12:2-5", pid "12" gives ["2","5"].
        val strArray = selectedSku!!.multi_limit_num.split(";")
        for (i in strArray.indices) {
            if (strArray[i].isNotEmpty() && strArray[i].split(":")[0] == pid)
                // Returns [min, max] from the first entry whose id is pid, and "0","0" when no
                // entry does.
                return strArray[i].split(":")[1].split("-").toTypedArray()
        }
        return arrayOf("0", "0")
    }

    /**
     * The count map holds the running total for each property, while num holds each value's own
     * count. The local count shadows the quantity field.
     */
    private fun changePropertyCount(t: PropertyValueEntity, i: Int, add: Boolean) {
        val pid = t.property_id
        val countMap = MerchantViewModel.instance.propertyIds.value!!
        val count = countMap[pid]
        val curCount = if (t.num.isNullOrEmpty()) 0 else t.num.toInt()
        val limits = if (selectedSku != null) getLimitsFor(pid) else arrayOf("0", "0")
        val absPrice = if (add) {
            // A max of 0 means no limit. With a max of 3 and a total of 3, 3 > 2 holds, so a toast
            // is shown and nothing changes.
            if (limits[1].toInt() != 0 && count!! > limits[1].toInt() - 1) {
                val c = CoreApplication.instance
                Toast.makeText(c, c.getString(R.string.this_property_has_reached_the_maximum_limit), Toast.LENGTH_SHORT).show()
                return
            }
            MerchantViewModel.instance.propertyValues.value!![i].num = (curCount + 1).toString()
            countMap[pid] = count!! + 1
            t.price.toDouble()
        } else {
            // A value's count never goes below zero.
            if (curCount - 1 < 0) return
            MerchantViewModel.instance.propertyValues.value!![i].num = (curCount - 1).toString()
            countMap[pid] = count!! - 1
            -t.price.toDouble()
        }
        this.propertyAdapter.notifyDataSetChanged()
        // The total changes by one value price per tap, added or taken away.
        totalPrice += absPrice
        refreshTotals()
    }

    /**
     * Properties with a positive total are checked against their minimum and then written as
     * objects. For example, property 12 with value 40×2 and value 41×1 gives
     * {"property_id":"12","value_ids":["40:2","41:1"]}.
     */
    private fun buildSubmitData(): Array<String> {
        val res_property_map = JsonArray()
        val gson = Gson()
        val countMap = MerchantViewModel.instance.propertyIds.value!!
        countMap.keys.forEach { id ->
            val prop_count = countMap[id]
            if (prop_count != null && prop_count > 0) {
                val limitStr = if (selectedSku != null) getLimitsFor(id) else arrayOf("0", "0")
                if (limitStr[0].toInt() != 0 && prop_count < limitStr[0].toInt()) {
                    val pvList = MerchantViewModel.instance.propertyValues.value!!
                    val pNames = MerchantViewModel.instance.propertyNames.value!!
                    // propertyNames is keyed by list index. The toast uses the first index of this
                    // property that has a name, and the first failing property stops the whole
                    // submit.
                    for (idx in pvList.indices) {
                        val pid = pvList[idx].property_id
                        if (pNames.keys.contains(idx) && pid == id) {
                            val pName = pNames[idx]!!
                            val text = CoreApplication.instance.getString(R.string.info_less)
                            val t = replaceStringPlaceholder(text, pName)
                            Toast.makeText(CoreApplication.instance, t, Toast.LENGTH_SHORT).show()
                            return arrayOf("-1", "-1")
                        }
                    }
                }
                if (prop_count != 0) {
                    val mapObj = JsonObject()
                    mapObj.add("property_id", gson.toJsonTree(id))
                    val value_ids = JsonArray()
                    MerchantViewModel.instance.propertyValues.value!!.forEach {
                        // Only values with a positive num that belong to this property are listed.
                        if (!it.num.isNullOrEmpty() && (it.num.toIntOrNull() ?: 0) > 0 && id == it.property_id)
                            value_ids.add(it.property_value_id + ":" + it.num.toInt())
                    }
                    mapObj.add("value_ids", gson.toJsonTree(value_ids))
                    res_property_map.add(mapObj)
                }
            }
        }
        // With no sku selected, the sku part is an empty string.
        val sku_value = this.selectedSku?.sku_values.orEmpty()
        return arrayOf(sku_value, res_property_map.toString())
    }

}
