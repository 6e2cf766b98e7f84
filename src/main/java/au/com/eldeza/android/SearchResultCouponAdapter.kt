/*
 * Shows coupons in a list, each row with the entity's price text and title, and a left margin only
 * on the first row.
 */
package au.com.eldeza.android

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import au.com.eldeza.android.entity.CouponEntity

class SearchResultCouponAdapter(data: MutableList<CouponEntity>, private var context: Context, private var layoutId: Int, presenter: OnItemClickListener<CouponEntity>) : BaseListAdapter<CouponEntity>(data, presenter) {

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): BindingViewHolder<ViewDataBinding> {
        val binding: ViewDataBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            layoutId, parent, false
        )
        return BindingViewHolder(binding)
    }


    override fun onBindViewHolder(
        holder: BindingViewHolder<ViewDataBinding>,
        i: Int
    ) {
        super.onBindViewHolder(holder, i)
        val entity = items[i]
        // layoutId must inflate the ItemCouponHBinding layout, or this cast throws.
        val itemBinding = holder.binding as ItemCouponHBinding
        val itemView: View = itemBinding.root
        val layoutParams =
            itemView.layoutParams as RecyclerView.LayoutParams
        // Holders are reused at other positions, so the margin is set on every bind: dim10 at
        // position 0, zero elsewhere.
        layoutParams.leftMargin = if (i == 0) context.resources.getDimension(R.dimen.dim10).toInt() else 0
        itemView.layoutParams = layoutParams
        itemBinding.t1.text = entity.price_text
        itemBinding.t2.text = entity.title
        holder.binding.executePendingBindings()
    }
}
