/*
 * Shows one row per member. The base class does the generic binding, and this adapter then
 * overwrites only the price text.
 */
package au.com.eldeza.android

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import au.com.eldeza.android.entity.PinMemberEntity

/**
 * Members of a shared order, one row each with the member's subtotal.
 */
class PinMemberAdapter(data: List<PinMemberEntity>, private val context: Context, private val layoutId: Int,
                       presenter: OnItemClickListener<PinMemberEntity>)
    : BaseListAdapter<PinMemberEntity>(data, presenter) {

    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, i: Int) {
        super.onBindViewHolder(holder, i)
        // Succeeds only when layoutId inflates the pin member item layout; another layout fails
        // with ClassCastException.
        val binding = holder.binding as ItemPinMemberBinding
        // String concatenation, so a unit of $ and a sub_total of 12.50 show $12.50 with no
        // formatting here.
        binding.tPrice.text = context.cUnitCurrency() + items[i].sub_total
    }

    /**
     * The view type is ignored and every row inflates the same layoutId, without attaching it to
     * the parent.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): BindingViewHolder<ViewDataBinding> {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(context), layoutId, viewGroup, false)
        return BindingViewHolder(binding)
    }
}
