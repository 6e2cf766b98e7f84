/*
 * Shows a paged video list with pull-to-refresh, filtered by the type argument. initView wires
 * refresh and load-more to the view model and subscribes to string-keyed events whose payloads
 * update user, like, comment-count, share and opal data in the view model. initData builds the
 * adapter: item taps open VideoListActivity with a copy of the list, and icon taps open
 * UserVideoActivity. Data loads on the first resume while the fragment is not hidden, and again
 * when that activity returns RESULT_OK.
 */
package au.com.eldeza.android.ui.video

import io.reactivex.functions.Consumer
import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.SimpleItemAnimator
import au.com.eldeza.android.BaseBindingFragment
import au.com.eldeza.android.ItemListAdapter
import au.com.eldeza.android.R

import au.com.eldeza.android.VideoAdapter
import au.com.eldeza.android.VideoListBinding
import au.com.eldeza.android.VideoListViewModel
import au.com.eldeza.android.entity.Video
import au.com.eldeza.android.widget.ItemSpacingDecoration

class VideoListFragment : BaseBindingFragment<VideoListViewModel, VideoListBinding>() {

	private lateinit var adapter: VideoAdapter
	/**
	 * Guards the initial load; nothing here resets it, so later resumes do not reload.
	 */
	private var loaded = false

	override fun getLayoutId() = R.layout.activity_video_play_list

	/**
	 * Visibility changes are ignored; loading depends only on onResume.
	 */
	override fun onVisibilityChanged(isVisible: Boolean) {}

	override fun initView() {
		binding.refreshLayout.setRefreshHandler { viewModel.refresh() }
		binding.refreshLayout.setLoadMoreHandler { viewModel.nextPage() }

		subscribeEvents()
	}

	private fun subscribeEvents() {
		compositeDisposable.subscribe("user.attend", Consumer<String> { targetUserId ->
			viewModel.enableUserVideos(targetUserId)
		})
		compositeDisposable.subscribe("user.attend.cancel", Consumer<String> { targetUserId ->
			viewModel.disableUserVideos(targetUserId)
		})
		compositeDisposable.subscribe("video.love", Consumer<Int> { videoId ->
			viewModel.addLike(videoId)
		})
		compositeDisposable.subscribe("video.love.cancel", Consumer<Int> { videoId ->
			viewModel.removeLike(videoId)
		})
		compositeDisposable.subscribe("video.comment.count", Consumer<Video> { video ->
			viewModel.updateMsgCount(video)
		})
		compositeDisposable.subscribe("video.share", Consumer<Int> { videoId ->
			viewModel.incrementShareCount(videoId)
		})
		compositeDisposable.subscribe("video.opal", Consumer<Video> { video ->
			viewModel.updateOpal(video)
		})
	}

	override fun initData() {
		binding.recycler.addItemDecoration(ItemSpacingDecoration(resources.getDimensionPixelSize(R.dimen.height_item_spacing)))

		adapter = VideoAdapter()
		adapter.onItemClickListener = (object : ItemListAdapter.OnItemClickListener {
			override fun onItemClick(view: View, position: Int, id: Long) {
				// Copied into an ArrayList, which is Serializable, so the extra holds a snapshot
				// of the current items.
				val list = ArrayList(adapter.getItemList())
				// Request code 11 must match the check in onActivityResult, which refreshes the
				// list.
				startActivityForResult(Intent(activity, VideoListActivity::class.java).apply {
					putExtra("type", viewModel.filterType)
					putExtra("fromType", 0)
					putExtra("index", position)
					putExtra("page", viewModel.page)
					putExtra("videoList", list)
				}, 11)
			}
		})
		// The icon view carries the user id as its tag
		adapter.iconListener = (View.OnClickListener { view ->
			val userId = view.tag
			// A tag that is missing or not a String makes the tap do nothing.
			if (userId is String) {
				startActivity(Intent(activity, UserVideoActivity::class.java).apply {
					putExtra("userId", userId)
				})
			}
		})
		binding.recycler.adapter = adapter
		val itemAnimator: SimpleItemAnimator = DefaultItemAnimator()
		itemAnimator.supportsChangeAnimations = false
		binding.recycler.itemAnimator = itemAnimator

		// Each emission replaces the whole adapter list and stops both the refresh and load-more
		// indicators, whichever one was running.
		viewModel.videos.observe(this, Observer<List<Video>> { list ->
			binding.refreshLayout.finishRefresh()
			binding.refreshLayout.finishLoadMore()
			adapter.replaceItems(list)
		})

		// An error only stops the indicators; the list already shown stays as it is.
		viewModel.error.observe(this, Observer<Throwable> { e ->
			binding.refreshLayout.finishRefresh()
			binding.refreshLayout.finishLoadMore()
		})
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		// Any other request code, or a result other than OK, goes to the superclass.
		if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
			viewModel.refresh()
		} else {
			super.onActivityResult(requestCode, resultCode, data)
		}
	}

	override fun onResume() {
		super.onResume()
		// Both checks must pass: a fragment that is hidden when it resumes does not load here.
		if (!isHidden && !loaded) {
			loaded = true
			loadData()
		}
	}

	protected fun loadData() {
		// Throws if the fragment has no arguments; the type is 1 when the key is missing.
		val filterType = arguments!!.getInt("type", 1)
		viewModel.filterType = filterType
		// Icons show only for filter type 3.
		adapter.setShowIcon(filterType == 3)
		viewModel.refresh()
	}

	override fun createViewModel() = obtainViewModel(VideoListViewModel::class.java)
}
