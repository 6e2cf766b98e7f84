/*
 * Sets up a filter screen with a horizontal type list, a price range label, and option selectors
 * for bedrooms, bathrooms, parking and area unit. initData wires the back icon in the included
 * title bar to finish the activity and sets that bar's title.
 */
package au.com.eldeza.android.ui.estate

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import au.com.eldeza.android.BaseActivity
import au.com.eldeza.android.EstIncludeViewModel
import au.com.eldeza.android.FilterBinding
import au.com.eldeza.android.NonNullClickListener
import au.com.eldeza.android.cUnitCurrency
import au.com.eldeza.android.R

class FilterActivity : BaseActivity<EstIncludeViewModel, FilterBinding>() {
    override fun createViewModel(): EstIncludeViewModel {
        return obtainViewModel(EstIncludeViewModel::class.java)
    }

    override fun initViews() {
        mBinding.recyclerType.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // The value from cUnitCurrency() prefixes both bounds; if it returned "$", the label would
        // read $100~$100000.
        mBinding.priceLimit.text = "${cUnitCurrency()}100~${cUnitCurrency()}100000"
        val types = mutableListOf("不限", "工作室", "1+", "2+", "3+", "4+", "5+")
        mBinding.bedroomSelector.setContents(types)
        val beds = mutableListOf("不限", "1+", "2+", "3+", "4+", "5+")
        // beds is a single list object passed to both the bathroom and parking selectors. It has
        // one fewer option than the bedroom list.
        mBinding.bathroomSelector.setContents(beds)
        mBinding.parkingSelector.setContents(beds)
        val areas = mutableListOf("平方米", "英亩", "公顷")
        mBinding.areaUnitSelector.setContents(areas)
    }

    override fun onClick(v: View) {
        if (v.id == R.id.ivBack) {
            finish()
        }
    }

    override fun initData() {
        mBinding.setHandler(this as NonNullClickListener)
        // The back icon sits in an included layout, so it gets this activity as its listener
        // directly rather than through the binding handler.
        mBinding.include.findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
        mBinding.include.findViewById<TextView>(R.id.tvTitle).text = "筛选"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_est_filter
    }
}
