/*
 * Loads a paged list of coupon areas, plus a banner carousel, and opens the merchant screen for a
 * tapped area. The first load and the loading-state retry run the areas request and then the
 * banners request in sequence. The screen is drawn from the view model's areas and banners values,
 * not from the emitted responses. Pull-to-refresh and load-more request only the areas again,
 * using the shared page counter. The business type read from the launching intent filters every
 * request.
 */
package au.com.eldeza.android.ui.coupon

import io.reactivex.Observable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import au.com.eldeza.android.R
import au.com.eldeza.android.ActivityCouponAreaBinding
import au.com.eldeza.android.BaseActivity
import au.com.eldeza.android.CouponAreaAdapter
import au.com.eldeza.android.CouponViewModel
import au.com.eldeza.android.toJson2
import au.com.eldeza.android.OnItemClickListener

import au.com.eldeza.android.NavigationBarHelper

import au.com.eldeza.android.entity.CouponAreaEntity
import au.com.eldeza.android.entity.XEntity
import au.com.eldeza.android.widget.banner.BannerImageAdapter
import au.com.eldeza.core.net.HttpResult
import au.com.eldeza.core.utils.StateLayout
import com.youth.banner.indicator.RectangleIndicator
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap
import au.com.eldeza.android.exAdvertTurnOp

class CouponAreaActivity : BaseActivity<CouponViewModel, ActivityCouponAreaBinding>() {
    /**
     * Page number sent with each request. Refresh resets it to 1, load-more increments it, and a
     * failed reload steps it back.
     */
    private var page = 1
    private val pageSize = 20
    //启动页面传入的type
    private var businessType = ""

    /**
     * Built on first access from the view model's current areas value, which must already be
     * non-null then. Item taps are routed to openCouponMerchant.
     */
    private val adapterLazy by lazy {
        CouponAreaAdapter(viewModel.areas.value!!, this, R.layout.item_coupon_area,
                object : OnItemClickListener<CouponAreaEntity> {
                    override fun onItemClick(view: View?, item: CouponAreaEntity, index: Int) {
                        openCouponMerchant(view, item, index)
                    }
                })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_coupon_area
    }

    override fun initStatusBar() {
        super.initStatusBar()
        onItemClick(binding.include10, resources.getDimensionPixelSize(R.dimen.tab_height))
    }

    override fun initView() {
        binding.recycler.layoutManager = LinearLayoutManager(
                this@CouponAreaActivity,
                LinearLayoutManager.VERTICAL,
                false
        )
        binding.recycler.adapter = adapterLazy
        // Refresh and load-more both go through reloadCouponAreas, which differ only in the page
        // they leave set beforehand.
        binding.refreshLayout.setRefreshHandler {
            page = 1
            reloadCouponAreas()
        }
        binding.refreshLayout.setLoadMoreHandler {
            page++
            reloadCouponAreas()
        }
        // The page starts in the LOADING state. renderContent dismisses it once data is shown.
        showStateLayout()
        onStateChanged(StateLayout.PageState.LOADING)
        loadCouponAreas()
    }

    override fun initViewModel(): CouponViewModel {
        return createViewModel(CouponViewModel::class.java)
    }

