/*
 * Binds property values into rows showing a count and a price, and hides the contents of rows
 * whose entry is banned. For positions that are keys in tagData, a title is built from the tagData
 * text, the limit that limitData holds for the row's property_id, and the added amount from
 * valueMap when one exists. updateValues replaces valueMap wholesale and redraws all rows by
 * default. Callers can pass false to skip the redraw and notify the adapter themselves.
 */
package au.com.eldeza.android

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import au.com.eldeza.android.entity.PropertyValueEntity
import java.util.concurrent.ConcurrentHashMap

class PropertyValueAdapter(data: MutableList<PropertyValueEntity>, private var tagData: MutableMap<Int, String>, private var limitData: Map<String, Int>, private var con: Context, private var layoutId: Int,  presenter: OnItemClickListener<PropertyValueEntity>): BaseListAdapter<PropertyValueEntity>(data, presenter){
    /**
     * Maps property_id to the amount already added. onBindViewHolder reads it to append "/amount"
     * after the limit in the title.
     */
    private val valueMap = ConcurrentHashMap<String, String>()

    /**
     * 更新已添加属性
     */
    fun updateValues(map: Map<String, String>, notifyChanged: Boolean = true){
        valueMap.clear()
        valueMap.putAll(map)
        if (notifyChanged)
            notifyDataSetChanged()
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {
        val inflater = LayoutInflater.from(con)
        val binding: ViewDataBinding = DataBindingUtil.inflate(inflater, layoutId, parent, false)
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
        super.onBindViewHolder(holder, position)
        val data = items[position]
        // The cast requires layoutId to inflate a PropertyItemBindingBase.
        val bind = holder.binding as PropertyItemBindingBase
        if (data.ban){
            bind.bg.visibility = View.GONE
        }else{
            bind.bg.visibility = View.VISIBLE
            // A null or empty num is shown as 0.
            bind.usCount.text = if (data.num.isNullOrEmpty()) "0" else data.num
            if (tagData.keys.contains(position)){
                // Example: tagData text "Size", a limit of 5 and an added amount of 2 give "Size",
                // then the limit label, then "5/2", then the items label. Without an added amount,
                // the "/2" part is left out.
                var tag = ""
                tag += con.getString(R.string.limit)
                tag += limitData[data.property_id]
                if (!valueMap.isNullOrEmpty() && valueMap.containsKey(data.property_id)){
                    tag += "/${valueMap[data.property_id]}"
                }
                tag += con.getString(R.string.items)
                bind.tTitle.text = tagData[position] + tag
                bind.tTitle.visibility = View.VISIBLE
            }else{
                bind.tTitle.visibility = View.GONE
            }
            bind.price.text = con.cUnitCurrency() + data.price
        }
        holder.binding.executePendingBindings()
    }
}
