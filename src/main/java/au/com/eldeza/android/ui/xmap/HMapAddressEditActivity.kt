/*
 * Lets the user pick an address by panning a Huawei map, typing a search or tapping a suggestion.
 * Each time the camera stops, its centre is reverse-geocoded through MapsApi.geocodeWithLanguage,
 * and the first result fills the mInfo field. A search query goes to the repository's
 * searchGoogleAddresses, and the results fill the suggestion list. Tapping a suggestion fetches
 * that place's coordinates and moves the camera there, which starts a new reverse geocode. On
 * confirm, the places list and latLngText from the last geocode are packed with the field's text
 * into the result intent, and the activity finishes.
 */
package au.com.eldeza.android.ui.xmap

import com.google.gson.Gson
import com.google.gson.JsonObject
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import au.com.eldeza.android.ActivityMapAddressEditHBinding
import au.com.eldeza.android.AddressRepository
import au.com.eldeza.android.BaseActivity
import au.com.eldeza.android.ConfirmDialog
import au.com.eldeza.android.OnItemClickListener
import au.com.eldeza.android.LocationCache
import au.com.eldeza.android.MapsApi
import au.com.eldeza.android.OrderActionAdapter
import au.com.eldeza.android.R
import au.com.eldeza.android.entity.AddressGoogleEntity

import au.com.eldeza.android.logDebug
import au.com.eldeza.android.logError
import au.com.eldeza.android.logWarning

import au.com.eldeza.android.widget.DrawableDividerDecoration
import au.com.eldeza.core.CoreApplication
import au.com.eldeza.core.net.HttpResult
import au.com.eldeza.core.net.NetWork
import au.com.eldeza.core.net.Netconfig
import au.com.eldeza.core.net.io_main
import au.com.eldeza.core.utils.PreferenceDelegate
import com.huawei.hms.maps.CameraUpdateFactory
import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.maps.OnMapReadyCallback
import com.huawei.hms.maps.SupportMapFragment
import com.huawei.hms.maps.model.LatLng

