/*
 * Lets the user pick a search keyword (typed, from the hint, or by tapping a history or hot
 * keyword), saves it to history and opens a results screen. A "businessId" extra switches the
 * screen into store mode: history is loaded, saved and cleared with a true flag, the hint changes,
 * and results open in BusinessSearchResultActivity while this screen finishes. Without it,
 * SearchResultActivity opens and this screen stays behind it. Hot keywords load asynchronously,
 * and both lazily built adapters are attached only after that load succeeds. The paused flag makes
 * onResume reload history, so keywords saved before leaving show up on return.
 */
package au.com.eldeza.android.ui.search

import io.reactivex.functions.Consumer
import android.content.Intent
import android.os.Bundle
import android.view.View

import au.com.eldeza.android.BaseActivity
import au.com.eldeza.android.AppSettings

import au.com.eldeza.android.OnItemClickListener
import au.com.eldeza.android.R
import au.com.eldeza.android.SearchBinding
import au.com.eldeza.android.SearchViewModel
import au.com.eldeza.android.StringAdapter
import au.com.eldeza.android.logDebug
import au.com.eldeza.android.ui.cateOrder.BusinessSearchResultActivity

import com.google.android.flexbox.FlexboxLayoutManager

class SearchActivity : BaseActivity<SearchViewModel, SearchBinding>() {

    /**
     * Empty means a global search; doSearch checks whether it is non-empty to choose the result
     * screen.
     */
    private var businessId = ""
    private var businessType = ""
    /**
     * Sent as "info" only for store searches; replaced by the "info" extra when businessId is
     * present, and stays 3 if that extra is missing.
     */
    private var searchInfo = 3
    /**
     * Stays false until the first onPause, so the first onResume does not repeat the history load
     * that initView already did.
     */
    private var paused = false

    /**
     * Built on first access around the dataHistory list at that moment, so loadHistory must have
     * run first. Taps search the tapped text with viaHistory true and ignore the search box.
     */
    private val historyAdapter by lazy {
        StringAdapter(
            mViewModel.dataHistory.value!!,
            this, R.layout.item_search_history,
            object : OnItemClickListener<String> {
                override fun onItemClick(view: View?, item: String, position: Int) {
                    doSearch(item, true)
                }
            })
    }

    /**
     * Reads hotKeys.value!! on first use, which happens only after loadHotKeywords succeeds.
     */
    private val hotAdapter by lazy {
        StringAdapter(
            AppSettings.getInstance().getHotKeys().value!!,
            this, R.layout.item_search_history,
            object : OnItemClickListener<String> {
                override fun onItemClick(view: View?, item: String, position: Int) {
                    doSearch(item, true)
                }
            })
    }

    override fun initViewModel(): SearchViewModel {
        return createViewModel(SearchViewModel::class.java)
    }

    override fun initLayout(): Int {
        return R.layout.activity_search
    }

    override fun initStatusBar() {
        super.initStatusBar()
        topIncludePad(mBinding.linearLayout5)
    }

