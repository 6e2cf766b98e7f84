/*
 * Runs a search screen: before the user types it shows hot keywords, search history and, in
 * business mode, business-type tabs; while typing it shows live suggestions; when a search is
 * submitted it shows a result fragment. initView reads the intent extras, loads history and then
 * starts loadSearchInfo, whose completion calls renderHomeContent to fill the lists and tabs. Each
 * text change goes through searchFromInput to searchKeyword, which first disposes the previous
 * suggestion request held in autoDisposable. doSearch either hands the keyword to
 * BusinessSearchResultActivity when a businessId was passed or queries packages itself. The
 * companion flag fromBusiness and the tab-driven businessType are shared state read by several of
 * these paths.
 */
package au.com.eldeza.android.ui.search

import io.reactivex.Observable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.disposables.Disposable
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import au.com.eldeza.android.BaseActivity
import au.com.eldeza.android.AppSettings

import au.com.eldeza.android.OnItemClickListener
import au.com.eldeza.android.ActivitySearchAllBinding

import au.com.eldeza.android.R
import au.com.eldeza.android.SearchResultFragment
import au.com.eldeza.android.SearchSuggestAdapter
import au.com.eldeza.android.SearchTextAdapter
import au.com.eldeza.android.SearchViewModel
import au.com.eldeza.android.entity.PackageSearch
import au.com.eldeza.android.entity.XEntity
import au.com.eldeza.android.ui.cateOrder.BusinessSearchResultActivity
import au.com.eldeza.core.net.HttpResult
import au.com.eldeza.core.utils.StateLayout
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.tabs.TabLayout
import java.util.concurrent.ConcurrentHashMap
import au.com.eldeza.android.exAdvertTurnOp

class SearchAllActivity: BaseActivity<SearchViewModel, ActivitySearchAllBinding>() {

    companion object {

        /**
         * Stored in the companion object, so one value is shared by every instance and outlives
         * each screen. The start methods set it before launching, and renderHomeContent reads it
         * to decide whether tabs are built.
         */
        private var fromBusiness = false

        fun startSearch(act: Activity, bundle: Bundle) {
            fromBusiness = false
            val intent = Intent(act, SearchAllActivity::class.java)
            intent.flags = 0
            intent.putExtras(bundle)
            act.startActivity(intent)
        }
        fun startBusinessSearch(act: Activity, bundle: Bundle) {
            fromBusiness = true
            val intent = Intent(act, SearchAllActivity::class.java)
            intent.flags = 0
            intent.putExtras(bundle)
            act.startActivity(intent)
        }

        /**
         * Lets callers set the business flag without starting the activity through the companion
         * helpers.
         */
        fun setFromBusinessFlag(fromBusiness: Boolean) {
            this.fromBusiness = fromBusiness
        }
    }

    /**
     * Sent as the "page" request parameter. The code here only resets it to 1, when a tab changes
     * while results are showing.
     */
    private var page = 1
    private var businessId = ""
    var businessType = ""
        private set
    /**
     * Defaults to 3 unless the "info" extra overrides it, and is forwarded as "info" to
     * BusinessSearchResultActivity.
     */
    private var infoType = 3

    /**
     * Set by createFragment so that hideFragment can find the current result fragment by its tag.
     */
    private var fragmentTag: String = ""
    private var autoResults: MutableList<XEntity> = mutableListOf()
    /**
     * Holds the in-flight suggestion request so that a later keystroke or a submitted search can
     * dispose it. This keeps a slower, older response from overwriting newer suggestions or
     * reopening them after a search.
     */
    private var autoDisposable: Disposable? = null


