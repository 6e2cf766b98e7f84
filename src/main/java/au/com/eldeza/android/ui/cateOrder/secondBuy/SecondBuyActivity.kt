/*
 * Shows a flash-sale screen with a horizontal row of time slots, an optional promotion banner and
 * a pageable list of goods for the selected slot. Start-up and retry call requestSeckillList,
 * which merges the banner and slot requests. When that merged stream completes, or fails after
 * slots arrived, loadFirstOrRefresh selects the first slot and loadGoods fetches its goods. Every
 * goods response runs updateLayout, which arranges the header for the slot count and banner and
 * pushes timeLimitList and goodsList into their adapters. selectedIndex and page are shared by
 * slot taps, pull-to-refresh and load-more, so each resets or advances page before calling
 * loadGoods.
 */
package au.com.eldeza.android.ui.cateOrder.secondBuy

import io.reactivex.Observable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import au.com.eldeza.android.BaseActivity

import au.com.eldeza.android.GoodsListAdapter
import au.com.eldeza.android.HomeViewModel
import au.com.eldeza.android.calculateAlpha

import au.com.eldeza.android.OnItemClickListener
import au.com.eldeza.android.R
import au.com.eldeza.android.NavigationBarHelper
import au.com.eldeza.android.SecondBuyBinding
import au.com.eldeza.android.TimeLimitDiscountAdapter
import au.com.eldeza.android.dpToPx
import au.com.eldeza.android.loadImageWithAvatar
import au.com.eldeza.android.entity.GoodsEntity
import au.com.eldeza.android.entity.TimeLimitDiscountEntity
import au.com.eldeza.android.entity.XEntity
import au.com.eldeza.android.entity.type.BusinessType
import au.com.eldeza.core.utils.StateLayout
import au.com.eldeza.core.utils.StatusBarUtils

import com.google.android.material.appbar.AppBarLayout

import java.util.concurrent.ConcurrentHashMap

import kotlin.math.abs
import au.com.eldeza.android.exAdvertTurnOp
import au.com.eldeza.android.toStorePage
import au.com.eldeza.android.toGoodsPage

class SecondBuyActivity : BaseActivity<HomeViewModel, SecondBuyBinding>() {

    /**
     * Position of the chosen slot in timeLimitList; it becomes -1 once updateLayout finds no
     * slots, which stops the refresh and load-more handlers.
     */
    private var selectedIndex = 0
    private var promotion: XEntity? = null
    /**
     * Set by updateLayout when there is no banner or at most one slot; onAppBarOffset then keeps
     * the white title and back icon at any scroll offset.
     */
    private var headerEmpty = false
    /**
     * Optional filter taken from the launch intent; while empty, no business_type is sent with
     * goods requests.
     */
    private var businessType = ""

    private val timeLimitList = mutableListOf<TimeLimitDiscountEntity>()
    /**
     * Slot row adapter, built on first use with the screen width less the px20 dimension and given
     * timeLimitList.
     */
    private val timeLimitAdapter by lazy {
        TimeLimitDiscountAdapter(timeLimitList, NavigationBarHelper.getScreenSize(this).x
                - resources.getDimension(R.dimen.px20).toInt(), this, R.layout.item_second_buy_title, object : OnItemClickListener<TimeLimitDiscountEntity> {
            override fun onItemClick(view: View?, item: TimeLimitDiscountEntity, position: Int) {
                selectTimeLimit(view, item, position)
            }
        })
    }

    /**
     * Collects goods across pages for the selected slot; it is cleared when page 1 arrives or a
     * slot is chosen, then handed to goodsAdapter in updateLayout.
     */
    private val goodsList = mutableListOf<GoodsEntity>()
    private val goodsAdapter by lazy {
        GoodsListAdapter(emptyList(), this, R.layout.item_second_buy_good, object : OnItemClickListener<GoodsEntity> {
            override fun onItemClick(view: View?, item: GoodsEntity, position: Int) {
                handleGoodsAction(view, item, position)
            }
        })
    }

    /**
     * One-based page of the goods request; load-more increments it and a failed load-more steps it
     * back.
     */
    private var page = 1

