/*
 * Lets the user choose a current address and writes it into AppSettings (id, latitude, longitude,
 * text) before closing. A choice can come from three places: a saved address in the server list, a
 * Google search match resolved to coordinates by a place-details request, or the device location.
 * The device location is reverse-geocoded from LocationCache and confirmed in a dialog. Declining
 * the dialog opens a map editor, whose result comes back through onActivityResult. The search box
 * swaps the list's adapter between saved addresses and Google matches, and an empty query swaps
 * back.
 */
package au.com.eldeza.android.ui.personal.address

import com.google.gson.Gson
import com.google.gson.JsonArray
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import au.com.eldeza.android.CurrAddressAdapter
import au.com.eldeza.android.AddressListViewModel
import au.com.eldeza.android.AddressRepository
import au.com.eldeza.android.ActivityCurrAddressBinding
import au.com.eldeza.android.AppLogger
import au.com.eldeza.android.AppSettings
import au.com.eldeza.android.BaseActivity
import au.com.eldeza.android.ConfirmDialogBuilder
import au.com.eldeza.android.GoogleManager

import au.com.eldeza.android.OnItemClickListener

import au.com.eldeza.android.LocationCache
import au.com.eldeza.android.LocationClient
import au.com.eldeza.android.LocationTracker
import au.com.eldeza.android.MapsApi
import au.com.eldeza.android.OrderActionAdapter
import au.com.eldeza.android.PermissionUtil
import au.com.eldeza.android.R
import au.com.eldeza.android.AccountInfo
import au.com.eldeza.android.entity.AddressEntity
import au.com.eldeza.android.entity.AddressGoogleEntity
import au.com.eldeza.android.ui.xmap.HMapAddressEditActivity
import au.com.eldeza.android.ui.xmap.MapAddressEditActivity
import au.com.eldeza.android.widget.DrawableDividerDecoration
import au.com.eldeza.core.net.NetWork
import au.com.eldeza.core.net.Netconfig
import au.com.eldeza.core.net.io_main
import au.com.eldeza.core.utils.PreferenceDelegate
import au.com.eldeza.core.CoreApplication
import okhttp3.logging.HttpLoggingInterceptor

class CurrAddressActivity : BaseActivity<AddressRepository, ActivityCurrAddressBinding>() {

    /**
     * Holds the last reverse-geocoded or map-returned text shown in the confirm dialog. It keeps
     * its previous value when geocoding returns no results.
     */
    private var currentAddress = ""

    private lateinit var api: MapsApi

    /**
     * Built lazily from the shared allAddresses list on first access in initView. Tapping an entry
     * stores that saved entry's id, coordinates and formatted address, then closes the screen.
     */
    private val addressAdapter: CurrAddressAdapter by lazy {
        CurrAddressAdapter(
            AddressListViewModel.instance.allAddresses.value!!,
            this,
            R.layout.item_address_location,
            object : OnItemClickListener<AddressEntity> {
                override fun onItemClick(view: View?, item: AddressEntity, position: Int) {
                    AppSettings.getInstance().currAddressId = item.id
                    AppSettings.getInstance().currLat = item.latitude
                    AppSettings.getInstance().currLng = item.longitude
                    AppSettings.getInstance().currAddress = item.formatted_address
                    finish()
                }
            }
        )
    }

    private val addressNames = mutableListOf<String>()
    private val googleAddresses = mutableListOf<AddressGoogleEntity>()

    private val googleAdapter: OrderActionAdapter<String> by lazy {
        OrderActionAdapter(
            addressNames,
            this,
            R.layout.item_place_select,
            object : OnItemClickListener<String> {
                override fun onItemClick(view: View?, item: String, position: Int) {
                    val placeId = googleAddresses[position].place_id
                    geocodeAddress(placeId)
                }
            }
        )
    }

    /**
     * Read from the "brand" preference, default "". It picks the HUAWEI branch when the Play
     * Services check fails.
     */
    private var brand: String by PreferenceDelegate(CoreApplication.getInstance(), "brand", "")

