/*
 * Binds addresses into rows that carry a coloured label by tag_id: work for "1", home for "2" and
 * other for "3". Rows are inflated from the layout id given and cast to
 * ItemAddressLocationBinding, which throws for any other layout.
 */
package au.com.eldeza.android

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import au.com.eldeza.android.entity.AddressEntity

class CurrAddressAdapter(
        mList: MutableList<AddressEntity>,
        private val context: Context,
        private val layoutId: Int,
        presenter: OnItemClickListener<AddressEntity>
) : BaseListAdapter<AddressEntity>(mList, presenter) {
    override fun onBindViewHolder(viewHolder: BindingViewHolder<ViewDataBinding>, i: Int) {
        super.onBindViewHolder(viewHolder, i)
        val item: AddressEntity = items[i]
        val binding = viewHolder.binding as ItemAddressLocationBinding
        // Made visible first because the else branch hides the label, and a recycled row would
        // otherwise stay hidden.
        binding.tag.visibility = View.VISIBLE
        // Only the exact strings "1", "2" and "3" get a label and background; any other value,
        // null included, hides the label.
        when (item.tag_id) {
            "1" -> {
                binding.tag.setText(context.getString(R.string.location_work))
                binding.tag.setBackgroundResource(R.drawable.tag_company)
            }
            "2" -> {
                binding.tag.setText(context.getString(R.string.location_home))
                binding.tag.setBackgroundResource(R.drawable.tag_home)
            }
            "3" -> {
                binding.tag.setText(context.getString(R.string.location_addcress))
                binding.tag.setBackgroundResource(R.drawable.other)
            }
            else -> binding.tag.visibility = View.GONE
        }
        // Applies the label changes now so the row is correct before it is drawn.
        binding.executePendingBindings()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): BindingViewHolder<ViewDataBinding> {
        val binding: ViewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, viewGroup, false)
        return BindingViewHolder(binding)
    }
}
