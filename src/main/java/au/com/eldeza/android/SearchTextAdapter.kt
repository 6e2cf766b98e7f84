/*
 * Shows a list of search strings, one per row, drawing the row at selectedPosition in blue on the
 * selected background and every other row in the dark colour on the normal background. Rows are
 * inflated from layoutId, which must inflate to ItemTxtSearchBinding for the cast in
 * onBindViewHolder.
 */
package au.com.eldeza.android

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class SearchTextAdapter(
    data: List<String>,
    private val context: Context,
    private val layoutId: Int,
    presenter: OnItemClickListener<String>,
) : BaseListAdapter<String>(data, presenter) {

    /**
     * NO_POSITION is -1 and matches no adapter position, so at this value no row is highlighted.
     */
    private var selectedPosition = RecyclerView.NO_POSITION

    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
        super.onBindViewHolder(holder, position)

        val item = items[position]

        val itemBinding = holder.binding as ItemTxtSearchBinding
        itemBinding.tv.text = item

        // Both branches set colour and background, so a recycled row never keeps the highlight of
        // an earlier position.
        if (position == selectedPosition) {
            itemBinding.tv.setTextColor(ContextCompat.getColor(context, R.color.blue))
            itemBinding.tv.setBackgroundResource(R.drawable.txt_search_item_bg_selected)
        } else {
            itemBinding.tv.setTextColor(ContextCompat.getColor(context, R.color.locker_dark))
            itemBinding.tv.setBackgroundResource(R.drawable.txt_search_item_bg)
        }

        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<ViewDataBinding> {

        val binding =
            DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(context),
                layoutId,
                parent,
                false
            )
        return BindingViewHolder(binding)
    }
}
