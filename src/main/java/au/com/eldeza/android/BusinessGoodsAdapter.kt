/*
 * Binds goods rows for a business's goods list and shows how many of each item are already in the
 * cart. Each bind reads the goods item at the row position, finds its first matching cart entry by
 * goods_id and sums that goods' cart quantities for the count views. The plus and minus buttons
 * pass the item and that cart index to the presenter. When an order has been set, the first row
 * also shows that order's payable price and goods names above the goods layout.
 */
package au.com.eldeza.android

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import au.com.eldeza.android.entity.GoodsEntity
import au.com.eldeza.android.entity.ShopCarGoodsEntity
import au.com.eldeza.android.entity.XSimpleOrderEntity

class BusinessGoodsAdapter(data: List<GoodsEntity>,
                           private val shopCarGoods: List<ShopCarGoodsEntity>,
                           private val context: Context,
                           private val layoutId: Int,
                           presenter: OnItemClickListener<GoodsEntity>) : BaseListAdapter<GoodsEntity>(data, presenter) {
    private var order: XSimpleOrderEntity? = null

    /**
     * Returns the first cart index whose goods_id matches the goods at this row, or -1 when it is
     * absent; a linear scan run on every bind.
     */
    private fun indexInShopCar(position: Int): Int {
        val len = shopCarGoods.size
        for (i in 0 until len) {
            if (items[position].goods_id == shopCarGoods[i].goods_id) {
                logError(this, "checkInShopCar,name=${items[position].title},i=$i")
                return i
            }
        }
        return -1
    }

    // Sums the quantities of all cart entries for the same goods, starting at the given cart index
    private fun getCartCount(position: Int): Int {
        // Starting at the first match from indexInShopCar means no earlier entry can share the id,
        // so all of them are counted: cart [A×2, B×1, A×3] for goods A gives index 0 and count 5.
        val id = shopCarGoods[position].goods_id
        val len = shopCarGoods.size
        var num = 0
        for (j in position until len) {
            if (id == shopCarGoods[j].goods_id) {
                num += shopCarGoods[j].num.toInt()
                logError(this, "checkNumInShopCar,name=${shopCarGoods[position].title},num=$num")
            }
        }
        return num
    }

    /**
     * A null argument keeps any order set earlier, so once set the header row cannot be turned off
     * through this method.
     */
    fun setOrder(order: XSimpleOrderEntity?) {
        if (order == null) return
        this.order = order
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
        super.onBindViewHolder(holder, position)
        val item = items[position]
        val binding = holder.binding as ItemBusinessGoodsBinding
        // The first row shows the previous order instead of the goods layout
        if (position == 0 && order != null) {
            binding.firstClickLayout.visibility = View.VISIBLE
            binding.secondClickLayout.visibility = View.GONE
            binding.tinfo.text = context.getString(R.string.cart_tips) + "           ${'$'}" + order!!.payable_price.numFormatAfterPoint(2)
            val builder = StringBuilder()
            // Names are joined with commas and the trailing one is removed, so goods "Tea" and
            // "Cake" show as "Tea,Cake".
            order!!.goods.forEach {
                builder.append(it.name)
                builder.append(",")
            }
            binding.tdes.text = builder.toString().removeSuffix(",")
        } else {
            binding.firstClickLayout.visibility = View.GONE
            binding.secondClickLayout.visibility = View.VISIBLE
        }
        val imageUrl = item.image
        if (imageUrl.isNullOrEmpty()) {
            binding.ivGoods.visibility = View.GONE
        } else {
            binding.ivGoods.visibility = View.VISIBLE
            binding.ivGoods.setImageOrPlaceholder(item.image)
        }
        val originalPrice = item.original_price
        // The struck-through original price appears only when it is strictly above the current
        // price: original 12 and price 10 shows 12.00, while original 10 and price 10 hides it.
        if (originalPrice.isNullOrEmpty() || originalPrice.toDouble() <= item.price.toDouble()) {
            binding.oPrice.visibility = View.GONE
        } else {
            binding.oPrice.text = context.cUnitCurrency() + item.original_price.numFormatAfterPoint(2)
            binding.oPrice.deleteLine()
            binding.oPrice.visibility = View.VISIBLE
        }
        binding.tCurrency.text = context.cUnitCurrency()
        binding.tprice.text = item.price.numFormatAfterPoint(2)
        binding.view10.text = item.title
        // With a description the title is held to one line so the row height stays the same as a
        // two-line title with no description.
        if (!item.description.isNullOrEmpty()) {
            binding.view10.maxLines = 1
            binding.desc.visibility = View.VISIBLE
            binding.desc.text = item.description
        } else {
            binding.view10.maxLines = 2
            binding.desc.visibility = View.GONE
        }

        if (item.tags != null && item.tags!!.isNotEmpty()) {
            binding.tTags.visibility = View.VISIBLE
            val text = StringBuilder()
            item.tags?.forEach {
                text.append(it)
                text.append(" ")
            }
            binding.tTags.text = text.toString()
        } else {
            binding.tTags.visibility = View.GONE
        }
        // Goods with SKUs hide the quantity controls but keep their space (INVISIBLE) and show the
        // third layout instead.
        if (item.has_skus == "1") {
            binding.pLayout.visibility = View.INVISIBLE
            binding.thirdClickLayout.visibility = View.VISIBLE
        } else {
            binding.pLayout.visibility = View.VISIBLE
            binding.thirdClickLayout.visibility = View.GONE
        }

        // The index is captured by both listeners, so a click reports -1 for goods not in the cart
        // and relies on the adapter being rebound after the cart changes.
        val index = indexInShopCar(position)
        binding.ivSub.setOnClickListener {
            presenter.onItemClick(it, item, index)
        }
        binding.ivPlus.setOnClickListener{
            presenter.onItemClick(it, item, index)
        }

        // The same total goes to both count views; when the goods are absent the minus button
        // stays INVISIBLE so the plus button does not shift.
        if (index >= 0) {
            binding.ivSub.visibility = View.VISIBLE
            binding.usCount.visibility = View.VISIBLE
            val num = getCartCount(index)
            binding.usCount.text = num.toString()
            binding.usCount2.text = num.toString()
            binding.usCount2.visibility = View.VISIBLE
        } else {
            binding.ivSub.visibility = View.INVISIBLE
            binding.usCount.visibility = View.INVISIBLE
            binding.usCount2.visibility = View.GONE
        }

        binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(context), layoutId, parent, false)
        return BindingViewHolder(binding)
    }
}
