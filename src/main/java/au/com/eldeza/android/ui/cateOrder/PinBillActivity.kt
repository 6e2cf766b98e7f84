/*
 * Runs a group order (a "pin") for one business: initData reads businessId, createPin asks the
 * view model for a new pin, and loadPin fetches its state, then refreshes the price bar and member
 * list. While pinActive is true, a 10-second interval keeps calling loadPin; onPause stops it and
 * onResume reloads and restarts it. Paying goes from the price button through a confirm dialog to
 * checkDelivery and then submitPinOrder, which opens the order screen and finishes. Every
 * subscription is handed to the view model's addDisposable, and pinId, pinActive and pinTimer are
 * the state these steps share.
 */
package au.com.eldeza.android.ui.cateOrder

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import au.com.eldeza.android.ActivityPinBillBinding

import au.com.eldeza.android.BaseActivity
import au.com.eldeza.android.ConfirmDialog

import au.com.eldeza.android.OnItemClickListener
import au.com.eldeza.android.PinMemberAdapter
import au.com.eldeza.android.PinViewModel
import au.com.eldeza.android.R
import au.com.eldeza.android.Router
import au.com.eldeza.android.cUnitCurrency
import au.com.eldeza.android.logDebug
import au.com.eldeza.android.entity.PinMemberEntity
import au.com.eldeza.android.ui.ShareManagerActivity
import java.util.concurrent.TimeUnit

class PinBillActivity: BaseActivity<PinViewModel, ActivityPinBillBinding>(){
    /**
     * Built on first use in bindAdapter, which runs only after a successful fetchPin, so
     * pinMemberList.value must be set by then; row clicks go to handleMemberAction.
     */
    private val adapter: PinMemberAdapter by lazy { PinMemberAdapter(mViewModel.pinMemberList.value!!, this, R.layout.item_pin_member,
        object : OnItemClickListener<PinMemberEntity> {
            override fun onItemClick(view: View?, entity: PinMemberEntity, position: Int) {
                handleMemberAction(view, entity, position)
            }
        }) }
    /**
     * Null until the first startPolling; stopPinTimer disposes it but leaves the reference in
     * place.
     */
    private var pinTimer: Disposable? = null
    /**
     * Set by startPolling and cleared only on finishing, so it decides whether onResume, onPause
     * and pull-to-refresh restart or stop polling.
     */
    private var pinActive: Boolean = false
    private var businessId: String = ""
    /**
     * Empty until createPin succeeds; cancelPin and the share and pay buttons treat empty as "no
     * pin yet" and simply finish.
     */
    private var pinId: String = ""


    /**
     * Stops polling and finishes only after the order succeeds. The member count sent on is read
     * at that moment. On error the activity stays open and polling goes on.
     */
    private fun submitPinOrder() {
        val subscribe = mViewModel.placeOrder(pinId)
            .subscribe({
                mViewModel.hideLoading()
                val bundle = Bundle()
                bundle.putString("businessId", businessId)
                bundle.putString("pin_info", pinId)
                bundle.putInt("info", mViewModel.pinMemberList.value!!.size)
                bundle.putString("PFragUrl", "OrderPreFoodFragment")
                Router.startOrderContain(this, bundle)
                stopPinTimer()
                pinActive = false
                finish()
            }, {
                mViewModel.showError(it)
            })
        mViewModel.addDisposable(subscribe)
    }

    private fun stopAndFinish() {
        stopPinTimer()
        pinActive = false
        finish()
    }

