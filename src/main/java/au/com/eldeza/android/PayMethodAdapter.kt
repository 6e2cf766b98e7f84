/*
 * Binds payment-method rows. It hides the divider on row 0, swaps the check icon according to
 * isSelect, and shows the recommend tag when recommend is "1". On each bind it also rebuilds a row
 * of small tag TextViews from the entry's tags.
 */
package au.com.eldeza.android

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import au.com.eldeza.android.entity.PayMethodEntity

class PayMethodAdapter(data: List<PayMethodEntity>,
                       private var con: Context,
                       private var layoutResId: Int,
                       presenter: OnItemClickListener<PayMethodEntity>) : BaseListAdapter<PayMethodEntity>(data, presenter) {
    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
        super.onBindViewHolder(holder, position)
        val data = items[position]
        val binding = holder.binding as ItemPayMethodBinding

        if (position == 0) {
            // INVISIBLE keeps the line's space, so row 0 stays the same height as the other rows.
            binding.line.visibility = View.INVISIBLE
        } else {
            binding.line.visibility = View.VISIBLE
        }

        if (data.isSelect) { // 支付方式是否被选中
            binding.ivCheck.setImageResource(R.mipmap.pay_method_checked)
        } else {
            binding.ivCheck.setImageResource(R.mipmap.pay_method_unchecked)
        }

        // 设置推荐
        if (data.recommend != null && data.recommend == "1") {
            binding.tRecommendTag.visibility = View.VISIBLE
        } else {
            binding.tRecommendTag.visibility = View.GONE
        }

        // 设置支付方式的标签
        val tags = data.tags
        // Recycled holders still hold the previous item's tag views, so the container is emptied
        // before this item's tags are added.
        binding.tagLayout.removeAllViews()
        val padding = con.dpToPx(3)
        for (tag in tags) {
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // The first tag gets no left margin and each later one 5dp, so gaps fall only between
            // tags. Every tag also gets 3dp padding and a 3dp bottom margin.
            if (binding.tagLayout.childCount != 0) {
                layoutParams.leftMargin = con.dpToPx(5)
            } else {
                layoutParams.leftMargin = 0
            }
            layoutParams.bottomMargin = padding
            val textView = TextView(con)
            textView.text = tag
            textView.isSingleLine = true
            textView.setTextColor(con.resources.getColor(R.color.orange2))
            textView.setBackgroundResource(R.drawable.bg_tag)
            textView.textSize = 10f
            textView.setPadding(padding, padding, padding, padding)
            binding.tagLayout.addView(textView, layoutParams)
        }
        // Runs pending bindings again so the binding variables set in super are applied together
        // with the direct view changes above.
        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(con), layoutResId, parent, false)
        return BindingViewHolder(binding)
    }
}
