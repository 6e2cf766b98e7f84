/*
 * Binds each order to a row showing its total, a phone icon only when the shop has a service
 * phone, one child row per goods item, extra rows for coupons, shipping and notes, and a tax line.
 * Each bind rebuilds the goods and extra containers from scratch, so a recycled row keeps no
 * children from an earlier order. Prices are built by putting context.cUnitCurrency() in front of
 * the string amounts, and a null, empty or "0" amount hides its row.
 */
package au.com.eldeza.android

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import au.com.eldeza.android.entity.OrderEntity

class OrderDetailAdapter(
    data: List<OrderEntity>,
    private val context: Context,
    private val layoutId: Int,
    presenter: OnItemClickListener<OrderEntity>,
) : BaseListAdapter<OrderEntity>(data, presenter) {

    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
        super.onBindViewHolder(holder, position)
        val item = items[position]

        (holder.binding as ItemOrderDetailGroupBinding).apply {
            // Amounts are strings joined after the currency unit, e.g. unit "$" and payable_price
            // "12.50" give "$12.50".
            goodsPrice.text = context.cUnitCurrency() + item.payable_price

            val phoneNumber = item.business.service_phone

            if (phoneNumber.isNullOrEmpty()) {
                ivTelItem.visibility = View.GONE
            } else {
                ivTelItem.visibility = View.VISIBLE
            }

            val goodsItems = item.goods

            // Holders are recycled, so without this clear a reused row would append this order's
            // goods after the previous order's.
            goodsLayout.removeAllViews()

            val margin = context.resources.getDimension(R.dimen.margin_6).toInt()

            if (goodsLayout.childCount == 0) {
                // One LayoutParams object, with margin_6 above and below, is shared by every goods
                // row in this bind.
                val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                layoutParams.topMargin = margin
                layoutParams.bottomMargin = margin
                for (i in goodsItems.indices) {
                    val goodsItemBinding = DataBindingUtil.inflate<GoodsItem5Binding>(
                        LayoutInflater.from(context),
                        R.layout.goods_item5,
                        null,
                        false
                    )
                    val goodsItemEntity = goodsItems[i]
                    goodsItemBinding.goods = goodsItemEntity

                    goodsItemBinding.goodName.text = goodsItemEntity.name

                    // A goods item with no image hides the image view instead of loading anything.
                    if (goodsItemEntity.image.isNullOrEmpty()) {
                        goodsItemBinding.imgGoods.visibility = View.GONE
                    } else {
                        goodsItemBinding.imgGoods.visibility = View.VISIBLE
                        setImageOrPlaceholder(
                            goodsItemBinding.imgGoods,
                            goodsItemEntity.image,
                        )
                    }

                    goodsItemBinding.price.text = context.cUnitCurrency() + goodsItemEntity.price
                    // Inserting at index i keeps the goods rows in list order.
                    goodsLayout.addView(
                        goodsItemBinding.apply { }.root,
                        i,
                        layoutParams
                    )
                }
            }

            addExtraRows(containerLayout = this, order = item)

            // Only null, empty or exactly "0" hides the tax line; a value such as "0.00" still
            // shows.
            if (item.counter_price.isNullOrEmpty() || item.counter_price == "0") {
                feeTax.visibility = View.GONE
            } else {
                feeTax.visibility = View.VISIBLE

                feeTax.text =
                    replaceStringPlaceholder(context.getString(R.string.tax_price),
                        context.cUnitCurrency() + item.counter_price
                    )
            }

            // Applies pending data-binding updates now so the row shows this order's values at
            // once.
            holder.binding.executePendingBindings()
        }
    }

    /**
     * Inflates layoutId under the parent without attaching it; onBindViewHolder casts the binding
     * to ItemOrderDetailGroupBinding, so layoutId must inflate to that type.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<ViewDataBinding> {

        val binding =
            DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(context),
                layoutId,
                parent,
                false
            )
        return BindingViewHolder(binding)
    }

    /**
     * Rebuilds the extra-info container for one order, adding a row per present value and showing
     * the container only when at least one row is added. Each row goes in at index 0, so rows
     * appear in reverse order of the checks: notes on top, then shipping fee, store coupons and
     * platform coupons.
     */
    private fun addExtraRows(containerLayout: ItemOrderDetailGroupBinding, order: OrderEntity) {
        with(containerLayout) {
            extraLayout.removeAllViews()
            extraLayout.visibility = View.GONE

            val extraInfoLayoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )

            // Coupon and shipping rows share this fixed 30 dp height; the notes row uses its own
            // wrap-content params so a long remark can grow.
            extraInfoLayoutParams.height = context.dpToPx(30)

            // Coupons show as deductions: coupon_price "5" gives "-", the currency unit and "5",
            // in red.
            if (!order.coupon_price.isNullOrEmpty() && order.coupon_price != "0") {

                extraLayout.visibility = View.VISIBLE

                val extraRowBinding = DataBindingUtil.inflate<OrderExtraInfoBinding>(
                    LayoutInflater.from(context),
                    R.layout.layout_item_order_extra_info,
                    null,
                    false
                )

                extraRowBinding.root.setPadding(0, context.dpToPx(10), 0, 0)

                extraRowBinding.rlCaption.text = context.getString(R.string.platform_coupons)
                extraRowBinding.tvLabelValuePay.text = "-" + context.cUnitCurrency() + order.coupon_price
                extraRowBinding.tvLabelValuePay.setTextColor(Color.RED)

                extraLayout.addView(
                    extraRowBinding.apply { }.root,
                    0,
                    extraInfoLayoutParams
                )
            }

            if (!order.business_coupon_price.isNullOrEmpty() && order.business_coupon_price != "0") {

                extraLayout.visibility = View.VISIBLE

                val extraRowBinding = DataBindingUtil.inflate<OrderExtraInfoBinding>(
                    LayoutInflater.from(context),
                    R.layout.layout_item_order_extra_info,
                    null,
                    false
                )

                extraRowBinding.root.setPadding(0, context.dpToPx(10), 0, 0)

                extraRowBinding.rlCaption.text = context.getString(R.string.store_coupons)
                extraRowBinding.tvLabelValuePay.text = "-" + context.cUnitCurrency() + order.business_coupon_price
                extraRowBinding.tvLabelValuePay.setTextColor(Color.RED)

                extraLayout.addView(
                    extraRowBinding.apply { }.root,
                    0,
                    extraInfoLayoutParams
                )
            }

            if (!order.deliver_price.isNullOrEmpty() && order.deliver_price != "0") {

                extraLayout.visibility = View.VISIBLE

                val extraRowBinding = DataBindingUtil.inflate<OrderExtraInfoBinding>(
                    LayoutInflater.from(context),
                    R.layout.layout_item_order_extra_info,
                    null,
                    false
                )

                extraRowBinding.root.setPadding(0, context.dpToPx(10), 0, 0)

                extraRowBinding.rlCaption.text = context.getString(R.string.shipping_fee)
                // Shipping is a charge, so unlike the coupon rows it has no minus sign and keeps
                // the default text colour.
                extraRowBinding.tvLabelValuePay.text = context.cUnitCurrency() + order.deliver_price

                extraLayout.addView(
                    extraRowBinding.apply { }.root,
                    0,
                    extraInfoLayoutParams
                )
            }

            // Any non-empty remark is shown; there is no "0" check as for the amounts.
            if (!order.remark.isNullOrEmpty()) {

                extraLayout.visibility = View.VISIBLE

                val extraInfoRowLayoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )

                val extraRowBinding = DataBindingUtil.inflate<OrderExtraInfoBinding>(
                    LayoutInflater.from(context),
                    R.layout.layout_item_order_extra_info,
                    null,
                    false
                )

                extraRowBinding.root.setPadding(0, context.dpToPx(10), 0, 0)

                extraRowBinding.rlCaption.text = context.getString(R.string.tab_notes)
                extraRowBinding.tvLabelValuePay.text = order.remark

                extraLayout.addView(
                    extraRowBinding.apply { }.root,
                    0,
                    extraInfoRowLayoutParams
                )
            }
        }
    }
}
