/*
 * Wraps cart API calls as Observables that switch threads through io_main and, in doOnNext, write
 * results into the shared ShopCarManager and OrderStore instances. Nothing runs until a caller
 * subscribes. Mutating calls show loading on subscribe.
 */
package au.com.eldeza.android

import au.com.eldeza.android.entity.DeliverEntity
import au.com.eldeza.android.entity.ShopCarGoodsEntity
import au.com.eldeza.android.entity.ShopCarStoreEntity
import au.com.eldeza.core.net.HttpResult
import au.com.eldeza.core.net.NetWork
import au.com.eldeza.core.net.io_main

class ShopCarViewModel : LoadingViewModel() {
  /**
   * The Lazy holders are declared before the delegated properties at the end of the class, so each
   * exists when its delegate is initialized.
   */
  private val cartApiLazy = lazy { NetWork.build(ApiService::class.java, AppNetConfig(), true) }
  private val orderModelLazy = lazy { OrderStore.instance }
  private val cartModelLazy = lazy { ShopCarManager.instance }
  var cartTips: String = ""

  fun fetchCartList() = cartApi.fetchCartList(placeholder)
    .io_main()
    .doOnNext {
      // Replaces the shared store list with the response; data!! throws if the server sends no
      // data.
      cartModel.replaceStores(it.data!!)
    }

  fun loadCartTips() = cartApi.fetchCartTips(placeholder).io_main().doOnNext {
    if (it.data != null) {
      // A null tip keeps the previous cartTips.
      cartTips = it.data!!
    }
  }

  fun updateGoodsNum(
    cart_id: String,
    num: String,
    index: Int
  ) = cartApi.updateCartNum(cart_id, num).io_main().doOnSubscribe { showLoading() }.doOnNext {
    val newEntity = it.data!!
    // index must be the item's current position in the shared goods list, and only num is copied
    // from the response.
    with(cartModel.getGoods().value!![index]) {
      this.num = newEntity.num
    }
  }

  fun deleteCartItem(
    cart_id: String,
    index: Int
  ) = cartApi.removeCartItem(cart_id).io_main().doOnSubscribe { showLoading() }.doOnNext {
    cartModel.removeGoods(index)
  }

  fun checkCart(
    check: String,
    business_id: String = "",
    cart_id: String = ""
  ) = cartApi.setCartChecked(check, business_id, cart_id).io_main().doOnSubscribe { showLoading() }
    .doOnNext {
      // Empty business_id and cart_id defaults leave the scope of the check to updateChecked.
      cartModel.updateChecked(check, it.data!!, business_id, cart_id)
    }

  fun loadDeliverers(
    business_id: String = "",
    type: Int = 0
  ) = cartApi.fetchDeliverTypes(business_id, type.toString()).io_main().doOnSubscribe { showLoading() }
    .doOnNext {
      // Clears and refills the shared deliverList in place, so holders of the same list see the
      // new entries; the cast needs the list to be mutable at runtime.
      hideLoading()
      (orderModel.deliverList.value!! as MutableList<DeliverEntity>).clear()
      (orderModel.deliverList.value!! as MutableList<DeliverEntity>).addAll(it.data!!)
    }

  private val cartApi by cartApiLazy
  private val orderModel by orderModelLazy
  private val cartModel by cartModelLazy
}
