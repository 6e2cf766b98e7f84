/*
 * Binds merchant rows in a two-column grid, sizing each item from the columns value so that even
 * and odd positions sit side by side with a gap between them. Each bind resets the layout params,
 * the image box's fixed aspect ratio, the images and the name. It also rebuilds the tag strip from
 * tags and promotions. Views are inflated through data binding from the layout id given to the
 * constructor.
 */
package au.com.eldeza.android

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import au.com.eldeza.android.entity.MerchantEntity
import au.com.eldeza.android.widget.FlowTagLayout

/**
 * 商家列表
 */
class MerchantAdapter(
    data: List<MerchantEntity>, private val columns: Int,
    private val con: Context, private val layoutId: Int,
    presenter: OnItemClickListener<MerchantEntity>
) : BaseListAdapter<MerchantEntity>(data, presenter) {

    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, pos: Int) {
        super.onBindViewHolder(holder, pos)
        val data = items[pos]
        val binding = holder.binding as ItemVStoreBinding

        //Item padding
        val itemHorizontalPadding = con.resources.getDimension(R.dimen.ui_14dp)

        //Item width
        val screenWidth = columns
        // columns is used as a pixel width: with columns 1080 and a padding of 42 px, 1080 / 2 is
        // 540 and the item is 498 px wide.
        val itemWidth = screenWidth / 2 - itemHorizontalPadding

        // fix Item Layout Params
        val layoutParams = (binding.vlayout.layoutParams as RecyclerView.LayoutParams)
        layoutParams.width = itemWidth.toInt()
        // Even positions take the gap on the right and odd ones on the left, so the two cards of a
        // row are split by one padding width.
        if (pos % 2 == 0) {
            layoutParams.leftMargin = 0
            layoutParams.rightMargin = itemHorizontalPadding.toInt()
        } else {
            layoutParams.leftMargin = itemHorizontalPadding.toInt()
            layoutParams.rightMargin = 0
        }
        binding.vlayout.layoutParams = layoutParams

        //图片固定高宽比
        val imgLayoutParams = binding.imgLayout.layoutParams
        imgLayoutParams.width = itemWidth.toInt()
        // Keeps a 67:42 width-to-height box: a 498 px item gives 498 * 42 / 67 = 312.18, truncated
        // to 312.
        imgLayoutParams.height = (itemWidth * (42.0 / 67.0)).toInt()
        binding.imgLayout.layoutParams = imgLayoutParams

        binding.ivImg.loadImageWithAvatar(data.image)
        binding.ivStore.setImageOrPlaceholder(data.thumb)
        binding.tName.text = data.name

        // 标签
        binding.tagsLayout.removeAllViews()
        binding.tagsLayout.setCanPullMore(false)
        var isEmptyTags = true

        val tags = data.tags

        val promotions = data.promotions
        if (tags?.any() == true) {
            binding.tagsLayout.visibility = View.VISIBLE
            for (tag in tags) {
                binding.tagsLayout.addStyledTag(tag, FlowTagLayout.TagStyle.SOLID_Orange_Light)
            }
            isEmptyTags = false
        }
        if (promotions?.any() == true) {
            isEmptyTags = false
            for (promotion in promotions) {
                binding.tagsLayout.addStyledTag(promotion.title, FlowTagLayout.TagStyle.EMPTY_Orange)
            }
        }

        // Tags and promotions share one strip, which is hidden only when both are null or empty.
        binding.tagsLayout.visibility = if (isEmptyTags) View.GONE else View.VISIBLE
        binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(con),
            layoutId,
            parent,
            false
        )
        return BindingViewHolder(binding)
    }
}
