/*
 * Shows order log entries in rows inflated from the layout id it is given. Each entry's time and
 * description are written into the statusTime and statusTxt text views when the layout has them.
 */
package au.com.eldeza.android

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import au.com.eldeza.android.entity.OrderLogEntity

/**
 * 订单日志列表: one row per log, its time above its description.
 */
class LogListAdapter(data: List<OrderLogEntity>,
                     private val context: Context,
                     private val layoutRes: Int,
                     presenter: OnItemClickListener<OrderLogEntity>) : BaseListAdapter<OrderLogEntity>(data, presenter) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(context), layoutRes, parent, false)
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
        super.onBindViewHolder(holder, position)
        val log = items[position]
        // A numeric time is taken as seconds and multiplied by 1000 before formatting. Text that
        // does not parse as a Long, including a number too large for one, is shown unchanged.
        holder.binding.root.findViewById<TextView>(R.id.statusTime)?.text = log.time.toLongOrNull()?.let { DateUtils.formatDateTime(it * 1000) } ?: log.time
        holder.binding.root.findViewById<TextView>(R.id.statusTxt)?.text = log.description
    }
}
