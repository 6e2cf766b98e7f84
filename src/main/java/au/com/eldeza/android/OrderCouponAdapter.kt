/*
 * Binds order-page coupons, colouring the value text with colorCoupon when highlight is set and
 * colorCoupon3 otherwise, the same for every row.
 */
package au.com.eldeza.android

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import au.com.eldeza.android.entity.CouponEntity

class OrderCouponAdapter(data: MutableList<CouponEntity>, private val highlight: Boolean, con: Context, private var layoutId: Int, presenter: OnItemClickListener<CouponEntity>) : BaseListAdapter<CouponEntity>(data, presenter) {
    /**
     * Assigned from con in the init block at the end of the class, which Kotlin runs during
     * construction, before any bind or inflate.
     */
    private var context: Context
    public override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
        super.onBindViewHolder(holder, position)
        // The layoutId given must inflate ItemCouponOrderBinding, or this cast throws
        // ClassCastException.
        val binding: ItemCouponOrderBinding = holder.binding as ItemCouponOrderBinding
        if (highlight) {
            binding.valueText.setTextColor(context.resources.getColor(R.color.colorCoupon))
        } else {
            binding.valueText.setTextColor(context.resources.getColor(R.color.colorCoupon3))
        }
        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {
        val binding: ViewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, parent, false)
        return BindingViewHolder(binding)
    }

    init {
        context = con
    }
}
