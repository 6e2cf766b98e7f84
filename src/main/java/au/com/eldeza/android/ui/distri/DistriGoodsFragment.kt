/*
 * Shows a paged list of the member's goods, with a management mode for selecting items and
 * removing them through removeFavoriteGoods. The footer's visibility doubles as the mode flag:
 * when it is hidden, tapping a row opens the goods page, and when it is shown, tapping toggles
 * that row's checked flag. Pages come from getGoodsPage, where page 1 replaces goodsList and later
 * pages append to it. A successful delete reloads from page 1. allSelected and the avatarImage
 * icon are kept in step by row taps, the select-all button and each non-empty load.
 */
package au.com.eldeza.android.ui.distri

import com.google.gson.JsonArray
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import au.com.eldeza.android.DistriMyGoodsAdapter
import au.com.eldeza.android.OnItemClickListener

import au.com.eldeza.android.R
import au.com.eldeza.android.AppSettings
import au.com.eldeza.android.AccountInfo
import au.com.eldeza.android.VipRepository
import au.com.eldeza.android.BaseFragment2
import au.com.eldeza.android.FragmentDistriCollectBinding
import au.com.eldeza.android.entity.GoodsEntity
import au.com.eldeza.android.ui.ShareManagerActivity
import au.com.eldeza.android.ui.zpub.FragManagerActivity
import au.com.eldeza.core.utils.StateLayout

import com.umeng.analytics.MobclickAgent

import java.util.ArrayList
import java.util.HashMap
import au.com.eldeza.android.toGoodsPage

class DistriGoodsFragment : BaseFragment2<VipRepository, FragmentDistriCollectBinding>() {
    override fun getLayoutId(): Int = R.layout.fragment_distri_collect

    override fun onUserVisibilityChanged(visible: Boolean) {
    }

    private val pageName = "page_member_like"
    private val pageSize = 20
    /**
     * One-based page counter. Refresh resets it to 1, load-more raises it before the request, and
     * a failed later page lowers it back.
     */
    private var page = 1
    private val goodsList = ArrayList<GoodsEntity>()
    /**
     * Lazy, so context must be non-null when showContent or onClick first touches the adapter. The
     * adapter gets goodsList itself, so it shares the list the fragment mutates.
     */
    private val adapter: DistriMyGoodsAdapter by lazy {
        DistriMyGoodsAdapter(goodsList, context!!, R.layout.item_distribute_my_good, object : OnItemClickListener<GoodsEntity> {
            override fun onItemClick(v: View?, item: GoodsEntity, position: Int) {
                when (v?.id) {
                    R.id.shareImage -> {
                        //分享
                        shareGoods(item)
                    }
                    else -> {
                        // A hidden footer means normal browsing mode, because management mode is
                        // the only place that shows it.
                        if (mBinding.footerLayout.visibility == View.GONE) {
                            //普通模式
                            val bundle = Bundle()
                            bundle.putString("goodsId", item.goods_id)
                            activity?.let { it.toGoodsPage(bundle, item.business_type) }
                        } else {
                            //选中
                            goodsList[position].checked = if (goodsList[position].checked == "1") "0" else "1"
                            // Unchecking any row clears the select-all state. Only a newly checked
                            // row can make it true again. For example, with three rows and two
                            // already checked, checking the third makes all() true and switches
                            // the icon to rectangle_02.
                            allSelected = false
                            if (goodsList[position].checked == "1") {
                                allSelected = goodsList.all { it.checked == "1" }
                                mBinding.avatarImage.setImageResource(if (allSelected) R.drawable.rectangle_02 else R.drawable.rectangle_1)
                            } else {
                                mBinding.avatarImage.setImageResource(R.drawable.rectangle_1)
                            }
                            // Only the tapped row is rebound, not the whole list.
                            adapter.notifyItemChanged(position)
                        }
                    }
                }
            }
        })
    }
    private var allSelected = false

    override fun initView() {
        mBinding.listView.layoutManager = LinearLayoutManager(context)

        // Setting page back to 1 makes the success handler clear goodsList before adding the fresh
        // data.
        mBinding.refreshLayout.setRefreshHandler {
            page = 1
            loadGoods()
        }

        // For example, if page 2 fails, the error handler sets page back to 1, so the next
        // load-more asks for page 2 again.
        mBinding.refreshLayout.setLoadMoreHandler {
            page++
            loadGoods()
        }

        initStateLayout()
        updateState(StateLayout.PageState.LOADING)

        // The first load passes no showLoading flag, so only the state layout's LOADING view is
        // shown until content arrives.
        loadFirstPage()
    }

