/*
 * Binds goods cards into a two-column grid, sizing each square image to half of totalWidth and
 * giving the outer side of each column a wider margin. The price shows with two decimals, plus an
 * optional RMB price. A struck-through original price appears only when it exceeds the current
 * price. Tags are rebuilt on every bind.
 */
package au.com.eldeza.android

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import au.com.eldeza.android.entity.GoodsEntity
import au.com.eldeza.android.widget.FlowTagLayout

/**
 * Two-column goods grid. layoutId must inflate GoodsItemBinding, or the cast in
 * onBindViewHolder fails.
 */
class MallGoodsGridAdapter(data: MutableList<GoodsEntity>,
                    private val totalWidth: Int,
                    private val con: Context,
                    private val layoutId: Int,
                    presenter: OnItemClickListener<GoodsEntity>,
                    private val hideBuy: Boolean = false
) : BaseListAdapter<GoodsEntity>(data, presenter) {

    private var itemSize = 0

    init {
        // Integer division: a totalWidth of 1081 px gives 540 px squares.
        itemSize = totalWidth/2
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
        super.onBindViewHolder(holder, position)
        val entity = items[position]
        val hd = holder.binding as GoodsItemBinding
        // This only ever hides the view and never resets it to visible; hideBuy is fixed per
        // adapter, so every holder agrees.
        if (hideBuy) hd.actionImage.visibility = View.GONE
        val hv = con.dpToPx(5)/2
        val vv = con.dpToPx(15)
        val params = hd.pShadowLayout.layoutParams as LinearLayout.LayoutParams
        // Even positions are the left column: 15 dp on the outer left and half of 5 dp on the
        // other sides. Odd positions mirror this on the right.
        if(position % 2 == 0){
            params.setMargins(vv,hv,hv,hv)
        }else{
            params.setMargins(hv,hv,vv,hv)
        }
        hd.pShadowLayout.layoutParams = params

        val iv = hd.ivLayout
        // 获取当前布局参数，宽高都设为总宽度的一半
        val lp = iv.layoutParams
        lp.height = itemSize
        lp.width = itemSize
        // 给控件设置宽高
        iv.layoutParams = lp
        setImageOrPlaceholder(hd.iv,entity.image)
        if (entity.rmb_price.isNullOrEmpty()){
            hd.trmb.visibility = View.GONE
        }else{
            hd.trmb.visibility = View.VISIBLE
            hd.trmb.text = con.getString(R.string.rmb_price)+con.rmbChar() + entity.rmb_price
        }

        hd.tCurrency.text = con.cUnitCurrency()
        hd.tprice.text = entity.price.numFormatAfterPoint(2)

        if (entity.original_price.isNullOrEmpty() || entity.original_price.toDouble() <= entity.price.toDouble()){
            hd.oPrice.visibility = View.GONE
        }else{
            hd.oPrice.text = "${con.cUnitCurrency()}${entity.original_price.numFormatAfterPoint(2)}"
            hd.oPrice.deleteLine()
            hd.oPrice.visibility = View.VISIBLE
        }

        if (entity.tags.isNullOrEmpty()){
            hd.tagsLayout.visibility = View.GONE
        }else{
            hd.tagsLayout.visibility = View.VISIBLE
            // Holders are reused, so the old tags are removed before this item's tags are added.
            hd.tagsLayout.removeAllViews()
            hd.tagsLayout.setCanPullMore(false)
            entity.tags!!.forEach {
                hd.tagsLayout.addStyledTag(it, FlowTagLayout.TagStyle.EMPTY_Orange)
            }
        }

        // Applies pending binding changes now rather than on the next frame.
        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(con), layoutId, parent, false)
        return BindingViewHolder(binding)
    }
}