    @SuppressLint("MissingPermission")
    private fun requestLocation() {
        // Providers are tried in a fixed order: Play Services, then a HUAWEI brand
        // (case-insensitive), then the last known location. The callback is registered before the
        // request so it can run when a fix arrives; reverseGeocodeLocation clears it again.
        if (GoogleManager.checkPlayServices(this, true)) {
            viewModel.showLoading()
            LocationClient.getInstance().addBackCallback { reverseGeocodeLocation() }
            LocationClient.getInstance().requestLocation(this)
        } else if (brand.equals("HUAWEI", true)) {
            viewModel.showLoading()
            LocationTracker.getInstance().addBackCallback { reverseGeocodeLocation() }
            LocationTracker.getInstance().requestLocation(this)
        } else {
            viewModel.showLoading()
            fetchAddressFromLocation()
        }
    }

    /**
     * The returned location only decides success. reverseGeocodeLocation reads its coordinates
     * from LocationCache, not from loc.
     */
    private fun fetchAddressFromLocation() {
        val loc = LocationClient.getInstance().getLastLocation(this)
        if (loc != null) reverseGeocodeLocation() else {
            viewModel.hideLoading()
            viewModel.showToast("fail")
        }
    }

    override fun initStatusBar() {
        super.initStatusBar()
        topIncludePad(mBinding.include)
    }

    /**
     * The recycler starts on saved addresses. Each search submission may replace its adapter with
     * Google matches.
     */
    override fun initView() {
        mBinding.setListener(this)

        mBinding.tSignAddress.text = AppSettings.getInstance().currAddress

        mBinding.searchView.et.isClickable = true
        mBinding.searchView.et.isFocusableInTouchMode = true
        mBinding.searchView.setOnClickListener {
            showKeyboard(mBinding.searchView.et)
        }
        mBinding.searchView.searchListener = {
            searchAddresses()
        }
        mBinding.recyclerAddress.layoutManager = LinearLayoutManager(this)
        mBinding.recyclerAddress.addItemDecoration(
            DrawableDividerDecoration(
                1,
                resources.getDrawable(R.drawable.shape_divider),
                resources.getColor(R.color.divideColor)
            )
        )
        mBinding.recyclerAddress.adapter = addressAdapter

        loadAddressList()
    }

    private fun loadAddressList() {
        // Skips the fetch when user_id is empty, so no request or spinner runs for a signed-out
        // user.
        if (AccountInfo.getInstance().user_id.isEmpty()) return
        viewModel.addDisposable(
            viewModel.fetchAddresses("1")
                .doOnSubscribe {
                    viewModel.showLoading()
                }
                .subscribe({
                    viewModel.hideLoading()
                    // Re-reads the shared allAddresses list into the saved-address adapter after
                    // the fetch completes.
                    refreshAdapter()
                }) {
                    viewModel.showError(it)
                }
        )
    }

    private fun searchAddresses() {
        val text = mBinding.searchView.txt.trim()
        // A blank or whitespace-only query restores the saved-address list without any request.
        if (text.isEmpty()) {
            mBinding.recyclerAddress.adapter = addressAdapter
            return
        }
        viewModel.addDisposable(
            viewModel.searchGoogleAddresses(text)
                .subscribe({
                    viewModel.hideLoading()
                    // Both lists are replaced only when matches exist. An empty result leaves the
                    // previous adapter and lists as they were.
                    if (it.data!!.isNotEmpty()) {
                        addressNames.clear()
                        googleAddresses.clear()
                        googleAddresses.addAll(it.data!!)
                        googleAddresses.forEach { addr ->
                            addressNames.add(addr.formatted_address)
                        }
                        mBinding.recyclerAddress.adapter = googleAdapter
                        googleAdapter.setItems(addressNames)
                    }
                }) {
                    viewModel.showError(it)
                }
        )
    }

