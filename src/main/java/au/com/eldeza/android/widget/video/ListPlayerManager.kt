/*
 * Keeps a single AliListPlayer for VideoListPlayer items and tracks which item's SurfaceTexture it
 * draws into. getPlayer builds and configures the player on first use. Items report their texture
 * lifecycle through onSurfaceAvailable and onSurfaceDestroyed, which move them between a current
 * slot and one pending slot. reset empties both slots without touching the player, so the next
 * surface that becomes available is made current. Playback starts from the prepared callback, and
 * only when the current item is not stopped.
 */
package au.com.eldeza.android.widget.video

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.Log
import com.aliyun.player.AliListPlayer
import com.aliyun.player.AliPlayerFactory
import com.aliyun.player.IPlayer
import com.aliyun.player.bean.ErrorInfo

object ListPlayerManager {
    private var listPlayer: AliListPlayer? = null
    private var currentListPlayer: VideoListPlayer? = null
    private var pendingListPlayer: VideoListPlayer? = null
    private var currentSurface: SurfaceTexture? = null
    private var pendingSurface: SurfaceTexture? = null


    fun getListPlayer() = listPlayer

    fun getCurrentListPlayer() = currentListPlayer

    /**
     * Clears only the view and surface references; the player and its listeners stay, so getPlayer
     * keeps returning the same instance.
     */
    fun reset() {
        currentListPlayer = null
        currentSurface = null
        pendingListPlayer = null
        pendingSurface = null
    }

    /**
     * Creates the shared player with the application context on the first call; later calls return
     * that instance and skip configuration.
     */
    fun getPlayer(context: Context): AliListPlayer {
        if (listPlayer == null) {
            listPlayer = AliPlayerFactory.createAliListPlayer(context.applicationContext)
            configurePlayer(context)
        }
        return listPlayer!!
    }

    /**
     * Requires listPlayer to be non-null, so it has to follow creation in getPlayer.
     */
    fun configurePlayer(context: Context) {
        listPlayer!!.enableHardwareDecoder(true)
        listPlayer!!.setLoop(true)
        // Auto-play stays off so ListPreparedAutoStart controls start, and looping repeats each
        // video.
        listPlayer!!.setAutoPlay(false)
        listPlayer!!.setPreloadCount(1)
        listPlayer!!.setOnErrorListener(ListErrorLogListener)
        listPlayer!!.setOnPreparedListener(ListPreparedAutoStart)

        // Read, change and write back the config so the clear-frame-when-stop flag reaches the
        // player.
        val config = listPlayer!!.config
        config.mClearFrameWhenStop = true
        listPlayer!!.config = config
    }

    /**
     * Example: item A is current and playing when item B's surface appears, so B waits as pending.
     * If A were stopped, A would become pending instead, and B would take over with its surface
     * attached at once.
     */
    fun onSurfaceAvailable(view: VideoListPlayer, surface: SurfaceTexture) {
        val message = "onSurfaceTextureAvailable view = $view"
        when {
            currentListPlayer == null -> {
                currentListPlayer = view
                currentSurface = surface
                view.attachSurface(surface)
            }
            currentListPlayer!!.isStopped -> {
                pendingListPlayer = currentListPlayer
                pendingSurface = currentSurface
                currentListPlayer = view
                currentSurface = surface
                view.attachSurface(surface)
            }
            else -> {
                pendingListPlayer = view
                pendingSurface = surface
            }
        }
    }

    /**
     * When the current item goes away while one is pending, the pending item is promoted, its
     * saved surface is attached and the method returns early.
     */
    fun onSurfaceDestroyed(view: VideoListPlayer, surface: SurfaceTexture) {
        val message = "onSurfaceTextureDestroyed view = $view"
        if (currentListPlayer == view) {
            // Hand the surface over to the waiting player
            if (pendingListPlayer != null) {
                currentListPlayer = pendingListPlayer
                currentSurface = pendingSurface
                pendingListPlayer = null
                pendingSurface = null
                currentListPlayer!!.attachSurface(currentSurface!!)
                return
            }
        }

        if (currentListPlayer == view) {
            currentListPlayer = null
            currentSurface = null
        } else if (pendingListPlayer == view) {
            pendingListPlayer = null
            pendingSurface = null
        }
    }

    /**
     * Starts the shared player after preparation only if a current item exists and is not stopped.
     */
    private object ListPreparedAutoStart : IPlayer.OnPreparedListener {
        override fun onPrepared() {
            if (currentListPlayer != null && !currentListPlayer!!.isStopped) {
                listPlayer!!.start()
            }
        }
    }

    private object ListErrorLogListener : IPlayer.OnErrorListener {
        override fun onError(info: ErrorInfo) {
            Log.e("VideoPlayerFactory", "OnError code = ${info.code}, ${info.msg}")
        }
    }
}
