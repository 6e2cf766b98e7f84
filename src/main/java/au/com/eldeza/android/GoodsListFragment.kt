/*
 * Shows a paged, two-column grid of store goods that can be filtered through a category popup
 * (parent and child lists) and up to three sort tabs. The current page, categoryId, sortKey and
 * selected positions live in fields, and every loader rebuilds queryParams from them before
 * calling viewModel.fetchStoreGoods and registering the disposable with the view model.
 * Categories, sorts, the goods list and cart goods are read from MerchantViewModel.instance with
 * !!, so those values must be set before the views and adapters are built. Cart buttons go through
 * CartViewModel and then call back into the host activity, which is cast to MailzhStoreActivity.
 */
package au.com.eldeza.android

import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import au.com.eldeza.android.entity.CategoryEntity
import au.com.eldeza.android.entity.CommodityCategoryEntity
import au.com.eldeza.android.entity.GoodsEntity
import au.com.eldeza.android.entity.TitleEntity
import au.com.eldeza.android.ui.mailZh.MailZhGoodsDetailActivity
import au.com.eldeza.android.ui.mailZh.MailzhStoreActivity
import au.com.eldeza.android.widget.FixPopWindow
import au.com.eldeza.core.utils.ActivityStackManager
import kotlin.LazyThreadSafetyMode

/**
 * 线上商城商品页
 */
class GoodsListFragment : BaseFragment2<CartViewModel, GoodsFragmentBinding>() {

    /**
     * Shared request map; each loader clears it and rebuilds it, so keys from a previous request
     * never leak into the next one.
     */
    private val queryParams = HashMap<String, String>()

    /**
     * One-based page number. resetQuery, loadGoodsBySort and loadCategoryGoods reset it to 1,
     * load-more increments it, and a failed load with isRefresh decrements it again.
     */
    private var page = 1

    /**
     * An empty value means no category filter, because category_id is only put into the query when
     * this is non-empty.
     */
    private var categoryId = ""

    /**
     * An empty value means no sort parameter; initView and reloadGoods fill it with the first
     * option of the first sort group when any sorts exist.
     */
    private var sortKey = ""

    // 选中父级分类
    private var selectCategoryPosition = -1

    // 选中子级分类
    private var selectChildPosition = -1

    /**
     * Stays null until the first successful loadGoods reaches updateAdapter. resetState clears it,
     * and loadGoodsBySort and loadCategoryGoods use ?. on it, so before that point their results
     * do not reach the grid.
     */
    private var goodsAdapter: MallGoodsGridAdapter? = null

    /**
     * A new window is created on every showCategoryPopup; this field holds only the latest one,
     * which the dismiss helpers check.
     */
    private var commodityPopup: PopupWindow? = null

    /**
     * Built on first access, over the categories list held at that moment. A click passes isinit
     * false, so the selection is recorded and then goods are loaded or the child list is shown.
     */
    private val categoryAdapter by lazy {
        TagAdapter(MerchantViewModel.instance.categories.value!!, hostContext, 
            au.com.eldeza.android.R.layout.item_business_category, object : OnItemClickListener<CommodityCategoryEntity>{
            override fun onItemClick(v: View?, d: CommodityCategoryEntity, position: Int) {
                selectCategory(d, position, false)
            }
        })
    }

    /**
     * Both lists point into the most recent category popup view and are replaced each time the
     * popup is rebuilt.
     */
    private var categoryList: RecyclerView? = null

    private var childCategoryList: RecyclerView? = null

    /**
     * Seeded with the first category's children, so categories must be non-empty the first time
     * this is read. selectCategory later replaces the items through setItems.
     */
    private val childCategoryAdapter: CategoryAdapter by lazy {
        CategoryAdapter(MerchantViewModel.instance.categories.value!![0].child_cates.toList(), hostContext, au.com.eldeza.android.R.layout.item_business_category_child, object : OnItemClickListener<CategoryEntity>{
            override fun onItemClick(v: View?, d: CategoryEntity, position: Int) {
                selectChildCategory(d, position, false)
            }
        })
    }

    private var sortPopup: PopupWindow? = null

