/*
 * Shows merchant details as a list, filled from the merchant held by the shared MerchantViewModel;
 * only an address row is built. initView calls refreshList, which reloads the rows and attaches a
 * single reused adapter. initData sets the vertical layout and dividers. Tapping the first row
 * opens BusinessMapActivity with the merchant's coordinates, once Google Play services are
 * confirmed available.
 */
package au.com.eldeza.android

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import au.com.eldeza.android.entity.InfoEntity
import au.com.eldeza.android.ui.cateOrder.BusinessMapActivity
import au.com.eldeza.android.widget.DrawableDividerDecoration
import au.com.eldeza.core.CoreApplication
import au.com.eldeza.core.utils.PreferenceDelegate
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

class MerchantInfoFragment : BaseFragment<LoadingViewModel, FragmentMerchantInfoBinding>() {
    /**
     * The adapter keeps this same list, so it is refilled in place rather than replaced for new
     * rows to appear.
     */
    private val infoList = mutableListOf<InfoEntity>()

    var firstBaidu: Boolean by PreferenceDelegate(CoreApplication.instance, "firstBAIDU", false)

    private var adapter: InfoAdapter? = null

    private var cache: HashMap<Int, View>? = null

    private val infoItemClickListener = object : OnItemClickListener<InfoEntity> {
        override fun onItemClick(view: View?, item: InfoEntity, position: Int) {
            openMap(position)
        }
    }

    private fun createAdapter(): InfoAdapter {
        return InfoAdapter(
            infoList, appContext, R.layout.include_label_info, infoItemClickListener, true)
    }

    private fun loadInfoItems() {
        // Clearing first stops repeated refreshes from stacking duplicate rows; with no merchant
        // the list stays empty.
        infoList.clear()
        val merchant = MerchantViewModel.instance.merchant.value
        merchant?.let {
            // The address row is added first, so it sits at position 0, which openMap relies on.
            val address = InfoEntity(R.mipmap.ic_merchant_address, it.address)
            infoList.add(address)
        }

    }

    override fun initView() {
        refreshList()

    }

    override fun initData() {
        if (isDataEnabled) {
            binding.recyclerInfo.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            binding.recyclerInfo.addItemDecoration(
                DrawableDividerDecoration(
                    1, resources.getDrawable(R.drawable.shape_divider),
                    resources.getColor(R.color.dddddd)
                ))
        }
    }

    override fun createViewModel(): LoadingViewModel {
        logDebug(this, "initViewModel")
        return obtainViewModel(LoadingViewModel::class.java)
    }


    protected fun refreshList() {
        loadInfoItems()
        // When refresh is disabled the rows are still reloaded but no adapter is attached.
        if (isRefreshEnabled) {
            if (adapter == null) {
                // The adapter is built once and reused, because it reads the shared infoList.
                adapter = createAdapter()
            }
            binding.recyclerInfo.adapter = adapter
        }
    }

    // Only the address row (position 0) opens the map.
    private fun openMap(position: Int) {
        when (position) {
            0 -> {
                // Any result other than SUCCESS, such as missing or outdated services, shows a
                // toast in place of the map.
                if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(requireContext()) != ConnectionResult.SUCCESS) {
                    viewModel.showToast(this@MerchantInfoFragment.getString(R.string.info_google_map))
                } else {
                    val merchant = MerchantViewModel.instance.merchant.value
                    merchant?.let {
                        // Both coordinates must be non-empty; otherwise the tap does nothing and
                        // shows no message.
                        if (!it.latitude.isNullOrEmpty() && !it.longitude.isNullOrEmpty()) {
                            val extras = Bundle()
                            extras.putString("latitude", it.latitude)
                            extras.putString("longitude", it.longitude)
                            // A null merchant name is sent as an empty string.
                            extras.putString("info", it.name ?: "")
                            // activity is null when the fragment is detached, and then nothing is
                            // launched.
                            activity?.let { act ->
                                val aty = Intent(act, BusinessMapActivity::class.java)
                                aty.setFlags(0)
                                aty.putExtras(extras)
                                act.startActivity(aty)
                            }
                        }
                    }
                }
            }

        }

    }

    override fun onVisibilityChanged(visible: Boolean) {

    }

    override fun getLayoutId() = R.layout.fragment_mail_info

    override fun clearCache() {
        cache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    companion object {
        /**
         * One shared fragment is created on first access, with that creation run under a lock.
         */
        val instance: MerchantInfoFragment by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MerchantInfoFragment() }
    }
}
