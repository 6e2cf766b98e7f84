/*
 * Binds order rows for a list, showing each order's goods, subtotal, discounts, cutlery and extra
 * notes. The deliverType string, set at construction or later through setDeliverType, switches
 * every row between a self-pickup layout with a time and a layout showing distance. Each bind
 * rebuilds the nested goods views from scratch, inflating one goods_item5 view per cart entry.
 * Rows come from layoutResId in onCreateViewHolder, and onBindViewHolder casts them to
 * OrderBusinessItemBinding.
 */
package au.com.eldeza.android

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import au.com.eldeza.android.entity.OrderBusinessEntity
import au.com.eldeza.android.entity.type.DeliverType

class OrderDeliverAdapter(data: MutableList<OrderBusinessEntity>,
                          private var deliverType: String,
                          private val context: Context,
                          private val layoutResId: Int,
                          presenter: OnItemClickListener<OrderBusinessEntity>) : BaseListAdapter<OrderBusinessEntity>(data, presenter) {

    /**
     * Only stores the value; rows already bound keep their layout until they are bound again.
     */
    fun setDeliverType(deliverType: String) {
        this.deliverType = deliverType
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
        super.onBindViewHolder(holder, position)
        val entity = items[position]
        // layoutResId must inflate OrderBusinessItemBinding, or this cast throws
        // ClassCastException.
        val binding = holder.binding as OrderBusinessItemBinding
        // deliverType must be a decimal integer string, or toInt throws NumberFormatException; for
        // example, "2" becomes 2 and is compared with DeliverType.Self.value.
        if (deliverType.toInt() == DeliverType.Self.value) {
            binding.typeSelfLayout.visibility = View.VISIBLE
            binding.deliverSelfTime.text = entity.deliver_time
            // Both branches set every toggled view's visibility, so a recycled row never keeps the
            // other mode's state.
            binding.tvDistance.visibility = View.GONE
        } else {
            binding.typeSelfLayout.visibility = View.GONE
            binding.tvDistance.visibility = View.VISIBLE
        }
        // The cUnitCurrency string is prefixed to subtotal_price as is, with no number formatting.
        binding.goodsPrice.text = context.cUnitCurrency() + entity.subtotal_price
        val cartGoodsList = entity.cartList
        // With no cart list, no goods rows are added for this row.
        if (cartGoodsList == null) {
            logDebug(this, "entity=$entity")
        }
        // Clearing is needed because a recycled row still holds goods views from its previous
        // order. After this call childCount is always 0, so only the null check decides whether
        // goods rows are added.
        binding.goodsLayout.removeAllViews()
        if (binding.goodsLayout.childCount == 0 && cartGoodsList != null) {
            val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT)
            // One LayoutParams object, with an 8dp bottom margin and a 15dp left margin, is shared
            // by every goods view added in the loop below.
            layoutParams.bottomMargin = context.dpToPx(8)
            layoutParams.leftMargin = context.dpToPx(15)
            (cartGoodsList.indices).forEach { index ->
                val bindingT = DataBindingUtil.inflate<GoodsItem5Binding>(LayoutInflater.from(context),
                        R.layout.goods_item5, null, false)
                val goodsEntity = cartGoodsList[index]
                bindingT.goods = goodsEntity
                val url = goodsEntity.image
                if (url.isNullOrEmpty()) {
                    bindingT.imgGoods.visibility = View.GONE
                } else {
                    bindingT.imgGoods.visibility = View.VISIBLE
                    bindingT.imgGoods.setImageOrPlaceholder(url)
                }
                bindingT.price.text = context.cUnitCurrency() + goodsEntity.price
                // The divider is hidden on the first goods row only, so lines appear between items
                // and never above the first one.
                bindingT.vline.visibility = if (index == 0) View.GONE else View.VISIBLE
                // Adding at index keeps the views in cart order, the same order the divider rule
                // relies on.
                binding.goodsLayout.addView(bindingT.root, index, layoutParams)
            }
        }

        // The row shows only when the amount is non-empty and not the literal "0". A value such as
        // "0.00" is not equal to "0", so it still shows the row.
        if (!entity.business_coupon_price.isNullOrEmpty() && entity.business_coupon_price != "0") {
            binding.cutPriceLayout.visibility = View.VISIBLE
            // For example, the text is "-" followed by the currency unit and then the raw amount.
            binding.cutPrice.text = "-" + context.cUnitCurrency() + entity.business_coupon_price
        } else {
            binding.cutPriceLayout.visibility = View.GONE
        }
        // The platform coupon follows the same rule, shown in its own layout.
        if (!entity.platform_coupon_price.isNullOrEmpty() && entity.platform_coupon_price != "0") {
            binding.cutLayout.visibility = View.VISIBLE
            binding.cutPrice2.text = "-" + context.cUnitCurrency() + entity.platform_coupon_price
        } else {
            binding.cutLayout.visibility = View.GONE
        }

        // Null or empty notes fall back to string resources, so a recycled row never shows the
        // previous order's text.
        if (entity.cutlerytxt.isNullOrEmpty()) {
            binding.cutleryInfo.text = context.getString(R.string.cutlery_no)
        } else {
            binding.cutleryInfo.text = entity.cutlerytxt
        }
        if (entity.extratxt.isNullOrEmpty()) {
            binding.extraInfo.text = context.getString(R.string.extra_no)
        } else {
            binding.extraInfo.text = entity.extratxt
        }

        // Applies pending binding changes immediately, so the row has its final contents by the
        // end of this bind.
        binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {
        // Inflated against the parent without attaching; the RecyclerView attaches the view
        // itself.
        val binding: ViewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(context), layoutResId, parent, false)
        return BindingViewHolder(binding)
    }
}
