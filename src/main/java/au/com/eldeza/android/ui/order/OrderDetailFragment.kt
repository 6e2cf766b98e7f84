package au.com.eldeza.android.ui.order

import android.view.View
import au.com.eldeza.android.OnItemClickListener
import au.com.eldeza.android.StoreOrderDetailAdapter
import au.com.eldeza.android.R
import au.com.eldeza.android.entity.OrderEntity

/**
 * The detail of a plain (not group-buy) order, OrderContainActivity's "OrderDetailFragment": the
 * order's state, driver, delivery, receiver and actions as GroupOrderDetailFragment shows them, with
 * each store order of the package listed by StoreOrderDetailAdapter (its goods and prices, and for
 * self pickup its state, pickup address and map). It has no group-buy line to show.
 */
class OrderDetailFragment : GroupOrderDetailFragment() {

    private val orderAdapter by lazy {
        StoreOrderDetailAdapter(mutableListOf(), hostContext, R.layout.item_order_detail_deliver_self,
            OnItemClickListener<OrderEntity> { view, item, position -> handleItemClick(view, item, position) })
    }

    override fun bindGroup(orderModel: OrderEntity): Boolean {
        binding.needMoreLayout.visibility = View.GONE
        binding.selfLayout.visibility = View.GONE
        return true
    }

    override fun bindGoods(orders: List<OrderEntity>) {
        if (binding.recycler.adapter == null) {
            binding.recycler.adapter = orderAdapter
        }
        orderAdapter.setItems(orders)
    }

    override fun onDestroy() {
        orderAdapter.release()
        super.onDestroy()
    }
}
