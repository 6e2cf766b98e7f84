/*
 * Shows a delivery screen of group-buy lines for a chosen address: a banner, an optional
 * horizontal recommended row, the main list and up to four filter tabs. loadData sends the saved
 * address id and the selected filter values to HomeViewModel.fetchPackageGroups. On success it
 * replaces the cached lists and calls refreshContent, which redraws each section. The address is
 * kept in preferences and changes through the address picker (request 114, result 118), which
 * triggers a reload. sortValue is filled once from each filter group's first option, and
 * updateSortTabs reads and rebuilds it; tapping an option overwrites one slot of sortValue and
 * reloads.
 */
package au.com.eldeza.android.ui.cateOrder.groupZone

import com.google.gson.JsonArray
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import au.com.eldeza.android.AccountInfo
import au.com.eldeza.android.BaseActivity
import au.com.eldeza.android.ConfirmDialogBuilder
import au.com.eldeza.android.GroupActivityBinding
import au.com.eldeza.android.GroupZoneAdapter
import au.com.eldeza.android.HomeViewModel
import au.com.eldeza.android.OnItemClickListener

import com.google.gson.JsonPrimitive
import au.com.eldeza.android.isLoggedIn
import au.com.eldeza.android.R
import au.com.eldeza.android.TitleSpinnerAdapter
import au.com.eldeza.android.ZoneTxtAdapter
import au.com.eldeza.android.dpToPx
import au.com.eldeza.android.entity.AddressEntity
import au.com.eldeza.android.entity.GroupZonesEntity
import au.com.eldeza.android.entity.ShareEntity
import au.com.eldeza.android.entity.TitleEntity
import au.com.eldeza.android.entity.XEntity
import au.com.eldeza.android.entity.XTxtEntity
import au.com.eldeza.android.entity.type.AccountType
import au.com.eldeza.android.getWindowService
import au.com.eldeza.android.logDebug
import au.com.eldeza.android.ui.ShareManagerActivity
import au.com.eldeza.android.widget.FixPopWindow
import au.com.eldeza.android.widget.banner.BannerImageAdapter
import au.com.eldeza.core.CoreApplication
import au.com.eldeza.core.utils.PreferenceDelegate
import au.com.eldeza.core.utils.StateLayout
import com.youth.banner.indicator.RectangleIndicator
import com.youth.banner.listener.OnBannerListener
import java.util.concurrent.ConcurrentHashMap
import au.com.eldeza.android.Router
import au.com.eldeza.android.exAdvertTurnOp

/**
 * 顶部是banner，然后推荐，然后是团购商品详情
 */


class GroupActivity : BaseActivity<HomeViewModel, GroupActivityBinding>() {
    /**
     * Stored in preferences under "group_address_id", so it survives restarts; an empty string
     * means no address has been picked, which blocks navigation and sharing.
     */
    private var addressId: String by PreferenceDelegate(CoreApplication.getInstance(),
        "group_address_id",
        "")   // 地址的ID

