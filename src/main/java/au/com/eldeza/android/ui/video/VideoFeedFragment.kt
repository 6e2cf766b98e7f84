/*
 * Shows a paged video feed in which each fling settles on a single video, backed by VideoViewModel
 * and VideoFeedAdapter. initData reads the fragment arguments and wires the adapter's click
 * listeners, each of which acts on the video at the first visible position. It also observes the
 * view model's list, loading, error and download data, creates the comment, opal and share
 * dialogs, and hands the filter, list mode, account and page to the view model. The first fetch
 * waits for the first onResume in which the fragment is not hidden; from then on dataLoaded lets
 * pause, resume and release reach the adapter. Named events about follows, likes, comments, shares
 * and opal values are passed to the view model so the feed's items match what other screens
 * changed.
 */
package au.com.eldeza.android.ui.video

import io.reactivex.functions.Consumer
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import au.com.eldeza.android.AccountInfo
import au.com.eldeza.android.BaseBindingFragment

import au.com.eldeza.android.FragmentVideoListBinding
import au.com.eldeza.android.ActionListener
import au.com.eldeza.android.TwoButtonMessageDialog
import au.com.eldeza.android.R
import au.com.eldeza.android.VideoFeedAdapter
import au.com.eldeza.android.VideoViewModel
import au.com.eldeza.android.registerWXApp
import au.com.eldeza.android.entity.Video
import au.com.eldeza.android.entity.XEntityUtil
import au.com.eldeza.android.widget.video.VideoListPlayer
import com.facebook.share.model.ShareLinkContent
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.io.File
import au.com.eldeza.android.Router
import au.com.eldeza.android.exAdvertTurnOp

class VideoFeedFragment : BaseBindingFragment<VideoViewModel, FragmentVideoListBinding>() {

    private lateinit var opalDialog: OpalDialog
    private lateinit var commentDialog: VideoCommentFragment
    private lateinit var shareDialog: ShareDialog
    private lateinit var adapter: VideoFeedAdapter
    private lateinit var rxPermissions: RxPermissions
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var idleMonitor: IdleMonitorThread

    /**
     * Set once, on the first onResume while the fragment is not hidden; until then onPause and
     * onDestroy leave the adapter alone.
     */
    private var dataLoaded = false
    /**
     * Position to jump to on the first list delivery, then reset to 0 so later pages or refreshes
     * do not scroll again; changed only when the "index" argument is present.
     */
    private var index = 0
    /**
     * List mode from the arguments; with value 1, tapping an avatar finishes the host and an empty
     * list closes it.
     */
    private var fromType: Int = 0

    override fun getLayoutId(): Int = R.layout.fragment_video_list

    override fun createViewModel(): VideoViewModel = obtainViewModel(VideoViewModel::class.java)

    override fun initView() {
        // Both handlers end in the videoList or error observer, which stops both indicators.
        mBinding.refreshLayout.setRefreshHandler { viewModel.reloadFromStart() }
        mBinding.refreshLayout.setLoadMoreHandler { viewModel.nextPage() }
    }

    /**
     * Called from initData once the view model is configured; with the Int events, a null id
     * throws at the non-null assertion.
     */
    private fun registerEventHandlers() {
        compositeDisposable.subscribe("user.attend", object : Consumer<String> {
            override fun accept(userId: String) {
                viewModel.markUserAttended(userId)
            }
        })
        compositeDisposable.subscribe("user.attend.cancel", object : Consumer<String> {
            override fun accept(userId: String) {
                viewModel.clearUserAttended(userId)
            }
        })
        compositeDisposable.subscribe("video.love", object : Consumer<Int> {
            override fun accept(videoId: Int?) {
                viewModel.markYes(videoId!!)
            }
        })
        compositeDisposable.subscribe("video.love.cancel", object : Consumer<Int> {
            override fun accept(videoId: Int?) {
                viewModel.clearYes(videoId!!)
            }
        })
        compositeDisposable.subscribe("video.comment.count", object : Consumer<Video> {
            override fun accept(video: Video) {
                viewModel.syncMsgCount(video)
            }
        })
        compositeDisposable.subscribe("video.share", object : Consumer<Int> {
            override fun accept(videoId: Int?) {
                viewModel.incrementShareCount(videoId!!)
            }
        })
        compositeDisposable.subscribe("video.opal", object : Consumer<Video> {
            override fun accept(video: Video) {
                viewModel.syncOpal(video)
            }
        })
    }

