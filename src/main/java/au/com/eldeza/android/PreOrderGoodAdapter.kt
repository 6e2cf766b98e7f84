/*
 * Shows each shopping-cart good in a pre-order list as a row whose text holds the currency unit
 * followed by the price. Rows are inflated from the given layoutId through data binding, and the
 * base adapter binds each row before this class does.
 */
package au.com.eldeza.android

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import au.com.eldeza.android.entity.ShopCarGoodsEntity

class PreOrderGoodAdapter(data: List<ShopCarGoodsEntity>, private val context: Context, private val layoutId: Int,
                           presenter: OnItemClickListener<ShopCarGoodsEntity>)
    : BaseListAdapter<ShopCarGoodsEntity>(data, presenter) {

    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, i: Int) {
        super.onBindViewHolder(holder, i)
        val data = items[i]
        // layoutId must inflate PreOrderGoodBinding, or this cast throws.
        val viewBinding = holder.binding as PreOrderGoodBinding
        viewBinding.run {
            // The price is appended exactly as stored, without the numFormatAfterPoint rounding.
            view.text = context.cUnitCurrency(true) + data.price
        }
        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): BindingViewHolder<ViewDataBinding> {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(context), layoutId, viewGroup, false)
        return BindingViewHolder(binding)
    }
}
