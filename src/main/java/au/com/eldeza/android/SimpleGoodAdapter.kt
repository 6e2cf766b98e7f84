/*
 * Binds simple goods into rows: onCreateViewHolder inflates layoutRes, and onBindViewHolder fills
 * it from items after the base adapter's own binding. Every bind sets or clears each piece of row
 * state, so a reused row keeps nothing from an earlier item.
 */
package au.com.eldeza.android

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import au.com.eldeza.android.entity.XSimpleGoodEntity

class SimpleGoodAdapter(data: List<XSimpleGoodEntity>, private val context: Context, private val layoutRes: Int, presenter: OnItemClickListener<XSimpleGoodEntity> ) : BaseListAdapter<XSimpleGoodEntity>(data, presenter) {

    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
        super.onBindViewHolder(holder, position)
        val item = items[position]
        // layoutRes must inflate the layout behind ItemHGoodActionBinding, or this cast throws a
        // ClassCastException.
        val binding = holder.binding as ItemHGoodActionBinding
        val params = binding.root.layoutParams as RecyclerView.LayoutParams
        // Only position 0 gets the small_space left margin; other positions are reset to 0 so a
        // recycled first row loses it.
        params.leftMargin = if (position == 0) context.resources.getDimension(R.dimen.small_space).toInt() else 0
        binding.root.layoutParams = params
        setImageOrPlaceholder(binding.ivImg,item.image)
        binding.tName.text = item.title

        // The old price shows only when it is greater than the price: 12.5 against 10 shows it,
        // and 10 against 10 hides it.
        if (!item.original_price.isNullOrEmpty() && item.original_price!!.toDouble() > item.price.toDouble()) {
            binding.oPrice.text = context.cUnitCurrency() + item.original_price.numFormatAfterPoint(2)
            binding.oPrice.deleteLine()
            binding.oPrice.visibility = View.VISIBLE
        } else {
            binding.oPrice.visibility = View.GONE
        }
        binding.tCurrency.text = context.cUnitCurrency()
        binding.tprice.text = item.price.numFormatAfterPoint(2)
        // Only the first tag is shown, and an empty first tag hides the label.
        if (!item.tags.isNullOrEmpty() && item.tags!![0].isNotEmpty()) {
            binding.tag.text = item.tags!![0]
            binding.tag.visibility = View.VISIBLE
        } else {
            binding.tag.visibility = View.GONE
        }
        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {
        val binding: ViewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(context), layoutRes, parent, false)

        return BindingViewHolder(binding)
    }
}
