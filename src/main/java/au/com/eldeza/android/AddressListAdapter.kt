/*
 * Shows a list of strings in a RecyclerView. Each row is inflated from layoutId, and its string is
 * written into the row's tvTitle view. A tap on a row calls the listener with the view, the string
 * and the position.
 */
package au.com.eldeza.android

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * A list of addresses, one text row each.
 */
class AddressListAdapter(
    private var data: List<String>, private val con: Context, private val layoutId: Int,
    private val listener: OnItemClickListener<String>
) : RecyclerView.Adapter<AddressListAdapter.AddressHolder>() {

    class AddressHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Replaces the list and redraws every row, since notifyDataSetChanged reports no finer change.
     */
    fun setData(list: List<String>) {
        data = list
        notifyDataSetChanged()
    }

    override fun getItemCount() = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        AddressHolder(LayoutInflater.from(con).inflate(layoutId, parent, false))

    override fun onBindViewHolder(holder: AddressHolder, position: Int) {
        val item = data[position]
        // The row layout must contain R.id.tvTitle, or this lookup finds no view to write to.
        holder.itemView.findViewById<TextView>(R.id.tvTitle).text = item
        holder.itemView.setOnClickListener { listener.onItemClick(it, item, position) }
    }
}
