/*
 * Lists working-hours entries for a business. Rows are inflated from the given layout through data
 * binding. After the inherited binding runs, each bind turns an entry's week code and its time
 * ranges into one text line on the row's info view.
 */
package au.com.eldeza.android

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import au.com.eldeza.android.entity.WorkTimePackageEntity

class WorkTimeAdapter(
    data: List<WorkTimePackageEntity>,
    private val con: Context,
    private val layoutId: Int,
    presenter: OnItemClickListener<WorkTimePackageEntity>
) : BaseListAdapter<WorkTimePackageEntity>(data, presenter) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {
        val viewDataBinding: ViewDataBinding = DataBindingUtil.inflate(
            LayoutInflater.from(con),
            layoutId,
            parent,
            false
        )
        return BindingViewHolder(viewDataBinding)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
        super.onBindViewHolder(holder, position)
        val item = items[position]
        // The cast requires layoutId to be a layout whose binding class is
        // ItemOpentimeBusinessBinding; any other layout throws ClassCastException.
        val binding: ItemOpentimeBusinessBinding = holder.binding as ItemOpentimeBusinessBinding
        // Codes "1" to "6" map Monday to Saturday; every other value shows Sunday.
        val week = when (item.week) {
            "1" -> con.getString(R.string.monday)
            "2" -> con.getString(R.string.tuesday)
            "3" -> con.getString(R.string.wednesday)
            "4" -> con.getString(R.string.thursday)
            "5" -> con.getString(R.string.friday)
            "6" -> con.getString(R.string.saturday)
            else -> con.getString(R.string.sunday)
        }
        // Example: ranges 09:00-12:00 and 14:00-18:00 give ": 09:00-12:00 14:00-18:00 " with a
        // trailing space; an entry with no ranges gives just ": ".
        val time = StringBuilder(": ")
        for (i in 0 until item.time.size) {
            time.append(item.time[i].start_time)
            time.append("-")
            time.append(item.time[i].end_time)
            time.append(" ")
        }
        binding.info.text = week + time.toString()
        // Applies pending binding expressions now instead of on the next frame.
        holder.binding.executePendingBindings()
    }
}
