/*
 * Binds SimStoreEntity items into a RecyclerView with data binding, inflating each row from the
 * given layout id. Rows are created in onCreateViewHolder, then filled in onBindViewHolder after
 * the base adapter's own binding step. The first row gets a left margin, and each row shows the
 * item's thumb through setImageOrPlaceholder.
 */
package au.com.eldeza.android

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import au.com.eldeza.android.entity.SimStoreEntity

class SimStoreAdapter(
    data:MutableList<SimStoreEntity>,
    private val con: Context,
    private val layoutId: Int,
    presenter: OnItemClickListener<SimStoreEntity>
) : BaseListAdapter<SimStoreEntity>(data, presenter) {



    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
        super.onBindViewHolder(holder, position)

        val item = items[position]
        // The cast assumes layoutId inflates an ItemImgSimpleBinding; any other layout throws
        // ClassCastException here.
        val itemBinding = holder.binding as ItemImgSimpleBinding

        //第一个item加上左边距
        val imageLayoutparams = itemBinding.root.layoutParams as RecyclerView.LayoutParams
        // Other positions are set back to 0 because a recycled view may still carry the first
        // row's margin.
        imageLayoutparams.leftMargin = if (position == 0) con.resources.getDimension(R.dimen.dp7).toInt() else 0
        itemBinding.root.layoutParams = imageLayoutparams

        setImageOrPlaceholder(itemBinding.ivLine, item.thumb)


        // Applies pending binding changes now instead of waiting for the next frame.
        holder.binding.executePendingBindings()

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {
        val binding: ViewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(con),layoutId,parent,false)
        return BindingViewHolder(binding)
    }

}
