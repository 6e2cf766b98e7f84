/*
 * Binds Commodity items into list rows. onCreateViewHolder inflates the given layout with data
 * binding. onBindViewHolder fills the row either as a recommended advert or as a normal goods card
 * with brand, prices and tags, then runs the pending bindings at once.
 */
package au.com.eldeza.android

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import au.com.eldeza.android.ItemMailGoodsMultiBinding
import au.com.eldeza.android.entity.Commodity
import au.com.eldeza.android.widget.FlowTagLayout

class HomeCommodityAdapter(data: List<Commodity>, private val context: Context, private val layoutRes: Int, presenter: OnItemClickListener<Commodity>) : BaseListAdapter<Commodity>(data, presenter) {

    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
        super.onBindViewHolder(holder, position)
        val item = items[position]
        val binding = holder.binding as ItemMailGoodsMultiBinding
        // setMargins takes ints, so padding is an Int and the division drops any half. If
        // dpToPx(5) gives 15, each margin is 7, and two neighbouring cards sit 14 pixels apart.
        val padding = context.dpToPx(5) / 2
        val layoutParams = binding.contentLayout.getLayoutParams() as LinearLayout.LayoutParams
        if (position % 2 == 0) {
           layoutParams.setMargins(padding, padding, padding, padding)
        } else {
            layoutParams.setMargins(padding, padding, padding, padding)
        }
        binding.contentLayout.layoutParams = layoutParams

        setImageOrPlaceholder(binding.iv, item.image)
        // Rows are reused, so each label is hidden or shown on every bind; otherwise a row would
        // keep the previous item's label.
        if (item.seckill_label == null || item.seckill_label.isEmpty()) {
            binding.tseckill.visibility = View.GONE
        } else {
            binding.tseckill.text = item.seckill_label
            binding.tseckill.visibility = View.VISIBLE
        }
        if (item.promotion_label == null || item.promotion_label.isEmpty()) {
            binding.tpromotion.visibility = View.GONE
        } else {
            binding.tpromotion.text = item.promotion_label
            binding.tpromotion.visibility = View.VISIBLE
        }
        // is_recommend must be the string "1" and an advert must exist; otherwise the normal card
        // is shown.
        if (item.is_recommend== "1" && item.advert != null) {
            // 推广商品UI布局
            binding.normal.visibility = View.GONE
            binding.recom.visibility = View.VISIBLE
            binding.treName.text = item.advert?.title
        } else {
            // 正常布局
            binding.recom.visibility = View.GONE
            binding.normal.visibility = View.VISIBLE
            if (item.brand != null) {
                binding.brand.visibility = View.VISIBLE
                setImageOrPlaceholder(binding.ivbrand, item.brand!!.img)
                binding.tvbrand.text = item.brand!!.name
            } else {
                binding.brand.visibility = View.GONE
            }
            binding.tname.text = item.title
            binding.tCurrency.text = context.cUnitCurrency(true)
            binding.tprice.text = item.price.numFormatAfterPoint(2)
            if (!item.original_price.isNullOrEmpty() && item.original_price!!.toDouble() > item.price.toDouble()) {
                binding.oPrice.text = context.cUnitCurrency(true) + item.original_price.numFormatAfterPoint(2)
                binding.oPrice.deleteLine()
                binding.oPrice.visibility = View.VISIBLE
            } else {
                binding.oPrice.visibility = View.GONE
            }

            // Clears the tags left by the previous item before adding this item's tags.
            binding.tagsLayout.removeAllViews()
            binding.tagsLayout.setCanPullMore(false)
            if (!item.tags.isNullOrEmpty()){
                for (tag in item.tags!!)
                    binding.tagsLayout.addStyledTag(tag, FlowTagLayout.TagStyle.SOLID_Red)
                binding.tagsLayout.visibility = View.VISIBLE
            }else {
                binding.tagsLayout.visibility = View.GONE
            }
        }
        // Runs the bindings now rather than on the next frame, so a reused row never shows old
        // bound values.
        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {
        // layoutRes must inflate to ItemMailGoodsMultiBinding, or the cast in onBindViewHolder
        // throws. The parent is passed only for layout params, since RecyclerView attaches the
        // view itself.
        val binding: ViewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(context), layoutRes, parent, false)
        return BindingViewHolder(binding)
    }
}
