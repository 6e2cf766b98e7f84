/*
 * Shows a user's profile with two tabbed video lists, and lets the viewer publish a video or open
 * follower, following, comment and like lists. initData reads the required userId and decides
 * whether the profile belongs to the signed-in account. It then subscribes to the view model:
 * userInfo builds the pager, userDetail only renames its tabs, and two named events drive follow
 * and unfollow. Returning from PublishVideoActivity with RESULT_OK refreshes the first list and
 * reloads the counts.
 */
package au.com.eldeza.android.ui.video

import io.reactivex.functions.Consumer
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import au.com.eldeza.android.ActivityUserVideoBinding
import au.com.eldeza.android.BaseBindingDialog
import au.com.eldeza.android.R

import au.com.eldeza.android.Router
import au.com.eldeza.android.TabFragmentAdapter
import au.com.eldeza.android.AccountInfo
import au.com.eldeza.android.UserVideoViewModel

class UserVideoActivity : BaseBindingDialog<UserVideoViewModel, ActivityUserVideoBinding>() {
    /**
     * Reassigned each time userInfo emits, so code outside that observer must check isInitialized
     * first.
     */
    private lateinit var adapter: TabFragmentAdapter

    override fun initViewModel(): UserVideoViewModel {
        return createViewModel(UserVideoViewModel::class.java)
    }

    override fun initStatusBar() {
        super.initStatusBar()

        onItemClick(mBinding.titleLayout, resources.getDimensionPixelSize(R.dimen.dp_19))
    }

    override fun initView() {
        // Its result reaches the screen through the userInfo observer set up in initData.
        mViewModel.loadUserInfo()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 1 is the publish screen. Only a successful publish refreshes the videos tab
        // (item 0) and reloads the counts shown in the tab titles.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // The adapter exists only after userInfo has emitted, and the type is checked before
            // the cast.
            if (::adapter.isInitialized && adapter.getItem(0) is UserVideoFragment) {
                (adapter.getItem(0) as UserVideoFragment).refreshVideos()
                mViewModel.loadUserDetail()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun initData() {
        // The caller must pass userId, or the !! throws.
        val userId = intent.getStringExtra("userId")!!

        mViewModel.userId = userId

        // isSelf chooses the title text below and also feeds whatever the layout binds to it.
        mBinding.isSelf = userId == AccountInfo.instance.user_id

        mBinding.titleLayout.findViewById<TextView>(R.id.tvTitle)
            .text = if (mBinding.isSelf) {
            getString(R.string.myinfo)
        } else {
            getString(R.string.info)
        }

        mBinding.titleLayout.findViewById<ImageView>(R.id.ivBack)
            .setOnClickListener {
                finish()
            }

        mViewModel.loadingLiveData().observe(this, Observer {
            if (it) {
                onPrimaryAction()
            } else {
                onSecondaryAction()
            }
        })

        mViewModel.loadingState.observe(this, Observer {
            if (it) {
                finish()
            }
        })

        // Each emission rebuilds both fragments and the adapter, with the current counts in the
        // tab titles.
        mViewModel.userInfo.observe(this, Observer { userInfo ->
            setupViewPager(userInfo.v_num, userInfo.l_num)
        })

        mViewModel.userDetail.observe(this, Observer { userInfo ->
            mBinding.tabLayout.getTabAt(0)?.text = getString(R.string.num_videos, userInfo.v_num)
            mBinding.tabLayout.getTabAt(1)?.text = getString(R.string.num_loves, userInfo.l_num)
        })

        mBinding.vModel = mViewModel
        // Exposes the click handlers below to the layout.
        mBinding.vActivity = this

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // stateListAnimator exists only from API 21; clearing it removes the header's
            // state-driven animations, such as elevation changes.
            mBinding.header.stateListAnimator = null
        }

        registerEventListeners()
    }

    override fun initLayout2(): Int {
        return R.layout.activity_user_video_home
    }

    fun publishVideo(view: View) {
        // onActivityResult matches request code 1 to refresh after a publish; the View parameter
        // lets the layout bind this method as a click handler.
        startActivityForResult(Intent(this, PublishVideoActivity::class.java), 1)
    }

    fun fansList(view: View) {
        // type 0 here and type 1 in attendList select which list FansActivity shows.
        startActivity(Intent(this, FansActivity::class.java).apply {
            putExtra("type", 0)
        })
    }

    fun attendList(view: View) {
        startActivity(Intent(this, FansActivity::class.java).apply {
            putExtra("type", 1)
        })
    }

    fun commentList(view: View) {
        startActivity(Intent(this, NoticeCommentActivity::class.java))
    }

    fun loveList(view: View) {
        startActivity(Intent(this, NoticeLoveActivity::class.java))
    }

    fun attend(view: View) {
        // Signed-out users are sent to the account screen instead of toggling the follow.
        if (!AccountInfo.instance.isLoggedIn()) {
            Router.startAccount(this)
        } else {
            mViewModel.toggleFollow()
        }
    }

    private fun setupViewPager(videoCount: Int, likeCount: Int) {
        // Builds one UserVideoFragment per type, 0 and 1, and gives each the current userId. The
        // titles must follow the same order, so the video count labels tab 0 and the like count
        // labels tab 1.
        val fragments = mutableListOf<Fragment>()

        (0 until 2).forEach {
            val args = Bundle().apply {
                putInt("type", it)
                putString("userId", mViewModel.userId)
            }

            val fragment = UserVideoFragment().apply {
                arguments = args
            }

            fragments.add(fragment)
        }

        val titles = listOf(getString(R.string.num_videos, videoCount), getString(R.string.num_loves, likeCount))

        adapter = TabFragmentAdapter(supportFragmentManager, fragments, titles)

        mBinding.videoLayout.adapter = adapter
        mBinding.videoLayout.currentItem = 0
        // Links the tabs to the pager after the adapter is set, so the tabs follow its pages.
        mBinding.tabLayout.setupWithViewPager(mBinding.videoLayout)
    }

    private fun registerEventListeners() {
        // Each event carries a String, which is passed to followUser or unfollowUser.
        disposables.subscribe("user.attend", Consumer<String> {
            mViewModel.followUser(it)
        })

        disposables.subscribe("user.attend.cancel", Consumer<String> {
            mViewModel.unfollowUser(it)
        })
    }

    companion object
}
