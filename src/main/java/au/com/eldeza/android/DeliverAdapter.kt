/*
 * List adapter that inflates each row from the given layout with data binding and marks one row as
 * selected by swapping its icon between the selected and normal drawables.
 */
package au.com.eldeza.android

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import au.com.eldeza.android.entity.DeliverEntity

class DeliverAdapter(
    data: List<DeliverEntity>,
    private val context: Context,
    private val layoutId: Int,
    presenter: OnItemClickListener<DeliverEntity>
) : BaseListAdapter<DeliverEntity>(data, presenter) {

    /**
     * Starts at 0, so the first row shows as selected before any call to setSelectedPosition.
     */
    private var selectedPosition = 0

    override fun onBindViewHolder(
        holder: BindingViewHolder<ViewDataBinding>,
        position: Int
    ) {
        super.onBindViewHolder(holder, position)

        val item = items[position]
        (holder.binding as ItemTxtSelectBinding).ivImagIcon.setImageResource(
            when (position) {
                selectedPosition -> R.drawable.ic_select_h
                else -> R.drawable.ic_select_n
            }
        )
        // Applies the binding now, so the row's data and icon are current when this bind returns.
        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(context),
            layoutId,
            parent,
            false
        )
        return BindingViewHolder(binding)
    }

    /**
     * Ignores indexes outside 0..items.size-1 and repeats of the current selection; with 3 items,
     * -1 and 3 are dropped. Otherwise it redraws every row, because the previously selected row
     * must also switch back to the normal icon.
     */
    fun setSelectedPosition(position: Int) {
        when {
            position > items.size - 1 -> return
            position < 0 -> return
            selectedPosition == position -> return
        }
        selectedPosition = position
        notifyDataSetChanged()
    }

}
