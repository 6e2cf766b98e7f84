/*
 * Binds a list of orders, and each row shows its goods as views added by hand into goodsLayout.
 * onCreateViewHolder inflates the layoutId given at construction, and onBindViewHolder casts the
 * result to ItemOrderBinding, so layoutId must produce that binding. Each goods line is inflated
 * from goods_item5 and receives its goods, order, index and the presenter as data-binding
 * variables. Its price text and image visibility are set directly.
 */
package au.com.eldeza.android

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import au.com.eldeza.android.entity.OrderEntity

class OrderListAdapter(data: MutableList<OrderEntity>, con: Context, private var layoutId: Int, presenter: OnItemClickListener<OrderEntity>)
    : BaseListAdapter<OrderEntity>(data, presenter) {

    private var context: Context = con

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<ViewDataBinding> {
        val binding: ViewDataBinding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(context), layoutId, parent, false
        )

        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
        super.onBindViewHolder(holder, position)
        val entity =  items[position]
        val binding:ItemOrderBinding = holder.binding as ItemOrderBinding
        val goods = entity.goods
        // A reused holder still holds the previous order's goods views, so they are cleared before
        // the rows are rebuilt.
        binding.goodsLayout.removeAllViews()
        if(binding.goodsLayout.childCount == 0) {
            // All goods views share this one params object, which sets 8dp below and 15dp to the
            // left of each.
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            params.bottomMargin = context.dpToPx(8)
            params.leftMargin = context.dpToPx(15)
            for((index, item) in goods.withIndex()) {
                val binding2 = DataBindingUtil.inflate<GoodsItem5Binding>(
                    LayoutInflater.from(context), R.layout.goods_item5, null, false
                )
                // This 15dp padding comes on top of the 15dp left margin, so content starts 30dp
                // from goodsLayout's inner left edge.
                binding2.root.setPadding(
                    context.dpToPx(15),
                    0,
                    context.dpToPx(15),
                    0
                )
                binding2.goods = item
                // The text is the currency unit followed by the raw price value, with no number
                // formatting here.
                binding2.price.text = "${context.cUnitCurrency()}${item.price}"
                binding2.order = entity
                binding2.position = index
                binding2.presenter = presenter

                // A null or empty image hides the view so it takes no space; otherwise the view is
                // shown and given the image value.
                if(item.image. isNullOrEmpty()){
                    binding2.imgGoods.visibility = View.GONE
                } else {
                    binding2.imgGoods.visibility = View.VISIBLE
                    setImageOrPlaceholder(binding2.imgGoods, item.image)
                }

                // Only the first goods item hides its divider, so lines appear between items and
                // not above the first.
                binding2.vline.visibility = if(index == 0) View.GONE else View.VISIBLE

                // Inserting at index keeps goods in list order, because the layout starts empty
                // and indices are added in turn.
                binding.goodsLayout.addView(binding2.root, index, params)
            }
        }
        // Applies the row binding's pending changes now instead of at the next frame.
        holder.binding.executePendingBindings()
    }
}
