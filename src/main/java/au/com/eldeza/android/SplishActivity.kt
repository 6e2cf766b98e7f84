/*
 * Runs the launch screen: it clears the cached location, fetches the server clock offset and asks
 * for location permission, and once the permission outcome is known it starts the splash flow
 * once. That flow is an optional language pick, then fetchAll, the agreement dialog, the update
 * check and, on first launch, area selection, and it ends with a cached start-advert countdown or
 * a direct jump to MainActivity. The preference-backed isStart flag gates every first-launch step
 * and is cleared only when MainActivity opens. Request code 100 marks the permission and settings
 * round trip, and onActivityResult sends any other code to the advert step.
 */
package au.com.eldeza.android

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import au.com.eldeza.android.entity.VerCheckEntity
import au.com.eldeza.android.entity.XEntity
import au.com.eldeza.core.CoreApplication
import au.com.eldeza.core.TimestampApi
import au.com.eldeza.core.net.HttpResult
import au.com.eldeza.core.net.NetWork
import au.com.eldeza.core.net.Netconfig
import au.com.eldeza.core.net.io_main
import au.com.eldeza.core.utils.LanguageTool
import au.com.eldeza.core.utils.PreferenceDelegate
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class SplishActivity : BaseActivity<AdvertRepository, ActivitySplishBinding>() {
    /**
     * Set when the user opens the agreement text, so onResume shows the agreement dialog again on
     * return.
     */
    private var needAgreementCheck = false
    /**
     * Guards startSplashFlow, which several permission paths call and which must run only once per
     * activity instance.
     */
    private var startedFlow = false
    private var firstBaidu by PreferenceDelegate(CoreApplication.getInstance(), "firstBAIDU", false)
    /**
     * Holds the device manufacturer and is compared against "HUAWEI" in requestLocation.
     */
    private var brand by PreferenceDelegate(CoreApplication.getInstance(), "brand", "")
    /**
     * Server clock minus device clock, in seconds, as computed in fetchServerTime; 0 when the
     * fetch fails.
     */
    var timestampSub by PreferenceDelegate(CoreApplication.getInstance(), "timestampSubs", 0L)

    override fun initViewModel(): AdvertRepository = createViewModel(AdvertRepository::class.java)
    override fun initLayout2(): Int = R.layout.activity_splish
    /**
     * Clearing the session comes first so stale coordinates and addresses are gone before any
     * location request starts.
     */
    override fun initView() {
        clearCachedSession()
        fetchServerTime()
        requestPermissions()
        brand = android.os.Build.MANUFACTURER
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Code 100 comes back from the app settings screen opened by the permission dialog, so
        // permissions are checked again; every other code, such as 120 from area selection, moves
        // on to the advert or main screen.
        if (requestCode == 100) {
            requestPermissions()
        } else {
            showAdOrMain()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        var isHave = false
        // only the last result decides
        grantResults.forEach { isHave = it == PackageManager.PERMISSION_GRANTED }
        // With empty grantResults isHave stays false, so a cancelled request falls through to the
        // dialog or to the flow.
        if (requestCode == 100 && isHave) {
            requestLocation()
        } else if (isStart) {
            // This branch is only reached on first launch (isStart), where the user may grant the
            // permission in settings; on later launches a denial just continues without location.
            AlertDialog.Builder(this@SplishActivity)
                .setTitle(getString(R.string.permission_required))
                .setMessage(getString(R.string.permission_hint))
                .setPositiveButton(getString(R.string.permission_ok)) { dialog, which ->
                    dialog.dismiss()
                    // Reuses the permission request code, so onActivityResult recognises code 100
                    // and calls requestPermissions again.
                    startActivityForResult(
                        Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(
                            Uri.parse("package:$packageName")
                        ), requestCode
                    )
                }
                .setNegativeButton(getString(R.string.permission_cancel)) { dialog, which ->
                    dialog.dismiss()
                    startSplashFlow()
                }
                .show()
        } else {
            startSplashFlow()
        }
    }

    private fun startSplashFlow() {
        if (startedFlow) {
            return
        }
        startedFlow = true
        // The language choice only appears on first launch; each button sets a language index and
        // then loads the splash data.
        if (isStart) {
            LanguageDialog(
                this@SplishActivity,
                {
                    LanguageTool.setLanguage(this, 0)
                    fetchSplashData()
                },
                {
                    LanguageTool.setLanguage(this, 1)
                    fetchSplashData()
                },
                {
                    LanguageTool.setLanguage(this, 2)
                    fetchSplashData()
                }
            ).show()
        } else {
            fetchSplashData()
        }
    }

    private fun fetchSplashData() {
        // The results are dropped; only the terminal event matters, and both error and completion
        // go on to checkAgreement.
        viewModel.fetchAll(this)
            .subscribe(IgnoreResultConsumer, Consumer { e ->
                viewModel.showToast("${e.message}")
                checkAgreement()
            }, Action { checkAgreement() })
            .apply { viewModel.addDisposable(this) }
    }

    @SuppressLint("MissingPermission")
    private fun requestLocation() {
        // The flow starts before the location request, so the location work runs alongside the
        // dialogs instead of blocking them.
        startSplashFlow()
        // GoogleManager.checkPlayServices returning false, or a set firstBAIDU flag, selects the
        // brand-specific providers; otherwise LocationClient.requestLocation is used.
        if (!GoogleManager.checkPlayServices(this) || firstBaidu) {
            if (brand.equals("HUAWEI", true)) {
                LocationTracker.getInstance().requestLocation(applicationContext)
            } else {
                LocationClient.getInstance().launch(this, "splishNative")
            }

        } else {
            LocationClient.getInstance().requestLocation(applicationContext)
        }
    }


    fun requestPermissions() {
        // The trailing lambda calls requestLocation; the denial path arrives through
        // onRequestPermissionsResult with code 100.
        PermissionUtil.checkPermission(this, 100, arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        ) {
            requestLocation()
        }
    }

    override fun initData() {
        //隐藏状态栏、避免异形屏下左右黑边
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Fullscreen flags plus the short-edges cutout mode let the splash layout draw into
            // the display cutout area on API 28 and above.
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN
            val lp = window.attributes
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = lp
        }
    }

    private fun showAd(e: XEntity?) {
        val toMain = Runnable {
            AppLogger.logError(this, "toMain")
            startActivity(Intent(this, MainActivity::class.java))
            // Clearing isStart makes every later launch skip the language, agreement and
            // area-selection steps.
            isStart = false
            overridePendingTransition(0, R.anim.anim_activity_push_bottom_out)
            finish()
        }
        val toOther = Runnable {
            AppLogger.logError(this, "toOther=======${checkNotificationPermission()}")
            AppSettings.getInstance().orderCheckTag = true
            // A null advert or an empty image URL goes straight to the main screen.
            if (e == null || e.image.isNullOrEmpty()) {
                toMain.run()
            } else {
                val imgUrl = e.image
                val second = e.seconds.toLong()
                var jumpSchme = false
                // cached as "<image url>@@eldeza@<local file path>"
                var startAdvertPath = AppSettings.getInstance().startAdvertPathValue
                // The advert is shown only from the local cache: the stored value must contain
                // "@@buyathome@" and its part before that separator must equal the current image
                // URL, otherwise the main screen opens.
                if (imgUrl.isNotEmpty() && !startAdvertPath.isBlank()
                    && startAdvertPath.contains("@@buyathome@")
                    && startAdvertPath.split("@@buyathome@")[0] == imgUrl
                ) {
                    val arr = startAdvertPath.split("@@buyathome@")
                    if (arr[0] == imgUrl) {
                        // The part after the separator is the local file path, which is decoded
                        // into the image view.
                        startAdvertPath = arr[1]
                        jumpSchme = true
                        mBinding.iv.setImageBitmap(BitmapFactory.decodeFile(startAdvertPath))
                    }

                    // The countdown emits one value per second for `second` ticks and then
                    // completes, which opens the main screen. For example, seconds = 3 gives ticks
                    // 0, 1, 2, mapped to 3, 2, 1, and seconds = 0 completes at once.
                    val subscription = Observable.interval(1, TimeUnit.SECONDS)
                        .take(second)
                        .map(CountdownMapper(second))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer {
                            if (jumpSchme) {
                                mBinding.tv.visibility = View.VISIBLE
                                mBinding.tv.setText("$it${getString(R.string.miao)}")
                            } else {
                                toMain.run()
                            }
                        }, IgnoreErrorConsumer, Action {
                            toMain.run()
                        })
                    viewModel.addDisposable(subscription)
                    // Disposing first stops the completion callback from opening MainActivity a
                    // second time; a tap on the image also sets isFirstStart.
                    mBinding.iv.setOnClickListener {
                        subscription.dispose()
                        isFirstStart = true
                        toMain.run()
                    }
                    mBinding.tv.setOnClickListener {
                        subscription.dispose()
                        toMain.run()
                    }
                } else {
                    toMain.run()
                }
            }
        }

        toOther.run()
    }

    /**
     * Defaults to true, so the first launch takes the first-run path until toMain clears it.
     */
    private var isStart by PreferenceDelegate(this, "startFirst", true)
    var isFirstStart by PreferenceDelegate(CoreApplication.getInstance(), "isFirstStart", false)

    private fun fetchServerTime() {
        AppLogger.logDebug(this, "timestampBG=start")
        val subscription =
            NetWork.build(TimestampApi::class.java, Netconfig(), true, false)
                .getTimestamp()
                .io_main()
                .subscribe(Consumer {
                    val timestampBG = it.data!!.toLong()
                    // The server value is treated as seconds and device time is converted from
                    // milliseconds to seconds. For example, a server value of 1000 against a
                    // device time of 990 s gives an offset of 10.
                    timestampSub = timestampBG - System.currentTimeMillis() / 1000
                    AppLogger.logDebug(
                        this,
                        "timestampBG=$timestampBG,timestampSub=$timestampSub"
                    )
                }, Consumer {
                    viewModel.showError(it)
                    // Resetting to 0 on failure keeps an offset from an earlier run from carrying
                    // over.
                    timestampSub = 0
                    AppLogger.logDebug(this, "timestampSub=$timestampSub")
                })
        viewModel.addDisposable(subscription)
    }


    private fun checkAgreement() {
        val isHaveNet = isConnected()
        // The current connectivity state is handed to AppSettings.setNotify before any dialog is
        // shown.
        AppSettings.getInstance().setNotify(isHaveNet)
        val agree = AppSettings.getInstance().getSysContant().user_agreement
        val privacy = AppSettings.getInstance().getSysContant().user_privacy_policy
        // The dialog appears only on first launch and only when both the agreement text and the
        // privacy text are non-empty; otherwise the update check runs at once.
        if (isStart && !agree.isNullOrEmpty() && !privacy.isNullOrEmpty()) {
            val color = ContextCompat.getColor(this, R.color.color_e34748)
            val message = highlightText(
                getString(R.string.info_privacy),
                getString(R.string.info_privacy_txt_user),
                color,
                true
            )
            HighlightConfirmDialog(
                this,
                {
                    checkUpdate()
                },
                {
                    // Declining the agreement closes the app's launch screen without continuing.
                    finish()
                },
                {
                    val bundle = Bundle()
                    val url =
                        "PFragUrl"
                    bundle.putString(url, "UserProtectFragment")
                    Router.startSupportInclude(this@SplishActivity, bundle)
                    // Set after opening the agreement page, so onResume reopens this dialog when
                    // the user comes back.
                    needAgreementCheck = true
                }
            ).showWithTextSize(getString(R.string.welcome_user), message, getString(R.string.info_ok), getString(R.string.cancel), 12f)
        } else {
            checkUpdate()
        }
    }

    private fun checkUpdate() {
        val e: VerCheckEntity? = viewModel.verCheckEntity
        if (e != null && viewModel.isNeedUpdate) {
            // A forced update offers only the update button, which opens e.url and finishes, so
            // there is no way past it.
            if (viewModel.isForceUpdate) {
                MessageDialog(
                    this,
                    {
                        val uri = Uri.parse(e.url)
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        startActivity(intent)
                        finish()
                    }
                ).showWithButton(e.log, getString(R.string.update))
            } else {
                ConfirmDialogBuilder(
                    this,
                    {
                        val uri = Uri.parse(e.url)
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        startActivity(intent)
                        finish()
                    },
                    {
                        // Skipping an optional update continues exactly as if no update were
                        // needed.
                        if (isStart) {
                            openAreaSelect()
                        } else {
                            showAdOrMain()
                        }
                    }
                ).showWithOkButton(e.log, getString(R.string.update))
            }
        } else if (isStart) {
            openAreaSelect()
        } else {
            showAdOrMain()
        }
    }

    private fun showAdOrMain() {
        // A null advert value is handled in showAd by going straight to the main screen.
        showAd(viewModel.appSettings.startAdvert.value)
    }

    private fun openAreaSelect() {
        // The result arrives in onActivityResult, and since 120 is not 100 it continues to
        // showAdOrMain.
        AreaSelectActivity.launcher.launch(this, 120)
    }

    private fun clearCachedSession() {
        AppSettings.getInstance().updateCurrLng("")
        AppSettings.getInstance().updateCurrLat("")
        AppSettings.getInstance().updateCurrAddressId("")
        AppSettings.getInstance().updateCurrAddress("")
        // The location cache is cleared too, so this launch resolves a fresh location.
        LocationCache.getInstance().clear()
    }

    override fun onResume() {
        super.onResume()
        if (needAgreementCheck) {
            // The flag is cleared before the check, so each return from the agreement page reopens
            // the dialog only once.
            needAgreementCheck = false
            checkAgreement()
        }
    }

    /**
     * Turns the interval's tick index into the seconds left: remaining = countdownSeconds minus
     * tick.
     */
    private class CountdownMapper(private val countdownSeconds: Long) : Function<Long, Long> {
        override fun apply(it: Long): Long {
            return countdownSeconds - it
        }
    }

    /**
     * Lets fetchSplashData subscribe with error and completion handlers while ignoring each
     * result.
     */
    private object IgnoreResultConsumer : Consumer<HttpResult<*>> {
        override fun accept(result: HttpResult<*>) {}
    }

    /**
     * Drops countdown errors, so the error path neither updates the view nor navigates.
     */
    private object IgnoreErrorConsumer : Consumer<Throwable> {
        override fun accept(error: Throwable) {}
    }
}
