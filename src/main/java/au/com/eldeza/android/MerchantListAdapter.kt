/*
 * Binds merchant rows showing the merchant's image, thumbnail, name, tags and promotion titles.
 * Only the first row gets a 15dp leading margin. Tags and promotions go into two FlowTagLayout
 * views, each filled in a different style, and these are cleared on each bind.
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

class MerchantListAdapter(data: MutableList<MerchantEntity>,
                          private val context: Context,
                          private val layoutId: Int,
                          presenter: OnItemClickListener<MerchantEntity>) : BaseListAdapter<MerchantEntity>(data, presenter) {

    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
        super.onBindViewHolder(holder, position)
        val item = items[position]
        val binding = holder.binding as ItemHLikeBinding
        val params = binding.root.layoutParams as RecyclerView.LayoutParams
        // The margin is reset to 0 for other positions because a recycled holder may have been the
        // first row before.
        params.leftMargin = if (position == 0) context.resources.getDimension(R.dimen.dp_15).toInt() else 0
        binding.root.layoutParams = params
        binding.ivImg.loadImageWithAvatar(item.image)
        binding.ivStore.setImageOrPlaceholder(item.thumb)
        binding.tName.text = item.name
        if (item.tags != null && item.tags!!.isNotEmpty()) {
            binding.tagsLayout.visibility = View.VISIBLE
            binding.tagsLayout.setCanPullMore(false)
            // Old tag views are removed first, or a recycled row would keep the previous
            // merchant's tags.
            binding.tagsLayout.removeAllViews()
            item.tags!!.forEach { binding.tagsLayout.addStyledTag(it, FlowTagLayout.TagStyle.SOLID_Orange_Light) }
        } else {
            // INVISIBLE rather than GONE keeps the tag area's space, so rows with and without tags
            // stay the same height.
            binding.tagsLayout.visibility = View.INVISIBLE
        }
        if (item.promotions != null && item.promotions!!.isNotEmpty()) {
            binding.prosLayout.visibility = View.VISIBLE
            binding.prosLayout.setCanPullMore(false)
            binding.prosLayout.removeAllViews()
            item.promotions!!.forEach {
                // Only each promotion's title is shown, as an outlined tag, in contrast to the
                // solid tags above.
                binding.prosLayout.addStyledTag(it.title, FlowTagLayout.TagStyle.EMPTY_Orange)
            }
        } else {
            binding.prosLayout.visibility = View.INVISIBLE
        }
        binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(context), layoutId, parent, false)
        return BindingViewHolder(binding)
    }
}
