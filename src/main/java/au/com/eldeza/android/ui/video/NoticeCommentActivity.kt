/*
 * Lists comment notices from CommentViewModel in a refreshable, pageable list. The first load and
 * pull-to-refresh both go through resetPage, and load-more goes through nextPage. Each comments
 * emission ends both indicators, replaces the adapter's items and sets the loading flag when
 * nothing is shown. Errors only end the indicators. Tapping a row opens UserVideoActivity for the
 * user_id of that comment.
 */
package au.com.eldeza.android.ui.video

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import au.com.eldeza.android.BaseBindingDialog
import au.com.eldeza.android.CommentViewModel
import au.com.eldeza.android.ItemListAdapter
import au.com.eldeza.android.R
import au.com.eldeza.android.RefreshListBinding
import au.com.eldeza.android.NoticeCommentAdapter
import au.com.eldeza.android.entity.VideoComment

class NoticeCommentActivity: BaseBindingDialog<CommentViewModel, RefreshListBinding>() {

    private val adapter = NoticeCommentAdapter()

    override fun initStatusBar() {
        super.initStatusBar()
        onItemClick(binding.titleLayout, resources.getDimensionPixelSize(R.dimen.title_bar_inset))
    }

    override fun initViewModel(): CommentViewModel {
        return obtainViewModel(CommentViewModel::class.java)
    }

    override fun initLayout2(): Int {
        return R.layout.activity_video_notice
    }

    override fun initView() {
        // The first page is requested here, the same way a pull-to-refresh requests it.
        viewModel.resetPage()
    }

    override fun initData() {
        // The binding receives the empty-comment prompt through setKeyword.
        binding.setKeyword(getString(R.string.prompt_empty_comment))
        binding.titleLayout.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.notice_comment)
        binding.titleLayout.findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
        adapter.onItemClickListener = (object : ItemListAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int, id: Long) {
                // The position comes straight from the click, so it indexes the adapter's current
                // list.
                val comment = adapter.getItem(position)
                val intent = Intent(this@NoticeCommentActivity, UserVideoActivity::class.java)
                intent.putExtra("userId", comment.user_id)
                startActivity(intent)
            }
        })
        binding.recyclerView.adapter = adapter
        val animator = DefaultItemAnimator()
        // With change animations off, an item updated in place is redrawn without the default
        // cross-fade.
        animator.supportsChangeAnimations = false
        binding.recyclerView.itemAnimator = animator

        binding.refreshLayout.apply {
            setRefreshHandler {
                viewModel.resetPage()
            }
            setLoadMoreHandler {
                viewModel.nextPage()
            }
        }

        // Finishing both indicators here covers whichever of refresh or load-more started the
        // request.
        viewModel.comments.observe(this, Observer<List<VideoComment>> { list ->
            binding.refreshLayout.finishLoadMore()
            binding.refreshLayout.finishRefresh()

            adapter.replaceItems(list)

            // The loading flag is true whenever the adapter holds no comments, including after a
            // load that returned none.
            binding.setLoading(adapter.getItemCount() == 0)
        })
        // A failed load keeps the shown comments and only stops the spinners.
        viewModel.error.observe(this, Observer<Throwable> { error ->
            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.finishLoadMore()
        })
    }

}
