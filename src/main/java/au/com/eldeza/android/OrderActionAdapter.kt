/*
 * List adapter that inflates every row from one data-binding layout and wraps the binding in a
 * BindingViewHolder. Data and clicks go to BaseListAdapter.
 */
package au.com.eldeza.android

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

class OrderActionAdapter<T>(data: List<T>,
                            private val context: Context,
                            private val layoutRes: Int,
                            presenter: OnItemClickListener<T>) : BaseListAdapter<T>(data, presenter) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {

        // viewType is ignored, so all rows share layoutRes.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(context),
                layoutRes, parent, false)

        return BindingViewHolder(binding)
    }
}
