/*
 * Recycler adapter for plain strings whose rows are inflated with data binding from the layout
 * passed in. BaseListAdapter and the given listener supply binding and click handling.
 */
package au.com.eldeza.android

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

class StringAdapter(data: List<String>, private var con: Context, private var layoutRes: Int, presenter: OnItemClickListener<String>)
    : BaseListAdapter<String>(data, presenter) {

    /**
     * Inflates without attaching to parent, since the RecyclerView adds the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding>{
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(con), layoutRes, parent, false)
        return BindingViewHolder(binding)
    }
}
