package au.com.eldeza.android

import androidx.lifecycle.a0
import au.com.eldeza.android.entity.DeliverEntity
import au.com.eldeza.android.entity.OrderEntity

class OrderStore private constructor() {

    val orderList: a0<List<OrderEntity>> = a0()
    val deliverList: a0<List<DeliverEntity>> = a0()

    var selectedOrder: OrderEntity? = null
        private set

    init {
        orderList.value = mutableListOf()
        deliverList.value = mutableListOf()
    }

    fun selectOrder(i: Int): Boolean {
        // Returns false for an empty list or a negative index, but an index past the end still
        // throws.
        if (orderList.value!!.isEmpty() || i < 0) return false
        selectedOrder = orderList.value!![i]
        return selectedOrder != null
    }

    companion object {
        /**
         * The SYNCHRONIZED lazy builds exactly one store, even if several threads ask for it
         * first.
         */
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { OrderStore() }
        fun getInstance(): OrderStore = instanceLazy.value
    }
}
