/*
 * Lets the user choose an address either by typing a search or by tapping the map, lists candidate
 * addresses, and returns the picked one to the caller. Typed text goes through
 * viewModel.searchGoogleAddresses, while a map tap drops a marker and reverse-geocodes the point
 * through MapsApi. Both paths refill addressEntities and addressNames in step, set isAddressMode
 * and push the names to the adapter. A row click turns its position back into a place_id and
 * finishes with RESULT_OK. Map taps do nothing until onMapReady has stored the map.
 */
package au.com.eldeza.android.ui.personal.address

import com.google.gson.Gson
import io.reactivex.functions.Consumer
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import au.com.eldeza.android.BaseActivity
import au.com.eldeza.android.OrderActionAdapter

import au.com.eldeza.android.MapsApi

import au.com.eldeza.android.LocationCache
import au.com.eldeza.android.MapAddressBinding
import au.com.eldeza.android.AddressRepository
import au.com.eldeza.android.OnItemClickListener
import au.com.eldeza.android.AppLogger
import au.com.eldeza.android.R
import au.com.eldeza.android.entity.AddressGoogleEntity
import au.com.eldeza.android.widget.DrawableDividerDecoration
import au.com.eldeza.core.net.NetWork
import au.com.eldeza.core.net.Netconfig
import au.com.eldeza.core.net.io_main
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import okhttp3.logging.HttpLoggingInterceptor

/**
 * The suppression covers the my-location layer turned on in onMapReady, which lint flags as
 * needing a location permission.
 */
@SuppressLint("MissingPermission")
class MapAddressActivity : BaseActivity<AddressRepository, MapAddressBinding>(), OnMapReadyCallback, GoogleMap.OnMapClickListener {
    /**
     * Built on first access in initData and bound to the same addressNames list that the search
     * callbacks refill before calling setItems.
     */
    private val adapter by lazy {
        OrderActionAdapter(
            addressNames,
            this,
            R.layout.item_place_select,
            object : OnItemClickListener<String> {
                override fun onItemClick(view: View?, item: String, position: Int) {
                    selectPlace(view, item, position)
                }
            }
        )
    }
    /**
     * Stays null until onMapReady runs, and onMapClick checks it before touching the map.
     */
    private var googleMap: GoogleMap? = null
    private var markerOptions: MarkerOptions? = null
    /**
     * Tells selectPlace which list to read the place id from; both search callbacks set it to
     * true.
     */
    private var isAddressMode = false
    /**
     * Caps how many reverse-geocode results become rows, while addressEntities still keeps every
     * result.
     */
    private val maxAddressCount: Int = 1
    override fun getLayoutId(): Int = R.layout.activity_xmap_address

