/*
 * Binds title and subtitle items into rows inflated from layoutId, and gives the selected position
 * a different background from the rest. setSelectedPosition moves that highlight and redraws every
 * row. When the list has three or fewer items, each row is widened to an equal share of totalWidth
 * so the rows can fill the space between them.
 */
package au.com.eldeza.android

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import au.com.eldeza.android.entity.LineElementEntity

class LineElementAdapter(data: MutableList<LineElementEntity>, private var totalWidth: Int, private var con: Context, private var layoutId: Int, presenter: OnItemClickListener<LineElementEntity>): BaseListAdapter<LineElementEntity>(data, presenter){
    /**
     * 选中状态改变的 groupBuy
     */
    private var selectedPosition = 0

    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
        super.onBindViewHolder(holder, position)
        val data = items[position]
        // The cast requires layoutId to inflate an ItemGroupBuyTitleBinding, since any other
        // binding type throws here.
        val bind = holder.binding as ItemGroupBuyTitleBinding
        if (position == selectedPosition){
            bind.bgLayout.setBackgroundResource(R.drawable.line_element_bg_enable)
        }else{
            bind.bgLayout.setBackgroundResource(R.drawable.line_element_bg)
        }
        bind.tName.text = data.title
        bind.tTime.text = data.sub_title
        // 更新宽度
        if (items.size <= 3){
            val screenWidth: Int = totalWidth
            // Example: a totalWidth of 900 with 3 items gives 300 per row. items is not empty
            // while a row is bound, so this never divides by zero.
            val calWidth = (screenWidth / items.size)
            var params = bind.bgLayout.layoutParams
            // The width only grows, so a layout already wider than the equal share keeps its own
            // width.
            if (calWidth > params.width){
                params.width = calWidth
            }
            bind.bgLayout.layoutParams = params
        }
        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {
        val inflater = LayoutInflater.from(con)
        val binding: ViewDataBinding = DataBindingUtil.inflate(inflater, layoutId, parent, false)
        return BindingViewHolder(binding)
    }

    /**
     * 更新选中状态
     */
    fun setSelectedPosition(selectedPosition: Int) {
        // Negative or too-large values are ignored and the old highlight stays, and on an empty
        // list every value is ignored.
        if (selectedPosition >= 0  && selectedPosition <= items.size-1) {
            this.selectedPosition = selectedPosition
            // A full redraw repaints both the previously selected row and the newly selected one.
            notifyDataSetChanged()
        }
    }
}
