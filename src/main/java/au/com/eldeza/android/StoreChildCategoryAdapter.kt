/*
 * Binds category names into rows inflated from layoutId and highlights one chosen row. Two flags
 * drive every bind: selectMode switches rows between a wrapping chip with a right margin and a
 * full-width entry, and selectedPosition picks the row that gets the red-border background. Both
 * setters do nothing when the value is unchanged and otherwise redraw the whole list.
 */
package au.com.eldeza.android

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import au.com.eldeza.android.entity.CategoryEntity

/**
 * 分类列表选择
 */
class StoreChildCategoryAdapter(data: MutableList<CategoryEntity>,
                       con: Context,
                       private val layoutId: Int,
                       presenter: OnItemClickListener<CategoryEntity>)
    : BaseListAdapter<CategoryEntity>(data, presenter) {

    private val context: Context = con

    /**
     * -1 means no row is selected; setSelectedPosition never sets it back to -1.
     */
    private var selectedPosition: Int = -1

    private var selectMode: Boolean = false

    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
        super.onBindViewHolder(holder, position)
        val item = items[position]

        // The cast needs layoutId to be the layout that generates ItemTxtCategorySelectBinding.
        val binding = (holder.binding as ItemTxtCategorySelectBinding)
        val param = binding.lay.layoutParams as RecyclerView.LayoutParams
        // Outside select mode only row 0 gets the wider leading margin; select mode then
        // overwrites it with the same small margin on every row.
        param.leftMargin = if (position == 0) context.resources.getDimension(R.dimen.general_size_15).toInt() else 0
        if (selectMode) {
            param.leftMargin = context.resources.getDimension(R.dimen.general_size_4).toInt()
            param.rightMargin = 0
            param.width = ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            param.rightMargin = context.resources.getDimension(R.dimen.general_size_12).toInt()
            param.width = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        binding.lay.layoutParams = param
        binding.tv.text = item.name
        // Rows are recycled, so both branches set a background; otherwise a reused row would keep
        // the earlier selection look.
        if (position == selectedPosition) {
            binding.tv.setBackgroundResource(R.drawable.txt_red_border_bg_category_select)
        } else {
            binding.tv.setBackgroundResource(R.drawable.txt_category_unselect)
        }
        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(context), layoutId, parent, false)
        return BindingViewHolder(binding)
    }

    /**
     * 设置选择模式
     */
    fun setSelectMode(selectMode: Boolean) {
        if (selectMode == this.selectMode) return
        this.selectMode = selectMode
        notifyDataSetChanged()
    }

    /**
     * 设置当前选择的Position
     */
    fun setSelectedPosition(position: Int) {
        // Out-of-range positions are ignored: with 5 items, 0 to 4 are accepted, while 5 or -1
        // change nothing.
        if (position <= items.size - 1 && position >= 0) {
            if (selectedPosition == position) return
            selectedPosition = position
            notifyDataSetChanged()
        }
    }
}
