/*
 * Builds a search screen with three lists: search results, current positions and selected
 * positions, each in its own RecyclerView. Each list gets a lazily created adapter that is built
 * from that list. initViews fills the lists with fixed sample strings before the first adapter
 * access, so the adapters start with those entries. Tapping a search result appends it to
 * selectedPositions and pushes that list to the address adapter. Tapping a current position
 * removes it from selectedPositions if it is there. The keyboard search action opens
 * FilterActivity.
 */
package au.com.eldeza.android.ui.estate

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import au.com.eldeza.android.AddressListAdapter
import au.com.eldeza.android.BaseActivity
import au.com.eldeza.android.EstIncludeViewModel
import au.com.eldeza.android.EstSearchBinding
import au.com.eldeza.android.AppLogger
import au.com.eldeza.android.NonNullClickListener
import au.com.eldeza.android.OnItemClickListener
import au.com.eldeza.android.R
import au.com.eldeza.android.TagListAdapter

class EstSearchActivity: BaseActivity<EstIncludeViewModel, EstSearchBinding>() {

    private val searchResults = mutableListOf<String>()
    private val currentPositions = mutableListOf<String>()
    /**
     * Both item listeners change selectedPositions, and it also backs the address adapter, so
     * every change is followed by setData on that adapter.
     */
    private val selectedPositions = mutableListOf<String>()

    override fun createViewModel(): EstIncludeViewModel {
        return obtainViewModel(EstIncludeViewModel::class.java)
    }

    override fun initViews() {
        mBinding.estSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    startActivity(Intent(this@EstSearchActivity, FilterActivity::class.java))
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs after FilterActivity is started.
                return false
            }

        })

        mBinding.estSearch.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showKeyboard(this@EstSearchActivity.mBinding.estSearch)
            }
        })

        mBinding.recyclerHas.layoutManager = LinearLayoutManager(this)
        mBinding.recyclerCur.layoutManager = LinearLayoutManager(this)
        mBinding.recyclerFind.layoutManager = LinearLayoutManager(this)

        // These entries are added before the adapters are first accessed below, so each lazy
        // adapter is built from lists that already hold them.
        selectedPositions.add("Test address format route num")
        selectedPositions.add("已选位置1")
        selectedPositions.add("已选位置2")
        currentPositions.add("当前位置1")
        currentPositions.add("当前位置2")
        currentPositions.add("当前位置3")
        currentPositions.add("当前位置4")
        searchResults.add("搜索结果1")
        searchResults.add("搜索结果2")
        searchResults.add("搜索结果3")
        searchResults.add("搜索结果4")
        searchResults.add("搜索结果5")
        mBinding.recyclerFind.adapter = getResultAdapter()
        // getResultAdapter returns the same lazy instance that was just set on recyclerFind, so
        // search mode applies to the attached adapter.
        getResultAdapter().setSearchMode(true)
        mBinding.recyclerCur.adapter = getCurrentAdapter()
        mBinding.recyclerHas.adapter = getHasAdapterValue()
    }

    @JvmName("getCurrentAdapterExplicit")
    private fun getCurrentAdapter(): TagListAdapter {
        return currentAdapter
    }

    /**
     * The listener removes a tapped current position only when selectedPositions already contains
     * it. Because result taps can add the same string twice, remove drops only its first copy.
     */
    private val currentAdapter by lazy {
        TagListAdapter(currentPositions, this, R.layout.est_item_tag,
                object : OnItemClickListener<String> {
                    override fun onItemClick(v: View?, item: String, position: Int) {
                        if (selectedPositions!!.contains(item)) {
                            selectedPositions!!.remove(item)
                            getHasAdapterValue().setData(selectedPositions)
                        }
                    }
                })
    }

    @JvmName("getResultAdapterExplicit")
    private fun getResultAdapter(): TagListAdapter {
        return resultAdapter
    }

    private val resultAdapter by lazy {
        TagListAdapter(searchResults, this, R.layout.est_item_tag,
                object : OnItemClickListener<String> {
                    override fun onItemClick(v: View?, item: String, position: Int) {
                        // There is no duplicate check, so tapping the same result twice lists it
                        // twice.
                        selectedPositions.add(item)
                        getHasAdapterValue().setData(selectedPositions)
                    }
                })
    }

    private fun getHasAdapterValue(): AddressListAdapter {
        return hasAdapter
    }

    private val hasAdapter by lazy {
        // Shows selectedPositions with the address item layout; its item listener takes no action.
        AddressListAdapter(selectedPositions, this, R.layout.est_item_address,
                object : OnItemClickListener<String> {
                    override fun onItemClick(v: View?, item: String, position: Int) {
                    }
                })
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_template -> finish()
            // A btnRound tap only logs the button's checked state.
            R.id.btnRound -> AppLogger.log(this, "btnRound now is isCheck=${mBinding.btnRound.isChecked}")
        }
    }

    override fun initData() {
        // Setting the binding handler routes layout clicks on title_template and btnRound to
        // onClick above.
        mBinding.setHandler(this as NonNullClickListener)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_est_search
    }
}
