/*
 * Binds a list of named tags in which at most one, the row at selectedPosition, is drawn bold in
 * the primary color with a primary-stroke background. selectItem checks the position, stores it
 * and rebinds all rows. setSelectedPosition only stores the position, so rows reflect it on their
 * next bind. The first row gets an extra left margin taken from indicator_width.
 */
package au.com.eldeza.android

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import au.com.eldeza.android.entity.XTxtEntity

class TagSelectAdapter(data: MutableList<XTxtEntity>,
                       private val context: Context,
                       private val layoutResId: Int,
                       presenter: OnItemClickListener<XTxtEntity>) : BaseListAdapter<XTxtEntity>(data, presenter) {

    /**
     * -1 means no selection: no bound position equals it, so every row is drawn unselected.
     */
    private var selectedPosition = -1

    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
        super.onBindViewHolder(holder, position)
        val entity = items[position]
        val binding = holder.binding as XTxtItemBinding
        val layoutParams = binding.root.layoutParams as RecyclerView.LayoutParams
        // The margin is set in both cases, so a recycled view that moves away from position 0
        // loses the inset.
        layoutParams.leftMargin = if (position == 0) context.resources.getDimension(R.dimen.indicator_width).toInt() else 0
        binding.root.layoutParams = layoutParams

        binding.tv.text = entity.name
        // Typeface, color and background are set in both branches, so recycled views never keep a
        // previous selection's look.
        if (position == selectedPosition) {
            binding.tv.typeface = Typeface.DEFAULT_BOLD
            binding.tv.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
            binding.tv.setBackgroundResource(R.drawable.shape_stroke_primary_0p5dp_corner_100_bg_white)
        } else {
            binding.tv.typeface = Typeface.DEFAULT
            binding.tv.setTextColor(ContextCompat.getColor(context, R.color.color_464059))
            binding.tv.setBackgroundResource(R.drawable.shape_stroke_eeeded_0p5dp_corner_100_bg_white)
        }
        binding.executePendingBindings()
    }

    fun selectItem(position : Int) {
        // Out-of-range positions are ignored; for example, with 3 items only 0 to 2 pass, and on
        // an empty list every position returns here.
        if (position > items.size - 1  || position < 0) {
           return
        }
        // Selecting the current row again skips the full rebind.
        if (selectedPosition == position) {
            return
        }

        selectedPosition = position
        // A full refresh is used because both the old and the new selected rows change style.
        notifyDataSetChanged()
    }

    fun setSelectedPosition(position: Int){
        // There is no range check and no refresh here; a value outside the items leaves every row
        // unselected.
        this.selectedPosition = position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {
        val binding: ViewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(context), layoutResId, parent, false)
        return BindingViewHolder(binding)
    }

}
