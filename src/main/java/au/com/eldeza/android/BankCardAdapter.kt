/*
 * Fills list rows with credit cards, inflating each row from the layout id given. Each bound row
 * shows the card type, the card number through setMaskedText and the card icon through
 * setImageOrPlaceholder.
 */
package au.com.eldeza.android

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import au.com.eldeza.android.entity.CreditCardEntity

class BankCardAdapter (
    data: MutableList<CreditCardEntity>,
    private var con: Context,
    private var layoutId: Int,
    presenter: OnItemClickListener<CreditCardEntity>
) : BaseListAdapter<CreditCardEntity>(data, presenter) {

    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
        super.onBindViewHolder(holder, position)
        val item = items[position]
        // The cast throws ClassCastException unless layoutId inflates an ItemCreditCardBinding.
        val binding = holder.binding as ItemCreditCardBinding
        binding.tname.text = item.card_type
        binding.pwdText.setMaskedText(item.number)
        binding.ivImg.setImageOrPlaceholder(item.icon)
        // Applies the binding at once, so a recycled row shows this card before it is drawn.
        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {

        val binding = DataBindingUtil
            .inflate<ViewDataBinding>(LayoutInflater.from(con), layoutId, parent, false)
        return BindingViewHolder(binding)
    }
}
