/*
 * Holds the order and delivery lists as LiveData and the order chosen from that list, through a
 * single lazily built instance.
 */
package au.com.eldeza.android

import androidx.lifecycle.MutableLiveData
import au.com.eldeza.android.entity.DeliverEntity
import au.com.eldeza.android.entity.OrderEntity

class OrderStore private constructor() {

    val orderList: MutableLiveData<List<OrderEntity>> = MutableLiveData()
    val deliverList: MutableLiveData<List<DeliverEntity>> = MutableLiveData()

    var selectedOrder: OrderEntity? = null
        private set

    init {
        // Starting with empty lists lets selectOrder read value with a non-null assertion.
        orderList.value = mutableListOf()
        deliverList.value = mutableListOf()
    }

    fun selectOrder(i: Int): Boolean {
        // For an empty list or a negative index, returns false and keeps the earlier selection.
        if (orderList.value!!.isEmpty() || i < 0) return false
        selectedOrder = orderList.value!![i]
        return selectedOrder != null
    }

    companion object {
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { OrderStore() }
        val instance: OrderStore get() = instanceLazy.value
    }
}
