/*
 * Adapts a list of Commodity items for a RecyclerView by inflating layoutId through data binding
 * and filling each card with an image, prices and tags. onCreateViewHolder builds the binding.
 * onBindViewHolder first calls the base class's bind, then casts the binding to
 * BaseCommodityBinding and sets margins, sizes, texts and visibility. Holders are reused, so every
 * optional view is explicitly shown or hidden on each bind.
 */
package au.com.eldeza.android

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import au.com.eldeza.android.entity.Commodity
import au.com.eldeza.android.widget.FlowTagLayout

class CommodityAdapter(data:List<Commodity>,private val spanCount: Int,private var context: Context,private var layoutId: Int,presenter: OnItemClickListener<Commodity>) : BaseListAdapter<Commodity>(data, presenter) {

    /**
     * Side length of the square image frame, in the same units as spanCount; for example, a
     * spanCount of 360 gives 180.
     */
    private val imageSize=spanCount/2
     override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {

         super.onBindViewHolder(holder, position)
        val connodity = items[position]
        // Throws ClassCastException unless layoutId inflates the layout that produces
        // BaseCommodityBinding.
        val binding = holder.binding as BaseCommodityBinding
        // Inner edges get half of dpToPx(5), so two neighbouring cards together leave the full
        // dpToPx(5) gap between them.
        val margin = context.dpToPx(5) / 2

        val leftMargin = context.dpToPx(15)
        val lp = binding.pShadowLayout.layoutParams as LinearLayout.LayoutParams

        // Even positions are in the left column, odd ones in the right column
        if (position % 2 == 0){
            lp.setMargins(leftMargin,margin,margin,margin)
        }else{
            lp.setMargins(margin,margin,leftMargin,margin)
        }
        // Reassigning layoutParams makes the view request a new layout using the changed margins.
        binding.pShadowLayout.layoutParams = lp
        val clp = binding.ivLayout.layoutParams
        clp.height=imageSize
        clp.width=imageSize
        binding.ivLayout.layoutParams=clp
        setImageOrPlaceholder(binding.iv, connodity.image)
        // The RMB line is hidden when rmb_price is null or empty; otherwise its text is the about
        // string, then rmbChar(), then the raw price.
        connodity.rmb_price.let {
            if (it.isNullOrEmpty()) {
                binding.trmb.visibility = View.GONE
            } else {
                binding.trmb.visibility = View.VISIBLE
                binding.trmb.text = context.getString(R.string.about) + context.rmbChar() + connodity.rmb_price
            }
        }
        binding.tCurrency.text = context.cUnitCurrency(true)
        binding.tprice.text = connodity.price.numFormatAfterPoint(2)
        connodity.original_price.let {
            // The struck-through original price appears only when it exceeds the current price: 12
            // against 10 shows it, while 10 against 10 hides it.
            if (!it.isNullOrEmpty() && it.toDouble() > connodity.price.toDouble()) {
                binding.oPrice.text = context.cUnitCurrency(true) + it.numFormatAfterPoint(2)
                binding.oPrice.deleteLine()
                binding.oPrice.visibility = View.VISIBLE
            } else {
                binding.oPrice.visibility = View.GONE
            }
        }

        connodity.tags.let {
            if (!it.isNullOrEmpty()) {
                binding.tagsLayout.visibility = View.VISIBLE
                // Clearing first stops tags from a previously bound item staying on this recycled
                // card.
                binding.tagsLayout.removeAllViews()
                it.forEach { s ->
                    binding.tagsLayout.addStyledTag(s, FlowTagLayout.TagStyle.EMPTY_Orange)
                }
            } else {
                binding.tagsLayout.visibility = View.GONE
            }
        }


        // Applies the bound values now rather than on the next frame, so the row is measured with
        // its current content.
        holder.binding.executePendingBindings()
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {

        // attachToRoot is false because RecyclerView adds the row itself; parent is passed so the
        // layout params are resolved.
        val binding=DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(context),layoutId,parent,false)
        return BindingViewHolder(binding)
    }


}
