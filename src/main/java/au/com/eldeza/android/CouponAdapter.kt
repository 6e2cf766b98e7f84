/*
 * Binds coupon entities into recycler rows inflated from a layout chosen by the caller, and
 * BaseListAdapter handles item clicks through the given listener. Each row picks its action label
 * and amount text from the coupon's price and pack fields.
 */
package au.com.eldeza.android

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import au.com.eldeza.android.entity.CouponEntity

class CouponAdapter(data: List<CouponEntity>,
                    private var con: Context,
                    private var layoutRes: Int,
                    presenter: OnItemClickListener<CouponEntity>)
    : BaseListAdapter<CouponEntity>(data, presenter) {

    /**
     * Inflates layoutRes without attaching it to parent, because the RecyclerView attaches the row
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding>{
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(con), layoutRes, parent, false)
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
        super.onBindViewHolder(holder, position)

        val data = items[position]
        // The cast assumes layoutRes inflates the ItemCoupon2BindingImpl layout, otherwise it throws
        // ClassCastException.
        val binding = holder.binding as ItemCoupon2BindingImpl
        // Only a price of exactly "0" counts as a move-in coupon, and any other string takes the
        // pay branch.
        if (data.price == "0") {
            binding.couponOp.setText(con.getString(R.string.move_in))
            binding.tAmount.setText(data.amount_text)
        } else {
            binding.couponOp.setText(con.getString(R.string.pay))
            // 打包活动，展示单个的活动价格
            val package_drawable_txt = if (data.pack_num.isNullOrEmpty()) true else false
            if (! package_drawable_txt) {
                // pack_num must be numeric here or parseInt throws NumberFormatException. For
                // example, pack_num "3" shows the currency prefix plus pack_price, while "0" falls
                // back to amount_text.
                binding.tAmount.text = if (Integer.parseInt(data.pack_num) > 0) {
                    "${con.cUnitCurrency()}${data.pack_price}"
                } else data.amount_text
            }
            else binding.tAmount.text = data.amount_text
        }
        // Applies the new values at once, so a recycled row never shows the previous coupon's
        // text.
        holder.binding.executePendingBindings()
    }
}
