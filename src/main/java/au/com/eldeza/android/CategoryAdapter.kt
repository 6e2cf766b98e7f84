/*
 * Binds CategoryEntity items into rows inflated through data binding from the constructor's
 * layoutId. The base adapter takes the data and click listener and supplies items. Its
 * onBindViewHolder runs before this one, and layoutId must inflate
 * ItemBusinessCategoryChildBinding or the cast fails.
 */
package au.com.eldeza.android

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import au.com.eldeza.android.entity.CategoryEntity

class CategoryAdapter(data: List<CategoryEntity>, private val context: Context,
                      private val layoutId: Int, presenter: OnItemClickListener<CategoryEntity>)
    : BaseListAdapter<CategoryEntity>(data, presenter) {

    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, i: Int) {
        super.onBindViewHolder(holder, i)
        val entity = items[i]
        val binding = holder.binding as ItemBusinessCategoryChildBinding
        binding.tagIcon.run {
            // A null or empty icon hides the tag icon with GONE, so it takes no space, and
            // recycled rows don't keep a stale icon.
            visibility = if(TextUtils.isEmpty(entity.icon)) View.GONE else View.VISIBLE
        }
        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): BindingViewHolder<ViewDataBinding> {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(context), layoutId, viewGroup, false)

        return BindingViewHolder(binding)
    }
}
