/*
 * Binds recharge records into a three-column grid, highlighting at most one selected cell and
 * giving the middle column side margins. Selection is held as a position, with -1 meaning none,
 * and every change redraws the whole list.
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
import au.com.eldeza.android.entity.ChargeRecEntity

class ChargeRecordAdapter(
    data: MutableList<ChargeRecEntity>,
    private val con: Context,
    private val layoutId: Int,
    presenter: OnItemClickListener<ChargeRecEntity>
) :
    BaseListAdapter<ChargeRecEntity>(data, presenter) {

    private var selectedPosition = -1
    fun clearSelection() {
        if (selectedPosition != -1) {
            selectedPosition = -1
            notifyDataSetChanged()
        }
    }

    /**
     * Out-of-range or unchanged positions are ignored, so no redraw happens; notifyDataSetChanged
     * repaints both the old and the new cell.
     */
    fun setSelectedPosition(position: Int) {
        if (position > items.size - 1 || position < 0) return
        if (selectedPosition == position) return
        selectedPosition = position
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
        super.onBindViewHolder(holder, position)
        val model = items[position]
        // Requires layoutId to inflate a layout whose binding is ItemChargeRecmBinding, else the
        // cast throws.
        val binding = holder.binding as ItemChargeRecmBinding
        // t1 fills the placeholders of the gift string with amount_c then amount_s; t2 is the
        // currency unit, a space, and amount_c.
        binding.t1.text = replaceNumberPlaceholders(con.getString(R.string.info_recharge_gift),
            arrayOf(model.amount_c, model.amount_s))
        binding.t2.text = con.cUnitCurrency() + " " + model.amount_c
        //set margin start,end,bottom
        val margin = con.resources.getDimension(R.dimen.dp_15)
        val layoutParams = binding.playout.layoutParams as GridLayoutManager.LayoutParams
        // Positions 1, 4, 7 and so on satisfy (position + 2) % 3 == 0, e.g. 4 + 2 = 6; these are
        // the middle of three columns and get start and end margins, while others get only a
        // bottom margin. The cast assumes a GridLayoutManager.
        if ((position + 2) % 3 == 0) {
            layoutParams.setMargins(margin.toInt(), 0, margin.toInt(), margin.toInt())
            binding.playout.layoutParams = layoutParams
        } else {
            layoutParams.setMargins(0, 0, 0, margin.toInt())
            binding.playout.layoutParams = layoutParams
        }
        // Both branches set the background, typeface and both colours, because recycled holders
        // keep the previous cell's styling.
        if (position == selectedPosition) {
            binding.playout.setBackgroundResource(R.drawable.bg_white_corners_6_m3990e3_s3990e3)
            binding.t1.setTypeface(Typeface.DEFAULT_BOLD)
            binding.t1.setTextColor(ContextCompat.getColor(con, R.color.main_color))
            binding.t2.setTextColor(ContextCompat.getColor(con, R.color.main_color))
        } else {
            binding.playout.setBackgroundResource(R.drawable.bg_white_corners_6_mf3f3f3_sececec)
            binding.t1.setTypeface(Typeface.DEFAULT)
            binding.t1.setTextColor(ContextCompat.getColor(con, R.color.text_gray))
            binding.t2.setTextColor(ContextCompat.getColor(con, R.color.text_gray))
        }
        // Applies pending binding changes now instead of on the next frame.
        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(con),
            layoutId, parent, false
        )
        return BindingViewHolder(binding)
    }

}