    /**
     * Starts with the first sort group; the sort tab branches of onClick swap in the tapped
     * group's items and sort type. A click passes isLoadData true, so choosing an option always
     * reloads the goods.
     */
    private val sortAdapter by lazy {
        TitleSpinnerAdapter(MerchantViewModel.instance.sorts.value!![0].toList(), hostContext, au.com.eldeza.android.R.layout.item_spinner, object : OnItemClickListener<TitleEntity>{
            override fun onItemClick(v: View?, d: TitleEntity, position: Int) {
                selectSortItem(position, d, true)
            }
        })
    }

    /**
     * The grid content width is the screen width minus goods_item_layout_margin, truncated to an
     * int; for example, 1080 px minus 30.5 gives 1049. A tap on any view except ivAddCart opens
     * the detail screen with request code 108, which onActivityResult uses to refresh the cart
     * counts.
     */
    private fun createGoodsAdapter() : MallGoodsGridAdapter {
        val contentWidth = (NavigationBarHelper.getScreenSize(hostContext).x - resources.getDimension(
                            au.com.eldeza.android.R.dimen.goods_item_layout_margin)).toInt()
        return MallGoodsGridAdapter(MerchantViewModel.instance.goodsList.value!!,
            contentWidth, hostContext, au.com.eldeza.android.R.layout.type_goods_item_layout, object: OnItemClickListener<GoodsEntity>{
            override fun onItemClick(v: View?, d: GoodsEntity, position: Int) {
                // 商品详情
                if (v?.id != au.com.eldeza.android.R.id.ivAddCart) {
                    val intent = Intent(getActivity(), MailZhGoodsDetailActivity::class.java)
                    intent.putExtra("tag", "Store")
                    intent.putExtra("goodsId", d.goods_id)
                    startActivityForResult(intent, 108)
                } else {
                    // Goods with SKUs or properties need a spec choice, so the goods are handed to
                    // MerchantViewModel and the host activity's goods popup instead of being added
                    // directly.
                    if ((d.skus != null && d.skus.isNotEmpty()) || (d.properties != null && d.properties.isNotEmpty())) {
                        // 多规格
                        MerchantViewModel.instance.loadGoods(d)
                        if (getActivity() != null) {
                            // The cast throws if the fragment is hosted by any other activity
                            // type.
                            val a = getActivity() as MailzhStoreActivity
                            a.showGoodsPopup()
                        }
                    } else {
                        // 修改商品数量
                        changeCartItem(v, d, -1, true)
                    }
                }
            }
        })
    }

    /**
     * Dropping the adapter makes the next updateAdapter build a fresh one over the current
     * goodsList, and resetQuery clears the page, filters and selections.
     */
    override fun resetState() {
        super.resetState()
        goodsAdapter = null
        resetQuery()
    }

    /**
     * Redraws the items so that cart quantities changed on other screens are shown.
     */
    override fun onResume() {
        super.onResume()
        refreshCartAdapter()
    }

    /**
     * Only becoming visible triggers a load; whether it actually happens is decided by the guards
     * in loadInitialData.
     */
    override fun onUserVisibilityChanged(visible: Boolean) {
        if (visible) {
            loadInitialData()
        }
    }

    override fun getLayoutId(): Int {
        return au.com.eldeza.android.R.layout.fragment_mail_store
    }

    override fun initView() {
        // Pull-to-refresh is off, so the layout is used only for load-more paging.
        mBinding.mRefreshLayout.setEnableRefresh(false)
        // The page is advanced before the request. isRefresh=true makes updateAdapter replace the
        // adapter items with the whole current goodsList value instead of appending.
        mBinding.mRefreshLayout.setLoadMoreHandler {
            page++
            loadGoods(false, true)
        }
        mBinding.contentRecycler.layoutManager = GridLayoutManager(hostContext, 2, RecyclerView.VERTICAL, false)
        val catesData = MerchantViewModel.instance.categories.value!!
        if (catesData.isEmpty()) {
        }
        // Defaults to the first option of the first sort group, so the first request is already
        // sorted.
        if (sortKey.isNullOrEmpty()) {
            val sortData = MerchantViewModel.instance.sorts.value!!
            if (sortData.isNotEmpty()) {
                sortKey = MerchantViewModel.instance.sorts.value!![0][0].value
            }
        }
        loadInitialData()
    }