    private fun geocodeAddress(placeId: String) {
        // Builds a MapsApi client with full body logging on each call and stores it in the api
        // field.
        api = NetWork.build(MapsApi::class.java, Netconfig().apply {
            baseUrl = "https://maps.googleapis.com/maps/api/"
            interceptors.add(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY })
        }, true)
        viewModel.addDisposable(
            api.placeDetails(placeId, "YOUR_GOOGLE_MAPS_API_KEY")
                .io_main()
                .doOnSubscribe { viewModel.showLoading() }
                .doOnNext {
                    val result = it.getAsJsonObject("result")
                    val gson = Gson()
                    // Reads result.formatted_address and result.geometry.location. Gson returns
                    // the numeric lat/lng as strings, so 151.2 is stored as "151.2".
                    val formatAddress = gson.fromJson(
                        result.get("formatted_address"),
                        String::class.java
                    )
                    val location = result.getAsJsonObject("geometry")
                        .getAsJsonObject("location")
                    val lat = gson.fromJson(location.get("lat"), String::class.java)
                    val lng = gson.fromJson(location.get("lng"), String::class.java)
                    // The id is cleared because a place match has no saved-address id.
                    AppSettings.getInstance().currAddressId = ""
                    AppSettings.getInstance().currLat = lat
                    AppSettings.getInstance().currLng = lng
                    AppSettings.getInstance().currAddress = formatAddress
                    viewModel.hideLoading()
                }
                .subscribe({
                    // The settings writes above run in doOnNext, so they finish before the
                    // activity closes.
                    finish()
                }) { viewModel.showError(it) }
        )
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivBack -> {
                finish()
            }
            R.id.tvAddAddress -> {
                // Request code 129 is shared with the map editor, so onActivityResult treats both
                // results the same way.
                startActivityForResult(
                    Intent(this, AddressAddActivity::class.java),
                    129
                )
            }
            R.id.tvLocateMe -> {
                // From Android M on, runtime location permission is requested first.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestLocationPermission()
                } else {
                    requestLocation()
                }
            }
        }
    }

    fun requestLocationPermission() {
        // Request code 100 is the one checked in onRequestPermissionsResult. Both places pass
        // requestLocation as the follow-up.
        PermissionUtil.checkPermission(
            this,
            100,
            arrayOf("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
        ) {
            requestLocation()
        }
    }

    // Reverse-geocodes the cached coordinates through the Google Geocoding API
    private fun reverseGeocodeLocation() {
        // Both providers' callbacks are removed so a later fix does not start a second geocode.
        LocationTracker.getInstance().clearBackCallbacks()
        LocationClient.getInstance().clearBackCallbacks()
        val cache = LocationCache.getInstance()
        // A "0" coordinate counts as no location yet. That case falls back to the
        // last-known-location path.
        if (cache.latitude != "0" && cache.longitude != "0") {
            val api = NetWork.build(MapsApi::class.java, Netconfig().apply {
                baseUrl = "https://maps.googleapis.com/maps/api/"
            }, true)
            viewModel.addDisposable(
                api.geocode(
                    "${cache.latitude},${cache.longitude}",
                    "YOUR_GOOGLE_MAPS_API_KEY"
                )
                    .io_main()
                    .doOnSubscribe {
                        viewModel.showLoading()
                    }
                    .doOnNext {
                        val jsarr: JsonArray =
                            it.getAsJsonArray("results")
                        // Only the first result is used. With zero results currentAddress keeps
                        // its old value, and the dialog is still shown.
                        if (jsarr.size() > 0) {
                            val firstAddress = jsarr[0]
                            val addressJson =
                                firstAddress.asJsonObject.get("formatted_address")
                            val text: String = Gson().fromJson(addressJson, String::class.java)
                            currentAddress = text
                        }
                    }
                    .subscribe({
                        viewModel.hideLoading()
                        showConfirmLocationDialog()
                    }) { e: Throwable ->
                        AppLogger.logError(this, "mapPostCode errorMsg=$e")
                        viewModel.showError(e)
                        // On failure the label shows the unknown-location text instead of a stale
                        // address.
                        mBinding.tSignAddress.text = getString(R.string.location_unknown)
                    }
            )
        } else {
            fetchAddressFromLocation()
        }
    }

    private fun showConfirmLocationDialog() {
        ConfirmDialogBuilder(
            this,
            {
                // The label is set first because saveCurrentAddressFromView saves whatever text
                // the label shows.
                mBinding.tSignAddress.text = currentAddress
                saveCurrentAddressFromView()
            },
            {
                // The other button lets the user place the location on a map.
                openMapEditor()
            }
        ).showWithTitle(
            getString(R.string.info_cur_location),
            currentAddress,
            getString(R.string.enter),
            getString(R.string.cur_re_location)
        )
    }

    private fun openMapEditor() {
        // The editor receives an empty "info" string and a title.
        val bundle = Bundle().apply {
            putString("info", "")
            putString("PFragTitle", getString(R.string.set_location))
        }
        // Uses the same provider order as requestLocation. When neither check passes, no editor
        // opens.
        if (GoogleManager.checkPlayServices(this)) {
            val intent = Intent(this, MapAddressEditActivity::class.java)
            intent.flags = 0
            intent.putExtras(bundle)
            startActivityForResult(intent, 129)
        } else if (brand.equals("HUAWEI", true)) {
            val intent = Intent(this, HMapAddressEditActivity::class.java)
            intent.flags = 0
            intent.putExtras(bundle)
            startActivityForResult(intent, 129)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every OK result that carries data is handled the same way, whatever its request code.
        if (resultCode == Activity.RESULT_OK && data != null) {
            val info = data.getStringExtra("info")
            if (data.hasExtra("LatLng")) {
                val latlngStr = data.getStringExtra("LatLng")
                val cache = LocationCache.getInstance()
                // "LatLng" is expected as "lat,lng". For example, "-33.86,151.20" caches latitude
                // "-33.86" and longitude "151.20".
                cache.latitude = latlngStr.split(",")[0]
                cache.longitude = latlngStr.split(",")[1]
            }
            viewModel.showToast(info)
            // The returned info text becomes the address, then it is saved the same way as a
            // confirmed location.
            currentAddress = info
            mBinding.tSignAddress.text = currentAddress
            saveCurrentAddressFromView()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Hands the grant result to PermissionUtil with request code 100, the same code used in
        // requestLocationPermission.
        PermissionUtil.onRequestPermissionsResult(
            this,
            requestCode,
            permissions,
            grantResults,
            100
        ) {
            requestLocation()
        }
    }

    /**
     * Stores only the label text and clears the id and coordinates. An empty label saves nothing,
     * and the screen stays open.
     */
    private fun saveCurrentAddressFromView() {
        val addressText = mBinding.tSignAddress.text.toString()
        if (addressText.isEmpty()) return
        AppSettings.getInstance().currAddressId = ""
        AppSettings.getInstance().currLat = ""
        AppSettings.getInstance().currLng = ""
        AppSettings.getInstance().currAddress = addressText
        finish()
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the location label from settings each time the screen returns to the
        // foreground.
        mBinding.tlocation.text = AppSettings.getInstance().currAddress
    }

    override fun initData() {
        if (AccountInfo.getInstance().user_id.isNotEmpty()) {
            // The right header button reads "done" only for a signed-in user, but its click
            // listener is attached in every case.
            val tvRight = mBinding.include.findViewById<TextView>(R.id.tvRight)
            tvRight.text = getString(R.string.done)
        }

        val tvTitle = mBinding.include.findViewById<TextView>(R.id.tvTitle)
        tvTitle.text = getString(R.string.my_addresses)

        val ivBack = mBinding.include.findViewById<ImageView>(R.id.ivBack)
        // Clicks route to onClick, which matches them by view id.
        ivBack.setOnClickListener(this)
        val tvRight = mBinding.include.findViewById<TextView>(R.id.tvRight)
        tvRight.setOnClickListener(this)
    }

    override fun initViewModel(): AddressRepository {
        return createViewModel(AddressRepository::class.java)
    }

    override fun initLayout2(): Int {
        return R.layout.activity_curr_address
    }

    private fun refreshAdapter() {
        // Reads allAddresses on each call, so the adapter shows whatever the shared list holds at
        // that moment.
        addressAdapter.setItems(AddressListViewModel.instance.allAddresses.value!!)
    }
}
