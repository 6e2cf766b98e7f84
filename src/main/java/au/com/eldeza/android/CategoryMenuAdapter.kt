/*
 * Lays out category cells in a grid whose cell width depends on a settable column count. Each
 * cell's height is always a fifth of totalSpan. Cells with neither a category id nor an image stay
 * in the layout but are hidden.
 */
package au.com.eldeza.android

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import au.com.eldeza.android.entity.XEntity

class CategoryMenuAdapter(data: List<XEntity>,
                       private val totalSpan: Int,
                       private var con: Context,
                       private var layoutRes: Int,
                       presenter: OnItemClickListener<XEntity>)
    : BaseListAdapter<XEntity>(data, presenter) {

    /**
     * Cells are five per row until setColumns changes this; the change reaches only rows bound
     * after the call.
     */
    private var column = 5
    fun setColumns(size: Int) {
        column = size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding>{
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(con), layoutRes, parent, false)

        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
        super.onBindViewHolder(holder, position)

        val data = items[position]
        val binding = holder.binding as ItemCategoryBinding

        // Height ignores column, so cells are square only at five columns; with totalSpan 1000 and
        // column 4, h is 200 and w is 250 (integer division).
        val h = (totalSpan / 5)
        val w = totalSpan / column
        logDebug(this, "HorizontalAdapter===column=$column")

        val lpPack = binding.lpackage.layoutParams as FrameLayout.LayoutParams
        lpPack.width = w
        lpPack.height = h

        // With more than five items, odd positions drop 8dp, staggering the cells; with five or
        // fewer, every top margin is 0.
        lpPack.topMargin = if (items.size > 5 &&  position % 2 != 0) con.dpToPx(8) else 0

        binding.lpackage.layoutParams = lpPack

        // INVISIBLE rather than GONE keeps the empty cell's space, so the grid does not shift; the
        // else resets recycled rows.
        if (data.cid.isNullOrEmpty() && data.image.isEmpty()) {
            binding.root.visibility = View.INVISIBLE
        } else {
            binding.root.visibility = View.VISIBLE
        }
        holder.binding.executePendingBindings()
    }
}
