/*
 * Binds a cart's goods, given as one flat list, to rows grouped by store. getStoreIndex maps a row
 * to its store in storeList by adding up each store's cartList size, so items must hold the
 * stores' goods back to back in storeList order. Rows flagged isGroupFirst also show the store
 * header and its select control. A store's status and opening values decide whether its rows can
 * be selected and which status badge they show.
 */
package au.com.eldeza.android

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import au.com.eldeza.android.entity.ShopCarGoodsEntity
import au.com.eldeza.android.entity.ShopCarStoreEntity

class ShopCarStoreGoodsAdapter(
    data: List<ShopCarGoodsEntity>,
    private var groupData: List<ShopCarStoreEntity>,
    private var con: Context,
    private var layoutId: Int,
    presenter: OnItemClickListener<ShopCarGoodsEntity>
) : BaseListAdapter<ShopCarGoodsEntity>(data, presenter) {

    private val storeList = mutableListOf<ShopCarStoreEntity>()

    init {
        storeList.addAll(groupData)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, i: Int) {
        super.onBindViewHolder(holder, i)

        val item = items[i]
        val binding = holder.binding as ItemGoodsshopBinding
        val index = getStoreIndex(i) // 店铺index
        var emptyImage = false

        // A position past the last store's goods returns before any view is changed, so the row
        // keeps whatever it showed before.
        if (index < 0) return

        if (item.image.isNullOrEmpty()){
            binding.imgGoods.visibility = View.GONE
            emptyImage = true
        } else{
            binding.imgGoods.visibility = View.VISIBLE
            setImageOrPlaceholder(binding.imgGoods, item.image)
        }

        binding.p.text = "${con.cUnitCurrency()}${item.price}"

        // Clicks on the header and its select control report the goods item together with the
        // store index rather than the row position.
        if (item.isGroupFirst) {
            binding.storeLayout.visibility = View.VISIBLE
            binding.vGdline.visibility = View.GONE

            binding.imgSelectTagLayout.setOnClickListener {
                presenter.onItemClick(it, item, index)
            }
            binding.storeLayout.setOnClickListener {
                presenter.onItemClick(it, item, index)
            }

            setImageOrPlaceholder(binding.imgStore, storeList[index].thumb)
            binding.storeName.text = storeList[index].name

            binding.imgSelectTag.setImageResource(if (storeList[index].carSelected) R.mipmap.ic_pk_shopcar_checked else R.mipmap.ic_pk_shopcar_uncheck)
        } else {
            binding.storeLayout.visibility = View.GONE
            binding.vGdline.visibility = View.VISIBLE
        }

        binding.imgSelectGoods.setImageResource(
            if (item.checked == "1") R.mipmap.ic_pk_shopcar_checked else R.mipmap.ic_pk_shopcar_uncheck
        )

        val group = storeList[index]
        // Status "2" marks a closed store: both selectors and the count control become invisible
        // and unclickable, and a row with an image gets a half-transparent overlay.
        if (group.status == "2") {//店铺停止营业
            binding.imgSelectTagLayout.visibility = View.INVISIBLE
            binding.imgSelectGoodsLayout.visibility = View.INVISIBLE
            binding.imgSelectTagLayout.isClickable = false
            binding.imgSelectGoodsLayout.isClickable = false
            binding.countLayout.visibility = View.INVISIBLE

            if (emptyImage) {
                binding.imgTop.visibility = View.GONE
            } else {
                binding.imgTop.visibility = View.VISIBLE
                binding.imgTop.alpha = 0.5f
            }
            binding.statusInfo.text = con.getString(R.string.close_shop)
            binding.statusInfo.setBackgroundResource(R.drawable.bg_round_e0e0e0)
        } else {
            binding.imgSelectTagLayout.visibility = View.VISIBLE
            binding.imgSelectGoodsLayout.visibility = View.VISIBLE
            binding.imgSelectTagLayout.isClickable = true
            binding.imgSelectGoodsLayout.isClickable = true
            binding.countLayout.visibility = View.VISIBLE
            binding.imgTop.visibility = View.GONE
            // 营业状态 : 0 歇业 1 营业中
            if (group.opening == "1") {
                binding.statusInfo.text = con.getString(R.string.start_shop)
                binding.statusInfo.setBackgroundResource(R.drawable.bg_round_ffb900)
            } else {
                binding.statusInfo.text = con.getString(R.string.close)
                binding.statusInfo.setBackgroundResource(R.drawable.bg_round_cccccc)
            }
        }
        // vB shows only under the last row of the whole list.
        binding.vB.visibility = if (i == items.size - 1) View.VISIBLE else View.GONE
        holder.binding.executePendingBindings()
    }

    /**
     * Replaces the stores without notifying the adapter; their cartList sizes must keep matching
     * the goods list.
     */
    fun updateStoreData(gdata: List<ShopCarStoreEntity>) {
        storeList.clear()
        storeList.addAll(gdata)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(con), layoutId, parent, false
        )
        return BindingViewHolder(binding)
    }

    /**
     * Adds each store's cartList size until the running total passes the position; e.g. stores
     * with 2 and 3 goods map positions 0-1 to 0 and 2-4 to 1, and 5 or more give -1.
     */
    private fun getStoreIndex(index: Int): Int {
        var currentIndex = 0
        for (i in 0 until storeList.size) {
            currentIndex += storeList[i].cartList.size
            if (index < currentIndex)
                return i
        }
        return -1
    }
}
