/*
 * Binds store search results into rows, each showing a star rating, a distance, an optional tag, a
 * sale count switched by a global setting, promotion tags and previews of up to three goods.
 * onCreateViewHolder inflates layoutRes and onBindViewHolder casts it to ItemStoreBinding, so the
 * two must match. Every bind resets each view it touches because rows are recycled.
 */
package au.com.eldeza.android

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import au.com.eldeza.android.entity.SearchResultEntity
import au.com.eldeza.android.entity.SimpleGoodsEntity
import au.com.eldeza.android.widget.FlowTagLayout

class StoreSearchAdapter(data: List<SearchResultEntity>, private val context: Context, private val layoutRes: Int, presenter: OnItemClickListener<SearchResultEntity> ) : BaseListAdapter<SearchResultEntity>(data, presenter) {

    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
        super.onBindViewHolder(holder, position)

        val item = items[position]
        val binding = holder.binding as ItemStoreBinding

        // The score is rounded to the nearest whole star, with halves rounding up: 3.5 gives 4 and
        // 3.4 gives 3.
        val starNum = Math.round(item.score.toDouble()).toInt()

        binding.starView.starNum = starNum
        val dis = DistanceFormatter.formatDistance(item.distance, context.getString(R.string.info_item_distance_m), context.getString(R.string.info_item_distance_km))

        binding.tvDistance.text = dis

        if (item.tag == null || item.tag.isEmpty()) {
            binding.tvType.visibility = View.GONE
        } else {
            binding.tvType.visibility = View.VISIBLE
            binding.tvType!!.text = item.tag
        }
        // Visibility depends only on the setting being exactly "1"; the count text itself is not
        // set here.
        if (AppSettings.getInstance().getSysContant().show_sale_count == "1") {
            binding.tvSaleCount.visibility = View.VISIBLE
        } else {
            binding.tvSaleCount.visibility = View.GONE
        }
        val promotions = item.promotions
        if (promotions != null && promotions.isNotEmpty()) {
            binding.discountLayout.visibility = View.VISIBLE
            // Clearing first stops tags from a previously bound item piling up in a recycled row.
            binding.discountLayout.removeAllViews()
            for (p in promotions) {
                binding.discountLayout.addStyledTag(p.title,
                        FlowTagLayout.TagStyle.EMPTY_Orange)
            }
        } else {
            binding.discountLayout.visibility = View.GONE
        }
        val goods = item.items
        if (goods != null && goods.isNotEmpty()) {
            binding.itemLayout.visibility = View.VISIBLE
            // Slots 2 and 3 start INVISIBLE, which keeps their space, and bindItems reveals the
            // ones that have goods; with one good, slot 1 shows and the other two stay blank but
            // keep their size.
            binding.item2.visibility = View.INVISIBLE
            binding.item3.visibility = View.INVISIBLE

            binding.tCurrency1.text = context.cUnitCurrency()
            binding.tCurrency2.text = context.cUnitCurrency()
            binding.tCurrency3.text = context.cUnitCurrency()

            bindItems(binding, goods)
        } else {
            // With no goods the whole preview block is gone, so slot visibilities left from an
            // earlier item do not matter.
            binding.itemLayout.visibility = View.GONE
        }
        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {
        val binding: ViewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(context), layoutRes, parent, false)

        return BindingViewHolder(binding)
    }

    /**
     * Fills slots in order from the first. There are exactly three slots, so goods beyond the
     * third are not shown.
     */
    private fun bindItems(binding: ItemStoreBinding, entitys: Array<SimpleGoodsEntity>) {
        val layouts = arrayOf(binding.item1, binding.item2, binding.item3)
        val views = arrayOf(binding.iv1, binding.iv2, binding.iv3)
        val tvs = arrayOf(binding.tv1, binding.tv2, binding.tv3)
        val tvPrices = arrayOf(binding.tvPrice1, binding.tvPrice2, binding.tvPrice3)
        // Caps the count at the three slots: five goods show the first three, and two goods fill
        // slots 1 and 2.
        val length = minOf(entitys.size, layouts.size)
        var i = 0
        while (i < length) {
            layouts[i].visibility = View.VISIBLE

            // A null image is turned into an empty string before it is passed on.
            val url = if (entitys[i].image == null || entitys[i].image.isEmpty()) "" else entitys[i].image
            setImageOrPlaceholder(views[i], url)
            tvs[i].text = entitys[i].title
            tvPrices[i].text = entitys[i].price.numFormatAfterPoint(2)
            i++
        }
    }
}
