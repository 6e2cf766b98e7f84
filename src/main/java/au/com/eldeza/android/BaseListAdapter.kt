/*
 * Holds its own mutable copy of the row data and binds every row generically through data binding;
 * subclasses inflate rows and build on super.onBindViewHolder.
 */
package au.com.eldeza.android

import androidx.databinding.ViewDataBinding

/**
 *<pre>
 *    desc   : Adapter基类
 *</pre>
 */
abstract class BaseListAdapter<T>(list: List<T>?,
                                  val presenter: OnItemClickListener<T>
) : androidx.recyclerview.widget.RecyclerView.Adapter<BindingViewHolder<ViewDataBinding>>() {

    val items: MutableList<T> = mutableListOf()

    init {
        if (list?.isNotEmpty() == true) {
            items.addAll(list)
        }
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
        // Each row gets its item, the shared presenter and its position as binding variables,
        // applied at once by executePendingBindings.
        holder.binding.setVariable(22, items[position])
        holder.binding.setVariable(5, presenter)
        holder.binding.setVariable(20, position)
        holder.binding.executePendingBindings()
    }

    /**
     * Replaces the whole list and redraws all rows; null or empty input leaves the adapter empty.
     */
    open fun setItems(datas: List<T>?) {
        items.clear()
        if (datas?.isNotEmpty() == true) {
            items.addAll(datas)
        }
        notifyDataSetChanged()
    }
}
