/*
 * Lists goods with image, title, up to three tags, price, an optional RMB price and, in select
 * mode, a check mark from checked. setSelectMode switches that mode and rebinds every row. Rows
 * are inflated from the layout id given and cast to ItemDistributeMyGoodBinding.
 */
package au.com.eldeza.android

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import au.com.eldeza.android.entity.GoodsEntity
import au.com.eldeza.android.widget.FlowHorizonLinearLayout

/**
 * 我的商品列表选择
 */
class DistriMyGoodsAdapter(data: MutableList<GoodsEntity>,
                    con: Context,
                    private val layoutId: Int,
                    presenter: OnItemClickListener<GoodsEntity>)
    : BaseListAdapter<GoodsEntity>(data, presenter) {

    private val context: Context = con

    /**
     * False until setSelectMode(true); while false, the check mark is GONE on every row.
     */
    private var selectable = false

    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
        super.onBindViewHolder(holder, position)
        val item = items[position]

        val binding = (holder.binding as ItemDistributeMyGoodBinding)
        binding.ivStore.setImageOrPlaceholder(item.image)
        binding.tName.text = item.title
        bindTags(binding.flexLayout, item.tags)
        // The currency prefix from cUnitCurrency, then the price through numFormatAfterPoint(2).
        binding.price.text = context.cUnitCurrency() + item.price.numFormatAfterPoint(2)
        // A null or empty rmb_price hides trmb; otherwise it shows the label, the RMB sign and the
        // raw value.
        if (item.rmb_price.isNullOrEmpty()) {
            binding.trmb.visibility = View.GONE
        } else {
            binding.trmb.visibility = View.VISIBLE
            binding.trmb.text = context.getString(R.string.general_rmb_price) + context.rmbChar() + item.rmb_price
        }
        if (selectable) {
            binding.imgSelectGoods.visibility = View.VISIBLE
            // Only checked "1" gives the selected image; any other value, null included, gives the
            // unselected one.
            binding.imgSelectGoods.setImageResource(if (item.checked == "1") R.drawable.choice_selected else R.drawable.choice_unselected)
        } else {
            binding.imgSelectGoods.visibility = View.GONE
        }
        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(context), layoutId, parent, false)
        return BindingViewHolder(binding)
    }

    /**
     * 绑定标签
     * @param layout 需要绑定标签的[FlowHorizonLinearLayout]
     * @param tags 需要绑定的标签数据
     */
    private fun bindTags(layout: FlowHorizonLinearLayout, tags: Array<String>?) {
        // The layout is hidden and cleared before the null or empty check, so a recycled row never
        // keeps old tags.
        layout.visibility = View.GONE
        layout.removeAllViews()
        if (tags == null || tags.isEmpty()) return
        layout.visibility = View.VISIBLE
        layout.removeAllViews()
        val padding = context.dpToPx(3)
        val margin = context.dpToPx(5)
        // One to three tags all show; four or more show only the first two, e.g. 4 tags give 2
        // views and 3 tags give 3.
        val value = if (tags.size > 3) 2 else tags.size
        for (i in 0 until value) {
            val param = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT)
            // Only tags after the first get a 5dp left margin, so the row starts flush.
            param.leftMargin = if (i == 0) 0 else margin
            val text = TextView(context)
            text.setSingleLine()
            text.setTextColor(context.resources.getColor(R.color.white))
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            text.setPadding(padding, padding, padding, padding)
            text.setSingleLine(true)
            text.setBackgroundResource(R.drawable.bg_tag_orange_small)
            text.text = tags[i]
            layout.addView(text, param)
        }
    }

    /**
     * 设置是否为选择模式
     */
    fun setSelectMode(selectMode: Boolean) {
        // notifyDataSetChanged rebinds every row so each check mark appears or hides at once.
        selectable = selectMode
        notifyDataSetChanged()
    }
}
