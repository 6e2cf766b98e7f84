/*
 * Supplies view holders for a list of AreaEntity items by inflating the layout id given at
 * construction through data binding; item binding and click handling are inherited from
 * BaseListAdapter.
 */
package au.com.eldeza.android

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import au.com.eldeza.android.entity.AreaEntity

class AreaAdapter(
    data: MutableList<AreaEntity>,
    private val con: Context,
    private val layoutId: Int,
    presenter: OnItemClickListener<AreaEntity>
) : BaseListAdapter<AreaEntity>(data, presenter) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {
        // Passing false applies the parent's layout params without attaching the row, leaving that
        // to the caller.
        val viewDataBinding: ViewDataBinding = DataBindingUtil.inflate(
            LayoutInflater.from(con),
            layoutId,
            parent,
            false
        )
        return BindingViewHolder(viewDataBinding)
    }
}
