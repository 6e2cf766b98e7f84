/*
 * Binds a list of XEntity items to suggestion rows. Each row shows the item's image, title,
 * description and at most one tag. Rows come from the given layout resource, and their bindings
 * are cast to ItemTxtSearchAutoBinding. The item for each position is read from items after the
 * base adapter's bind step has run.
 */
package au.com.eldeza.android

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import au.com.eldeza.android.entity.XEntity
import au.com.eldeza.android.widget.FlowTagLayout

class SearchSuggestAdapter(data: MutableList<XEntity>,
                        private var context: Context,
                        private var layoutRes: Int,
                        presenter: OnItemClickListener<XEntity>
) : BaseListAdapter<XEntity>(data, presenter) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {
        val binding = DataBindingUtil.inflate(LayoutInflater.from(context), layoutRes, parent, false) as ViewDataBinding
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
        super.onBindViewHolder(holder, position)
        val entity  = items[position]
        val binding = holder.binding as ItemTxtSearchAutoBinding
        binding.icon.setImageOrPlaceholder(entity.image)
        binding.tv.setText(entity.title)
        binding.des.setText(entity.description)
        // A null or empty tag list makes the tag area INVISIBLE rather than GONE. The area keeps
        // its space, so rows with and without tags keep the same layout.
        if (entity.tags == null || entity.tags!!.size == 0) {
            binding.tagsLayout.visibility = View.INVISIBLE
        } else {
            binding.tagsLayout.visibility = View.VISIBLE
            // Old tags are removed first because a reused row may still hold the previous item's
            // tag. Only the first tag is added: for tags ["A", "B"], only "A" appears.
            binding.tagsLayout.removeAllViews()
            binding.tagsLayout.addStyledTag(entity.tags!![0], FlowTagLayout.TagStyle.SOLID_Orange)
        }
        // Applies the binding changes now, so the row does not show stale data for a frame.
        holder.binding.executePendingBindings()
    }
}