    /**
     * Formatted address text shown in tAddress, also kept in preferences.
     */
    private var address: String by PreferenceDelegate(CoreApplication.getInstance(),
        "group_address",
        "")
    /**
     * Share data from the most recent successful load; sharing is refused while it is null.
     */
    private var shareInfo: ShareEntity? = null
    /**
     * The currently open filter popup; showSortPopup replaces it with a new window each time, and
     * the dismiss helpers only look at this one.
     */
    private var popupWindow: PopupWindow? = null
    /**
     * Horizontal "recommended" row; a tap goes through the same address check as the main list.
     */
    private val recomAdapter by lazy {
        ZoneTxtAdapter(emptyList(),
            this,
            R.layout.item_txt_group_line,
            object : OnItemClickListener<XTxtEntity> {
                override fun onItemClick(view: View?, item: XTxtEntity, position: Int) {
                    navigateWithKey(item.id)
                }
            })
    }
    /**
     * Main list adapter, attached to recyclerList only once in refreshContent.
     */
    private val adapter by lazy {
        GroupZoneAdapter(emptyList(),
            this,
            R.layout.item_group_line,
            object : OnItemClickListener<GroupZonesEntity> {
                override fun onItemClick(view: View?, item: GroupZonesEntity, position: Int) {
                    navigateWithKey(item.id)
                }
            })
    }
    /**
     * Selected value per filter tab, with indexes matching filters. It is sent as JSON text in the
     * "filters" request field, e.g. ["a","b"] for two tabs.
     */
    private val sortValue = JsonArray()
    /**
     * One adapter shared by every popup; its sort type records which tab the open popup belongs
     * to, and onSortItemSelected reads it back.
     */
    private val sortAdapter by lazy {
        TitleSpinnerAdapter(emptyList(), this,
            R.layout.item_spinner, object : OnItemClickListener<TitleEntity> {
                override fun onItemClick(view: View?, item: TitleEntity, position: Int) {
                    // The third argument true makes the selection reload data at once.
                    onSortItemSelected(position, item, true)
                }
            })
    }

    /**
     * 筛选下拉框的数据
     */
    private var filters = mutableListOf<Array<TitleEntity>>()
    /**
     * Extra popups closed by closePopups alongside popupWindow.
     */
    private val popupWindows = mutableListOf<PopupWindow>()

    /**
     * The page starts in the LOADING state, so the first load passes false and no separate loading
     * indicator is shown.
     */
    override fun initView() {
        binding.recyclerList.layoutManager = LinearLayoutManager(this)
        if (addressId.isNullOrEmpty()) {
            binding.tAddress.text = getString(R.string.info_receiver_address)
        }
        showStateLayout()
        onStateChanged(StateLayout.PageState.LOADING)
        loadData(false)
    }

    /**
     * Passes the toolbar height along with the included header to onItemClick.
     */
    override fun initStatusBar() {
        super.initStatusBar()
        // 状态栏适配
        onItemClick(binding.include, resources.getDimensionPixelSize(R.dimen.toolbar_height))
    }

