/*
 * A coupon list adapter that inflates layoutRes through DataBindingUtil. It adds nothing to the
 * base binding except flushing pending bindings at once.
 */
package au.com.eldeza.android

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import au.com.eldeza.android.entity.CouponEntity

class MyCouponAdapter(data: List<CouponEntity>, private val context: Context, private val layoutRes: Int, presenter: OnItemClickListener<CouponEntity> ) : BaseListAdapter<CouponEntity>(data, presenter) {

    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
        super.onBindViewHolder(holder, position)
        // Applies pending binding changes in this call, so the row shows its item without waiting
        // for the next frame.
        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {
        val binding: ViewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(context), layoutRes, parent, false)

        return BindingViewHolder(binding)
    }
}
