/*
 * Shows the shopping cart by loading goods and stores through ShopCarViewModel into lists held by
 * ShopCarManager and rendering them with one ShopCarStoreGoodsAdapter. Taps on items lead to
 * quantity, delete, selection and navigation calls. Each network action subscribes to a view-model
 * observable and hands its disposable to the view model. On success it calls refreshListData,
 * which pushes the shared lists back into the adapter and recomputes the empty state, tips,
 * select-all icon and total. In onResume, the needReload and hasLoaded flags decide between
 * clearing and refetching or doing a first load. After loading, a guide highlighting linkDoor
 * appears if the host, tab and settings allow it.
 */
package au.com.eldeza.android.ui

import io.reactivex.Observable
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import au.com.eldeza.android.AppLogger
import au.com.eldeza.android.AppSettings
import au.com.eldeza.android.BaseFragment
import au.com.eldeza.android.GuideTipView
import au.com.eldeza.android.OnItemClickListener
import au.com.eldeza.android.MainActivity
import au.com.eldeza.android.TwoButtonMessageDialog

import au.com.eldeza.android.R
import au.com.eldeza.android.Router
import au.com.eldeza.android.ShopCarFragmentBinding
import au.com.eldeza.android.ShopCarStoreGoodsAdapter
import au.com.eldeza.android.ShopCarManager
import au.com.eldeza.android.ShopCarViewModel
import au.com.eldeza.android.ViewCallback
import au.com.eldeza.android.cUnitCurrency
import au.com.eldeza.android.isConnected
import au.com.eldeza.android.entity.ShopCarGoodsEntity
import au.com.eldeza.android.entity.type.CountryENType
import au.com.eldeza.android.imchat.ImChatLauncher
import au.com.eldeza.android.ui.cateOrder.CateActivity
import au.com.eldeza.android.ui.zpub.SupportIncludeActivity
import au.com.eldeza.core.utils.LanguageTool
import au.com.eldeza.core.utils.StateLayout
import au.com.eldeza.core.utils.StatusBarUtils
import com.binioter.guideview.GuideBuilder
import com.umeng.analytics.MobclickAgent
import java.math.BigDecimal
import kotlin.LazyThreadSafetyMode
import au.com.eldeza.android.toStorePageForResult
import au.com.eldeza.android.toGoodsPageForResult

