/*
 * Binds a list of InfoEntity rows through BaseListAdapter, using the binding that layoutId
 * selects. When the binding is ItemBusinessInfoBinding, the adapter sets the text, icon, color and
 * arrow itself. Otherwise it relies on the base class and the binding's own variables. strikeInfo
 * switches every row to a grey, underlined style without the arrow.
 */
package au.com.eldeza.android

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import au.com.eldeza.android.ItemBusinessInfoBinding
import au.com.eldeza.android.entity.InfoEntity

/**
 * Rows of a store's details: layoutId inflates an ItemBusinessInfoBinding (filled here) or a
 * BaseInfoBinding (bound through its variables).
 */
class InfoAdapter(data: MutableList<InfoEntity>, private var context: Context, private var layoutId: Int, presenter: OnItemClickListener<InfoEntity>, private val strikeInfo: Boolean = false) : BaseListAdapter<InfoEntity>(data, presenter) {

    /**
     * Inflates layoutId whatever the view type i is, so every row uses the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): BindingViewHolder<ViewDataBinding> {
        val binding: ViewDataBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            layoutId, parent, false
        )
        return BindingViewHolder(binding)
    }


    override fun onBindViewHolder(
        holder: BindingViewHolder<ViewDataBinding>,
        i: Int
    ) {
        // The base class binds first; the fields below are set after it.
        super.onBindViewHolder(holder, i)
        val entity = items[i]
        // item_business_info's binding (a BaseInfoBinding) shows the row from its variables;
        // include_label_info's rows are filled here.
        val itemBinding = holder.binding as? ItemBusinessInfoBinding ?: return holder.binding.executePendingBindings()
        itemBinding.info.text = entity.content
        itemBinding.extraInfo.text = entity.info
        // The extra line is hidden when info is null or empty, so info = "" gives GONE.
        itemBinding.extraInfo.visibility = if (entity.info.isNullOrEmpty()) View.GONE else View.VISIBLE
        itemBinding.icon.setImageResource(entity.idRes)
        // Black is set on every bind and replaced by grey only when strikeInfo is true.
        itemBinding.info.setTextColor(ContextCompat.getColor(context, R.color.black_txt))
        if (strikeInfo) {
            itemBinding.arR1.visibility = View.GONE
            itemBinding.info.setTextColor(ContextCompat.getColor(context, R.color.gray_txt_light))
            // The flag is OR-ed into the existing paint flags and is never cleared, so it stays
            // set across rebinds.
            itemBinding.info.paintFlags = itemBinding.info.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        } else itemBinding.arR1.visibility = View.VISIBLE
        // Applies pending binding changes now rather than on the next frame, so a recycled row
        // shows the new data at once.
        holder.binding.executePendingBindings()
    }
}
