/*
 * Runs one shake-to-claim-reward flow and keeps all of its state in this singleton. start stores
 * the activity and the cid and bid from ShakeInfo, then asks PermissionUtil to check the vibrate
 * permission; that check's callback starts a ShakeDetector, and so does the permission result
 * forwarded through onRequestPermissionsResult. Each shake vibrates and requests a prize with cid
 * and bid. On success an AdvertDialog is shown and detection stops, and each stage is reported to
 * the listener. dismiss stops detection, closes the dialog and cancels pending requests.
 */
package au.com.eldeza.android

import android.Manifest
import android.app.Activity
import android.app.Dialog
import au.com.eldeza.android.entity.PayShareEntity
import au.com.eldeza.android.entity.ShakeInfo
import au.com.eldeza.android.entity.ShakeRewardEntity
import au.com.eldeza.core.net.NetWork
import au.com.eldeza.core.net.io_main
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * 摇一摇领奖：检查震动权限后检测摇动，摇动时请求奖励并弹出广告弹窗，
 * 各阶段通过 ShakeListener 回调
 */
object ShakeManager {

    /**
     * This is kept from start until the next start replaces it. startDetection and showReward
     * dereference it with !!, so start must run first.
     */
    private var activity: Activity? = null

    private var shakeDetector: ShakeDetector? = null

    /**
     * Holds the latest prize request, which is also added to requestDisposables so that dismiss
     * cancels it either way.
     */
    private var requestDisposable: Disposable? = null

    private val requestDisposables = CompositeDisposable()

    private var adDialog: Dialog? = null

    /**
     * Set to true when a reward is shown. While it is true, showReward ignores any further prize
     * results.
     */
    private var rewardPending: Boolean = false //  是否正在显示奖励
    /**
     * Lets the dialog's dismiss listener tell a close caused by the first dialog action, which
     * clears this flag first, from other closes. That listener only sends onDismissed for the
     * other closes.
     */
    private var dialogShowing: Boolean = false //  是否正在显示弹窗

    private var cid = ""

    private var bid = ""

    private var intervalMs = 2000

    private var listener: ShakeListener? = null

    /**
     * 检查震动权限，获得权限后开始检测摇一摇
     */
    fun start(activity: Activity, result: ShakeInfo?) {
        // A null ShakeInfo leaves all state unchanged and starts nothing.
        if (result == null) {
            return
        }
        this.activity = activity
        this.cid = result.cid
        this.bid = result.bid
        requestVibratePermission()
    }

    /**
     * 设置事件监听
     */
    fun setListener(listener: ShakeListener) {
        this.listener = listener
    }

    fun getIntervalMs(): Int {
        return intervalMs
    }

    interface ShakeListener {

        //  开始请求
        fun onRequestStart()

        //  请求结束
        fun onRewardLoaded()

        //  开始显示奖励
        fun onRewardStart()

        //  分享
        fun onShare(share: PayShareEntity?)

        //  弹窗关闭
        fun onDismissed()

        //  弹窗消息
        fun onMessage(msg: String)

        //  错误
        fun onError(e: Throwable?)
    }


    /**
     * 停止检测，关闭弹窗并取消未完成的请求
     */
    fun dismiss() {
        stopDetection()
        adDialog?.apply {
            if (isShowing) {
                dismiss()
            }
        }
        requestDisposable?.let {
            if (!it.isDisposed()) {
                it.dispose()
            }
        }
        // clear disposes every request added here, not only the latest one.
        requestDisposables.clear()
    }


    /**
     * 暂停检测摇一摇
     */
    fun stopDetection() {
        shakeDetector?.stop()
    }

    /**
     * 转发 Activity.onRequestPermissionsResult() 的回调结果
     */
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        activity?.let { ac ->
            PermissionUtil.onRequestPermissionsResult(ac, requestCode, permissions, grantResults, getIntervalMs()) {
                startDetection()
            }
        }
    }

    private fun startDetection() {
        // Stops any earlier detector, so a repeated call replaces it instead of running two.
        shakeDetector?.stop()
        shakeDetector = ShakeDetector(activity!!).apply {
            setOnShakeListener {
                // Gives 500 ms of vibration as feedback, then sends one prize request for this
                // shake.
                activity!!.getVibrator()!!.vibrate(500)
                requestReward()
            }
            setRewarding(false)
            setDialogShowing(false)
            start()
        }
    }

    private fun requestVibratePermission() {
        activity?.let { ac ->
            PermissionUtil.checkPermission(ac, getIntervalMs(), arrayOf(Manifest.permission.VIBRATE)) {
                startDetection()
            }
        }
    }

    /**
     * 请求后台奖励
     */
    private fun requestReward() {
        val appRetrofit by lazy { NetWork.build(ApiService::class.java, AppNetConfig(), true) }

        requestDisposable = appRetrofit.receivePrize(cid, bid)
            .io_main()
            .doOnSubscribe {
                listener?.onRequestStart()
            }
            .subscribe(
                {
                    listener?.onRewardLoaded()
                    // Assumes the response carries data; the !! throws if it is null.
                    showReward(it.data!!)
                }, {
                    listener?.onError(it)
                }
            )
        requestDisposable?.let { requestDisposables.add(it) }
    }

    /**
     * 显示广告
     */
    private fun showReward(result: ShakeRewardEntity) {
        if (rewardPending) {
            return
        }
        setRewarding(true)
        listener?.onRewardStart()
        adDialog =
            AdvertDialog(activity!!, {
                setDialogShowing(false)
                dismiss()
                activity!!.exAdvertTurnOp(result.ad)
            }, {
                listener?.onShare(result.share)
            }, {
                listener?.onDismissed()
            }).show(result.ad, result.share != null)
        // Detection stays stopped while the dialog is up, so further shakes send no requests until
        // a detector is started again.
        stopDetection()
        listener?.onMessage(result.msg)
        setDialogShowing(true)
        adDialog!!.setOnDismissListener {
            if (dialogShowing) {
                listener?.onDismissed()
            }
        }

    }


    /**
     * 设置显示状态
     */
    private fun setRewarding(isRewarding: Boolean) {
        rewardPending = isRewarding
    }


    private fun setDialogShowing(isShowing: Boolean) {
        dialogShowing = isShowing
    }
}
