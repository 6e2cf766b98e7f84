/*
 * Binds product rows against a list of shopping-cart entries. Each row sets the image, the prices
 * and the sales-count visibility, then looks the product up in the cart. That lookup decides
 * whether the minus button and quantity appear, and which total they show. Plus and minus clicks
 * both go to the presenter with the clicked view and the cart index, which is -1 when the product
 * is absent, so the presenter tells the two actions apart by the view.
 */
package au.com.eldeza.android

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import au.com.eldeza.android.entity.ShopCarGoodsEntity
import au.com.eldeza.android.entity.XSimpleGoodEntity

/**
 * 商品列表的适配器
 */
class GoodsGroupAdapter(
    data: List<XSimpleGoodEntity>, // 商品集合
    private var shopCarData: List<ShopCarGoodsEntity>, // 购物车里面的商品集合
    private var con: Context,
    private var layoutResId: Int,
    presenter: OnItemClickListener<XSimpleGoodEntity>
) : BaseListAdapter<XSimpleGoodEntity>(data, presenter) {

    /**
     * 求购物车中从index起和当前goodsId一样的商品的数量之和
     */
    private fun getSameGoodsCount(index: Int): Int {
        // Sums num over cart entries from index onward that share the goods_id. Because
        // findShopCarIndex passes the first match, this covers every entry for the product; for
        // example, cart [A×2, B×1, A×3] gives 5 for A.
        val goodsId = shopCarData[index].goods_id

        var count = 0
        for (i in index until shopCarData.size) {
            if (goodsId == shopCarData[i].goods_id) {
                count += shopCarData[i].num.toInt()
            }
        }

        return count
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
        super.onBindViewHolder(holder, position)
        val good = items[position]
        val groupRecommendGoodsItemBinding = holder.binding as ItemBusinessGoodsGroupBinding

        // With no image URL the image view is removed from the layout entirely instead of showing
        // a placeholder.
        if (good.image.isNullOrEmpty()) {
            groupRecommendGoodsItemBinding.ivGoods.visibility = View.GONE
        } else {
            groupRecommendGoodsItemBinding.ivGoods.visibility = View.VISIBLE
            setImageOrPlaceholder(groupRecommendGoodsItemBinding.ivGoods, good.image)
        }

        // 设置原价和删除线
        if (!good.original_price.isNullOrEmpty() && good.original_price.toDouble() > good.price.toDouble()) {
            // The original price is struck through only when it parses higher than the selling
            // price; for example, 12.5 against 9.9 shows it, while equal or lower hides it.
            groupRecommendGoodsItemBinding.oPrice.text = con.cUnitCurrency() + good.original_price.numFormatAfterPoint(2)
            groupRecommendGoodsItemBinding.oPrice.deleteLine()
            groupRecommendGoodsItemBinding.oPrice.visibility = View.VISIBLE
        } else {
            groupRecommendGoodsItemBinding.oPrice.visibility = View.GONE
        }

        // 设置售价的样式
        // 货币符号
        groupRecommendGoodsItemBinding.tCurrency.text = con.cUnitCurrency()
        groupRecommendGoodsItemBinding.tprice.text = good.price.numFormatAfterPoint(2)

        // The monthly sales count shows only when the system constant show_sale_count is exactly
        // "1".
        if (AppSettings.getInstance().getSysContant().show_sale_count == "1") {
            groupRecommendGoodsItemBinding.tvCountMonthly.visibility = View.VISIBLE
        } else {
            groupRecommendGoodsItemBinding.tvCountMonthly.visibility = View.GONE
        }

        // 商品有规格或属性时显示pLayout2，否则显示pLayout
        if ((good.skus != null && good.skus.isNotEmpty()) || (good.properties != null && good.properties.isNotEmpty())) {
            groupRecommendGoodsItemBinding.pLayout.visibility = View.GONE
            groupRecommendGoodsItemBinding.pLayout2.visibility = View.VISIBLE
        } else {
            groupRecommendGoodsItemBinding.pLayout.visibility = View.VISIBLE
            groupRecommendGoodsItemBinding.pLayout2.visibility = View.GONE
        }

        // ”－“号的点击事件
        val shopCarIndex = findShopCarIndex(position)
        // shopCarIndex is captured when the row is bound, so a click reports the cart position as
        // of that bind.
        groupRecommendGoodsItemBinding.ivSub.setOnClickListener {
            presenter.onItemClick(it, good, shopCarIndex)
        }
        // ”＋“号的点击事件
        groupRecommendGoodsItemBinding.ivAdd.setOnClickListener {
            presenter.onItemClick(it, good, shopCarIndex)
        }

        // 商品在购物车中时显示数量
        if (shopCarIndex >= 0) {
            // usCount and usCount2 show the same total for the product.
            groupRecommendGoodsItemBinding.ivSub.visibility = View.VISIBLE
            groupRecommendGoodsItemBinding.usCount.visibility = View.VISIBLE
            val sameGoodsCount = getSameGoodsCount(shopCarIndex)
            groupRecommendGoodsItemBinding.usCount.text = sameGoodsCount.toString()
            groupRecommendGoodsItemBinding.usCount2.text = sameGoodsCount.toString()
            groupRecommendGoodsItemBinding.usCount2.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps ivSub and usCount holding their layout space when
            // the product is not in the cart.
            groupRecommendGoodsItemBinding.ivSub.visibility = View.INVISIBLE
            groupRecommendGoodsItemBinding.usCount.visibility = View.INVISIBLE
            groupRecommendGoodsItemBinding.usCount2.visibility = View.GONE
        }

        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(con), layoutResId, parent, false)
        return BindingViewHolder(binding)
    }

    /**
     * 该商品在购物车中的下标
     */
    private fun findShopCarIndex(position: Int): Int {
        // Scans the cart in order and returns the first entry whose goods_id matches this row's
        // product, or -1 if none does.
        for ((index, shopCarGoodsEntity) in shopCarData.withIndex()) {
            if (items[position].goods_id == shopCarGoodsEntity.goods_id) {
                return index
            }
        }
        return -1
    }
}
