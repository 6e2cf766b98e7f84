/*
 * Binds each order of a flat list into a row with one goods row per product, the order date, the
 * payable price and an action button chosen from the status and sub-status. A private copy of the
 * package grouping is set at construction and by updateGroups. isContinuedInGroup searches it to
 * pick which of two lines joins the order to the one above.
 */
package au.com.eldeza.android

import android.content.Context
import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import au.com.eldeza.android.entity.JobDriverEntity
import au.com.eldeza.android.entity.OrderEntity
import au.com.eldeza.android.entity.OrderPackageEntity
import au.com.eldeza.android.entity.type.OrderStatusType
import au.com.eldeza.android.entity.type.OrderSubStatusType

class OrderPackageListAdapter(
    data: List<OrderEntity>,
    private val groupData: List<OrderPackageEntity>,
    private val context: Context,
    private val layoutId: Int,
    presenter: OnItemClickListener<OrderEntity>
) : BaseListAdapter<OrderEntity>(data, presenter) {
    /**
     * Own copy of the packages, so later changes to the list given to the constructor do not
     * change which lines the rows show.
     */
    private val groups = mutableListOf<OrderPackageEntity>()

    init {
        groups.addAll(groupData)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
        super.onBindViewHolder(holder, position)
        val entity = items[position]
        // layoutId must inflate the ItemOrderBinding layout, or this cast throws.
        val binding = holder.binding as ItemOrderBinding

        // An order after the first in its package shows vLine2 and hides vLine1; first orders and
        // orders in no package do the reverse.
        if (isContinuedInGroup(position)) {
            binding.vLine1.visibility = GONE
            binding.vLine2.visibility = VISIBLE
        } else {
            binding.vLine1.visibility = VISIBLE
            binding.vLine2.visibility = GONE
        }

        // create_time holds seconds as a string, and appending three zeros turns it into
        // milliseconds, e.g. "1600000000" becomes 1600000000000.
        binding.orderDate.text = DateUtils.formatDate(entity.create_time.plus("000").toLong())

        val goods = entity.goods
        // Recycled holders still carry the goods rows of the order shown before, so they are
        // removed before this order's rows are added.
        binding.goodsLayout.removeAllViews()
        if (binding.goodsLayout.childCount == 0) {
            // 在这里添加商品
            val layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            layoutParams.bottomMargin = context.dpToPx(8)
            for (index in 0 until goods.size) {
                val goodsItemBinding = DataBindingUtil.inflate<GoodsItem5Binding>(
                    LayoutInflater.from(context),
                    R.layout.goods_item5,
                    null,
                    false
                )
                val goodsEntity = goods[index]
                goodsItemBinding.setGoods(goodsEntity)
                goodsItemBinding.setOrder(entity)
                goodsItemBinding.setPosition(index)
                goodsItemBinding.setPresenter(presenter)
                if (goodsEntity.image.isNullOrEmpty()) {
                    goodsItemBinding.imgGoods.visibility = GONE
                } else {
                    goodsItemBinding.imgGoods.visibility = VISIBLE
                    setImageOrPlaceholder(goodsItemBinding.imgGoods, goodsEntity.image)
                }
                goodsItemBinding.vline.visibility = if (index == 0) GONE else VISIBLE
                val shopCarGoodsDetail = goods[index]
                goodsItemBinding.price.text = context.cUnitCurrency() +shopCarGoodsDetail.price
                binding.goodsLayout.addView(goodsItemBinding.root, index, layoutParams)
            }
        }

        val strTemp = context.cUnitCurrency()  + entity.payable_price
        binding.goodsPrice.text = strTemp
        //订单状态
        val integer = entity.status?.toIntOrNull()
        val integer2 = entity.sub_status?.toIntOrNull()
        // status must parse to 0..4 and sub_status to 0..15 before they index the enum arrays
        // below; e.g. status "5" or a null sub_status shows the invalid-status text instead.
        if (integer == null || integer < 0 || 4 < integer || integer2 == null || integer2 < 0 || 15 < integer2) {
            binding.againOrder.visibility = VISIBLE
            binding.againOrder.text = context.getString(R.string.txt_invalid_status)
        } else {
            val orderStatus = OrderStatusType.values()[entity.status!!.toInt()]
            val orderSubStatus = OrderSubStatusType.values()[entity.sub_status!!.toInt()]
            val op2Text = context.op2Txt(orderStatus, orderSubStatus, entity)
            binding.againOrder.visibility = VISIBLE
            // For the chat action the button stays only if driver info exists and call or chat is
            // not "0"; the text is set even while the button is hidden.
            if (op2Text == context.getString(R.string.txt_chat)) {
                val jobDriverInfo: JobDriverEntity? = entity.job_driver_info
                binding.againOrder.visibility =
                    if (jobDriverInfo != null && (jobDriverInfo.call != "0" || jobDriverInfo.chat != "0")) VISIBLE else GONE


            }
            binding.againOrder.text = op2Text
        }

        holder.binding.executePendingBindings()
    }

    /**
     * Replaces the grouping without notifying the adapter; rows already bound keep their lines
     * until they are bound again.
     */
    fun updateGroups(gdata: List<OrderPackageEntity>) {
        groups.clear()
        groups.addAll(gdata)
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): BindingViewHolder<ViewDataBinding> {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(context), layoutId, parent, false)
        return BindingViewHolder(binding)
    }

    /**
     * Finds the first package holding this order's order_id and reports whether the order is not
     * that package's first; e.g. in a package [A, B, C], B and C give true and A gives false, and
     * an order in no package gives false.
     */
    private fun isContinuedInGroup(position: Int): Boolean {
        val orderEntity = items[position]
        for (group in groups) {
            val orders = group.orders
            for (index in orders.indices) {
                val order = orders[index]
                if (order.order_id == orderEntity.order_id) {
                    return if (index == 0) false else true
                }
            }
        }
        return false
    }
}