    override fun initData() {
        // Marks data as loaded so that the isDataLoaded guard in loadInitialData can pass.
        setDataLoaded(true)
        mBinding.setViewModel(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 108 matches the detail launch in createGoodsAdapter.
        if (requestCode == 108) {
            refreshCartAdapter()
        }
    }

    /**
     * tvAllType and sort1Layout toggle the category popup, while sort2Layout, sort3Layout and
     * sort4Layout map to sort groups 0, 1 and 2. A group with at most one option is applied at
     * once without a popup; otherwise the popup is opened with that group's options and its tab is
     * highlighted.
     */
    override fun onClick(view: View) {
        when (view.id) {
            au.com.eldeza.android.R.id.tvAllType, au.com.eldeza.android.R.id.sort1Layout -> {
                val catesData = MerchantViewModel.instance.categories.value!!
                if (catesData.isEmpty()) {
                    return
                }
                dismissSortPopup()
                if (commodityPopup != null && commodityPopup!!.isShowing) {
                    dismissCategoryPopup()
                } else {
                    showCategoryPopup()
                    // The popup is rebuilt but categoryAdapter is reused. Passing isinit true
                    // re-marks the earlier parent and child selection without reloading goods or
                    // changing the stored positions.
                    if (selectCategoryPosition != -1) {
                        selectCategory(catesData[selectCategoryPosition], selectCategoryPosition, true)
                        if (selectChildPosition != -1) {
                            selectChildCategory(catesData[selectCategoryPosition].child_cates[selectChildPosition], 
                                selectChildPosition, true)
                        }
                    }
                }
            }
            au.com.eldeza.android.R.id.sort2Layout -> {
                dismissCategoryPopup()
                val sortData = MerchantViewModel.instance.sorts.value!!
                // A single-option group has nothing to choose from, so its only value is applied
                // directly and the tab is highlighted.
                if (sortData[0].size <= 1) {
                    val sortData2 = MerchantViewModel.instance.sorts.value!!
                    updateSortTabs(sortData2, 0, false)
                    loadGoodsBySort(MerchantViewModel.instance.sorts.value!![0][0].value)
                    return
                }
                // Because dismissSortPopup is not called first in this branch, tapping the tab
                // while the popup is showing closes it.
                if (sortPopup != null) {
                    if (sortPopup!!.isShowing) {
                        dismissSortPopup()
                    } else {
                        showSortPopup()
                    }
                } else {
                    showSortPopup()
                }
                setSortText(TitleSpinnerAdapter.SortType.SORT1, false, "")
                sortAdapter.setSortType(TitleSpinnerAdapter.SortType.SORT1)
                val sortData3 = MerchantViewModel.instance.sorts.value!!
                // Passing false updates only tab visibility and the highlight, so a label set by
                // an earlier choice is kept.
                updateSortTabs(sortData3, 0, false)
                sortAdapter.updateData(sortData3[0].toList())
            }
            au.com.eldeza.android.R.id.sort3Layout -> {
                // The sort popup is dismissed first in this branch, so the later isShowing check
                // is false and the popup is shown.
                dismissCategoryPopup()
                dismissSortPopup()
                val sortData = MerchantViewModel.instance.sorts.value!!
                // The tab maps to group index 1, so it does nothing when fewer than two groups
                // exist.
                if (sortData.size < 2) {
                    return
                }
                val sortData2 = MerchantViewModel.instance.sorts.value!!
                if (sortData2[1].size <= 1) {
                    val sortData3 = MerchantViewModel.instance.sorts.value!!
                    updateSortTabs(sortData3, 1, false)
                    loadGoodsBySort(MerchantViewModel.instance.sorts.value!![1][0].value)
                    return
                }
                if (sortPopup != null) {
                    if (sortPopup!!.isShowing) {
                        dismissSortPopup()
                    } else {
                        showSortPopup()
                    }
                } else {
                    showSortPopup()
                }
                setSortText(TitleSpinnerAdapter.SortType.SORT2, false, "")
                sortAdapter.setSortType(TitleSpinnerAdapter.SortType.SORT2)
                val sortData3 = MerchantViewModel.instance.sorts.value!!
                updateSortTabs(sortData3, 1, false)
                sortAdapter.updateData(sortData3[1].toList())
            }
            au.com.eldeza.android.R.id.sort4Layout -> {
                dismissCategoryPopup()
                dismissSortPopup()
                val sortData = MerchantViewModel.instance.sorts.value!!
                // The tab maps to group index 2, so it does nothing when fewer than three groups
                // exist.
                if (sortData.size < 3) {
                    return
                }
                val sortData2 = MerchantViewModel.instance.sorts.value!!
                if (sortData2[2].size <= 1) {
                    val sortData3 = MerchantViewModel.instance.sorts.value!!
                    updateSortTabs(sortData3, 2, false)
                    loadGoodsBySort(MerchantViewModel.instance.sorts.value!![2][0].value)
                    return
                }
                if (sortPopup != null) {
                    if (sortPopup!!.isShowing) {
                        dismissSortPopup()
                    } else {
                        showSortPopup()
                    }
                } else {
                    showSortPopup()
                }
                setSortText(TitleSpinnerAdapter.SortType.SORT3, false, "")
                sortAdapter.setSortType(TitleSpinnerAdapter.SortType.SORT3)
                val sortData3 = MerchantViewModel.instance.sorts.value!!
                updateSortTabs(sortData3, 2, false)
                sortAdapter.updateData(sortData3[2].toList())
            }
        }
    }

    override fun onDestroyView() {
        // The popup windows are closed before the base teardown so they do not stay on screen
        // after the view they are anchored to is gone.
        dismissCategoryPopup()
        dismissSortPopup()
        super.onDestroyView()
    }

    protected fun loadInitialData() {
        logDebug(this@GoodsListFragment, "initLoad")
        // All three flags must hold. Refresh is switched off before the request, so repeated
        // visibility changes do not start another initial load while this flag stays false.
        if (isDataLoaded && isUserVisible && isRefreshEnabled) {
            setRefreshEnabled(false)
            loadGoods(true, false)
        }
    }

    /**
     * Clears all filters and selections, picks the default sort, then requests page 1 with
     * page_size 20. On success it does not call setItems; it scrolls to the top and redraws the
     * adapter that already exists.
     */
    fun reloadGoods() {
        resetQuery()
        if (sortKey.isNullOrEmpty()) {
            val sortData = MerchantViewModel.instance.sorts.value!!
            if (sortData.isNotEmpty()) {
                sortKey = MerchantViewModel.instance.sorts.value!![0][0].value
            }
        }
        queryParams.clear()
        queryParams["page"] = "$page"
        queryParams["page_size"] = "20"
        if (categoryId.isNotEmpty()) {
            queryParams["category_id"] = categoryId
        }
        if (sortKey.isNotEmpty()) {
            queryParams["sort"] = sortKey
        }
        val disposable = viewModel.fetchStoreGoods(queryParams, "$page").subscribe({ _ ->
                mBinding.mRefreshLayout.setNoMoreData(false)
                mBinding.contentRecycler.scrollToPosition(0)
                refreshCartAdapter()
            }, {
                viewModel.showError(it)
            })
        viewModel.addDisposable(disposable)
    }

    private fun resetQuery() {
        page = 1
        categoryId = ""
        sortKey = ""
        selectCategoryPosition = -1
        selectChildPosition = -1
    }

    /**
     * Applies a sort from page 1 and keeps the current category filter, but sends neither page nor
     * page_size. Non-null response data replaces the grid items, and the sort popup is closed
     * afterwards.
     */
    private fun loadGoodsBySort(key: String) {
        sortKey = key
        page = 1
        queryParams.clear()
        queryParams["sort"] = key
        if (categoryId.isNotEmpty()) {
            queryParams["category_id"] = categoryId
        }
        val disposable = viewModel.fetchStoreGoods(queryParams, "1")
                .doOnSubscribe {
                    viewModel.showLoading()
                }.subscribe({
                    viewModel.hideLoading()
                    it.data?.let {
                        mBinding.mRefreshLayout.setNoMoreData(false)
                        mBinding.contentRecycler.scrollToPosition(0)
                        goodsAdapter?.setItems(it.toList())
                    }
                    dismissSortPopup()
                }, {
                    viewModel.showError(it)
                })
        viewModel.addDisposable(disposable)
    }

    /**
     * Creates and attaches the adapter on first use. When isRefresh is true, the items are
     * replaced from MerchantViewModel's goodsList. When it is false, the first-load path, only the
     * sort tabs are refreshed: labels are reset to each group's first option and the first tab is
     * highlighted.
     */
    private fun updateAdapter(isRefresh: Boolean) {
        if (goodsAdapter == null) {
            goodsAdapter = createGoodsAdapter()
        }
        if (mBinding.contentRecycler.adapter == null) {
            mBinding.contentRecycler.adapter = goodsAdapter
        }
        if (isRefresh) {
            goodsAdapter!!.setItems(MerchantViewModel.instance.goodsList.value!!)
        } else {
            updateSortTabs(MerchantViewModel.instance.sorts.value!!, 0, true)
        }
    }

    /**
     * Sends the full paged query. The loading flag controls only whether the spinner is shown on
     * subscribe.
     */
    private fun loadGoods(loading: Boolean, isRefresh: Boolean) {
        queryParams.clear()
        queryParams["page"] = "$page"
        queryParams["page_size"] = "20"
        if (categoryId.isNotEmpty()) {
            queryParams["category_id"] = categoryId
        }
        if (sortKey.isNotEmpty()) {
            queryParams["sort"] = sortKey
        }
        val disposable = viewModel.fetchStoreGoods(queryParams, "$page")
                .doOnSubscribe {
                    if (loading) {
                        viewModel.showLoading()
                    }
                }.subscribe({
                    viewModel.hideLoading()
                    // A non-empty page just ends the loading state, while an empty or null page
                    // marks the list as having no more data.
                    if (it.data != null && it.data!!.isNotEmpty()) {
                        mBinding.mRefreshLayout.finishRefreshWithDelay()
                    } else {
                        mBinding.mRefreshLayout.finishLoadMoreWithNoMoreData()
                    }
                    updateAdapter(isRefresh)
                }, {
                    // On the load-more path the page was already incremented, so it is rolled back
                    // to make the next attempt request the same page; for example, a failed move
                    // from page 2 to 3 leaves page at 2.
                    if (isRefresh) {
                        page--
                    }
                    mBinding.mRefreshLayout.finishRefreshWithDelay()
                    viewModel.showError(it)
                })
        viewModel.addDisposable(disposable)
    }

    /**
     * Builds a new full-screen window each time, using the shared sortAdapter, and closes it
     * through btnClose or an outside touch.
     */
    private fun showSortPopup() {
        val popupView = LayoutInflater.from(context).inflate(au.com.eldeza.android.R.layout.supplier_popup_list_layout, null)
        sortPopup = FixPopWindow()
        sortPopup!!.contentView = popupView
        val spinnerList = popupView.findViewById<RecyclerView>(au.com.eldeza.android.R.id.spinnerList)
        val close = popupView.findViewById<View>(au.com.eldeza.android.R.id.btnClose)
        spinnerList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        spinnerList.adapter = sortAdapter
        close.setOnClickListener {
            sortPopup?.dismiss()
        }
        sortPopup!!.isOutsideTouchable = true
        sortPopup!!.width = ViewGroup.LayoutParams.MATCH_PARENT
        sortPopup!!.height = ViewGroup.LayoutParams.MATCH_PARENT
        if (Build.VERSION.SDK_INT >= 19) {
            // The window is anchored under the tab bar and shifted right by a quarter of the
            // screen width, for example 270 px on a 1080 px screen. It is only shown from API 19,
            // where the gravity overload of showAsDropDown exists.
            val offsetX = NavigationBarHelper.getScreenSize(hostContext).x / 4
            sortPopup!!.showAsDropDown(mBinding.tabLayoutLayout, offsetX, 0, Gravity.TOP)
        }
    }

    /**
     * The number of sort groups decides which tabs are visible: 0 groups show none, 1 shows tab 2,
     * 2 show tabs 2 and 3, and 3 or more show all three. The visibility flag only controls whether
     * each label is reset to its group's first option; position picks the highlighted tab, with 0
     * to 2 mapping to tabs 2 to 4 and any other value leaving all tabs normal.
     */
    private fun updateSortTabs(sortData: List<Array<TitleEntity>>, position: Int, visibility: Boolean) {
        when (sortData.size) {
            0 -> {
                mBinding.sort2Layout.visibility = View.INVISIBLE
                mBinding.sort3Layout.visibility = View.INVISIBLE
                mBinding.sort4Layout.visibility = View.INVISIBLE
            }
            1 -> {
                mBinding.sort2Layout.visibility = View.VISIBLE
                mBinding.sort3Layout.visibility = View.INVISIBLE
                mBinding.sort4Layout.visibility = View.INVISIBLE
                if (visibility) {
                    mBinding.tvSort2.text = sortData[0][0].text
                }
            }
            2 -> {
                mBinding.sort2Layout.visibility = View.VISIBLE
                mBinding.sort3Layout.visibility = View.VISIBLE
                mBinding.sort4Layout.visibility = View.INVISIBLE
                if (visibility) {
                    mBinding.tvSort2.text = sortData[0][0].text
                    mBinding.tvSort3.text = sortData[1][0].text
                }
            }
            else -> {
                mBinding.sort2Layout.visibility = View.VISIBLE
                mBinding.sort3Layout.visibility = View.VISIBLE
                mBinding.sort4Layout.visibility = View.VISIBLE
                if (visibility) {
                    mBinding.tvSort2.text = sortData[0][0].text
                    mBinding.tvSort3.text = sortData[1][0].text
                    mBinding.tvSort4.text = sortData[2][0].text
                }
            }
        }
        // The dropdown arrow is hidden for a group with one option, because tapping that tab
        // applies the option directly. For example, sorts [[a], [b, c]] hide ivSort2 and show
        // ivSort3.
        if (sortData.isNotEmpty() && sortData[0].size <= 1) {
            mBinding.ivSort2.visibility = View.GONE
        } else {
            mBinding.ivSort2.visibility = View.VISIBLE
        }
        if (sortData.size > 1 && sortData[1].size <= 1) {
            mBinding.ivSort3.visibility = View.GONE
        } else {
            mBinding.ivSort3.visibility = View.VISIBLE
        }
        if (sortData.size > 2 && sortData[2].size <= 1) {
            mBinding.ivSort4.visibility = View.GONE
        } else {
            mBinding.ivSort4.visibility = View.VISIBLE
        }
        // All tabs are first reset to normal colour and weight, so only the tab chosen by position
        // ends up bold and orange-red.
        val selectColor = ContextCompat.getColor(hostContext, au.com.eldeza.android.R.color.color_orange_red)
        val normalColor = ContextCompat.getColor(hostContext, au.com.eldeza.android.R.color.color_FF333333)
        mBinding.tvSort2.setTextColor(normalColor)
        mBinding.tvSort3.setTextColor(normalColor)
        mBinding.tvSort4.setTextColor(normalColor)
        mBinding.tvSort2.setTypeface(null, Typeface.NORMAL)
        mBinding.tvSort3.setTypeface(null, Typeface.NORMAL)
        mBinding.tvSort4.setTypeface(null, Typeface.NORMAL)
        when (position) {
            0 -> {
                mBinding.tvSort2.setTextColor(selectColor)
                mBinding.tvSort2.setTypeface(null, Typeface.BOLD)
            }
            1 -> {
                mBinding.tvSort3.setTextColor(selectColor)
                mBinding.tvSort3.setTypeface(null, Typeface.BOLD)
            }
            2 -> {
                mBinding.tvSort4.setTextColor(selectColor)
                mBinding.tvSort4.setTypeface(null, Typeface.BOLD)
            }
        }
    }

    /**
     * Writes a label only when reset is true: SORT1 writes tvSort2, SORT2 writes tvSort3 and SORT3
     * writes tvSort4. Other sort types change nothing.
     */
    private fun setSortText(sortType: TitleSpinnerAdapter.SortType, reset: Boolean, text: String) {
        when (sortType) {
            TitleSpinnerAdapter.SortType.SORT1 -> {
                if (reset) {
                    mBinding.tvSort2.text = text
                }
            }
            TitleSpinnerAdapter.SortType.SORT2 -> {
                if (reset) {
                    mBinding.tvSort3.text = text
                }
            }
            TitleSpinnerAdapter.SortType.SORT3 -> {
                if (reset) {
                    mBinding.tvSort4.text = text
                }
            }
            else -> {}
        }
    }

    /**
     * The adapter's current sort type says which group the tapped row belongs to. That group's
     * chosen position is stored in the adapter, its text is shown on the matching tab, and the
     * option's value is then loaded when isLoadData is true.
     */
    private fun selectSortItem(position: Int, d: TitleEntity, isLoadData: Boolean) {
        sortPopup?.dismiss()
        val sortType = sortAdapter.getSortType()
        val selectText = when(sortType) {
            TitleSpinnerAdapter.SortType.SORT1 -> {
                sortAdapter.setSort1Position(position)
                MerchantViewModel.instance.sorts.value!![0][position].text
            }
            TitleSpinnerAdapter.SortType.SORT2 -> {
                sortAdapter.setSort2Position(position)
                MerchantViewModel.instance.sorts.value!![1][position].text
            }
            TitleSpinnerAdapter.SortType.SORT3 -> {
                sortAdapter.setSort3Position(position)
                MerchantViewModel.instance.sorts.value!![2][position].text
            }
            TitleSpinnerAdapter.SortType.SORT4 -> {
            }
        }
        val sortType2 = sortAdapter.getSortType()
        setSortText(sortType2, true, selectText as String)
        if (isLoadData) {
            loadGoodsBySort(d.value)
        }
    }

    /**
     * The child list gets an adapter only after a parent with children is chosen, so it stays
     * empty until then.
     */
    private fun showCategoryPopup() {
        val popupView = LayoutInflater.from(context).inflate(au.com.eldeza.android.R.layout.supplier_list_popup_layout, null)
        commodityPopup = FixPopWindow()
        commodityPopup!!.contentView = popupView
        categoryList = popupView.findViewById(au.com.eldeza.android.R.id.topCategoryList)
        childCategoryList = popupView.findViewById(au.com.eldeza.android.R.id.childCategoryList)
        categoryList?.layoutManager = LinearLayoutManager(context)
        childCategoryList?.layoutManager = LinearLayoutManager(context)
        categoryList?.adapter = categoryAdapter
        commodityPopup!!.isOutsideTouchable = true
        commodityPopup!!.width = ViewGroup.LayoutParams.MATCH_PARENT
        commodityPopup!!.height = ViewGroup.LayoutParams.MATCH_PARENT
        if (Build.VERSION.SDK_INT >= 19) {
            commodityPopup!!.showAsDropDown(mBinding.tabLayoutLayout, 0, 0, Gravity.TOP)
        }
    }

    /**
     * Does nothing before the adapter exists. Otherwise it rebinds every item and updates the cart
     * count through the host activity.
     */
    private fun refreshCartAdapter() {
        if (goodsAdapter != null) {
            goodsAdapter!!.notifyDataSetChanged()
            animateCart(null)
        }
    }

    private fun dismissSortPopup() {
        if (sortPopup != null && sortPopup!!.isShowing) {
            sortPopup?.dismiss()
        }
    }

    private fun dismissCategoryPopup() {
        if (commodityPopup != null && commodityPopup!!.isShowing) {
            commodityPopup?.dismiss()
        }
    }

    /**
     * Shows the parent's name on tvAllType and flags exactly the row at position as selected. With
     * isinit true it stops after this visual update. Otherwise it stores the position, and then
     * either loads that parent's goods, clearing any child selection, when it has no children, or
     * shows its children and waits for a child tap.
     */
    private fun selectCategory(commodity: CommodityCategoryEntity, position: Int, isinit: Boolean) {
        mBinding.tvAllType.text = commodity.name
        MerchantViewModel.instance.categories.value!!.indices.forEach {
            MerchantViewModel.instance.categories.value!![it].selfeditIsSelect = it == position
            categoryAdapter.notifyDataSetChanged()
        }
        if (isinit) {
            return
        }
        selectCategoryPosition = position
        if (commodity.child_cates.isEmpty()) {
            selectChildPosition = -1
            loadCategoryGoods(commodity.category_id)
        } else {
            childCategoryList?.adapter = childCategoryAdapter
            childCategoryAdapter.setItems(commodity.child_cates.toList())
        }
    }

    private fun selectChildCategory(data: CategoryEntity, position: Int, isinit: Boolean) {
        // A child tap only means something under a recorded parent, because the children are
        // looked up by selectCategoryPosition.
        if (selectCategoryPosition < 0) {
            return
        }
        MerchantViewModel.instance.categories.value!![selectCategoryPosition].child_cates.indices.forEach {
            MerchantViewModel.instance.categories.value!![selectCategoryPosition].child_cates[it].selfeditIsSelect = it == position
            childCategoryAdapter.notifyDataSetChanged()
        }
        if (isinit) {
            return
        }
        selectChildPosition = position
        loadCategoryGoods(data.category_id)
    }

    /**
     * Filters by category from page 1 and keeps the current sort, but sends neither page nor
     * page_size. Non-null response data replaces the grid items, and the category popup is closed
     * afterwards.
     */
    private fun loadCategoryGoods(key: String) {
        categoryId = key
        page = 1
        queryParams.clear()
        queryParams["category_id"] = key
        if (sortKey.isNotEmpty()) {
            queryParams["sort"] = sortKey
        }
        val disposable = viewModel.fetchStoreGoods(queryParams, "1")
                .doOnSubscribe {
                    viewModel.showLoading()
                }.subscribe({
                    viewModel.hideLoading()
                    it.data?.let {
                        mBinding.mRefreshLayout.setNoMoreData(false)
                        mBinding.contentRecycler.scrollToPosition(0)
                        goodsAdapter?.setItems(it.toList())
                    }
                    dismissCategoryPopup()
                }, {
                    viewModel.showError(it)
                })
        viewModel.addDisposable(disposable)
    }

    /**
     * When isConnected is false, the current activity is pushed onto the stack and the account
     * flow is opened. A negative position adds the goods by goods_id and animates from v.
     * Otherwise position indexes MerchantViewModel's cartGoods: isAdd sends +1, and a decrease
     * either removes the line or sends -1.
     */
    private fun changeCartItem(v: View?, d: GoodsEntity, position: Int, isAdd: Boolean) {
        if (!hostContext.isConnected()) {
            ActivityStackManager.getInstance().addActivity(requireActivity())
            Router.startAccount(this)
        } else {
            if (position < 0) {
                // 添加商品
                val disposable = viewModel.addToCart(d.goods_id)
                        .subscribe({
                            viewModel.hideLoading()
                            animateCart(v)
                        }, {
                            viewModel.hideLoading()
                            viewModel.showToast(it.message.toString())
                        })
                viewModel.addDisposable(disposable)
            } else {
                if (isAdd) {
                    // 添加
                    val item = MerchantViewModel.instance.cartGoods.value!![position]
                    val disposable = viewModel.changeCartNum(item.id, "1", position)
                            .subscribe({
                                viewModel.hideLoading()
                                animateCart(v)
                            }, {
                                viewModel.hideLoading()
                                viewModel.showToast(it.message.toString())
                            })
                    viewModel.addDisposable(disposable)
                } else {
                    // 减少
                    val item = MerchantViewModel.instance.cartGoods.value!![position]
                    // The quantity is compared as text, so only an exact "1" takes the remove
                    // path; any other value sends -1.
                    val disposable = if (item.num == "1") {
                        viewModel.removeCartItem(item.id, position)
                                .subscribe({
                                    viewModel.hideLoading()
                                    goodsAdapter!!.notifyDataSetChanged()
                                    animateCart(null)
                                }, {
                                    viewModel.hideLoading()
                                    viewModel.showToast(it.message.toString())
                                })
                    } else {
                        viewModel.changeCartNum(item.id, "-1", position)
                                .subscribe({
                                    viewModel.hideLoading()
                                    goodsAdapter!!.notifyDataSetChanged()
                                    animateCart(null)
                                }, {
                                    viewModel.hideLoading()
                                    viewModel.showToast(it.message.toString())
                                })
                    }
                    viewModel.addDisposable(disposable)
                }
            }
        }
    }

    /**
     * A non-null view plays the add-to-cart animation from that view; null only refreshes the cart
     * count. Both require a MailzhStoreActivity host.
     */
    private fun animateCart(v: View?) {
        if (getActivity() != null) {
            val a = getActivity() as MailzhStoreActivity
            if (v != null) {
                a.shopCarAnima(v)
            } else {
                a.updateShopCarCount()
            }
        }
    }

    override fun createViewModel(): CartViewModel {
        return obtainViewModel(CartViewModel::class.java, true)
    }

    companion object {

        /**
         * Returns one shared fragment per process, created on first call under a synchronized
         * lazy, so fields such as page and the selections persist between uses until resetState
         * runs.
         */
        fun getInstance(): GoodsListFragment {
            return instanceLazy.value
        }

        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            GoodsListFragment()
        }
    }
}
