/*
 * Shows a category page for the categoryId passed in the launching intent: a banner, up to four
 * sort tabs, a sub-category icon menu, a brand list, horizontal goods slides and a paged
 * two-column grid of goods. initView sets up the lists and the refresh and load-more handlers,
 * then calls loadFirstPage, which runs the category index request and the first goods page
 * together and calls bindData once both have completed. bindData fills every section from the view
 * model's LiveData values, which it reads with !!, so it must only run after those values are set.
 * Sort tabs open a popup backed by sortAdapter, and a pick in it reloads goods from page 1 through
 * loadCommodities. The fields page, sort and firstLoad are shared by the refresh, load-more and
 * sort paths.
 */
package au.com.eldeza.android.ui.mailZh

import io.reactivex.Observable
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper

import au.com.eldeza.android.ActivityLevel2Binding
import au.com.eldeza.android.AdvertAdapter
import au.com.eldeza.android.BaseActivity
import au.com.eldeza.android.CategoryMenuAdapter
import au.com.eldeza.android.CommodityAdapter
import au.com.eldeza.android.CommodityGridAdapter
import au.com.eldeza.android.MallHomeViewModel
import au.com.eldeza.android.ItemSlideHorBinding

import au.com.eldeza.android.R
import au.com.eldeza.android.TitleSpinnerAdapter
import au.com.eldeza.android.TitleSpinnerAdapter.SortType
import au.com.eldeza.android.dpToPx
import au.com.eldeza.android.getWindowService
import au.com.eldeza.android.loadImageWithAvatar
import au.com.eldeza.android.logDebug
import au.com.eldeza.android.entity.TitleEntity
import au.com.eldeza.android.entity.XEntity
import au.com.eldeza.android.entity.XEntityUtil
import au.com.eldeza.android.widget.FixPopWindow
import au.com.eldeza.android.widget.banner.BannerImageAdapter
import au.com.eldeza.core.utils.StateLayout

import com.youth.banner.indicator.RectangleIndicator
import com.youth.banner.listener.OnBannerListener

import java.util.concurrent.ConcurrentHashMap
import au.com.eldeza.android.exAdvertTurnOp

class Level2Activity : BaseActivity<MallHomeViewModel, ActivityLevel2Binding>() {

    /**
     * Created on first access, which happens in bindData, from the menuChildList value at that
     * moment; the !! means the menu data must already be loaded. A tap forwards the entity and its
     * position to exAdvertTurnOp.
     */
    private val menuAdapterLazy = lazy {
        CategoryMenuAdapter(viewModel.menuChildList.value!!, getWindowService().defaultDisplay.width, this, R.layout.item_category) { v, entity, position ->
            this.exAdvertTurnOp(entity, position)
        }
    }

    /**
     * Owned by this activity and passed to brandAdapter when it is created; bindData clears it and
     * refills it with brands converted to XEntity before it sets the adapter.
     */
    private val brandList = mutableListOf<XEntity>()

    /**
     * Rows are sized to the screen width minus 35dp. A tap opens CategoryGoodsActivity with
     * brandId taken from cid, which bindData copies from the brand's id, and with the brand name
     * as info.
     */
    private val brandAdapterLazy = lazy {
        AdvertAdapter(brandList, getWindowService().defaultDisplay.width - dpToPx(this, 35), this, R.layout.item_advert, { v, entity, _ ->
            val mBundle = Bundle()
            mBundle.putString("brandId", entity.cid)
            mBundle.putString("info", entity.title)
            startAppActivity(mBundle, CategoryGoodsActivity::class.java, this)
        }, 1)
    }

    /**
     * Holds viewModel.commodityList as its first item list; loadCommodities later hands it the current
     * commodityList again through setItems.
     */
    private val goodsAdapterLazy = lazy {
        // Uses the same width rule as the brand rows; a tap opens MailZhGoodsDetailActivity for
        // that commodity's goods_id.
        CommodityAdapter(viewModel.commodityList.value!!, getWindowService().defaultDisplay.width - dpToPx(this, 35), this, R.layout.item_mail_goods, { v, commodity, _ ->
            val mBundle = Bundle()
            mBundle.putString("goodsId", commodity.goods_id)
            startAppActivity(mBundle, MailZhGoodsDetailActivity::class.java, this)
        })
    }

