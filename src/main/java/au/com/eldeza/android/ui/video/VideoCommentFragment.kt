/*
 * Shows the comments of one video in a panel that slides up from the bottom and slides back down
 * when closed. The parent calls selectVideo, which slides the panel in and, when the video id
 * changes, resets the count and reloads through the view model. Each list the view model publishes
 * replaces the adapter's items and ends any refresh or load-more spinner. When more comments are
 * loaded than the count already known, the new total is posted on the EventBus under
 * "video.comment.count". Writing a comment needs a logged-in account, and a successful result from
 * CommentActivity triggers a reload.
 */
package au.com.eldeza.android.ui.video

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import au.com.eldeza.android.BaseBindingFragment
import au.com.eldeza.android.EventBus
import au.com.eldeza.android.FragmentVideoCommentBinding
import au.com.eldeza.android.R
import au.com.eldeza.android.Router
import au.com.eldeza.android.AccountInfo
import au.com.eldeza.android.VideoCommentAdapter
import au.com.eldeza.android.VideoCommentViewModel
import au.com.eldeza.android.entity.Video

/**
 * Bottom comment panel for one video at a time. selectVideo slides it in, and the close button
 * slides it out before the parent VideoFeedFragment hides it.
 */
class VideoCommentFragment : BaseBindingFragment<VideoCommentViewModel, FragmentVideoCommentBinding>() {

    private lateinit var adapter: VideoCommentAdapter

    private var viewCache: HashMap<*, *>? = null

    /**
     * Starts one full panel height below its resting place (y from 1f to 0f, relative to itself),
     * so the panel rises into view over 250 ms.
     */
    private val showAnimation: TranslateAnimation =
        TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f)

    /**
     * Runs the reverse path, from 0f down to 1f of its own height, so the panel drops out of view.
     */
    private val hideAnimation: TranslateAnimation =
        TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f)

    init {
        showAnimation.duration = 250
        hideAnimation.duration = 250
        hideAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            // The panel is only hidden by the parent after the slide-out ends, so the animation
            // stays visible. If the parent is not a VideoFeedFragment, nothing hides it.
            override fun onAnimationEnd(animation: Animation?) {
                if (parentFragment is VideoFeedFragment) {
                    (parentFragment as VideoFeedFragment).hideComment()
                }
            }

            override fun onAnimationStart(animation: Animation?) {
            }
        })
    }

    private fun showPanel() {
        mBinding.panel.startAnimation(showAnimation)
    }

    private fun hidePanel() {
        mBinding.panel.startAnimation(hideAnimation)
    }

    override fun initView() {
        mBinding.refreshLayout.setRefreshHandler {
            viewModel.refresh()
        }

        mBinding.refreshLayout.setLoadMoreHandler {
            viewModel.nextPage()
        }

        // One observer serves both refresh and nextPage, so it ends both kinds of spinner
        // whichever one ran.
        viewModel.getComments().observe(this, {
            mBinding.refreshLayout.finishRefreshWithDelay()
            mBinding.refreshLayout.finishLoadMoreWithDelay()

            adapter.replaceItems(it)

            // The count only ever rises. For example, if selectVideo set 10 and the first page
            // holds 5 items, nothing is posted. Once loaded pages reach 12 items, the count
            // becomes 12 and a Video with this id and msg_num 12 is posted.
            if (mBinding.commentCount < adapter.itemCount) {
                mBinding.commentCount = adapter.itemCount

                val video = Video()
                video.id = viewModel.getVideoId()
                video.msg_num = adapter.itemCount

                EventBus.getInstance().post("video.comment.count", video)
            }
        })

        // Failures leave the list as it was and only stop the spinners, so the layout does not
        // stay stuck loading.
        viewModel.error
            .observe(this, Observer<Throwable> {
                mBinding.refreshLayout.finishRefreshWithDelay()
                mBinding.refreshLayout.finishLoadMoreWithDelay()
            })
    }

    override fun initData() {
        // 隐藏评论面板
        mBinding.closeListener = View.OnClickListener {
                hidePanel()
        }

        // 发表评论
        mBinding.commentListener = View.OnClickListener {
            // Logged-out users are routed to the account screen and CommentActivity is not opened.
            if (!AccountInfo.getInstance().isLoggedIn()) {
                Router.startAccount(this)
                return@OnClickListener
            }

            val intent = Intent(activity, CommentActivity::class.java)
            intent.putExtra("videoId", viewModel.getVideoId())
            startActivityForResult(intent, REQ_COMMENT)
        }

        adapter = VideoCommentAdapter()
        mBinding.recycler.adapter = adapter

        // With change animations off, items that replaceItems changes are rebound in place with no
        // cross-fade.
        val animator: DefaultItemAnimator = DefaultItemAnimator()
        animator.supportsChangeAnimations = false
        mBinding.recycler.itemAnimator = animator
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful comment result reloads the list. Any other request or result code goes
        // to the superclass.
        if (requestCode == REQ_COMMENT && resultCode == Activity.RESULT_OK) {
            viewModel.refresh()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_video_comment
    }

    fun selectVideo(videoId: Int, number: Int) {
        showPanel()

        // The panel is shown before this check, so reopening the same video keeps its loaded
        // comments and count and does not reload.
        if (viewModel.getVideoId() == videoId) {
            return
        }
        mBinding.commentCount = number
        viewModel.setVideoId(videoId)
        viewModel.refresh()
    }

    override fun createViewModel(): VideoCommentViewModel {
        return obtainViewModel(VideoCommentViewModel::class.java)
    }

    override fun clearCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    override fun onVisibilityChanged(visible: Boolean) {
    }

    companion object {
        private const val REQ_COMMENT = 0x01
    }
}
