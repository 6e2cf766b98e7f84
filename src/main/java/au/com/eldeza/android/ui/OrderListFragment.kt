/*
 * Shows the user's order packages and, after them, a list of recommended merchants. On the first
 * resume while not hidden, loadData fetches orders through the view model; a successful completion
 * of that stream then starts the merchant fetch, whose result dismisses the loading state. Clicks
 * that leave the screen set pendingReload, and the next onResume uses it to fetch fresh data.
 * Every subscription is handed to the view model via addDisposable. The driver-contact button
 * stores phoneNumber, asks for call permission and opens the dialer once the permission helper
 * calls back.
 */
package au.com.eldeza.android.ui

import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import au.com.eldeza.android.BaseFragment
import au.com.eldeza.android.FragmentOrderBinding
import au.com.eldeza.android.OnItemClickListener
import au.com.eldeza.android.MainActivity
import au.com.eldeza.android.MerchantAdapter
import au.com.eldeza.android.OrderPackageListAdapter
import au.com.eldeza.android.OrderViewModel
import au.com.eldeza.android.PermissionHelper
import au.com.eldeza.android.R

import au.com.eldeza.android.Router

import au.com.eldeza.android.logDebug
import au.com.eldeza.android.entity.MerchantEntity
import au.com.eldeza.android.entity.OrderEntity
import au.com.eldeza.android.entity.OrderPackageEntity
import au.com.eldeza.android.entity.type.PayType
import au.com.eldeza.android.ui.order.CommentAddActivity
import au.com.eldeza.android.ui.order.OrderAllActivity
import au.com.eldeza.core.net.HttpResult
import au.com.eldeza.core.utils.StateLayout
import com.umeng.analytics.MobclickAgent
import au.com.eldeza.android.toStorePage

class OrderListFragment : BaseFragment<OrderViewModel, FragmentOrderBinding>() {

    private val pageName = "page_order"
    /**
     * Built on first access, which happens only in refreshRecommend when the merchant list is
     * non-empty. It reads merchants.value!! at that moment, so that value must already be set. A
     * merchant click logs an analytics event, schedules a reload and opens the store page chosen
     * by the merchant type.
     */
    private val recommendAdapter by lazy {
        MerchantAdapter(mViewModel.merchants.value!!, resources.displayMetrics.widthPixels, appContext, R.layout.item_v_store,
            object : OnItemClickListener<MerchantEntity> {
                override fun onItemClick(view: View?, item: MerchantEntity, pos: Int) {
                    val bundle = Bundle()
                    bundle.putString("businessId", item.business_id)
                    MobclickAgent.onEvent(context!!, "order_store", item.business_id)
                    markPendingReload()
                    activity?.run {
                        toStorePage(bundle, item.type)
                    }
                }
            })
    }
    /**
     * Created once by refreshOrders, then reused and given new data on later refreshes.
     */
    private var orderAdapter: OrderPackageListAdapter? = null
    /**
     * Set just before navigating away and consumed by the next onResume, so returning from another
     * screen reloads the lists.
     */
    private var pendingReload = false
    /**
     * Guards the first load of each view; onDestroyView clears it so a recreated view loads again.
     */
    private var loaded = false

    override fun getLayoutId(): Int = R.layout.fragment_order

    override fun createViewModel(): OrderViewModel {
        logDebug("initViewModel")
        return obtainViewModel(OrderViewModel::class.java)
    }

    override fun initView() {
        logDebug("initEvenListener")
        mBinding.setClickListener(this)
        if (isVisibleLoad) {
            setVisibleLoad(false)
        }
    }

