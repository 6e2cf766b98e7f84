/*
 * Binds coupon rows in a list: each row is inflated from layoutId, then filled from one
 * CouponEntity with its title, optional limit text, price block and expiry. The price block
 * depends on the price string: "0" shows amount_text alone, and anything else shows price_text
 * plus the amount as a struck-through currency figure.
 */
package au.com.eldeza.android

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import au.com.eldeza.android.entity.CouponEntity

class FoodStoreCouponAdapter(
    data: MutableList<CouponEntity>,
    var context: Context,
    @LayoutRes var layoutId: Int,
    presenter: OnItemClickListener<CouponEntity>)
    : BaseListAdapter<CouponEntity>(data, presenter) {

    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
        super.onBindViewHolder(holder, position)
        val item = items[position]

        // The cast requires layoutId to inflate a layout whose binding is
        // ItemCouponShowpreBinding; any other layout throws ClassCastException here.
        val binding = holder.binding as ItemCouponShowpreBinding
        binding.tiv.text = item.title

        // Rows are reused, so both branches set visibility; a null or empty limit hides the view
        // instead of leaving the previous row's text on it.
        if ((item.limit_amount_text != null) && (!item.limit_amount_text.isEmpty())) {
            binding.taLimit.visibility = View.VISIBLE
            binding.taLimit.text = item.limit_amount_text
        } else {
            binding.taLimit.visibility = View.GONE
        }

        // This is a string comparison, so a price of "0.00" takes the else branch.
        if (item.price == "0") {
            binding.tprice.text = item.amount_text
            binding.oPrice.visibility = View.GONE
            binding.op1.visibility = View.GONE
            binding.op2.visibility = View.VISIBLE
            binding.ivshow.visibility = View.GONE
        } else {
            binding.tprice.text = item.price_text
            binding.oPrice.text = context.cUnitCurrency().plus(item.amount.numFormatAfterPoint(2))
            binding.oPrice.deleteLine()
            binding.oPrice.visibility = View.VISIBLE
            binding.op1.visibility = View.VISIBLE
            binding.op2.visibility = View.GONE
            binding.ivshow.visibility = View.GONE
        }

        binding.texpire.text = item.expire_text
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
