/*
 * Shows a paged list of users, either fans (type 0) or followed users (any other type), backed by
 * UserListViewModel. The pull-to-refresh and load-more handlers drive refresh and nextPage. Every
 * users emission replaces the adapter's items and ends both indicators, while errors only end
 * them. Tapping a row opens UserVideoActivity for that user. The row's follow control calls
 * toggleFollow, and "user.attend" and "user.attend.cancel" events keep the follow marks current.
 */
package au.com.eldeza.android.ui.video

import io.reactivex.functions.Consumer
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import au.com.eldeza.android.AttendAdapter
import au.com.eldeza.android.ActivityFansBinding
import au.com.eldeza.android.BaseBindingDialog

import au.com.eldeza.android.ItemListAdapter
import au.com.eldeza.android.R
import au.com.eldeza.android.UserListViewModel
import au.com.eldeza.android.entity.User

class FansActivity: BaseBindingDialog<UserListViewModel, ActivityFansBinding>() {
    companion object

    private val adapter = AttendAdapter()

    override fun initStatusBar() {
        super.initStatusBar()
        onItemClick(binding.titleLayout, resources.getDimensionPixelSize(R.dimen.title_bar_inset))
    }

    override fun initViewModel(): UserListViewModel {
        return obtainViewModel(UserListViewModel::class.java)
    }

    override fun initView() {
        // A missing extra gives 0, so the fans variant is the default.
        val type = intent.getIntExtra("type", 0)
        // The type must reach the view model before refresh so the first load fetches the right
        // list.
        viewModel.setPage(type)

        // Only 0 selects fans; every other value shows the following title and empty text.
        if(type == 0) {
            binding.titleLayout.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.title_activity_fans_action)
            binding.setEmptyText(getString(R.string.prompt_empty_fans))
        } else {
            binding.titleLayout.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.title_activity_following_action)
            binding.setEmptyText(getString(R.string.prompt_empty_following))
        }

        viewModel.refresh()
    }

    override fun initData() {
        binding.titleLayout.findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }

        adapter.onItemClickListener = (object : ItemListAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int, id: Long) {
                val user = adapter.getItem(position)

                val intent = Intent(this@FansActivity, UserVideoActivity::class.java)
                intent.putExtra("userId", user.user_id)
                startActivity(intent)
            }
        })
        // The clicked view's tag must hold the User for that row; any other tag makes the cast
        // throw.
        adapter.setAttendListener(View.OnClickListener {
            (it.tag as User).let {
                viewModel.toggleFollow(it)
            }
        })

        binding.recycler.adapter = adapter

        binding.refreshLayout.apply {
            setRefreshHandler {
                viewModel.refresh()
            }
            setLoadMoreHandler {
                viewModel.nextPage()
            }
        }

        // The same observer serves both refresh and load-more, so both indicators are finished on
        // every emission.
        viewModel.users.observe(this, Observer<List<User>> { list ->
            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.finishLoadMore()

            adapter.replaceItems(list)

            // The empty state is based on the adapter's count after replacement, so an empty list
            // from any load shows the prompt.
            binding.setEmpty(adapter.itemCount == 0)
        })

        // On error the current items stay as they are; only the spinners stop.
        viewModel.error.observe(this, Observer<Throwable> { error ->
            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.finishLoadMore()
        })

        bindAttendCallbacks()
    }

    override fun initLayout2(): Int {
        return R.layout.activity_fans
    }

    // Keeps the listed users' follow state in sync with follow / unfollow events.
    private fun bindAttendCallbacks() {
        // Each event carries the user id as a string, which is handed to the view model unchanged.
        disposables.subscribe("user.attend", object : Consumer<String> {
            override fun accept(id: String) {
                viewModel.markFocused(id)
            }
        })
        disposables.subscribe("user.attend.cancel", object : Consumer<String> {
            override fun accept(id: String) {
                viewModel.markUnfocused(id)
            }
        })
    }
}
