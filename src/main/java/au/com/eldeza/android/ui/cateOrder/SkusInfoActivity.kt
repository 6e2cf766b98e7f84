/*
 * Lets the user pick a variant and option quantities for goods already held in a shared view
 * model, then sends the choice to the cart. initData picks MerchantViewModel or FoodStoreViewModel
 * by business type and finishes if no goods are selected. initView then wires two lists and runs
 * initData2, which needs viewModel2 (lateinit) to be assigned already. Each variant pick rebuilds
 * the value key, finds the matching sku, zeroes option counts, marks banned properties and
 * recomputes price and stock. Option counts live in two places kept in step: propertyValues holds
 * a count per value, and propertyIds holds a total per property.
 */
package au.com.eldeza.android.ui.cateOrder

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.reactivex.functions.Consumer
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import au.com.eldeza.android.BaseActivity
import au.com.eldeza.android.CartViewModel
import au.com.eldeza.android.OnItemClickListener
import au.com.eldeza.android.MerchantViewModel
import au.com.eldeza.android.FoodStoreViewModel
import au.com.eldeza.android.PropertyValueAdapter
import au.com.eldeza.android.R
import au.com.eldeza.android.ShopCartViewModel
import au.com.eldeza.android.SkuAdapter
import au.com.eldeza.android.replaceStringPlaceholder
import au.com.eldeza.android.SkusInfoBinding
import au.com.eldeza.android.entity.PropertyValueEntity
import au.com.eldeza.android.entity.ShopCarGoodsEntity
import au.com.eldeza.android.entity.SkusEntity
import au.com.eldeza.android.entity.SkusMapEntity
import au.com.eldeza.android.entity.type.BusinessType
import au.com.eldeza.android.numFormatAfterPoint
import au.com.eldeza.android.cUnitCurrency

import au.com.eldeza.android.widget.DrawableDividerDecoration
import au.com.eldeza.core.net.HttpResult
import java.util.concurrent.ConcurrentHashMap

class SkusInfoActivity : BaseActivity<CartViewModel, SkusInfoBinding>() {

    /**
     * Starts at the goods price, is replaced by the sku price on each variant pick, then moves by
     * one option price for each option count step.
     */
    private var totalPrice = 0.00
    private lateinit var viewModel2: ShopCartViewModel
    /**
     * Upper bound for buyCount; the add button stops at it.
     */
    private var stock: Long = 0
    private var buyCount = 1
    private var businessType: String = BusinessType.FOOD.value.toString()

    override fun initViewModel(): CartViewModel {
        return createViewModel(CartViewModel::class.java)
    }

    override fun initStatusBar() {
        super.initStatusBar()
        topIncludePad(mBinding.topInclude)
    }

    override fun initLayout(): Int {
        return R.layout.activity_skus_info
    }

