/*
 * Binds goods entries into two-column grid cells sized from a total width given by the caller.
 * onCreateViewHolder inflates the layout id passed in, and onBindViewHolder runs the base class
 * binding first. It then casts to ItemVGoodBinding, sizes the cell and its image frame, and loads
 * the first image or a fallback. Last it fills the title, the store thumbnail and the prices.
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

/**
 * 双列商品网格
 */
class GoodsGridAdapter(
    data: List<XSimpleGoodEntity>,
    private val totalWidth: Int,
    private val con: Context,
    private val layoutId: Int,
    presenter: OnItemClickListener<XSimpleGoodEntity>
) : BaseListAdapter<XSimpleGoodEntity>(data, presenter) {

    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, i: Int) {
        super.onBindViewHolder(holder, i)
        val entity = items[i]
        // This cast only holds when layoutId inflates an ItemVGoodBinding layout.
        val binding = holder.binding as ItemVGoodBinding

        val spacing = con.resources.getDimension(R.dimen.spacing_custom_54dp)
        // Each cell is half the total width minus one spacing: with totalWidth 1080 and a 40px
        // spacing, size is 500.
        val size = totalWidth / 2 - spacing

        val params =
            binding.vlayout.layoutParams as RecyclerView.LayoutParams
        params.width = size.toInt()
        // Even positions get the spacing on their right and odd positions on their left, so
        // neighbours in a row are separated by twice the spacing.
        if (i % 2 == 0) {
            params.leftMargin = 0
            params.rightMargin = spacing.toInt()
        } else {
            params.leftMargin = spacing.toInt()
            params.rightMargin = 0
        }
        binding.vlayout.layoutParams = params

        val frame = binding.imgLayout.layoutParams
        frame.width = size.toInt()
        // Image height follows a fixed ratio of the cell width, e.g. 500 gives (500 × 0.62686…) =
        // 313 after truncation.
        frame.height = (size * 0.6268656716417911).toInt()
        binding.imgLayout.layoutParams = frame

        // Prefers the first entry of images and falls back to the single image field when the list
        // is null or empty.
        if (entity.images != null && entity.images.size != 0) {
            loadImageWithAvatar(binding.ivImg, entity.images[0])
        } else {
            loadImageWithAvatar(binding.ivImg, entity.image)
        }


        setImageOrPlaceholder(binding.ivStore, entity.business_thumb)

        binding.tName.text = entity.title

        /*原价高于现价时显示*/
        if (entity.original_price == null || entity.original_price?.isEmpty() == true ||
            !(entity.original_price!!.toDouble() > entity.price!!.toDouble())
        ) {
            binding.oPrice.visibility = View.GONE
        } else {
            binding.oPrice.text =
                con.cUnitCurrency() + entity.original_price.numFormatAfterPoint(2)
            binding.oPrice.deleteLine()
            binding.oPrice.visibility = View.VISIBLE
        }
        binding.tCurrency.text = con.cUnitCurrency()
        binding.tprice.text = entity.price.numFormatAfterPoint(2)

        // Forces the binding to apply now rather than on the next frame, so the recycled row never
        // shows the previous item's data.
        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): BindingViewHolder<ViewDataBinding> {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(con),
            layoutId,
            parent,
            false
        )
        return BindingViewHolder(binding)
    }
}
