/*
 * Feeds a list of Video items into a RecyclerView whose rows each own a VideoListPlayer, and keeps
 * the row at the first visible position playing. The adapter hands its click and player listeners
 * to every holder it creates, and each holder adds its player to the shared players list so
 * release() can free them all. playVisibleVideo() starts playback when scrolling settles and after
 * short delays following construction and replaceItems(). replaceItems() first registers every
 * video URL with the ListPlayerManager player. Hosts pause and resume through stopVisibleVideo()
 * and resumeVisibleVideo() and call release() when done.
 */
package au.com.eldeza.android

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import au.com.eldeza.android.entity.Video
import au.com.eldeza.android.widget.video.ListPlayerManager
import au.com.eldeza.android.widget.video.VideoListPlayer

class VideoFeedAdapter(private val recyclerView: RecyclerView
) : ItemListAdapter<VideoFeedAdapter.VideoViewHolder, Video>() {

    /**
     * Listener properties are read only in onCreateViewHolder, so they must be set before the
     * first holders are created; later changes don't reach existing rows.
     */
    var commentListener: View.OnClickListener? = null
    var iconListener: View.OnClickListener? = null
    var opalListener: View.OnClickListener? = null
    var shareListener: View.OnClickListener? = null
    var loveListener: View.OnClickListener? = null
    var attendListener: View.OnClickListener? = null
    var adListener: View.OnClickListener? = null
    var onWorkListener: VideoListPlayer.WorkListener? = null
    var onPlayerListener: OnVideoSelectedListener? = null

    /**
     * Main-thread handler for the delayed playVisibleVideo() posts; release() clears all pending
     * posts from it.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Filled once per created holder in VideoViewHolder's init and emptied only by release(), so
     * recycled holders keep their entry and the size tracks holders created, not rows shown.
     */
    private val players = mutableListOf<VideoListPlayer>()

    /**
     * The scroll listener starts playback once the list is at rest, and the 250 ms post covers the
     * first layout, before any scroll has happened.
     */
    init {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    playVisibleVideo()
                }
            }
        })
        handler.postDelayed({ playVisibleVideo() }, 250)
    }

    private fun playVisibleVideo() {
        // The cast is unconditional, so the RecyclerView must use a LinearLayoutManager;
        // items[index] is read only when a VideoViewHolder is found at that position.
        val lm = recyclerView.layoutManager as LinearLayoutManager
        val index = lm.findFirstVisibleItemPosition()
        val viewHolder = recyclerView.findViewHolderForAdapterPosition(index)
        if (viewHolder is VideoViewHolder) {
            viewHolder.playVideo(items[index])
        }
    }

    /**
     * Pending posts are removed before the players are released so a delayed playVisibleVideo()
     * cannot start a freed player; clearing the list makes a second call release nothing.
     */
    fun release() {
        handler.removeCallbacksAndMessages(null)
        logError("onDestroy ${players.size}")
        players.forEach {
            it.release()
            logError("it = $it")
        }
        players.clear()
    }

    /**
     * Acts only on the holder at the first visible position, the same row playVisibleVideo()
     * picks.
     */
    fun resumeVisibleVideo() {
        val lm = recyclerView.layoutManager as LinearLayoutManager
        val index = lm.findFirstVisibleItemPosition()
        val viewHolder = recyclerView.findViewHolderForAdapterPosition(index)
        if (viewHolder is VideoViewHolder) {
            viewHolder.resumePlayback()
        }
    }

    fun stopVisibleVideo() {
        val lm = recyclerView.layoutManager as LinearLayoutManager
        val index = lm.findFirstVisibleItemPosition()
        val viewHolder = recyclerView.findViewHolderForAdapterPosition(index)
        if (viewHolder is VideoViewHolder) {
            viewHolder.stopPlayback()
        }
    }

    override fun bindItem(holder: VideoViewHolder, index: Int, data: Video) {
        holder.bindVideo(index, data)
    }

    /**
     * Each holder gets the listener values current at this moment plus the shared players list,
     * into which it adds its own player.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_video, parent, false)
        return VideoViewHolder(view, players, iconListener, commentListener,
            opalListener, shareListener, loveListener, attendListener, adListener,
            onWorkListener, onPlayerListener)
    }

    /**
     * Each video's URL is registered under its id as a string before the items change; the 50 ms
     * post runs playVisibleVideo() after the new list has been handed to the base class.
     */
    override fun replaceItems(list: List<Video>) {
        val manager = ListPlayerManager
        val player = manager.getPlayer(recyclerView.context)
        list.forEach { player.addUrl(it.video_url, it.id.toString()) }

        super.replaceItems(list)
        handler.postDelayed({ playVisibleVideo() }, 50)
    }

    companion object


    class VideoViewHolder(
        view: View,
        videoPlayerList: MutableList<VideoListPlayer>,
        iconListener: View.OnClickListener?,
        commentListener: View.OnClickListener?,
        opalListener: View.OnClickListener?,
        shareListener: View.OnClickListener?,
        loveListener: View.OnClickListener?,
        attendListener: View.OnClickListener?,
        adListener: View.OnClickListener?,
        workListener: VideoListPlayer.WorkListener?,
        selectedListener: OnVideoSelectedListener?
    ) : RecyclerView.ViewHolder(view) {

        private val listener = selectedListener
        /**
         * The non-null assertion requires list_video to be a data-binding layout, or creating the
         * holder throws.
         */
        private val binding = DataBindingUtil.bind<VideoItemBinding>(view)!!

        init {
            binding.setCommentListener(commentListener)
            binding.setIconListener(iconListener)
            binding.setOpalListener(opalListener)
            binding.setShareListener(shareListener)
            binding.setLoveListener(loveListener)
            binding.setAdListener(adListener)
            binding.setAttendListener(attendListener)
            // The lifecycle owner is cast from the view's context, so rows can only be created
            // inside an AppCompatActivity.
            binding.lifecycleOwner = view.context as AppCompatActivity

            binding.videoPlayer.onWorkListener = workListener
            videoPlayerList += binding.videoPlayer
        }

        /**
         * followed is true when the video's user_id equals the signed-in account's, expanded when
         * the video has an ad; executePendingBindings() applies the views at once instead of on
         * the next frame.
         */
        fun bindVideo(index: Int, video: Video) {
            binding.setVideo(video)

            binding.videoPlayer.loadCover(video)
            binding.setFollowed(video.user_id == AccountInfo.getInstance().user_id)
            binding.setExpanded(video.ad != null)
            binding.executePendingBindings()
        }

        fun stopPlayback() {
            binding.videoPlayer.pause2()
        }

        /**
         * The selection listener is told the id on every play request, including repeated ones for
         * the same row.
         */
        fun playVideo(video: Video) {
            binding.videoPlayer.playVideo(video)
            listener?.onVideoSelected(video.id)
        }

        fun resumePlayback() {
            binding.videoPlayer.resume()
        }
    }

    interface OnVideoSelectedListener {
        fun onVideoSelected(id: Int)
    }
}
