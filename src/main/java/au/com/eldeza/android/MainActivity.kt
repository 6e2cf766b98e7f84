/*
 * Hosts the app's four main tabs in a pager under a bottom tab bar, with every tab but the first
 * gated behind login. Over the tabs it floats an order-status carousel, a full-screen mask advert
 * with shake handling, an in-app message banner and a city-change prompt. It also sets up
 * Freshchat, OneSignal and JPush tags. Control runs initLayout2 (start advert), then initView
 * (chat, push, fragments, tab listener, city timer), then initData (tab data, order recycler,
 * session and adverts), and onResume (order check, pending push). The order carousel's state is
 * shared across these methods: orderPanelShown, scrollTimer, orderTimer and orderScroller. The
 * lazily built adapter reads mViewModel, so it must not be touched before the view model exists.
 */
package au.com.eldeza.android

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Process
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.app.NotificationCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import au.com.eldeza.android.entity.CityEntity
import au.com.eldeza.android.entity.OrderActionEntity
import au.com.eldeza.android.entity.PayShareEntity
import au.com.eldeza.android.entity.SysContant
import au.com.eldeza.android.entity.TabEntity
import au.com.eldeza.android.entity.XEntity
import au.com.eldeza.android.entity.type.AccountType
import au.com.eldeza.android.entity.type.CountryENType
import au.com.eldeza.android.imchat.FreshDispatchActivity
import au.com.eldeza.android.jpush.JPushHelper
import au.com.eldeza.android.ui.FirstTabFragment
import au.com.eldeza.android.ui.MeFragment
import au.com.eldeza.android.ui.OrderListFragment
import au.com.eldeza.android.ui.ShareManagerActivity
import au.com.eldeza.android.ui.ShopCarFragment
import au.com.eldeza.core.CoreApplication
import au.com.eldeza.core.net.HttpResult
import au.com.eldeza.core.net.NetWork
import au.com.eldeza.core.net.io_main
import au.com.eldeza.core.utils.PreferenceDelegate
import au.com.eldeza.core.utils.StatusBarUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.freshchat.consumer.sdk.Freshchat
import com.freshchat.consumer.sdk.FreshchatConfig
import com.freshchat.consumer.sdk.FreshchatNotificationConfig
import com.onesignal.OneSignal
import com.umeng.analytics.MobclickAgent
import java.io.File
import java.util.concurrent.TimeUnit

class MainActivity : BaseActivity<MainViewModel, ActivityMainBinding>() {


    /**
     * Tab titles are resolved once, when the activity object is built, through the application
     * context. Index order (0 home, 1 cart, 2 order, 3 profile) must match both icon arrays and
     * the fragments list in initView.
     */
    private val titles = arrayOf(
        CoreApplication.getInstance().getString(R.string.tab_home),
        CoreApplication.getInstance().getString(R.string.tab_cart),
        CoreApplication.getInstance().getString(R.string.tab_order),
        CoreApplication.getInstance().getString(R.string.tab_profile)
    )
    /**
     * Selected-state icons, indexed in step with titles; initData pairs them by index.
     */
    private val tabSelectedIcons = intArrayOf(
        R.mipmap.ic_tab_first_select,
        R.mipmap.ic_tab_order_cart_select,
        R.mipmap.ic_tab_order_selected_icon,
        R.mipmap.ic_tab_profile_select
    )
    /**
     * Unselected-state icons, indexed in step with titles and tabSelectedIcons.
     */
    private val tabUnselectedIcons = intArrayOf(
        R.mipmap.ic_tab_first_normal_icon,
        R.mipmap.ic_tab_cart_normal_icon,
        R.mipmap.ic_tab_order_normal_icon,
        R.mipmap.ic_tab_third_normal_icon
    )
    /**
     * Filled in initData by appending one TabEntity per title, and never cleared here.
     */
    private val tabEntities = ArrayList<CustomTabEntity>()
    /**
     * Rebuilt in initView. The position passed to onTabSelect is used directly as the pager index,
     * so list order must follow the tab order.
     */
    private val fragments = mutableListOf<Fragment>() //缓存Fragment

