/*
 * Binds a list of store tags and highlights the row at selectedPosition. That row gets a white
 * background and dark text, and every other row a transparent background and dark_gray_500 text.
 * setSelectedPosition moves the highlight and rebinds the whole list.
 */
package au.com.eldeza.android

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import au.com.eldeza.android.entity.SimStoreEntity

class StoreTagAdapter(
    data: MutableList<SimStoreEntity>,
    private val context: Context,
    private val layoutRes: Int,
    event: OnItemClickListener<SimStoreEntity>
) : BaseListAdapter<SimStoreEntity>(data, event) {

    /**
     * Starts at 0, so the first tag is highlighted before any selection is made.
     */
    private var selectedPosition = 0

    override fun onBindViewHolder(
        holder: BindingViewHolder<ViewDataBinding>,
        position: Int
    ) {
        super.onBindViewHolder(holder, position)
        val item = items[position]
        val itemBinding: StoreTagBinding = holder.binding as StoreTagBinding
        // tagIcon is hidden on every bind.
        itemBinding.tagIcon.visibility = View.GONE
        itemBinding.txt.text = item.name
        // Both branches set the background and the text color, so a recycled holder never keeps
        // the highlight of its previous position.
        if (position == selectedPosition) {
            itemBinding.container.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.white
                )
            )
            itemBinding.txt.setTextColor(Color.parseColor("#FF272727"))
        } else {
            itemBinding.container.setBackgroundColor(Color.TRANSPARENT)
            itemBinding.txt.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.dark_gray_500
                )
            )
        }
        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<ViewDataBinding> {
        val layoutInflater = LayoutInflater.from(context)
        val dataBinding = DataBindingUtil.inflate<ViewDataBinding>(
            layoutInflater, layoutRes, parent,
            false
        )
        return BindingViewHolder(dataBinding)
    }


    fun setSelectedPosition(position: Int) {
        // Out-of-range positions are ignored. With 5 items only 0 to 4 are accepted, and on an
        // empty list every call returns here.
        if (position > (items.size - 1) || position < 0) {
            return
        }
        // A repeated selection returns early, so it causes no full rebind.
        if (selectedPosition == position) {
            return
        }
        selectedPosition = position
        // A full refresh, so both the previously highlighted row and the new one are redrawn.
        notifyDataSetChanged()
    }
}
