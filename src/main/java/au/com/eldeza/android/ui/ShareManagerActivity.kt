/*
 * Presents a share sheet that sends one link to Facebook, to QQ, to an image chooser, or through
 * shareWeb and shareMiniPro. share() must run first, because the activity reads only the static
 * companion fields it fills, and its requestCode decides whether the activity is started for a
 * result. Each tap sets awaitingResult and hands off to another app. Results come back through the
 * Facebook callback in onActivityResult, through the QQ listener, or through a preference flag
 * read in onResume. A confirmed share calls postShareRequest, which reports shareType and
 * shareAction to the server and then closes the sheet or returns RESULT_OK.
 */
package au.com.eldeza.android.ui

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.StrictMode
import android.view.View
import android.widget.PopupWindow
import android.widget.Toast

import au.com.eldeza.android.LoadingViewModel
import au.com.eldeza.android.R

import au.com.eldeza.android.MessageDialog

import au.com.eldeza.android.logDebug
import au.com.eldeza.android.ApiService
import au.com.eldeza.android.AppNetConfig
import au.com.eldeza.android.ShareManagerBinding

import au.com.eldeza.android.shareMiniPro
import au.com.eldeza.android.shareWeb

import au.com.eldeza.android.BaseActivity

import au.com.eldeza.core.net.NetWork
import au.com.eldeza.core.net.io_main
import au.com.eldeza.core.utils.PreferenceDelegate
import au.com.eldeza.core.CoreApplication

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError

import java.io.File

class ShareManagerActivity : BaseActivity<LoadingViewModel, ShareManagerBinding>() {
    /**
     * Set in initFacebookShare, which initData calls; onActivityResult forwards request 2223 to
     * it, so it must exist before any Facebook result arrives.
     */
    private lateinit var callbackManager: CallbackManager
    private lateinit var shareDialog: ShareDialog
    /**
     * True from a share tap until a result is handled; onResume backs out while it is still set,
     * so returning from another app without a handled result closes the sheet.
     */
    private var awaitingResult = false
    /**
     * Holds the return value of shareWeb or shareMiniPro. The WeChat result flag is only acted on after a
     * launch from this screen.
     */
    private var shareLaunched = false

    /**
     * Dismisses each listed window that is currently showing; null entries fail the safe-call
     * check and are skipped.
     */
    private fun dismissPopups() {
        for (window in popupWindows) {
            if (window?.isShowing == true) {
                window.dismiss()
            }
        }
    }

    private val popupWindows = mutableListOf<PopupWindow?>()

    override fun createViewModel(): LoadingViewModel {
        return obtainViewModel(LoadingViewModel::class.java)
    }

    override fun initView() {
        binding.listener = this
        binding.qqshare.visibility = View.VISIBLE
        // The VM policy is replaced as soon as the view is set up, before any share button can be
        // tapped.
        allowFileUriExposure()
    }

