/*
 * Shows like notices from VideoLoveViewModel in a refreshable, pageable list. The first load and
 * pull-to-refresh call refresh, and load-more calls nextPage. Every videoLoves emission finishes
 * both indicators, replaces the adapter's items and sets the loading flag when the list is empty.
 * Errors only stop the indicators. Tapping a row opens UserVideoActivity for the user_id on that
 * like.
 */
package au.com.eldeza.android.ui.video

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import au.com.eldeza.android.BaseBindingDialog
import au.com.eldeza.android.ItemListAdapter
import au.com.eldeza.android.R
import au.com.eldeza.android.RefreshListBinding
import au.com.eldeza.android.VideoLoveAdapter
import au.com.eldeza.android.VideoLoveViewModel
import au.com.eldeza.android.entity.VideoLove

class NoticeLoveActivity: BaseBindingDialog<VideoLoveViewModel, RefreshListBinding>() {
    private val adapter = VideoLoveAdapter()

    override fun initLayout2(): Int {
        return R.layout.activity_video_notice
    }

    override fun initStatusBar() {
        super.initStatusBar()
        // The base setup in super.initStatusBar runs first. Then the title layout and the
        // title_bar_inset size are handed to onItemClick.
        onItemClick(binding.titleLayout, resources.getDimensionPixelSize(R.dimen.title_bar_inset))
    }

    override fun initViewModel(): VideoLoveViewModel {
        return obtainViewModel(VideoLoveViewModel::class.java)
    }

    override fun initView() {
        // The first page is loaded here, through the same call the pull-to-refresh handler uses.
        viewModel.refresh()
    }

    override fun initData() {
        // The binding receives the empty-like prompt through setKeyword.
        binding.setKeyword(getString(R.string.prompt_empty_like))
        binding.titleLayout.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.notice_like)
        binding.titleLayout.findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
        adapter.onItemClickListener = (object : ItemListAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int, id: Long) {
                val vl = adapter.getItem(position)
                val intent = Intent(this@NoticeLoveActivity, UserVideoActivity::class.java)
                intent.putExtra("userId", vl.user_id)
                startActivity(intent)
            }
        })
        binding.recyclerView.adapter = adapter
        val animator = DefaultItemAnimator()
        // Turning off change animations stops rows from cross-fading when an item is updated in
        // place.
        animator.supportsChangeAnimations = false
        binding.recyclerView.itemAnimator = animator

        binding.refreshLayout.apply {
            setRefreshHandler {
                viewModel.refresh()
            }
            setLoadMoreHandler {
                viewModel.nextPage()
            }
        }

        // One observer handles both refresh and load-more results, so both indicators are finished
        // each time.
        viewModel.videoLoves.observe(this, Observer<List<VideoLove>> { list ->
            binding.refreshLayout.finishLoadMore()
            binding.refreshLayout.finishRefresh()

            adapter.replaceItems(list)

            // The loading flag follows emptiness: it is true whenever no likes are shown.
            binding.setLoading(adapter.getItemCount() == 0)
        })
        // On error the current list is left unchanged; only the indicators stop.
        viewModel.error.observe(this, Observer<Throwable> { error ->
            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.finishLoadMore()
        })
    }

}
