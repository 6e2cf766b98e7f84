/*
 * Binds shopping cart rows. Each row's total is the currency prefix plus unit price times
 * quantity, computed in BigDecimal and then passed through numFormatAfterPoint(2).
 */
package au.com.eldeza.android

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import au.com.eldeza.android.entity.ShopCarGoodsEntity
import java.math.BigDecimal

class ShopCarGoodsAdapter(
    data: MutableList<ShopCarGoodsEntity>,
    private val context: Context,
    private val layoutRes: Int,
    presenter: OnItemClickListener<ShopCarGoodsEntity>
) : BaseListAdapter<ShopCarGoodsEntity>(data, presenter) {
    override fun onBindViewHolder(
        holder: BindingViewHolder<ViewDataBinding>,
        position: Int
    ) {
        super.onBindViewHolder(holder, position)
        val item = items[position]
        val itemBinding: ShopCarGoodsItemBinding = holder.binding as ShopCarGoodsItemBinding
        // price must parse as a BigDecimal, and num is converted with toInt(). With price 12.5 and
        // num 3, valueOf(3).multiply gives the string 37.5 before numFormatAfterPoint(2) is
        // applied.
        val p: BigDecimal = BigDecimal(item.price)
        val count = item.num.toInt()
        itemBinding.tPrice.text =
            context.cUnitCurrency() + BigDecimal.valueOf(count.toLong()).multiply(p).toString().numFormatAfterPoint(2
            )
        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<ViewDataBinding> {
        val layoutInflater = LayoutInflater.from(context)
        val dataBinding = DataBindingUtil.inflate<ViewDataBinding>(
            layoutInflater, layoutRes, parent,
            false
        )
        return BindingViewHolder(dataBinding)
    }
}
