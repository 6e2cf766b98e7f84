/*
 * Binds one order group row per business. Each row shows the subtotal, one inflated goods row per
 * cart entry, the business and platform discount rows, and the cutlery and extra notes. The goods
 * rows are built by hand into goodsLayout rather than through a nested adapter, so every bind
 * clears them and builds them again from the current item.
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

class PreOrderGroupAdapter(
    data: MutableList<OrderBusinessEntity>,
    private val context: Context,
    private val layoutRes: Int,
    presenter: OnItemClickListener<OrderBusinessEntity>
) : BaseListAdapter<OrderBusinessEntity>(data, presenter) {


    override fun onBindViewHolder(
        holder: BindingViewHolder<ViewDataBinding>,
        position: Int
    ) {
        super.onBindViewHolder(holder, position)
        val item = items[position]
        val itemBinding: OrderBusinessBindingBase = holder.binding as OrderBusinessBindingBase
        // The subtotal string goes after the currency prefix as it is, with no number formatting.
        itemBinding.goodsPrice.text = context.cUnitCurrency() + item.subtotal_price
        val cartList = item.cartList
        // With no cart list no goods rows are added; the discount and note views are still updated.
        if (cartList == null) {
            logDebug("entity=$item")
        }
        // Clears the rows added by an earlier bind of this recycled holder, so rows from another
        // order never stack up. It also means the goods rows are rebuilt from the current cart
        // list on every bind.
        itemBinding.goodsLayout.removeAllViews()
        val margin = context.resources.getDimension(R.dimen.gen_5dp).toInt()
        if (cartList != null && itemBinding.goodsLayout.childCount == 0) {
            // One LayoutParams instance, with top and bottom margins of gen_5dp, is passed to
            // every goods row.
            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams.topMargin = margin
            layoutParams.bottomMargin = margin

            // One goods info view per cart entry, added in cart order at index p.
            for (p in 0 until cartList.size) {
                // Inflated with no parent, then attached below by addView at index p with the
                // shared params.
                val g = DataBindingUtil.inflate<LayoutItemPreOrderGoodsInfoBinding>(
                    LayoutInflater.from(context),
                    R.layout.layout_item_pre_order_goods_info,
                    null,
                    false
                )
                val gEntity = cartList[p]
                g.entity = gEntity
                g.goodName.text = gEntity.title
                // An entry with a null or empty image hides imgGoods so the row has no empty slot.
                // Otherwise imgGoods is shown and given the image through setImageOrPlaceholder.
                gEntity.image.run {
                    if (!gEntity.image.isNullOrEmpty()) {
                        g.imgGoods.visibility = View.VISIBLE
                        g.imgGoods.setImageOrPlaceholder(gEntity.image)
                    } else {
                        g.imgGoods.visibility = View.GONE
                    }
                }
                g.price.text = context.cUnitCurrency() + cartList[p].price
                itemBinding.goodsLayout.addView(g.root, p, layoutParams)
            }
        }

        item.business_coupon_price.run {
            // The discount row is hidden for a null, empty or "0" amount. Otherwise the amount
            // shows with a leading minus after the currency, so "5" becomes "-", then the
            // currency, then "5".
            if (item.business_coupon_price.isNullOrEmpty() || item.business_coupon_price == "0") {
                itemBinding.cutPriceLayout.visibility = View.GONE
            } else {
                itemBinding.cutPriceLayout.visibility = View.VISIBLE
                itemBinding.cutPrice.text =
                    "-" + context.cUnitCurrency() + item.business_coupon_price
            }
        }
        item.platform_coupon_price.run {
            // Same rule for the platform discount, using cutLayout and cutPrice2.
            if (item.platform_coupon_price.isNullOrEmpty() || item.platform_coupon_price == "0") {
                itemBinding.cutLayout.visibility = View.GONE
            } else {
                itemBinding.cutLayout.visibility = View.VISIBLE
                itemBinding.cutPrice2.text =
                    "-" + context.cUnitCurrency() + item.platform_coupon_price
            }
        }
        // An empty or null note falls back to seller_suggest, and the extra note below to
        // seller_suggest2, so a recycled row never keeps another order's note text.
        item.cutlerytxt.run {
            if (item.cutlerytxt.isNullOrEmpty()) {
                itemBinding.cutleryInfo.text = context.getString(R.string.seller_suggest)
            } else {
                itemBinding.cutleryInfo.text = item.cutlerytxt
            }
        }
        item.extratxt.run {
            if (item.extratxt.isNullOrEmpty()) {
                itemBinding.extraInfo.text = context.getString(R.string.seller_suggest2)
            } else {
                itemBinding.extraInfo.text = item.extratxt
            }
        }
        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<ViewDataBinding> {
        val layoutInflater = LayoutInflater.from(context)
        val dataBinding = DataBindingUtil.inflate<ViewDataBinding>(
            layoutInflater, layoutRes, parent,
            false
        )
        return BindingViewHolder(dataBinding)
    }
}
