/*
 * Shows the paged reviews for one goods item in a vertical list with dividers, under a header with
 * a title and a back button. The goods id is kept in the companion object, so every instance
 * shares it, and it must be set through setGoodsId before the view is created. initView shows the
 * loading state and requests page 1. Each load-more gesture requests the next page of ten, and
 * every response rebuilds the list from viewModel.goodsComments. A failed request steps the page
 * back and reports the error through the view model.
 */
package au.com.eldeza.android.ui.mailZh

import android.annotation.TargetApi
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import au.com.eldeza.android.BaseFragment2
import au.com.eldeza.android.CartViewModel
import au.com.eldeza.android.CommentAdapter
import au.com.eldeza.android.CommentBinding
import au.com.eldeza.android.OnItemClickListener
import au.com.eldeza.android.R
import au.com.eldeza.android.entity.CommentEntity
import au.com.eldeza.android.logDebug
import au.com.eldeza.android.ui.zpub.SupportIncludeActivity
import au.com.eldeza.android.widget.DrawableDividerDecoration
import au.com.eldeza.core.utils.StateLayout
import java.util.concurrent.ConcurrentHashMap

class CommentFragment : BaseFragment2<CartViewModel, CommentBinding>() {

    /**
     * 1-based page number sent with each request; load-more advances it and a failed request steps
     * it back.
     */
    private var page = 1
    private var adapter: CommentAdapter? = null
    private var viewCache: HashMap<String, Any>? = null

    companion object {
        /**
         * When this is empty, requestComments sends no request and only dismisses the loading
         * state.
         */
        private var goodsId = ""

        fun setGoodsId(goodsId: String) {
            CommentFragment.goodsId = goodsId
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_goods_comment
    }

    override fun initView() {
        binding.setListener(this)

        initStateLayout()
        // requestComments dismisses this state on success, or at once when no goods id is set.
        updateState(StateLayout.PageState.LOADING)
        loadData()
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun initData() {
        binding.include.apply {
            val root = this
            root.findViewById<View>(R.id.vtGradient).setBackgroundColor(
                ContextCompat.getColor(
                    hostContext,
                    R.color.pub_color_15BB5E
                )
            )
            root.findViewById<TextView>(R.id.tvTitle).apply {
                text = getString(R.string.goods_detail_01)
            }
            root.findViewById<ImageView>(R.id.ivBack).apply {
                setOnClickListener(this@CommentFragment)
            }
        }

        binding.recycler.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        val drawable = resources.getDrawable(R.drawable.shape_divider, null)
        binding.recycler.addItemDecoration(
            DrawableDividerDecoration(
                DividerItemDecoration.VERTICAL,
                drawable,
                ContextCompat.getColor(hostContext, R.color.pub_color_F6F9FB)
            )
        )
        // Pull-to-refresh is off, so the list only grows through load-more.
        binding.refresh.setEnableRefresh(false)
        binding.refresh.setLoadMoreHandler {
            // page is incremented here and stepped back when that request fails, so retryLoad
            // requests the current page again.
            page++
            requestComments()
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.ivBack -> activity?.finish()
            else -> {
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The host must be a SupportIncludeActivity, and the cast fails under any other host. The
        // header view and the sp_48 dimension in pixels are passed to it.
        if (activity != null) {
            (activity as SupportIncludeActivity).onItemClick(
                binding.include,
                resources.getDimensionPixelSize(R.dimen.sp_48)
            )
        }
    }

    override fun retryLoad() {
        // Requests the current page number again, which a failed request has already stepped back.
        super.retryLoad()
        loadData()
    }

    fun loadData() {
        requestComments()
    }

    override fun createViewModel(): CartViewModel {
        logDebug("initViewModel")
        return obtainViewModel(CartViewModel::class.java)
    }

    override fun onUserVisibilityChanged(isVisibleToUser: Boolean) {
    }

    private fun bindCommentList() {
        // The adapter is created and attached once; later responses only replace its items.
        if (adapter == null) {
            adapter = createAdapter()
            binding.recycler.setAdapter(adapter)
        }
        // The !! requires goodsComments to hold a list whenever this runs.
        adapter?.setItems(viewModel.goodsComments.value!!)
    }

    private fun createAdapter(): CommentAdapter {
        return CommentAdapter(
            viewModel.goodsComments.value!!,
            hostContext,
            R.layout.item_comment,
            CommentItemListener()
        )
    }

    private fun requestComments() {
        if (goodsId.isEmpty()) {
            updateState(StateLayout.PageState.DISMISS)
            binding.refresh.finishRefreshWithDelay()
            return
        }
        val requestParams = ConcurrentHashMap<String, String>()
        requestParams["goods_id"] = goodsId
        // The page size is fixed at ten, and the page goes as a string: page 3, for example, is
        // sent as "3".
        val disposable = viewModel.loadComments(requestParams, page.toString(), "10")
            .subscribe({
                val commentList = it.data
                viewModel.hideLoading()
                // A null or empty page marks the footer as having no more data instead of just
                // ending the load-more.
                if (commentList != null && commentList.isNotEmpty()) {
                    binding.refresh.finishRefreshWithDelay()
                    binding.refresh.finishLoadMoreWithDelay()
                } else {
                    binding.refresh.finishLoadMoreWithNoMoreData()
                }
                // The list is rebound even after an empty page, from whatever goodsComments holds.
                updateState(StateLayout.PageState.DISMISS)
                bindCommentList()
            }, {
                // The page never drops below 1, so a retry after a failed first load asks for page
                // 1 again.
                if (page > 1) page--
                handleError(it)
                binding.refresh.finishRefreshWithDelay()
                binding.refresh.finishLoadMoreWithDelay()
                viewModel.showError(it)
            })
        // The subscription is handed to the view model to hold, not kept by this fragment.
        viewModel.addDisposable(disposable)
    }

    override fun clearCache() {
        viewCache?.clear()
    }

    /*
        评论内容相关的点击事件监听器
     */
    class CommentItemListener : OnItemClickListener<CommentEntity> {
        override fun onItemClick(view: View?, item: CommentEntity, position: Int) {

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

}
