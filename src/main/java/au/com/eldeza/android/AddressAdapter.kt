/*
 * Binds address entities into two kinds of rows: a country header when isFirstChild is set, and
 * otherwise an address row with an optional tag badge and a selection dot. Rows are inflated from
 * the caller's layoutId through data binding, and the data and presenter are handed to
 * BaseListAdapter.
 */
package au.com.eldeza.android

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import au.com.eldeza.android.entity.AddressEntity

class AddressAdapter (
    data: MutableList<AddressEntity>,
    private var showCheckbox: Boolean,
    private var con: Context,
    private var layoutId: Int,
    presenter: OnItemClickListener<AddressEntity>
) : BaseListAdapter<AddressEntity>(data, presenter) {

    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
        super.onBindViewHolder(holder, position)
        val item = items[position]
        // The cast needs layoutId to inflate the layout behind ItemAddressShowBinding, or it
        // throws ClassCastException.
        val binding = holder.binding as ItemAddressShowBinding
        // Both branches set header and content visibility, because a reused row may still hold the
        // other kind's state.
        if (item.isFirstChild) {
            binding.tCountry.visibility = View.VISIBLE
            binding.tCountry.text = item.cName

            binding.contentLayout.visibility = View.GONE
        } else {
            binding.tCountry.visibility = View.GONE

            binding.contentLayout.visibility = View.VISIBLE

            // The tag is made visible first so that only the else branch hides it; tag_id is
            // compared as a string, so null or an unlisted value such as "4" hides it.
            binding.tag.visibility = View.VISIBLE
            when (item.tag_id) {
                "1" -> {
                    binding.tag.text = con.getString(R.string.key_home)
                    binding.tag.setBackgroundResource(R.drawable.shape_address_home)
                }
                "2" -> {
                    binding.tag.text = con.getString(R.string.key_company)
                    binding.tag.setBackgroundResource(R.drawable.shape_address_company)
                }
                "3" -> {
                    binding.tag.text = con.getString(R.string.key_school)
                    binding.tag.setBackgroundResource(R.drawable.shape_address_school)

                }
                else -> {
                    binding.tag.visibility = View.GONE
                }
            }
            binding.tName.text = item.formatted_address

            // showCheckbox is fixed at construction, so it applies to every address row alike.
            binding.imgSelectTag.visibility = if (showCheckbox)  View.VISIBLE else View.GONE
            binding.imgSelectTag.setImageResource(if (item.isSelected) R.mipmap.dot_check else R.mipmap.dot_white_check)
        }

        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {

        val binding = DataBindingUtil
            .inflate<ViewDataBinding>(LayoutInflater.from(con), layoutId, parent, false)
        return BindingViewHolder(binding)
    }
}