    private val placeList = mutableListOf<Place>()
    /**
     * addressNames and addressEntities are parallel: row i shows the formatted_address of entity
     * i, so both must be cleared and filled together.
     */
    private val addressNames = mutableListOf<String>()
    private val addressEntities = mutableListOf<AddressGoogleEntity>()
    /**
     * getMapAsync returns at once, and onMapReady is called later with the map.
     */
    private fun setupMap() {
        val mapFragment = supportFragmentManager
            .findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)
    }

    private fun initPlaces() {
        val apiKey = "YOUR_GOOGLE_API_KEY"
        // Initialize the SDK
        Places.initializeWithNewPlacesApiEnabled(applicationContext, apiKey)

        // Create a new PlacesClient instance
        Places.createClient(this)
    }

    /**
     * If the caller passes text in the "info" extra, it fills the search box and a search runs
     * right away.
     */
    override fun initData() {
        mBinding.searchView.et.isClickable = true
        mBinding.searchView.et.isFocusableInTouchMode = true

        mBinding.searchView.setOnClickListener {
            showKeyboard(mBinding.searchView.et)
        }

        mBinding.searchView.searchListener = {
            searchText()
        }
        mBinding.recyclerPlace.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        mBinding.recyclerPlace.addItemDecoration(
            DrawableDividerDecoration(
                1,
                resources.getDrawable(R.drawable.shape_divider),
                resources.getColor(R.color.list_divider)
            )
        )
        mBinding.recyclerPlace.adapter = adapter
        val keyWord = intent.getStringExtra("info") ?: ""
        mBinding.searchView.txt = keyWord
        if (keyWord.isNotEmpty()) {
            searchText()
        }
    }

    /**
     * Text that is empty after trimming returns before any request is made.
     */
    private fun searchText() {
        val content = mBinding.searchView.txt.trim().toString()
        if (content.isNullOrEmpty()) {
            return
        }
        viewModel.searchGoogleAddresses(content)
            .subscribe(Consumer {
                viewModel.hideLoading()
                // An empty result set leaves the current list and rows unchanged.
                if (it.data!!.isNotEmpty()) {
                    addressNames.clear()
                    addressEntities.clear()
                    // Entities are copied first and names are built from them in the same order,
                    // which keeps the two lists index-aligned.
                    addressEntities.addAll(it.data!!.toList())
                    for (info in addressEntities) {
                        addressNames.add(info.formatted_address)
                    }
                    isAddressMode = true
                    adapter.setItems(addressNames)
                }
            }, Consumer {
                // Search failures go to the view model's error display, and the list stays as it
                // was.
                viewModel.showError(it)
            })
            .apply(viewModel::addDisposable)
    }

    /**
     * The title bar is set up, the back icon is routed to onClick, and then the map fragment and
     * the Places client are initialised.
     */
    override fun initView() {
        mBinding.include.findViewById<TextView>(R.id.tvTitle).text =
            getString(R.string.personal_put_address)
        mBinding.include.findViewById<View>(R.id.vline).visibility = View.INVISIBLE
        mBinding.include.findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)

        mBinding.setListener(this)

        setupMap()
        initPlaces()
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.ivBack -> finish()
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Drag and compass are on, pinch zoom is off and zoom buttons are on. The camera is then
     * centred on the cached location at zoom 13.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        googleMap.uiSettings.isScrollGesturesEnabled = true
        googleMap.uiSettings.isCompassEnabled = true
        googleMap.uiSettings.isZoomGesturesEnabled = false
        googleMap.uiSettings.isZoomControlsEnabled = true
        googleMap.animateCamera(CameraUpdateFactory.zoomTo(13F))
        googleMap.isMyLocationEnabled = true
        val lat = LocationCache.instance.latitude.toDouble()
        val lng = LocationCache.instance.longitude.toDouble()
        googleMap.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                LatLng(lat, lng),
                13F
            )
        )
        // The map is stored and the click listener attached only at this point, so taps are
        // handled once the camera is set.
        googleMap.setOnMapClickListener(this)
        this.googleMap = googleMap
    }

    /**
     * The current zoom is read before clear() so the camera can recentre on the tap without
     * changing zoom. For example, a tap at zoom 13 stays at 13, and any earlier marker is removed
     * before the new one is added.
     */
    override fun onMapClick(po: LatLng?) {
        AppLogger.logDebug(this, "onMapClick: po=$po,googleMap=$googleMap")
        if (googleMap != null && po != null) {
            val zoom = googleMap!!.cameraPosition.zoom
            googleMap!!.clear()
            markerOptions = MarkerOptions().apply {
                this.position(po)
            }
            googleMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(po, zoom))
            googleMap!!.addMarker(markerOptions)
            //搜索此点附近的地名
            searchAddress(po)
        }
    }

    /**
     * A new client is built for each tap with full-body HTTP logging. The point is sent as
     * "lat,lng", for example (-33.86, 151.2) becomes "-33.86,151.2", with results in English.
     */
    private fun searchAddress(point: LatLng?) {
        if (point == null) {
            return
        }
        val key = "YOUR_GOOGLE_API_KEY"
        val config = Netconfig()
        config.baseUrl = "https://maps.googleapis.com/maps/api/"
        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.BODY
        config.interceptors.add(logging)
        NetWork.build(MapsApi::class.java, config, true)
            .geocodeWithLanguage("${point.latitude},${point.longitude}", key, "en")
            .io_main()
            .doOnNext(Consumer {
                val results = it.getAsJsonArray("results")
                // When there are no results the lists are not cleared, so the subscriber re-sets
                // the previous rows.
                if (results.size() > 0) {
                    addressNames.clear()
                    addressEntities.clear()
                    val list = Gson().fromJson(results, Array<AddressGoogleEntity>::class.java)
                    addressEntities.addAll(list!!)
                    for (info in addressEntities) {
                        AppLogger.logDebug(this, "map latlng info: id=${info.place_id},formatted_address=${info.formatted_address}")
                        // With the cap at 1, five geocode results give five entities but only one
                        // row, the first formatted_address, which still lines up with entity 0.
                        if (addressNames.size < maxAddressCount) {
                            addressNames.add(info.formatted_address)
                        }
                    }
                }
            }).subscribe(Consumer {
                isAddressMode = true
                adapter.setItems(addressNames)
            }, Consumer {
                // The error is logged, and a toast shows the loading-error text followed by the
                // exception message, or "exception" if there is no message.
                AppLogger.logError(this, "map latlng errorMsg=$it")
                viewModel.showToast(getString(R.string.tip_loading_error) + "\n" + (it.message
                    ?: "exception"))
            })
            .apply(viewModel::addDisposable)
    }

    /**
     * The position indexes the list chosen by isAddressMode. The caller gets the address text in
     * "info" and the place id in "key", and the activity then closes.
     */
    private fun selectPlace(view: View?, address: String, position: Int) {
        val placeId = if (isAddressMode) {
            addressEntities[position].place_id
        } else {
            placeList[position].id
        }
        AppLogger.log(this, "placeSelect placeId=$placeId,address=$address")
        val intent = Intent()
        intent.putExtra("info", address)
        intent.putExtra("key", placeId)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun createViewModel(): AddressRepository = createViewModel(AddressRepository::class.java)
}