    override fun initData() {
        logDebug("initView")
        if (isDataEnabled) {
            setDataEnabled(false)
        }
        // INVISIBLE rather than GONE keeps the back icon's space in the title bar, so the title
        // does not shift.
        mBinding.include.findViewById<ImageView>(R.id.ivBack).visibility = View.INVISIBLE
        mBinding.include.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.title_order)
        mBinding.recyclerOrder.layoutManager = LinearLayoutManager(appContext, RecyclerView.VERTICAL, false)
        mBinding.recyclerRecommend.layoutManager = LinearLayoutManager(appContext, RecyclerView.VERTICAL, false)
    }

    override fun onClick(v: View) {
        super.onClick(v)
        // Runs before the id check, so even a click on an unmatched view schedules a reload on the
        // next resume.
        markPendingReload()
        val bundle = Bundle()
        when (v.id) {
            // entry that lists every order
            R.id.allOrder -> bundle.putInt("info", 0)
            R.id.llOrderPay -> bundle.putInt("info", 1)
            R.id.llOrderPick -> bundle.putInt("info", 2)
            R.id.llOrderSend -> bundle.putInt("info", 3)
            R.id.llOrderReceive -> bundle.putInt("info", 4)
            R.id.llOrderComplete -> bundle.putInt("info", 5)
            else -> return
        }
        activity?.run {
            val intent = Intent(this, OrderAllActivity::class.java)
            // Clears any flags so the activity opens with default launch behaviour.
            intent.flags = 0
            intent.putExtras(bundle)
            startActivity(intent)
        }
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(pageName)
        // Handles returning from another screen: the flag is consumed first, and the data reloads
        // without showing the loading state.
        if (pendingReload) {
            pendingReload = false
            loadData()
        }
        // First load of this view: it runs only while the fragment is not hidden, and it shows the
        // LOADING state until refreshRecommend dismisses it.
        if (!isHidden && !loaded) {
            loaded = true
            attachStateLayout()
            showState(StateLayout.PageState.LOADING)
            loadData()
        }
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(pageName)
    }

    private fun loadData() {
        logDebug("initLoad")
        // Reloads with whatever order type the view model currently holds; the !! throws if no
        // type is set.
        val orderType = mViewModel.orderType.value!!
        fetchOrderList(orderType)
    }

    private fun fetchOrderList(orderType: String) {
        mViewModel.orderType.value = orderType
        // In RxJava, onComplete is not called after onError, so recommended merchants are fetched
        // only when the order stream finishes without error.
        val disposable = mViewModel.fetchOrderPackages(orderType)
            .subscribe(object : Consumer<HttpResult<Array<OrderPackageEntity>>> {
                override fun accept(result: HttpResult<Array<OrderPackageEntity>>) {
                    mViewModel.hideLoading()
                    refreshOrders()
                }
            }, object : Consumer<Throwable> {
                override fun accept(ex: Throwable) {
                    handleError(ex)
                    mViewModel.showError(ex)
                }
            }, object : Action {
                override fun run() {
                    fetchRecommendMerchants()
                }
            })
        // Handed to the view model, which keeps it beyond this method.
        mViewModel.addDisposable(disposable)
    }

    private fun fetchRecommendMerchants() {
        // On error this only reports it; refreshRecommend is skipped, so the DISMISS state it sets
        // is not applied here.
        val disposable = mViewModel.fetchMerchants()
            .subscribe(object : Consumer<HttpResult<Array<MerchantEntity>>> {
                override fun accept(result: HttpResult<Array<MerchantEntity>>) {
                    refreshRecommend()
                }
            }, object : Consumer<Throwable> {
                override fun accept(ex: Throwable) {
                    mViewModel.showError(ex)
                }
            })
        mViewModel.addDisposable(disposable)
    }

    //刷新订单
    private fun refreshOrders() {
        logDebug("bindData adapter=$orderAdapter")
        val orderList = mViewModel.orderDataList.value!!
        // Hides the order header when there are no orders, and shows it again when a later fetch
        // returns some.
        if (orderList.isEmpty()) {
            mBinding.orderTop.visibility = View.GONE
        } else {
            mBinding.orderTop.visibility = View.VISIBLE
        }
        // The first call builds the adapter from the current lists. Later calls reattach it and
        // pass it both the package groups and the flat order items, so both view model values must
        // be non-null.
        if (orderAdapter == null) {
            orderAdapter = createOrderAdapter()
            mBinding.recyclerOrder.adapter = orderAdapter
        } else {
            mBinding.recyclerOrder.adapter = orderAdapter
            orderAdapter!!.updateGroups(mViewModel.orderList.value!!)
            orderAdapter!!.setItems(mViewModel.orderDataList.value!!)
        }
    }

    //刷新推荐商户
    private fun refreshRecommend() {
        mViewModel.hideLoading()
        // Dismisses the loading state shown by the first onResume; this happens only after both
        // fetches succeed.
        showState(StateLayout.PageState.DISMISS)
        val merchantList = mViewModel.merchants.value!!
        if (merchantList.isEmpty()) {
            // With no merchants, the header stays INVISIBLE, keeping its space, while the divider
            // and list are removed from the layout.
            mBinding.recommendTop.visibility = View.INVISIBLE
            mBinding.vLine2.visibility = View.GONE
            mBinding.recyclerRecommend.visibility = View.GONE
        } else {
            mBinding.recommendTop.visibility = View.VISIBLE
            mBinding.vLine2.visibility = View.VISIBLE
            mBinding.recyclerRecommend.visibility = View.VISIBLE
            mBinding.recyclerRecommend.adapter = recommendAdapter
        }
    }

    private fun createOrderAdapter(): OrderPackageListAdapter {
        // The adapter gets both the flat order items and the packages that group them; item and
        // child-view clicks go to onOrderItemClick.
        return OrderPackageListAdapter(mViewModel.orderDataList.value!!, mViewModel.orderList.value!!, appContext, R.layout.item_order,
            object : OnItemClickListener<OrderEntity> {
                override fun onItemClick(view: View?, item: OrderEntity, pos: Int) {
                    onOrderItemClick(view, item, pos)
                }
            })
    }

    override fun onVisibilityChanged(visibleToUser: Boolean) {
        logDebug("showToUser,isVisibleToUser=$visibleToUser")
        // The block runs only when visible and the visible-load flag is off. The cast assumes the
        // host is MainActivity and throws otherwise.
        if (!visibleToUser || !isVisibleLoad) {
            if (visibleToUser && activity != null) {
                val mainActivity = activity as MainActivity
                mainActivity.setLightStatusBar(true)
                mainActivity.topIncludePad(mBinding.include)
            }
        }
    }

    override fun retryLoading() {
        super.retryLoading()
        // Retries with the current order type, the same as the first load.
        loadData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        loaded = false
    }

    private fun onOrderItemClick(view: View?, item: OrderEntity, pos: Int) {
        val bundle = Bundle()
        // Set before dispatching on the clicked child's id, so any click on an order item
        // schedules a reload.
        markPendingReload()
        when (view?.id) {
            R.id.tvShopName -> {
                // The category is sent as an empty string when the order has no business or the
                // business has no category id.
                if (item.business != null && !item.business!!.category_id.isNullOrEmpty()) {
                    bundle.putString("categoryId", item.business!!.category_id)
                } else {
                    bundle.putString("categoryId", "")
                }
                bundle.putString("info", getString(R.string.order_all))
                activity?.run {
                    val intent = Intent(this, CategoryActivity::class.java)
                    intent.flags = 0
                    intent.putExtras(bundle)
                    startActivity(intent)
                }
            }
            R.id.againOrder -> {
                // The action is chosen by the button's visible text compared with string
                // resources. Any label that matches none of them falls through to orderAgain, so
                // changing these strings changes the behaviour.
                val buttonStr = (view as TextView).text.toString() // 按钮上面的文字
                if (buttonStr == getString(R.string.order_operation_pay_right_now)) {
                    bundle.putString("order_sn", getOrderSn(item))
                    bundle.putString("groupId", item.group_id ?: "")
                    // Cash orders go to the cash payment screen. The match uses the string form of
                    // the CashPay value.
                    if (item.pay_type == PayType.CashPay.value.toString()) {
                        Router.startPayCash(this, bundle)
                    } else {
                        Router.startPayOrder(this, bundle)
                    }
                } else if (buttonStr == getString(R.string.order_operation_pay)) {
                    bundle.putString("order_sn", getOrderSn(item))
                    bundle.putString("groupId", item.group_id ?: "")
                    if (item.pay_type == PayType.CashPay.value.toString()) {
                        Router.startPayCash(this, bundle)
                    } else {
                        Router.startPayOrder(this, bundle)
                    }
                } else if (buttonStr == getString(R.string.order_operation_comment)) {
                    val intent = Intent(activity, CommentAddActivity::class.java)
                    intent.putExtra("order_sn", getOrderSn(item))

                    intent.putExtra("order_id", item.order_id)
                    // Request code 121 is the one onActivityResult checks to reload after a
                    // comment is saved.
                    startActivityForResult(intent, 121)
                } else if (buttonStr == getString(R.string.order_operation_contact)) {
                    // Without driver info the tap does nothing. Otherwise the number is stored so
                    // that dialPhone can read it once the permission callback runs.
                    if (item.job_driver_info != null) {
                        phoneNumber = item.job_driver_info!!.mobile
                        requestCallPermission()
                    }
                } else {
                    orderAgain(item.order_id)
                }
            }
            R.id.goodsLayout, R.id.imgGoods -> {
                bundle.putString("order_sn", getOrderSn(item))
                var isGroup = true
                // An order counts as a group only when group_id is non-null, non-empty and not
                // "0". For example, group_id "0" gives isGroup false and no groupId in the bundle.
                if (item.group_id == null || item.group_id.isEmpty() || item.group_id == "0") isGroup = false
                if (isGroup) {
                    bundle.putString("groupId", item.group_id)
                }
                Router.startOrderDetail(this, bundle, isGroup = isGroup)
            }
            else -> return
        }
    }

    /**
     * Shared between onOrderItemClick, which sets it, and dialPhone, which runs later from the
     * permission callback.
     */
    private var phoneNumber: String? = ""

    private fun dialPhone() {
        if (!phoneNumber.isNullOrEmpty()) {
            // ACTION_DIAL opens the dialer with the number filled in; it does not place the call
            // itself.
            val localIntent = Intent("android.intent.action.DIAL")
            localIntent.data = Uri.parse("tel:$phoneNumber")
            startActivity(localIntent)
        }
    }

    // 获取当前订单的全部Id
    private fun getOrderSn(item: OrderEntity): String? {
        // Finds the package that holds this order and returns that package's order_sn. For
        // example, an item with order_id "7" inside a package whose order_sn is "P1" returns "P1".
        // If no package holds it, the item's own order_sn is returned.
        val orderPackageList = mViewModel.orderList.value!!
        for (o in orderPackageList) {
            val orderList = o.orders
            for (order in orderList) {
                if (order.order_id == item.order_id) {
                    return o.order_sn
                }
            }
        }
        return item.order_sn
    }

    private fun orderAgain(orderId: String) {
        val disposable = mViewModel.orderAgain(orderId)
            .subscribe(object : Consumer<HttpResult<String>> {
                override fun accept(result: HttpResult<String>) {
                    mViewModel.hideLoading()
                    // Only a data value of "1" triggers a reload; any other value just hides the
                    // loading indicator.
                    if (result.data == "1") {
                        //刷新订单界面
                        markPendingReload()
                        // Reloads right away, and the flag set just above makes the next onResume
                        // reload again.
                        loadData()
                    }
                }
            }, object : Consumer<Throwable> {
                override fun accept(ex: Throwable) {
                    mViewModel.showError(ex)
                }
            })
        mViewModel.addDisposable(disposable)

    }

    private fun markPendingReload() {
        pendingReload = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads only when the comment screen started with code 121 returns RESULT_OK.
        if (requestCode == 121 && resultCode == Activity.RESULT_OK) {
            //评论成功，重新刷新
            loadData()
        }
    }

    private fun requestCallPermission() {
        // Code 100 must match the one passed in onRequestPermissionsResult so the helper pairs the
        // result with this request; dialPhone is passed as the action to run.
        with(PermissionHelper) { excheckPermission(100, arrayOf(Manifest.permission.CALL_PHONE)) { dialPhone() } }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // The spread copies the permissions into a new Array<String> for the helper's parameter
        // type.
        with(PermissionHelper) { exonRequestPermissionsResult(requestCode, arrayOf(*permissions), grantResults, 100) { dialPhone() } }
    }

    companion object {
        /**
         * Holds a single instance, created on first access under a lock.
         */
        private val factory: Lazy<OrderListFragment> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, Factory)
    }

    /**
     * A function object used as the initializer for the lazy factory; each call creates a new
     * fragment.
     */
    private object Factory : () -> OrderListFragment {
        override fun invoke() = OrderListFragment()
    }
}
