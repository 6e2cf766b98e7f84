/*
 * Shows TitleEntity rows as a single-selection title list. The row at selectedPosition is drawn
 * bold in a highlight color with its divider shown, and every other row is plain with its divider
 * hidden. setSelectedPosition moves the highlight and redraws all rows, and setItems resets the
 * highlight to the first row.
 */
package au.com.eldeza.android

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import au.com.eldeza.android.entity.TitleEntity

class TitleSortAdapter(
    data: MutableList<TitleEntity>,
    private var context: Context,
    private var layoutResId: Int,
    presenter: au.com.eldeza.android.OnItemClickListener<TitleEntity>) :
    au.com.eldeza.android.BaseListAdapter<TitleEntity>(data, presenter) {
    /**
     * Starts at 0, so the first row is highlighted until the selection changes.
     */
    private var selectedPosition = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): au.com.eldeza.android.BindingViewHolder<ViewDataBinding> {
        // Every view type inflates layoutResId, whose binding must be a TitleBindingBase, since
        // onBindViewHolder casts to that type.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(context),
            layoutResId, parent, false) as ViewDataBinding
        return au.com.eldeza.android.BindingViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: au.com.eldeza.android.BindingViewHolder<ViewDataBinding>,
        position: Int
    ) {
        super.onBindViewHolder(holder, position)
        val itemEntity = items!![position]
        val binding: au.com.eldeza.android.TitleBindingBase = holder.binding as au.com.eldeza.android.TitleBindingBase

        binding.textTitle.text = itemEntity.text
        // Both branches set the color, the typeface and the divider, because a recycled holder
        // keeps the previous row's styling.
        if (position == selectedPosition) {
            binding.textTitle.setTextColor(ContextCompat.getColor(context,
                R.color.color_ffee86))
            binding.textTitle.typeface = Typeface.DEFAULT_BOLD
            binding.itemDivider.visibility = View.VISIBLE
        } else {
            binding.textTitle.setTextColor(ContextCompat.getColor(context,
                R.color.light_black))
            binding.textTitle.typeface = Typeface.DEFAULT
            binding.itemDivider.visibility = View.INVISIBLE
        }
        // Applies pending binding changes now rather than on the next frame.
        holder.binding.executePendingBindings()
    }

    override fun setItems(items: List<TitleEntity>?) {
        selectedPosition = 0
        super.setItems(items)
    }

    fun setSelectedPosition(position: Int) {
        // Out-of-range positions are ignored; with 3 items, only 0 to 2 are accepted.
        if (position > items!!.size-1 || position < 0) {
            return
        }
        if (selectedPosition == position) {
            return
        }
        selectedPosition = position
        // Redraws every row, so both the old and the new highlighted rows update.
        notifyDataSetChanged()
    }
}
