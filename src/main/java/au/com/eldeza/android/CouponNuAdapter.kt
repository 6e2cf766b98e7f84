/*
 * Binds coupon entities into data-binding rows inflated from a layout id chosen by the caller.
 * Each row shows the title, description and currency-prefixed amount, plus a close image picked by
 * the app language.
 */
package au.com.eldeza.android

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import au.com.eldeza.android.entity.CouponNuEntity
import au.com.eldeza.core.utils.LanguageTool

class CouponNuAdapter(data: MutableList<CouponNuEntity>, con: Context, private val layoutId: Int, presenter: OnItemClickListener<CouponNuEntity>) : BaseListAdapter<CouponNuEntity>(data, presenter) {

    private var context: Context = con

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {
        val binding: ViewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, parent, false)
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
        super.onBindViewHolder(holder, position)

        val entity = this.items[position]
        // The cast requires layoutId to inflate an ItemNuGiftBinding; any other layout throws
        // here.
        val binding = holder.binding as ItemNuGiftBinding
        binding.couponBorder.setText(entity.title)
        binding.priceDetailLl.text = entity.description
        // The currency unit is joined to the raw amount string with no number formatting.
        binding.smallViewCl.text = context.cUnitCurrency() + entity.amount

        val language = LanguageTool.getLanguage(context)
        // Only the exact value "zh-cn" gets the Chinese image; any other language, such as
        // "zh-tw", gets the English one.
        if (language != "zh-cn") {
            binding.closeView.setImageResource(R.mipmap.coupon_pack_close_en)
        } else {
            binding.closeView.setImageResource(R.mipmap.coupon_pack_close_zh)
        }

        // Applies the bindings now, so a recycled row does not show old values for a frame.
        holder.binding.executePendingBindings()
    }
}
