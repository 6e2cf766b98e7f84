/*
 * Shows search results in a paged list under a bar of up to four sort tabs built from
 * viewModel.sortList, a list of option groups. Tapping a tab whose group has several options opens
 * a drop-down filled from the shared titleAdapter. Picking a row relabels that tab and reloads
 * from page 1 with the option's value. A tab with a single option reloads with that option
 * directly. loadResults turns page, sortKey and the host SearchAllActivity's business type and
 * search text into request parameters, and load-more steps page forward; result rows are always
 * read back from viewModel.dataResult.
 */
package au.com.eldeza.android

import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import au.com.eldeza.android.entity.SearchResultEntity
import au.com.eldeza.android.entity.TitleEntity
import au.com.eldeza.android.ui.coupon.CouponDetailActivity
import au.com.eldeza.android.ui.search.SearchAllActivity
import au.com.eldeza.android.widget.FixPopWindow
import java.util.concurrent.ConcurrentHashMap

class SearchResultFragment : BaseFragment2<SearchViewModel, FragmentSearchResultBinding>(),
    NonNullClickListener {


    /**
     * Built lazily on first use in setupResults. Its listener picks a destination from the id of
     * the clicked child view and passes the needed id in a Bundle.
     */
    private val resultAdapter by lazy {
        SearchResultAdapter(
            mutableListOf(),
            hostContext,
            R.layout.item_search_show,
            object : OnItemClickListener<SearchResultEntity> {
                override fun onItemClick(view: View?, entity: SearchResultEntity, position: Int) {
                    val extras = Bundle()
                    // A null view matches no id, so it falls through to the else branch and opens
                    // the store page.
                    when (view?.getId()) {
                        R.id.tv_discount -> {
                            // The discount branch opens coupon details only when the entity has
                            // coupons; position is used as the index into coupon_list.
                            if (entity.coupon_list != null && entity.coupon_list.isNotEmpty()) {
                                val coupon = entity.coupon_list[position]
                                extras.putString("key", coupon.id)
                                activity?.apply {
                                    val intent = Intent(this, CouponDetailActivity::class.java)
                                    // Sets flags to 0 so the detail screen opens with no launch
                                    // flags.
                                    intent.flags = 0
                                    intent.putExtras(extras)
                                    startActivity(intent)
                                }
                            }
                        }

                        // The product branch reads the item at position from entity.items and
                        // passes its business_type along with goodsId to toGoodsPage.
                        R.id.tv_product -> {
                            if (entity.items != null && entity.items.isNotEmpty()) {
                                val goodsEntity = entity.items[position]
                                extras.putString("goodsId", goodsEntity.goods_id)
                                activity?.apply {
                                    this.toGoodsPage(extras, goodsEntity.business_type)
                                }
                            }
                        }

                        else -> {
                            // Any other view, including the row itself, opens the store page keyed
                            // by business_id and the entity's type.
                            extras.putString("businessId", entity.business_id)
                            activity?.apply {
                                this.toStorePage(extras, entity.type)
                            }
                        }
                    }
                }

            }
        )
    }

    /**
     * One adapter serves all four tabs; it starts empty, and its rows are replaced with a tab's
     * group each time that tab's popup opens.
     */
    private val titleAdapter by lazy {
        TitleSpinnerAdapter(
            emptyList(),
            hostContext,
            R.layout.item_spinner,
            object : OnItemClickListener<TitleEntity> {
                override fun onItemClick(view: View?, entity: TitleEntity, position: Int) {
                    selectSortOption(position, entity)
                }
            }
        )
    }
    /**
     * 1-based page number: reset to 1 for every new sort, raised by load-more, and lowered again
     * when a later page fails.
     */
    private var page = 1
    /**
     * Last sort value sent. It is the default key for loadResults, so load-more keeps the current
     * ordering.
     */
    private var sortKey = ""
    /**
     * Holds the popup shown most recently; it stays null until the first showSortPopup call.
     */
    private var sortPopup: PopupWindow? = null

    private var cache5: HashMap<String, Any>? = null

    /**
     * Handles a row picked in the drop-down; with isHttp false it only updates the tab's label and
     * selection and sends no request.
     */
    private fun selectSortOption(position: Int, entity: TitleEntity, isHttp: Boolean = true) {

        sortPopup?.dismiss()

        // The adapter's sort type was set when its tab was tapped, so it tells which group
        // position belongs to. For example, after tapping tab 2 and picking row 1, this stores
        // sort-2 position 1 and reads sortList[1][1].text.
        val text = when (titleAdapter.getSortType()) {
            TitleSpinnerAdapter.SortType.SORT1 -> {
                titleAdapter.setSort1Position(position)
                viewModel.sortList.value!![0][position].text
            }
            TitleSpinnerAdapter.SortType.SORT2 -> {
                titleAdapter.setSort2Position(position)
                viewModel.sortList.value!![1][position].text
            }
            TitleSpinnerAdapter.SortType.SORT3 -> {
                titleAdapter.setSort3Position(position)
                viewModel.sortList.value!![2][position].text
            }
            TitleSpinnerAdapter.SortType.SORT4 -> {
                titleAdapter.setSort4Position(position)
                viewModel.sortList.value!![3][position].text
            }
        }

        // Writes the chosen option's text into the tapped tab's label; isUpdate must be true or
        // updateSortLabel changes nothing.
        updateSortLabel(titleAdapter.getSortType(), true, text as String)

        // A new ordering starts again from the first page.
        page = 1
        //重新下拉框没选中不加载数据
        //重新排序处理
        if (isHttp)
            // The option's value becomes the new sortKey inside loadResults.
            loadResults(entity.value)
    }


    override fun onUserVisibilityChanged(isVisible: Boolean) {
    }

    override fun getLayoutId() = R.layout.fragment_search

    override fun createViewModel(): SearchViewModel =
        obtainViewModel(SearchViewModel::class.java, true)

    override fun initView() {
        // Pull-to-refresh is off; only load-more at the bottom triggers requests here.
        binding.refresh.setEnableRefresh(false)
        // Each load-more asks for the next page with the current sortKey.
        binding.refresh.setLoadMoreHandler {
            page += 1
            loadResults()
        }

        // Marks data as loaded before loadData, whose isDataLoaded check decides whether
        // setupResults runs.
        setDataLoaded(true)

        loadData()

    }


    override fun initData() {
        // Registers this fragment as the binding's click listener, through which the tab layouts
        // reach onClick.
        binding.clickListener = this
        val manager = LinearLayoutManager(context)
        binding.recycler.setLayoutManager(manager)


    }

    override fun onClick(view: View) {
        when (view.id) {

            // First tab: returns without action when there are no groups or the first group is
            // empty.
            R.id.c1_layout -> {

                val mArray = viewModel.sortList.value!!
                if (mArray.isEmpty() || mArray[0].isEmpty())
                    return

                //点击的颜色修改
                highlightSortTab(0)

                if (mArray[0].size > 1) {


                    // For the first tab, a second tap on the tab while its popup is open closes
                    // the popup instead of opening another.
                    if (sortPopup != null && sortPopup!!.isShowing) {
                        dismissSortPopup()
                    } else {
                        showSortPopup()
                        // Rows are handed to titleAdapter after the popup is shown; the popup's
                        // list already uses this adapter, so it shows the new rows.
                        titleAdapter.updateData(mArray[0].toList())

                    }

                    //更新文本
                    updateSortLabel(TitleSpinnerAdapter.SortType.SORT1)

                    //更新点击位置
                    titleAdapter.setSortType(TitleSpinnerAdapter.SortType.SORT1)

                } else {
                    // With only one option there is nothing to choose, so no popup opens and the
                    // list reloads from page 1 with that option; the tab label stays as is.
                    page = 1
                    loadResults(mArray[0][0].value)
                }
            }

            // Tabs 2 to 4 first close any open popup, then return early when sortList has no group
            // for that tab.
            R.id.c2_layout -> {
                dismissSortPopup()
                val mArray = viewModel.sortList.value!!
                if (mArray.size < 2)
                    return

                //点击的颜色修改
                highlightSortTab(1)

                if (mArray[1].size > 1) {
                    if (sortPopup != null && sortPopup!!.isShowing) {
                        dismissSortPopup()
                    } else {
                        showSortPopup()
                        titleAdapter.updateData(mArray[1].toList())
                    }

                    //更新文本
                    updateSortLabel(TitleSpinnerAdapter.SortType.SORT2)
                    //更新点击位置
                    titleAdapter.setSortType(TitleSpinnerAdapter.SortType.SORT2)
                } else {
                    page = 1
                    loadResults(mArray[1][0].value)
                }
            }

            R.id.c3_layout -> {
                dismissSortPopup()
                val mArray = viewModel.sortList.value!!
                if (mArray.size < 3)
                    return

                //点击的颜色修改
                highlightSortTab(2)
                if (mArray[2].size > 1) {
                    if (sortPopup != null && sortPopup!!.isShowing) {
                        dismissSortPopup()
                    } else {
                        showSortPopup()
                        titleAdapter.updateData(mArray[2].toList())
                    }

                    //更新文本
                    updateSortLabel(TitleSpinnerAdapter.SortType.SORT3)

                    //更新点击位置
                    titleAdapter.setSortType(TitleSpinnerAdapter.SortType.SORT3)
                } else {
                    page = 1
                    loadResults(mArray[2][0].value)
                }

            }

            R.id.c4_layout -> {
                dismissSortPopup()
                val mArray = viewModel.sortList.value!!
                if (mArray.size < 4)
                    return

                //点击的颜色修改
                highlightSortTab(3)
                if (mArray[3].size > 1) {
                    if (sortPopup != null && sortPopup!!.isShowing) {
                        dismissSortPopup()
                    } else {
                        showSortPopup()
                        titleAdapter.updateData(mArray[3].toList())
                    }

                    //更新文本
                    updateSortLabel(TitleSpinnerAdapter.SortType.SORT4)

                    //更新点击位置
                    titleAdapter.setSortType(TitleSpinnerAdapter.SortType.SORT4)
                } else {
                    page = 1
                    loadResults(mArray[3][0].value)
                }

            }

        }
    }

    /**
     * Entry point for filling the screen; it does nothing until isDataLoaded is true.
     */
    fun loadData() {
        if (isDataLoaded) {
            setupResults()
        }
    }

    /**
     * 设置搜索结果数据
     */
    private fun setupResults() {

        // Attaches the result adapter, which creates it on first access, and then fills it from
        // the view model's current results.
        binding.recycler.setAdapter(resultAdapter)
        resultAdapter.setItems(viewModel.dataResult.value)
        //更新分类标题
        updateCategoryViews()
    }


    /**
     * 更新词条显示
     */
    private fun updateCategoryViews() {

        // Non-null assertion: sortList must hold a value, possibly empty, before this runs.
        val sortDataShow = viewModel.sortList.value!!

        logDebug(this, "sortDataShow= length=" + sortDataShow.size)
        // With no groups the whole tab bar is hidden and sortKey keeps its previous value.
        if (sortDataShow.isEmpty()) {
            binding.includeCategory.categoryLayout.visibility = View.GONE
            return
        }


        // Defaults sortKey to the first option of the first group, so a load-more before any tab
        // tap uses that ordering.
        sortKey = sortDataShow[0][0].value

        binding.includeCategory.categoryLayout.visibility = View.VISIBLE
        // Caps the tab count at four, so 6 groups give 4 tabs and 2 groups give 2. Tabs 2 to 4 are
        // made visible only when their group exists.
        val length = if (sortDataShow.size > 3) 4 else sortDataShow.size

        for (j in 0 until length) {

            val sortEntitys = sortDataShow[j]
            when (j) {
                0 -> {
                    binding.includeCategory.tvc1.text = sortEntitys[0].text
                    // The drop-down arrow shows only when the group has more than one option to
                    // choose from.
                    binding.includeCategory.ivc1.visibility =
                        if (sortEntitys.size > 1) View.VISIBLE else View.GONE
                }
                1 -> {
                    binding.includeCategory.c2Layout.visibility = View.VISIBLE
                    binding.includeCategory.tvc2.text = sortEntitys[0].text
                    binding.includeCategory.ivc2.visibility =
                        if (sortEntitys.size > 1) View.VISIBLE else View.GONE
                }
                2 -> {
                    binding.includeCategory.c3Layout.visibility = View.VISIBLE
                    binding.includeCategory.tvc3.text = sortEntitys[0].text
                    binding.includeCategory.ivc3.visibility =
                        if (sortEntitys.size > 1) View.VISIBLE else View.GONE


                }
                3 -> {
                    binding.includeCategory.c4Layout.visibility = View.VISIBLE
                    binding.includeCategory.tvc4.text = sortEntitys[0].text
                    binding.includeCategory.ivc4.visibility =
                        if (sortEntitys.size > 1) View.VISIBLE else View.GONE


                }
            }

        }


    }


    /**
     * 加载更多数据
     */
    private fun loadResults(key: String = sortKey, isShow: Boolean = true) {

        // Stored first so later calls made without a key, such as load-more, reuse this ordering.
        sortKey = key
        // List size before the request. For example, with 20 rows shown before page 2, the list
        // later scrolls to position 20.
        val len = viewModel.dataResult.value!!.size
        // Only non-null strings are put into this map, because the optional fields are added only
        // after their null-or-empty checks.
        val data2 = ConcurrentHashMap<String, String>()
        data2["page"] = page.toString()
        data2["page_size"] = "20"

        // An empty key omits the sort parameter entirely.
        if (key.isNotEmpty())
            data2["sort"] = key

        val act = activity as? SearchAllActivity
        if (act != null) {
            val type = act.businessType
            // This local shadows the key parameter and holds the activity's search text; the sort
            // value was already stored above.
            val key = act.searchText
            if (!type.isNullOrEmpty())
                data2["business_type"] = type
            if (!key.isNullOrEmpty())
                data2["keyword"] = key
        }

        viewModel.addDisposable(viewModel.searchPackages(data2)
            .doOnSubscribe {
                // The full loading indicator appears only for the first page and when isShow is
                // true; later pages rely on the load-more footer.
                if (data2["page"] == "1" && isShow) {
                    viewModel.showLoading()
                }
            }.subscribe({ homeBean ->
                viewModel.hideLoading()
                // The adapter is refilled from viewModel.dataResult, not from homeBean. An empty
                // or missing result only ends the load-more state, and page keeps its raised
                // value.
                if (homeBean.data != null && homeBean.data!!.results.isNotEmpty()) {
                    binding.refresh.finishLoadMoreWithDelay()
                    //更新界面
                    resultAdapter.setItems(viewModel.dataResult.value!!)


                    //滚动到新加载的位置
                    val positon = len
                    binding.recycler.scrollToPosition(positon)
                } else {
                    binding.refresh.finishLoadMoreWithDelay()
                }
            }, {
                // On error the load-more state is ended so the footer does not stay busy, the
                // failed page is asked for again on the next load-more, and the error goes to the
                // view model.
                if (page > 1) page--
                binding.refresh.finishLoadMoreWithDelay()
                viewModel.showError(it)
            })
        )

    }


    /**
     * 分类标题颜色高亮
     */
    private fun highlightSortTab(index: Int) {
        // Resets all four tab labels to gray normal text, then marks one red and bold. An index
        // outside 0 to 3 leaves every tab gray.
        val colorRed = ContextCompat.getColor(hostContext, R.color.redtext)
        val colorGray = ContextCompat.getColor(hostContext, R.color.colorGray)

        // 重置所有tab颜色为灰色并取消加粗
        binding.includeCategory.tvc1.setTextColor(colorGray)
        binding.includeCategory.tvc2.setTextColor(colorGray)
        binding.includeCategory.tvc3.setTextColor(colorGray)
        binding.includeCategory.tvc4.setTextColor(colorGray)
        binding.includeCategory.tvc1.setTypeface(null, Typeface.NORMAL)
        binding.includeCategory.tvc2.setTypeface(null, Typeface.NORMAL)
        binding.includeCategory.tvc3.setTypeface(null, Typeface.NORMAL)
        binding.includeCategory.tvc4.setTypeface(null, Typeface.NORMAL)

        // 根据索引高亮对应的tab，并加粗
        when (index) {
            0 -> {
                binding.includeCategory.tvc1.setTextColor(colorRed)
                binding.includeCategory.tvc1.setTypeface(null, Typeface.BOLD)
            }

            1 -> {
                binding.includeCategory.tvc2.setTextColor(colorRed)
                binding.includeCategory.tvc2.setTypeface(null, Typeface.BOLD)
            }

            2 -> {
                binding.includeCategory.tvc3.setTextColor(colorRed)
                binding.includeCategory.tvc3.setTypeface(null, Typeface.BOLD)
            }

            3 -> {
                binding.includeCategory.tvc4.setTextColor(colorRed)
                binding.includeCategory.tvc4.setTypeface(null, Typeface.BOLD)
            }
        }
    }

    /**
     * 显示下拉列表
     */
    private fun showSortPopup() {

        // Builds a new popup on each call and replaces the previous reference; inflating with a
        // null parent ignores the root's own layout params.
        val popView = LayoutInflater.from(context).inflate(R.layout.dialog_sort_layout, null)
        sortPopup = FixPopWindow()
        sortPopup!!.contentView = popView
        val sortSpinner = popView.findViewById<RecyclerView>(R.id.spinner_sort)
        val colse_layout = popView.findViewById<View>(R.id.close_layout)

        sortSpinner.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // Uses the shared titleAdapter, so rows added with updateData after showing appear in this
        // popup.
        sortSpinner.adapter = titleAdapter
        colse_layout.setOnClickListener { sortPopup?.dismiss() }

        // Touches outside the popup can dismiss it. It fills the parent and is anchored to the tab
        // bar with zero offset.
        sortPopup!!.isOutsideTouchable = true
        sortPopup!!.width = ViewGroup.LayoutParams.MATCH_PARENT
        sortPopup!!.height = ViewGroup.LayoutParams.MATCH_PARENT
        // This overload of showAsDropDown with a gravity argument exists only from API 19, so on
        // older versions the popup is not shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            sortPopup!!.showAsDropDown(binding.includeCategory.root, 0, 0, Gravity.TOP)
        }

    }

    /**
     * 隐藏下拉列表
     */
    private fun dismissSortPopup() {
        // Does nothing when no popup has been created yet or the current one is already hidden.
        sortPopup?.apply {
            if (isShowing) {
                dismiss()
            }
        }
    }

    /**
     * 更新分类标题文本
     */
    private fun updateSortLabel(
        type: TitleSpinnerAdapter.SortType,
        isUpdate: Boolean = false,
        textSort: String = ""
    ) {
        // Writes textSort only when isUpdate is true; with the default false, the call changes no
        // label.
        when (type) {
            TitleSpinnerAdapter.SortType.SORT1 -> {
                if (isUpdate)
                    binding.includeCategory.tvc1.text = textSort
            }
            TitleSpinnerAdapter.SortType.SORT2 -> {
                if (isUpdate)
                    binding.includeCategory.tvc2.text = textSort
            }
            TitleSpinnerAdapter.SortType.SORT3 -> {
                if (isUpdate)
                    binding.includeCategory.tvc3.text = textSort
            }
            TitleSpinnerAdapter.SortType.SORT4 -> {
                if (isUpdate)
                    binding.includeCategory.tvc4.text = textSort
            }

        }
    }

    override fun clearCache() {
        // Empties cache5 if it exists; a null map is skipped.
        cache5?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after the base class has handled the view's teardown.
        clearCache()
    }
}
