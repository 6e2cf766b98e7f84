/*
 * Binds sign entries into list rows: onCreateViewHolder inflates the layout given by layoutId with
 * data binding, and onBindViewHolder fills each row from items, styling rewarded days differently
 * from days that show a value.
 */
package au.com.eldeza.android

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import au.com.eldeza.android.entity.SignEntity

/**
 * 签到列表
 */
class SignAdapter(data: List<SignEntity>,
                  con: Context,
                  private val layoutId: Int,
                  presenter: OnItemClickListener<SignEntity>)
    : BaseListAdapter<SignEntity>(data, presenter) {

    private val context: Context = con

    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
        super.onBindViewHolder(holder, position)
        val item = items[position]

        // The cast assumes layoutId inflates the sign item layout; any other layout throws
        // ClassCastException here.
        val binding = (holder.binding as ItemAbitconSignBinding)
        // Only the exact string "1" counts as rewarded; a rewarded day hides the value but keeps
        // its space.
        if (item.`is_reward` == "1") {
            binding.signView.setBackgroundResource(R.drawable.bg_circle_orange_sign)
            binding.tValue.visibility = View.INVISIBLE
        } else {
            binding.signView.setBackgroundResource(R.drawable.bg_sign_view)
            binding.tValue.visibility = View.VISIBLE
            binding.tValue.text = "+${item.type_value}"
        }
        binding.tv.text = replaceNumberPlaceholder(context.getString(R.string.info_opal_sign_day), item.days)
        // Applies the bindings now, so a reused row shows the new values before it is drawn.
        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(context), layoutId, parent, false)
        return BindingViewHolder(binding)
    }

}