    /**
     * Only the address picker's answer is handled: request 114 with result 118. The "info" array
     * holds the address id at index 0 and the display text at index 3. Any other result leaves the
     * address unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 114 && data != null) {
            if (resultCode == 118) {
                val content = data.getStringArrayExtra("info")
                saveAddressId(content[0])
                binding.tAddress.text = content[3]
                saveAddress(content[3])
                // Reloads with the loading indicator so the list matches the new address.
                refreshIfNeeded(true)
            }
        }
    }

    /**
     * The first back press only closes an open filter popup; the next one leaves the screen.
     */
    override fun onBackPressed() {
        if (closePopups()) {
            super.onBackPressed()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivBack -> {
                // 返回键
                if (closePopups()) {
                    finish()
                }
            }
            // Opens the address picker with the current id; the result comes back through
            // onActivityResult with code 114.
            R.id.tv_select_address -> {
                val bundle = Bundle()
                bundle.putBoolean("tag_boolean", true)
                bundle.putString("info", addressId)
                bundle.putString("key", "1")
                Router.startAddress(this, bundle, 114)
            }
            R.id.tvRight -> {
                // 分享
                if (!isLoggedIn()) {
                    val bundle = Bundle()
                    bundle.putString("account_type", AccountType.REFRESH.value)
                    Router.startAccount(this, bundle)
                    return
                }
                // Both the share data and a chosen address are needed, because shareGroup puts the
                // address id into the link.
                if (shareInfo != null && addressId.isNotEmpty()) {
                    shareGroup()
                } else {
                    viewModel.showToast(getString(R.string.empty))
                }
            }
            // Tab 1 toggles its popup from the popup's current state. With one option, a tap
            // applies that option directly and reloads.
            R.id.layout1 -> {
                if (filters.isEmpty() || filters[0].isEmpty()) {
                    return
                }
                if (filters[0].size > 1) {
                    if (popupWindow?.isShowing == true) {
                        dismissSortPopup()
                    } else {
                        // The popup is created before the data is set; both use the shared
                        // sortAdapter.
                        showSortPopup()
                        sortAdapter.updateData(filters[0].toList())
                    }
                    // With update false this leaves the label text as it is; the visible change
                    // comes from setSortType on the next line.
                    updateSortLabel(TitleSpinnerAdapter.SortType.SORT1, false, "")
                    sortAdapter.setSortType(TitleSpinnerAdapter.SortType.SORT1)
                } else {
                    applySortValue(filters[0][0].value, 0, true)
                }
            }
            // Tabs 2 to 4 close any open popup first and only reopen when none was showing. So
            // tapping a tab while any popup is open just closes it, e.g. tab 2 tapped while tab
            // 1's popup shows. The size check skips tabs that have no filter group.
            R.id.layout2 -> {
                val wasShowing = popupWindow?.isShowing == true
                dismissSortPopup()
                if (filters.size < 2) {
                    return
                }
                if (filters[1].size > 1) {
                    if (wasShowing) {
                        dismissSortPopup()
                    } else {
                        showSortPopup()
                        sortAdapter.updateData(filters[1].toList())
                    }
                    updateSortLabel(TitleSpinnerAdapter.SortType.SORT2, false, "")
                    sortAdapter.setSortType(TitleSpinnerAdapter.SortType.SORT2)
                } else {
                    // A single-option group has nothing to choose from, so its one value is sent
                    // and the list reloads.
                    applySortValue(filters[1][0].value, 1, true)
                }
            }
            R.id.layout3 -> {
                val wasShowing = popupWindow?.isShowing == true
                dismissSortPopup()
                if (filters.size < 3) {
                    return
                }

                if (filters[2].size > 1) {
                    if (wasShowing) {
                        dismissSortPopup()
                    } else {
                        showSortPopup()
                        sortAdapter.updateData(filters[2].toList())
                    }
                    updateSortLabel(TitleSpinnerAdapter.SortType.SORT3, false, "")
                    sortAdapter.setSortType(TitleSpinnerAdapter.SortType.SORT3)
                } else {
                    applySortValue(filters[2][0].value, 2, true)
                }
            }
            R.id.layout4 -> {
                val wasShowing = popupWindow?.isShowing == true
                dismissSortPopup()
                if (filters.size < 4) {
                    return
                }
                if (filters[3].size > 1) {
                    if (wasShowing) {
                        dismissSortPopup()
                    } else {
                        showSortPopup()
                        sortAdapter.updateData(filters[3].toList())
                    }
                    updateSortLabel(TitleSpinnerAdapter.SortType.SORT4, false, "")
                    sortAdapter.setSortType(TitleSpinnerAdapter.SortType.SORT4)
                } else {
                    applySortValue(filters[3][0].value, 3, true)
                }
            }
        }
    }

    /**
     * Runs loadData without the loading indicator; the base class handles the display part first.
     */
    override fun showLoading2() {
        super.showLoading2()
        loadData(false)
    }

    /**
     * The banner scrolls only while the screen is in the foreground.
     */
    override fun onPause() {
        super.onPause()
        binding.banner.stop()
    }

    override fun onResume() {
        super.onResume()
        binding.banner.start()
        // Covers the return from the login screen that the share button opens, so the data reloads
        // for the logged-in account.
        if (AccountInfo.getInstance().consumeRefreshResult()) {
            loadData(true)
        }
    }

