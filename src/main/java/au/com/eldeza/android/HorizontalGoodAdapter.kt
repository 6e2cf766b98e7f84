/*
 * Binds product summaries into rows showing the image, title, prices, first tag, and store
 * thumbnail and name. Each bind lets the base adapter run first. It then casts the binding to
 * ItemHGoodBinding, so layoutId must inflate that layout.
 */
package au.com.eldeza.android

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import au.com.eldeza.android.entity.XSimpleGoodEntity

class HorizontalGoodAdapter(data: List<XSimpleGoodEntity>, private val context: Context, private val layoutId: Int,
                            presenter: OnItemClickListener<XSimpleGoodEntity>)
    : BaseListAdapter<XSimpleGoodEntity>(data, presenter) {

    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, i: Int) {
        super.onBindViewHolder(holder, i)
        val entity = items[i]

        val binding = holder.binding as ItemHGoodBinding
        val marginLayoutParams = binding.root.layoutParams as RecyclerView.LayoutParams
        // Only the first row gets the x40 left margin as a leading inset. Other rows are set back
        // to 0 because recycled views keep their earlier params.
        marginLayoutParams.leftMargin = if(i == 0) context.resources.getDimension(R.dimen.x40).toInt() else 0
        binding.root.layoutParams = marginLayoutParams


        setImageOrPlaceholder(binding.ivImg, entity.image)
        binding.run {
            tName.text = entity.title
            // The struck-through original price appears only when it parses above the current
            // price. For example, original "12.5" against price 9.9 shows it, while equal prices
            // hide it.
            if(!entity.original_price.isNullOrEmpty() && entity.original_price!!.toDouble() > entity.price.toDouble()) {
                oPrice.text = context.cUnitCurrency() + entity.original_price!!.numFormatAfterPoint(2)
                oPrice.deleteLine()
                oPrice.visibility = View.VISIBLE
            } else {
                oPrice.visibility = View.GONE
            }
            tCurrency.text = context.cUnitCurrency()
            tprice.text = entity.price.numFormatAfterPoint(2)
            // Only the first tag is shown, and only if it is non-empty. Otherwise the label is
            // hidden so a recycled row does not show an old tag.
            if(entity.tags?.isNotEmpty() == true && entity.tags!![0].length > 0) {
                tag.text = entity.tags!![0]
                tag.visibility = View.VISIBLE
            } else {
                tag.visibility = View.GONE
            }
        }

        setImageOrPlaceholder(binding.ivStore, entity.business_thumb)
        binding.run {
            storeName.text = entity.business_name
        }
        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): BindingViewHolder<ViewDataBinding> {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(context), layoutId, viewGroup, false)


        return BindingViewHolder(binding)
    }
}
