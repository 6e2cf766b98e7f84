/*
 * A FrameLayout that plays a banner video from the shared BannerPlayerManager player on its own
 * TextureView, with a cover, a play-status icon and a progress bar over it. Surface events go to
 * BannerPlayerManager, and attachSurface wraps a texture in a Surface, hooks the player's
 * callbacks to this view and points the player at it. playVideo shows the cover, adds the video's
 * URL under its id and moves the player to it. Taps toggle between start and pause, with the
 * status icon visible while paused. pause3 pauses the player and shows the cover and the icon
 * again.
 */
package au.com.eldeza.android.widget.video

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import au.com.eldeza.android.BannerVideoPlayerBinding
import au.com.eldeza.android.R
import au.com.eldeza.android.entity.Video
import com.aliyun.player.AliListPlayer
import com.aliyun.player.bean.InfoCode

class VideoPlayer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The binding's paused variable and playStatus visibility change together: the icon is visible
     * while paused is true.
     */
    private val binding: BannerVideoPlayerBinding
    private val textureView: TextureView
    /**
     * Set by pause3; nothing in this class clears it.
     */
    var isStopped = false
        private set
    /**
     * Replaced by each attachSurface after the old one is released; the SurfaceTexture itself is
     * not kept.
     */
    private var surface: Surface? = null
    var onWorkListener: WorkListener? = null

    /**
     * Null until playVideo runs, and touches are ignored while it is null or empty.
     */
    private var videoUid: String? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.banner_video_player, this, false)
        addView(view)
        binding = BannerVideoPlayerBinding.bind(view)
        binding.paused = false
        textureView = binding.textureView
        textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
                // The shared player redraws so the current frame fits the new size.
                BannerPlayerManager.getPlayer(context).redraw()
            }

            override fun onSurfaceTextureAvailable(st: SurfaceTexture, width: Int, height: Int) {
                BannerPlayerManager.onSurfaceAvailable(this@VideoPlayer, st)
            }

            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                BannerPlayerManager.onSurfaceDestroyed(this@VideoPlayer, surface)
                // Returning false leaves the SurfaceTexture unreleased by the TextureView.
                return false
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture?) {
            }
        }

        // Each tap that reaches this listener switches between start and pause on its release, and
        // its events are consumed.
        binding.root.setOnTouchListener { _, event ->
            val mPlayer = BannerPlayerManager.getPlayer(context)
            if (videoUid.isNullOrEmpty()) {
                // Returning false leaves the events unhandled while no video has been set.
                return@setOnTouchListener false
            }
            if (event.action != MotionEvent.ACTION_UP) {
                // Down and move events are consumed so the gesture keeps reaching this listener
                // until its up event.
                return@setOnTouchListener true
            }
            if (binding.paused) {
                mPlayer.start()
                binding.paused = false
                binding.playStatus.visibility = View.GONE
            } else {
                mPlayer.pause()
                binding.paused = true
                binding.playStatus.visibility = View.VISIBLE
            }
            return@setOnTouchListener true
        }
    }

    /**
     * Called by attachSurface so the shared player's callbacks drive this view's cover, status
     * icon, progress bar and paused flag.
     */
    private fun setListener(player: AliListPlayer) {
        player.setOnRenderingStartListener {
            //此处如果收到了渲染的事件，代表当前界面中的视频都是播放器真正渲染了的，表示用户是真正看到视频了，可以算作播放成功
            binding.coverView.visibility = View.GONE
            // The status icon is hidden along with the cover once rendering starts.
            binding.playStatus.visibility = View.GONE
            binding.progressBar.progress = 0
            onWorkListener?.onWorkStart()
        }

        player.setOnInfoListener { infoBean ->
            when (infoBean.code) {
                InfoCode.CurrentPosition -> {
                    // For example, duration 20000 with a position of 5000 fills a quarter of the
                    // bar.
                    binding.progressBar.max = player.duration.toInt()
                    binding.progressBar.progress = infoBean.extraValue.toInt()
                }
                else -> {
                }
            }
        }
        // Any rendered-video callback hides the cover, and a tap-set paused flag is cleared
        // together with its icon.
        player.setOnVideoRenderedListener { _, _ ->
            onWorkListener?.onWorkStart()
            if (binding.coverView.visibility == View.VISIBLE)
                binding.coverView.visibility = View.GONE
            if (binding.paused) {
                binding.paused = false
                binding.playStatus.visibility = View.GONE
            }
        }
    }

    fun attachSurface(surface: SurfaceTexture) {
        // The old wrapper is released before its reference is overwritten.
        this.surface?.release()
        this.surface = Surface(surface)
        BannerPlayerManager.getPlayer(context).apply {
            // The listeners are registered before the surface is set, and redraw shows the current
            // frame on the new surface.
            setListener(this)
            setSurface(this@VideoPlayer.surface)
            redraw()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The cover and the status icon both show until the next render callback hides them.
        binding.coverView.visibility = View.VISIBLE
        binding.playStatus.visibility = View.VISIBLE
    }

    interface WorkListener {
        fun onWorkStart()
    }

    fun pause3() {
        // Besides pausing, the cover and icon are shown, so the paused view looks the same as a
        // detached one.
        isStopped = true
        BannerPlayerManager.getPlayer(context).pause()

        binding.coverView.visibility = View.VISIBLE
        binding.playStatus.visibility = View.VISIBLE
    }

    fun loadCover(video: Video) {
        binding.coverView.visibility = View.VISIBLE
        // The binding is left untouched when the URL is unchanged.
        if (binding.coverUrl != video.pic_url) {
            binding.coverUrl = video.pic_url
        }
    }

    /** Shows the video's cover and gives its URL to the shared player, which starts it once this view has its surface. */
    fun playVideo(video: Video) {
        loadCover(video)
        val player = BannerPlayerManager.getPlayer(context)
        // The same id string is the key given to addUrl and the target of moveTo, so the player
        // moves to the URL that was just added.
        player.addUrl(video.video_url, video.id.toString())
        player.moveTo(video.id.toString())
        // This is kept so a touch can pause and resume this video.
        videoUid = video.id.toString()
    }
}
