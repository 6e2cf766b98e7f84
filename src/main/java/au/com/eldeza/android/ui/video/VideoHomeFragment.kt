/*
 * Hosts the video section: a title bar, an image banner and a pager of three VideoListFragment
 * tabs. The title bar hides its back button inside MainActivity and otherwise closes the activity.
 * The banner and tabs are built once per view, on the first onResume while the fragment is not
 * hidden. The hasLoaded flag is cleared in onDestroyView, so a recreated view loads again. The
 * banner runs only between onResume and onPause. Login is required both to open the user's own
 * videos and to stay on the second tab.
 */
package au.com.eldeza.android.ui.video

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import au.com.eldeza.android.BaseBindingFragment
import au.com.eldeza.android.FragmentVideoHomeBinding
import au.com.eldeza.android.MainActivity
import au.com.eldeza.android.R
import au.com.eldeza.android.Router
import au.com.eldeza.android.TabFragmentAdapter
import au.com.eldeza.android.AccountInfo
import au.com.eldeza.android.VideoListViewModel
import au.com.eldeza.android.getWindowService
import au.com.eldeza.android.ui.zpub.FragManagerActivity
import au.com.eldeza.android.widget.banner.BannerImageAdapter
import com.youth.banner.indicator.RectangleIndicator
import com.youth.banner.listener.OnBannerListener
import au.com.eldeza.android.exAdvertTurnOp

class VideoHomeFragment : BaseBindingFragment<VideoListViewModel, FragmentVideoHomeBinding>() {

    /**
     * Guards the one-time load in onResume. It is reset only in onDestroyView.
     */
    private var hasLoaded = false

    private var viewCache: HashMap<*, *>? = null

    override fun initData() {
        if (activity is MainActivity) {
            mBinding.titleLayout.findViewById<ImageView>(R.id.ivBack).visibility = View.GONE
        } else {
            mBinding.titleLayout.findViewById<ImageView>(R.id.ivBack).setOnClickListener {
                activity?.finish()
            }
        }
        mBinding.titleLayout.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.main_tab_purveyor)
        mBinding.titleLayout.findViewById<TextView>(R.id.tvRight).text = getString(R.string.str_t_know)
        mBinding.titleLayout.findViewById<TextView>(R.id.tvRight).setOnClickListener {
            // Logged-out users are sent to the account screen instead of UserVideoActivity.
            if (!AccountInfo.getInstance().isLoggedIn()) {
                Router.startAccount(this)
                return@setOnClickListener
            }
            val intent = Intent(activity, UserVideoActivity::class.java)
            intent.putExtra("userId", AccountInfo.getInstance().user_id)
            startActivity(intent)
        }

        // With three pages, a limit of 2 keeps every page attached whichever tab is shown.
        mBinding.videoLayout.offscreenPageLimit = 2
        mBinding.videoLayout.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {

            }

            // Checked only once scrolling settles. A logged-out user who lands on index 1, the
            // second tab built in setupTabs, is moved back to index 0 and routed to the account
            // screen.
            override fun onPageScrollStateChanged(state: Int) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if (!AccountInfo.getInstance().isLoggedIn() && mBinding.videoLayout.currentItem == 1) {
                        mBinding.videoLayout.currentItem = 0
                        Router.startAccount(this@VideoHomeFragment)
                    }
                }
            }
        })

        if (Build.VERSION.SDK_INT >= 21) {
            mBinding.header.stateListAnimator = null
        }

        // An empty list leaves topContent as it was and the banner unconfigured.
        viewModel.entitiesLiveData.observe(this, { entities ->
            if (entities.isEmpty()) return@observe

            mBinding.topContent.visibility = View.VISIBLE

            // banner height is 2/7 of the screen width minus the margins
            val layoutParams = mBinding.banner.layoutParams
            // For example, a display width of 1080 px and a dimension of 60 px give (1080 − 60) ×
            // 0.2857 ≈ 291.4, which truncates to 291 px.
            layoutParams.height = ((context!!.getWindowService().defaultDisplay.width - context!!.resources.getDimension(R.dimen.coupon_row_height)) * 0.2857142857142857).toInt()
            mBinding.banner.layoutParams = layoutParams

            // Slides change every 3000 ms. The lifecycle observer ties the banner to this
            // fragment's lifecycle.
            mBinding.banner.setAdapter(BannerImageAdapter(entities!!.map { it.image })).setLoopTime(3000)
                .addBannerLifecycleObserver(this)
                .setIndicator(RectangleIndicator(context))
                .setOnBannerListener(object : OnBannerListener<Any> {
                    // The position indexes the same entities list that supplied the images. Clicks
                    // on an entity with an empty image do nothing.
                    override fun OnBannerClick(data: Any, position: Int) {
                        if (!TextUtils.isEmpty(entities!![position].image)) {
                            activity?.let {
                                it.exAdvertTurnOp(entities!![position], position)
                            }
                        }
                    }
                })
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        hasLoaded = false
        clearCache()
    }

    override fun onPause() {
        super.onPause()
        mBinding.banner.stop()
    }

    override fun onResume() {
        super.onResume()
        // While hidden, the load is skipped and tried again at the next onResume.
        if (!isHidden && !hasLoaded) {
            hasLoaded = true

            viewModel.loadEntities()

            setupTabs()
        }

        // Runs on every resume, paired with stop() in onPause, whether or not the load above ran.
        mBinding.banner.start()

        // The status bar style and the top padding of the title bar are applied only when hosted
        // by FragManagerActivity.
        if (activity is FragManagerActivity) {
            (activity as FragManagerActivity).setLightStatusBar2(false)
            (activity as FragManagerActivity).topIncludePad(mBinding.titleLayout)
        }
    }

    protected fun setupTabs() {
        val fragments = ArrayList<Fragment>()
        val titles = listOf<String>(getString(R.string.video_tab_recommend), getString(R.string.video_tab_follow), getString(R.string.video_tab_hot))
        // Each page gets a "type" argument of 1, 2 or 3, matching the titles list in order.
        for (i in 1..3) {
            val bundle = Bundle()
            bundle.putInt("type", i)
            val fragment = VideoListFragment()
            fragment.setArguments(bundle)
            fragments.add(fragment)
        }
        val adapter = TabFragmentAdapter(childFragmentManager, fragments, titles)
        mBinding.videoLayout.adapter = adapter
        // This creates the tabs from the pager's current adapter, so it must come after the
        // adapter is set.
        mBinding.tabLayout.setupWithViewPager(mBinding.videoLayout)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_found
    }

    override fun createViewModel(): VideoListViewModel {
        return obtainViewModel(VideoListViewModel::class.java)
    }

    override fun clearCache() {
        viewCache?.clear()
    }

    override fun onVisibilityChanged(visible: Boolean) {

    }

    override fun initView() {
    }
}