    /**
     * Stays null until the first showSortPopup call, and each later call replaces it with a new
     * window, so the isShowing checks always test the most recent popup.
     */
    private var popupWindow: PopupWindow? = null

    // 分类id
    private var categoryId = ""

    /**
     * A 1-based page number sent as the "page" parameter. Load more increments it before it loads;
     * refresh and every sort change set it back to 1.
     */
    private var page = 1

    /**
     * The last non-empty sort value passed to loadCommodities. Load more passes it again so that
     * later pages keep the same order; loadFirstPage never sends it.
     */
    private var sort = ""

    /**
     * Lets buildCategorySlides run only once per load. The refresh handler sets it back to true so
     * that the slides are rebuilt from the new data.
     */
    private var firstLoad = true

    /**
     * Starts with no items; each sort tab fills it with its own option group through updateData. A
     * pick calls onSortItemSelected with indirect set to true, so the goods reload.
     */
    private val sortAdapterLazy = lazy {
        TitleSpinnerAdapter(emptyList(), this, R.layout.item_spinner) { _, v2, i ->
            onSortItemSelected(i, v2, true)
        }
    }

    /**
     * These getters unwrap the lazies, so each adapter is built only on first use, after loading
     * has filled the view model values that its constructor reads.
     */
    private val goodsAdapter
        get() = goodsAdapterLazy.value

    private val brandAdapter
        get() = brandAdapterLazy.value

    private val menuAdapter
        get() = menuAdapterLazy.value

    private val sortAdapter
        get() = sortAdapterLazy.value

