/*
 * Binds OpalRecEntity items into a grid and tracks one selected position. onBindViewHolder sets
 * both texts, sets margins by column and applies either the selected or the normal style.
 * setSelectedPosition and clearSelection change selectedPosition and then rebind every row through
 * notifyDataSetChanged. The view binding inflated from layoutId must be an OpalRecBindingBase,
 * because onBindViewHolder casts to it.
 */
package au.com.eldeza.android

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import au.com.eldeza.android.entity.OpalRecEntity

class OpalRecAdapter(
    data: List<OpalRecEntity>,
    private val context: Context,
    private val layoutId: Int,
    presenter: OnItemClickListener<OpalRecEntity>,
) : BaseListAdapter<OpalRecEntity>(data, presenter) {

    /**
     * -1 means nothing is selected. Otherwise it is an index into items.
     */
    private var selectedPosition = -1

    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, i: Int) {
        super.onBindViewHolder(holder, i)

        val item = items[i]
        // This cast throws ClassCastException if layoutId inflates a different binding type.
        val binding = holder.binding as OpalRecBindingBase
        binding.t1.text = item.opal
        binding.t2.text = item.amount

        // getDimension returns pixels as a float. Each toInt below truncates it.
        val margin = context.resources.getDimension(R.dimen.dp10)

        // every item gets a bottom margin; the middle column of each row also gets side margins
        val params = binding.layoutRoot.layoutParams as GridLayoutManager.LayoutParams
        // For example, i=1, 4 and 7 give 3, 6 and 9, which are multiples of 3, so these indices
        // form the middle column of a three-column grid. i=0 gives 2 and i=2 gives 4, so those
        // items get only the bottom margin.
        if ((i + 2) % 3 == 0) {
            params.setMargins(margin.toInt(), 0, margin.toInt(), margin.toInt())
            binding.layoutRoot.layoutParams = params
        } else {
            params.setMargins(0, 0, 0, margin.toInt())
            binding.layoutRoot.layoutParams = params
        }

        // Both branches set the background, typeface and both colours. Holders are recycled, so a
        // branch that skipped any of these would leave the previous item's style in place.
        if (i == selectedPosition) {
            binding.layoutRoot.setBackgroundResource(R.drawable.tv_opal_selected_bg)
            binding.t1.typeface = Typeface.DEFAULT_BOLD
            binding.t1.setTextColor(ContextCompat.getColor(context, R.color.yellow))
            binding.t2.setTextColor(ContextCompat.getColor(context, R.color.yellow))
        } else {
            binding.layoutRoot.setBackgroundResource(R.drawable.tv_opal_bg)
            binding.t1.typeface = Typeface.DEFAULT
            binding.t1.setTextColor(ContextCompat.getColor(context, R.color.dark_text))
            binding.t2.setTextColor(ContextCompat.getColor(context, R.color.dark_text))
        }
        // Applies pending binding changes now rather than on the next frame.
        holder.binding.executePendingBindings()
    }

    fun clearSelection() {
        if (selectedPosition != -1) {
            this.selectedPosition = -1
            // Nothing is rebound when the list already has no selection.
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): BindingViewHolder<ViewDataBinding> {
        val binding =
            DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(context), layoutId, parent, false)
        return BindingViewHolder(binding)
    }

    fun setSelectedPosition(position: Int) {
        // Out-of-range positions are ignored and the selection stays as it was. For example, with
        // 6 items, position 6 or -1 does nothing.
        if (position > items.size - 1 || position < 0) {
            return
        }
        // Selecting the row that is already selected skips the full rebind.
        if (selectedPosition == position) return
        this.selectedPosition = position
        notifyDataSetChanged()
    }
}
