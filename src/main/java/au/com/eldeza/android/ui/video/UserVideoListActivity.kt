/*
 * Full-screen host that hands the launching intent's extras to one VideoFeedFragment placed in the
 * R.id.fl container. initData does all the setup: status-bar flags, the back button, two
 * view-model observers, the fragment's argument Bundle, and creating and starting the
 * IdleMonitorThread that is also bound to the layout as loadingHelper. The lifecycle callbacks
 * start and stop the pulse drawable and stop the monitor. Because idleMonitor is lateinit,
 * onDestroy and getIdleMonitor depend on initData having run first.
 */
package au.com.eldeza.android.ui.video

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import au.com.eldeza.android.BaseBindingDialog
import au.com.eldeza.android.R
import au.com.eldeza.android.UserVideoListBinding
import au.com.eldeza.android.VideoViewModel
import au.com.eldeza.android.entity.Video
import au.com.eldeza.android.widget.PulseDrawable

/**
 * Hosts one VideoFeedFragment built from the launching intent's extras. getIdleMonitor returns
 * the same IdleMonitorThread that is bound to the layout.
 */
class UserVideoListActivity : BaseBindingDialog<VideoViewModel, UserVideoListBinding>(), IdleMonitorProvider {

    /**
     * Drawn inside blockProgress, and animated only while that view is visible, as checked in
     * onResume and onStop.
     */
    private val loadingDrawable = PulseDrawable()
    private lateinit var idleMonitor: IdleMonitorThread
    /**
     * Only usable after initData has assigned idleMonitor, because it is lateinit.
     */
    override fun getIdleMonitor() = idleMonitor

    override fun onDestroy() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onDestroy()
        // This runs after super.onDestroy, and it throws UninitializedPropertyAccessException if
        // initData never assigned idleMonitor.
        idleMonitor.stopMonitoring()
    }

    override fun onResume() {
        super.onResume()
        // Visibility is read only at this moment, so a progress block that becomes visible later
        // is not started from here.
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

    /**
     * Left empty; the status-bar work is done in initData instead.
     */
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
        // The screen stays on for this activity's whole life; onDestroy clears the flag.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        binding.backListener = View.OnClickListener { finish() }
        // A true value calls onPrimaryAction and false calls onSecondaryAction, both from the base
        // class.
        viewModel.loadingLiveData().observe(this, Observer {
            if (it) {
                onPrimaryAction()
            } else {
                onSecondaryAction()
            }
        })
        // Only a true value closes the screen; false is ignored.
        viewModel.opalSuccess.observe(this, Observer {
            if (it) {
                finish()
            }
        })
        // Defaults when an extra is missing are index 0, page 1 and type 0; VideoListActivity
        // defaults type to 1 instead.
        val index = intent.getIntExtra("index", 0)
        val page = intent.getIntExtra("page", 1)
        val type = intent.getIntExtra("type", 0)
        // If the extra is absent this is null, and the null is passed on to the fragment
        // unchanged.
        val videos = intent.getParcelableArrayListExtra<Video>("videoList")
        val fromType = intent.getIntExtra("fromType", 0)
        // A missing extra gives null, and putString then stores null under "userId".
        val userId = if (intent.hasExtra("userId")) {
            intent.getStringExtra("userId")
        } else {
            null
        }
        val bundle = Bundle()
        bundle.putInt("type", type)
        bundle.putInt("fromType", fromType)
        bundle.putString("userId", userId)
        bundle.putInt("page", page)
        bundle.putInt("index", index)
        bundle.putParcelableArrayList("videoList", videos)
        val fragment : Fragment = VideoFeedFragment()
        fragment.arguments = bundle
        binding.blockProgress.setImageDrawable(loadingDrawable)
        // The monitor is created and started before the fragment transaction is committed, and it
        // is also bound to the layout as loadingHelper.
        idleMonitor = IdleMonitorThread()
        binding.loadingHelper = idleMonitor
        idleMonitor.start()
        // commit schedules the add on the main thread, so the fragment does not exist yet when
        // initData returns.
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.fl, fragment)
        transaction.commit()
    }

    override fun initView() {

    }

    override fun initViewModel() = createViewModel(VideoViewModel::class.java)

    override fun initLayout() = R.layout.activity_user_video_play_list
}
