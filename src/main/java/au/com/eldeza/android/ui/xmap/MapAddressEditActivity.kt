/*
 * Lets the user pick an address by panning a Google map or by text search, then returns the chosen
 * address to the calling screen. initData loads the map fragment, and onMapReady centres it on the
 * intent's "LatLng" extra or on the cached device location. Camera listeners clear the address
 * text when panning starts and reverse-geocode the centre once the camera settles. Tapping a
 * search result fetches that place's coordinates and moves the camera, which triggers the same
 * reverse geocoding. The places list and latLngText keep the last reverse-geocode answer, and
 * selectPlace reads both when the user confirms.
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
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import au.com.eldeza.android.ActivityMapAddressEditBinding
import au.com.eldeza.android.AddressRepository
import au.com.eldeza.android.BaseActivity
import au.com.eldeza.android.OrderActionAdapter
import au.com.eldeza.android.ConfirmDialog
import au.com.eldeza.android.LocationCache
import au.com.eldeza.android.MapsApi
import au.com.eldeza.android.OnItemClickListener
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
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng

class MapAddressEditActivity:BaseActivity<AddressRepository,ActivityMapAddressEditBinding>(),OnMapReadyCallback{
    /**
     * Set only at the end of onMapReady, so moveCameraTo does nothing until the map has loaded.
     */
    private var googleMap: GoogleMap? = null
    /**
     * Holds the latest reverse-geocode subscription so that panning can dispose it and drop an
     * answer for a centre the camera has already left.
     */
    private var disposable: Disposable? = null
    private val zoomLevel = 16.0f
    /**
     * Caps places, so with a value of 1 only the first reverse-geocode result is ever kept.
     */
    private val maxPlaces = 1
    /**
     * Filled only by reverseGeocode. selectPlace returns a result only when this list is
     * non-empty.
     */
    private var places: MutableList<AddressGoogleEntity> = ArrayList()
    /**
     * Shared by text search and reverse geocoding, and each of them clears it before filling it.
     */
    private var searchResults: MutableList<AddressGoogleEntity> = ArrayList()
    /**
     * Holds the "lat,lng" text of the last centre sent for reverse geocoding, for example
     * "-33.86,151.2", and is returned as the LatLng extra.
     */
    private var latLngText = ""
    /**
     * Persisted flag that defaults to true. The map-move hint dialog keeps appearing until the
     * dialog's callback stores false.
     */
    private var firstShow:Boolean by PreferenceDelegate(CoreApplication.instance, "firstMAPchangeSHOW", true)


    /**
     * Created lazily with an empty list. Tapping a row passes the row's place_id to
     * geocodeAddress, which moves the camera there.
     */
    private val adapter by lazy {
        OrderActionAdapter(emptyList(),this,R.layout.item_address_place, object :OnItemClickListener<AddressGoogleEntity>{
            override fun onItemClick(view: View?, item: AddressGoogleEntity, position: Int) {
                geocodeAddress(item.place_id)
            }

        })
    }

    /**
     * Plays frames 4 down to 1 at 50 ms each, once, for 200 ms in total. It runs when the camera
     * goes idle and mirrors startForwardAnimation.
     */
    private fun startReverseAnimation(){
        val frameAnimation = AnimationDrawable()
        val bmp1 = ContextCompat.getDrawable(this, R.drawable.location_m1)!!
        val bmp2 = ContextCompat.getDrawable(this, R.drawable.location_m2)!!
        val bmp3 = ContextCompat.getDrawable(this, R.drawable.location_m3)!!
        val bmp4 = ContextCompat.getDrawable(this, R.drawable.location_m4)!!
        frameAnimation.addFrame(bmp4, 50)
        frameAnimation.addFrame(bmp3, 50)
        frameAnimation.addFrame(bmp2, 50)
        frameAnimation.addFrame(bmp1, 50)
        frameAnimation.isOneShot = true
        mBinding.ivLocation.setImageDrawable(frameAnimation)
        frameAnimation.start()
    }

    /**
     * Plays frames 1 up to 4 at 50 ms each, once. It runs when a camera move starts.
     */
    private fun startForwardAnimation(){
        val frameAnimation = AnimationDrawable()
        val bmp1 = ContextCompat.getDrawable(this, R.drawable.location_m1)!!
        val bmp2 = ContextCompat.getDrawable(this, R.drawable.location_m2)!!
        val bmp3 = ContextCompat.getDrawable(this, R.drawable.location_m3)!!
        val bmp4 = ContextCompat.getDrawable(this, R.drawable.location_m4)!!
        frameAnimation.addFrame(bmp1, 50)
        frameAnimation.addFrame(bmp2, 50)
        frameAnimation.addFrame(bmp3, 50)
        frameAnimation.addFrame(bmp4, 50)
        frameAnimation.isOneShot = true
        mBinding.ivLocation.setImageDrawable(frameAnimation)
        frameAnimation.start()
    }

    /**
     * requireView throws if the fragment has no view yet, so this relies on being called from
     * initData after the layout is inflated.
     */
    private fun initMap(){
        val fragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        // 地图视图不响应点击
        fragment.requireView().isClickable = false
        // 加载地图
        fragment.getMapAsync(this)
    }

    /**
     * Input that is blank after trimming is ignored. Only a non-empty response replaces the list
     * and shows it, so an empty answer leaves the previous results on screen.
     */
    private fun searchAddress(){
        val address = mBinding.searchView.txt.trim().toString()
        if(address.isEmpty()){
            return
        }

        val disposable = viewModel.searchGoogleAddresses(address)
            .subscribe(Consumer<HttpResult<Array<AddressGoogleEntity>>> {
                viewModel.hideLoading()
                if (it.data!!.isNotEmpty()) {
                    searchResults.clear()
                    searchResults.addAll(it.data!!.toList())
                    mBinding.recyclerPlace.visibility = View.VISIBLE
                    adapter.setItems(it.data!!.toMutableList())
                }
            }, Consumer<Throwable> {
                viewModel.showError(it)
            })
        // Registered with the view model so that the subscription is released along with the view
        // model's other subscriptions.
        viewModel.addDisposable(disposable)
    }


    override fun initStatusBar() {
        super.initStatusBar()
        topIncludePad(mBinding.include)
    }

    override fun initView() {
        // 搜索框
        mBinding.searchView.et.isClickable = true
        // Lets the search field take focus when touched, so the keyboard shown by the click
        // listener has a target.
        mBinding.searchView.et.isFocusableInTouchMode = true
        mBinding.searchView.setOnClickListener {
            showKeyboard(mBinding.searchView.et)
        }
        // 搜索回调
        mBinding.searchView.searchListener = {
            searchAddress()
        }
        // 搜索结果列表
        mBinding.recyclerPlace.run {
            layoutManager = LinearLayoutManager(this@MapAddressEditActivity, LinearLayoutManager.VERTICAL, false)
            addItemDecoration(
                DrawableDividerDecoration(
                    1,
                    resources.getDrawable(R.drawable.shape_divider),
                    resources.getColor(R.color.colorLineDivide)
                )
            )
            adapter = this@MapAddressEditActivity.adapter
        }
        // 标题
        if(intent.hasExtra("PFragTitle")){
            mBinding.include.findViewById<TextView>(R.id.tvTitle).setText(intent.getStringExtra("PFragTitle"))
            mBinding.searchView.hint = getString(R.string.hint_search)
        }
        // 初始数据
        val address = intent.getStringExtra("info")
        // Prefills the address field with the caller's current address, passed as the "info"
        // extra.
        mBinding.mInfo.setText(address)

    }

    /**
     * A visible result list takes the first back press and is hidden. The next press leaves the
     * screen.
     */
    override fun onBackPressed() {
        if(mBinding.recyclerPlace.visibility != View.GONE){
            mBinding.recyclerPlace.visibility = View.GONE
            return
        }
        super.onBackPressed()
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.ivBack -> this.onBackPressed()
            R.id.tv_confirm_address -> {
                val info = mBinding.mInfo.getText().toString()
                // Confirming passes index 0, the only slot places can hold. An empty address shows
                // a toast and keeps the screen open.
                if (info.length > 0) selectPlace(null, info, 0)
                else  viewModel.showToast(getString(R.string.empty))
            }
        }
    }

    override fun initData() {
        // Sets the default title. initView runs its own title override from the intent.
        mBinding.include.findViewById<TextView>(R.id.tvTitle).setText(getString(R.string.act_map_location))
        mBinding.include.findViewById<View>(R.id.vline).visibility=View.INVISIBLE
        mBinding.include.findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
        mBinding.setListener(this)
        initMap()
    }



    private fun moveCameraTo(lat:String,lng:String){
        // 第一次显示提示框
        if(isFirstShow()){
            ConfirmDialog(this){
                setFirstShow(false)
            }.show(
                this.getString(R.string.map_move_info),
                this.getString(R.string.map_move_tips),
                this.getString(R.string.txt_know))

        }
        // Both the camera move and the hiding of the list are skipped while the map is not ready.
        googleMap?.let {
            it.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(
                        lat.toDouble(),
                        lng.toDouble()
                    ), zoomLevel
                )
            )
            // 取消显示搜索列表
            mBinding.recyclerPlace.visibility = View.GONE
        }
    }

    /**
     * The parameter is a place_id, which placeDetails turns into coordinates. lat and lng start as
     * "0" and are overwritten in doOnNext. That runs before subscribe's onNext for the same item,
     * so moveCameraTo sees the parsed values.
     */
    private fun geocodeAddress(address: String){
        var lat = "0"
        var lng = "0"
        val config = Netconfig()
        config.baseUrl = "https://maps.googleapis.com/maps/api/"
        val disposable = NetWork.build(MapsApi::class.java,config, true)
            .placeDetails(address, "YOUR_GOOGLE_MAPS_API_KEY")
            .io_main()
            .doOnSubscribe(Consumer<Disposable> {
                viewModel.showLoading()
            })
            .doOnNext(Consumer<JsonObject> {
                val locJsonObj = it.getAsJsonObject("result")
                val gson = Gson()
                val location = locJsonObj.getAsJsonObject("geometry").getAsJsonObject("location")
                val mLoc1 = gson.fromJson(location.get("lat"), String::class.java)
                lat = mLoc1
                val mLoc2 = gson.fromJson(location.get("lng"), String::class.java)
                lng = mLoc2
                viewModel.hideLoading()
            })
            .subscribe(
                Consumer<JsonObject> {
                    moveCameraTo(lat, lng)
                },
                Consumer<Throwable> {
                    viewModel.showError(it)
                }
            )
        viewModel.addDisposable(disposable)
    }

    override fun initViewModel(): AddressRepository = createViewModel(AddressRepository::class.java)

    override fun initLayout2(): Int  = R.layout.activity_map_address_edit


    /**
     * The permission lint is suppressed for isMyLocationEnabled. The map is stored in the field
     * only after the first camera move.
     */
    @SuppressLint("MissingPermission")
    override fun onMapReady(googleMap: GoogleMap) {
        googleMap.uiSettings.isMyLocationButtonEnabled = true
        googleMap.uiSettings.isScrollGesturesEnabled = true
        googleMap.uiSettings.isCompassEnabled = true
        googleMap.uiSettings.isZoomGesturesEnabled = true
        googleMap.uiSettings.isZoomControlsEnabled = false
        googleMap.animateCamera(CameraUpdateFactory.zoomTo(zoomLevel))
        googleMap.isMyLocationEnabled = true
        val lastLoc =
            if (intent.hasExtra("LatLng")){
                val latlngSelfStr = intent.getStringExtra("LatLng")
                // The extra must be "lat,lng". For example, "-33.86,151.2" splits into
                // LatLng(-33.86, 151.2). A missing second part throws IndexOutOfBoundsException.
                LatLng(latlngSelfStr.split(",")[0].toDouble(),latlngSelfStr.split(",")[1].toDouble())
            }else{
                LatLng(LocationCache.instance.latitude.toDouble(), LocationCache.instance.longitude.toDouble())
            }
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(lastLoc, zoomLevel))
        this.googleMap = googleMap

        // At the start of each move, the stale address is cleared and any pending reverse geocode
        // is cancelled, so an old answer cannot fill the emptied field.
        googleMap.setOnCameraMoveStartedListener {
            logDebug(this, "onCameraMoveStart reason=$it")
            mBinding.mInfo.setText("")
            if (disposable != null && !disposable!!.isDisposed) {
                // If the search is still in progress, cancel it
                disposable!!.dispose()
            }

            startForwardAnimation()

        }

        googleMap.setOnCameraIdleListener {
            // The camera target is the map centre, which lines up with the location marker drawn
            // over the map.
            val mLatLng = this.googleMap?.getCameraPosition()!!.target
            logDebug(this, "onCameraIdle latlng=$mLatLng,is center OK?")
            startReverseAnimation()
            // skip the 0,0 position
            if(mLatLng.latitude==0.0 && mLatLng.longitude==0.0) return@setOnCameraIdleListener
            reverseGeocode(mLatLng)
        }
    }



    /**
     * Builds "lat,lng" from the doubles' default text form and stores it in latLngText before the
     * request, so it stays set even if the lookup fails. Results are requested in English.
     */
    private fun reverseGeocode(latlng: LatLng?) {
        if (latlng == null) {
            return
        }
        val latLngBuilder = StringBuilder()
        latLngBuilder.append(latlng.latitude)
        latLngBuilder.append(",")
        latLngBuilder.append(latlng.longitude)
        latLngText = latLngBuilder.toString()
        val config = Netconfig()
        config.baseUrl = "https://maps.googleapis.com/maps/api/"
        disposable = NetWork.build(MapsApi::class.java,config, true)
            .geocodeWithLanguage(
                latLngBuilder.toString(),
                "YOUR_GOOGLE_MAPS_API_KEY", "en"
            )
            .io_main()
            .doOnNext(Consumer<JsonObject> {
                val results = it.getAsJsonArray("results")
                // With zero results, places is left empty.
                places.clear()
                if (results.size() > 0) {
                    searchResults.clear()
                    val definationList = Gson().fromJson(results, Array<AddressGoogleEntity>::class.java)
                    searchResults.addAll(definationList)
                    for (sr in searchResults) {
                        logDebug(this@MapAddressEditActivity,"map latlng info: id=${sr.place_id},formatted_address=${sr.formatted_address}")
                        if (places.size < maxPlaces) {
                            places.add(sr)
                        }
                    }
                }
            })
            .subscribe(Consumer<JsonObject> {
                // The address field shows the first kept place's formatted_address, or becomes
                // empty when nothing was found.
                mBinding.mInfo.setText(places.firstOrNull()?.formatted_address ?: "")
            }, Consumer<Throwable> {
                logError(this@MapAddressEditActivity, "map latlng errorMsg=$it")
                // A failure only logs and shows a toast. places keeps its previous contents.
                viewModel.showToast(getString(R.string.toast_short_describe) + "\n" + (it.message?:"exception"))
            })
        viewModel.addDisposable(disposable!!)
    }


    /**
     * Returns the typed address, places[index].place_id and, when present, latLngText. If places
     * is empty, the screen finishes without setResult, so the caller receives RESULT_CANCELED.
     */
    private fun selectPlace(view: View?, SelectPlace: String, index: Int) {
        if (!places.isEmpty()) {
            val mIndx = index
            val SelectPlaceID = places[mIndx].place_id
            logWarning(this, "placeSelect placeId=$SelectPlaceID,address=$SelectPlace")
            // 传递结果回去
            val intent = Intent()
            intent.putExtra("info", SelectPlace)
            intent.putExtra("key", SelectPlaceID)
            if (latLngText.isNotEmpty() && latLngText.contains(",")) {
                intent.putExtra("LatLng", latLngText)
            }
            setResult(Activity.RESULT_OK,intent)
        }
        this.finish()
    }

    /**
     * The distinct JVM name avoids a signature clash with the setter generated for the delegated
     * firstShow property.
     */
    @JvmName("setFirstShowExplicit")
    private fun setFirstShow(z:Boolean){
        firstShow = z
    }

    /**
     * Each call reads the stored preference through the delegate.
     */
    private fun isFirstShow():Boolean{
        return firstShow
    }


}
