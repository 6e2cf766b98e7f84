/*
 * Binds rows for pickup and delivery points, with an optional single-selection marker and fee tag.
 * `onBindViewHolder` picks delivery or pickup titles, texts and icon from `is_delivery`. When
 * `showSelection` is true, it rebuilds the tag area on each bind and sets the marker from
 * `selectedPosition`. `setSelectedPosition` checks the index and redraws every row. The layout is
 * inflated from the caller's `layoutId`, but binding casts the result to `ItemGroupPointBinding`,
 * so that id must produce that binding class.
 */
package au.com.eldeza.android

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import au.com.eldeza.android.entity.PointDeliver
import au.com.eldeza.android.widget.FlowTagLayout
import java.math.BigDecimal

class PointDeliverAdapter(private var showSelection: Boolean, data: MutableList<PointDeliver>, con: Context, private var layoutId: Int, presenter: OnItemClickListener<PointDeliver>) : BaseListAdapter<PointDeliver>(data, presenter) {
    /**
     * Assigned in the `init` block at the end of the class, which runs during construction before
     * any row is created or bound.
     */
    private var context: Context
    public override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
        super.onBindViewHolder(holder, position)
        val entity: PointDeliver = items[position]
        val binding: ItemGroupPointBinding = holder.binding as ItemGroupPointBinding
        if (entity.is_delivery) {
            binding.pTitle.text = context.getString(R.string.text_point_select_delivery)
            binding.pAddress.text = context.getString(R.string.delivery_address_with_colon) + entity.address + " " + entity.note
            binding.pTime.text = context.getString(R.string.delivery_time_with_colon) + entity.pickup_start_time + "~" + entity.pickup_end_time
            binding.pIcon.setImageResource(R.mipmap.ic_delivery)
            // Rows are recycled, so delivery rows must clear the distance that a pickup row may
            // have left behind.
            binding.pDistance.text = ""
        } else {
            binding.pTitle.text = context.getString(R.string.text_point_select_pickup)
            binding.pAddress.text = context.getString(R.string.pickup_address_with_colon) + entity.address + " " + entity.note
            binding.pTime.text = context.getString(R.string.pickup_time_with_colon) + entity.pickup_start_time + "~" + entity.pickup_end_time
            binding.pIcon.setImageResource(R.mipmap.ic_pickup)
            binding.pDistance.text = context.getString(R.string.text_distance) + DistanceFormatter.formatDistance(entity.distance, context.getString(R.string.info_item_distance_m), context.getString(R.string.info_item_distance_km))
        }
        if (showSelection) {
            binding.tagsLayout.visibility = View.VISIBLE
            binding.ivSel.visibility = View.VISIBLE
            // Clears tags left over from the previous binding of a recycled row.
            binding.tagsLayout.removeAllViews()
            val fee: BigDecimal? = entity.pickup_fee.toBigDecimalOrNull()
            // The tag appears only when `pickup_fee` parses as a number and is nonzero.
            // `compareTo` ignores scale, so "0.00" counts as zero, whereas `equals` would not. A
            // value such as "5" shows the tag, while an unparseable value gives null and hides it.
            if (fee != null && fee.compareTo(BigDecimal.valueOf(0)) != 0) {
                binding.tagsLayout.setCanPullMore(false)
                binding.tagsLayout.addStyledTag(context.resources.getString(R.string.free_delivery_fee) + "$" + entity.pickup_fee.numFormatAfterPoint(2), FlowTagLayout.TagStyle.SOLID_Orange)
            } else {
                // `INVISIBLE` rather than `GONE` keeps the tag area's space, so rows with and
                // without a fee stay the same height.
                binding.tagsLayout.visibility = View.INVISIBLE
            }
            if (position == selectedPosition) {
                binding.ivSel.setImageResource(R.mipmap.ic_selected)
            } else {
                binding.ivSel.setImageResource(R.mipmap.ic_unselected)
            }
        } else {
            // Without selection, the marker is removed entirely, but the tag area keeps its space,
            // matching the no-fee case.
            binding.tagsLayout.visibility = View.INVISIBLE
            binding.ivSel.visibility = View.GONE
        }
        // Applies the binding immediately, so the row is complete before it is drawn.
        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {
        val binding: ViewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, parent, false)
        return BindingViewHolder(binding)
    }

    /**
     * -1 means nothing is selected, so no row shows the selected icon.
     */
    private var selectedPosition: Int = -1

    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    fun setSelectedPosition(selectedPosition: Int) {
        // The index is ignored when selection is off or it is out of range. With 3 items, 2 is
        // accepted and 3 or -1 is rejected. The full refresh redraws the previously selected row
        // with the unselected icon.
        if (showSelection && selectedPosition >= 0 && selectedPosition <= items.size - 1) {
            this.selectedPosition = selectedPosition
            notifyDataSetChanged()
        }
    }

    init {
        context = con
    }
}
