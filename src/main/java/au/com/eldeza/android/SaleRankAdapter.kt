/*
 * Binds sale ranking rows into a data-bound list. Each row is numbered by its position and shows
 * the nickname, the buyer id and the total amount prefixed with the country's currency unit. The
 * binding cast requires layoutId to inflate the ranking item layout.
 */
package au.com.eldeza.android

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import au.com.eldeza.android.entity.SaleEntity

class SaleRankAdapter(
    data: List<SaleEntity>,
    private val context: Context,
    private val layoutId: Int,
    presenter: OnItemClickListener<SaleEntity>
) : BaseListAdapter<SaleEntity>(data, presenter) {

    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
        super.onBindViewHolder(holder, position)
        val entity = items[position]
        val binding = holder.binding as ItemDistributeBenefitSortBinding
        // Rank is the position plus one, so the list's order is the ranking: position 0 shows
        // "No.1".
        binding.tSort.text = "No." + (position + 1)
        // The colour is set in both branches because recycled holders keep the previous row's
        // colour; only the top row gets the highlight.
        if (position == 0) {
            binding.tSort.setTextColor(ContextCompat.getColor(context, R.color.cL3))
        }else{
            binding.tSort.setTextColor(ContextCompat.getColor(context, R.color.cGrey_100_primary_SourceSansProRegular))
        }
        binding.tNickName.text = entity.nickname
        binding.tId.text = "ID " +entity.buyer_user_id
        binding.tNum.text = context.cUnitCurrency()+entity.total_amount

        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): BindingViewHolder<ViewDataBinding> {
        val binding =
            DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(context),
                layoutId,
                parent,
                false
            )
        return BindingViewHolder(binding)
    }
}
