/*
 * Binds string items into RecyclerView rows that are data-bound layouts inflated from the
 * caller-supplied layoutId. Row creation and the shared binding work come from BaseListAdapter.
 * The overrides here only adjust each row's margin and play-status icon by position.
 */
package au.com.eldeza.android

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class ImageSmallAdapter(
    data: MutableList<String>,
    private var playCount: Int,
    var context: Context,
    @LayoutRes var layoutId: Int,
    presenter: OnItemClickListener<String>) : BaseListAdapter<String>(data, presenter) {

    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
        super.onBindViewHolder(holder, position)
        // The cast requires layoutId to inflate to ItemImgSmallBinding, or every bind fails.
        val binding = holder.binding as ItemImgSmallBinding
        val lp = binding.root.layoutParams as RecyclerView.LayoutParams
        // The margin is reset to 0 for other positions because recycled views may carry the first
        // row's margin.
        lp.leftMargin = if (position == 0) context.resources.getDimension(R.dimen.rdp_10).toInt() else 0
        // the play status icon is shown only for the first playCount items
        binding.playStatus.visibility = if (position < playCount) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // Applies binding changes now so the row is correct before it is laid out.
        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val binding: ViewDataBinding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(context),
            layoutId,
            parent,
            false
        )
        return BindingViewHolder(binding)
    }
}
