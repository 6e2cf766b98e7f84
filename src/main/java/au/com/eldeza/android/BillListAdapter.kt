/*
 * Binds bill entries into a data-bound list. Each amount is shown with a sign chosen by its type,
 * and a month header appears above an entry whose month differs from the entry before it. Each row
 * compares its own month only with the previous item's month, so a header appears once per month
 * only when same-month items sit next to each other. The binding cast requires layoutId to inflate
 * the bill item layout.
 */
package au.com.eldeza.android

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import au.com.eldeza.android.entity.BillEntity

class BillListAdapter(
    data: List<BillEntity>,
    private val context: Context,
    private val layoutId: Int,
    presenter: OnItemClickListener<BillEntity>
) : BaseListAdapter<BillEntity>(data, presenter) {

    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
        super.onBindViewHolder(holder, position)
        val entity = items[position]

        val binding = holder.binding as ItemBillBinding
        // Type "1" gets a plus sign; every other type, including unknown ones, is shown with a
        // minus sign.
        if (entity.type == "1") {
            //收入
            binding.price.text = "+" + entity.amount
        } else {
            //支出
            binding.price.text = "-" + entity.amount
        }

        // create_time is read as seconds in a string, and appending "000" turns it into
        // milliseconds, e.g. "12" becomes 12000; a non-numeric value throws NumberFormatException.
        val date = DateUtils.formatDateTime(entity.create_time.plus("000").toLong())
        binding.time.text = date.substring(5)
        val nowYearMonth = date.substring(0, 7)
        if (position == 0) {
            //第一条的时候，显示
            binding.topDate.visibility = View.VISIBLE
            binding.topDate.text = nowYearMonth
        } else {
            val upData = items[position - 1]
            val upDate =
                DateUtils.formatDateTime(upData.create_time.plus("000").toLong())
            val upYearMonnth = upDate.substring(0, 7)
            if (upYearMonnth == nowYearMonth) {
                //上一条日期和本条一样时，隐藏头部
                binding.topDate.visibility = View.GONE
            } else {
                //上日和本条不一样的时候，显示头部
                binding.topDate.visibility = View.VISIBLE
                binding.topDate.text = nowYearMonth
            }
        }

        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): BindingViewHolder<ViewDataBinding> {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(context), layoutId, parent, false)
        return BindingViewHolder(binding)
    }
}
