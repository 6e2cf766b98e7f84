/*
 * Renders time-limited discount entries with data binding, highlighting one selected row and
 * labelling each row by its status. setSelectedPosition stores the new index and redraws every
 * row, and onBindViewHolder then chooses highlight or plain colours for each row. When there are
 * at most two items, each row is widened to an equal share of itemWidth.
 */
package au.com.eldeza.android

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import au.com.eldeza.android.entity.TimeLimitDiscountEntity

class TimeLimitDiscountAdapter(
    data:MutableList<TimeLimitDiscountEntity>,
    private val itemWidth: Int,
    private val con: Context,
    private val layoutId: Int,
    presenter: OnItemClickListener<TimeLimitDiscountEntity>
) : BaseListAdapter<TimeLimitDiscountEntity>(data, presenter) {

    /**
     * Starts at 0, so the first row is highlighted before any selection call.
     */
    private var selectedIndex = 0

    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
        super.onBindViewHolder(holder, position)

        val item = items[position]
        // The cast assumes layoutId inflates an ItemSecondBuyTitleBinding; any other layout throws
        // ClassCastException.
        val itemBinding = holder.binding as ItemSecondBuyTitleBinding

        // Both branches set every styled property, so a recycled row never keeps the previous
        // row's highlight or background.
        if(position == selectedIndex){
            itemBinding.tName.setTextColor(ContextCompat.getColor(con,R.color.secondbuy_time))
            itemBinding.tTime.setTextColor(ContextCompat.getColor(con,R.color.white))
            itemBinding.tTime.setBackgroundResource(R.drawable.secondbuy_time_item_bg)
        }else{
            itemBinding.tName.setTextColor(ContextCompat.getColor(con,R.color.color_666))
            itemBinding.tTime.setTextColor(ContextCompat.getColor(con,R.color.color_666))
            itemBinding.tTime.background = null
        }


        itemBinding.tName.text = item.title
        // Status "2" means finished and "1" ongoing; any other value falls through to not started.
        itemBinding.tTime.text = when(item.status){
            "2"     -> con.getString(R.string.sale_finished_desc)
            "1"     -> con.getString(R.string.sale_ongoing_desc)
            else    -> con.getString(R.string.sale_not_start_desc)
        }

        //item不超过2个时，按数量平分宽度
        if(items.size<=2){
            // Example: itemWidth 720 with 2 items gives 360 each. items cannot be empty here
            // because a row is being bound.
            val width = itemWidth/items.size
            val layoutParams = itemBinding.bgLayout.layoutParams
            // Only widens: a layout width already larger than the share, such as 400 against 360,
            // is kept.
            if(width > layoutParams.width){
                layoutParams.width = width
            }
            itemBinding.bgLayout.layoutParams = layoutParams
        }

        holder.binding.executePendingBindings()

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {
        val binding: ViewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(con),layoutId,parent,false)
        return BindingViewHolder(binding)
    }

    fun setSelectedPosition(position: Int){
        // Out-of-range positions are ignored and the current selection stays; with an empty list,
        // every position is rejected.
        if(position <0 || position > items.size-1)
            return

        selectedIndex = position


        // A full refresh rebinds all rows so that both the old and the new selection restyle.
        this.notifyDataSetChanged()
    }

}
