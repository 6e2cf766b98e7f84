/*
 * Shows a tabbed, paged list of order packages, where the selected tab index picks an
 * OrderRequestType whose value is stored in the view model and sent with the current page number.
 * Pull-to-refresh and tab changes reset the page to 1, load-more increments it, and a failed
 * request steps it back. Each successful fetch rebinds the adapter from the view model's orderList
 * and orderDataList, so both must be non-null by then. Every item click sets needsReload so
 * onResume refetches the tab on return, and a successful comment (request 121) refetches at once.
 */
package au.com.eldeza.android.ui.order

import io.reactivex.functions.Consumer
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import au.com.eldeza.android.BaseActivity

import au.com.eldeza.android.OnItemClickListener
import au.com.eldeza.android.OrderPackageListAdapter
import au.com.eldeza.android.OrderViewModel
import au.com.eldeza.android.R
import au.com.eldeza.android.ActivityOrderAllBinding
import au.com.eldeza.android.entity.OrderEntity
import au.com.eldeza.android.entity.type.OrderRequestType
import au.com.eldeza.android.entity.type.PayType
import au.com.eldeza.android.logDebug
import au.com.eldeza.android.ui.CategoryActivity
import com.google.android.material.tabs.TabLayout
import au.com.eldeza.android.Router

/*
 * 历史订单(全部)界面
 */
class OrderAllActivity : BaseActivity<OrderViewModel, ActivityOrderAllBinding>() {
    /**
     * Both the selected tab and the index into OrderRequestType; it is seeded from the "info"
     * extra.
     */
    private var tabIndex: Int = 0
    /**
     * True only for the first load or after a real tab switch; doOnSubscribe reads it to decide on
     * the loading dialog and then clears it.
     */
    private var isRefreshing = false
    private var needsReload = false

    /**
     * One-based page number shared by the refresh, load-more and tab handlers.
     */
    private var page: Int = 1

    /**
     * Lazy, so the adapter is only built once the view model lists exist; either `!!` throws if
     * its LiveData value is still null on first access.
     */
    private val adapterLazy: Lazy<OrderPackageListAdapter> = lazy {
        OrderPackageListAdapter(mViewModel.orderDataList.value!!, mViewModel.orderList.value!!,
            this@OrderAllActivity,
            R.layout.item_order,
            object : OnItemClickListener<OrderEntity> {
                override fun onItemClick(v: View?, t: OrderEntity, position: Int) {
                    handleItemClick(v, t, position)
                }
            })
    }
    private val adapter: OrderPackageListAdapter by adapterLazy

    /**
     * Runs after every successful fetch: the adapter is attached on the first call only, and later
     * calls just replace its groups and items.
     */
    private fun bindAdapterData() {
        if (mBinding.recycler.adapter == null) {
            mBinding.recycler.adapter = adapter
        }
        adapter.updateGroups(mViewModel.orderList.value!!)
        adapter.setItems(mViewModel.orderDataList.value!!)
    }

    private fun markNeedsReload() {
        needsReload = true
    }

    override fun initStatusBar() {
        super.initStatusBar()
        topIncludePad(mBinding.include)
    }

