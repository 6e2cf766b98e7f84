/*
 * Shows one business location on a Google map, titled with the "info" intent extra. initView
 * stores that extra in the info field and puts it in the title bar. initData then asks the map
 * fragment for its map asynchronously, and the map arrives later in onMapReady. onMapReady reads
 * info again as the marker title, so it depends on initView having set it first.
 */
package au.com.eldeza.android.ui.cateOrder

import android.widget.ImageView
import android.widget.TextView
import au.com.eldeza.android.BaseActivity
import au.com.eldeza.android.BusinessMapBinding
import au.com.eldeza.android.LoadingViewModel
import au.com.eldeza.android.R
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

class BusinessMapActivity : BaseActivity<LoadingViewModel, BusinessMapBinding>(),
    OnMapReadyCallback {

    private lateinit var mMap: GoogleMap
    private var info = ""
    override fun initViewModel(): LoadingViewModel {
        return LoadingViewModel()
    }

    override fun initLayout2(): Int {
        return R.layout.activity_business_map
    }

    override fun initStatusBar() {
        super.initStatusBar()
        topIncludePad(binding.includeMap)
    }

    override fun initView() {
        // The !! throws if the launching intent has no "info" extra, so every caller must supply
        // it.
        info = intent.getStringExtra("info")!!
        val tvTitle =
            binding.includeMap.findViewById<TextView>(R.id.tvTitle)
        tvTitle.text = info

        binding.includeMap.findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }

    }

    override fun initData() {
        //加载地图
        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)
    }
    override fun onMapReady(googleMap: GoogleMap) {

        mMap = googleMap


        val uiSettings = mMap.uiSettings
        uiSettings.isCompassEnabled = true
        uiSettings.isScrollGesturesEnabled = true
        uiSettings.isZoomGesturesEnabled = true
        uiSettings.isZoomControlsEnabled = true

        val latitude = intent.getStringExtra("latitude")!!
        val longitude = intent.getStringExtra("longitude")!!

        val latLng = LatLng(latitude.toDouble(), longitude.toDouble())
        val markerOptions = MarkerOptions()
        markerOptions.position(latLng)
        markerOptions.title(info)
        mMap.addMarker(markerOptions)
        // Centres on the marker at zoom 19, a close street-level view, with no animation.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 19f))

    }
}
