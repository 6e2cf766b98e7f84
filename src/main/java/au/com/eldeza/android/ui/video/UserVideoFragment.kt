/*
 * Lists one user's videos with pull-to-refresh and load-more, backed by UserVideoViewModel. The
 * first onResume while the fragment is visible copies type and userId from the arguments into the
 * view model and reloads. Refresh and load-more gestures call reload and nextPage, and each list
 * or error emission ends the refresh layout's spinners. Tapping an item opens
 * UserVideoListActivity with a snapshot of the list, and a RESULT_OK reply to request 11 reloads.
 * Named events on compositeDisposable are forwarded to the view model, so follow, like, comment,
 * share and opal changes made elsewhere update this list.
 */
package au.com.eldeza.android.ui.video

import io.reactivex.functions.Consumer
import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import au.com.eldeza.android.BaseBindingFragment
import au.com.eldeza.android.FragmentUserVideoBinding
import au.com.eldeza.android.ItemListAdapter
import au.com.eldeza.android.R

import au.com.eldeza.android.AccountInfo
import au.com.eldeza.android.VideoListAdapter
import au.com.eldeza.android.UserVideoViewModel
import au.com.eldeza.android.entity.Video
import au.com.eldeza.android.widget.ItemSpacingDecoration

class UserVideoFragment : BaseBindingFragment<UserVideoViewModel, FragmentUserVideoBinding>() {

    /**
     * Guards loadUserVideos so it runs once per fragment instance, on the first onResume where the
     * fragment is not hidden.
     */
    private var initialized = false

    private lateinit var adapter: VideoListAdapter

    // 注册事件
    private fun registerEvents() {
        // Each subscription maps an event name to one view-model call. The payload is a user id
        // string, a video id Int or a whole Video, depending on the event.
        compositeDisposable.subscribe("user.attend", Consumer<String> { targetUserId ->
            viewModel.followUser(targetUserId)
        })
        compositeDisposable.subscribe("user.attend.cancel", Consumer<String> { targetUserId ->
            viewModel.unfollowUser(targetUserId)
        })
        compositeDisposable.subscribe("video.love", Consumer<Int> { videoId ->
            viewModel.likeVideo(videoId)
        })
        compositeDisposable.subscribe("video.love.cancel", Consumer<Int> { videoId ->
            viewModel.cancelLike(videoId)
        })
        compositeDisposable.subscribe("video.comment.count", Consumer<Video> { video ->
            viewModel.updateMsgCount(video)
        })
        compositeDisposable.subscribe("video.share", Consumer<Int> { videoId ->
            viewModel.incrementShare(videoId)
        })
        compositeDisposable.subscribe("video.opal", Consumer<Video> { video ->
            viewModel.updateOpal(video)
        })
    }

    override fun initView() {
        binding.refreshLayout.apply {
            setRefreshHandler { viewModel.reload() }
            setLoadMoreHandler { viewModel.nextPage() }
        }
    }

    override fun initData() {
        val spacing = resources.getDimensionPixelSize(R.dimen.spacing)
        val divider = ItemSpacingDecoration(spacing)
        binding.recycler.addItemDecoration(divider)

        adapter = VideoListAdapter()
        adapter.onItemClickListener = (object : ItemListAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int, id: Long) {
                // ArrayList(...) copies the adapter's current items, so later adapter updates do
                // not change the list handed to the intent.
                val videos = ArrayList(adapter.getItemList())
                val intent = Intent(activity, UserVideoListActivity::class.java).apply {
                    // Passes the tapped position, the view model's current page, user id, type and
                    // the list snapshot, so the opened activity starts from this list's state.
                    putExtra("fromType", 1)
                    putExtra("index", position)
                    putExtra("page", viewModel.page)
                    putExtra("videoList", videos)
                    putExtra("userId", viewModel.userId)
                    putExtra("type", viewModel.type)
                }
                // Request code 11 is the one onActivityResult checks before reloading.
                startActivityForResult(intent, 11)
            }
        })
        binding.recycler.adapter = adapter
        // Turning off change animations lets rows updated by replaceItems redraw in place, without
        // the default cross-fade.
        binding.recycler.itemAnimator = DefaultItemAnimator().apply { supportsChangeAnimations = false }

        // Success and error both finish the refresh and the load-more of the refresh layout. Only success
        // replaces the adapter items.
        viewModel.videoList.observe(this, Observer<List<Video>> {
            binding.refreshLayout.finishRefreshWithDelay()
            binding.refreshLayout.finishLoadMoreWithDelay()
            adapter.replaceItems(it)
        })
        viewModel.error.observe(this, Observer<Throwable> {
            binding.refreshLayout.finishLoadMoreWithDelay()
            binding.refreshLayout.finishRefreshWithDelay()
        })

        registerEvents()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request 11 with RESULT_OK reloads; any other combination goes to the superclass.
        if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
            viewModel.reload()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun getLayoutId() = R.layout.fragment_user_video

    override fun onVisibilityChanged(visible: Boolean) {

    }

    override fun createViewModel(): UserVideoViewModel {
        return obtainViewModel(UserVideoViewModel::class.java)
    }

    override fun onResume() {
        super.onResume()
        // A fragment resumed while hidden does not load here. The flag stops later resumes from
        // reloading and resetting the list.
        if (!isHidden && !initialized) {
            initialized = true
            loadUserVideos()
        }
    }

    protected fun loadUserVideos() {
        // Arguments and a "userId" string are required, because the !! operators throw if either
        // is missing; "type" falls back to 0.
        val type = arguments!!.getInt("type", 0)
        val userId = arguments!!.getString("userId")!!

        viewModel.type = type
        viewModel.userId = userId

        // Edit mode is on only when the listed user is the signed-in account from AccountInfo.
        adapter.setEditMode(userId == AccountInfo.getInstance().user_id)

        viewModel.reload()
    }

    /**
     * Lets a parent force a fresh load, using whatever type and userId are already set on the view
     * model.
     */
    fun refreshVideos() {
        viewModel.reload()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object

}
