/*
 * Tabbed ViewPager of VideoFeedFragment pages built from the intent's extras. Only the page that
 * matches the "type" extra receives page, index and videoList; the other pages get just their own
 * type, fromType and, for user tabs, userId. The pager opens on position type - 1, and TabLayout
 * takes its tabs from the adapter's titles. Lifecycle handling of the pulse drawable,
 * keep-screen-on and idleMonitor is the same as in UserVideoListActivity.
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
import au.com.eldeza.android.TabFragmentAdapter
import au.com.eldeza.android.VideoListBinding
import au.com.eldeza.android.VideoViewModel
import au.com.eldeza.android.entity.Video
import au.com.eldeza.android.widget.PulseDrawable

/**
 * Tabbed pager of VideoFeedFragment pages. A fromType of 0 gives three category tabs; any other
 * fromType gives two user tabs with userId.
 */
class VideoListActivity : BaseBindingDialog<VideoViewModel, VideoListBinding>(), IdleMonitorProvider {

    /**
     * Assigned at the end of initData; onDestroy and getIdleMonitor fail if it is read earlier.
     */
    private lateinit var idleMonitor: IdleMonitorThread

    override fun getIdleMonitor() = idleMonitor

    private val loadingDrawable = PulseDrawable()

    /**
     * Clears keep-screen-on, then stops the monitor after the base class has been destroyed.
     */
    override fun onDestroy() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onDestroy()
        idleMonitor.stopMonitoring()
    }

    override fun onResume() {
        super.onResume()
        // The drawable is started only if the progress block is already visible when the activity
        // resumes.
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
     * Left empty; the status-bar setup is in initData.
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
        // Closes the screen only when the value is true.
        viewModel.opalSuccess.observe(this, Observer {
            if (it) {
                finish()
            }
        })
        val index = intent.getIntExtra("index", 0)
        val page = intent.getIntExtra("page", 1)
        // The default type 1 selects the first tab in both modes, because currentItem is type - 1.
        val type = intent.getIntExtra("type", 1)
        val videos = intent.getParcelableArrayListExtra<Video>("videoList")
        val fromType = intent.getIntExtra("fromType", 0)
        val userId = if (intent.hasExtra("userId")) {
            intent.getStringExtra("userId")
        } else {
            null
        }
        val fragments = ArrayList<Fragment>()
        val titles : List<String>
        // Category mode. Fragments get types 1, 2 and 3 at positions 0 to 2. For example, type 2
        // gives the second fragment page, index and videoList, and currentItem becomes 1.
        if (fromType == 0) {
            // A limit of 2 keeps all three category pages alive at once; user mode keeps
            // ViewPager's default of 1, which already spans both of its pages.
            binding.videoLayout.offscreenPageLimit = 2
            for (it in 1 until 4) {
                val bundle = Bundle()
                bundle.putInt("type", it)
                bundle.putInt("fromType", fromType)
                if (it == type) {
                    bundle.putInt("page", page)
                    bundle.putInt("index", index)
                    bundle.putParcelableArrayList("videoList", videos)
                }
                val fragment = VideoFeedFragment()
                fragment.arguments = bundle
                fragments += fragment
            }
            // The order must match the fragments: popular, waiting, indian for types 1 to 3.
            titles = listOf(getString(R.string.popular), getString(R.string.waiting),
                            getString(R.string.indian))
        } else {
            // User mode. Fragments get types 0 and 1, so the extra type is compared as it + 1.
            // Type 1 fills tab 0 and type 2 fills tab 1, which matches currentItem = type - 1. Any
            // other type gives no page the list.
            for (it in 0 until 2) {
                val bundle = Bundle()
                bundle.putInt("type", it)
                bundle.putInt("fromType", fromType)
                bundle.putString("userId", userId)
                if (it + 1 == type) {
                    bundle.putInt("page", page)
                    bundle.putInt("index", index)
                    bundle.putParcelableArrayList("videoList", videos)
                }
                val fragment = VideoFeedFragment()
                fragment.arguments = bundle
                fragments += fragment
            }
            // Paid videos first, then published, matching fragment types 0 and 1.
            titles = listOf(getString(R.string.user_paid_video),
                            getString(R.string.user_published))
        }
        val adapter = TabFragmentAdapter(supportFragmentManager, fragments, titles)
        binding.videoLayout.adapter = adapter
        // This is set after the adapter so that the position refers to the pages just built.
        binding.videoLayout.currentItem = type - 1
        binding.tabLayout.setupWithViewPager(binding.videoLayout)
        binding.blockProgress.setImageDrawable(loadingDrawable)
        // Created only after the pager is set up, so onDestroy depends on initData having run to
        // here.
        idleMonitor = IdleMonitorThread()
        binding.loadingHelper = idleMonitor
        idleMonitor.start()
    }

    override fun initView() {

    }

    override fun initViewModel() = createViewModel(VideoViewModel::class.java)

    override fun initLayout() = R.layout.activity_video_play_list
}