    /**
     * A tapped history chip is submitted as a typed search (input = true), so it also becomes the
     * hint and is saved to history again.
     */
    private val historyAdapter: SearchTextAdapter by lazy {
        SearchTextAdapter(emptyList(), this, R.layout.item_txt_search,
            object: OnItemClickListener<String> {
                override fun onItemClick(view: View?, item: String, position: Int) {
                    doSearch(item, true)
                }
            }
        )

    }
    private val hotAdapter: SearchTextAdapter by lazy {
        SearchTextAdapter(emptyList(), this, R.layout.item_txt_search,
            object: OnItemClickListener<String> {
                override fun onItemClick(view: View?, item: String, position: Int) {
                    doSearch(item, true)
                }
            }
        )

    }
    /**
     * A suggestion of type "0" is a plain keyword: it is written into the bound text and searched.
     * Any other type is handed to exAdvertTurnOp.
     */
    private val autoAdapter: SearchSuggestAdapter by lazy {
        SearchSuggestAdapter(mutableListOf(), this, R.layout.item_txt_search_auto,
            object: OnItemClickListener<XEntity> {
                override fun onItemClick(view: View?, item: XEntity, position: Int) {
                    if (item.type == "0") {
                        val txt = item.title
                        mBinding.include.txt = txt
                        doSearch(txt, true)
                    } else {
                        this@SearchAllActivity.exAdvertTurnOp(item)
                    }
                }
            }
        )
    }
    /**
     * Discards every emitted list, because the loads are only needed for their side effects on the
     * view model and settings.
     */
    private object NoOpConsumer: Consumer<List<*>> {
        override fun accept(t: List<*>) {
        }
    }
    /**
     * The item callback ignores the values. renderHomeContent reads hotKeys, searchTabs and
     * dataHistory with !!, so it depends on these loads having set them before completion.
     */
    private fun loadSearchInfo() {
        // merge completes only after both sources complete, so the home content is drawn once,
        // after both loads. If either load fails, the error callback runs and renderHomeContent is
        // not called.
        val rx = Observable.merge(
            mViewModel.loadHotKeywords(businessId),
            mViewModel.loadSearchTabs())
            .subscribe(NoOpConsumer, Consumer { e ->
                showError(e)
                mViewModel.showError(e)

            }, Action {
                renderHomeContent()
            })
        mViewModel.addDisposable(rx)
    }
    /**
     * Hides rather than removes the fragment, so it stays attached under fragmentTag until
     * showFragment replaces it.
     */
    private fun hideFragment() {
        val fragment = supportFragmentManager.findFragmentByTag(fragmentTag)
        if (fragment != null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.hide(fragment)
            transaction.commit()
        }
        mBinding.pContainer.visibility = View.GONE
    }

    override fun onAfterTextChanged(s: Editable) {
        super.onAfterTextChanged(s)
        searchFromInput()
    }

    /**
     * Overridden with an empty body, so touches pass through without the base-class handling.
     */
    override fun dispatchTouch(ev: MotionEvent?) {
        // Touches outside the input do not hide the keyboard here.
    }

