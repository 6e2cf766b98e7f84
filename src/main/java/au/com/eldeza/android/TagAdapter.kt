/*
 * Shows category names as tags. Each row is inflated from the layout id passed in and filled by
 * view lookup rather than by binding variables. A selected category gets a white background and
 * primary-colored text, and the others get a transparent background and dark gray text. A change
 * to selfeditIsSelect therefore shows only after the row is bound again.
 */
package au.com.eldeza.android

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import au.com.eldeza.android.entity.CommodityCategoryEntity

/**
 * Category tags of a store's goods list; the category whose selfeditIsSelect is set is highlighted.
 */
class TagAdapter(
    data: MutableList<CommodityCategoryEntity>,
    private val context: Context,
    private val layoutRes: Int,
    event: OnItemClickListener<CommodityCategoryEntity>
) : BaseListAdapter<CommodityCategoryEntity>(data, event) {

    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
        // The base adapter binds first, and the direct view lookups below then set the text and
        // colors.
        super.onBindViewHolder(holder, position)
        val item = items[position]
        // The layout given as layoutRes must contain a TextView with id txt. Otherwise the lookup
        // returns null and setting its text throws.
        val txt = holder.binding.root.findViewById<TextView>(R.id.txt)
        txt.text = item.name
        holder.binding.root.setBackgroundColor(if (item.selfeditIsSelect) Color.WHITE else Color.TRANSPARENT)
        txt.setTextColor(if (item.selfeditIsSelect) ContextCompat.getColor(context, R.color.colorPrimary) else Color.DKGRAY)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {
        // attachToParent is false because RecyclerView attaches the row itself.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(context), layoutRes, parent, false)
        return BindingViewHolder(binding)
    }
}
