/*
 * Shares one AliListPlayer across banner VideoPlayer views and decides which view's SurfaceTexture
 * the player renders to. getPlayer creates and configures the player on first use, and views then
 * report their texture lifecycle through onSurfaceAvailable and onSurfaceDestroyed. One view is
 * current and at most one is pending; when the current view's surface goes away, the pending view
 * takes over and its surface is attached. Auto-play is off, so playback starts from the prepared
 * listener, and only while a current view exists and is not stopped.
 */
package au.com.eldeza.android.widget.video

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.Log
import com.aliyun.player.AliListPlayer
import com.aliyun.player.AliPlayerFactory
import com.aliyun.player.IPlayer
import com.aliyun.player.bean.ErrorInfo

object BannerPlayerManager {
    /**
     * Created on the first getPlayer call; until then it is null, so getListPlayer can return
     * null.
     */
    private var listPlayer: AliListPlayer? = null
    /**
     * The view the player currently draws to, and the view waiting to take over; the two surface
     * fields below are kept in step with them.
     */
    private var currentPlayer: VideoPlayer? = null
    private var pendingPlayer: VideoPlayer? = null
    private var currentSurface: SurfaceTexture? = null
    private var pendingSurface: SurfaceTexture? = null

    fun getListPlayer() = listPlayer

    fun getCurrentPlayer() = currentPlayer

    /**
     * Uses the application context so the singleton holds no Activity; configuration runs only
     * when the player is first created.
     */
    fun getPlayer(context: Context): AliListPlayer {
        if (listPlayer == null) {
            listPlayer = AliPlayerFactory.createAliListPlayer(context.applicationContext)
            configurePlayer(context)
        }
        return listPlayer!!
    }

    /**
     * Requires listPlayer to be set already, since every call goes through !!; getPlayer calls it
     * right after creation.
     */
    fun configurePlayer(context: Context) {
        listPlayer!!.enableHardwareDecoder(true)
        listPlayer!!.setLoop(true)
        // With auto-play off, PreparedAutoStart decides when to start; one item is preloaded.
        listPlayer!!.setAutoPlay(false)
        listPlayer!!.setPreloadCount(1)
        listPlayer!!.setOnErrorListener(ErrorLogListener)
        listPlayer!!.setOnPreparedListener(PreparedAutoStart)

        // The config is read, changed and written back so the clear-frame-on-stop setting is
        // applied to the player.
        val config = listPlayer!!.config
        config.mClearFrameWhenStop = true
        listPlayer!!.config = config
    }

    /**
     * Three cases: with no current view, the new view takes over at once; if the current view is
     * stopped, it is demoted to pending and the new view takes over; otherwise the new view waits
     * as pending, replacing any earlier pending view.
     */
    fun onSurfaceAvailable(view: VideoPlayer, surface: SurfaceTexture) {
        val message = "onSurfaceTextureAvailable view = $view"
        when {
            currentPlayer == null -> {
                currentPlayer = view
                currentSurface = surface
                view.attachSurface(surface)
            }
            currentPlayer!!.isStopped -> {
                pendingPlayer = currentPlayer
                pendingSurface = currentSurface
                currentPlayer = view
                currentSurface = surface
                view.attachSurface(surface)
            }
            else -> {
                pendingPlayer = view
                pendingSurface = surface
            }
        }
    }

    /**
     * If the current view loses its surface while a view is pending, the pending view is promoted
     * and its saved surface attached. Otherwise the current slot is cleared, or, for any other
     * view, the pending slot is cleared.
     */
    fun onSurfaceDestroyed(view: VideoPlayer, surface: SurfaceTexture) {
        val message = "onSurfaceTextureDestroyed view = $view"
        if (currentPlayer == view) {
            // Hand the surface over to the waiting player
            if (pendingPlayer != null) {
                currentPlayer = pendingPlayer
                currentSurface = pendingSurface
                pendingPlayer = null
                pendingSurface = null
                currentPlayer!!.attachSurface(currentSurface!!)
                return
            }
        }

        if (currentPlayer == view) {
            currentPlayer = null
            currentSurface = null
        } else {
            pendingPlayer = null
            pendingSurface = null
        }
    }

    /**
     * Runs when preparation finishes; with no current view or a stopped one, start is skipped and
     * the player stays prepared but idle.
     */
    private object PreparedAutoStart : IPlayer.OnPreparedListener {
        override fun onPrepared() {
            if (currentPlayer != null && !currentPlayer!!.isStopped) {
                listPlayer!!.start()
            }
        }
    }

    private object ErrorLogListener : IPlayer.OnErrorListener {
        override fun onError(info: ErrorInfo) {
            Log.e("VideoPlayerFactory", "OnError code = ${info.code}, ${info.msg}")
        }
    }
}
