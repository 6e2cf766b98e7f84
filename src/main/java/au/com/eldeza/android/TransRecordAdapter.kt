/*
 * Binds transaction records into list rows that show an image, the note, the formatted creation
 * time and the quantity.
 */
package au.com.eldeza.android

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import au.com.eldeza.android.entity.TransRecordEntity

class TransRecordAdapter(
    data: List<TransRecordEntity>,
    private val con: Context,
    private val layoutId: Int,
    presenter: OnItemClickListener<TransRecordEntity>
) :
    BaseListAdapter<TransRecordEntity>(data, presenter) {

    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
        super.onBindViewHolder(holder, position)
        val data = items[position]
        // Requires layoutId to inflate a layout whose binding is ItemAbitconRecordBinding, else
        // the cast throws.
        val binding = holder.binding as ItemAbitconRecordBinding
        binding.iv.loadImage(data.img)
        binding.tName.text = data.note
        // create_time is in seconds; appending "000" turns it into milliseconds, e.g. "123"
        // becomes 123000. A non-numeric value throws NumberFormatException.
        binding.tTime.text = DateUtils.formatDateTime(data.create_time.plus("000").toLong())
        // The quantity is shown as stored, with no formatting.
        binding.tDes.text = data.quantity
        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(con),
            layoutId, parent, false
        )
        return BindingViewHolder(binding)
    }
}