    override fun initData() {
        binding.include10.findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }
        binding.include10.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.coupon_area_title)
        // When the extra is absent, businessType stays empty and requests carry no business_type
        // parameter.
        if (intent.hasExtra("key")){
            businessType = intent.getStringExtra("key")!!
        }
    }

    /**
     * Retrying from the loading state repeats the full areas and banners load.
     */
    override fun showLoading2() {
        super.showLoading2()
        loadCouponAreas()
    }

    /**
     * Both the areas and banners values must be non-null here, or the `!!` operators throw.
     */
    private fun renderContent() {
        onStateChanged(StateLayout.PageState.DISMISS)
        adapterLazy.setItems(viewModel.areas.value!!)
        bindBanners(viewModel.banners.value!!)
    }

    private fun bindBanners(banners: List<XEntity>) {
        // With no banners, the carousel is hidden rather than left showing an earlier set.
        if (banners.isEmpty()) {
            binding.banner.visibility = View.GONE
            return
        }
        val params = binding.banner.layoutParams
        // banner height is 200:700 of the usable screen width
        val aspectRatio = 200.0 / 700.0
        // For example, a 1080 px wide screen with 32 px padding gives (1080 − 32) × 200 / 700 ≈
        // 299.4, so the height is 299 px.
        params.height = ((NavigationBarHelper.getScreenSize(this).x.toFloat() - resources.getDimension(
                R.dimen.l_padding
        )) * aspectRatio).toInt()
        binding.banner.layoutParams = params
        binding.banner.visibility = View.VISIBLE
        val banners2 = mutableListOf<String>()
        // Image URLs keep the banners' order, so a carousel position indexes the same entry in
        // banners inside the click listener.
        banners.map { shop -> banners2.add(shop.image) }
        // Slides advance every 7000 ms. The lifecycle observer ties the carousel's looping to this
        // activity.
        binding.banner.setAdapter(BannerImageAdapter(banners2))
                .setLoopTime(7000)
                .addBannerLifecycleObserver(this)
                .setIndicator(RectangleIndicator(this))
                .setOnBannerListener { _, position ->
                    if (banners[position] != null && !TextUtils.isEmpty(banners[position].image)){
                        this.exAdvertTurnOp(banners[position], position)
                    }
                }
    }

    private fun loadCouponAreas() {
        var params: ConcurrentMap<String, String> = ConcurrentHashMap()
        if (businessType.isNotEmpty()) {
            params["business_type"] = businessType
        }
        // Page and page size are sent as decimal strings, for example page "2" with page_size
        // "20".
        params["page"] = "$page"
        params["page_size"] = "$pageSize"

        // Runs the areas request to completion before the banners request starts. Emitted items are
        // ignored and the screen is drawn only on error or completion.
        val disposable = Observable.concat(
                viewModel.loadCouponAreas(params),
                viewModel.loadBanners()
        ).subscribe(NoOpConsumer, Consumer {
            //have cache is okay
            val areas = viewModel.areas.value!!
            // If an earlier load left areas in the view model, a failure still renders that
            // content instead of an error.
            if (areas.isNotEmpty()) {
                renderContent()
            } else {
                // The error is passed both to the activity's own error display and to the view
                // model.
                showError(it)
                viewModel.showError(it)
            }
        }, Action {
            renderContent()
        })

        viewModel.addDisposable(disposable)
    }

    /**
     * Only the areas are requested here. Banners keep whatever the last full load produced.
     */
    private fun reloadCouponAreas() {
        var params: ConcurrentMap<String, String> = ConcurrentHashMap()
        if (businessType.isNotEmpty()) {
            params["business_type"] = businessType
        }
        params["page"] = "$page"
        params["page_size"] = "$pageSize"

        val disposable = viewModel.loadCouponAreas(params)
                .subscribe(Consumer {
                    // Both refresh indicators are finished in every outcome, because this one
                    // method serves both refresh and load-more. The list is re-bound from the view
                    // model only when the response carried data.
                    if (it.data == null || it.data!!.isEmpty()) {
                        binding.refreshLayout.finishLoadMoreWithDelay()
                        binding.refreshLayout.finishRefreshWithDelay()
                    } else {
                        binding.refreshLayout.finishLoadMoreWithDelay()
                        binding.refreshLayout.finishRefreshWithDelay()
                        adapterLazy.setItems(viewModel.areas.value!!)
                    }
                }, Consumer {
                    // For example, if loading page 3 fails, page drops back to 2, so the next
                    // load-more asks for page 3 again.
                    if (page > 1) page--
                    binding.refreshLayout.finishLoadMoreWithDelay()
                    binding.refreshLayout.finishRefreshWithDelay()
                    viewModel.showError(it)
                })

        viewModel.addDisposable(disposable)
    }

    private fun openCouponMerchant(view: View?, entity: CouponAreaEntity, index: Int) {
        // The whole entity travels as JSON under "info", and its business_id under "key".
        val mJson = toJson2(entity)
        val bundle = Bundle()
        bundle.putString("info", mJson)
        bundle.putString("key", entity.business_id)
        val intent = Intent(this, CouponMerchantActivity::class.java)
        intent.flags = 0
        intent.putExtras(bundle)
        startActivity(intent)
    }

    /**
     * Discards each emitted response. The screen instead reads areas and banners from the view
     * model once the concatenated requests finish.
     */
    private object NoOpConsumer : Consumer<HttpResult<out Array<out Any>>> {
        override fun accept(t: HttpResult<out Array<out Any>>) {}
    }
}
