/*
 * Shows the user's bills as a paged list with pull-to-refresh and load-more. The page field is the
 * shared state: refresh resets it to 1, load-more increments it, and loadBills fetches that page.
 * After the fetch, loadBills ends the matching refresh or load-more animation and pushes billList
 * into the adapter. A failed fetch rolls page back, so the next load-more asks for the same page
 * again.
 */
package au.com.eldeza.android.ui.personal.wallet

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import au.com.eldeza.android.WalletViewModel
import au.com.eldeza.android.ActivityBillBinding
import au.com.eldeza.android.BaseActivity
import au.com.eldeza.android.BillListAdapter
import au.com.eldeza.android.OnItemClickListener
import au.com.eldeza.android.R
import au.com.eldeza.android.entity.BillEntity
import au.com.eldeza.android.widget.DrawableDividerDecoration

class BillActivity : BaseActivity<WalletViewModel, ActivityBillBinding>() {
    override fun initStatusBar() {
        super.initStatusBar()
        topIncludePad(mBinding.include12)
    }

    /**
     * A 1-based page number sent to fetchBills as a string. It never drops below 1, because the
     * error path only decrements it when it is above 1.
     */
    private var page: Int = 1

    /**
     * Created when initView assigns it to the RecyclerView, reading billList.value!! at that
     * moment, so billList must already hold a list before any bills are fetched. Item clicks do
     * nothing.
     */
    private val adapter by lazy { BillListAdapter(mViewModel.billList.value!!, this, R.layout.item_bill, object : OnItemClickListener<BillEntity> {
        override fun onItemClick(view: View?, item: BillEntity, position: Int) {
        }
    }) }

    private fun showBills() {
        adapter.setItems(mViewModel.billList.value!!)
    }

    override fun initViewModel(): WalletViewModel = createViewModel(WalletViewModel::class.java)

    override fun initLayout2(): Int = R.layout.activity_bill

    override fun initView() {
        mBinding.recycler.run {
            this.layoutManager = LinearLayoutManager(this@BillActivity, RecyclerView.VERTICAL, false)
            this.addItemDecoration(DrawableDividerDecoration(1, this@BillActivity.resources.getDrawable(R.drawable.shape_divider), this@BillActivity.resources.getColor(R.color.bg_page)))
            this.adapter = this@BillActivity.adapter
        }

        mBinding.refreshLayout.run {
            this.setRefreshHandler {
                page = 1
                // Passing true marks this as a pull-to-refresh, so loadBills skips the loading
                // dialog while the refresh animation shows progress.
                loadBills(true)
            }

            this.setLoadMoreHandler {
                // Incremented before the request. If the request fails, the error handler undoes
                // it; for example, a failed page 3 falls back to 2.
                page += 1
                loadBills()
            }
        }

        // On the first load, page is 1 and isRetry is false, so the loading dialog is shown.
        loadBills()
    }

    override fun initData() {
        mBinding.include12.findViewById<ImageView>(R.id.ivBack).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }

        })
        mBinding.include12.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.bill)
    }

    /**
     * Loads the current page of bills; the loading dialog is only shown for a first page that is not a pull-to-refresh.
     */
    private fun loadBills(isRetry: Boolean = false) {
        // doOnSubscribe shows the dialog when the request is actually subscribed, and only for a
        // first page that is not a refresh.
        mViewModel.addDisposable(mViewModel.fetchBills(page.toString()).doOnSubscribe {
            if (page == 1 && !isRetry)
                mViewModel.showLoading()
        }.subscribe({
            mViewModel.hideLoading()
            // A page-1 result ends the refresh. For later pages, a null or empty result also
            // finishes load-more.
            if (page == 1)
                mBinding.refreshLayout.finishRefresh()
            else
                if (it.data != null) {
                    if (it.data!!.size == 0)
                        mBinding.refreshLayout.finishLoadMore()
                    else
                        mBinding.refreshLayout.finishLoadMore()
                } else
                    mBinding.refreshLayout.finishLoadMore()
            // Runs for every page and resets the adapter to whatever billList holds at that point.
            showBills()
        }) {
            // Both animations are stopped because the handler does not track whether a refresh or
            // a load-more failed.
            mBinding.refreshLayout.finishRefresh()
            mBinding.refreshLayout.finishLoadMore()
            if (page > 1)
                page -= 1
            mViewModel.showError(it)
        })
    }
}