class ShopCarFragment : BaseFragment<ShopCarViewModel, ShopCarFragmentBinding>() {
    companion object {
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ShopCarFragment() }
    }

    /**
     * Page name sent to MobclickAgent in onResume and onPause, so this screen's analytics start
     * and end are paired.
     */
    private val pageName = "page_cart"
    override fun getLayoutId() = R.layout.fragment_shopcar
    /**
     * Built once in onNetLoadSuccess and kept for later loads, which then only push new data into
     * it.
     */
    private var adapter: ShopCarStoreGoodsAdapter? = null
    /**
     * Set in onPause, openOrderPage and navigation taps, so the next connected onResume clears the
     * cart and refetches it. The doOnSubscribe step in loadShopCarData sets it back to false.
     */
    private var needReload = false
    /**
     * Set true on the first visible resume to trigger the initial load. It is reset in
     * onDestroyView so a recreated view loads again. It also gates the guide.
     */
    private var hasLoaded = false

    override fun initView() {
        AppLogger.logDebug(this, "initEvenListener")
        mBinding.item = this@ShopCarFragment

        mBinding.mRecycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        //懒加载模式
        setVisibleLoad(false)

        mBinding.mRefreshLayout.setEnableLoadMore(false)
        // A pull-to-refresh refetches the whole cart. Load-more is disabled because the cart is
        // loaded in one request.
        mBinding.mRefreshLayout.setRefreshHandler { loadShopCarData() }

    }

    private fun openOrderPage() {
        // Forces a cart reload when the user comes back from the order page.
        needReload = true
        // ShopCarManager.isMailOnly picks which order fragment name is passed under "PFragUrl" to
        // the order container.
        if (ShopCarManager.instance.isMailOnly()) {
            val params = Bundle()
            params.putString("PFragUrl", "OrderPreMailFragment")
            Router.startOrderContain(this@ShopCarFragment, params)
        } else {
            val params = Bundle()
            params.putString("PFragUrl", "OrderPreFoodFragment")
            Router.startOrderContain(this@ShopCarFragment, params)
        }
    }

    override fun initData() {
        AppLogger.logDebug(this, "initView")

        if (isDataEnabled) {
            setDataEnabled(false)
        }

        // Inside MainActivity there is no back arrow. In any other host, the arrow finishes that
        // activity.
        if (activity is MainActivity) {
            mBinding.include.findViewById<ImageView>(R.id.ivBack).visibility = View.INVISIBLE
        } else {
            mBinding.include.findViewById<ImageView>(R.id.ivBack).visibility = View.VISIBLE
            mBinding.include.findViewById<ImageView>(R.id.ivBack).setOnClickListener {
                activity?.finish()
            }
        }
        mBinding.include.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.cart)
        mBinding.include.findViewById<TextView>(R.id.tvRight).visibility = View.GONE
        mBinding.include.findViewById<ImageView>(R.id.ivRight).visibility = View.VISIBLE
        // Clicks go to onClick, where ivRight opens the support chat. The icon below is chosen by
        // app language.
        mBinding.include.findViewById<ImageView>(R.id.ivRight).setOnClickListener(this)

        when (LanguageTool.getLanguage(context)) {
            "zh-cn" -> mBinding.include.findViewById<ImageView>(R.id.ivRight).setImageResource(
                R.mipmap.ic_kefu_cn
            )
            else -> mBinding.include.findViewById<ImageView>(R.id.ivRight).setImageResource(
                R.mipmap.ic_kefu
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Request code 112 is the one used when opening store and goods pages in
            // handleItemClick, so returning from them reloads the cart.
            112 -> loadShopCarData()
        }
    }

    private val newAdapter: ShopCarStoreGoodsAdapter
        get() {
            // Both lists must already be set in ShopCarManager. The adapter gets these list
            // objects, and refreshListData later pushes updated lists into it.
            val gs = ShopCarManager.instance.getGoods().value!!
            val ss = ShopCarManager.instance.getStores().value!!

            return ShopCarStoreGoodsAdapter(gs, ss, appContext, R.layout.item_goodsshop, object : OnItemClickListener<ShopCarGoodsEntity> {
                override fun onItemClick(view: View?, data: ShopCarGoodsEntity, position: Int) {
                    handleItemClick(view, data, position)
                }
            })
        }


    /**
     * 检查是否有可用的配送地址
     */
    private fun checkDeliverable() {
        // Opens the order page only when loadDeliverers returns a non-empty list. An empty list
        // shows the server message instead, and a failure goes to showError. A null data field
        // would throw here.
        val disposable = this@ShopCarFragment.viewModel.loadDeliverers().subscribe({
            val data = it.data!!
            if (data.isEmpty()) {
                this.viewModel.showToast(it.msg)
            } else {
                openOrderPage()
            }
        }, { this.viewModel.showError(it) })
        this.viewModel.addDisposable(disposable)
    }


    private fun onNetLoadSuccess() {
        // Called only after both cart requests complete, so the shared lists hold the fresh server
        // data.
        val data = ShopCarManager.instance.getGoods().value!!
        val shops = ShopCarManager.instance.getStores().value!!

        AppLogger.logDebug(
            this, "netLoadSuccess,data.length=" + data.size + ",size=" + shops.size +
                ",isFirstLoad=" + isRefreshEnabled
        )
        if (adapter == null) {
            adapter = newAdapter
        }
        // The adapter is attached only once, so later loads reuse the same RecyclerView binding.
        if (mBinding.mRecycler.adapter == null) {
            mBinding.mRecycler.adapter = adapter
        }
        // While the refresh flag is set, it is cleared and only the empty state is updated,
        // because the adapter was just built from current data. Later loads go through
        // refreshListData instead.
        if (isRefreshEnabled) {
            setRefreshEnabled(false)
            updateEmptyState()
        } else {
            refreshListData()
        }
        showState(StateLayout.PageState.DISMISS)
        showGuideIfNeeded()
    }

    private fun showGuideIfNeeded() {
        // Four conditions must all hold: the view has loaded, the guideShopCar setting is still
        // true, linkDoor is visible, and the host is either MainActivity on tab 1 or a
        // SupportIncludeActivity. For example, if countryId matches CountryCN, onResume hides
        // linkDoor and no guide appears.
        val isShowingGuideStep = AppSettings.instance.guideShopCar
            && mBinding.linkDoor.visibility == View.VISIBLE
        val atHome = hostActivity is MainActivity &&
            (hostActivity as MainActivity).getCurrentTab() == 1
        val isShopActivity = hostActivity is SupportIncludeActivity
        val isChinese = LanguageTool.getLanguage(context) == "zh-cn"

        if (hasLoaded && (atHome || isShopActivity) && isShowingGuideStep) {
            val builder = GuideBuilder()
            builder.setTargetView(mBinding.linkDoor)
            builder.setAlpha(150)
            builder.setHighTargetGraphStyle(1)
            // When the guide is dismissed, this listener sets guideShopCar to false, so the guide
            // is shown only until the user dismisses it once.
            builder.setOnVisibilityChangedListener(GuideDismissListener())
            builder.setOverlayTarget(false)
            builder.setOutsideTouchable(true)
            builder.addComponent(GuideTipView(isChinese))
            val guide = builder.createGuide()
            guide.setShouldCheckLocInWindow(true)
            guide.show(hostActivity)
        }
    }

    /**
     * 刷新RecyclerView数据的item
     */
    private fun refreshListData() {
        // Every successful cart mutation funnels through here. The store list is pushed before the
        // goods, then the totals and icons are recomputed.
        this.viewModel.hideLoading()
        adapter?.also {
            it.updateStoreData(ShopCarManager.instance.getStores().value!!)
            it.setItems(ShopCarManager.instance.getGoods().value!!)
        }
        updateEmptyState()
    }

    private fun updateEmptyState() {
        val shops = ShopCarManager.instance.getStores().value!!
        // The empty layout depends only on the store list. A cart with no stores hides the goods
        // area entirely.
        if (shops.isEmpty()) {
            mBinding.shopLayout.visibility = View.GONE
            mBinding.emptyLayout.visibility = View.VISIBLE
        } else {
            mBinding.shopLayout.visibility = View.VISIBLE
            mBinding.emptyLayout.visibility = View.GONE
        }
        // The tips text comes from loadCartTips and is hidden when null or empty.
        if (!this.viewModel.cartTips.isNullOrEmpty()) {
            mBinding.tinfo.visibility = View.VISIBLE
            mBinding.tinfo.text = this.viewModel.cartTips
        } else {
            mBinding.tinfo.visibility = View.GONE
        }

        val drawable: Drawable?
        if (ShopCarManager.instance.isAllGoodsChecked()) {
            drawable = ContextCompat.getDrawable(appContext, R.mipmap.shop_car_check)
        } else {
            drawable = ContextCompat.getDrawable(appContext, R.mipmap.shop_car_uncheck)
        }
        drawable?.also {
            // setCompoundDrawables needs explicit bounds, so the drawable's minimum size is used.
            // Without bounds the icon would not be drawn.
            it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
            mBinding.cbAllGoods.setCompoundDrawables(it, null, null, null)
        }
        mBinding.totalPrice.text = StringBuilder().apply {
            // The total is the currency unit followed by ShopCarManager's total price. It has no
            // extra formatting.
            append(appContext.cUnitCurrency()).append(ShopCarManager.instance.getTotalPrice())
        }
    }

    private fun applyStatusBarPadding() {
        // The host activity is assumed to implement ViewCallback. The cast fails for any host that
        // does not.
        if (activity != null) {
            (activity as ViewCallback).topIncludePad(mBinding.include)
        }
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(pageName)
        // A resume after a pause or navigation clears the shared lists and redraws the now-empty
        // list before refetching, so stale items are not shown while loading. When offline, the
        // old data stays.
        if (needReload && appContext.isConnected()) {
            ShopCarManager.instance.getGoods().value!!.clear()
            ShopCarManager.instance.getStores().value!!.clear()
            refreshListData()
            attachStateLayout()
            retryLoading()
        }
        // First visible resume: shows the loading state and fetches the cart. When offline,
        // hasLoaded is still set, so this branch does not run again until the view is destroyed.
        if (!isHidden && !hasLoaded) {
            hasLoaded = true
            if (appContext.isConnected()) {
                attachStateLayout()
                showState(StateLayout.PageState.LOADING)
                loadShopCarData()
            }
        }
        applyStatusBarPadding()
        // For the country whose id matches CountryCN, linkDoor and linkLayout are hidden. A hidden
        // linkDoor also blocks the guide.
        if (AppSettings.instance.countryId == CountryENType.CountryCN.value.toString()) {
            mBinding.linkDoor.visibility = View.GONE
            mBinding.linkLayout.visibility = View.GONE
        } else {
            mBinding.linkDoor.visibility = View.VISIBLE
            mBinding.linkLayout.visibility = View.VISIBLE
        }
    }

    override fun onPause() {
        super.onPause()
        needReload = true
        MobclickAgent.onPageEnd(pageName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        hasLoaded = false
    }

    override fun retryLoading() {
        super.retryLoading()
        loadShopCarData()
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.ivRight -> ImChatLauncher.showSupportChat(appContext)
            R.id.left_btn -> {
                val intent = Intent(hostActivity, CateActivity::class.java)
                hostActivity.startActivity(intent)
            }
            R.id.cbAllGoods -> {
                // Select-all toggles: if every item is checked it sends "0" to uncheck everything,
                // otherwise "1" to check all.
                val status = if (ShopCarManager.instance.isAllGoodsChecked()) "0" else "1"
                val disposable = this@ShopCarFragment.viewModel.checkCart(status).subscribe({
                    refreshListData()
                }, { this@ShopCarFragment.viewModel.showError(it) })
                this.viewModel.addDisposable(disposable)
            }
            R.id.tvSettlement -> {
                if (!appContext.isConnected()) {
                    viewModel.showToast(getString(R.string.core_net_fail))
                    return
                }
                // 判断真实总价
                val price = ShopCarManager.instance.getTotalPrice()
                // Settlement is blocked when the total is not above zero. For example, a total of
                // "0.00" compares as 0 and shows the empty-cart toast.
                val value = BigDecimal(price)
                val comparator = value.compareTo(BigDecimal(0))
                if (comparator <= 0) {
                    this.viewModel.showToast(getString(R.string.info_shopcar_empty))
                    return
                }

                // 检查店铺是否在营业
                val store = ShopCarManager.instance.findSelectedStore()
                if (store != null) {
                    var content = ""
                    when (LanguageTool.getLanguage(context)) {
                        "zh-cn" -> content += "【${store.name}】"
                        else -> content += "[${store.name}]"
                    }
                    if (null == store.next_open_time || store.next_open_time.isEmpty())
                        content += getString(R.string.common_unopen)
                    else
                        content += (getString(R.string.common_next_open_time) + store.next_open_time + getString(R.string.common_next_open_time_end))
                    TwoButtonMessageDialog(hostActivity) {
                        checkDeliverable()
                    }.showMessageWithButton(content, getString(R.string.shop_car_op))
                    return
                }
                checkDeliverable()
            }
        }
    }


    override fun onVisibilityChanged(isShow: Boolean) {
        AppLogger.logDebug(this, "showToUser,isVisibleToUser=$isShow")
        // With visible-load mode on, being shown does nothing here. initView turns that mode off.
        if (isShow && isVisibleLoad) {
            return
        }
        if (isShow && activity != null) {
            StatusBarUtils.setLightStatusBar(true, activity)
        }

        if (hasLoaded) {
            // The guide is delayed by 600 ms after visibility changes. It only runs once a load
            // has happened.
            Handler().postDelayed({
                showGuideIfNeeded()
            }, 600)
        }
    }

    override fun createViewModel(): ShopCarViewModel {
        AppLogger.logDebug(this, "initViewModel")
        return obtainViewModel(ShopCarViewModel::class.java)
    }

    /**
     * 加载购物车数据
     */
    protected fun loadShopCarData() {
        AppLogger.logDebug(this, "initLoad")
        // Cart list and tips are requested in parallel. Individual emissions are ignored, and the
        // completion handler runs only after both sources complete. An error from either ends the
        // stream in the error handler instead.
        val disposable = Observable.merge(
            this@ShopCarFragment.viewModel.fetchCartList(),
            this@ShopCarFragment.viewModel.loadCartTips()
        )
            .doOnSubscribe {
                // needReload is cleared as soon as a load starts, so a resume during loading does
                // not trigger another clear-and-fetch.
                if (needReload) {
                    needReload = false
                }
            }
            .subscribe({ },
                {
                // On failure, refresh ends without calling onNetLoadSuccess, so the adapter and
                // empty state keep their previous values.
                mBinding.mRefreshLayout.finishRefresh()
                handleError(it)
                    viewModel.showError(it)
            }, {
                this@ShopCarFragment.viewModel.hideLoading()
                mBinding.mRefreshLayout.finishRefresh()
                onNetLoadSuccess()
            })
        this.viewModel.addDisposable(disposable)
    }

    // 处理RecyclerView中的item事件
    private fun handleItemClick(view: View?, data: ShopCarGoodsEntity, position: Int) {
        when (view?.id) {
            R.id.ivReduce -> {
                // The quantity never goes below 1 through this button. At 1, a toast is shown
                // instead of sending "-1".
                if (data.num.toInt() == 1) {
                    this.viewModel.showToast(getString(R.string.info_shopcart_last))
                    return
                }
                val disposable = this@ShopCarFragment.viewModel
                    .updateGoodsNum(data.id, "-1", position).subscribe({
                        refreshListData()
                    }, { this@ShopCarFragment.viewModel.showError(it) })
                this.viewModel.addDisposable(disposable)
            }
            R.id.ivIncrease -> {
                // The increase uses the id of the goods entry at the same position in the shared
                // list, not the tapped item's own id.
                val store = ShopCarManager.instance.getGoods().value!![position]
                val disposable = this@ShopCarFragment.viewModel
                    .updateGoodsNum(store.id, "1", position).subscribe({
                        refreshListData()
                    }, { this@ShopCarFragment.viewModel.showError(it) })
                this.viewModel.addDisposable(disposable)
            }
            R.id.ibDelete -> {
                val disposable = this@ShopCarFragment.viewModel
                    .deleteCartItem(data.id, position).subscribe({
                        refreshListData()
                    }, { this@ShopCarFragment.viewModel.showError(it) })
                this.viewModel.addDisposable(disposable)
            }
            R.id.imgSelectGoodsLayout, R.id.item_layout -> {
                val disposable = this@ShopCarFragment.viewModel
                    .checkCart(if (data.checked == "1") "0" else "1", "", data.id).subscribe({
                        if (it.data == "0" || it.data.isNullOrEmpty()) {
                            this.viewModel.hideLoading()
                            this.viewModel.showToast(getString(R.string.operation_fail))
                        } else {
                            refreshListData()
                        }
                    }, { this@ShopCarFragment.viewModel.showError(it) })
                this.viewModel.addDisposable(disposable)
            }
            R.id.imgSelectTagLayout, R.id.storeLayout -> {
                val stores = ShopCarManager.instance.getStores().value!!
                // Here the position indexes the store list. Positions outside it are ignored.
                if (position in 0 until stores.size) {
                    val store = stores[position]
                    val disposable = this@ShopCarFragment.viewModel
                        .checkCart(if (store.carSelected) "0" else "1", store.business_id).subscribe({
                            if (it.data == "0" || it.data.isNullOrEmpty()) {
                                this.viewModel.hideLoading()
                                this.viewModel.showToast(getString(R.string.operation_fail))
                            } else {
                                refreshListData()
                            }
                        }, { this@ShopCarFragment.viewModel.showError(it) })
                    this.viewModel.addDisposable(disposable)
                }
            }
            R.id.ivCSLogo -> {
                // Opening the store page marks the cart for reload. Its result returns with code
                // 112, which reloads directly in onActivityResult.
                needReload = true
                if (position >= 0) {
                    val stores = ShopCarManager.instance.getStores().value!!
                    if (position < stores.size) {
                        val store = stores[position]
                        val businessId = store.business_id
                        val params = Bundle().apply {
                            putString("businessId", businessId)
                        }
                        val businessType = store.type
                        activity?.let {
                            it.toStorePageForResult(params, businessType, 112)
                        }
                    }
                }
            }
            R.id.cartGoodsPic -> {
                // The goods page is opened by goods_id and business_type, and the cart is marked
                // for reload on return.
                needReload = true
                val params = Bundle().apply {
                    putString("goodsId", data.goods_id)
                }
                val businessType = data.business_type
                activity?.let {
                    it.toGoodsPageForResult(params, businessType, 112)
                }
            }
            else -> {
            }
        }

    }


}
