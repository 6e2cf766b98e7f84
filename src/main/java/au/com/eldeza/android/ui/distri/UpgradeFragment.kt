/*
 * Lists upgrade packages from `viewModel.getUpgrades` and lets the user redeem one from its row.
 * `initView` sets up the list and pull-to-refresh, then `loadData` calls `requestUpgrades`, which
 * replaces `upgradeList` and pushes it to the adapter. A tap on a row's `tvUpgrade` goes from the
 * adapter listener to `onItemChildClick` and then to `redeemUpgrade`. When `useUpgradePackage`
 * succeeds, the list is fetched again.
 */
package au.com.eldeza.android.ui.distri

import io.reactivex.functions.Consumer
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import au.com.eldeza.android.ViewCallback
import au.com.eldeza.android.BaseFragment2
import au.com.eldeza.android.OnItemClickListener
import au.com.eldeza.android.R

import au.com.eldeza.android.OrderActionAdapter
import au.com.eldeza.android.UpgradeListBinding
import au.com.eldeza.android.VipRepository
import au.com.eldeza.android.entity.UpgradeEntity
import au.com.eldeza.android.ui.zpub.FragManagerActivity
import au.com.eldeza.core.utils.StateLayout

/**
 * 升级
 */
class UpgradeFragment: BaseFragment2<VipRepository, UpgradeListBinding>() {

    /**
     * Holds the rows shown in the list; the adapter is built on this same list instance.
     */
    private val upgradeList = mutableListOf<UpgradeEntity>()

    /**
     * Lazy because `context!!` needs an attached fragment. The listener passes the clicked view on
     * so `onItemChildClick` can act by view id.
     */
    private val adapter by lazy {
        OrderActionAdapter(upgradeList, context!!, R.layout.item_distribute_upgrade, object : OnItemClickListener<UpgradeEntity> {
            override fun onItemClick(view: View?, item: UpgradeEntity, position: Int) {
                onItemChildClick(view, item, position)
            }
        })
    }

    override fun initView() {
        mBinding.recyclerList.layoutManager = LinearLayoutManager(context)
        // Pull-to-refresh fetches the list again without the loading dialog. Load-more is turned
        // off because one request returns the whole list.
        mBinding.mRefreshLayout.setRefreshHandler {
            requestUpgrades(false)
        }
        mBinding.mRefreshLayout.setEnableLoadMore(false)
        initStateLayout()
        updateState(StateLayout.PageState.LOADING)
        loadData()
    }

    override fun initData() {
        mBinding.viewModel = this@UpgradeFragment
        mBinding.include.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.s_upgrade_agent)
        mBinding.include.findViewById<ImageView>(R.id.ivBack).setOnClickListener(this@UpgradeFragment)
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.ivBack -> {
                activity?.finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (activity != null) {
            val fragActivity: ViewCallback = activity as FragManagerActivity
            // The host is cast to FragManagerActivity and given the title view and the title bar
            // height in pixels through its ViewCallback `onItemClick`.
            fragActivity.onItemClick(mBinding.include, resources.getDimensionPixelSize(R.dimen.titlebar_height))
        }
    }


    override fun retryLoad() {
        super.retryLoad()

        loadData()
    }

    protected fun loadData() {
        requestUpgrades(false)
    }

    private fun requestUpgrades(showLoading: Boolean) {
        // The request takes no paging parameters; each response replaces the whole list.
        viewModel.getUpgrades()
            .doOnSubscribe(Consumer {
                if (showLoading) {
                    viewModel.showLoading()
                }
            })
            .subscribe(
                Consumer {
                    // `hideLoading` here also ends the loading that `redeemUpgrade` shows before
                    // reloading.
                    viewModel.hideLoading()
                    upgradeList.clear()
                    upgradeList.addAll(it.data!!)
                    // The refresh indicator is finished on both success and failure, so a pull
                    // never leaves it spinning.
                    mBinding.mRefreshLayout.finishRefreshWithDelay(0)
                    refreshList()
                },
                Consumer {
                    mBinding.mRefreshLayout.finishRefreshWithDelay(0)
                    handleError(it)
                    viewModel.showError(it)
                }
            )
            .let { viewModel.addDisposable(it) }
    }

    private fun refreshList() {
        // Dismisses the LOADING state set in `initView`, then fills the list.
        updateState(StateLayout.PageState.DISMISS)
        showList()
    }

    private fun showList() {
        // The adapter is attached only on the first load; later loads only call `setItems`.
        if (mBinding.recyclerList.adapter == null) {
            mBinding.recyclerList.adapter = adapter
        }
        adapter.setItems(upgradeList)
    }

    override fun createViewModel(): VipRepository = obtainViewModel(VipRepository::class.java)

    private fun onItemChildClick(view: View?, item: UpgradeEntity, position: Int) {
        // Only clicks on `tvUpgrade` act; other views, or a null view, are ignored.
        when (view?.id) {
            // 点击兑换
            R.id.tvUpgrade -> {
                redeemUpgrade(item, position)
            }
        }
    }

    /**
     * 兑换升级
     * @param item 兑换
     * @param position 位置
     */
    private fun redeemUpgrade(item: UpgradeEntity, position: Int) {
        // use_time 大于 0 时不处理
        if ((item.use_time.toIntOrNull() ?: 0) > 0) {
            // A `use_time` that is empty or not an integer counts as 0 and goes on. For example,
            // "3" returns here, while "0" or "" goes on to redeem.
            return
        }
        // Loading is always shown for a redemption. On success a toast appears and
        // `requestUpgrades` reloads the list, which hides the loading again; on failure only
        // `showError` runs.
        viewModel.useUpgradePackage(item.id)
            .doOnSubscribe(Consumer {
                viewModel.showLoading()
            })
            .subscribe(
                Consumer {
                    viewModel.showToast("success")
                    requestUpgrades(false)
                },
                Consumer {
                    viewModel.showError(it)
                }
            ).let { viewModel.addDisposable(it) }
    }

    override fun onUserVisibilityChanged(visible: Boolean) {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_upgrade
    }
}
