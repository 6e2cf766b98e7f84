/*
 * Shows the current merchant's details as rows in a RecyclerView and opens a map screen when the
 * address row is tapped. loadInfoItems rebuilds infoItems from FoodStoreViewModel's merchant, and
 * refreshInfo then attaches an adapter created once over that list. initData sets the layout
 * manager and divider only when isDataEnabled. resetLoadFlags drops the adapter and rows so the
 * next refresh builds them again. Row order matters, because onItemClick treats index 0 as the
 * address row.
 */
package au.com.eldeza.android

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import au.com.eldeza.android.entity.InfoEntity
import au.com.eldeza.android.ui.cateOrder.BusinessMapActivity
import au.com.eldeza.android.widget.DrawableDividerDecoration
import au.com.eldeza.core.CoreApplication
import au.com.eldeza.core.utils.PreferenceDelegate
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

class BusinessInfoFragment : BaseFragment<LoadingViewModel, BusinessInfoBinding>() {

    /**
     * Stays null until the first refreshInfo with refresh enabled, and is set back to null by
     * resetLoadFlags.
     */
    private var adapter: InfoAdapter? = null
    private val infoItems = mutableListOf<InfoEntity>()
    private var firstBaidu by PreferenceDelegate(CoreApplication.getInstance(), "firstBAIDU", false)

    private fun createAdapter(): InfoAdapter = InfoAdapter(
        infoItems,
        appContext,
        R.layout.item_business_info,
        object : OnItemClickListener<InfoEntity> {
            override fun onItemClick(view: View?, item: InfoEntity, index: Int) {
                // Only the index is forwarded, so click handling depends on the row order set in
                // loadInfoItems.
                this@BusinessInfoFragment.onItemClick(index)
            }
        }
    )

    private fun loadInfoItems() {
        // Cleared first so repeated calls do not add duplicate rows.
        infoItems.clear()
        val businessInfo = FoodStoreViewModel.getInstance().merchant.value
        // With no merchant loaded the list stays empty and no rows are shown.
        businessInfo?.let { business ->
            infoItems += InfoEntity(R.mipmap.ic_call_grey_24dp, business.address)
            val workTime = FoodStoreViewModel.getInstance().getWorkTimeText()
            // A workTime of "9:00-17:00" gives the business_hours text followed by "9:00-17:00",
            // while a null or empty value gives the no_anything text.
            val workTimeInfo = if (workTime.isNullOrEmpty()) {
                getString(R.string.no_anything)
            } else {
                "${getString(R.string.business_hours)}$workTime"
            }
            infoItems += InfoEntity(R.mipmap.ic_access_time_grey_24dp, workTimeInfo)
            val slogan = business.slogan
            // The notice row is added only for a non-empty slogan, so a merchant yields either two
            // or three rows.
            if (!slogan.isNullOrEmpty()) {
                infoItems += InfoEntity(R.mipmap.ic_info_grey_24dp, getString(R.string.notice), business.slogan)
            }
        }
    }

    private fun onItemClick(position: Int) {
        when (position) {
            0 -> {
                val api = GoogleApiAvailability.getInstance()
                val status = api.isGooglePlayServicesAvailable(requireContext())
                // The map needs Play services; any status other than SUCCESS shows a toast and
                // stops.
                if (status != ConnectionResult.SUCCESS) {
                    viewModel.showToast(getString(R.string.info_google_map))
                    return
                }
                val business = FoodStoreViewModel.getInstance().merchant.value
                business?.let {
                    val latitude = it.latitude
                    val longitude = it.longitude
                    // Both coordinates must be non-empty strings, otherwise the tap does nothing
                    // and shows no message.
                    if (!latitude.isNullOrEmpty() && !longitude.isNullOrEmpty()) {
                        val bundle = Bundle().apply {
                            putString("latitude", it.latitude)
                            putString("longitude", it.longitude)
                            putString("info", it.name ?: "")
                        }
                        // Returns quietly when the fragment is no longer attached to an activity.
                        val activity = activity ?: return
                        val intent = Intent(activity, BusinessMapActivity::class.java)
                        intent.flags = 0
                        intent.putExtras(bundle)
                        activity.startActivity(intent)
                    }
                }
            }
        }
    }

    override fun initView() {
        // The rows are built here, while initData only configures the RecyclerView.
        refreshInfo()
    }

    override fun initData() {
        logDebug(this, "initView,isFirstShow=$isDataEnabled")
        if (isDataEnabled) {
            mBinding.recyclerInfo.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            mBinding.recyclerInfo.addItemDecoration(
                DrawableDividerDecoration(
                    LinearLayoutManager.VERTICAL,
                    resources.getDrawable(R.drawable.shape_divider),
                    resources.getColor(R.color.colorPrimary),
                )
            )
        }
    }

    override fun createViewModel(): LoadingViewModel = obtainViewModel(LoadingViewModel::class.java)

    override fun getLayoutId(): Int = R.layout.fragment_business

    override fun resetLoadFlags() {
        super.resetLoadFlags()
        adapter = null
        infoItems.clear()
    }

    protected fun refreshInfo() {
        loadInfoItems()
        // Rows are rebuilt even when refresh is disabled, but they are attached to the
        // RecyclerView only when isRefreshEnabled is true.
        if (isRefreshEnabled) {
            if (adapter == null) {
                adapter = createAdapter()
            }
            mBinding.recyclerInfo.adapter = adapter
        }
    }

    override fun onVisibilityChanged(isVisible: Boolean) {}

    companion object {
        /**
         * A single fragment object is created lazily and shared by every caller.
         */
        val instance: BusinessInfoFragment by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { BusinessInfoFragment() }
    }
}
