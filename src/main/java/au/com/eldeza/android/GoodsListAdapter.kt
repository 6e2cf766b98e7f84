/*
 * Binds GoodsEntity items from the list passed to BaseListAdapter into ItemSecondBuyGoodBinding
 * rows inflated from layoutId, with clicks going to the presenter. Each bind fills the image,
 * title, business name and prices, hides tHas and progressBar, then sets the tOp button's text and
 * background from remindEnabled and the item's is_remind. remindEnabled is read at bind time, so
 * changing it only affects rows bound afterwards.
 */
package au.com.eldeza.android

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import au.com.eldeza.android.ItemSecondBuyGoodBinding
import au.com.eldeza.android.entity.GoodsEntity

class GoodsListAdapter(data: List<GoodsEntity>, private var context: Context, private var layoutId: Int, presenter: OnItemClickListener<GoodsEntity>) : BaseListAdapter<GoodsEntity>(data, presenter) {
    var remindEnabled = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {
        // The layout behind layoutId must produce an ItemSecondBuyGoodBinding, because
        // onBindViewHolder casts the holder's binding to that type.
        val binding = DataBindingUtil.inflate<ItemSecondBuyGoodBinding>(LayoutInflater.from(context), layoutId, parent, false)
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
        super.onBindViewHolder(holder, position)
        val data= items[position]
        val viewHolder=holder.binding as ItemSecondBuyGoodBinding

        viewHolder.ivStore.setImageOrPlaceholder(data.image)
        viewHolder.tName.text=data.title
        viewHolder.tbName.text=data.business_name

        // The original price is only shown (struck through) when it is above the current price
        if (!data.original_price.isNullOrEmpty() && data.original_price.toDouble() > data.price.toDouble()){
            viewHolder.oPrice.text=context.rmbChar()+data.original_price.numFormatAfterPoint(2)
            viewHolder.oPrice.deleteLine()
            viewHolder.oPrice.visibility=View.VISIBLE
        }else{
            viewHolder.oPrice.visibility=View.GONE
        }

        viewHolder.price.text=context.rmbChar()+data.price.numFormatAfterPoint(2)

        // Every bind hides these two views, so a recycled holder never keeps them visible from an
        // earlier row.
        viewHolder.tHas.visibility=View.GONE
        viewHolder.progressBar.visibility=View.GONE
        // With reminders on, is_remind "1" offers cancel and any other value, including null,
        // offers the remind action; with reminders off the button shows the count-down text.
        if(remindEnabled) {
            if (data.is_remind == "1") {
                viewHolder.tOp.text = context.getString(R.string.cancel)
                viewHolder.tOp.setBackgroundResource(R.drawable.rec_main_5)
            } else {
                viewHolder.tOp.text = context.getString(R.string.main_is_remind)
                viewHolder.tOp.setBackgroundResource(R.drawable.rec_60_main_5)
            }
        }else{
            viewHolder.tOp.text=context.getString(R.string.count_down)
            viewHolder.tOp.setBackgroundResource(R.drawable.rec_white_33)
        }
        // Applies the binding's pending changes now, so the row is already correct when it is
        // drawn.
        holder.binding.executePendingBindings()
    }

}
