/*
 * Binds coupon packages into list rows, showing the struck-through total of a pack's coupons
 * beside the pack's price.
 */
package au.com.eldeza.android

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import au.com.eldeza.android.entity.CouponEntity
import java.math.BigDecimal

class CouponAdapter6(data: MutableList<CouponEntity>, private var con: Context, private var layoutId: Int, presenter: OnItemClickListener<CouponEntity>)
    : BaseListAdapter<CouponEntity>(data, presenter) {

    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
        super.onBindViewHolder(holder, position)
        val freeEntity = items[position]
        // The layout given as layoutId must produce an ItemCouponPackageBinding, or this cast
        // fails.
        val binding = holder.binding as ItemCouponPackageBinding
        //设置字体中间横线
        binding.tprice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        binding.tprice.paint.isAntiAlias = true
        // For example, amount 2.5 with pack_num 4 gives 10.0, which goes as text to BigDecimal and
        // is then formatted to two decimals.
        val tmpBigDecimal = BigDecimal(run { freeEntity.amount.toDouble() * freeEntity.pack_num.toInt() }.toString())
        val freeCouponStr = tmpBigDecimal.toString().numFormatAfterPoint(2)
        binding.tprice.text = "${con.cUnitCurrency()}$freeCouponStr"
        binding.price.text = "${con.cUnitCurrency()}${freeEntity.pack_price}"
        // Applies the bindings now rather than at the next frame.
        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): BindingViewHolder<ViewDataBinding> {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(con),
                layoutId, parent, false)
        return BindingViewHolder(binding)
    }
}
