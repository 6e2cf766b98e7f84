/*
 * Binds goods entities into a horizontal row layout with a title, image and price formatted to two
 * decimals. The first item gets an extra left margin. A struck-through original price appears only
 * when it is higher than the current price. The currency unit goes in its own view, apart from the
 * number.
 */
package au.com.eldeza.android

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import au.com.eldeza.android.ItemHGoodSearchBinding
import au.com.eldeza.android.entity.SimpleGoodsEntity

class SimpleGoodsAdapter(data: MutableList<SimpleGoodsEntity>, con: Context, private val layoutId: Int, presenter: OnItemClickListener<SimpleGoodsEntity>) : BaseListAdapter<SimpleGoodsEntity>(data, presenter) {

    private var context: Context = con

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {
        val binding: ViewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, parent, false)
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
        super.onBindViewHolder(holder, position)

        val entity = this.items[position]
        val binding = holder.binding as ItemHGoodSearchBinding
        // The margin is set on every bind because a recycled view may still carry the first item's
        // margin.
        val lp = binding.root.layoutParams as RecyclerView.LayoutParams
        lp.leftMargin = if (position == 0) context.resources.getDimension(R.dimen.search_goods_first_margin).toInt()
        else 0
        binding.root.layoutParams = lp

        binding.tName.text = entity.title
        binding.ivImg.setImageOrPlaceholder(entity.image)
        // For example, original "12" against price "10" shows the old price. "10" against "10", a
        // null value or an empty string hides it.
        if (null != entity.original_price && entity.original_price.isNotEmpty() && entity.original_price.toDouble() > entity.price.toDouble()) {
            binding.oPrice.text = context.cUnitCurrency() + entity.original_price.numFormatAfterPoint(2)
            binding.oPrice.deleteLine()
            binding.oPrice.visibility = View.VISIBLE
        } else {
            binding.oPrice.visibility = View.GONE
        }
        binding.tCurrency.text = context.cUnitCurrency()
        // The price is formatted to two decimals without the currency unit, which is shown
        // separately.
        binding.tprice.text = entity.price.numFormatAfterPoint(2)

        holder.binding.executePendingBindings()
    }
}