    /**
     * The header is an included layout, so its views are looked up by id and wired to this
     * activity's onClick.
     */
    override fun initData() {
        binding.setListener(this)
        binding.include.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.home_delivery)
        binding.include.findViewById<TextView>(R.id.tvRight).text = getString(R.string.share)
        binding.include.findViewById<TextView>(R.id.tvRight).setTextColor(ContextCompat.getColor(this, R.color.color_primary))
        binding.include.findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
        binding.include.findViewById<TextView>(R.id.tvRight).setOnClickListener(this)
    }

    override fun createViewModel(): HomeViewModel {
        return createViewModel(HomeViewModel::class.java)
    }

    override fun initLayout2(): Int {
        return R.layout.activity_group
    }

    /**
     * Opens the group detail only when an id exists and the label is not the placeholder text.
     * Otherwise it shows a dialog whose first callback opens the address picker with the same
     * bundle as tv_select_address. The item id goes in "key" and the address id in "info".
     */
    private fun navigateWithKey(id: String) {
        if (!addressId.isNullOrEmpty() && binding.tAddress.text != getString(R.string.info_receiver_address)) {
            val bundle = Bundle()
            bundle.putString("key", id)    //商品ID
            bundle.putString("info", addressId)
            Router.startGroupZones(this, bundle)
        } else {
            val builder = ConfirmDialogBuilder(this, {
                val bundle = Bundle()
                bundle.putBoolean("tag_boolean", true)
                bundle.putString("info", addressId)
                bundle.putString("key", "1")
                Router.startAddress(this,
                    bundle,
                    114)
            }, {})
            builder.showMessage(getString(R.string.info_receiver_address))
        }
    }

    /**
     * refreshWhenSuc decides whether a loading indicator appears when the request starts.
     * hideLoading runs on every success either way. The address and filters are only added when
     * present, so the first request carries neither if no address is saved.
     */
    private fun loadData(refreshWhenSuc: Boolean) {
        val map = ConcurrentHashMap<String, String>()
        if (!addressId.isNullOrEmpty()) {
            map["address_id"] = addressId
        }
        if (sortValue.toList().isNotEmpty()) {
            val valus = sortValue.toString()
            map["filters"] = valus
        }
        // The subscription goes to viewModel.addDisposable so the view model can dispose of it.
        val disposable = viewModel.fetchPackageGroups(map).doOnSubscribe { d ->
            if (refreshWhenSuc) {
                viewModel.showLoading()
            }
        }.subscribe({
            viewModel.hideLoading()
            // The response data is unwrapped with !!, so a success without data throws here. Each
            // cached list is cleared and refilled, so no entries from an earlier load remain.
            it.data!!.let { data ->
                shareInfo = data.share
                banners.clear()
                banners.addAll(data.banner)
                groupLines.clear()
                groupLines.addAll(data.lines)
                recomLines.clear()
                recomLines.addAll(data.recom_lines)
                filters.clear()
                filters.addAll(data.filters)
                // The address is updated before refreshContent, and refreshContent ends by
                // dismissing the loading state.
                applyAddress(data.addr)
                refreshContent(data.layout_type)
            }
        }, {
            // The error is passed both to the activity's showError and to the view model.
            showError(it)
            viewModel.showError(it)
        })
        viewModel.addDisposable(disposable)
    }

    /**
     * Passing false does nothing, so nothing reloads.
     */
    private fun refreshIfNeeded(using: Boolean) {
        if (using) {
            loadData(using)
        }
    }

    /**
     * The recommended section is shown only when the list has items. The layout type "1" turns
     * expansion off in the main adapter, and any other value turns it on. The page state is
     * dismissed last, after every section is filled.
     */
    private fun refreshContent(type: String) {
        if (recomLines.isNotEmpty()) {
            binding.recomandLayout.root.visibility = View.VISIBLE
            binding.recomandLayout.txtView.text = getString(R.string.hc_recommend)
            binding.recomandLayout.recycler.layoutManager =
                LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            binding.recomandLayout.recycler.adapter = recomAdapter
            recomAdapter.setItems(recomLines)
        } else {
            binding.recomandLayout.root.visibility = View.GONE
        }
        setupBanner(banners)
        // Setting the adapter again would reset the list, so it is attached only on the first load
        // and later loads just swap items.
        if (binding.recyclerList.adapter == null) {
            binding.recyclerList.adapter = adapter
        }
        adapter.setExpanded(type != "1")
        adapter.setItems(groupLines)
        updateSortTabs()
        onStateChanged(StateLayout.PageState.DISMISS)
    }

    private fun saveAddressId(addressId: String) {
        this.addressId = addressId
    }

    private fun saveAddress(address: String) {
        this.address = address
    }

    /**
     * A missing id or a missing addr first sets the placeholder. A non-empty formatted_address
     * then overrides it and is saved, even when no id is stored; navigateWithKey still asks for an
     * address in that case because it checks the id too.
     */
    private fun applyAddress(addr: AddressEntity?) {
        if (addressId.isNullOrEmpty() || addr == null) {
            binding.tAddress.text = getString(R.string.info_receiver_address)
        }
        if (addr != null && !addr.formatted_address.isNullOrEmpty()) {
            binding.tAddress.text = addr.formatted_address
            saveAddress(addr.formatted_address)
        }
    }

    /**
     * 广告位
     */
    private val banners = mutableListOf<XEntity>()

    /**
     * 推荐的团购
     */
    private val recomLines = mutableListOf<XTxtEntity>()

    /**
     * 团购
     */
    private val groupLines = mutableListOf<GroupZonesEntity>()

    /**
     * With no banners the view is hidden and not set up. The height scales with the screen width
     * minus 30dp of margins, e.g. width 1080 with dpToPx(30) returning 90 gives (1080 − 90) ×
     * BANNER_RATIO ≈ 282.86, truncated to 282 px. Slides change every 7000 ms, and the lifecycle
     * observer ties playback to this activity.
     */
    private fun setupBanner(banners: List<XEntity>) {
        if (banners.isEmpty()) {
            binding.banner.visibility = View.GONE
            return
        }
        val layoutParams = binding.banner.layoutParams
        layoutParams.height =
            ((getWindowService().defaultDisplay.width - dpToPx(30)) * BANNER_RATIO).toInt()
        binding.banner.layoutParams = layoutParams
        binding.banner.visibility = View.VISIBLE
        val realImages = mutableListOf<String>()
        banners.forEach { realImages.add(it.image) }
        binding.banner.setAdapter(BannerImageAdapter(realImages))
            .setLoopTime(7000)
            .addBannerLifecycleObserver(this)
            .setIndicator(RectangleIndicator(this))
            .setOnBannerListener(object : OnBannerListener<Any> {
                override fun OnBannerClick(data: Any?, position: Int) {
                    // Clicks on entries with an empty image are ignored; the others are handed to
                    // exAdvertTurnOp with their position.
                    if (banners[position] != null && !TextUtils.isEmpty(banners[position].image)) {
                        this@GroupActivity.exAdvertTurnOp(banners[position], position)
                    }
                }
            })
    }

    /**
     * 高亮
     */
    private fun highlightSortTitles() {
        // Sets all four titles to the primary color and bold, whether or not their tabs are shown.
        val textHighlight = ContextCompat.getColor(this, R.color.color_primary)
        binding.includeCategory.tvc1.setTextColor(textHighlight)
        binding.includeCategory.tvc2.setTextColor(textHighlight)
        binding.includeCategory.tvc3.setTextColor(textHighlight)
        binding.includeCategory.tvc4.setTextColor(textHighlight)
        binding.includeCategory.tvc1.setTypeface(null, Typeface.BOLD)
        binding.includeCategory.tvc2.setTypeface(null, Typeface.BOLD)
        binding.includeCategory.tvc3.setTypeface(null, Typeface.BOLD)
        binding.includeCategory.tvc4.setTypeface(null, Typeface.BOLD)
    }

    //-----------------------------自定义排序-------------------------------------------

    private fun updateSortTabs() {
        // Runs after every load, but the tabs are only built while sortValue is empty, which means
        // the first load with filters. Later loads keep the user's selections and labels
        // untouched. Each group must have at least one option, because index 0 is read for both
        // the default value and the label.
        logDebug(this, "sortDataShow= length=${filters.size}")
        if (filters.isEmpty()) {
            binding.includeCategory.categoryLayout.visibility = View.GONE
            return
        }
        if (sortValue.toList().isNotEmpty()) {
            return
        }
        for (i in filters.indices) {
            sortValue.add(filters[i][0].value)
        }

        binding.includeCategory.categoryLayout.visibility = View.VISIBLE
        highlightSortTitles()
        // Tabs 2 to 4 start out INVISIBLE so they keep their space; the loop below reveals the
        // ones that have a group.
        binding.includeCategory.c2Layout.visibility = View.INVISIBLE
        binding.includeCategory.c3Layout.visibility = View.INVISIBLE
        binding.includeCategory.c4Layout.visibility = View.INVISIBLE
        // Caps the tabs at four, e.g. 3 groups show tabs 1 to 3 and leave tab 4 invisible, while 6
        // groups still show four. Tab 1's layout is never hidden here. A drop-down arrow appears
        // only when a group has more than one option.
        val sortMax = if (filters.size > 3) 4 else filters.size
        for (i in 0 until sortMax) {
            when (i) {
                0 -> {
                    val sortEntities: Array<TitleEntity> = filters[i]
                    binding.includeCategory.tvc1.text = sortEntities[0].text
                    if (sortEntities.size > 1) {
                        binding.includeCategory.ivc1.visibility = View.VISIBLE
                    } else {
                        binding.includeCategory.ivc1.visibility = View.GONE
                    }
                }
                1 -> {
                    binding.includeCategory.c2Layout.visibility = View.VISIBLE
                    val sortEntities1: Array<TitleEntity> = filters[i]
                    binding.includeCategory.tvc2.text = sortEntities1[0].text
                    if (sortEntities1.size > 1) {
                        binding.includeCategory.ivc2.visibility = View.VISIBLE
                    } else {
                        binding.includeCategory.ivc2.visibility = View.GONE
                    }
                }
                2 -> {
                    binding.includeCategory.c3Layout.visibility = View.VISIBLE
                    val sortEntities2: Array<TitleEntity> = filters[i]
                    binding.includeCategory.tvc3.text = sortEntities2[0].text
                    if (sortEntities2.size > 1) {
                        binding.includeCategory.ivc3.visibility = View.VISIBLE
                    } else {
                        binding.includeCategory.ivc3.visibility = View.GONE
                    }
                }
                3 -> {
                    binding.includeCategory.c4Layout.visibility = View.VISIBLE
                    val sortEntities3: Array<TitleEntity> = filters[i]
                    binding.includeCategory.tvc4.text = sortEntities3[0].text
                    if (sortEntities3.size > 1) {
                        binding.includeCategory.ivc4.visibility = View.VISIBLE
                    } else {
                        binding.includeCategory.ivc4.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Overwrites one slot of the JSON array, so sortValue must already hold at least sortIndex + 1
     * entries from updateSortTabs. The using flag is passed to loadData to pick whether the
     * loading indicator shows.
     */
    private fun applySortValue(value: String, sortIndex: Int, using: Boolean) {
        sortValue.set(sortIndex, JsonPrimitive(value))
        loadData(using)
    }

    /**
     * Only changes text when update is true; the tab is picked by its sort type, and SORT1 to
     * SORT4 map to tvc1 to tvc4.
     */
    private fun updateSortLabel(sortType: TitleSpinnerAdapter.SortType, update: Boolean, name: String) {
        when (sortType) {
            TitleSpinnerAdapter.SortType.SORT1 -> {
                if (update) {
                    binding.includeCategory.tvc1.text = name
                }
            }
            TitleSpinnerAdapter.SortType.SORT2 -> {
                if (update) {
                    binding.includeCategory.tvc2.text = name
                }
            }
            TitleSpinnerAdapter.SortType.SORT3 -> {
                if (update) {
                    binding.includeCategory.tvc3.text = name
                }
            }
            TitleSpinnerAdapter.SortType.SORT4 -> {
                if (update) {
                    binding.includeCategory.tvc4.text = name
                }
            }
        }
    }

    /**
     * The parameter sortValue is the tapped entity and hides the JsonArray field of the same name.
     * The tab comes from the sort type stored in sortAdapter when the popup opened. The position
     * is saved in the adapter per tab, and the label text is read from filters at that tab and
     * position. With loadContent true, the entity's value goes into that tab's slot and the list
     * reloads.
     */
    private fun onSortItemSelected(position: Int, sortValue: TitleEntity, loadContent: Boolean) {
        popupWindow?.dismiss()
        val name: String?
        val sortType: Int
        when (sortAdapter.getSortType()) {
            TitleSpinnerAdapter.SortType.SORT1 -> {
                sortAdapter.setSort1Position(position)
                sortType = 0
                name = filters[0][position].text
            }
            TitleSpinnerAdapter.SortType.SORT2 -> {
                sortAdapter.setSort2Position(position)
                sortType = 1
                name = filters[1][position].text
            }
            TitleSpinnerAdapter.SortType.SORT3 -> {
                sortAdapter.setSort3Position(position)
                sortType = 2
                name = filters[2][position].text
            }
            TitleSpinnerAdapter.SortType.SORT4 -> {
                sortAdapter.setSort4Position(position)
                sortType = 3
                name = filters[3][position].text
            }
        }
        updateSortLabel(sortAdapter.getSortType(), true, name as String)
        if (loadContent) {
            applySortValue(sortValue.value, sortType, true)
        }
    }

    /**
     * Touches only popupWindow and leaves the entries in popupWindows alone.
     */
    private fun dismissSortPopup() {
        if (popupWindow != null && popupWindow!!.isShowing) {
            popupWindow!!.dismiss()
        }
    }

    /**
     * Returns false only when popupWindow was open and has just been closed, so callers stop there
     * and the screen stays. Every showing entry in popupWindows is dismissed first, whatever the
     * result.
     */
    private fun closePopups(): Boolean {
        for (window in popupWindows) {
            if (window != null && window.isShowing) {
                window.dismiss()
            }
        }
        if (popupWindow != null && popupWindow!!.isShowing) {
            popupWindow!!.dismiss()
            return false
        }
        return true
    }

    /**
     * Builds a new full-screen window each time, so the reference in popupWindow always points to
     * the last one opened. Tapping the blank area closes it. It drops down from the category bar,
     * and the call runs only on KitKat and later, where showAsDropDown takes a gravity.
     */
    private fun showSortPopup() {
        val contentView = LayoutInflater.from(this).inflate(R.layout.group_filter_popup_list, null)
        popupWindow = FixPopWindow().also {
            it.contentView = contentView
        }
        val spinnerList = contentView.findViewById<RecyclerView>(R.id.rv_pop_group_filter)
        val blankView = contentView.findViewById<View>(R.id.blank_view)
        spinnerList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        spinnerList.adapter = sortAdapter
        blankView.setOnClickListener {
            popupWindow?.dismiss()
        }

        popupWindow?.let {
            it.isOutsideTouchable = true
            it.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.height = ViewGroup.LayoutParams.MATCH_PARENT
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                it.showAsDropDown(binding.includeCategory.root, 0, 0, Gravity.TOP)
            }
        }
    }

    /**
     * The address id is appended to the share link, e.g. a url ending "?id=7" with addressId "42"
     * becomes "?id=7&address_id=42". The HD image is used when present, otherwise the normal
     * image. Callers check shareInfo first, so the !! reads rely on that check.
     */
    private fun shareGroup() {
        val url = shareInfo?.url + "&address_id=" + addressId
        val img_url =
            if (shareInfo?.hd_image.isNullOrEmpty()) shareInfo!!.image else shareInfo?.hd_image!!
        ShareManagerActivity.share(this,
            "",
            img_url,
            url,
            shareInfo!!.title,
            shareInfo!!.description,
            shareInfo?.path)
    }

    companion object {
        /**
         * Banner height as a share of the usable screen width, used in setupBanner.
         */
        private const val BANNER_RATIO = 0.2857142857142857
    }

}