    override fun initView() {
        // The tab is selected before the listener is added, so this selection fires no load; the
        // explicit first load at the end does that. getTabAt(...)!! throws if the extra is outside
        // the tab range.
        tabIndex = intent.getIntExtra("info", 0)
        mBinding.tabLayout.getTabAt(tabIndex)!!.select()
        // Posted so the scroll runs after the tab strip has been laid out, using the estimated
        // offset.
        mBinding.tabLayout.post {
            mBinding.tabLayout.smoothScrollTo(
                calculateTabOffset(tabIndex),
                0
            )
        }
        mBinding.include.findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
        mBinding.tabLayout.addOnTabSelectedListener(object :
            TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                val newPosition = mBinding.tabLayout.selectedTabPosition
                // A reselect of the same position leaves isRefreshing false, so no loading dialog
                // is shown.
                isRefreshing = tabIndex != newPosition
                tabIndex = newPosition
                page = 1
                loadOrders(tabIndex)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }
        })
        // This path does not set isRefreshing, so a pull-to-refresh shows only the refresh header
        // and not the loading dialog.
        mBinding.refreshLayout.setRefreshHandler {
            page = 1
            loadOrders(tabIndex)
        }
        mBinding.refreshLayout.setLoadMoreHandler {
            // The page is incremented before the request; the error handler undoes it.
            page++
            loadOrders(tabIndex)
        }

        // 第一次请求加载
        isRefreshing = true
        loadOrders(tabIndex)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 121 is the request code used when CommentAddActivity is opened from handleItemClick.
        if (requestCode == 121 && resultCode == Activity.RESULT_OK) { // 提交评论成功后, 刷新列表
            loadOrders(tabIndex)
        }
    }

    override fun onResume() {
        super.onResume()

        if (needsReload) {
            // The flag is cleared first, so each return from another screen reloads only once.
            needsReload = false

            loadOrders(tabIndex)
        }
    }

    override fun initData() {
        mBinding.include.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.my_orders)
        mBinding.recycler.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
    }

    /**
     * This estimates the scroll position in dp as 12 per preceding tab plus 14 per character of
     * text on each preceding tab, then scales by density. For index 2 with 2 and 3 characters, that
     * is 24 + 70 = 94 dp, which is 282 px at density 3.
     */
    private fun calculateTabOffset(index: Int): Int {
        var prevWidth = 0
        for (i in 0 until index) {
            // A tab with null text adds 4 here, because Kotlin's toString on null gives "null".
            prevWidth += mBinding.tabLayout.getTabAt(i)!!.text.toString().length
        }
        val px = 12 * index + prevWidth * 14 // dp
        return (px * resources.displayMetrics.density).toInt()
    }

    private fun loadOrders(index: Int) {
        // An index past the enum falls back to its first type; for example, with 3 types, index 5
        // uses values()[0].
        val type =
            if (index > OrderRequestType.values().size - 1) OrderRequestType.values()[0].value
            else OrderRequestType.values()[index].value
        logDebug(this, "orderType=$type")
        mViewModel.orderType.value = type
        val disposable = mViewModel.fetchOrderPackagesPaged(type, page.toString())
            .doOnSubscribe(Consumer {
                // The dialog is shown only for page 1 after a tab switch or the first load; the
                // flag is cleared on every subscription.
                if (page == 1 && isRefreshing) {
                    mViewModel.showLoading()
                }
                isRefreshing = false
            })
            .subscribe(Consumer {
                mViewModel.hideLoading()
                if (page == 1) { // 刷新
                    mBinding.refreshLayout.finishRefreshWithDelay()
                    mBinding.refreshLayout.setNoMoreData(false) // 保证每次刷新后都可以加载更多
                } else {
                    // On a later page, an empty result ends paging; `it.data!!` throws if the
                    // response carries no data list.
                    if (it.data!!.isEmpty()) {
                        mBinding.refreshLayout.finishLoadMoreWithDelay() // 加载完成
                        mBinding.refreshLayout.setNoMoreData(true)
                    } else {
                        mBinding.refreshLayout.finishLoadMoreWithDelay() // 本页加载完成
                    }
                }
                // The list is rebound from the view model's lists rather than from `it`.
                bindAdapterData()
            }, Consumer {
                // Stepping back lets a retry ask for the same page; for example, if page 3 fails,
                // page becomes 2 and the next load-more requests 3 again. Both finish calls run
                // because either gesture may have started the load.
                if (page > 1) page--
                mBinding.refreshLayout.finishRefreshWithDelay()
                mBinding.refreshLayout.finishLoadMoreWithDelay()
                mViewModel.showError(it)
            })
        mViewModel.addDisposable(disposable)

    }

    override fun initViewModel(): OrderViewModel = createViewModel(OrderViewModel::class.java)

    override fun initLayout2(): Int = R.layout.activity_order_all

    private fun orderAgain(orderId: String) {
        val disposable = mViewModel.orderAgain(orderId).subscribe(Consumer {
            mViewModel.hideLoading()
            // The cart opens only when the response data is exactly "1" (the order's goods are in it again).
            if (it.data == "1") {
                Router.startShopCar(this)
            }
        }, Consumer {
            mViewModel.showError(it)
        })
        mViewModel.addDisposable(disposable)
    }

    private fun handleItemClick(v: View?, t: OrderEntity, position: Int) {
        val bundle = Bundle()
        //回到当前订单界面后，会自动刷新列表重新获取订单信息并渲染出来。
        markNeedsReload()
        when (v?.id) {
            R.id.againOrder -> { // 点击底部文字按钮, 需要处理的情况: 商家配送电话, 待支付, 待评价, 其他
                // One button id serves several actions, so the action is chosen by comparing its
                // label with string resources.
                val text = (v as TextView).text.toString()
                if (text == getString(R.string.item_pay)) { // 去支付
                    bundle.putString("order_sn", findOrderSn(t))
                    bundle.putString("groupId", t.group_id ?: "")
                    // pay_type is a string and is compared with the CashPay enum value converted
                    // to a string; any other value opens the normal payment screen.
                    if (t.pay_type == PayType.CashPay.value.toString()) {
                        Router.startPayCash(this, bundle)
                    } else {
                        Router.startPayOrder(this, bundle)
                    }
                } else if (text == getString(R.string.order_button_repay)) {
                    // Repay takes exactly the same route as pay.
                    bundle.putString("order_sn", findOrderSn(t))
                    bundle.putString("groupId", t.group_id ?: "")
                    if (t.pay_type == PayType.CashPay.value.toString()) {
                        Router.startPayCash(this, bundle)
                    } else {
                        Router.startPayOrder(this, bundle)
                    }
                } else if (text == getString(R.string.order_button_comment)) {
                    bundle.putString("order_sn", findOrderSn(t))
                    bundle.putString("order_id", t.order_id)
                    val commentIntent = Intent(this, CommentAddActivity::class.java)
                    commentIntent.flags = 0
                    commentIntent.putExtras(bundle)
                    // The result comes back through onActivityResult with request code 121.
                    startActivityForResult(commentIntent, 121)
                } else if (text == getString(R.string.txt_chat)) {
                    /*
                     * 拨打配送电话
                     */
                    if (t.job_driver_info != null) {
                        val phone = t.job_driver_info.mobile
                        // The number goes into the inherited phone field before
                        // requestCallPermission; without driver info the tap does nothing.
                        this.phone = phone
                        requestCallPermission()
                    }
                } else {
                    // Any other button label orders the same goods again.
                    orderAgain(t.order_id)
                }

            }
            R.id.tvGoods, R.id.tvGoShop -> { // 点击项目标题:
                bundle.putString("order_sn", findOrderSn(t))
                // A group counts only when group_id is non-null, non-empty and not "0"; for
                // example, "0" opens plain order detail without a groupId.
                val hasDone = t.group_id != null && t.group_id.isNotEmpty() && t.group_id != "0"
                if (hasDone) {
                    bundle.putString("groupId", t.group_id)
                }
                Router.startOrderDetail(this, bundle, isGroup = hasDone)
            }
            R.id.tvShopName -> { // 点击商店名字 进入商店
                // The store opens only with a non-empty category_id; otherwise a waiting toast is
                // shown.
                if (t.business != null
                    && t.business.category_id != null
                    && t.business.category_id.isNotEmpty()
                ) {
                    bundle.putString("categoryId", t.business.category_id)
                    bundle.putString("info", getString(R.string.item_store))
                    val categoryIntent = Intent(this, CategoryActivity::class.java)
                    categoryIntent.flags = 0
                    categoryIntent.putExtras(bundle)
                    startActivity(categoryIntent)
                } else {
                    mViewModel.showToast(getString(R.string.waiting))
                }
            }
        }
    }

    private fun findOrderSn(t: OrderEntity): String {
        // Returns the order_sn of the first package that holds an order with the same order_id, or
        // the order's own order_sn if none does; orderList must be non-null.
        val packages = mViewModel.orderList.value!!
        repeat(packages.size) { i ->
            packages[i].orders.forEach {
                if (it.order_id == t.order_id) return packages[i].order_sn
            }
        }
        return t.order_sn
    }

}