    override fun initData() {
        rxPermissions = RxPermissions(this)
        // Only a host that implements ActionListener hears about loading: true calls
        // onPrimaryAction and false calls onSecondaryAction.
        viewModel.loadingLiveData().observe(this, Observer<Boolean>{ isLoading ->
            val a = activity
            if (a is ActionListener) {
                if (isLoading) {
                    a.onPrimaryAction()
                } else {
                    a.onSecondaryAction()
                }
            }
        })
        // downloadedPath carries the saved file path; null means the download failed.
        viewModel.downloadedPath.observe(this, Observer<String>{ filePath ->
            if (filePath != null) {
                // The scan broadcast is sent only below Android Q (API 29) or under legacy
                // external storage; otherwise only the toast is shown.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || Environment.isExternalStorageLegacy()) {
                    // 通知系统刷新媒体库
                    val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                    intent.data = Uri.fromFile(File(filePath))
                    activity?.sendBroadcast(intent)
                }
                Toast.makeText(activity, R.string.video_download_finish, Toast.LENGTH_LONG).show()

            } else {
                Log.e("VideoListFragment", "download error")
            }
        })
        // The snap helper stops every fling on exactly one page, and a cache size of 0 keeps no
        // off-screen item views aside, so pages leaving the screen go through normal recycling.
        PagerSnapHelper().attachToRecyclerView(mBinding.videoList)
        mBinding.videoList.setItemViewCacheSize(0)

        // 视频数据
        val videoType = arguments!!.getInt("type", 0)
        // arguments!! means the fragment must be created with arguments; page falls back to 1, and
        // a present "videoList" replaces the first fetch.
        fromType = arguments!!.getInt("fromType", 0)
        if (arguments!!.containsKey("index")) index = arguments!!.getInt("index", 0)
        val page = if (arguments!!.containsKey("page")) arguments!!.getInt("page", 1) else 1
        val initList: ArrayList<Video>? = if (arguments!!.containsKey("videoList")) arguments!!.getParcelableArrayList<Video>("videoList") else null
        val uid = if (arguments!!.containsKey("userId")) arguments!!.getString("userId") else null
        adapter = VideoFeedAdapter(mBinding.videoList)
        // The profile opens only when the clicked view's tag is a String user id; any other tag is
        // ignored.
        adapter.iconListener = View.OnClickListener {
            if (fromType == 1) {
                activity?.finish()
                return@OnClickListener
            }
            val userId = it.tag
            if (userId is String)  {
                val intent = Intent(activity, UserVideoActivity::class.java)
                intent.putExtra("userId", userId)
                startActivity(intent)
            }
        }
        // A signed-out user is sent to the account screen first; the video comes from the snapped
        // page, not from the clicked view, and the animation targets the "attended" image beside
        // the clicked view.
        adapter.attendListener = View.OnClickListener {
            if (!AccountInfo.getInstance().isLoggedIn()) {
                Router.startAccount(this)
                return@OnClickListener
            }
            val position = layoutManager.findFirstVisibleItemPosition()
            val video = adapter.getItem(position)
            viewModel.toggleAttend(video)

            val parent = it.parent as View
            val attendedView = parent.findViewById<ImageView>(R.id.attended)
            playAttendAnimation(attendedView)
        }
        // Same login gate and snapped-page lookup as following.
        adapter.loveListener = View.OnClickListener {
            if (!AccountInfo.getInstance().isLoggedIn()) {
                Router.startAccount(this)
                return@OnClickListener
            }
            val position = layoutManager.findFirstVisibleItemPosition()
            val video = adapter.getItem(position)
            viewModel.toggleLove(video)
        }
        adapter.commentListener = View.OnClickListener {
            val position = layoutManager.findFirstVisibleItemPosition()
            val video = adapter.getItem(position)
            showComment(video)
        }
        // Throws if the current video has no user_id.
        adapter.opalListener = View.OnClickListener {
            val position = layoutManager.findFirstVisibleItemPosition()
            val video = adapter.getItem(position)
            opalDialog.open(video.id, video.user_id!!, video.opal)
        }
        // isOwnVideo is true only when the video's user_id equals the signed-in user's id, and it
        // is passed to the share dialog.
        adapter.shareListener = View.OnClickListener {
            if (!AccountInfo.getInstance().isLoggedIn()) {
                Router.startAccount(this)
                return@OnClickListener
            }
            val position = layoutManager.findFirstVisibleItemPosition()
            val video = adapter.getItem(position)
            val isOwnVideo = video.user_id == AccountInfo.getInstance().user_id
            shareDialog.open(isOwnVideo)
        }
        // Null ad fields become empty strings in a fresh XEntity before it is handed to
        // exAdvertTurnOp with 0; a video without an ad does nothing.
        adapter.adListener = View.OnClickListener {
            val position = layoutManager.findFirstVisibleItemPosition()
            val video = adapter.getItem(position)
            val ad = video.ad
            if (ad != null) {
                val xEntity = XEntityUtil.buildEmptyXEntity()
                xEntity.cid = ad.cid ?: ""
                xEntity.title = ad.title ?: ""
                xEntity.type = ad.type ?: ""
                xEntity.business_type = ad.business_type ?: ""
                xEntity.description = ad.description ?: ""
                xEntity.image = ad.image ?: ""
                // 跳转
                activity?.let { it1 ->
                    it1.exAdvertTurnOp(xEntity, 0
                    )
                }
            }
        }
        // Each selected position is reported to the view model as a view.
        adapter.onPlayerListener = object : VideoFeedAdapter.OnVideoSelectedListener {
            override fun onVideoSelected(position: Int) {
                viewModel.addVideoView(position)
            }
        }
        // idleMonitor is lateinit and only assigned when the host implements
        // IdleMonitorProvider, so these callbacks need such a host.
        adapter.onWorkListener = object : VideoListPlayer.WorkListener {
            override fun onWorkStart() {
                idleMonitor.resumeMonitoring()
            }
            override fun pause() {
                idleMonitor.pause()
            }
        }
        mBinding.videoList.adapter = adapter
        // Turning off change animations lets rows that change, such as count updates, rebind in
        // place without the default crossfade.
        val itemAnimator = DefaultItemAnimator()
        itemAnimator.supportsChangeAnimations = false
        mBinding.videoList.itemAnimator = itemAnimator