    /**
     * Persisted boolean under the key "isFirstStart", defaulting to false when nothing has been
     * stored.
     */
    private val firstStartPref = PreferenceDelegate(
        CoreApplication.getInstance(),
        "isFirstStart", false
    )
    /**
     * Read and cleared by initLayout2, so the start advert opens only after something has stored
     * true, and only once per true value.
     */
    var isFirstStart: Boolean by firstStartPref
    /**
     *  当前tab的类型，0：首页；1：购物车
     */
    private var currentTab = 0
    /**
     * Millisecond time of the last back press that showed the exit toast. Starting at 0 means the
     * first press always shows the toast.
     */
    private var lastBackPressTime: Long = 0
    /**
     * Subscription that advances the order carousel every 10 seconds. While non-null,
     * refreshOrderList treats scrolling as running and does not start a second timer.
     */
    private var scrollTimer: Disposable? = null
    /**
     * Subscription for the 60-second order poll; it is disposed by hideOrderStatus and before each
     * resume check.
     */
    private var orderTimer: Disposable? = null
    /**
     * Snap helper attached to the order recycler when a scroll timer starts; scrollToNextOrder
     * drives it.
     */
    private var orderScroller: SnapHelperAttacher? = null
    /**
     * Whether the order panel is slid out. It starts true, and a back press collapses it before
     * the exit flow applies.
     */
    private var orderPanelShown = true


    /**
     * Built on first access from the view model's current order list, with !!, so that LiveData
     * must already hold a list by then.
     */
    private val orderAdapterLazy = lazy {
        val list = mViewModel.getOrderActionList().value!!
        OrderActionAdapter(list, this, R.layout.item_order_status_show, object :
            OnItemClickListener<OrderActionEntity> {
            override fun onItemClick(
                view: View?,
                item: OrderActionEntity,
                position: Int
            ) {
                // The control icon inside an item toggles the panel. Any other click opens that
                // order's detail, but only when the item has an order number.
                if (view != null && view.id == R.id.orderPanelControlIV) {
                    setOrderPanelShown(!orderPanelShown)
                } else {
                    if (!item.order_sn.isNullOrEmpty()) {
                        val bundle = Bundle()
                        bundle.putString("order_sn", item.order_sn)
                        MobclickAgent.onEvent(this@MainActivity, "order_float", item.order_sn)
                        var groupId = item.group_id
                        // An order counts as a group order only when group_id is non-empty and not
                        // "0". For example, "0" opens the plain detail, while "12" adds groupId
                        // and opens the group detail.
                        val hasGroup = !groupId.isNullOrEmpty() && groupId.isNotEmpty() && groupId != "0"
                        if (hasGroup) {
                            bundle.putString("groupId", groupId)
                        }
                        Router.startOrderDetail(this@MainActivity, bundle, isGroup = hasGroup)
                    }
                }
            }

        })
    }
    private val orderAdapter: OrderActionAdapter<OrderActionEntity> by orderAdapterLazy

    /**
     * 初始化Fresh Chat
     */
    private fun initFreshchat() {
        // Chat is left uninitialised when the country id matches CountryMY. An id matching
        // CountryNZ uses its own config, and every other id uses the default config.
        val countryId = AppSettings.getInstance().countryId
        if (countryId == CountryENType.CountryMY.value.toString()) {
            return
        }
        var config: FreshchatConfig? = null
        if (countryId == CountryENType.CountryNZ.value.toString()) {
            config =
                FreshchatConfig("YOUR_FRESHCHAT_NZ_APP_ID", "YOUR_FRESHCHAT_NZ_APP_KEY")
        } else {
            config =
                FreshchatConfig("YOUR_FRESHCHAT_APP_ID", "YOUR_FRESHCHAT_APP_KEY")
        }
        // Lets users attach photos from the camera and the gallery in chat.
        config.setCameraCaptureEnabled(true)
        config.setGallerySelectionEnabled(true)

        Freshchat.getInstance(getApplicationContext()).init(config)
        // Chat notifications play a sound, use the logo for both icons, are high priority, and
        // launch FreshDispatchActivity when the chat flow finishes.
        val notificationConfig = FreshchatNotificationConfig().setNotificationSoundEnabled(true)
            .setSmallIcon(R.mipmap.logo_image)
            .setLargeIcon(R.mipmap.logo_image)
            .launchActivityOnFinish(FreshDispatchActivity::class.java.name)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
        Freshchat.getInstance(getApplicationContext()).setNotificationConfig(notificationConfig)

    }

    /**
     * Before returning the layout, opens the start advert once if one is stored and the
     * first-start flag is set. The flag is cleared first, so a later call cannot reopen it; -1 is
     * passed as exAdvertTurnOp's second argument.
     */
    override fun initLayout2(): Int {
        val xEntity = AppSettings.getInstance().startAdvert.value
        if (xEntity != null && isFirstStart) {
            isFirstStart = false
            MobclickAgent.onEvent(this, "home_screen", xEntity.id)
            exAdvertTurnOp(xEntity, -1)
        }
        return R.layout.activity_main
    }

