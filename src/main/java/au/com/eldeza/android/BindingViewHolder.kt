/*
 * Holds a data binding in a RecyclerView row, with the binding's root view used as the row view.
 */
package au.com.eldeza.android

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class BindingViewHolder<T : ViewDataBinding>(mbinding: T) : RecyclerView.ViewHolder(mbinding.root) {
    val binding: T = mbinding
}
