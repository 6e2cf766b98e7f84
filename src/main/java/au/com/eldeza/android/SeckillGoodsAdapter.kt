/*
 * Binds seckill goods into rows showing the image, the first tag if any and an optional RMB price.
 * Each row also shows the price to two decimals and, when higher, the original price marked by
 * deleteLine. Only the first row gets a left margin.
 */
package au.com.eldeza.android

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import au.com.eldeza.android.entity.GoodsEntity

class SeckillGoodsAdapter(
    data: MutableList<GoodsEntity>,
    var context: Context,
    @LayoutRes var layoutId: Int,
    presenter: OnItemClickListener<GoodsEntity>)
    : BaseListAdapter<GoodsEntity>(data, presenter) {

    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
        super.onBindViewHolder(holder, position)
        val item = items[position]

        val binding = holder.binding as ItemSecBuyCountBinding
        val lp = binding.root.layoutParams as RecyclerView.LayoutParams
        // Set on each bind because holders are reused: rdp_10 at position 0, none after.
        lp.leftMargin = if (position == 0) context.resources.getDimension(R.dimen.rdp_10).toInt() else 0
        binding.root.layoutParams = lp
        setImageOrPlaceholder(binding.ivImg, item.image)
        // Only the first tag is shown; a null list, an empty list or an empty first tag hides the
        // tag view.
        if (item.tags != null && item.tags.isNotEmpty() && !item.tags[0].isEmpty()) {
            binding.tag.text = item.tags[0]
            binding.tag.visibility = View.VISIBLE
        } else {
            binding.tag.visibility = View.GONE
        }

        // The RMB line joins the or1 string, the rmbChar symbol and rmb_price, in that order; it
        // is hidden when rmb_price is null or empty.
        if (item.rmb_price.isNullOrEmpty()) {
            binding.trmb.visibility = View.GONE
        } else {
            binding.trmb.visibility = View.VISIBLE
            binding.trmb.text = context.getString(R.string.or1).plus(context.rmbChar()).plus(item.rmb_price)
        }
        binding.tprice.text = context.cUnitCurrency().plus(item.price.numFormatAfterPoint(2))
        // The original price appears only when present and numerically above the price, e.g.
        // "12.50" over "9.90"; an equal or lower one is hidden.
        if (!item.original_price.isNullOrEmpty() && item.original_price.toDouble() > item.price.toDouble()) {
            binding.oPrice.text = context.cUnitCurrency().plus(item.original_price.numFormatAfterPoint(2))
            binding.oPrice.deleteLine()
            binding.oPrice.visibility = View.VISIBLE
        } else {
            binding.oPrice.visibility = View.GONE
        }
        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {
        val binding: ViewDataBinding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(context),
            layoutId,
            parent,
            false
        )
        return BindingViewHolder(binding)
    }
}
