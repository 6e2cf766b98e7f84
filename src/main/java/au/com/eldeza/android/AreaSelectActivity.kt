package au.com.eldeza.android

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import au.com.eldeza.android.entity.CityEntity

/**
 * The city picker: the cities of City/getList grouped by country (a country header above each
 * group). Opened with "info" true (the driver application), the picked city only goes back as
 * result 105 (id in "key", name in "info"); otherwise (the first start) it becomes the app's city.
 */
class AreaSelectActivity : BaseActivity<AdvertRepository, ActivityAreaSelectBinding>() {

    private var isInfo = false

    private val adapter by lazy {
        CityAdapter(mutableListOf(), this, R.layout.item_city_select, OnItemClickListener { _, city, _ -> pick(city) })
    }

    override fun initLayout2(): Int = R.layout.activity_area_select

    override fun initViewModel(): AdvertRepository = createViewModel(AdvertRepository::class.java)

    override fun initStatusBar() {
        super.initStatusBar()
        topIncludePad(mBinding.include)
    }

    override fun initData() {
        isInfo = intent.getBooleanExtra("info", false)
        mBinding.include.findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }
        mBinding.include.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.title_city)
        mBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        mBinding.recyclerView.adapter = adapter
        AppSettings.instance.getCityList().observe(this, Observer { adapter.setItems(it) })
        loadCities()
    }

    /** The country groups flattened into AppSettings' city list, the first city of each group under its header. */
    private fun loadCities() {
        val disposable = viewModel.fetchAreas().subscribe({ result ->
            val cities = ArrayList<CityEntity>()
            result.data?.forEach { area ->
                area.capitals.forEachIndexed { i, city ->
                    city.isFirstChild = i == 0
                    city.cName = area.name
                    cities.add(city)
                }
            }
            AppSettings.instance.getCityList().value = cities
        }, {
            viewModel.showError(it)
        })
        viewModel.addDisposable(disposable)
    }

    private fun pick(city: CityEntity) {
        if (isInfo) {
            setResult(105, Intent().putExtra("key", city.id).putExtra("info", city.name))
        } else {
            AppSettings.instance.updateHostUrl(city.host)
            AppSettings.instance.setCityId(city.id.toInt())
            AppSettings.instance.setCityName(city.name, city.name_en)
            AppSettings.instance.setCountryId(city.country_id.toInt())
            setResult(Activity.RESULT_OK)
        }
        finish()
    }

    companion object {
        fun startForResult(act: Activity, bundle: Bundle?, requestCode: Int) {
            val intent = Intent(act, AreaSelectActivity::class.java)
            bundle?.let { intent.putExtras(it) }
            act.startActivityForResult(intent, requestCode)
        }
    }

    object launcher {
        fun launch(act: Activity, requestCode: Int) = startForResult(act, null, requestCode)
    }
}
