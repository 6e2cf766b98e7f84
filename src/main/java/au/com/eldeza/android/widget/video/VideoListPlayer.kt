/*
 * A FrameLayout that shows the video of a shared list player on its own TextureView, with a cover
 * image and a progress bar laid over it. The TextureView's surface events go to ListPlayerManager,
 * and attachSurface wraps a texture in a Surface, points the shared player at it and hooks the
 * player's callbacks to this view's binding. playVideo moves the player to a video's id and
 * remembers that id. pause2 marks the view as stopped, and resume later reattaches the kept
 * Surface, moves back to the remembered id if needed and restarts. release stops the player,
 * detaches and frees both surface objects, and resets the manager.
 */
package au.com.eldeza.android.widget.video

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import au.com.eldeza.android.LayoutVideoPlayerBinding
import au.com.eldeza.android.R
import au.com.eldeza.android.entity.Video
import com.aliyun.player.AliListPlayer
import com.aliyun.player.bean.InfoCode

class VideoListPlayer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The binding's paused variable is the only pause state this view keeps; taps set it, and
     * rendered-video callbacks clear it.
     */
    private val binding: LayoutVideoPlayerBinding
    private val textureView: TextureView
    /**
     * Kept only so release can free the texture.
     */
    private var surfaceTexture: SurfaceTexture? = null
    /**
     * Replaced by each attachSurface after the old one is released; resume does nothing but clear
     * isStopped while this is null.
     */
    private var surface: Surface? = null
    /**
     * Id of the last video that playVideo moved the player to; resume moves the player back to it.
     */
    private var videoUid: String? = null
    /**
     * Set by pause2 and cleared by resume; resume reattaches and restarts only while this is true.
     */
    var isStopped = false
        private set
    var onWorkListener: WorkListener? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_video_player, this, false)
        addView(view)
        binding = LayoutVideoPlayerBinding.bind(view)
        binding.paused = false
        textureView = binding.textureView
        textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                ListPlayerManager.onSurfaceAvailable(this@VideoListPlayer, surface)
            }

            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
                // The shared player redraws so the current frame fits the new size.
                ListPlayerManager.getPlayer(context).redraw()
            }

            override fun onSurfaceTextureDestroyed(st: SurfaceTexture): Boolean {
                ListPlayerManager.onSurfaceDestroyed(this@VideoListPlayer, st)
                // Returning false leaves the SurfaceTexture unreleased by the TextureView, so it
                // stays usable until release frees it.
                return false
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture?) {
            }
        }

        // Each tap flips on the paused flag; for example, with paused false, the player pauses,
        // paused becomes true and onWorkListener.pause is called.
        binding.root.setOnClickListener {
            val mPlayer = ListPlayerManager.getPlayer(context)
            if (binding.paused) {
                mPlayer.start()
                binding.paused = false
                onWorkListener?.onWorkStart()
            } else {
                mPlayer.pause()
                binding.paused = true
                onWorkListener?.pause()
            }
        }
    }

    /**
     * Called by attachSurface and resume so the shared player's callbacks drive this view's cover,
     * progress bar and paused flag.
     */
    private fun setListener(player: AliListPlayer) {
        player.setOnRenderingStartListener {
            //此处如果收到了渲染的事件，代表当前界面中的视频都是播放器真正渲染了的，表示用户是真正看到视频了，可以算作播放成功
            binding.coverView.visibility = View.GONE
            binding.progressBar.progress = 0
            onWorkListener?.onWorkStart()
        }

        player.setOnInfoListener { infoBean ->
            when (infoBean.code) {
                InfoCode.CurrentPosition -> {
                    // The bar uses the same units as duration; for example, duration 30000 with a
                    // position of 15000 fills half the bar.
                    binding.progressBar.max = player.duration.toInt()
                    binding.progressBar.progress = infoBean.extraValue.toInt()
                }
                else -> {
                }
            }
        }
        // Any rendered-video callback hides the cover and clears a paused flag that was left over
        // from a tap.
        player.setOnVideoRenderedListener { _, _ ->
            onWorkListener?.onWorkStart()
            if (binding.coverView.visibility == View.VISIBLE)
                binding.coverView.visibility = View.GONE
            if (binding.paused) {
                binding.paused = false
            }
        }
    }

    fun attachSurface(surface: SurfaceTexture) {
        surfaceTexture = surface
        // The old wrapper is released before its reference is overwritten.
        this.surface?.release()
        this.surface = Surface(surface)
        ListPlayerManager.getPlayer(context).apply {
            // The listeners are registered before the surface is set, and redraw shows the current
            // frame on the new surface.
            setListener(this)
            setSurface(this@VideoListPlayer.surface)
            redraw()
        }
    }

    fun release() {
        ListPlayerManager.getPlayer(context).apply {
            // The player is stopped and detached before the Surface it draws into is released.
            stop()
            setSurface(null)
        }
        surface?.release()
        surfaceTexture?.release()
        ListPlayerManager.reset()
    }

    fun resume() {
        if (surface != null && isStopped) {
            // The cover stays up until a render callback hides it.
            binding.coverView.visibility = View.VISIBLE
            val aliyunListPlayer = ListPlayerManager.getPlayer(context)
            aliyunListPlayer.setSurface(surface)
            // For example, if the player moved to another item while this view was stopped, it is
            // moved back to videoUid.
            videoUid?.apply {
                if (aliyunListPlayer.currentUid != this) {
                    aliyunListPlayer.moveTo(this)
                }
            }
            aliyunListPlayer.redraw()
            aliyunListPlayer.start()
            setListener(aliyunListPlayer)
        }
        // Cleared even when no surface existed and nothing was restarted.
        isStopped = false
    }

    fun pause2() {
        isStopped = true
        ListPlayerManager.getPlayer(context).pause()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The cover hides the texture until the next render callback.
        binding.coverView.visibility = View.VISIBLE
    }

    interface WorkListener {
        fun onWorkStart()

        fun pause()
    }

    fun loadCover(video: Video) {
        binding.coverView.visibility = View.VISIBLE
        // The binding is left untouched when the URL is unchanged.
        if (binding.coverUrl != video.pic_url) {
            binding.coverUrl = video.pic_url
        }
    }

    fun playVideo(video: Video, forcePlay: Boolean = false) {
        val aliyunListPlayer = ListPlayerManager.getPlayer(context)
        // With an id of 42 and the player already on "42", nothing happens unless forcePlay is
        // true; forcePlay reloads the cover and moves the player again.
        if (aliyunListPlayer.currentUid == video.id.toString() && !forcePlay) {
            return
        }
        loadCover(video)
        aliyunListPlayer.moveTo(video.id.toString())
        videoUid = video.id.toString()
    }
}
