/*
 * Loads a store's comments page by page into a list. initView shows the loading state and fetches
 * the current page, each load-more raises page and fetches again, and a failed fetch steps page
 * back. On each success the view model's whole comment list is shown through one adapter, which is
 * created on the first success and refilled with setItems afterwards.
 */
package au.com.eldeza.android

import androidx.recyclerview.widget.LinearLayoutManager
import au.com.eldeza.android.entity.CommentEntity
import au.com.eldeza.core.utils.StateLayout
import java.util.concurrent.ConcurrentHashMap

/**
 * Comments tab of a store page: the store's comments, 10 a page, loaded on scroll.
 */
class EvaluateFragment : BaseFragment2<CartViewModel, StarItemBindingBase>() {

    private var busId = ""
    private var page = 1
    private var adapter: CommentAdapter? = null

    companion object {
        /**
         * One shared instance, created on first access, so busId and page carry over between uses.
         */
        val instance: EvaluateFragment by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { EvaluateFragment() }
    }

    /**
     * Only requests made after this call use the new id; the call does not reset page or start a
     * reload.
     */
    fun setBusId(busId: String) {
        this.busId = busId
    }

    override fun getLayoutId(): Int = R.layout.fragment_evaluate

    override fun createViewModel(): CartViewModel = obtainViewModel(CartViewModel::class.java)

    override fun initView() {
        initStateLayout()
        updateState(StateLayout.PageState.LOADING)
        requestComments()
    }

    override fun initData() {
        binding.evaluateRecycler.layoutManager = LinearLayoutManager(hostContext)
        binding.refreshEvaluate.setEnableRefresh(false)
        binding.refreshEvaluate.setLoadMoreHandler {
            page++
            requestComments()
        }
    }

    override fun onUserVisibilityChanged(isVisibleToUser: Boolean) {}

    override fun retryLoad() {
        super.retryLoad()
        requestComments()
    }

    private fun requestComments() {
        val params = ConcurrentHashMap<String, String>()
        params["business_id"] = busId
        val disposable = viewModel.loadComments(params, page.toString()).subscribe({
            viewModel.hideLoading()
            if (it.data.isNullOrEmpty()) binding.refreshEvaluate.finishLoadMoreWithNoMoreData()
            else binding.refreshEvaluate.finishLoadMoreWithDelay()
            updateState(StateLayout.PageState.DISMISS)
            if (adapter == null) {
                adapter = CommentAdapter(viewModel.shopComments.value!!, hostContext, R.layout.item_comment,
                    object : OnItemClickListener<CommentEntity> {
                        override fun onItemClick(v: android.view.View?, t: CommentEntity, position: Int) {}
                    })
                binding.evaluateRecycler.adapter = adapter
            }
            adapter?.setItems(viewModel.shopComments.value!!)
        }, {
            // Stepping back keeps page on the last page that loaded, so the next load-more or
            // retry asks for the failed page again. Because page only drops when it is above 1, it
            // never goes below 1.
            if (page > 1) page--
            handleError(it)
            viewModel.showError(it)
        })
        viewModel.addDisposable(disposable)
    }
}