        // 视频列表
        viewModel.videoList.observe(this, Observer<List<Video>>{ videos ->
            mBinding.refreshLayout.finishRefresh()
            // Both indicators are finished because the list may come from a refresh or from a next
            // page.
            mBinding.refreshLayout.finishLoadMore()
            adapter.replaceItems(videos)
            if (index > 0) {
                layoutManager.scrollToPosition(index)
                index = 0
            }
            // 数据为空时关闭页面
            if (fromType == 1 && videos.isEmpty()) {
                activity?.finish()
            }
        })
        // A failure only stops the indicators; the list stays as it was.
        viewModel.error.observe(this, Observer<Throwable>{
            mBinding.refreshLayout.finishRefresh()
            mBinding.refreshLayout.finishLoadMore()
        })


        // The RecyclerView must already have a LinearLayoutManager from its layout, or this cast
        // throws; the click listeners and the list observer read it later.
        layoutManager = mBinding.videoList.layoutManager as LinearLayoutManager
        commentDialog = VideoCommentFragment()
        // The comment fragment stays attached in the container, and showComment and hideComment
        // only toggle commentLayout.
        val transaction = childFragmentManager.beginTransaction()
        transaction.add(R.id.comment_fragment_container, commentDialog)
        transaction.commit()
        opalDialog = OpalDialog(activity as AppCompatActivity, viewModel)
        // The option index arrives in it; the video is again the snapped page at the time of the
        // tap.
        shareDialog = ShareDialog(activity as AppCompatActivity) {
            val position = layoutManager.findFirstVisibleItemPosition()
            val video = adapter.getItem(position)
            // 0、1：微信分享；2：Facebook 分享；3：下载；4：删除
            when (it) {
                // The WeChat flow downloads the file first, asks for confirmation, and only after
                // confirmation opens WeChat and records the share.
                0, 1 -> confirmShare(video.video_url!!, it) {
                    hostActivity.registerWXApp("WECHAT_APP_ID")
                    WXAPIFactory.createWXAPI(activity, "WECHAT_APP_ID").openWXApp()
                    viewModel.shareVideo(video.id)
                }
                // The Facebook flow records the share as soon as the share dialog is shown,
                // without a download.
                2 -> {
                    shareLink(video.video_url!!)
                    viewModel.shareVideo(video.id)
                }
                // Downloads with no follow-up; the downloadedPath observer reports the result.
                3 -> downloadWithPermission(video.video_url!!)
                // After deleting, RESULT_OK is set on the host activity for its caller.
                4 -> TwoButtonMessageDialog(activity!!) {
                    viewModel.deleteVideo(video.id)
                    activity?.setResult(Activity.RESULT_OK)
                }.showMessage(getString(R.string.video_delete_tip))
            }
        }
        // 数据加载
        var activity = activity
        // This is the only place idleMonitor gets a value.
        if (activity is IdleMonitorProvider) {
            idleMonitor = activity.getIdleMonitor()
        }
        // Configures the view model only; the request itself is made by loadData on the first
        // visible resume.
        viewModel.setFilter(videoType)
        viewModel.setListMode(fromType)
        viewModel.setAccountId(uid)
        viewModel.setPage(page)
        registerEventHandlers()
        // postValue delivers the preset list to the observer later on the main thread, filling the
        // adapter without a request.
        if (initList != null) {
            viewModel.videoList.postValue(initList)
        }
    }

    /**
     * The adapter is released only if loading ever started.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (dataLoaded) {
            adapter.release()
        }
    }

    override fun onPause() {
        super.onPause()
        if (dataLoaded) {
            adapter.stopVisibleVideo()
        }
    }

    /**
     * On the first visible resume the data is loaded and the visible video resumed in the same
     * call; later resumes only resume the video.
     */
    override fun onResume() {
        super.onResume()
        if (!isHidden && !dataLoaded) {
            dataLoaded = true
            loadData()
        }
        if (dataLoaded) {
            adapter.resumeVisibleVideo()
        }
    }


    /**
     * 数据加载
     */
    protected fun loadData() {
        // With a preset list this does nothing, so the first pages come only from refresh or load
        // more.
        if (!arguments!!.containsKey("videoList")) {
            viewModel.reloadFromStart()
        }
    }

    override fun onVisibilityChanged(visible: Boolean) {

    }

    /**
     * 隐藏评论
     */
    fun hideComment() {
        // Only hides the panel; the comment fragment stays attached and keeps its state.
        mBinding.commentLayout.visibility = View.GONE
    }

    /**
     * The title parameter receives the video URL and is used as the download URL; the confirmation
     * appears only after the download callback, and cancelling it skips onFinish.
     */
    private fun confirmShare(title: String, shareType: Int, onFinish: () -> Unit) {
        downloadWithPermission(title, {
            TwoButtonMessageDialog(activity!!) { onFinish() }.showMessage(getShareTitle(shareType))
        });
    }

    /**
     * Only options 0 and 1 reach this here; any other value gives an empty message.
     */
    private fun getShareTitle(shareType: Int): String {
        return when (shareType) {
            0, 1 -> getString(R.string.video_share_wechat)
            else -> ""
        }
    }

    /**
     * The permission subscription is not kept, and any error goes to ErrorPrinter.
     */
    @SuppressLint("CheckResult")
    private fun downloadWithPermission(url: String, onFinish: (() -> Unit)? = null) {
        // If granted, the download runs and then onFinish; if denied, a dialog offers the app's
        // settings page, and nothing is downloaded.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe(Consumer<Boolean> { granted ->
                if (granted) {
                    viewModel.downloadVideo(url) { onFinish?.invoke() }
                } else {
                    val builder = AlertDialog.Builder(activity!!)
                    builder.setTitle(getString(R.string.menu_permission))
                    builder.setMessage(getString(R.string.require_permission))
                    builder.setPositiveButton(getString(R.string.text_grant)) { dialog, which ->
                            dialog.dismiss()
                            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            // A "package:" URI with the app's package name selects that app's
                            // details screen for ACTION_APPLICATION_DETAILS_SETTINGS.
                            val uri = Uri.parse("package:" + activity?.packageName)
                            intent.data = uri
                            startActivity(intent)
                        }
                    builder.setNegativeButton(getString(R.string.text_cancel), DismissDialogListener)
                    builder.show()
                }
            }, ErrorPrinter)
    }

    /**
     * 展示评论面板
     */
    private fun showComment(video: Video) {
        // The fragment receives the video id and its current msg_num.
        mBinding.commentLayout.visibility = View.VISIBLE
        commentDialog.selectVideo(video.id, video.msg_num)
    }

    /**
     * 分享视频
     */
    private fun shareLink(link: String) {
        // The fully qualified name is needed because the plain name ShareDialog already means the
        // share dialog used elsewhere in this fragment.
        val shareDialog = com.facebook.share.widget.ShareDialog(hostActivity)
        val content = ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(link))
                .build()
        shareDialog.show(content)
    }

    /**
     * 关注动画
     */
    private fun playAttendAnimation(view: View) {
        // The icon fades from opaque to clear and shrinks from full size to zero around its own
        // center together, over 250 ms at a linear rate.
        val fadeOut = AlphaAnimation(1.0f, 0.0f)
        val zoomOut = ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        val animationSet = AnimationSet(true) // shareInterpolator, 是否共用内部的动画
        animationSet.addAnimation(fadeOut)
        animationSet.addAnimation(zoomOut)
        animationSet.duration = 250
        animationSet.interpolator = LinearInterpolator()
        animationSet.fillBefore = false
        // 动画开始结束
        animationSet.setAnimationListener(VisibilityAnimationListener(view))
        // 延迟显示动画
        view.visibility = View.VISIBLE
        // The icon is made visible at once and the shrink starts 1000 ms later, so it stays shown
        // for about a second first.
        view.postDelayed(StartAnimationRunnable(view, animationSet), 1000)
    }

}
