/*
 * Lists strings in rows inflated from layoutId, and each row needs a tvTitle text view and an
 * ivIcon view. setData and setSearchMode both refresh every row, because the icon's visibility is
 * read from searchMode at bind time. A click reports the row view, its string and the position
 * captured when the row was bound.
 */
package au.com.eldeza.android

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Place names as tags. In search mode each row shows a search icon before its text.
 */
class TagListAdapter(
    private var data: List<String>, private val con: Context, private val layoutId: Int,
    private val listener: OnItemClickListener<String>
) : RecyclerView.Adapter<TagListAdapter.TagHolder>() {

    private var searchMode = false

    /**
     * A plain holder: the row's views are looked up again on every bind.
     */
    class TagHolder(view: View) : RecyclerView.ViewHolder(view)

    fun setSearchMode(searchMode: Boolean) {
        this.searchMode = searchMode
        notifyDataSetChanged()
    }

    fun setData(list: List<String>) {
        // The list is kept by reference, not copied. A later change to it shows only at the next
        // bind.
        data = list
        notifyDataSetChanged()
    }

    override fun getItemCount() = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TagHolder(LayoutInflater.from(con).inflate(layoutId, parent, false))

    override fun onBindViewHolder(holder: TagHolder, position: Int) {
        val item = data[position]
        holder.itemView.findViewById<TextView>(R.id.tvTitle).text = item
        holder.itemView.findViewById<View>(R.id.ivIcon).visibility = if (searchMode) View.VISIBLE else View.GONE
        // Each bind replaces the row's listener, and the closure keeps this bind's item and
        // position.
        holder.itemView.setOnClickListener { listener.onItemClick(it, item, position) }
    }
}