    override fun initView() {
        // Skips list setup when initData has already called finish because no goods were selected.
        if (isFinishing) return
        mBinding.recyclerSku.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false)
        mBinding.recyclerProperty.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false)
        mBinding.recyclerProperty.addItemDecoration(DrawableDividerDecoration(
            1,resources.getDrawable(R.drawable.shape_divider),ContextCompat.getColor(this,R.color.c_DEDEDE))
        )
        initData2()


    }
    override fun initData() {
        mBinding.topInclude.findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)

        if (intent.hasExtra("businessType")) {
            businessType = intent.getStringExtra("businessType")!!
            viewModel.businessType.value = businessType
        }
        // MailZh goods read from MerchantViewModel and all other types read from
        // FoodStoreViewModel. This screen only reads and edits the goods data already held there.
        viewModel2 = if (businessType.equals(BusinessType.MailZh.value.toString())) {
            MerchantViewModel.instance
        }else {
            FoodStoreViewModel.getInstance()
        }
        // Nothing can be shown without selected goods, so the screen closes at once.
        if (viewModel2.selectedGoods.value == null) {
            finish()
            return
        }

        mBinding.topInclude.findViewById<TextView>(R.id.tvTitle).text = if(viewModel2.selectedGoods.value!!.title.isNullOrEmpty()) "" else viewModel2.selectedGoods.value!!.title


        mBinding.setPresenter(this)


    }
    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.ivBack -> {
                finish()
            }
            // buyCount never drops below 1.
            R.id.usSubtract -> {
                if (buyCount > 1) {
                    buyCount -= 1
                }
                refreshCount()

            }
            R.id.usAdd -> {
                // The add only happens while stock is strictly greater, so with stock 3 and
                // buyCount 3 the count stays at 3.
                if (stock > buyCount) {
                    buyCount += 1
                }
                refreshCount()

            }
            R.id.btnAddtoCart -> {
                submitCart()

            }
        }
    }

    /**
     * Maps a property id to its min-max limit text for the current sku, leaving out "0-0" and
     * "n-n"; it is passed to propertyAdapter to show the limits.
     */
    private val selectedValues = ConcurrentHashMap<String, String>()

    private var selectedSku: SkusEntity? = null

    /**
     * Joins each property id with its selected value ids as "pid:vid;" and drops the last
     * character, so values 5 and 7 under properties 1 and 2 give "1:5;2:7". selectSku compares the
     * result with each sku's sku_values.
     */
    private fun buildSkuValues(): String {
        val skusMaps = viewModel2.skusMaps.value!!
        val builder = StringBuilder()
        for (i in skusMaps.indices) {
            builder.append(skusMaps[i].property_id).append(":")
            for (j in skusMaps[i].values.indices) {
                if (skusMaps[i].values[j].selfeditIsSelect) {
                    builder.append(skusMaps[i].values[j].property_value_id).append(";")
                }
            }
        }
        val res = builder.toString()
        return res.substring(0, res.length - 1)
    }

    private fun initData2() {
        mBinding.recyclerSku.adapter = skuAdapter
        mBinding.recyclerProperty.adapter = propertyAdapter
        // Base price and stock from the goods; selectSku replaces them when a sku matches.
        totalPrice = viewModel2.selectedGoods.value!!.price.toDouble()
        stock = viewModel2.selectedGoods.value!!.stock.toLong()

        // Goods without skus only show the base price; otherwise the first sku is the default.
        if (viewModel2.selectedGoods.value!!.skus.isNullOrEmpty()) {
            refreshPriceAndType()
        }else {
            selectedSku = viewModel2.skus.value!![0]
            buildSelectedValues()
            propertyAdapter.updateValues(selectedValues)

            val skusMaps = viewModel2.skusMaps.value!!
            for (i in skusMaps.indices) {
                for (j in skusMaps[i].values.indices) {
                    if (skusMaps[i].values[j].selfeditIsSelect) {
                        // Replays each value that is already marked selected through selectSku
                        // with no view, so selectedSku, price and stock match the marks. selectSku
                        // clears that property and marks the same index again, so the marks stay.
                        selectSku(null,skusMaps[i],j)
                    }
                }
            }
        }
    }


    private fun refreshPriceAndType() {
        refreshCount()
        // The currency unit is followed by the price formatted to two decimals.
        mBinding.totalPrice.text = this.cUnitCurrency()  + totalPrice.toString().numFormatAfterPoint(2)
        if (viewModel2.skusMaps.value!!.isNotEmpty()) {
            // Builds the selected value names inside full-width brackets, adding a comma unless
            // the value is in the last property. Names A and B from two properties give "（A，B）".
            var unSel = StringBuilder()
            unSel.append("（")
            for (i in viewModel2.skusMaps.value!!.indices) {
                for (j in viewModel2.skusMaps.value!![i].values.indices) {
                    if (viewModel2.skusMaps.value!![i].values[j].selfeditIsSelect) {
                        unSel.append(viewModel2.skusMaps.value!![i].values[j].name)
                        if (i != viewModel2.skusMaps.value!!.size -1) {
                            unSel.append("，")
                        }
                    }
                }
            }

            unSel.append("）")
            mBinding.hasType.text = unSel.toString()
        }
    }

    private fun refreshCount() {
        mBinding.usCount.text = buyCount.toString()
    }

    private fun submitCart() {
        // An empty string is sent when no sku is selected.
        val skuValue = selectedSku?.sku_values ?:
        ""
        val array = JsonArray()
        val gson = Gson()
        viewModel2.propertyIds.value!!.keys.forEach { key ->
            viewModel2.propertyIds.value!!.get(key)?.let {
                // Only properties with a positive total across their values are checked and sent.
                if (it > 0) {
                    //检查是否符合限购
                    val limit = parseLimit(key)
                    // limit[0] is the minimum from parseLimit; "0" means there is no minimum.
                    if (!limit[0].toInt().equals(0)) {
                        if (it < limit[0].toInt() ){
                            for (i in viewModel2.propertyValues.value!!.indices ) {
                                val property_id = viewModel2.propertyValues.value!![i].property_id
                                // propertyNames is keyed by position in propertyValues. The toast
                                // uses the first position that has a name and belongs to this
                                // property.
                                if (viewModel2.propertyNames.value!!.keys.contains(i) && property_id == key) {
                                    viewModel.showToast(replaceStringPlaceholder(
                                        getString(R.string.info_less),
                                        viewModel2.propertyNames.value!!.get(i)!!
                                    ))
                                    // forEach is inline, so this return leaves submitCart and
                                    // nothing is sent.
                                    return
                                }
                            }

                        }
                    }

                    if (it != 0) {
                        // Each entry has the form {"property_id":"3","value_ids":["11:2"]},
                        // listing only values of this property with a count above 0.
                        val item = JsonObject()
                        item.add("property_id", gson.toJsonTree(key))
                        val jsonArray = JsonArray()
                        viewModel2.propertyValues.value!!.forEach { value ->
                            if (!value.num.isNullOrEmpty()) {
                                val tempNum = value.num.toIntOrNull()
                                if (key == value.property_id && tempNum != null && tempNum > 0){
                                    jsonArray.add("${value.property_value_id}:${tempNum}")
                                }
                            }
                        }
                        item.add("value_ids",gson.toJsonTree(jsonArray))
                        array.add(item)
                    }
                }
            }
        }

        val valuesFinal = array.toString()

        viewModel.addDisposable(
            viewModel.addToCart(viewModel2.selectedGoods.value!!.goods_id, skuValue,valuesFinal,buyCount.toString())
                .subscribe(
                    Consumer<HttpResult<ShopCarGoodsEntity>> {
                        viewModel.hideLoading()
                        // On success, result code 109 is set before the screen closes.
                        setResult(109)
                        finish()
                    },
                    Consumer<Throwable> {
                        // On failure the error is shown and the screen stays open.
                        viewModel.showError(it)
                    }
                )
        )


    }

    /**
     * Reads multi_limit_num of the current sku as "pid:min-max" entries split by ";". For example,
     * "3:1-2;4:0-0;" leaves {"3" to "1-2"}. Empty entries, such as one after a trailing ";", are
     * skipped.
     */
    private fun buildSelectedValues() {
        selectedValues.clear()
        selectedSku?.let {
            val ss = it.multi_limit_num.split(";")
            ss.forEachIndexed { index, item ->
                if (item.isNotEmpty()) {
                    val limit = ss[index].split(":")[1]
                    if (limit != "0-0" && limit != "n-n") {
                        selectedValues.put(ss[index].split(":")[0],limit)
                    }
                }
            }
        }

    }

    /**
     * Built on first use in initData2. It is given the same list and maps that this screen edits
     * in place, so notifyDataSetChanged shows changed counts and bans.
     */
    private val propertyAdapter by lazy {
        PropertyValueAdapter(viewModel2.propertyValues.value!!, viewModel2.propertyNames.value!!, viewModel2.propertyIds.value!!, this , R.layout.item_property,
            object : OnItemClickListener<PropertyValueEntity> {
                override fun onItemClick(view: View?, item: PropertyValueEntity, index: Int) {
                    when (view?.id) {
                        R.id.usSubtract -> {
                            changePropertyNum(
                                item,index, false)
                        }
                        R.id.usAdd -> {
                            changePropertyNum(
                                item,index,true)
                        }
                    }

                }
            })
    }

    /**
     * Falls back to 0 when no property has the same id.
     */
    private fun indexOfProperty(item: SkusMapEntity):Int {
        val property_id = item.property_id
        for ( i in viewModel2.skusMaps.value!!.indices ) {
            if (property_id == viewModel2.skusMaps.value!![i].property_id) {
                return i
            }
        }
        return 0
    }

    private val skuAdapter by lazy {
        SkuAdapter(viewModel2.skusMaps.value!!, this , R.layout.item_skus, object : OnItemClickListener<SkusMapEntity> {
            override fun onItemClick(view: View?, item: SkusMapEntity, index: Int) {
                selectSku(
                    view,item,index)
            }
        })
    }

    /**
     * Returns the min and max strings for the property, such as ["1","2"] for "3:1-2" and id "3",
     * or ["0","0"] when the property is not listed. selectedSku must be non-null.
     */
    private fun parseLimit(str: String): Array<String> {
        val ss = selectedSku!!.multi_limit_num.split(";")
        var limit = arrayOf("0","0")
        for ( i in ss.indices ) {
            if (ss[i].isNotEmpty()) {
                if (ss[i].split(":")[0] == str) {
                    limit = ss[i].split(":")[1].split("-").toTypedArray()
                    break
                }
            }
        }
        return limit
    }

    private fun clearSelection(i: Int) {
        viewModel2.skusMaps.value!![i].values.forEach {
            it.selfeditIsSelect = false
        }
    }

    /**
     * index is the position of the value within item's values. If no sku key matches, selectedSku
     * keeps the previous sku.
     */
    private fun selectSku(view: View?, item: SkusMapEntity, index: Int) {
        Log.e("onclick Presenter", "View=" + view
                + ",item=" + item + ",index=" + index)
        val i = indexOfProperty(item)
        clearSelection(i)
        viewModel2.skusMaps.value!![i].values[index].selfeditIsSelect = true
        skuAdapter.notifyDataSetChanged()
        val skuValues = buildSkuValues()
        for (sku in viewModel2.skus.value!!) {
            if (sku.sku_values == skuValues) {
                selectedSku = sku
                buildSelectedValues()
                propertyAdapter.updateValues(selectedValues, false)
                break
            }
        }

        // Option counts go back to zero on every pick, so restarting totalPrice from the sku price
        // below matches an empty option choice.
        resetPropertyState()

        // Uses the goods price only when no sku has ever been selected.
        totalPrice = selectedSku?.price?.toDouble() ?: viewModel2.selectedGoods.value!!.price.toDouble()
        stock = selectedSku?.stock?.toLong() ?: stock
        // Clamps the quantity to the new stock; a stock of 0 gives 1.
        if (buyCount > stock) {
            buyCount = maxOf(1, stock.toInt())
        }

        refreshPriceAndType()
    }

    /**
     * maxBuyCount is the current total across all values of this property, not a per-value count.
     */
    private fun changePropertyNum(item: PropertyValueEntity, index: Int, up: Boolean) {
        val property_id = item.property_id
        val maxBuyCount = viewModel2.propertyIds.value!![property_id]
        val propertyCount = if (item.num.isNullOrEmpty()) 0 else item.num.toInt()
        val limit = if (selectedSku != null) parseLimit(property_id) else arrayOf("0","0")

        val priceChange:Double
        if (up) {
            val changeCount = propertyCount + 1
            // A max of 0 means no upper limit. With max 2 and a total of 2, the check 2 > 1 blocks
            // the add and shows a toast.
            if (!limit[1].toInt().equals(0)) {
                if (maxBuyCount!! > (limit[1].toInt() - 1)){
                    viewModel.showToast(getString(R.string.info_more))
                    return
                }
            }
            // The per-value count and the per-property total change together so that submitCart
            // and the limit checks agree.
            viewModel2.propertyValues.value!![index].num = changeCount.toString()
            viewModel2.propertyIds.value!![property_id] = (maxBuyCount!! + 1)
            priceChange = item.price.toDouble()
        }else {
            val changeCount = propertyCount - 1
            // A count never goes below 0; at 0 nothing changes.
            if (changeCount < 0) {
                return
            }
            viewModel2.propertyValues.value!![index].num =changeCount.toString()
            viewModel2.propertyIds.value!![property_id] = maxBuyCount!! - 1
            priceChange = -item.price.toDouble()
        }
        propertyAdapter.notifyDataSetChanged()
        // Each step adds or removes one unit of this value's price.
        totalPrice += priceChange
        refreshPriceAndType()
    }

    private fun resetPropertyState() {
        val propertyValues = viewModel2.propertyValues.value!!

        // Totals are zeroed once per run of values with the same property id. A property whose
        // values are not next to each other is just zeroed again.
        var lastPid : String = ""

        for (i in propertyValues.indices) {
            //重置数量
            propertyValues[i].num = "0"

            val property_id = propertyValues[i].property_id
            if (lastPid != property_id) {
                viewModel2.propertyIds.value!![property_id] = 0
                lastPid = property_id
            }
        }

        // Bans are cleared first so that none from the previous sku remain.
        for ( i in viewModel2.propertyValues.value!!.indices ) {
            viewModel2.propertyValues.value!![i].ban = false
        }
        if (selectedSku != null) {
            markBannedProperties()
        }

        propertyAdapter.notifyDataSetChanged()

    }

    /**
     * A property whose limit has "n" on either side, such as "4:n-n" or "4:n-2", has all of its
     * values banned.
     */
    private fun markBannedProperties() {
        val limitStr = selectedSku!!.multi_limit_num.split(";")
        val values = viewModel2.propertyValues.value!!

        limitStr.indices.forEach { index ->
            if (limitStr[index].isNotEmpty()) {
                val limit = limitStr[index].split(":")[1].split("-")
                if (limit[0].equals("n") || limit[1].equals("n")) {
                    val property_id = limitStr[index].split(":")[0]
                    values.indices.forEach {
                        if(values[it].property_id.equals(property_id)) {
                            values[it].ban = true
                        }
                    }
                }
            }
        }
    }
}
