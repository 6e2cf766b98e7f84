/*
 * Lets the user search for an address, shows the matches in a list, and on a tap fetches that
 * place's coordinates and returns the choice to the calling activity. initView wires the search
 * box and the list, and can start a search at once from the "info" extra. search fills places and
 * addressTexts in the same order, so a tapped position indexes both. A tap looks up the place_id
 * by position, geocodeAndSelect stores "lat,lng" in latLng, and returnResult packs the address,
 * the place_id and the coordinates into the result Intent and finishes.
 */
package au.com.eldeza.android.ui.xmap

import com.google.gson.Gson
import io.reactivex.functions.Consumer
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import au.com.eldeza.android.ActivityXaddressBinding
import au.com.eldeza.android.AddressRepository
import au.com.eldeza.android.BaseActivity

import au.com.eldeza.android.OnItemClickListener
import au.com.eldeza.android.MapsApi
import au.com.eldeza.android.OrderActionAdapter
import au.com.eldeza.android.R

import au.com.eldeza.android.entity.AddressGoogleEntity
import au.com.eldeza.android.widget.DrawableDividerDecoration
import au.com.eldeza.core.net.NetWork
import au.com.eldeza.core.net.Netconfig
import au.com.eldeza.core.net.io_main

class XaddressActivity : BaseActivity<AddressRepository, ActivityXaddressBinding>() {

    /**
     * Display text for each entry in places, at the same index; the adapter is built on this list.
     */
    private var addressTexts: MutableList<String> = mutableListOf()
    /**
     * The click listener maps the row position straight to places[position], so this only holds
     * while places and addressTexts stay index-aligned.
     */
    private val adapter: OrderActionAdapter<String> by lazy {
        OrderActionAdapter(addressTexts, this, R.layout.item_place_select, object : OnItemClickListener<String> {
            override fun onItemClick(view: View?, item: String, position: Int) {
                val place_id = places[position].place_id
                geocodeAndSelect(place_id, position)
            }
        })
    }
    /**
     * Results of the last non-empty search; always replaced together with addressTexts.
     */
    private var places = mutableListOf<AddressGoogleEntity>()
    /**
     * Set only after a place-details request succeeds; while it is empty, returnResult leaves out
     * the "LatLng" extra.
     */
    private var latLng: String = ""

    private fun search() {
        val txt = binding.searchView.txt.trim()
        // A blank or whitespace-only query sends no request.
        if (txt.isEmpty()) {
            return
        }
        viewModel.addDisposable(
            viewModel.searchGoogleAddresses(txt).subscribe(
                Consumer {
                    viewModel.hideLoading()
                    // An empty result set leaves the previous list on screen instead of clearing
                    // it.
                    if (it.data!!.isNotEmpty()) {
                        // Both lists are cleared and refilled in one pass, so row i always shows
                        // places[i].formatted_address.
                        addressTexts.clear()
                        places.clear()
                        places.addAll(it.data!!.toList())
                        for (place in places) {
                            addressTexts.add(place.formatted_address)
                        }
                        adapter.setItems(addressTexts)
                    }
                }, Consumer {
                    viewModel.showError(it)
                })
        )
    }

    override fun initLayout2(): Int {
        return R.layout.activity_xaddress
    }

    override fun initStatusBar() {
        super.initStatusBar()
        topIncludePad(binding.include)
    }

    override fun initView() {
        binding.searchView.et.isClickable = true
        binding.searchView.et.isFocusableInTouchMode = true
        binding.searchView.setOnClickListener { showKeyboard(binding.searchView.et) }
        binding.searchView.searchListener = { search() }
        binding.recyclerPlace.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        val drawable = resources.getDrawable(R.drawable.shape_divider)
        val color = resources.getColor(R.color.fffafafa)
        binding.recyclerPlace.addItemDecoration(
                DrawableDividerDecoration(
                        1,
                        drawable,
                        color
                )
        )
        binding.recyclerPlace.adapter = adapter
        // A missing "info" extra becomes "", which fills the box with nothing and skips the
        // automatic search.
        val outRegister = intent.getStringExtra("info") ?: ""
        binding.searchView.txt = outRegister
        if (outRegister.isNotEmpty()) {
            search()
        }
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.ivBack -> finish()
        }
    }

    override fun initData() {
        binding.include.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.select_address)
        binding.include.findViewById<View>(R.id.vline).visibility = View.INVISIBLE
        binding.include.findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
        binding.setListener(this)
    }

    override fun initViewModel(): AddressRepository {
        return createViewModel(AddressRepository::class.java)
    }

    // Fetches the place's coordinates, then returns the chosen address
    private fun geocodeAndSelect(place_id: String, position: Int) {
        // Defaults kept only if the response never reaches doOnNext; the lambdas overwrite these
        // captured locals.
        var lat = "0"
        var lng = "0"
        val netconfig = Netconfig()
        netconfig.baseUrl = "https://maps.googleapis.com/maps/api/"
        viewModel.addDisposable(
            NetWork
                    .build(MapsApi::class.java, netconfig, true)
                    .placeDetails(place_id, "YOUR_GOOGLE_MAPS_API_KEY")
                    .io_main()
                    .doOnSubscribe(Consumer { viewModel.showLoading() })
                    .doOnNext(Consumer {
                        // Reads result.geometry.location. Gson turns each JSON number into its
                        // text, so lat -33.86 and lng 151.2 end up as "-33.86" and "151.2".
                        val result = it.getAsJsonObject("result")
                        val parser = Gson()
                        val latLng = result.getAsJsonObject("geometry").getAsJsonObject("location")
                        lat = parser.fromJson(latLng.get("lat"), String::class.java)
                        lng = parser.fromJson(latLng.get("lng"), String::class.java)
                        viewModel.hideLoading()
                    })
                    .subscribe(Consumer {
                        // Writes the field, not the local latLng of doOnNext, which shadows it.
                        // With the values above it becomes "-33.86,151.2".
                        this.latLng = "$lat,$lng"
                        // The address text is read from addressTexts at the same position as the
                        // place_id fetched earlier.
                        returnResult(null, addressTexts[position], position)
                    }, Consumer { viewModel.showError(it) })
        )
    }

    private fun returnResult(view: View?, address: String, position: Int) {
        val place_id = places[position].place_id
        val intent = Intent()
        intent.putExtra("info", address)
        intent.putExtra("key", place_id)
        // Checking for the comma keeps an empty value out of the result.
        if (latLng.isNotEmpty() && latLng.contains(",")) {
            intent.putExtra("LatLng", latLng)
        }
        // The caller reads "info" as the address text, "key" as the place_id and, when present,
        // "LatLng" as "lat,lng".
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

}