    private fun setKeyboardVisible(visible: Boolean) {
        if (visible) {
            mBinding.include.et.isClickable       = true
            mBinding.include.et.isFocusableInTouchMode    = true
            showKeyboard(mBinding.include.et)
            mBinding.ivSd.visibility    = View.VISIBLE
        } else {
            hideKeyboard(mBinding.include.et)
            mBinding.ivSd.visibility    = View.GONE
        }
    }
    /**
     * Disposing first means at most one suggestion request is active at a time. Empty or null text
     * shows the home sections again and hides suggestions, without a request.
     */
    private fun searchKeyword(searchText: String?) {
        autoDisposable?.dispose()
        if (searchText == null || searchText.isEmpty()) {
            setHistoryHotVisible(false)
            setAutoVisible(false)
            return
        }
        // Optional keys are added only when non-empty. For example, keyword "tea" with
        // businessType "2" and an empty businessId sends {keyword=tea, business_type=2}.
        val disposable = mViewModel.fetchXEntities(ConcurrentHashMap<String, String>().apply {
            this["keyword"] = searchText
            if (businessType.isNotEmpty()) {
                this["business_type"] = businessType
            }
            if (businessId.isNotEmpty()) {
                this["business_id"] = businessId
            }
        }).subscribe(Consumer { res ->
            autoResults.clear()
            // Replaces the whole suggestion list with this response and relies on data being
            // non-null.
            autoResults.addAll(res.data!!)
            renderAutoComplete()
        }, Consumer { t ->
            mViewModel.showError(t)
        })
        autoDisposable = disposable
        mViewModel.addDisposable(disposable)
    }
    /**
     * Hides the home sections and suggestions before showing the result container. The fragment is
     * replaced in R.id.frame under the given tag.
     */
    private fun showFragment(fragmentTag: String) {
        setHistoryHotVisible(true)
        setAutoVisible(false)
        mBinding.pContainer.visibility = View.VISIBLE
        val resultFragment = createFragment(fragmentTag)
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.frame, resultFragment, fragmentTag)
        transaction.commit()
    }
    /**
     * Records the tag as a side effect; both branches return the same fragment type.
     */
    private fun createFragment(fragmentTag: String): Fragment {
        this.fragmentTag = fragmentTag
        return when (fragmentTag) {
            "Test" -> SearchResultFragment()
            else -> SearchResultFragment()
        }
    }
    /**
     * The layout manager and adapter are attached only on the first call; later calls just swap
     * the items.
     */
    private fun renderAutoComplete() {
        setAutoVisible(true)
        if (mBinding.recyclerAuto.adapter == null) {
            mBinding.recyclerAuto.layoutManager = LinearLayoutManager(this)
            mBinding.recyclerAuto.adapter = autoAdapter
        }
        autoAdapter.setItems(autoResults)
    }
    /**
     * Hides the home sections and any shown results, then requests suggestions. searchKeyword
     * shows the home sections again if the field is empty.
     */
    private fun searchFromInput() {
        setHistoryHotVisible(true)

        hideFragment()
        searchKeyword(mBinding.include.et.text.toString())
    }
    private fun renderHomeContent() {
        // Ends the LOADING state set in initView.
        onStateChanged(StateLayout.PageState.DISMISS)
        // hot
        mBinding.recyclerHot.adapter = hotAdapter
        // Depends on the merged loads having filled the hot keys, since the value is unwrapped
        // with !!.
        hotAdapter.setItems(AppSettings.getInstance().getHotKeys().value!!)
        // history
        val history = mViewModel.dataHistory.value!!
        if (history.isNotEmpty()) {
            mBinding.recyclerHistory.adapter = historyAdapter
            historyAdapter.setItems(mViewModel.dataHistory.value)
        } else {
            mBinding.historyLayout.visibility = View.GONE
        }
        // systemTab
        if (fromBusiness) {
            // Tabs are built only in business mode with at least one configured tab; otherwise the
            // tab bar is hidden.
            if (AppSettings.getInstance().getSearchTabs().value!!.isNotEmpty()) {
                mBinding.tabLayout.visibility = View.VISIBLE
                val tabs = AppSettings.getInstance().getSearchTabs().value!!
                for (item in tabs) {
                    val tab = mBinding.tabLayout.newTab()
                    tab.setText(item.name)
                    mBinding.tabLayout.addTab(tab)
                }
                // The first tab is selected before the listener is added, so this selection starts
                // no search; businessType is set by hand from tabs[0] instead.
                mBinding.tabLayout.getTabAt(0)!!.select()
                businessType = tabs[0].business_type
                mBinding.tabLayout.addOnTabSelectedListener(object :
                    TabLayout.OnTabSelectedListener {
                    override fun onTabUnselected(p0: TabLayout.Tab?) {
                    }
                    // The newly selected business type is applied to whatever is on screen. If
                    // suggestions are visible they are fetched again; if results are visible the
                    // search reruns from page 1, using the field text or the hint.
                    override fun onTabSelected(p0: TabLayout.Tab?) {
                        businessType = tabs[mBinding.tabLayout.selectedTabPosition].business_type
                        if (mBinding.recyclerAuto.visibility == View.VISIBLE) {
                            searchFromInput()
                        } else if (mBinding.pContainer.visibility == View.VISIBLE) {
                            page = 1
                            doSearch("", false)
                        }
                    }
                    override fun onTabReselected(p0: TabLayout.Tab?) {
                    }
                })
            } else {
                mBinding.tabLayout.visibility = View.GONE
            }
        } else {
            mBinding.tabLayout.visibility = View.GONE
        }
        // The keyboard is shown only after the home content is drawn.
        setKeyboardVisible(true)
    }
    private fun setAutoVisible(visible: Boolean) {
        if (visible) {
            mBinding.recyclerAuto.visibility = View.VISIBLE
        } else {
            mBinding.recyclerAuto.visibility = View.GONE
        }
    }
    /**
     * Passing true hides both the history and hot sections. Passing false shows the hot section,
     * and shows history only when it is non-empty.
     */
    private fun setHistoryHotVisible(visible: Boolean) {
        if (visible) {
            mBinding.historyLayout.visibility = View.GONE
            mBinding.hotLayout.visibility = View.GONE
        } else {
            mBinding.historyLayout.visibility = if (mViewModel.dataHistory.value!!.isNotEmpty()) View.VISIBLE else View.GONE
            mBinding.hotLayout.visibility = View.VISIBLE
        }
    }

    override fun initStatusBar() {
        super.initStatusBar()
        topIncludePad(mBinding.topLayout)
    }

    override fun initViewModel(): SearchViewModel {
        return createViewModel(SearchViewModel::class.java)
    }
    override fun initView() {
        // History must be loaded before the next line, which reads dataHistory.value with !!. Its
        // scope depends on whether a businessId extra is present.
        mViewModel.loadHistory(intent.hasExtra("businessId"))
        setHistoryHotVisible(false)
        mBinding.recyclerHistory.layoutManager = FlexboxLayoutManager(baseContext).apply {
            setFlexWrap(1)
            setAlignItems(2)
        }
        mBinding.recyclerHot.layoutManager = FlexboxLayoutManager(baseContext).apply {
            setFlexWrap(1)
            setAlignItems(2)
        }
        // The submit action passes an empty keyword with input = false, so doSearch reads the text
        // from the field or falls back to the hint.
        mBinding.include.searchListener = {
            doSearch("", false)
        }
        mBinding.include.et.addTextChangedListener(InputWatcher())
        if (intent.hasExtra("businessId")) {
            businessId = intent.getStringExtra("businessId")
            infoType = intent.getIntExtra("info", 3)
            mBinding.include.hint = getString(R.string.hint_search_in_store)
        }
        if (intent.hasExtra("businessType")) {
            businessType = intent.getStringExtra("businessType")
        }
        // A non-empty "key" extra becomes the hint, so submitting an empty field searches that
        // keyword.
        if (intent.hasExtra("key")) {
            val keyword = intent.getStringExtra("key")
            if (!keyword.isNullOrEmpty()) {
                mBinding.include.hint = keyword
            }
        }
        // Shows the loading state until loadSearchInfo completes and renderHomeContent dismisses
        // it.
        showStateLayout()
        onStateChanged(StateLayout.PageState.LOADING)
        loadSearchInfo()
    }

    override fun onClick(view: View) {
        when(view.id) {
            R.id.clear -> {
                // History is cleared using the same businessId-based scope used when it was loaded
                // and saved.
                mViewModel.clearHistory(intent.hasExtra("businessId"))
                mBinding.historyLayout.visibility = View.GONE
            }
            R.id.back -> {
                finish()
            }
            R.id.flMask -> {
                setKeyboardVisible(true)
            }
            R.id.flClear -> {
                // The calls after setText leave the screen with the home sections shown, and with
                // suggestions and results hidden.
                mBinding.include.et.setText("")
                setHistoryHotVisible(false)
                setAutoVisible(false)
                hideFragment()
            }
        }
    }

    override fun onPause() {
        // The keyboard is hidden before the activity pauses.
        setKeyboardVisible(false)
        super.onPause()
    }

    override fun initData() {
        mBinding.click = this
    }
    override fun showLoading2() {
        super.showLoading2()
        // Reruns the hot-keyword and tab loads whenever the base class triggers this loading hook.
        loadSearchInfo()
    }

    /**
     * 从界面获取查询关
     */
    val searchText: String
        get() {
            // Typed text wins over the hint. For example, empty text with hint "milk" returns
            // "milk".
            val text: String = mBinding.include.txt
            val hint: String = mBinding.include.hint
            return if (text.isEmpty()) hint else text
        }
    /**
     * Any pending suggestion request is disposed first, so a late suggestion response cannot
     * reopen the list over the results.
     */
    private fun doSearch(keyword: String, input: Boolean) {
        var keyword = keyword
        autoDisposable?.dispose()
        setKeyboardVisible(false)
        // When input is false, the keyword comes from the field. An empty field falls back to the
        // hint, unless the hint is empty or still the default search text, in which case a toast
        // is shown and nothing is searched.
        if (!input) {
            keyword = mBinding.include.txt
            val hint: String = mBinding.include.hint
            if (keyword.isEmpty()) {
                if (hint.isEmpty() || hint == getString(R.string.search)) {
                    mViewModel.showToast(getString(R.string.empty))
                    return
                } else {
                    keyword = hint
                }
            }
            mViewModel.saveHistory(keyword, intent.hasExtra("businessId"))
        } else {
            if (keyword.isEmpty()) {
                mViewModel.showToast(getString(R.string.empty))
                return
            }
            // A keyword passed in becomes the hint, so a later empty submit repeats it.
            mBinding.include.hint = keyword
            mViewModel.saveHistory(keyword, intent.hasExtra("businessId"))
        }
        // Both branches above return on an empty keyword, so this check always passes.
        if (keyword.isNotEmpty()) {
            // Inside a store, searching is delegated to BusinessSearchResultActivity with the
            // keyword, type, id, info and optional groupId. This screen then finishes, so going
            // back skips it.
            if ( businessId.isNotEmpty() ) {
                val bundle = Bundle().apply {
                    putString("key", keyword)
                    putString("businessType", businessType)
                    putString("businessId", businessId)
                    putInt("info", infoType)
                    if (intent.hasExtra("groupId")) {
                        putString("groupId", intent.getStringExtra("groupId"))
                    }
                }
                val intent = Intent(this, BusinessSearchResultActivity::class.java)
                intent.flags = 0
                intent.putExtras(bundle)
                startActivity(intent)
                finish()
                return
            }
            val dispoable = mViewModel.searchPackages(ConcurrentHashMap<String, String>().apply {
                this["keyword"] = keyword
                if (businessType.isNotEmpty()) {
                    this["business_type"] = businessType
                }
                if (businessId.isNotEmpty()) {
                    this["business_id"] = businessId
                }
                // Requests a page of 20 items. The response body is not read here; success only
                // hides the loading state and shows the result fragment.
                this["page"] = page.toString()
                this["page_size"] = "20"
            }).subscribe(Consumer<HttpResult<PackageSearch>> { res ->
                mViewModel.hideLoading()
                showFragment("test")
            }, Consumer<Throwable> { t ->
                mViewModel.showError(t)
            })
            mViewModel.addDisposable(dispoable)
        }
    }

    override fun initLayout2(): Int {
        return R.layout.activity_search_all
    }
}