    /**
     * Assigning the adapter here is the adapter's first access, so the lazy block runs now.
     * refreshOrderList then loads the current items and starts scrolling if there are two or more.
     */
    private fun setupOrderRecycler() {

        mBinding.orderRecycler.layoutManager = LinearLayoutManager(this)
        mBinding.orderRecycler.adapter = orderAdapter
        refreshOrderList()

    }

    /**
     * 加载广告消息
     */
    private fun loadAdvertisement() {
        // Id of the last message already shown. A fetched message is displayed only when its id
        // differs, and its id is then saved, so the same message is not shown twice.
        val msgId2 = AppSettings.getInstance().msgIdValue
        val disposable = mViewModel.fetchInAppMessage()
            .subscribe(Consumer { xEntityHttpResult ->
                val xEntity = xEntityHttpResult.data
                if (xEntity != null) {
                    val msgId = xEntity.id
                    if (msgId != msgId2) {
                        mBinding.msgAppAdv.visibility = View.VISIBLE
                        mBinding.ivMsgClose.setOnClickListener {
                            mBinding.msgAppAdv.visibility = View.GONE
                        }
                        mBinding.msgBtn.setOnClickListener {
                            exAdvertTurnOp(xEntity)
                            mBinding.msgAppAdv.visibility = View.GONE
                        }
                        mBinding.msgTitle.text = xEntity.title
                        mBinding.msgDes.text = xEntity.description
                        // Without a sub_title the action button is hidden and the padding removed,
                        // leaving the close icon as the only way to dismiss.
                        if (xEntity.sub_title.isNullOrEmpty()) {
                            mBinding.rlMsgContent.setPadding(0, 0, 0, 0)
                            mBinding.msgBtn.visibility = View.GONE
                        } else {
                            mBinding.msgBtn.text = xEntity.sub_title
                            mBinding.msgBtn.visibility = View.VISIBLE
                        }
                        //1.让图片能适配设备的横幅宽，
                        //2.以宽度确定高度
                        val bannerW = NavigationBarHelper.getScreenSize(
                            this@MainActivity
                        ).x - resources.getDimension(R.dimen.height_15) * 3
                        // Height-to-width ratio from the server strings, or 1.0 when either is
                        // missing. For example, bannerW 1000px with height "300" and width "600"
                        // gives ratio 0.5 and a 500px tall image. A non-numeric string throws
                        // inside this consumer, and RxJava passes it to the error consumer, which
                        // logs it.
                        var ratio = 1.0
                        if (!xEntity.height.isNullOrEmpty()
                            && xEntity.height.isNotEmpty()
                            && !xEntity.width.isNullOrEmpty()
                            && xEntity.width.isNotEmpty()
                        ) {
                            ratio = xEntity.height.toDouble() / xEntity.width.toDouble()
                        }
                        val bannerH = bannerW * ratio
                        //修改高度，
                        val params = mBinding.ivMsg.layoutParams
                        params.height = bannerH.toInt()
                        mBinding.ivMsg.layoutParams = params
                        if (!xEntity.image.isNullOrEmpty() && xEntity.image.isNotEmpty()) {
                            mBinding.ivMsg.loadImageWithBanner(xEntity.image)
                        }
                        //保存消息
                        AppSettings.getInstance().updateMsgId(xEntity.id)
                    }
                }
            }, Consumer { throwable ->
                logError(
                    this@MainActivity,
                    "errorMsg=" + throwable.message
                )
            })
        mViewModel.addDisposable(disposable)
    }

    /**
     * 切换城市情况,显示提示框,
     * 提示选择城市
     */
    private fun loadCityInfo() {

        // Asks for the nearest capital and compares its id with the stored city. When they differ,
        // a confirm dialog offers to switch; confirming calls saveCity and cancelling does
        // nothing. A null data field throws at !!, and the empty error consumer drops that error.
        val disposable = mViewModel.fetchClosestCapital()
            .subscribe(Consumer { aDouble ->
                val cityEntity = aDouble.data!!
                val cityId = AppSettings.getInstance().cityId
                if (cityId != cityEntity.id) {
                    val confirmDialog2 = ConfirmDialogBuilder(this@MainActivity,
                        { saveCity(cityEntity) }) {}
                        .showMessage(replaceNumberPlaceholders(getString(R.string.info_location_change), arrayOf(cityEntity.name, cityEntity.name)))
                    // Kept so onDestroy can dismiss any dialog still showing.
                    dialogs.add(confirmDialog2)
                }
            },
                Consumer { })
        mViewModel.addDisposable(disposable)
    }