    /**
     * loadHistory runs first so dataHistory is filled before loadHotAndHistory reads it at the end
     * of this method.
     */
    override fun initView() {
        mViewModel.loadHistory(intent.hasExtra("businessId"))

        val resultManager = FlexboxLayoutManager(baseContext)
        resultManager.setFlexDirection(0)
        resultManager.setJustifyContent(0)
        mBinding.recyclerHistory.layoutManager = resultManager

        val hotManager = FlexboxLayoutManager(baseContext)
        hotManager.setFlexDirection(0)
        hotManager.setJustifyContent(0)
        mBinding.recyclerHot.layoutManager = hotManager

        mBinding.searchView.et.isClickable = true
        mBinding.searchView.et.isFocusableInTouchMode = true
        mBinding.searchView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                //显示键盘
                showKeyboard(mBinding.searchView.et)
            }
        })
        // The search view's own search callback uses doSearch's defaults, so the typed text or the
        // hint decides the keyword.
        mBinding.searchView.searchListener = {
            doSearch()
        }
        if (intent.hasExtra("businessId")) {
            businessId = intent.getStringExtra("businessId")!!
            searchInfo = intent.getIntExtra("info", 3)
            mBinding.searchView.hint = getString(R.string.hint_search_in_store)
        }
        if (intent.hasExtra("businessType")) {
            businessType = intent.getStringExtra("businessType")!!
        }
        // A non-empty "key" extra replaces any hint, including the in-store hint set just above;
        // doSearch falls back to it when the box is empty.
        if (intent.hasExtra("key")) {
            val hint = intent.getStringExtra("key")
            if (!hint.isNullOrEmpty()) {
                mBinding.searchView.hint = hint
            }
        }
        loadHotAndHistory()
    }

    /**
     * If the hot keyword request fails, neither adapter is attached and only the error is shown.
     */
    private fun loadHotAndHistory() {
        mViewModel.addDisposable(mViewModel.loadHotKeywords(businessId)
            .subscribe(Consumer {
                mBinding.recyclerHot.adapter = hotAdapter
                // Empty history hides the whole section instead of attaching an empty list.
                if (mViewModel.dataHistory.value!!.isNotEmpty()) {
                    mBinding.recyclerHistory.adapter = historyAdapter
                } else {
                    mBinding.historyLayout.visibility = View.GONE
                }
            }, Consumer {
                mViewModel.showError(it)
            }))
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.iconBack -> {
                finish()
                overridePendingTransition(0, 0)
            }
            R.id.iconSearch -> {
                doSearch()
            }
            R.id.iconClear -> {
                mViewModel.clearHistory(intent.hasExtra("businessId"))
                mBinding.historyLayout.visibility = View.GONE
            }
            R.id.emptyText -> {
                mBinding.infoLayout.visibility = View.GONE
            }
            else -> {
            }
        }
    }

    /**
     * Example: box empty and hint "noodles" searches "noodles". If the hint is empty or equals
     * full_search_empty_hint, a toast appears and nothing is saved. A history or hot tap uses key
     * as given.
     */
    private fun doSearch(key: String = "", viaHistory: Boolean = false) {
        var mKey: String
        if (!viaHistory) {
            mKey = mBinding.searchView.txt
            val hint = mBinding.searchView.hint
            if (mKey.isEmpty()) {
                if (hint.isEmpty() || hint == getString(R.string.full_search_empty_hint)) {
                    mViewModel.showToast(getString(R.string.empty))
                    return
                }
                mKey = hint
            }
            mViewModel.saveHistory(mKey, intent.hasExtra("businessId"))
        } else {
            mKey = key
            if (mKey.isEmpty()) {
                mViewModel.showToast(getString(R.string.empty))
                return
            }
            mViewModel.saveHistory(mKey, intent.hasExtra("businessId"))
        }
        logDebug(this, "key=$mKey")
        if (mKey.isNotEmpty()) {
            // Store search forwards key, businessType, businessId, info and an optional groupId,
            // then finishes, so Back leaves this screen out of the stack.
            if (businessId.isNotEmpty()) {
                val bn = Bundle()
                bn.putString("key", mKey)
                bn.putString("businessType", businessType)
                bn.putString("businessId", businessId)
                bn.putInt("info", searchInfo)
                if (intent.hasExtra("groupId")) {
                    bn.putString("groupId", intent.getStringExtra("groupId"))
                }
                val intent = Intent(this, BusinessSearchResultActivity::class.java)
                intent.flags = 0
                intent.putExtras(bn)
                startActivity(intent)
                finish()
            } else {
                // Global search sends only key and businessType, and keeps this screen open so the
                // user can come back to it.
                val bn = Bundle()
                bn.putString("key", mKey)
                bn.putString("businessType", businessType)
                val intent = Intent(this, SearchResultActivity::class.java)
                intent.flags = 0
                intent.putExtras(bn)
                startActivity(intent)
            }

        }
    }

    /**
     * After a pause the history is reloaded, which may now include the keyword just searched. The
     * section is shown again if the list is non-empty, and the adapter is attached if it was
     * hidden before instead of being attached.
     */
    override fun onResume() {
        super.onResume()
        if (paused) {
            mViewModel.loadHistory(intent.hasExtra("businessId"))
            historyAdapter.setItems(mViewModel.dataHistory.value!!)
            if (mViewModel.dataHistory.value!!.isNotEmpty()) {
                mBinding.historyLayout.visibility = View.VISIBLE
                if (mBinding.recyclerHistory.adapter == null) {
                    mBinding.recyclerHistory.adapter = historyAdapter
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        paused = true
    }

    /**
     * Routes the four clickable views to onClick, which tells them apart by id.
     */
    override fun initData() {
        mBinding.iconBack.setOnClickListener(this)
        mBinding.iconClear.setOnClickListener(this)
        mBinding.iconSearch.setOnClickListener(this)
        mBinding.emptyText.setOnClickListener(this)
    }

}
