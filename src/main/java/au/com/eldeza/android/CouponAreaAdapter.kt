/*
 * Binds each coupon-area record to a list row built by data binding: the store score with one
 * decimal place, a row of tags built from the record's tags and promotions, and a panel for the
 * record's first coupon. onCreateViewHolder inflates the layout chosen at construction, and
 * onBindViewHolder casts that binding to ItemCouponAreaBinding, so the two must match. A row's
 * state is reset or overwritten on every bind, so a recycled row never shows data from its
 * previous record.
 */
package au.com.eldeza.android

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import au.com.eldeza.android.entity.CouponAreaEntity
import au.com.eldeza.android.widget.FlowTagLayout

/**
 * layoutId must inflate the layout whose generated binding is ItemCouponAreaBinding, or the cast
 * in onBindViewHolder throws a ClassCastException.
 */
class CouponAreaAdapter(data: List<CouponAreaEntity>, con: Context, private var layoutId: Int, presenter: OnItemClickListener<CouponAreaEntity>) : BaseListAdapter<CouponAreaEntity>(data, presenter) {

    private var context: Context = con

    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, i: Int) {
        super.onBindViewHolder(holder, i)

        val couponAreaRecord = items[i]
        val typedBinding = holder.binding as ItemCouponAreaBinding

        typedBinding.tvStoreStar.text = couponAreaRecord.score.numFormatAfterPoint(1)

        // Recycled rows still hold the previous record's tags, so without this clear the tags
        // would pile up from bind to bind.
        typedBinding.tagsLayout.removeAllViews()
        // Counts non-empty groups, not tags: three tags and no promotions give 1. It is only
        // tested against zero.
        var tagCount = 0
        val promotionList = couponAreaRecord.promotions
        val tagList = couponAreaRecord.tags
        if (!tagList.isNullOrEmpty()) {
            tagList.forEach { eachTag ->
                typedBinding.tagsLayout.addStyledTag(eachTag, FlowTagLayout.TagStyle.SOLID_Red)
            }
            tagCount++
        }
        if (!promotionList.isNullOrEmpty()) {
            promotionList.forEach { eachPromotion ->
                typedBinding.tagsLayout.addStyledTag(eachPromotion.title, FlowTagLayout.TagStyle.EMPTY_Red)
            }
            tagCount++
        }
        if (tagCount > 0) {
            typedBinding.tagsLayout.visibility = View.VISIBLE
        } else {
            typedBinding.tagsLayout.visibility = View.GONE
        }

        // Only the first coupon is shown. A null or empty list gives null, which hides the whole
        // coupon panel.
        val couponRecord = if (!couponAreaRecord.coupon_list.isNullOrEmpty()) couponAreaRecord.coupon_list[0] else null

        if (couponRecord != null) {
            typedBinding.couponBg.visibility = View.VISIBLE

            typedBinding.t1.text = couponRecord.title
            typedBinding.tLimit.text = couponRecord.expire_text

            typedBinding.tprice.text = couponRecord.price_text

            typedBinding.toprice.text = if (!couponRecord.amount.isNullOrEmpty() && !couponRecord.price.isNullOrEmpty() && couponRecord.amount.toDouble() > couponRecord.price.toDouble()) {
                context.cUnitCurrency() + couponRecord.amount
            } else {
                ""
            }
            typedBinding.toprice.deleteLine()


            // Only scope "1" selects the partial-coupon text. Any other value, null included,
            // shows the all-coupon text.
            typedBinding.tType.text = when (couponRecord.scope) {
                "1" -> {
                    context.getString(R.string.partCouponTxt)
                }
                else -> {
                    context.getString(R.string.allCouponTxt)
                }
            }
            // A missing num becomes -1, so zero, negative or missing stock hides the
            // remaining-count line. A non-numeric num throws.
            val enableCount = if (!couponRecord.num.isNullOrEmpty()) couponRecord.num.toLong() else -1L
            if (enableCount > 0) {
                typedBinding.lastNum.visibility = View.VISIBLE
                typedBinding.lastNum.text = context.getString(R.string.remainStockTxt) + couponRecord.num + context.getString(R.string.availableTxt)
            } else {
                typedBinding.lastNum.visibility = View.GONE
            }

        } else {
            typedBinding.couponBg.visibility = View.GONE
        }

        // Applies the values set above at once, so the row is measured with the current record
        // rather than on the next frame.
        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): BindingViewHolder<ViewDataBinding> {
        // attachToParent is false because the RecyclerView attaches the row itself.
        val mainBinding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(context), layoutId, parent, false)
        return BindingViewHolder(mainBinding as ViewDataBinding)
    }
}
