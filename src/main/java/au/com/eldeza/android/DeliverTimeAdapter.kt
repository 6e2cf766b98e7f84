/*
 * Shows a list of strings in rows and highlights one row. Each row is inflated from the layout id
 * passed in, and its binding is cast to ItemDeliverTimeSelectBinding. The row at selectedPosition
 * gets a white background and every other row a transparent one.
 */
package au.com.eldeza.android

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

class DeliverTimeAdapter(data: MutableList<String>,
                         private var context: Context,
                         private var layoutRes: Int,
                         presenter: OnItemClickListener<String>
) : BaseListAdapter<String>(data, presenter) {
    /**
     * The index of the highlighted row, starting at 0. Setting it does not redraw anything here,
     * so rows show the new highlight only after the list rebinds them.
     */
    var selectedPosition = 0
    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
        super.onBindViewHolder(holder, position)

        // The layout behind layoutRes must produce this binding class. Otherwise the cast throws
        // ClassCastException.
        val binding = holder.binding as ItemDeliverTimeSelectBinding

        // Both branches set a colour because row views are reused. Without the transparent branch,
        // a recycled row would keep an earlier white background.
        if (position == selectedPosition){
            binding.root.setBackgroundColor(Color.WHITE)
        }else{
            binding.root.setBackgroundColor(Color.TRANSPARENT)
        }
        // Applies the pending binding changes now rather than on the next frame.
        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {
        // The view is not attached to the parent here. The parent only supplies layout params, and
        // the list adds the view itself.
        val binding = DataBindingUtil.inflate(LayoutInflater.from(context), layoutRes, parent, false) as ViewDataBinding
        return BindingViewHolder(binding)
    }
}
