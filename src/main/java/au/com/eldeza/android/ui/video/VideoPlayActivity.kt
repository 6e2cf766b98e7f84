/*
 * Plays the single Video passed as the "info" extra. initView registers the video's URL with the
 * shared ListPlayerManager under its id, shows the cover, and starts playback 250 ms later through
 * a main-looper Handler. initData sets up the window and observers and the player's work listener,
 * then creates idleMonitor. onDestroy clears the pending delayed start before it releases the
 * player. onPause and onResume forward to the player's pause2 and resume.
 */
package au.com.eldeza.android.ui.video

import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.Observer
import au.com.eldeza.android.BaseBindingDialog
import au.com.eldeza.android.R
import au.com.eldeza.android.VideoPlayBinding
import au.com.eldeza.android.VideoViewModel
import au.com.eldeza.android.entity.Video
import au.com.eldeza.android.widget.PulseDrawable
import au.com.eldeza.android.widget.video.ListPlayerManager
import au.com.eldeza.android.widget.video.VideoListPlayer

/**
 * Plays the single Video passed as the "info" extra. The player's work callbacks pause and resume
 * idleMonitor.
 */
class VideoPlayActivity : BaseBindingDialog<VideoViewModel, VideoPlayBinding>(),
        IdleMonitorProvider {

    private val loadingDrawable = PulseDrawable()
    /**
     * Used only for the delayed playback start; onDestroy empties its queue.
     */
    private val playHandler = Handler(Looper.getMainLooper())
    private lateinit var idleMonitor: IdleMonitorThread

    override fun getIdleMonitor() = idleMonitor

    override fun initView() {
        // If "info" is missing, nothing is registered, no cover loads and nothing plays.
        val video = intent.getParcelableExtra<Video>("info")
        if (video != null) {
            // The key is the id as a string, so an id of 42 becomes "42".
            ListPlayerManager.getPlayer(this).addUrl(video.video_url, "${video.id}")
            binding.videoPlayer.loadCover(video)
            // Playback starts 250 ms after the cover is loaded, on the main thread.
            playHandler.postDelayed({
                                                            binding.videoPlayer.playVideo(video, true)
                                                        }, 250)
        }
    }

    override fun onDestroy() {
        // Passing null removes every pending runnable, so the delayed playVideo cannot run once
        // release has been called.
        playHandler.removeCallbacksAndMessages(null)
        binding.videoPlayer.release()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onDestroy()
        idleMonitor.stopMonitoring()
    }

    override fun onPause() {
        super.onPause()
        // Pairs with resume in onResume, so the player stops while the activity is not in the
        // foreground.
        binding.videoPlayer.pause2()
    }

    override fun onResume() {
        super.onResume()
        // The player is resumed before the drawable check, whether or not the progress block is
        // visible.
        binding.videoPlayer.resume()
        if (binding.blockProgress.visibility == View.VISIBLE) {
            loadingDrawable.start()
        }
    }

    override fun onStop() {
        super.onStop()
        if (binding.blockProgress.visibility == View.VISIBLE) {
            loadingDrawable.stop()
        }
    }

    override fun initStatusBar() {

    }

    override fun initData() {
        // Draw content behind a transparent status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.statusBarColor = Color.TRANSPARENT
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        // The screen stays on until onDestroy clears the flag.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        binding.backListener = View.OnClickListener { finish() }
        // A true value calls onPrimaryAction and false calls onSecondaryAction.
        viewModel.loadingLiveData().observe(this, Observer {
            if (it) {
                onPrimaryAction()
            } else {
                onSecondaryAction()
            }
        })
        // Closes the player screen only when the value is true.
        viewModel.opalSuccess.observe(this, Observer {
            if (it) {
                finish()
            }
        })
        // Player work start resumes monitoring, and a player pause pauses it. The callbacks use
        // idleMonitor, which is assigned just below, so they must not fire before that.
        binding.videoPlayer.onWorkListener = (object : VideoListPlayer.WorkListener {
            override fun onWorkStart() {
                idleMonitor.resumeMonitoring()
            }

            override fun pause() {
                idleMonitor.pause()
            }
        })
        binding.blockProgress.setImageDrawable(loadingDrawable)
        // This must be assigned before any work callback fires, and before onDestroy calls
        // stopMonitoring.
        idleMonitor = IdleMonitorThread()
        binding.loadingHelper = idleMonitor
        idleMonitor.start()
    }

    override fun initViewModel() = createViewModel(VideoViewModel::class.java)

    override fun initLayout() = R.layout.activity_video_play
}
