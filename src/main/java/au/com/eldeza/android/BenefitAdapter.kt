/*
 * Binds VipIncomeEntity records into rows of the layout resource res. Each row shows a name-and-ID
 * line, an optional description, a date line prefixed with the my_tudi_profit string, and the
 * amount with a leading plus sign.
 */
package au.com.eldeza.android

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import au.com.eldeza.android.entity.VipIncomeEntity

class BenefitAdapter internal constructor(
    data: MutableList<VipIncomeEntity>,
    private var con: Context, private var res: Int,
    presenter: OnItemClickListener<VipIncomeEntity>
) : BaseListAdapter<VipIncomeEntity>(data, presenter) {

    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
        super.onBindViewHolder(holder, position)

        val entity = items[position]
        val binding = holder.binding as ItemDistributeBenefitBinding

        binding.tId.text = entity.nickname + "(ID " + entity.buyer_user_id + ")"

        // Visibility is set in both branches because rows are recycled: a row hidden for one
        // entity must be shown again for the next.
        if(entity.description.isNullOrEmpty()) {
            binding.tgName.visibility = View.GONE
        } else {
            binding.tgName.visibility = View.VISIBLE
            binding.tgName.text = entity.description
        }

        // Appending three zeros multiplies the value by 1000, turning seconds into milliseconds
        // before formatting, so 1700000000 becomes 1700000000000. A non-numeric value makes toLong
        // throw NumberFormatException.
        binding.tgDate.text = con.getString(R.string.my_tudi_profit) +
                DateUtils.formatDate(
                    (entity.create_time + "000").toLong()
                )

        binding.tNum.text = "+" + entity.amount.numFormatAfterPoint(2)

        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {
        val inflater = LayoutInflater.from(con)
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, res, parent, false)
        return BindingViewHolder(binding)
    }

}