    /**
     * Overridden with an empty body, so the base class's version does not run for this screen.
     */
    override fun lockPortrait() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_share_manager
    }

    override fun onBackPressed() {
        dismissPopups()
        // When started with request code 104, the caller receives RESULT_OK before the activity
        // finishes.
        if (requestCode == 104) {
            this.setResult(Activity.RESULT_OK)
            finish()
        }
        super.onBackPressed()
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivClose,
            R.id.ivBackgroundAlpha,
            -> {
                // The content is hidden before backing out, so the sheet disappears at once.
                binding.contentLayout.visibility = View.INVISIBLE
                onBackPressed()
            }
            R.id.llFacebook -> {
                // The link goes to the Facebook dialog, and its result returns through
                // onActivityResult under request 2223.
                awaitingResult = true
                shareFacebook(shareUrl, shareTitle, shareDesc)
                binding.contentLayout.visibility = View.INVISIBLE
            }
            R.id.llMessenger -> {
                awaitingResult = true
                // Scene 1 with a null path takes shareWeb and reports
                // shareType "1".
                loadShareImage(imgUrl) { drawable ->
                    shareDrawable(
                        drawable,
                        1,
                        null
                    )
                    shareDesc
                }
                binding.contentLayout.visibility = View.INVISIBLE
            }
            R.id.llWeChatFriends -> {
                awaitingResult = true
                // Passes shareX as the path. A non-empty value selects shareMiniPro, and
                // any scene other than 1 reports shareType "0".
                loadShareImage(imgUrl) { drawable ->
                    shareDrawable(
                        drawable,
                        2,
                        shareX
                    )
                }
            }
            R.id.llIns -> {
                awaitingResult = true
                // Glide downloads imgUrl into a file; only a successful download reaches
                // shareToIns, and a failed one shares nothing.
                run { Glide.with(CoreApplication.getInstance()).asFile().load(imgUrl).listener(object : RequestListener<File> {
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<File>, isFirstResource: Boolean): Boolean {
                        return false
                    }

                    override fun onResourceReady(file: File, model: Any, target: Target<File>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        shareToIns(file, null)
                        return false
                    }
                }).submit()
                }
            }
            R.id.llQQ -> {
                awaitingResult = true
                val mTencent = Tencent.createInstance(
                    "YOUR_QQ_APP_ID",
                    this.applicationContext
                )
                // Without QQ installed, a toast is shown and nothing is shared, although
                // awaitingResult has already been set.
                if (!mTencent.isQQInstalled(this)) {
                    Toast.makeText(this, getString(R.string.string_share_fail_qq), Toast.LENGTH_SHORT)
                        .show()
                    return
                } else {
                    val bundle = Bundle()
                    bundle.putInt(
                        "req_type",
                        1
                    )
                    bundle.putString("title", shareTitle) // 标题
                    bundle.putString("summary", shareDesc) // 摘要
                    bundle.putString("targetUrl", shareUrl) // 内容地址
                    bundle.putString("imageUrl", imgUrl)
                    bundle.putString(
                        "appName",
                        getString(R.string.app_name)
                    )
                    // Results go to qqCallback: completion only shows a toast, while error and
                    // cancel also back out of the sheet.
                    mTencent.shareToQQ(this, bundle, qqCallback)
                }
            }
        }
    }

    override fun initData() {
        // Hides the Instagram entry before the Facebook dialog is prepared.
        binding.insshare.visibility = View.GONE // ins entrance closed
        initFacebookShare()
    }

    private val qqCallback = object : IUiListener {
        override fun onComplete(response: Any?) {
            viewModel.showToast("QQ share success")
        }

        override fun onError(e: UiError?) {
            viewModel.showToast(e.toString())
            onBackPressed()
        }

        override fun onCancel() {
            viewModel.showToast(getString(R.string.cancel))
            onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        logDebug(this, "share Manager onActivityResult")
        // Only the request code registered with the Facebook dialog is handled. Clearing
        // awaitingResult here, before onResume runs, keeps onResume from closing the sheet while
        // the Facebook callback reports.
        if (requestCode == 2223) {
            awaitingResult = false
            callbackManager.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is stored in preferences under this key and defaults to false; assigning to the
        // delegated variable writes it back.
        var shareResult: Boolean by PreferenceDelegate(CoreApplication.getInstance(), "WXshareRESULT", false)
        // All three must hold: a share launched from this screen, a shareType set by
        // shareDrawable, and the stored flag. The flag is reset before posting, so a later resume
        // does not report the same share twice.
        if (shareLaunched && shareType.isNotEmpty() && shareResult) {
            shareResult = false
            awaitingResult = false
            postShareRequest()
        }
        // Still set means no result was handled for the last tap, so the sheet backs out.
        if (awaitingResult) {
            onBackPressed()
        }
    }

    private fun initFacebookShare() {
        callbackManager = CallbackManager.Factory.create()
        shareDialog = ShareDialog(this)
        // The request code 2223 passed at the end is the one onActivityResult matches.
        shareDialog.registerCallback(callbackManager, object : FacebookCallback<Sharer.Result> {
            override fun onSuccess(result: Sharer.Result?) {
                viewModel.showToast("Facebook share success")
                // Facebook shares are reported as type "2" instead of the value left by
                // shareDrawable.
                shareType = "2"
                postShareRequest()
            }

            override fun onCancel() {
                viewModel.showToast(getString(R.string.cancel))
                onBackPressed()
            }

            override fun onError(error: FacebookException?) {
                viewModel.showToast("share error msg=${error!!.message}")
                onBackPressed()
            }
        }, 2223)
    }

    // an empty VM policy lets file:// uris be handed to other apps
    private fun allowFileUriExposure() {
        val builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())
        builder.detectFileUriExposure()
    }

    private fun postShareRequest() {
        // With no action to report, the sheet simply backs out without a network call.
        if (shareAction.isEmpty()) {
            onBackPressed()
            return
        }

        val disposable = NetWork.build(ApiService::class.java, AppNetConfig(), true)
            .shareOnChannel(shareType, shareAction)
            .io_main()
            .subscribe(Consumer {
                // With requestCode 0, a non-empty message from the server is shown in a dialog
                // whose callback backs out, and an empty or null message leaves the sheet open.
                // Any other requestCode returns RESULT_OK and finishes.
                if (requestCode == 0) {
                    it.data?.apply {
                        if (this.isNotEmpty()) {
                            MessageDialog(this@ShareManagerActivity) { onBackPressed() }.setMessage(this)
                        }
                    }
                } else {
                    this.setResult(Activity.RESULT_OK)
                    finish()
                }
            }, Consumer {
                // Any request error backs out without telling the user.
                onBackPressed()
            })
        viewModel.addDisposable(disposable)
    }

    private fun shareFacebook(shareUrl: String, title: String, description: String) {
        // Only the URL goes into the link content.
        val linkContent = ShareLinkContent.Builder()
            .setContentUrl(Uri.parse(shareUrl))
            .build()
        shareDialog.show(linkContent, ShareDialog.Mode.AUTOMATIC)
    }

    /**
     * "1" for scene 1, "0" for other shareDrawable scenes, "2" after a Facebook success; it stays
     * empty until a share sets it.
     */
    private var shareType = ""

    private fun shareDrawable(image: Drawable?, wechatSence: Int, path: String?) {
        // For example, scene 1 with a null path calls shareWeb and gives "1"; scene 2 with shareX
        // "abc" calls shareMiniPro and gives "0"; scene 2 with an empty shareX calls shareWeb with
        // scene 2 and still gives "0".
        shareLaunched = if (path.isNullOrEmpty()) {
            shareWeb(image, shareUrl, shareTitle, shareDesc, wechatSence)
        } else {
            shareMiniPro(image, shareUrl, path, shareTitle, shareDesc)
        }
        shareType = if (wechatSence == 1) {
            "1"
        } else {
            "0"
        }
    }

    /**
     * Glide's blocking get() runs on the Schedulers.io() scheduler, and the result is delivered on
     * AndroidSchedulers.mainThread(). A failed download invokes function with null, so the share still goes ahead without
     * an image.
     */
    private fun loadShareImage(imgUrl: String, function: (Drawable?) -> Unit) {
        // The loading indicator is hidden again in both subscriber branches.
        viewModel.showLoading()
        val disposable2: Disposable = Observable
            .create(ObservableOnSubscribe { emitter: ObservableEmitter<Drawable> ->
                val bitmap = Glide
                    .with(this@ShareManagerActivity)
                    .load(imgUrl)
                    .submit(200, 200)
                    .get()
                // Only one value is emitted and the observable is never completed; the
                // subscription is released through the view model's disposables.
                emitter.onNext(bitmap) // download successful
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { response: Drawable? ->
                viewModel.hideLoading()
                function.invoke(response)
            },
                    Consumer { e: Throwable? ->
                        viewModel.hideLoading()
                        function.invoke(null)
                    })
        viewModel.addDisposable(disposable2)
    }

    private fun shareToIns(file: File?, text: String?) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "image/*"
        val uri = Uri.fromFile(file)
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        startActivity(Intent.createChooser(intent, "share to Ins"))
        logDebug(this, "to share Ins")
    }

    private var shareImg: Boolean by PreferenceDelegate(CoreApplication.getInstance(), "WXshareIMG", false)

    /**
     * Static state shared by every instance: share() writes all of it and the activity only reads
     * it, so a later share() call replaces what an open sheet uses.
     */
    companion object {
        var shareUrl: String = ""
        var shareTitle: String = ""
        var shareDesc: String = ""
        var imgUrl: String = ""

        var requestCode: Int = 0

        fun share(
            from: Activity,
            shareTag: String,
            imgUrl: String,
            shareUrl: String,
            title: String,
            description: String,
            x: String?,
            requestCode: Int = 0
        ) {
            this.shareAction = shareTag
            this.imgUrl = imgUrl
            this.shareUrl = shareUrl
            this.shareTitle = title
            this.shareDesc = description
            // A null x becomes empty, which makes shareDrawable choose shareWeb.
            this.shareX = x ?: ""
            this.requestCode = requestCode
            // A request code of 0 starts the sheet plainly; any other value starts it for a
            // result, which onBackPressed or postShareRequest later sets.
            if (requestCode == 0) {
                from.startActivity(Intent(from, ShareManagerActivity::class.java))
            } else {
                from.startActivityForResult(Intent(from, ShareManagerActivity::class.java), requestCode)
            }
        }

        var shareAction: String = ""
        var shareX = ""
    }
}