    /**
     * Stopping first means repeated calls, such as onResume after an earlier load, never leave two
     * intervals running. The first tick comes 10 seconds after the start, not at once.
     */
    private fun startPolling() {
        stopPinTimer()
        pinActive = true
        // Each tick calls loadPin with its defaults, so pollAfter is false and a tick never
        // restarts polling from inside the interval.
        pinTimer = Observable.interval(10, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ loadPin() }, StackTraceLogger.instance)
    }

    /**
     * Can be called any number of times, and before any timer exists.
     */
    private fun stopPinTimer() {
        pinTimer?.let { if (!it.isDisposed) it.dispose() }
    }

    override fun initViews() {
        mBinding.recyclerPin.layoutManager = LinearLayoutManager(this)
        mBinding.mRefreshLayout.setEnableLoadMore(false)
        // Reloads and passes pinActive, so polling resumes only for a pin that was already active.
        mBinding.mRefreshLayout.setRefreshHandler {
            stopPinTimer()
            loadPin(pinId, pinActive)
        }
    }

    override fun initData() {
        mBinding.setListener(this)
        // A businessId that is already set is kept rather than read from the intent again.
        if (businessId.isEmpty()) {
            businessId = intent.getStringExtra("businessId")
        }
        createPin()
    }

    private fun createPin() {
        val disposable = mViewModel.createPin(businessId)
            .subscribe({
                // Loading with pollAfter true is what first sets pinActive, through startPolling.
                pinId = it.data!!.pin_id
                loadPin(pinId, true)
            }, {
                mViewModel.showError(it)
            })
        mViewModel.addDisposable(disposable)
    }

    /**
     * On success the view model's pinPackage and pinMemberList are read as non-null. The price is
     * drawn first, then the list, then polling is restarted if asked. On error only the spinner
     * stops, so a timer the caller stopped stays stopped.
     */
    private fun loadPin(id: String = pinId, pollAfter: Boolean = false) {
        val disposable = mViewModel.fetchPin(id)
            .subscribe({
                mViewModel.hideLoading()
                mBinding.mRefreshLayout.finishRefresh()
                updatePriceUi()
                bindAdapter()
                if (pollAfter) startPolling()
            }, {
                mBinding.mRefreshLayout.finishRefresh()
                mViewModel.showError(it)
            })
        mViewModel.addDisposable(disposable)
    }

    private fun checkDelivery() {
        val disposable = mViewModel.checkDelivery(businessId)
            .subscribe({
                // An empty data list ends the flow with the server's message; any entry goes on to
                // place the order.
                if (it.data!!.isEmpty()) {
                    mViewModel.showToast(it.msg)
                } else {
                    submitPinOrder()
                }
            }, {
                mViewModel.showError(it)
            })
        mViewModel.addDisposable(disposable)
    }

    /**
     * Both actions stop polling first. Invite adds "info" only when the member's cart has items.
     * Quit restarts polling only when the server answers "1"; otherwise polling stays off until
     * the next onResume.
     */
    private fun handleMemberAction(view: View?, entity: PinMemberEntity, position: Int) {
        when (view?.id) {
            R.id.invite_pay -> {
                stopPinTimer()
                val bundle = Bundle()
                bundle.putString("businessId", businessId)
                bundle.putBoolean("pin_info", true)
                bundle.putString("pin_id", pinId)
                if (entity.cartList.isNotEmpty()) {
                    bundle.putBoolean("info", true)
                    Router.startFoodStore(this, bundle)
                } else {
                    Router.startFoodStore(this, bundle)
                }
            }
            R.id.mpin_quit -> {
                ConfirmDialog(this) {
                    stopPinTimer()
                    val sub = mViewModel.quitPin(pinId)
                        .subscribe({
                            if (it.data == "1") {
                                loadPin(pinId, true)
                            } else {
                                mViewModel.hideLoading()
                            }
                        }, {
                            mViewModel.showError(it)
                        })
                    mViewModel.addDisposable(sub)
                }.show(getString(R.string.info_cart_clear))
            }
        }
    }

    private fun bindAdapter() {
        val rv = mBinding.recyclerPin
        // The same lazy adapter is reattached on every load and then given the current list.
        rv.adapter = adapter
        adapter.setItems(mViewModel.pinMemberList.value!!)
    }

    /**
     * The shop state picks the button text and colours. The total is shown as the currency prefix
     * followed by the raw string, and only when it parses above zero. For example, "12.50" shows
     * the price and hides info, while "0" or null shows info instead.
     */
    private fun updatePriceUi() {
        val state = getShopStatus()
        logDebug(this, "shopcar  statuValue=$state")
        when (state) {
            1 -> {
                mBinding.priceOp.text = getString(2131821633)
                mBinding.priceOp.setTextColor(resources.getColor(2131100543))
                mBinding.priceOp.setBackgroundResource(R.color.orange2)
            }
            2 -> {
                mBinding.priceOp.text = getString(2131821632)
                mBinding.priceOp.setTextColor(resources.getColor(2131100543))
                mBinding.priceOp.setBackgroundResource(R.color.design_dark_default_color_primary_variant)
            }
            else -> {
                mBinding.priceOp.text = getString(2131821630)
                mBinding.priceOp.setTextColor(resources.getColor(R.color.design_default_color_on_background))
                mBinding.priceOp.setBackgroundResource(R.color.mtrl_textinput_focused_box_stroke_color)
            }
        }

        val tot = mViewModel.pinPackage.value!!.total
        if (tot != null && tot.toDouble() > 0) {
            mBinding.payPrice.text = cUnitCurrency() + tot
            mBinding.payPrice.visibility = View.VISIBLE
            mBinding.info.visibility = View.GONE
        } else {
            mBinding.info.visibility = View.VISIBLE
            mBinding.payPrice.visibility = View.GONE
        }
    }

    // 1: shop enabled and open, 2: enabled but not open, 3: no shop or not enabled
    private fun getShopStatus(): Int {
        // A missing business counts as 3, and both flags are compared with the string "1". For
        // example, status "1" with opening "0" gives 2.
        val curPkg = mViewModel.pinPackage.value!!
        val biz = curPkg.business ?: return 3
        return if (biz.status == "1") {
            if (biz.opening == "1") 1 else 2
        } else {
            3
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_pin_bill
    }

    override fun createViewModel(): PinViewModel = obtainViewModel(PinViewModel::class.java)

    /**
     * Polling runs only while the screen is visible, and only once createPin's load has started
     * it.
     */
    override fun onResume() {
        super.onResume()
        if (pinActive) {
            loadPin(pinId, true)
        }
    }

    override fun onPause() {
        super.onPause()
        if (pinActive) {
            stopPinTimer()
        }
    }

    /**
     * The back key closes the screen only through cancelPin, after the user confirms.
     */
    override fun onBackPressed() {
        ConfirmDialog(this) {
            cancelPin()
        }.show(getString(R.string.info_exit_pin))
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.back -> {
                ConfirmDialog(this) {
                    cancelPin()
                }.show(getString(R.string.info_exit_pin))
            }
            R.id.pay_Price -> {
                // Paying needs a pin, a loaded package, a visible price (a total above zero) and a
                // state other than 3. State 2 puts the pickup-time text before the confirm
                // message.
                if (pinId.isEmpty()) {
                    stopAndFinish()
                } else if (mViewModel.pinPackage.value == null) {
                } else {
                    val state = getShopStatus()
                    if (mBinding.payPrice.visibility != View.VISIBLE || state == 3) {
                    } else {
                        val confirm = if (state == 2) {
                            getString(R.string.pickup_time) + getString(R.string.info_over_pin)
                        } else {
                            getString(R.string.info_over_pin)
                        }
                        ConfirmDialog(this) {
                            checkDelivery()
                        }.show(confirm, getString(R.string.shop_car_op))
                    }
                }
            }
            R.id.share_pin -> {
                // Sharing stops polling. A non-empty hd_image is used as the cover, otherwise
                // image.
                if (pinId.isEmpty()) {
                    stopAndFinish()
                } else if (mViewModel.pinCreate.value == null) {
                } else {
                    stopPinTimer()
                    val sm = mViewModel.pinCreate.value!!.share
                    if (sm != null) {
                        val cover = if (sm.hd_image == null || sm.hd_image!!.isEmpty()) sm.image else sm.hd_image!!
                        ShareManagerActivity.share(this, "2", cover, sm.url, sm.title, sm.description, sm.path)
                    }
                }
            }
        }
    }

    /**
     * With no pin it just finishes. Otherwise it finishes only when the server answers "1", and
     * any other answer leaves the screen open.
     */
    private fun cancelPin() {
        if (pinId.isEmpty()) {
            stopAndFinish()
        } else {
            val sub = mViewModel.cancelPin(pinId)
                .subscribe({
                    mViewModel.hideLoading()
                    if (it.data == "1") {
                        stopAndFinish()
                    }
                }, {
                    mViewModel.showError(it)
                })
            mViewModel.addDisposable(sub)
        }
    }


    // Error handler for the reload timer; the error is not reported
    private class StackTraceLogger<T> : Consumer<Throwable> {
        companion object {
            /**
             * One shared instance serves as the error handler in startPolling.
             */
            val instance = StackTraceLogger<Any>()
        }

        /**
         * Only the top stack frame is read. After an error the interval gives no more ticks until
         * startPolling runs again.
         */
        override fun accept(e: Throwable) {
            val stackTraceElement = e.stackTrace[0]
        }
    }
}
