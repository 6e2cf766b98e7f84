/*
 * Base RecyclerView adapter that keeps its own copy of the items, forwards row clicks to an
 * optional listener and leaves drawing each row to bindItem in subclasses.
 */
package au.com.eldeza.android

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class ItemListAdapter<T : RecyclerView.ViewHolder, D>(
    list: List<D> = emptyList()
) : RecyclerView.Adapter<T>() {

    protected val items = mutableListOf<D>()
    var onItemClickListener: OnItemClickListener? = null

    init {
        items.addAll(list)
    }

    open fun replaceItems(list: List<D>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun getItemList() = items

    fun getItem(position: Int) = items[position]

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: T, position: Int) {
        // The listener reads adapterPosition at click time rather than the bound position, so a
        // click reports the row's current place after rows move without a rebind.
        holder.itemView.setOnClickListener { v ->
            onItemClickListener?.onItemClick(
                v,
                holder.adapterPosition,
                getItemId(holder.adapterPosition)
            )
        }
        bindItem(holder, position, items[position])
    }

    abstract fun bindItem(holder: T, position: Int, item: D)

    interface OnItemClickListener {
        fun onItemClick(v: View, pos: Int, id: Long)
    }
}
