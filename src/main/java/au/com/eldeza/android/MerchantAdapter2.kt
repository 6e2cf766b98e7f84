/*
 * Binds merchant entities into rows showing a rounded star rating, a formatted distance, an
 * optional type label, promotion badges and a sale count. Rows are inflated from the caller's
 * layoutId, and the data and presenter are handed to BaseListAdapter.
 */
package au.com.eldeza.android

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import au.com.eldeza.android.entity.MerchantEntity
import au.com.eldeza.android.entity.PromotionsEntity
import au.com.eldeza.android.entity.type.PromotionType

class MerchantAdapter2 (
    data: MutableList<MerchantEntity>,
    private var con: Context,
    private var layoutId: Int,
    presenter: OnItemClickListener<MerchantEntity>
) : BaseListAdapter<MerchantEntity>(data, presenter) {

    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
        super.onBindViewHolder(holder, position)
        val item = items[position]
        // The cast needs layoutId to inflate the layout behind ItemStoreCateBinding.
        val binding = holder.binding as ItemStoreCateBinding
        // The score is rounded half up to whole stars, so 3.5 gives 4 and 2.4 gives 2.
        binding.starView.starNum = Math.round(item.score.toDouble()).toInt()
        // The metre and kilometre format strings are passed in so that DistanceFormatter can pick
        // the unit for item.distance.
        binding.tvDistance.text = DistanceFormatter.formatDistance(item.distance,
            con.getString(R.string.info_item_distance_m), con.getString(R.string.info_item_distance_km))
        binding.tvType.visibility = if (item.tag.isNullOrEmpty()) View.GONE else View.VISIBLE

        val promotions = item.promotions
        // With no promotions both badges are hidden, because a reused row may still show an
        // earlier merchant's badge.
        if (promotions.isNotEmpty()) {
            bindPromotions(binding, promotions)
        } else {
            binding.discountLayout.visibility = View.GONE
            binding.giftLayout.visibility = View.GONE
        }

        // The sale count shows only when the system setting show_sale_count is exactly "1".
        binding.tvSaleCount.visibility = if (AppSettings.getInstance().getSysContant().show_sale_count == "1") View.VISIBLE else View.GONE

        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {

        val binding = DataBindingUtil
            .inflate<ViewDataBinding>(LayoutInflater.from(con), layoutId, parent, false)
        return BindingViewHolder(binding)
    }

    private fun bindPromotions(binding: ItemStoreCateBinding, entitys: Array<PromotionsEntity>) {
        // Each entry overwrites both layouts, so only the last entry decides what shows: for
        // [Discount, FullGift] the gift badge shows and the discount badge is hidden, and a last
        // entry of any other type hides both.
        for (data in entitys) {
            when (data.type) {
                PromotionType.Discount.value -> {
                    binding.giftLayout.visibility = View.GONE
                    binding.discountLayout.visibility = View.VISIBLE
                    binding.tvDiscount.text = data.title
                }
                PromotionType.FullGift.value -> {
                    binding.discountLayout.visibility = View.GONE
                    binding.giftLayout.visibility = View.VISIBLE
                    binding.tvGift.text = data.title
                }
                else -> {
                    binding.discountLayout.visibility = View.GONE
                    binding.giftLayout.visibility = View.GONE
                }
            }
        }
    }
}