    /**
     * A pending push is consumed as it is handled, so later resumes do not open the same advert
     * again.
     */
    private fun showPendingNotice() {
        val cache = PendingNoticeHolder.instance
        val hasPush = cache.hasInfoPush()
        if (hasPush) {
            val push = cache.consumeInfoPush()
            exAdvertTurnOp(push)
        }
    }


    /**
     * Starts the start-advert preload, then shows adverts. A logged-out user gets them at once; a
     * logged-in user gets them only after the account fetch succeeds. A failed fetch shows the
     * error and no advert.
     */
    private fun loadUserSession() {
        preloadAdvertImage()
        var user = AccountInfo.getInstance()
        val userId = user.user_id
        if (userId == null || userId.isEmpty()) {
            showAdvertisement()
            return
        }
        val disposable = mViewModel.fetchAccount().subscribe(
            Consumer {
                showAdvertisement()
            },
            Consumer { mViewModel.showError(it) }
        )
        mViewModel.addDisposable(disposable)
    }

    /**
     * 加载系统配置。
     */
    private fun loadSysConfig() {
        // Fetches system constants on an IO thread and delivers them on the main thread, with
        // loading shown at subscribe. doOnNext stores the data through SysConfigConsumer before
        // the success consumer runs. The success consumer then relaunches MainActivity with
        // NEW_TASK and CLEAR_TASK, so a fresh instance starts on the new settings.
        val obj = NetWork.build(ApiService::class.java, AppNetConfig(), true)
            .fetchSystemConstants("filler")
            .io_main()
            .doOnNext(
                SysConfigConsumer
            )
            .doOnSubscribe(
                Consumer {
                    mViewModel.showLoading()
                }
            )
            .subscribe(
                Consumer {
                    val intent = Intent(this@MainActivity, MainActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    startActivity(intent)
                },
                Consumer {
                    mViewModel.showError(it)
                }
            )
        mViewModel.addDisposable(obj)
    }

    /**
     * Disposing and nulling the field is what lets refreshOrderList start a new scroll timer
     * later.
     */
    private fun cancelScrollTimer() {
        if (scrollTimer != null) {
            if (!scrollTimer!!.isDisposed()) {
                scrollTimer?.dispose()
                scrollTimer = null
            }
        }
    }

    /**
     * 重置
     */
    private fun resetActionLayer() {
        // Closing the mask advert also stops shake detection and moves on to the in-app message,
        // so the two adverts appear one after the other.
        loadAdvertisement()
        mBinding.actionLayout.visibility = View.GONE
        ShakeManager.stopDetection()
    }

    /**
     * 订单异步请求，每60秒请求一次
     */
    private fun startOrderPolling() {
        // Polls every 60 seconds, with the first tick 60 seconds after start. A logged-out tick
        // calls hideOrderStatus, which also disposes this timer and stops polling. An empty result
        // hides the panel; otherwise refreshOrderList reloads from the view model's list, not from
        // the response itself.
        orderTimer = Observable.interval(60L, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer {
                    if (this@MainActivity.isLoggedIn()) {
                        mViewModel.fetchOrderActions()
                            .subscribe(
                                Consumer { orderEnts ->
                                    if (orderEnts.data!!.isEmpty()) {
                                        hideOrderStatus()
                                    } else {
                                        refreshOrderList()
                                    }

                                },
                                Consumer { throwable ->
                                    logError(
                                        this@MainActivity,
                                        "rxCheck,errorMsg=" + throwable.message
                                    )
                                }
                            )
                    } else {
                        hideOrderStatus()
                    }
                },
                Consumer { throwable -> logError(this@MainActivity, "rxCheck,errorMsg=" + throwable.message) }
            )
    }

    /**
     * 启动订单定时刷新，每10秒钟滚动一次
     */
    private fun refreshOrderList() {
        // With zero or one order there is nothing to cycle, so scrolling stops. With more, a
        // 10-second timer starts unless one is already running. For example, with 3 orders the
        // ticks show items 0, 1, 2, then 0 again.
        orderAdapter.setItems(mViewModel.getOrderActionList().value!!)
        if (mViewModel.getOrderActionList().value!!.size <= 1) {
            cancelScrollTimer()
        } else {
            if (scrollTimer != null) {
                return
            }
            // A new snap helper is attached each time a scroll timer is created.
            orderScroller = SnapHelperAttacher()
            orderScroller!!.attach(mBinding.orderRecycler)
            scrollTimer = Observable.interval(10L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Consumer { scrollToNextOrder(orderScroller) },
                    Consumer { throwable -> logError(this@MainActivity, "rxScorll,errorMsg=" + throwable.message) }
                )
        }
    }

    /**
     * 隐藏订单通知
     */
    private fun hideOrderStatus() {
        // Hides the panel, marks it collapsed and stops both timers. It is used for an empty order
        // list, a logged-out user and onDestroy.
        setOrderStatusVisible(false)
        orderPanelShown = false
        cancelScrollTimer()
        cancelOrderTimer()
    }

    /**
     * 检查订单
     */
    private fun checkOrdersOnResume() {
        // Runs only for a logged-in user and only while orderCheckTag is set. Clearing the tag
        // makes it one check per time the tag is set. The panel is visible only on tabs 0 and 1.
        // Polling starts after a non-empty result and also after a failure, but not after an empty
        // result.
        val userId = AccountInfo.getInstance().user_id
        if (userId.isEmpty()) {
            return
        }
        if (!AppSettings.getInstance().orderCheckTag) {
            return
        }
        AppSettings.getInstance().orderCheckTag = false
        cancelOrderTimer()
        setOrderStatusVisible(if (getCurrentTab() > 1) false else true)
        val obj = mViewModel.fetchOrderActions()
            .subscribe(
                Consumer { orderEnts ->
                    if (orderEnts.data!!.isEmpty()) {
                        hideOrderStatus()
                    } else {
                        refreshOrderList()
                        startOrderPolling()
                    }
                },
                Consumer {
                    startOrderPolling()
                }
            )
        mViewModel.addDisposable(obj)
    }

    /**
     * One-shot timer that runs the city check 30 seconds after the screen is set up; its errors
     * are ignored.
     */
    private fun startCityCheckTimer() {
        // 30秒后检查当前城市
        val obj = Observable.timer(30L, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer {
                    loadCityInfo()
                },
                IgnoreTimerErrorConsumer
            )
        mViewModel.addDisposable(obj)
    }

    /**
     * 保存App城市配置
     *
     * @param cityEntity
     */
    private fun saveCity(cityEntity: CityEntity) {
        // Stores the new city's host, ids and names, then reloads system config, which relaunches
        // this activity on success.
        AppSettings.getInstance().updateHostUrl(cityEntity.host)
        AppSettings.getInstance().setCityId(cityEntity.id.toInt())
        AppSettings.getInstance().setCityName(cityEntity.name, cityEntity.name_en)
        AppSettings.getInstance().setCountryId(cityEntity.country_id.toInt())
        //切换国家，重新加载配置
        loadSysConfig()
    }

    private val dialogs = ArrayList<Dialog>()

    /**
     * Animates the content layout's right margin linearly over 90 ms. Showing goes from -150dp to
     * 0, sliding the panel in; hiding goes from 0 to -150dp. For example, at a density of 2 that
     * is -300px to 0px.
     */
    private fun animateOrderPanel() {
        val animator = ValueAnimator()
        animator.setInterpolator(LinearInterpolator())
        animator.addUpdateListener(
            object : ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
                    // animatedValue is typed as Any, so it is checked before the cast.
                    if (valueAnimator.animatedValue is Int) {
                        val lp = mBinding.orderStatusContentLayout.layoutParams as LinearLayout.LayoutParams
                        val animatedValue = valueAnimator.animatedValue as Int
                        lp.rightMargin = animatedValue
                        mBinding.orderStatusContentLayout.layoutParams = lp
                    }
                }
            })
        if (orderPanelShown) {
            animator.setIntValues(dpToPx(-150), 0)
        } else {
            animator.setIntValues(0, dpToPx(-150))
        }
        animator.setDuration(90L)
        animator.start()
    }


    /**
     * 展示广告
     */
    private fun showAdvertisement() {
        // The mask advert shows only when both the advert and its stored city id are set and that
        // city id equals the current city. Otherwise the in-app message is loaded instead. An
        // advert with an empty image resets, which also loads the message.
        val xEntity = AppSettings.getInstance().maskAdvertLive.getValue()
        val time = AppSettings.getInstance().maskAdvertCityIdLive.getValue()
        if (xEntity != null && time != null) {
            val isEqual = time == AppSettings.getInstance().cityId
            if (!isEqual) {
                loadAdvertisement()
                return
            }
            logDebug(this, "adv====shake=" + xEntity.shake)
            val image = xEntity.image
            if (image.isNullOrEmpty() || image.length == 0) {
                resetActionLayer()
                return
            }
            //启动广告
            val display = getWindowService().defaultDisplay
            // Banner width is the display width minus 60dp, and its height follows heightRatio,
            // defaulting to square. For example, 1080px wide at density 3 gives 900px, and a ratio
            // of 0.5 gives a height of 450.
            val bannerW = display.width - dpToPx(60)
            val heightRatio = xEntity.heightRatio() ?: 1.0
            val bannerH = (bannerW * heightRatio).toInt()
            val params =
                RelativeLayout.LayoutParams(bannerW, bannerH)
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
            mBinding.iv.layoutParams = params
            Glide.with(this).load(image)
                .listener(object : RequestListener<Drawable> {
                    override fun onResourceReady(
                        drawable: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {

                        // Three one-second ticks are ignored, and completion reveals the layer, so
                        // the advert appears about 3 seconds after its image is ready. An image
                        // tap logs the event, opens the advert and resets. The close view resets,
                        // and the empty listener on the layer stops taps reaching the views below.
                        val disposable = Observable.interval(1L, TimeUnit.SECONDS)
                            .take(3L)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                NoopLongConsumer,
                                NoopThrowableConsumer,
                                Action {
                                    //广告加载完成后
                                    mBinding.actionLayout.visibility = View.VISIBLE
                                    val dismiss: View = mBinding.ivClose
                                    mBinding.iv.setOnClickListener(object : View.OnClickListener {
                                        override fun onClick(view: View?) {
                                            MobclickAgent.onEvent(this@MainActivity, "home_mask", xEntity.id)
                                            exAdvertTurnOp(xEntity)
                                            resetActionLayer()
                                        }
                                    })
                                    dismiss.setOnClickListener(object : View.OnClickListener {
                                        override fun onClick(view: View?) {
                                            resetActionLayer()
                                        }
                                    })
                                    mBinding.actionLayout.setOnClickListener(EmptyClickListener)
                                }
                            )
                        mViewModel.addDisposable(disposable)
                        //处理摇一摇组件逻辑
                        setupAdvertCallbacks(xEntity)

                        // Returning false lets Glide still place the drawable into the view.
                        return false
                    }

                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {

                        // A failed image load skips the mask and goes on to the in-app message.
                        resetActionLayer()

                        return false
                    }

                })
                .into(mBinding.iv)
        } else {
            loadAdvertisement()
        }
    }

    /**
     * Starts ShakeManager with the advert's shake setting and maps its callbacks. Loading and
     * toasts go to the view model, and reward start closes the mask layer. Share opens only when
     * the url is non-empty, preferring hd_image and falling back to image when hd_image is empty.
     */
    private fun setupAdvertCallbacks(entity: XEntity) {
        val manager = ShakeManager
        manager.start(this, entity.shake)
        manager.setListener(object : ShakeManager.ShakeListener {
            override fun onError(throwable: Throwable?) {
                mViewModel.showError(throwable!!)
            }

            override fun onRewardLoaded() {
                mViewModel.hideLoading()
            }

            override fun onRequestStart() {
                mViewModel.showLoading()
            }

            override fun onMessage(msg: String) {
                mViewModel.showToast(msg)
            }

            override fun onRewardStart() {
                resetActionLayer()
            }

            override fun onShare(entity: PayShareEntity?) {
                if (entity != null) {
                    val url = entity.url
                    if (!url.isNullOrEmpty()) {
                        var image = entity.hd_image
                        if (image.isNullOrEmpty() || image.length == 0) {
                            image = entity.image
                        }
                        ShareManagerActivity.share(
                            this@MainActivity,
                            "",
                            image,
                            entity.url,
                            entity.title,
                            entity.description,
                            null
                        )
                    }
                }
            }

            override fun onDismissed() {
            }
        })
    }

    /**
     * 滚动到下一条订单，到末尾时回到第一条
     */
    private fun scrollToNextOrder(scroller: SnapHelperAttacher?) {
        // A logged-out user hides the panel and stops both timers. Otherwise the target is the
        // first fully visible position plus one, wrapping to 0 past the end. For example, with 3
        // orders and item 2 visible, next is 3, so it jumps to 0 without animation and resets the
        // scroller. When no item is fully visible, the position is -1, so next is 0 and it scrolls
        // there.
        if (!isLoggedIn()) {
            hideOrderStatus()
            return
        }
        if (scroller == null) {
            SnapHelperAttacher().attach(mBinding.orderRecycler)
        }
        val manager = mBinding.orderRecycler.layoutManager as LinearLayoutManager
        var next = manager.findFirstCompletelyVisibleItemPosition() + 1
        val restart: Boolean
        if (next > mViewModel.getOrderActionList().value!!.size - 1) {
            next = 0
            restart = true
        } else {
            restart = false
        }
        if (restart) {
            manager.scrollToPositionWithOffset(next, 0)
            scroller!!.reset()
        } else {
            scroller!!.scrollTo(next)
        }
    }

    /**
     * Disposes the polling subscription if it is still active.
     */
    private fun cancelOrderTimer() {
        if (orderTimer != null) {
            if (!orderTimer!!.isDisposed()) {
                orderTimer?.dispose()
            }
        }
    }

    /**
     * Downloads the start advert image into Glide's file cache and saves the URL together with the
     * cached path for later use; it does nothing when the advert or its image is missing.
     */
    private fun preloadAdvertImage() {
        val entity = AppSettings.getInstance().startAdvert.value
        if (entity != null && entity.image != null && !entity.image.isEmpty()) {
            Glide.with(CoreApplication.getInstance()).asFile().load(entity.image)
                .listener(object : RequestListener<File> {
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<File>, isFirstResource: Boolean): Boolean {
                        return false
                    }

                    override fun onResourceReady(file: File, model: Any, target: Target<File>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        val path = file?.path ?: ""
                        // The stored value joins the image URL and the cached file path with
                        // "@@eldeza@". For example, "a.jpg" cached at "/c/1" becomes
                        // "a.jpg@@eldeza@/c/1". A null file leaves the path part empty.
                        val stored = entity.image + "@@buyathome@" + path
                        AppSettings.getInstance().updateStartAdvertPath(stored)
                        return false
                    }
                }).preload()
        }


    }

    /**
     * Makes the status bar transparent with light-status-bar mode turned off.
     */
    override fun initStatusBar() {
        super.initStatusBar()
        logDebug(this, "setStatuBar")
        StatusBarUtils.setTransparent(this)
        StatusBarUtils.setLightStatusBar(false, this)
    }

    /**
     * Registers a push-open handler that stores the push payload as a string and reopens
     * MainActivity. Only a logged-in user gets an offscreen limit of 4, keeping every page alive.
     * Tab 0 shows the icon row and order panel. Other tabs need login; without it, the bar reverts
     * to the stored tab and the account screen opens. Otherwise the icons and panel are hidden and
     * the pager jumps without animation.
     */
    override fun initView() {
        logDebug(this, "setupData")
        initFreshchat()
        // OneSignal, with its handler for an opened push: the push's data names the advert this screen
        // opens, kept as JPush's receiver keeps it
        OneSignal.startInit(applicationContext).setNotificationOpenedHandler { opened ->
            PendingNoticeHolder.instance.savePushInfo(opened.notification.payload.additionalData?.toString() ?: "")
            CoreApplication.instance.startActivity(Intent(CoreApplication.instance, MainActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }.init()
        mBinding.ivQuestion.setImageResource(R.mipmap.icon_question3_nav)
        fragments.clear()

        fragments.add(0, FirstTabFragment())
        fragments.add(1, ShopCarFragment())
        fragments.add(2, OrderListFragment())
        fragments.add(3, MeFragment())
        if (isLoggedIn()) {
            mBinding.container.setOffscreenPageLimit(4)
        }
        mBinding.container.setAdapter(MainPagerAdapter( supportFragmentManager, fragments))

        //默认设置
        mBinding.mNavigation.findViewById<CommonTabLayout>(R.id.tabLayout).setOnTabSelectListener(object : OnTabSelectListener {

            override fun onTabReselect(position: Int) {}
            override fun onTabSelect(position: Int) {
                if (position < 1) {
                    mBinding.iconLayout.visibility = View.VISIBLE
                    setOrderStatusVisible(true)
                } else {
                    if (!checkLoggedIn()) { //检测是否已经登录
                        val tabLayout = mBinding.mNavigation.findViewById<CommonTabLayout>(R.id.tabLayout)
                        tabLayout.setCurrentTab(getCurrentTab())
                        return
                    }
                    mBinding.iconLayout.visibility = View.GONE
                    setOrderStatusVisible(false)
                }
                setCurrentTab(position)
                mBinding.container.setCurrentItem(position, false)
            }
        })
        // Uploads push tags, starts permission requests and schedules the city check.
        uploadPushTags()
        PermissionManager.start(this, true)
        startCityCheckTimer()


    }

    /**
     * Back closes the mask advert first, then collapses the order panel, then needs two presses
     * within 5 seconds to exit. For example, a press at 10000 shows the toast, and a press at
     * 13000 (3000 ms later) exits and kills the process. A press at 16000 (6000 ms later) shows
     * the toast again.
     */
    override fun onBackPressed() {
        if (mBinding.actionLayout.visibility == View.VISIBLE) {
            resetActionLayer()
        } else {
            if (orderPanelShown) {
                setOrderPanelShown(false)
            } else {
                val currentTime = System.currentTimeMillis()
                if (currentTime - lastBackPressTime > 5000) {
                    lastBackPressTime = currentTime
                    mViewModel.showToast(getString(R.string.click_exit))
                } else {
                    super.onBackPressed()
                    Process.killProcess(Process.myPid())
                }
            }
        }

    }

    /**
     * Stops the carousel and polling timers and shake detection, and dismisses any tracked dialog
     * still showing, before the base teardown.
     */
    override fun onDestroy() {
        cancelScrollTimer()
        hideOrderStatus()
        ShakeManager.dismiss()
        for (dialog in dialogs) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss()
            }
        }
        super.onDestroy()

    }

    /**
     * Re-syncs the stored tab and the tab bar with the pager's current page when a new intent
     * arrives.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setCurrentTab(mBinding.container.getCurrentItem())
        mBinding.mNavigation.findViewById<CommonTabLayout>(R.id.tabLayout).setCurrentTab(getCurrentTab())
    }

    /**
     * Routes permission results by request code to ShakeManager or PermissionManager, falling back
     * to the base class.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == ShakeManager.getIntervalMs()) {
            ShakeManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
        } else if (requestCode == PermissionManager.requestCode) {
            PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Checks orders first, then handles any pending push advert.
     */
    override fun onResume() {
        super.onResume()
        checkOrdersOnResume()
        showPendingNotice()
    }

    /**
     * TabEntity takes the title, then the unselected icon, then the selected one. Order matters
     * here: tab data is bound before the order recycler and the session load start.
     */
    override fun initData() {
        //加载栏目标题
        for (i in titles.indices) {
            val title = titles[i]
            val icon1 = tabSelectedIcons[i]
            val icon2 = tabUnselectedIcons[i]
            tabEntities.add(TabEntity(title, icon2, icon1))
        }

        //进行绑定
        mBinding.mNavigation.findViewById<CommonTabLayout>(R.id.tabLayout).setTabData(tabEntities)

        setupOrderRecycler()

        loadUserSession()
    }

    override fun initViewModel(): MainViewModel {
        logDebug(this, "initViewModel")
        return createViewModel(MainViewModel::class.java)
    }

    fun getCurrentTab(): Int {
        return currentTab
    }

    /**
     * Besides returning false, opens the account screen with the RESTART account type when no user
     * id is stored.
     */
    fun checkLoggedIn(): Boolean {
        if (AccountInfo.getInstance().user_id.isEmpty()) {
            val bundle = Bundle()
            bundle.putString("account_type", AccountType.RESTART.value)
            Router.startAccount(this, bundle)
            return false
        }
        return true
    }

    /**
     * Registers the user id with JPush and tags the device with the current city id under
     * "capital_id".
     */
    fun uploadPushTags() {
        val accountEntity = AccountInfo.getInstance()
        JPushHelper.setUserId(accountEntity.user_id)
        JPushHelper.setTag("capital_id", AppSettings.getInstance().cityId)
    }

    private fun setOrderStatusVisible(isOrderStatusVisible: Boolean) {
        if (isOrderStatusVisible) {
            mBinding.orderStatusLayout.visibility = View.VISIBLE
        } else {
            mBinding.orderStatusLayout.visibility = View.GONE
        }
    }

    /**
     * Does nothing when the value is unchanged, so the slide animation never replays in the same
     * direction.
     */
    fun setOrderPanelShown(orderPanelShown: Boolean) {
        if (this.orderPanelShown == orderPanelShown) {
            return
        }
        this.orderPanelShown = orderPanelShown
        animateOrderPanel()
    }

    fun setCurrentTab(currentTab: Int) {
        this.currentTab = currentTab
    }

    /**
     * Ignores the tick values; only the completion of the advert delay is used.
     */
    object NoopLongConsumer : Consumer<Long> {
        override fun accept(value: Long) {

        }
    }

    /**
     * Stores the constants only when data is present. A null data field leaves settings unchanged,
     * yet the success consumer still relaunches the activity.
     */
    object SysConfigConsumer : Consumer<HttpResult<SysContant>>  {
        override fun accept(returns: HttpResult<SysContant>) {
            if (returns.data != null) {
                AppSettings.getInstance().setSysContant(returns.data!!, true)
            }
        }
    }

    /**
     * Discards errors from the advert delay timer.
     */
    object NoopThrowableConsumer : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
        }
    }

    /**
     * Discards errors from the city-check timer.
     */
    object IgnoreTimerErrorConsumer : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
        }
    }

    /**
     * Consumes taps on the advert layer so they do nothing.
     */
    object EmptyClickListener : View.OnClickListener {
        override fun onClick(view: View?) {

        }
    }
}