    override fun initData() {
        mBinding.setModel(this)
        mBinding.divider.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.distribution_goods_title)
        mBinding.divider.findViewById<TextView>(R.id.tvRight).text = getString(R.string.management)
        mBinding.divider.findViewById<TextView>(R.id.tvRight).setTextColor(ContextCompat.getColor(context!!, R.color.but_blue))
        mBinding.divider.findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
        mBinding.divider.findViewById<TextView>(R.id.tvRight).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.ivBack -> {
                //返回
                (activity)?.finish()
            }
            R.id.tvRight -> {
                //管理
                if (goodsList.isEmpty()) {
                    //没有更多信息
                    return
                }
                // The mode is read from the button's current text. Its label switching between
                // management and complete is the only record of which mode is active.
                if (mBinding.divider.findViewById<TextView>(R.id.tvRight).text == getString(R.string.management)) {
                    //管理模式
                    mBinding.divider.findViewById<TextView>(R.id.tvRight).text = getString(R.string.complete)
                    mBinding.footerLayout.visibility = View.VISIBLE
                    adapter.setSelectMode(true)
                } else {
                    //完成模式
                    mBinding.divider.findViewById<TextView>(R.id.tvRight).text = getString(R.string.management)
                    mBinding.footerLayout.visibility = View.GONE
                    // Leaving management mode clears every checked flag, so re-entering starts
                    // with nothing selected.
                    goodsList.forEach { it.checked = "0" }
                    allSelected = false
                    mBinding.avatarImage.setImageResource(R.drawable.rectangle_1)
                    adapter.setSelectMode(false)
                }
            }
            R.id.avatarImage -> {
                //全选
                if (goodsList.isEmpty()) {
                    //列表为空
                    return
                }
                // Every row is set to the opposite of the current allSelected state, and then
                // allSelected and the icon are flipped to match.
                goodsList.forEach { it.checked = if (allSelected) "0" else "1" }
                adapter.setItems(goodsList)
                if (allSelected) {
                    allSelected = false
                    mBinding.avatarImage.setImageResource(R.drawable.rectangle_1)
                } else {
                    allSelected = true
                    mBinding.avatarImage.setImageResource(R.drawable.rectangle_02)
                }
            }
            R.id.tvDelete -> {
                //删除
                deleteSelectedGoods()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(pageName)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(pageName)
        if (activity != null) {
            // Assumes the host activity is a FragManagerActivity; any other host throws
            // ClassCastException here.
            val managerActivity = activity as FragManagerActivity
            managerActivity.onItemClick(mBinding.divider, resources.getDimensionPixelSize(R.dimen.small_space))
        }
    }

    override fun retryLoad() {
        super.retryLoad()
        loadFirstPage()
    }


     override fun createViewModel() = obtainViewModel(VipRepository::class.java)

    /**
     * 分享商品
     */
    private fun shareGoods(item: GoodsEntity) {
        // The member_id parameter is added to the share URL only when a member ID is present.
        val str = if (AccountInfo.getInstance().a_memberId.isNullOrEmpty()) "" else "&member_id=${AccountInfo.getInstance().a_memberId}"
        val url = "${AppSettings.instance.getSysContant().download}&goods_id=${item.goods_id}$str&ext=1"
        ShareManagerActivity.share(activity!!, "", item.image, url, item.title, item.title, "")
    }

    /**
     * 分批加载
     */
    protected fun loadFirstPage() {
        loadGoods()
    }

    /**
     * 删除商品
     */
    private fun deleteSelectedGoods() {
        // An empty list means nothing can be selected, so no request is made.
        if (goodsList.isEmpty()) {
            //没有更多信息
            return
        }
        val selectedGoodsIds = ArrayList<String>()
        goodsList.forEach {
            if (it.checked == "1") selectedGoodsIds.add(it.goods_id)
        }
        // If no row is checked, nothing is sent. Otherwise the IDs go to removeFavoriteGoods as
        // one JSON array string.
        if (selectedGoodsIds.isNotEmpty()) {
            val jsonArray = JsonArray()
            selectedGoodsIds.forEach { jsonArray.add(it) }
            val disposable = viewModel.removeFavoriteGoods(jsonArray.toString())
                .doOnSubscribe {
                    viewModel.showLoading()
                }
                .subscribe({
                    // After a successful removal the list is reloaded from page 1 with the loading
                    // indicator shown, replacing the old rows.
                    page = 1
                    loadGoods(true)
                }, {
                    viewModel.showError(it)
                })
            viewModel.addDisposable(disposable)
        }
    }

    private fun loadGoods(showLoading: Boolean = false) {
        val disposable = viewModel.getGoodsPage(page.toString(), pageSize.toString())
            .doOnSubscribe {
                // The flag only decides whether a loading indicator appears when the request is
                // subscribed. The success handler always calls hideLoading.
                if (showLoading) {
                    viewModel.showLoading()
                }
            }
            .subscribe({
                viewModel.hideLoading()
                // Page 1 replaces the list, while later pages append to it.
                if (page == 1) {
                    goodsList.clear()
                }
                // A non-empty page resets the select-all state and icon. An empty page leaves them
                // unchanged.
                if (!it.data.isNullOrEmpty()) {
                    allSelected = false
                    mBinding.avatarImage.setImageResource(R.drawable.rectangle_1)
                }
                it.data?.let { data -> goodsList.addAll(data) }

                // Both finish calls run because the load may have come from either a refresh or a
                // load-more gesture.
                mBinding.refreshLayout.finishLoadMoreWithDelay()
                mBinding.refreshLayout.finishRefreshWithDelay()
                showContent()
            }, {
                // Only a later page is rolled back, so page never drops below 1.
                if (page > 1) {
                    page--
                }
                mBinding.refreshLayout.finishLoadMoreWithDelay()
                mBinding.refreshLayout.finishRefreshWithDelay()
                handleError(it)
                viewModel.showError(it)
            })
        viewModel.addDisposable(disposable)
    }

    private fun showContent() {
        updateState(StateLayout.PageState.DISMISS)

        // The adapter is attached on first content rather than in initView, so the lazy adapter is
        // first built here when no earlier click has created it.
        if (mBinding.listView.adapter == null) {
            mBinding.listView.adapter = adapter
        }
        // Hands the current goodsList back to the adapter after every successful load so it
        // redraws with the new rows.
        adapter.setItems(goodsList)
    }

    private var viewCache: HashMap<*, *>? = null

    open override fun clearCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }
}