    /**
     * Each entry of titleEntityList is one tab's option group, and the first option's text becomes
     * the tab label. The arrow icon on tabs 2 to 4 shows only when the group has more than one
     * option, and each group must hold at least one entry because of the [0] lookup.
     */
    private fun showSortTabs() {
        logDebug("sortDataShow= length=${viewModel.titleEntityList.value!!.size}")
        if (viewModel.titleEntityList.value!!.isEmpty()) {
            binding.categorySortLayout.visibility = View.GONE
            return
        }
        binding.categorySortLayout.visibility = View.VISIBLE
        // Caps the tabs at four: 5 groups give count 4, while 2 groups fill tabs 1 and 2 and leave
        // the visibility of tabs 3 and 4 unchanged.
        val count = (if (viewModel.titleEntityList.value!!.size > 3) 4 else viewModel.titleEntityList.value!!.size)
        for (i in 0 until count) {
            when (i) {
                0 -> {
                    binding.tvSort1.text = viewModel.titleEntityList.value!![i][0].text
                }
                1 -> {
                    binding.sort2Layout.visibility = View.VISIBLE
                    val sort2Data = viewModel.titleEntityList.value!![i]
                    binding.tvSort2.text = sort2Data[0].text
                    if (sort2Data.size > 1) {
                        binding.ivSort2.visibility = View.VISIBLE
                    } else {
                        binding.ivSort2.visibility = View.GONE
                    }
                }
                2 -> {
                    binding.sort3Layout.visibility = View.VISIBLE
                    val sort3Data = viewModel.titleEntityList.value!![i]
                    binding.tvSort3.text = sort3Data[0].text
                    if (sort3Data.size > 1) {
                        binding.ivSort3.visibility = View.VISIBLE
                    } else {
                        binding.ivSort3.visibility = View.GONE
                    }
                }
                3 -> {
                    binding.sort4Layout.visibility = View.VISIBLE
                    val sort4Data = viewModel.titleEntityList.value!![i]
                    binding.tvSort4.text = sort4Data[0].text
                    if (sort4Data.size > 1) {
                        binding.ivSort4.visibility = View.VISIBLE
                    } else {
                        binding.ivSort4.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Runs on the completion of loadFirstPage and fills the sections in layout order, then clears
     * the loading overlay. Every LiveData value it reads with !! must be non-null by then.
     */
    private fun bindData() {
        if (!viewModel.keyword.isNullOrEmpty()) {
            binding.etSearch.hint = viewModel.keyword
        }

        setupBanner(viewModel.bannerList.value!!)

        showSortTabs()

        // 处理二级导航
        if (viewModel.menuChildList.value!!.isNotEmpty()) {
            // One icon row is a fifth of the screen width plus 20dp: a 1080px screen at density 3
            // gives 216 + 60 = 276px. With fewer than 6 icons a single fixed row is used.
            // Otherwise a scrollable two-row horizontal grid is used, twice as tall, plus 8dp when
            // menuList (not menuChildList) has more than 10 entries.
            val height = getWindowService().defaultDisplay.width / 5 + dpToPx(this, 20)
            if (viewModel.iconCount.value!! < 6) {
                binding.slideView.layoutParams = binding.slideView.layoutParams.also {
                    it.height = height
                }
                binding.slideView.canScroll = false
                binding.slideView.getReccyler().layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            } else {
                binding.slideView.canScroll = true
                binding.slideView.layoutParams = binding.slideView.layoutParams.also {
                    it.height = height * 2 + (if (viewModel.menuList.value!!.size > 10) dpToPx(this, 8) else 0)
                }
                binding.slideView.getReccyler().layoutManager = GridLayoutManager(this, 2, RecyclerView.HORIZONTAL, false)
            }

            menuAdapter.setColumns(viewModel.columnCount)
            binding.slideView.getReccyler().adapter = menuAdapter
            binding.slideView.setPaging(viewModel.menuChildList.value!!.size, 10)
            binding.slideView.visibility = View.VISIBLE
        } else {
            binding.slideView.visibility = View.GONE
        }

        // Brands are rebuilt as XEntity items, because AdvertAdapter works on that type; the brand
        // id goes into cid, which the click handler reads back.
        if (viewModel.brandList.value!!.isNotEmpty()) {
            brandList.clear()
            viewModel.brandList.value!!.forEach {
                val entity = XEntityUtil.buildEmptyXEntity()
                entity.cid = it.id
                entity.title = it.name
                entity.image = it.img
                brandList.add(entity)
            }
            binding.recyclerAction1.adapter = brandAdapter
        } else {
            binding.actionTitle1.visibility = View.GONE
            binding.recyclerAction1.visibility = View.GONE
        }

        // Skipped on every call after the first unless a refresh has set firstLoad back to true.
        buildCategorySlides()
        // The goods adapter is attached only once; later pages reach it through setItems in
        // loadCommodities.
        if (binding.mRecycler.adapter == null) {
            binding.mRecycler.adapter = goodsAdapter
        }

        viewModel.hideLoading()
        onStateChanged(StateLayout.PageState.DISMISS)
    }


    /**
     * Does nothing when no popup has been created yet or when it is already closed.
     */
    private fun dismissPopup() {
        if (popupWindow != null && popupWindow!!.isShowing) {
            popupWindow!!.dismiss()
        }
    }

    /**
     * 加载第一页数据
     */
    private fun loadFirstPage() {
        // Always asks for page 1 with 20 items and adds category_id only when one was given. merge
        // subscribes to both requests at once, ignores their emitted items and calls the
        // completion handler only after both have completed, so bindData sees the data from both.
        // An error from either request ends the merge: the error is shown, the refresh spinner
        // stops and bindData is not called.
        val paramsParams = ConcurrentHashMap<String, String>()
        paramsParams["page"] = "1"
        paramsParams["page_size"] = "20"
        if (categoryId.isNotEmpty()) {
            paramsParams["category_id"] = categoryId
        }
        val jv = Observable.merge(viewModel.loadCategoryIndex(categoryId), viewModel.loadCommoditiesByParams(paramsParams))
            .subscribe({ }, { throwable ->
                showError(throwable)
                binding.refreshLayout.finishRefreshWithDelay()
                viewModel.showError(throwable)
            }, {
                binding.refreshLayout.finishRefreshWithDelay()
                bindData()
            })
        // The subscription is handed to the view model, which keeps it with its other
        // subscriptions.
        viewModel.addDisposable(jv)
    }

    /**
     * Inflates a new layout and a new window on every call. The popup fills the screen below
     * sortAnchor, and a tap on the mask view dismisses it. The four-argument showAsDropDown with a
     * gravity was added in API 19, which is why the KITKAT check guards the call.
     */
    private fun showSortPopup() {
        val popupView = LayoutInflater.from(this).inflate(R.layout.mail_zh_pop_layout_sort, null)
        popupWindow = FixPopWindow()
        popupWindow!!.contentView = popupView
        val rv = popupView.findViewById<RecyclerView>(R.id.rv)
        val bgMask = popupView.findViewById<View>(R.id.bg_mask)

        bgMask.setOnClickListener {
            popupWindow?.let {
                it.dismiss()
            }
        }

        rv.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rv.adapter = sortAdapter

        popupWindow?.let {
            it.isOutsideTouchable = true
            it.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.height = ViewGroup.LayoutParams.MATCH_PARENT
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                it.showAsDropDown(binding.sortAnchor, 0, 0, Gravity.TOP)
            }
        }
    }

    /**
     * Builds one view for each titleImgGoodsList entry, made of a header image and a horizontal
     * row of its goods. Tapping the header opens CategoryGoodsActivity with that entry's id as
     * actionId, and tapping a good opens its detail page.
     */
    private fun buildCategorySlides() {

        if (!firstLoad) {
            return
        }

        firstLoad = false

        // Clears the old slides first so that a rebuild after a refresh does not add duplicates.
        binding.slideLayout.removeAllViews()
        val imgGoodsList = viewModel.titleImgGoodsList.value!!
        val barSize = dpToPx(this, 15)

        for (index in imgGoodsList.indices) {

            val imgGoods = imgGoodsList[index]
            val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

            val binding2 = DataBindingUtil.inflate<ItemSlideHorBinding>(LayoutInflater.from(this), R.layout.mail_zh_item_slide_hor, null, false)

            binding2.ivImg.loadImageWithAvatar(imgGoods.img)

            binding2.slideView.getReccyler().layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            if (binding2.slideView.getReccyler().adapter == null) {

                binding2.slideView.getReccyler().adapter = CommodityGridAdapter(imgGoods.list.toMutableList(), getWindowService().defaultDisplay.width, this, R.layout.item_tab_adv) { _, v2, _ ->
                    val mBundle = Bundle()
                    mBundle.putString("goodsId", v2.goods_id)
                    startAppActivity(mBundle, MailZhGoodsDetailActivity::class.java, this)
                }

                binding2.ivImg.setOnClickListener {
                    val mBundle = Bundle()
                    mBundle.putString("actionId", imgGoods.id)
                    mBundle.putString("info", imgGoods.name)
                    startAppActivity(mBundle, CategoryGoodsActivity::class.java, this)
                }

                binding2.slideView.setPaging(imgGoods.list.size, 3)

                // 横向滚动
                LinearSnapHelper().attachToRecyclerView(binding2.slideView.getReccyler())
            }

            // Adds a 15dp gap below each slide.
            binding2.itemLayout.setPadding(0, 0, 0, barSize)

            binding.slideLayout.addView(binding2.root, params)
        }

    }

    override fun initStatusBar() {
        super.initStatusBar()
        onItemClick(binding.include, resources.getDimensionPixelSize(R.dimen.px88))
    }

    /**
     * Sets the layout managers and handlers, shows the loading state, and only then starts the
     * first load, so the handlers and state layout are ready before any response arrives.
     */
    override fun initView() {
        binding.actionTitle1.text = getString(R.string.brands)

        binding.recyclerAction1.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.mRecycler.layoutManager = GridLayoutManager(this, 2, RecyclerView.VERTICAL, false)

        // Load more moves to the next page and reuses the stored sort; true passes autoHideError,
        // but the loading indicator only appears for page 1.
        binding.refreshLayout.setLoadMoreHandler {
            page++
            loadCommodities(sort, true)
        }

        // A refresh restarts from page 1 and re-enables the slide rebuild before it reloads
        // everything.
        binding.refreshLayout.setRefreshHandler {
            page = 1
            firstLoad = true
            loadFirstPage()
        }


        showStateLayout()
        onStateChanged(StateLayout.PageState.LOADING)

        // verticalOffset becomes more negative as the app bar collapses. At density 3, 55dp is
        // 165px, so an offset of -200 shows the search icon in the title bar and -100 hides it.
        val scrollDistance = dpToPx(this, 55)
        binding.appBarLayout.addOnOffsetChangedListener({ appBarLayout, verticalOffset ->
            updateRightIcon(verticalOffset < -scrollDistance)
        })
        loadFirstPage()
    }

    /**
     * Back closes the page. The search icon or search text opens MailSearchActivity with the
     * current keyword and no transition animation. Each sort tab highlights itself, and tabs whose
     * group has several options open the popup with that group.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivBack -> {
                finish()
            }
            R.id.ivRight, R.id.tv_mail_search -> {
                val bundle = Bundle()
                bundle.putString("key", viewModel.keyword)
                startAppActivity(bundle, MailSearchActivity::class.java, this)

                overridePendingTransition(0, 0)
            }
            R.id.tv_sort1 -> {
                // Tab 1 needs a non-empty first group, because its options are loaded into the
                // popup.
                if (viewModel.titleEntityList.value!!.isNullOrEmpty() || viewModel.titleEntityList.value!![0].isEmpty()) {
                    return
                }
                updateSortTabStyle(0)
                if (popupWindow != null && popupWindow!!.isShowing) {
                    dismissPopup()
                } else {
                    showSortPopup()
                    // setSortType records which tab owns the popup, and onSortItemSelected reads
                    // it to pick the group and label that match the chosen position.
                    sortAdapter.updateData(viewModel.titleEntityList.value!![0].toList())
                    // Collapsing the app bar keeps the anchored popup near the top of the screen.
                    binding.appBarLayout.setExpanded(false)
                }
                updateSortText(SortType.SORT1, false, "")
                sortAdapter.setSortType(SortType.SORT1)
                return
            }
            R.id.tv_sort2 -> {
                dismissPopup()
                if (viewModel.titleEntityList.value!!.size < 2) {
                    return
                }
                updateSortTabStyle(1)

                if (viewModel.titleEntityList.value!![1].size > 1) {
                    if (popupWindow != null && popupWindow!!.isShowing) {
                        dismissPopup()
                    } else {
                        binding.appBarLayout.setExpanded(false)
                        showSortPopup()
                        sortAdapter.updateData(viewModel.titleEntityList.value!![1].toList())
                    }
                    updateSortText(SortType.SORT2, false, "")
                    sortAdapter.setSortType(SortType.SORT2)
                } else {
                    // A group with a single option has nothing to choose from, so the tab loads
                    // its only value directly from page 1.
                    page = 1
                    loadCommodities(viewModel.titleEntityList.value!![1][0].value, true)
                }
                return
            }
            R.id.tv_sort3 -> {
                dismissPopup()
                if (viewModel.titleEntityList.value!!.size < 3) {
                    return
                }
                updateSortTabStyle(2)

                if (viewModel.titleEntityList.value!![2].size > 1) {
                    if (popupWindow != null && popupWindow!!.isShowing) {
                        dismissPopup()
                    } else {
                        binding.appBarLayout.setExpanded(false)
                        showSortPopup()
                        sortAdapter.updateData(viewModel.titleEntityList.value!![2].toList())
                    }
                    updateSortText(SortType.SORT3, false, "")
                    sortAdapter.setSortType(SortType.SORT3)
                } else {
                    page = 1
                    loadCommodities(viewModel.titleEntityList.value!![2][0].value, true)
                }
                return
            }
            R.id.tv_sort4 -> {
                dismissPopup()
                if (viewModel.titleEntityList.value!!.size < 4) {
                    return
                }
                updateSortTabStyle(3)

                if (viewModel.titleEntityList.value!![3].size > 1) {
                    if (popupWindow != null && popupWindow!!.isShowing) {
                        dismissPopup()
                    } else {
                        binding.appBarLayout.setExpanded(false)
                        showSortPopup()
                        sortAdapter.updateData(viewModel.titleEntityList.value!![3].toList())
                    }
                    updateSortText(SortType.SORT4, false, "")
                    sortAdapter.setSortType(SortType.SORT4)
                } else {
                    page = 1
                    loadCommodities(viewModel.titleEntityList.value!![3][0].value, true)
                }
            }
        }
    }

    /**
     * The launching intent must carry a categoryId extra, since the !! throws when it is missing;
     * the info extra becomes the title text.
     */
    override fun initData() {
        binding.include.findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
        binding.include.findViewById<ImageView>(R.id.ivRight).setOnClickListener(this)
        binding.include.findViewById<TextView>(R.id.tvTitle).text = intent.getStringExtra("info")

        binding.setListener(this)

        categoryId = intent.getStringExtra("categoryId")!!
    }

    /**
     * After the base handling, the whole first page is requested again.
     */
    override fun showLoading2() {
        super.showLoading2()
        loadFirstPage()
    }

    private fun updateRightIcon(show: Boolean) {
        binding.include.findViewById<ImageView>(R.id.ivRight).visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * All four tabs are first reset to gray normal text, then only the tab at index turns primary
     * and bold; an index outside 0 to 3 leaves all four gray.
     */
    private fun updateSortTabStyle(index: Int) {
        val primary = ContextCompat.getColor(this, R.color.primary)
        val gray = ContextCompat.getColor(this, R.color.tab_unselected_text_color)

        binding.tvSort1.setTextColor(gray)
        binding.tvSort2.setTextColor(gray)
        binding.tvSort3.setTextColor(gray)
        binding.tvSort4.setTextColor(gray)
        binding.tvSort1.setTypeface(null, Typeface.NORMAL)
        binding.tvSort2.setTypeface(null, Typeface.NORMAL)
        binding.tvSort3.setTypeface(null, Typeface.NORMAL)
        binding.tvSort4.setTypeface(null, Typeface.NORMAL)
        when (index) {
            0 -> {
                binding.tvSort1.setTextColor(primary)
                binding.tvSort1.setTypeface(null, Typeface.BOLD)
            }
            1 -> {
                binding.tvSort2.setTextColor(primary)
                binding.tvSort2.setTypeface(null, Typeface.BOLD)
            }
            2 -> {
                binding.tvSort3.setTextColor(primary)
                binding.tvSort3.setTypeface(null, Typeface.BOLD)
            }
            3 -> {
                binding.tvSort4.setTextColor(primary)
                binding.tvSort4.setTypeface(null, Typeface.BOLD)
            }
        }
    }

    /**
     * Hides the banner when there are no images. Otherwise its height is 2/7 of the screen width
     * minus 30dp: 1080px at density 3 gives (1080 - 90) × 2/7 = 282.8, which is truncated to
     * 282px.
     */
    private fun setupBanner(imgList: List<XEntity>) {
        if (imgList.isEmpty()) {
            binding.banner.visibility = View.GONE
            return
        }
        binding.banner.layoutParams = binding.banner.layoutParams.also {
            it.height = ((getWindowService().defaultDisplay.width - dpToPx(this, 30)) * (2.0 / 7)).toInt()
        }
        binding.banner.visibility = View.VISIBLE

        val strList = mutableListOf<String>()
        imgList.forEach {
            strList.add(it.image)
        }
        binding.banner
            .setAdapter(BannerImageAdapter(strList))
            .setLoopTime(7000)
            .addBannerLifecycleObserver(this) //添加生命周期观察者
            .setIndicator(RectangleIndicator(this))
            .setOnBannerListener(object : OnBannerListener<Any> {
                override fun OnBannerClick(o: Any?, position: Int) {
                    // A click is forwarded only when the entity at that position has a non-empty
                    // image.
                    if (imgList[position] != null && !TextUtils.isEmpty(imgList[position].image)) {
                        this@Level2Activity.exAdvertTurnOp(imgList[position], position)
                    }
                }
            })
    }

    override fun initViewModel(): MallHomeViewModel = createViewModel(MallHomeViewModel::class.java)


    /**
     * Sends category_id when one was given, plus page and a page size of 20, and sends sort only
     * when it is non-empty; in that case it also stores sort, so that load more keeps the same
     * order. The loading indicator appears only for page-1 requests with autoHideError set.
     */
    private fun loadCommodities(sort: String?, autoHideError: Boolean) {
        // The size is read before the request, so the scroll after a new page lands just past the
        // old items: 20 items before page 2 scroll to position 21.
        val oldCount = viewModel.commodityList.value!!.size
        val paramsParams = ConcurrentHashMap<String, String>()
        if (categoryId.isNotEmpty()) {
            paramsParams["category_id"] = categoryId
        }
        paramsParams["page"] = page.toString()
        paramsParams["page_size"] = "20"
        if (!sort.isNullOrEmpty()) {
            paramsParams["sort"] = sort
            this.sort = sort
        }
        val jv = viewModel.loadCommoditiesByParams(paramsParams)
            .doOnSubscribe({ disposable ->
                if (paramsParams["page"] == "1") {
                    if (autoHideError) {
                        viewModel.showLoading()
                    }
                }
            })
            .subscribe({ t ->
                viewModel.hideLoading()
                if (!t.data.isNullOrEmpty()) {
                    if (paramsParams["page"] == "1") {
                        // A page-1 result with data clears any earlier no-more-data state left by
                        // an older sort.
                        binding.refreshLayout.setNoMoreData(false)
                    }
                    binding.refreshLayout.finishLoadMoreWithDelay()
                    goodsAdapter.setItems(viewModel.commodityList.value!!)
                    binding.mRecycler.scrollToPosition(oldCount + 1)
                } else if (paramsParams["page"] != "1") {
                    binding.refreshLayout.finishLoadMoreWithDelay()
                    binding.refreshLayout.setNoMoreData(true)
                } else {
                    // An empty first page is not appended; a refresh is started instead.
                    binding.refreshLayout.startRefreshing()
                }
            }, {
                // On failure only the load-more spinner is stopped; the page number is not rolled
                // back.
                binding.refreshLayout.finishLoadMoreWithDelay()
                viewModel.showError(it)
            })
        viewModel.addDisposable(jv)
    }

    /**
     * Writes the label into the tab for the given sort type only when isSelected is true; calls
     * with false change nothing.
     */
    private fun updateSortText(sort: SortType, isSelected: Boolean, text: String) {
        when (sort) {
            SortType.SORT1 -> if (isSelected) {
                binding.tvSort1.text = text
            }
            SortType.SORT2 -> if (isSelected) {
                binding.tvSort2.text = text
            }
            SortType.SORT3 -> if (isSelected) {
                binding.tvSort3.text = text
            }
            SortType.SORT4 -> if (isSelected) {
                binding.tvSort4.text = text
            }
        }
    }

    /**
     * Closes the popup, stores the chosen position for the active tab, and copies that option's
     * text into the tab. The position must be a valid index into the group for that tab: in a
     * SORT2 popup, position 1 shows titleEntityList[1][1].text on tab 2. Goods reload from page 1
     * only when indirect is true.
     */
    private fun onSortItemSelected(position: Int, v2: TitleEntity, indirect: Boolean) {
        popupWindow?.let {
            it.dismiss()
        }
        val text: String?
        when (sortAdapter.getSortType()) {
            SortType.SORT1 -> {
                sortAdapter.setSort1Position(position)
                text = viewModel.titleEntityList.value!![0][position].text
            }
            SortType.SORT2 -> {
                sortAdapter.setSort2Position(position)
                text = viewModel.titleEntityList.value!![1][position].text
            }
            SortType.SORT3 -> {
                sortAdapter.setSort3Position(position)
                text = viewModel.titleEntityList.value!![2][position].text
            }
            SortType.SORT4 -> {
                sortAdapter.setSort4Position(position)
                text = viewModel.titleEntityList.value!![3][position].text
            }
        }
        updateSortText(sortAdapter.getSortType(), true, text as String)

        page = 1
        if (indirect) {
            loadCommodities(v2.value, true)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_level2

    /**
     * The bundle's entries are copied into the intent's extras before the activity starts.
     */
    private fun startAppActivity(bundle: Bundle, cls: Class<*>, context: Context) =
        context.startActivity(Intent(context, cls).putExtras(bundle))

    companion object {

    }

}
