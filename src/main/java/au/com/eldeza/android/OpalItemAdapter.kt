/*
 * Provides a single-selection list adapter for OpalItem rows. A click on any row calls select,
 * which stores the index, redraws the old and new rows, and tells the listener. Each bound row
 * receives a flag saying whether it is the selected one, and the item_coupon binding displays that
 * flag.
 */
package au.com.eldeza.android

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import au.com.eldeza.android.entity.OpalItem

class OpalItemAdapter(list: MutableList<OpalItem>) : ItemListAdapter<OpalItemAdapter.ItemViewHolder, OpalItem>(list) {

    /**
     * -1 means nothing is selected; getSelectedItem then returns null.
     */
    private var selectedIndex: Int = -1
    private var onSelectChangeListener: OnSelectChangeListener? = null

    init {
        onItemClickListener = object : OnItemClickListener {
            override fun onItemClick(view: View, position: Int, id: Long) {
                select(position)
            }
        }
    }

    fun getSelectedItem(): OpalItem? {
        return if (selectedIndex > -1) items[selectedIndex] else null
    }

    fun setOnSelectChangeListener(onSelectChangeListener: OnSelectChangeListener?) {
        this.onSelectChangeListener = onSelectChangeListener
    }

    /**
     * Example: with row 0 selected, select(2) redraws rows 0 and 2 and reports 2. Calling
     * select(2) again does nothing. select(-1) redraws row 0 and does not call the listener.
     */
    fun select(position: Int) {
        val oldIndex = selectedIndex
        if (oldIndex != position) {
            selectedIndex = position
            if (oldIndex > -1) {
                notifyItemChanged(oldIndex)
            }
            if (selectedIndex > -1) {
                notifyItemChanged(selectedIndex)
                onSelectChangeListener?.onSelected(selectedIndex)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_coupon, parent, false)
        return ItemViewHolder(view)
    }

    override fun bindItem(holder: ItemViewHolder, position: Int, data: OpalItem) {
        holder.bind(position, data, selectedIndex == position)
    }

    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val binding = ItemCouponBinding.bind(view)

        fun bind(position: Int, data: OpalItem, selected: Boolean) {
            binding.item = data
            binding.selected = selected
            // Applies the new values immediately, so the row shows its item and selection state as
            // soon as bind returns.
            binding.executePendingBindings()
        }

    }

    interface OnSelectChangeListener {
        fun onSelected(position: Int)
    }

}
