/*
 * Shows commodities in a fixed three-column grid and pads the list so that the last row is always
 * full. The constructor and setItems both fill items and then call padToSpanCount, which records
 * realItemCount before it adds padding. onBindViewHolder compares each position with that count to
 * hide the padded cells, and it sizes every cell from containerWidth at bind time.
 */
package au.com.eldeza.android

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import au.com.eldeza.android.entity.Commodity

class CommodityGridAdapter(commodities: MutableList<Commodity>,
                            private val containerWidth: Int,
                            private var context: Context,
                            private var layoutId: Int,
                            presenter: OnItemClickListener<Commodity>) : BaseListAdapter<Commodity>(commodities, presenter) {

    private var commodities = commodities
    private val spanCount = 3 // 固定 3 列
    /**
     * The count of real entries before padding, and it stays -1 until padding first runs.
     * Positions at or past it are hidden.
     */
    private var realItemCount: Int = -1
    private var paddingItem: Commodity? = null
    init {
        if (commodities != null && !commodities.isEmpty()) {
            items.clear()
            this.paddingItem = this.commodities[0] // 不为空，补位时直接复制第一个商品
            items.addAll(this.commodities)
            padToSpanCount()
        }
    }

    private fun padToSpanCount() {
        // 计算补位项数量
        realItemCount = items.size
        // With 7 items the remainder is 1, so 2 padding items are added for a total of 9, and
        // positions 7 and 8 are hidden.
        val remainder = realItemCount % spanCount
        if (remainder != 0) {
            addPaddingItems(spanCount - remainder)
        }
    }
    /**
     * 添加占位元素
     *
     * @param paddingCount 占位元素数量
     */
    private fun addPaddingItems(paddingCount: Int) {
        if (paddingCount <= 0) return
        // Every padded entry is the object captured in the constructor, or the first current item
        // when the constructor list was empty.
        for (i in 0 until paddingCount) {
            // 如果list为空，列表的条目将不显示，占位项放在列表项为空情况下无效
            items.add(paddingItem ?: items[0])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(context), layoutId, parent, false)
        return BindingViewHolder(binding!!)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
        super.onBindViewHolder(holder, position)
        val commodity = items[position]
        val binding = holder.binding as ItemTabAdvBinding
        // The cell width is the container minus 60dp, split three ways. If dpToPx(60) returns 180,
        // a 1080px container gives (1080-180)/3 = 300px.
        val itemWidth = (containerWidth - context.dpToPx(5 * 12)) / spanCount
        var layoutParams = binding.lpackage.layoutParams
        layoutParams!!.width = itemWidth
        binding.lpackage.layoutParams = layoutParams

        // Two thirds of 5dp, truncated; for example, 15px becomes 10px.
        val sideMargin = (context.dpToPx(5).toDouble() * 2.0 / 3.0).toInt()

        layoutParams = binding.flayout.layoutParams
        var lp = (layoutParams as LinearLayout.LayoutParams)
        // Columns 0 and 1 get a right margin and column 2 gets none, so gaps fall only between
        // columns.
        when (position % spanCount) {
            0 ->{lp.rightMargin = sideMargin ; lp.leftMargin = 0}
            1 ->{lp.rightMargin = sideMargin ; lp.leftMargin = 0}
            else -> {lp.rightMargin = 0;lp.leftMargin = 0}
        }
        binding.flayout.layoutParams = lp

        layoutParams = binding.imgLayout.layoutParams
        // The image area is a square whose side is the cell width minus the gap.
        layoutParams!!.width = itemWidth - sideMargin
        layoutParams!!.height = itemWidth - sideMargin
        binding.imgLayout.layoutParams = layoutParams

        // Both branches set visibility, because a recycled holder may still carry GONE from a
        // padded position.
        if (position >= realItemCount) {
            binding.lpackage.visibility = View.GONE
        } else {
            binding.lpackage.visibility = View.VISIBLE
        }


        if (commodity.promotion_discount.isNullOrEmpty()) {
            binding.tvPro.visibility = View.GONE
        } else {
            binding.tvPro.visibility = View.VISIBLE
            binding.tvPro.text = commodity.promotion_discount + context.getString(R.string.discount_rate_unit)
        }

        if(commodity.rmb_price.isNullOrEmpty()) {
            binding.trmb.visibility = View.GONE
        } else {
            binding.trmb.visibility = View.VISIBLE
            binding.trmb.text = context.getString(R.string.embassy_price) + context.rmbChar() + commodity.rmb_price
        }

        binding.tCurrency.text = context.cUnitCurrency(true)

        if (!commodity.original_price.isNullOrEmpty() && commodity.original_price.toDouble() > commodity.price.toDouble()) {
            binding.oPrice.text = context.cUnitCurrency(true) + commodity.original_price.numFormatAfterPoint(2)
            binding.oPrice.deleteLine()
            binding.oPrice.visibility = View.VISIBLE
        } else {
            binding.oPrice.visibility = View.GONE
        }

        holder.binding.executePendingBindings()
    }

    /**
     * A null or empty list leaves items empty, so padToSpanCount sets realItemCount to 0 and adds
     * nothing. paddingItem is not refreshed here, so padding still copies the constructor's first
     * commodity when there was one.
     */
    override fun setItems(list: List<Commodity>?) {
        items.clear()
        if (list != null && !list.isEmpty()) {
            items.addAll(list)
        }
        padToSpanCount()
        notifyDataSetChanged()
    }
}
