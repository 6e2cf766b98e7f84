/*
 * Shows XTxtEntity items in a RecyclerView, inflating each row through data binding from the
 * layout id the caller passes in. onCreateViewHolder builds the rows, and onBindViewHolder refills
 * them: the base adapter binds first, then this adapter sets margins and the image.
 */
package au.com.eldeza.android

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import au.com.eldeza.android.entity.XTxtEntity

class ZoneTxtAdapter(data: List<XTxtEntity>, private val context: Context, private val layoutId: Int, presenter: OnItemClickListener<XTxtEntity>) : BaseListAdapter<XTxtEntity>(data, presenter) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(context), layoutId, parent, false)
        return BindingViewHolder<ViewDataBinding>(binding)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
        super.onBindViewHolder(holder, position)
        val zoneTxtItem = items[position] as XTxtEntity

        // The layout behind layoutId must produce an ItemTxtGroupLineBinding, or this cast throws.
        val binding = holder.binding as ItemTxtGroupLineBinding
        val lp = binding.root.layoutParams as RecyclerView.LayoutParams
        // Only the first row gets the left inset, while every row gets the top one.
        lp.leftMargin = if (position == 0) context.resources.getDimension(R.dimen._10dp).toInt() else 0
        lp.topMargin = context.resources.getDimension(R.dimen._10dp).toInt()
        binding.root.layoutParams = lp

        binding.ivLine.setImageOrPlaceholder(zoneTxtItem.image)

        // Applies pending binding changes now, so the row is complete before it is drawn.
        holder.binding.executePendingBindings()
    }

}