    companion object Launcher {
        /**
         * Without a bundle the plain intent is started; with one, flags are set to zero and the
         * extras are copied in.
         */
        fun start(fromAct: Activity, bundle: Bundle?) {
            if (bundle == null) {
                fromAct.startActivity(Intent(fromAct, SecondBuyActivity::class.java))
            } else {
                with(Intent(fromAct, SecondBuyActivity::class.java)) {
                    flags = 0
                    putExtras(bundle)
                    fromAct.startActivity(this)
                }
            }
        }
    }

    override fun initViewModel() = createViewModel(HomeViewModel::class.java)

    override fun initStatusBar() {
        super.initStatusBar()
        onItemClick(mBinding.include, resources.getDimensionPixelSize(R.dimen.px14))
    }

    override fun initView() {
        mBinding.let {
            it.clickListener = this@SecondBuyActivity

            // Pull-to-refresh restarts paging from page 1 for the current slot, guarded by
            // selectedIndex.
            it.refreshLayout.setRefreshHandler { refreshLayout ->
                if (selectedIndex >= 0) {
                    page = 1
                    loadGoods(timeLimitList[selectedIndex].id)
                }
            }

            it.refreshLayout.setLoadMoreHandler { refreshLayout ->
                if (selectedIndex >= 0) {
                    // Page is advanced before the request; loadGoods undoes this on failure so the
                    // same page is asked for again.
                    page++
                    loadGoods(timeLimitList[selectedIndex].id)
                }
            }

            it.recyclerTag.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            it.recyclerStore.layoutManager = LinearLayoutManager(this)
            // The app bar offset drives the toolbar fade in onAppBarOffset.
            it.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, i -> onAppBarOffset(i) })
            showStateLayout()
            // The loading state stays up until the first updateLayout dismisses it.
            onStateChanged(StateLayout.PageState.LOADING)
            requestSeckillList()
        }
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.iv_back -> finish()
            // Nothing happens if the banner request has not delivered a promotion.
            R.id.iv_event -> promotion?.let { advert -> this.exAdvertTurnOp(advert) }

        }
    }

    override fun initData() {
        // A missing extra or a null value leaves businessType empty.
        intent.let {
            if (it.hasExtra("businessType")) {
                businessType = it.getStringExtra("businessType") ?: ""
            }
        }
        mBinding.include.apply {
            this.findViewById<TextView>(R.id.tvTitle).text = this@SecondBuyActivity.getString(R.string.text_buy_seconds)
            this.findViewById<ImageView>(R.id.ivBack).setOnClickListener(this@SecondBuyActivity)
        }
    }

    override fun showLoading2() {
        super.showLoading2()
        // Runs the whole seckill request again after the base behaviour, reloading slots, banner
        // and goods.
        requestSeckillList()
    }

    override fun getLayoutId(): Int = R.layout.activity_second_buy

    fun onAppBarOffset(offset: Int) {
        mBinding.include.findViewById<View>(R.id.vtGradient).setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimaryB))
        // The offset is negative while the bar collapses, so abs gives the scrolled distance,
        // measured against a 65dp range.
        val alpha = calculateAlpha(abs(offset), dpToPx(65))

        mBinding.include.findViewById<View>(R.id.vtGradient).alpha = alpha
        // Above 0.6, or whenever the header is marked empty, the white title and back icon are
        // used; otherwise the gray ones are.
        if (alpha > 0.6 || headerEmpty) {
            mBinding.include.findViewById<TextView>(R.id.tvTitle).setTextColor(ContextCompat.getColor(this, R.color.colorWhite))
            mBinding.include.findViewById<ImageView>(R.id.ivBack).setImageResource(R.drawable.ic_back_white)
            StatusBarUtils.setLightStatusBar(true, this)
        } else {
            mBinding.include.findViewById<TextView>(R.id.tvTitle).setTextColor(ContextCompat.getColor(this, R.color.colorHint))
            mBinding.include.findViewById<ImageView>(R.id.ivBack).setImageResource(R.drawable.ic_back_gray)
            StatusBarUtils.setLightStatusBar(false, this)
        }
    }

    private fun requestSeckillList() {
        // Either business_type or a fixed filler entry is sent, so the map never goes out empty.
        val params = ConcurrentHashMap<String, String>()
        if (businessType.isEmpty()) {
            params["filler"] = "filler"
        } else {
            params["business_type"] = businessType
        }
        // merge interleaves both streams, so each emission is told apart by the runtime type of
        // its data rather than by its order.
        val zip = Observable.merge(viewModel.fetchPage("SECKILL"), viewModel.fetchSecKillGroups(params))
        viewModel.addDisposable(zip.subscribe(Consumer {
            val data = it.data
            // An array replaces the slot list; the list stays empty when the array is empty or its
            // first item is not a slot.
            if (data is Array<*>) {
                timeLimitList.clear()
                @Suppress("UNCHECKED_CAST")
                if (data.isNotEmpty() && data[0] is TimeLimitDiscountEntity)
                    timeLimitList.addAll(data as Array<TimeLimitDiscountEntity>)
            } else if (data is XEntity) {
                promotion = data
            }
        }, Consumer {
            // A failure after slots arrived still loads goods; only a failure with no slots shows
            // the error.
            if (timeLimitList.isNotEmpty()) {
                loadFirstOrRefresh()
            } else {
                showError(it)
                viewModel.showError(it)
            }
        }, Action {
            // Completion fires only when both merged requests finished without error.
            loadFirstOrRefresh()
        }))
    }

    /**
     * Resets to the first slot and page 1 and fetches its goods; with no slots it goes straight to
     * updateLayout so the empty header is laid out.
     */
    private fun loadFirstOrRefresh() {
        if (timeLimitList.isNotEmpty()) {
            selectedIndex = 0
            page = 1
            timeLimitAdapter.setSelectedPosition(0)
            loadGoods(timeLimitList[0].id, false)
        } else {
            updateLayout()
        }
    }

    private fun updateLayout() {
        onStateChanged(StateLayout.PageState.DISMISS)
        val padding = resources.getDimension(R.dimen.px12).toInt()
        // With zero or one slot the tag row is hidden and the goods list gets its own background
        // and top padding.
        if (timeLimitList.size <= 1) {
            mBinding.scrollContent.minimumHeight = resources.getDimension(R.dimen.px140).toInt()
            mBinding.recyclerTag.visibility = View.GONE
            mBinding.recyclerStore.setBackgroundResource(R.drawable.shape)
            mBinding.recyclerStore.setPadding(padding, padding, padding, 0)
            headerEmpty = true
        } else {
            mBinding.scrollContent.minimumHeight = resources.getDimension(R.dimen.px80).toInt()
            mBinding.recyclerTag.visibility = View.VISIBLE
            mBinding.recyclerStore.background = null
            mBinding.recyclerStore.setPadding(padding, 0, padding, 0)
        }
        // Without a banner the scroll header shrinks to its minimum height and the tag row is
        // pinned to its bottom; with one, the image is loaded and the pin is removed.
        if (promotion == null) {
            mBinding.tbgIv.visibility = View.GONE
            mBinding.scrollContent.layoutParams.apply { height = mBinding.scrollContent.minimumHeight }.let {
                mBinding.scrollContent.layoutParams = it
            }
            (mBinding.recyclerTag.layoutParams as RelativeLayout.LayoutParams).apply { addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE) }.let {
                mBinding.recyclerTag.layoutParams = it
            }
            headerEmpty = true
        } else {
            loadImageWithAvatar(mBinding.tbgIv, promotion!!.image)
            // scale the banner to the screen width, keeping its aspect ratio when both sizes are given
            val ratio = promotion!!.heightRatio()
            // For example, a ratio of 0.5 on a 1080px wide screen gives a 540px banner; a null
            // ratio keeps the current height.
            if (ratio != null) (NavigationBarHelper.getScreenSize(this).x * ratio).let {
                mBinding.tbgIv.layoutParams.apply { height = it.toInt() }.let {
                    mBinding.tbgIv.layoutParams = it
                }
            }
            (mBinding.recyclerTag.layoutParams as RelativeLayout.LayoutParams).apply { addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0) }.let {
                mBinding.recyclerTag.layoutParams = it
            }
        }

        // Adapters are attached on the first call only; later calls just replace their items.
        if (mBinding.recyclerTag.adapter == null)
            mBinding.recyclerTag.adapter = timeLimitAdapter

        timeLimitAdapter.setItems(timeLimitList)
        // -1 here makes the refresh and load-more handlers skip loading.
        if (timeLimitList.isEmpty()) selectedIndex = -1

        if (mBinding.recyclerStore.adapter == null)
            mBinding.recyclerStore.adapter = this.goodsAdapter

        this.goodsAdapter.setItems(goodsList)
    }

    private fun loadGoods(id: String, showLoading: Boolean = false) {
        val params = ConcurrentHashMap<String, String>()
        if (businessType.isNotEmpty()) params["business_type"] = businessType
        params["seckill_id"] = id
        params["page"] = page.toString()
        params["page_size"] = "100"
        viewModel.addDisposable(viewModel.fetchGoods(params)
                .doOnSubscribe { if (showLoading) viewModel.showLoading() }
                .subscribe(Consumer {
                    viewModel.hideLoading()
                    // A response for a slot that is no longer selected is dropped, so a slow reply
                    // cannot overwrite the list of a newer selection.
                    if (timeLimitList.getOrNull(selectedIndex)?.id != id) return@Consumer
                    // Page 1 replaces the list and later pages append to it; data must be non-null
                    // here.
                    if (page == 1) goodsList.clear()
                    goodsList.addAll(it.data!!)
                    updateLayout()
                    mBinding.refreshLayout.finishLoadMoreWithDelay()
                    mBinding.refreshLayout.finishRefreshWithDelay()
                }, Consumer {
                    if (timeLimitList.getOrNull(selectedIndex)?.id != id) return@Consumer
                    // Page is stepped back so the next load-more asks for the failed page again.
                    if (page > 1) page--
                    mBinding.refreshLayout.finishLoadMoreWithDelay()
                    mBinding.refreshLayout.finishRefreshWithDelay()
                    showError(it)
                    viewModel.showError(it)
                    updateLayout()
                }))
    }

    private fun selectTimeLimit(view: View?, item: TimeLimitDiscountEntity, position: Int) {
        // Tapping the slot that is already selected does nothing, so its list is not reloaded.
        if (selectedIndex == position) return
        selectedIndex = position
        page = 1
        mBinding.recyclerTag.scrollToPosition(position)
        timeLimitAdapter.setSelectedPosition(position)
        // Reminders are offered only for slots whose status is not 1; the same flag gates the
        // reminder tap in handleGoodsAction.
        goodsAdapter.remindEnabled = item.status != "1"
        // The list is emptied before the request, and loadGoods shows the loading indicator for
        // this switch started by the user.
        goodsList.clear()
        loadGoods(item.id, true)
    }

    private fun handleGoodsAction(view: View?, item: GoodsEntity, position: Int) {
        // A tap on tOp sets a reminder only when reminders are enabled and this item has none; any
        // other tap opens the item.
        if (view != null && view.id == R.id.tOp && goodsAdapter.remindEnabled && item.is_remind != "1") {
            viewModel.addDisposable(viewModel.setSeckillRemind(timeLimitList[selectedIndex].id, item.goods_id)
                    .doOnSubscribe { viewModel.showLoading() }
                    .subscribe(Consumer {
                        viewModel.hideLoading()
                        // Only a reply of 1 marks the item as reminded and redraws that row; any
                        // other reply changes nothing.
                        if (it.data == "1") {
                            goodsList[position].is_remind = "1"
                            goodsAdapter.notifyItemChanged(position)
                            viewModel.showToast(getString(R.string.text_remind_added))
                        }
                    }, Consumer {
                        viewModel.showError(it)
                    }))
        } else {
            val bundle = Bundle()
            // MailZh goods open the goods page by goods id; every other business type opens the
            // store page by business id.
            if (item.business_type == BusinessType.MailZh.value.toString()) {
                bundle.putString("goodsId", item.goods_id)
                this.toGoodsPage(bundle, item.business_type)
            } else {
                bundle.putString("businessId", item.business_id)
                this.toStorePage(bundle, item.business_type)
            }
        }
    }

}
