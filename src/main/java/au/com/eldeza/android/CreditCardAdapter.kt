/*
 * Binds each CreditCardEntity to a row inflated from the supplied layout, showing the card type
 * with the tail of its number in brackets, plus the card icon.
 */
package au.com.eldeza.android

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import au.com.eldeza.android.entity.CreditCardEntity

class CreditCardAdapter(data: MutableList<CreditCardEntity>, con:Context, layoutId:Int, presenter: OnItemClickListener<CreditCardEntity>):BaseListAdapter<CreditCardEntity>(data,presenter) {

    private val context = con
    private val layoutId = layoutId

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): BindingViewHolder<ViewDataBinding> {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(context),
            layoutId, parent, false
        )
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, i: Int) {
        super.onBindViewHolder(holder, i)
        val data = items[i]
        // The layoutId passed in must inflate an ItemCardTxtBinding, or this cast fails.
        val binding = holder.binding as ItemCardTxtBinding
        // substring(10) keeps the characters from index 10 on, so a 14-character number shows its
        // last four; the number needs at least 10 characters.
        binding.tname.text = data.card_type + '(' + data.number.substring(10) + ')'
        setImageOrPlaceholder(binding.ivImg, data.icon)
        holder.binding.executePendingBindings()
    }


}