class HMapAddressEditActivity : BaseActivity<AddressRepository, ActivityMapAddressEditHBinding>(),
    OnMapReadyCallback {
    /**
     * Assigned in onMapReady and null until then, so moveMapTo skips camera moves made before the
     * map is ready.
     */
    private var map: HuaweiMap? = null
    /**
     * Latest reverse-geocode subscription, kept so the camera-move-start listener can dispose it.
     * This stops an answer for an old position from overwriting mInfo after the user has moved the
     * map again.
     */
    private var nearbyRequest: Disposable? = null
    /**
     * Zoom used for the first animation, the start position and every camera move made by
     * moveMapTo.
     */
    private val zoomLevel = 16f
    /**
     * Caps how many reverse-geocode results are copied into places. With a value of 1, places
     * holds only the first result, which is the entry mInfo shows and selectPlace reads at index
     * 0.
     */
    private val maxPlaces = 1
    private var places: MutableList<AddressGoogleEntity> = ArrayList()
    private var searchResults: MutableList<AddressGoogleEntity> = ArrayList()
    /**
     * Text "latitude,longitude" of the last position sent for reverse geocoding, for example
     * "-33.86,151.2". It is returned as the LatLng extra, in the same comma format that onMapReady
     * parses from its own intent.
     */
    private var latLngText = ""

    /**
     * Persisted flag that starts true. Once the user dismisses the tip dialog in moveMapTo, it is
     * set to false and stays false on later launches.
     */
    private var firstShow by PreferenceDelegate(
        CoreApplication.instance, "firstMAPchangeSHOW", true
    )


    /**
     * Adapter for the suggestion list, created lazily on first use. Tapping a row resolves that
     * entry's place_id into coordinates through geocodeAddress.
     */
    private val adapter: OrderActionAdapter<AddressGoogleEntity> by lazy {
        OrderActionAdapter(
            emptyList(),
            this@HMapAddressEditActivity,
            R.layout.item_address_place,
            object : OnItemClickListener<AddressGoogleEntity> {
                override fun onItemClick(view: View?, entity: AddressGoogleEntity, position: Int) {
                    geocodeAddress(entity.place_id)
                }
            }
        )
    }

    /**
     * Plays frames m4 down to m1 once, at 50 ms each, when the camera comes to rest.
     * playReverseAnimation plays the same four frames in the opposite order when a move starts.
     */
    private fun playForwardAnimation() {
        val animation = AnimationDrawable()
        val frame0: Drawable = ContextCompat.getDrawable(this, R.drawable.location_m1)!!
        val frame1: Drawable = ContextCompat.getDrawable(this, R.drawable.location_m2)!!
        val frame2: Drawable = ContextCompat.getDrawable(this, R.drawable.location_m3)!!
        val frame3: Drawable = ContextCompat.getDrawable(this, R.drawable.location_m4)!!
        animation.addFrame(frame3, 50)
        animation.addFrame(frame2, 50)
        animation.addFrame(frame1, 50)
        animation.addFrame(frame0, 50)
        animation.isOneShot = true
        binding.ivLocation.setImageDrawable(animation)
        animation.start()
    }

    private fun playReverseAnimation() {
        val animation = AnimationDrawable()
        val frame0: Drawable = ContextCompat.getDrawable(this, R.drawable.location_m1)!!
        val frame1: Drawable = ContextCompat.getDrawable(this, R.drawable.location_m2)!!
        val frame2: Drawable = ContextCompat.getDrawable(this, R.drawable.location_m3)!!
        val frame3: Drawable = ContextCompat.getDrawable(this, R.drawable.location_m4)!!
        animation.addFrame(frame0, 50)
        animation.addFrame(frame1, 50)
        animation.addFrame(frame2, 50)
        animation.addFrame(frame3, 50)
        animation.isOneShot = true
        binding.ivLocation.setImageDrawable(animation)
        animation.start()
    }

    /**
     * The map fragment's view is set non-clickable, and getMapAsync later calls back onMapReady.
     * requireView throws if the fragment's view has not been created, so this must run after the
     * layout is inflated.
     */
    private fun initMapFragment() {
        val mapFragment =
            supportFragmentManager.findFragmentById(R.id.mapFragment) as SupportMapFragment
        val mapView: View = mapFragment.requireView()
        mapView.isClickable = false
        mapFragment.getMapAsync(this)
    }

    /**
     * A blank or whitespace-only query returns without sending a request.
     */
    private fun searchPlaces() {
        val query: String = binding.searchView.txt.trim()
        if (query.isEmpty()) {
            return
        }
        val sub = viewModel.searchGoogleAddresses(query)
            .subscribe(object : Consumer<HttpResult<Array<AddressGoogleEntity>>> {
                override fun accept(result: HttpResult<Array<AddressGoogleEntity>>) {
                    // Loading is hidden here, on the success path; the error path only reports the
                    // error.
                    viewModel.hideLoading()
                    val items = result.data!!
                    // An empty result keeps the previous suggestions; places is left to the
                    // reverse geocode of the camera position.
                    if (items.isNotEmpty()) {
                        searchResults.clear()
                        searchResults.addAll(items.toList())
                        binding.recyclerPlace.visibility = View.VISIBLE
                        adapter.setItems(items.toList())
                    }
                }
            }, object : Consumer<Throwable> {
                override fun accept(e: Throwable) {
                    viewModel.showError(e)
                }
            })
        // Registered with the view model, which owns the subscription from here on.
        viewModel.addDisposable(sub)
    }

    override fun initStatusBar() {
        super.initStatusBar()
        topIncludePad(binding.include)
    }

    override fun initView() {
        // Makes the search field accept touch focus, so tapping the search view opens the keyboard
        // on it.
        binding.searchView.et.isClickable = true
        binding.searchView.et.isFocusableInTouchMode = true
        binding.searchView.setOnClickListener { showKeyboard(binding.searchView.et) }
        binding.searchView.searchListener = { searchPlaces() }
        binding.recyclerPlace.run {
            layoutManager = LinearLayoutManager(this@HMapAddressEditActivity)
            val mDivider: Drawable = resources.getDrawable(R.drawable.shape_divider)
            addItemDecoration(
                DrawableDividerDecoration(
                    RecyclerView.VERTICAL,
                    mDivider, resources.getColor(R.color.opal_divider)
                )
            )
            adapter = this@HMapAddressEditActivity.adapter
        }
        // When the caller passes PFragTitle, it replaces the header title, and the search hint is
        // set.
        if (intent.hasExtra("PFragTitle")) {
            binding.include.findViewById<TextView>(R.id.tvTitle).text =
                intent.getStringExtra("PFragTitle")
            binding.searchView.hint = getString(R.string.hint_search)
        }
        // The caller's current address text, if any, is shown in the field that confirm reads.
        val stringExtra = intent.getStringExtra("info")
        binding.mInfo.setText(stringExtra)
    }

    override fun onBackPressed() {
        // Back first closes an open suggestion list, and only leaves the screen when the list is
        // already hidden.
        if (binding.recyclerPlace.visibility!=View.GONE) {
            binding.recyclerPlace.visibility = View.GONE
        } else  super.onBackPressed()

    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.ivBack -> onBackPressed()
            R.id.btnConfirm -> {
                val addressText = binding.mInfo.text.toString()
                // An empty field shows a toast instead of returning a result. A non-empty field is
                // confirmed with the first entry of places.
                if (addressText.isNotEmpty()) {
                    selectPlace(null, addressText, 0)
                } else {
                    viewModel.showToast(getString(R.string.empty))
                }
            }
        }
    }

    @SuppressLint("MissingPermission")
    override fun onMapReady(map: HuaweiMap) {
        map.uiSettings.isMyLocationButtonEnabled = true
        map.uiSettings.isScrollGesturesEnabled = true
        map.uiSettings.isCompassEnabled = true
        map.uiSettings.isZoomGesturesEnabled = true
        map.uiSettings.isZoomControlsEnabled = false
        map.animateCamera(CameraUpdateFactory.zoomTo(zoomLevel))
        map.isMyLocationEnabled = true
        var customer: LatLng
        if (intent.hasExtra("LatLng")) {
            val latLng = intent.getStringExtra("LatLng")
            // The LatLng extra is expected as "lat,lng". For example, "-33.8,151.2" gives latitude
            // -33.8 and longitude 151.2. A missing comma or a non-numeric part throws.
            val latitude: Double = latLng!!.split(",").get(0).toDouble()
            val longitude: Double = latLng.split(",").get(1).toDouble()
            customer = LatLng(latitude, longitude)
        } else {
            // Without an extra, the map starts at the position held in LocationCache.
            customer = LatLng(
                LocationCache.getInstance().latitude.toDouble(),
                LocationCache.getInstance().longitude.toDouble()
            )

        }
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(customer, zoomLevel))
        this.map = map
        // When a drag or move starts, the stale address is cleared and any pending reverse geocode
        // is cancelled, so only the final resting position is looked up.
        map.setOnCameraMoveStartedListener {
            binding.mInfo.text = ""
            // cancel a reverse-geocode request still running for the previous position
            nearbyRequest?.run { if (!isDisposed) dispose() }
            playReverseAnimation()
        }
        map.setOnCameraIdleListener {
            val mapState = this.map!!.cameraPosition.target
            playForwardAnimation()
            // A target of exactly 0,0 is not geocoded. For example, 0.0,0.0 is skipped, while
            // 0.0,151.2 is sent.
            if (mapState.latitude != 0.0 || mapState.longitude != 0.0) {
                searchNearbyPlaces(mapState)
            }
        }
    }

    override fun initLayout2(): Int = R.layout.activity_map_address_edit_h


    override fun initData() {
        binding.include.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.act_map_location)
        binding.include.findViewById<View>(R.id.vline).visibility = View.INVISIBLE
        binding.include.findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
        binding.setClicker(this)
        initMapFragment()
    }


    override fun initViewModel(): AddressRepository {
        return createViewModel(AddressRepository::class.java)
    }

    /**
     * A null position does nothing.
     */
    private fun searchNearbyPlaces(lng: LatLng?) {
        lng ?: return
        val config = Netconfig()
        config.baseUrl = "https://maps.googleapis.com/maps/api/"
        latLngText = lng.latitude.toString() + "," + lng.longitude
        // doOnNext rebuilds places before the subscriber runs, so the subscriber only has to read
        // the first entry.
        nearbyRequest = NetWork.build(MapsApi::class.java, config, true).geocodeWithLanguage(
            latLngText,
            "YOUR_GOOGLE_MAPS_API_KEY",
            "en"
        ).io_main().doOnNext(object : Consumer<JsonObject> {
            override fun accept(result: JsonObject) {
                val element = result.getAsJsonArray("results")
                // Both lists are cleared on every response. An empty results array therefore
                // leaves places empty, mInfo blank, and confirm with no result to return.
                places.clear()
                searchResults.clear()
                if (element.size() > 0) {
                    // Gson maps the results array straight into entities, which must match the
                    // response's field names, such as place_id and formatted_address.
                    val items: Array<AddressGoogleEntity> = Gson().fromJson(
                        element,
                        Array<AddressGoogleEntity>::class.java
                    )
                    searchResults.addAll(items)
                    searchResults.forEach {
                        logDebug(
                            this@HMapAddressEditActivity, "map latlng info: id=" +
                                    it.place_id + ",formatted_address=" +
                                    it.formatted_address
                        )
                        if (places.size < maxPlaces) {
                            places.add(it)
                        }
                    }
                }
            }
        }).subscribe(object : Consumer<JsonObject> {
            override fun accept(result: JsonObject) {
                binding.mInfo.text = places.firstOrNull()?.formatted_address ?: ""
            }
        }, object : Consumer<Throwable> {
            override fun accept(e: Throwable) {
                logError(this@HMapAddressEditActivity, "map latlng errorMsg=$e")
                // Network or parse failures are logged and shown as a toast. places keeps whatever
                // state the failure left it in.
                viewModel.showToast(getString(R.string.toast_short_describe) + "\n" + (e.message ?: "exception"))
            }
        })
        viewModel.addDisposable(nearbyRequest!!)
    }

    /**
     * lat and lng start as "0" and are captured by the callbacks. doOnNext reads
     * result.geometry.location, and the subscriber then moves the camera with those values.
     */
    private fun geocodeAddress(placeId: String?) {
        var lat = "0"
        var lng = "0"
        val config = Netconfig()
        config.baseUrl = "https://maps.googleapis.com/maps/api/"
        val settings = NetWork.build(MapsApi::class.java, config, true).placeDetails(
            placeId,
            "YOUR_GOOGLE_MAPS_API_KEY"
        ).io_main().doOnSubscribe(object : Consumer<Disposable> {
            override fun accept(value: Disposable) {
                viewModel.showLoading()
            }
        }).doOnNext(object : Consumer<JsonObject> {
            override fun accept(item: JsonObject) {
                val result = item.getAsJsonObject("result")
                val gson = Gson()
                val location = result.getAsJsonObject("geometry").getAsJsonObject("location")
                // Reading a JSON number as a String gives its text, for example "-33.8688", which
                // moveMapTo parses back into a Double.
                lat = gson.fromJson(location["lat"], String::class.java)
                lng = gson.fromJson(location["lng"], String::class.java)
                viewModel.hideLoading()
            }
        }).subscribe(object : Consumer<JsonObject> {
            override fun accept(item: JsonObject) {
                moveMapTo(lat, lng)
            }
        }, object : Consumer<Throwable> {
            override fun accept(e: Throwable) {
                viewModel.showError(e)
            }
        })
        viewModel.addDisposable(settings)
    }

    private fun moveMapTo(lat: String, lng: String) {
        // The tip dialog appears on each suggestion jump until the user dismisses it once, which
        // sets firstShow to false.
        if (firstShow) {
            ConfirmDialog(this) { firstShow = false }.show(
                getString(R.string.map_move_info), getString(R.string.map_move_tips),
                getString(R.string.txt_know)
            )
        }
        if (map != null) {
            // Moving the camera fires the listeners set in onMapReady. They clear mInfo and, once
            // the camera is idle, reverse-geocode the new centre to refill it.
            val latLng = LatLng(lat.toDouble(), lng.toDouble())
            map!!.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel))
            binding.recyclerPlace.visibility = View.GONE
        }
    }

    /**
     * The result is set only when a reverse geocode has produced places. Otherwise the activity
     * finishes without calling setResult, so the caller receives RESULT_CANCELED. The info extra
     * is the field's current text, which the user may have edited, while key is the place id of
     * places at the given position.
     */
    private fun selectPlace(view: View?, addressText: String, position: Int) {
        if (places.isNotEmpty()) {
            val selected: AddressGoogleEntity = places[position]
            val placeId = selected.place_id
            logWarning(
                this@HMapAddressEditActivity,
                "placeSelect placeId=$placeId,address=$addressText"
            )
            val data = Intent()
            data.putExtra("info", addressText)
            data.putExtra("key", placeId)
            // LatLng is attached only once a position has been geocoded, since latLngText stays
            // empty until then.
            if (latLngText.isNotEmpty() && latLngText.contains(",")) data.putExtra(
                "LatLng",
                latLngText
            )
            setResult(Activity.RESULT_OK, data)
        }
        finish()
    }


}
