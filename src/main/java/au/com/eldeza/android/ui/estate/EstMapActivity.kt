/*
 * Shows a map screen. Once the map is ready, it turns on scroll and zoom gestures, the compass and
 * the my-location layer, and sends map and marker taps back to this activity. A marker tap shows
 * that marker's info window and calls setProgressVisible(true). A tap on open map logs the
 * coordinates and calls setProgressVisible(false). The back icon in the included title bar
 * finishes the activity, and initData sets that bar's title text.
 */
package au.com.eldeza.android.ui.estate

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import au.com.eldeza.android.BaseActivity
import au.com.eldeza.android.EstIncludeViewModel
import au.com.eldeza.android.EstMapBinding
import au.com.eldeza.android.NonNullClickListener
import au.com.eldeza.android.AppLogger
import au.com.eldeza.android.R
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker

class EstMapActivity: BaseActivity<EstIncludeViewModel, EstMapBinding>(), OnMapReadyCallback,
    GoogleMap.OnMapClickListener, GoogleMap.OnMarkerClickListener {

    private val urlMobileAdds = mutableListOf("", "")
    private val markerIds = mutableListOf<String>()

    /**
     * The MissingPermission lint check is suppressed because isMyLocationEnabled is set below with
     * no permission check inside this method.
     */
    @SuppressLint("MissingPermission")
    override fun onMapReady(googleMap: GoogleMap) {
        googleMap.uiSettings.isScrollGesturesEnabled = true
        googleMap.uiSettings.isCompassEnabled = true
        googleMap.uiSettings.isZoomGesturesEnabled = true
        // The on-screen zoom buttons are hidden, but zooming still works through the pinch
        // gestures enabled above.
        googleMap.uiSettings.isZoomControlsEnabled = false
        googleMap.uiSettings.isMyLocationButtonEnabled = true
        googleMap.isMyLocationEnabled = true
        // Registering this activity for both events sends taps to onMapClick and onMarkerClick
        // below.
        googleMap.setOnMapClickListener(this)
        googleMap.setOnMarkerClickListener(this)
    }

    override fun onMapClick(latLng: LatLng?) {
        // With a null latLng, the safe calls make each coordinate log as null.
        AppLogger.log(this, "mapClick latlng={${latLng?.latitude},${latLng?.longitude}}")
        setProgressVisible(false)
    }

    override fun createViewModel(): EstIncludeViewModel {
        return obtainViewModel(EstIncludeViewModel::class.java)
    }

    override fun initViews() {
        mBinding.setHandler(this as NonNullClickListener)
        // The back icon sits in an included layout, so it gets this activity as its click listener
        // directly.
        mBinding.include.findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        if (v.id == R.id.ivBack) {
            finish()
        }
    }

    override fun initData() {
        mBinding.include.findViewById<TextView>(R.id.tvTitle).text = "地图"
    }

    override fun onMarkerClick(marker: Marker?): Boolean {
        val url = marker!!.title
        // The value read above is cleared, then restored after showInfoWindow(), so the marker ends with the
        // value it started with.
        marker.title = ""
        marker.showInfoWindow()
        marker.title = url
        setProgressVisible(true)
        // Returning true consumes the event, so the map skips its default marker handling.
        return true
    }

    private fun setProgressVisible(visible: Boolean) {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_est_map
    }

}
