/*
 * Shows one merchant's page. initData reads the merchant id from the "key" extra and optional
 * coupon data from "info", puts the page in the loading state and asks the view model for the
 * merchant. On success, bindMerchant either hands off to a browser when the merchant has a link,
 * or fills the header, score, address, today's hours and a media strip, then dismisses the state
 * layout. The coupon list is filled from the parsed coupon area, and the app bar's scroll offset
 * drives the toolbar's fade and icon colours. Share and map actions read the view model's merchant
 * value, so they depend on it being set.
 */
package au.com.eldeza.android.ui.coupon

import io.reactivex.functions.Consumer
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import au.com.eldeza.android.BaseActivity
import au.com.eldeza.android.CouponViewModel
import au.com.eldeza.android.ImageSmallAdapter
import au.com.eldeza.android.OnItemClickListener
import au.com.eldeza.android.calculateAlpha
import au.com.eldeza.android.parseCouponArea
import au.com.eldeza.android.R

import au.com.eldeza.android.WorkTimeAdapter
import au.com.eldeza.android.MerchantCouponAdapter
import au.com.eldeza.android.DateUtils
import au.com.eldeza.android.dpToPx
import au.com.eldeza.android.numFormatAfterPoint
import au.com.eldeza.android.loadImageWithAvatar
import au.com.eldeza.android.ActivityCouponMerchantBinding
import au.com.eldeza.android.entity.CouponAreaEntity
import au.com.eldeza.android.entity.CouponEntity
import au.com.eldeza.android.entity.MerchantWholeEntity
import au.com.eldeza.android.entity.Video
import au.com.eldeza.android.entity.WorkTimeEntity
import au.com.eldeza.android.entity.WorkTimePackageEntity
import au.com.eldeza.android.ui.BrowserActivity
import au.com.eldeza.android.ui.ShareManagerActivity
import au.com.eldeza.android.ui.cateOrder.BusinessMapActivity
import au.com.eldeza.android.ui.video.VideoPlayActivity
import au.com.eldeza.core.net.HttpResult
import au.com.eldeza.core.utils.StateLayout
import au.com.eldeza.core.utils.StatusBarUtils
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.appbar.AppBarLayout
import au.com.eldeza.android.Router

class CouponMerchantActivity : BaseActivity<CouponViewModel, ActivityCouponMerchantBinding>() {

    private var merchantId: String = ""
    /**
     * Parsed from the optional "info" extra in initData; it stays null when that extra is absent,
     * and the coupon list then stays empty.
     */
    private var couponArea: CouponAreaEntity ? = null
    private var forceLightIcons = false

    /**
     * Coupon list adapter, created on first use with no items; a click on a coupon goes to
     * onCouponClick.
     */
    private val adapter: MerchantCouponAdapter by lazy {
        MerchantCouponAdapter(emptyList(), this@CouponMerchantActivity, R.layout.item_coupon2,
            object : OnItemClickListener<CouponEntity> {
                override fun onItemClick(v: View?, data: CouponEntity, position: Int) {
                    onCouponClick(v, data, position)
                }

            })
    }

    /**
     * Adapter for the grouped opening hours, whose item clicks do nothing; buildOpenTime attaches
     * it to recyclerOpen and replaces its items on each bind.
     */
    private val workTimeAdapter: WorkTimeAdapter by lazy {
        WorkTimeAdapter(emptyList(), this@CouponMerchantActivity, R.layout.item_opentime_business,
            object : OnItemClickListener<WorkTimePackageEntity> {
                override fun onItemClick(v: View?, data: WorkTimePackageEntity, position: Int) {

                }

            })
    }

    override fun initViewModel(): CouponViewModel {
        return createViewModel(CouponViewModel::class.java)
    }

    override fun initStatusBar() {
        super.initStatusBar()
        val toolbar = binding.include
        onItemClick(toolbar, resources.getDimensionPixelSize(R.dimen.height_toolbar))
    }

    override fun initLayout2(): Int {
        return R.layout.activity_coupon_merchant
    }

    override fun initView() {
        binding.recycler.layoutManager = LinearLayoutManager(this)
        binding.recycler.adapter = adapter
        // The list is filled only when couponArea has already been parsed; toList hands the
        // adapter a copy of the coupon list.
        couponArea?.let {
            adapter.setItems(it.coupon_list.toList())
        }
        // Every change in the app bar's offset restyles the toolbar.
        binding.appBar.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBar: AppBarLayout?, offset: Int) {
                updateToolbarStyle(offset)
            }

        })
    }

    /**
     * The share and location branches assume viewModel.merchant already holds a value, since the
     * non-null assertion throws otherwise. tvChange only opens the hours panel, while vtMerchant
     * and rlWeek close it.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivRight, R.id.ivShare -> {
                shareMerchant()
            }
            R.id.ivLocation -> {
                openMap(viewModel.merchant.value!!)
            }
            R.id.tvChange -> {
                if (binding.openLayout.visibility == View.GONE) {
                    binding.openLayout.visibility = View.VISIBLE
                }
            }
            R.id.vtMerchant -> {
                binding.openLayout.visibility = View.GONE
            }
            R.id.rlWeek -> {
                binding.openLayout.visibility = View.GONE
            }
            R.id.ivBack -> finish()
        }
    }

    override fun initData() {
        binding.setClickListener(this@CouponMerchantActivity)
        val toolbar = binding.include
        toolbar.findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
        toolbar.findViewById<ImageView>(R.id.ivRight).setOnClickListener(this)
        toolbar.findViewById<ImageView>(R.id.ivRight).setImageResource(R.drawable.ic_share3)
        toolbar.findViewById<ImageView>(R.id.ivRight).visibility = View.VISIBLE
        toolbar.findViewById<TextView>(R.id.tvRight).visibility = View.GONE
        // The "key" extra is required: getStringExtra returns null when it is missing, and the
        // assertion then throws.
        merchantId = intent.getStringExtra("key")!!
        if (intent.hasExtra("info")) {
            val data = intent.getStringExtra("info")!!
            couponArea = this@CouponMerchantActivity.parseCouponArea(data)
        }
        // The page stays in the loading state until bindMerchant dismisses it.
        showStateLayout()
        onStateChanged(StateLayout.PageState.LOADING)
        loadMerchant()
    }

    /**
     * Besides the base behaviour, each call starts another merchant request.
     */
    override fun showLoading2() {
        super.showLoading2()
        loadMerchant()
    }

    private fun loadMerchant() {
        // The subscription is handed to the view model so that it is disposed with it. A result
        // whose data is null is ignored, leaving the page state unchanged.
        viewModel.addDisposable(
            viewModel.loadMerchant(merchantId).subscribe(
                object : Consumer<HttpResult<MerchantWholeEntity>> {
                    override fun accept(result: HttpResult<MerchantWholeEntity>) {
                        result.data?.let {
                            bindMerchant(it)
                        }
                    }
                },
                object : Consumer<Throwable> {
                    override fun accept(t: Throwable) {
                        // Errors are reported both by the activity and by the view model.
                        showError(t)
                        viewModel.showError(t)
                    }
                }
            )
        )
    }

    private fun bindMerchant(info: MerchantWholeEntity) {
        // A merchant with a link is shown as a web page instead. The browser gets the name under
        // "key" (empty if null) and the link under "web-url", and this activity finishes without
        // binding anything.
        if (!info.link.isNullOrEmpty()) {
            viewModel.hideLoading()
            onStateChanged(StateLayout.PageState.DISMISS)
            val bundle = Bundle()
            bundle.putString("key", info.name ?:"")
            bundle.putString("web-url", info.link)
            val intent = Intent(this@CouponMerchantActivity, BrowserActivity::class.java)
            intent.flags = 0
            intent.putExtras(bundle)
            this@CouponMerchantActivity.startActivity(intent)
            finish()
            return
         }
        if (!info.image.isNullOrEmpty()) {
            loadImageWithAvatar(binding.ivBusinessBg, info.image)
            // imageAlpha ranges from 0 to 255, so 180 draws the background at about 70 percent
            // opacity.
            binding.ivBusinessBg.imageAlpha = 180
        }
        binding.businessName.text = info.name
        binding.tvScore.text = info.score.numFormatAfterPoint(1)
        binding.tLocation.text = info.address
        // buildOpenTime returns either an empty string or text starting with ": ", so the label
        // reads as the bare title or as the title followed by today's hours.
        binding.openTime.text = getString(R.string.open_time) + buildOpenTime(info)

        showMedia(info.photos, info.videos)
        onStateChanged(StateLayout.PageState.DISMISS)
    }

    /**
     * Groups info.workTimes into per-day packages, shows them in recyclerOpen and returns the
     * hours for the current day. Grouping only merges neighbouring entries with the same week
     * value, so the entries must already be ordered by day, or one day yields two packages. For
     * weeks "1","1","2" the packages are ("1",[a,b]) and ("2",[c]).
     */
    fun buildOpenTime(info: MerchantWholeEntity) : String {

        val workTimes = info.workTimes.toList()

        // group consecutive entries of the same week day into packages
        var week = ""
        var times = mutableListOf<WorkTimeEntity>()
        var pack = mutableListOf<WorkTimePackageEntity>()
        for (i in workTimes.indices) {
            if (i == 0) {
                week = workTimes[i].week
            }
            if (workTimes[i].week == week) {
                times.add(workTimes[i])
            } else {
                // The finished group keeps its own list, which is why a new list is created below
                // rather than clearing this one.
                pack.add(WorkTimePackageEntity(week, times))

                week = workTimes[i].week
                times = mutableListOf()
                times.add(workTimes[i])
            }
            // After the last entry, the group still open is flushed; with a single entry, this
            // makes the only package.
            if (i + 1 == workTimes.size) {
                pack.add(WorkTimePackageEntity(week, times))
            }
        }

        binding.recyclerOpen.layoutManager = LinearLayoutManager(this)
        binding.recyclerOpen.adapter = workTimeAdapter
        workTimeAdapter.setItems(pack)

        // With no entries the loop never ran, so the adapter has just received an empty list and
        // no hours are returned.
        if (info.workTimes.isEmpty()) {
            return ""
        }

        // Compared as a string with the week of each package's first entry, so this numbering must
        // match the week values in workTimes.
        val curWeek = DateUtils.getDayOfWeek() - 1

        var selected: WorkTimePackageEntity? = null
        // There is no break, so when two packages share the day, the later one wins.
        for (i in pack.indices) {
            if (pack[i].time.first().week == curWeek.toString()) {
                selected = pack[i]
            }
        }
        return if (selected != null) {
            // For times 09:00-12:00 and 14:00-18:00 this yields ": 09:00-12:00 14:00-18:00 ",
            // trailing space included.
            val sb = StringBuilder()
            sb.append(": ")
            for (time in selected.time) {
                sb.append(time.start_time)
                    .append("-")
                    .append(time.end_time)
                    .append(" ")
            }
            sb.toString()
        } else {
            ""
        }
    }

    /**
     * The strip is hidden when there is neither an image nor a video, but the adapter is still set
     * with the empty list.
     */
    private fun showMedia(images: List<String>, videos: List<Video>) {
        if (images.isEmpty() && videos.isEmpty()) {
            binding.recyclerImg.visibility = View.GONE
        } else {
            binding.recyclerImg.visibility = View.VISIBLE
        }

        val videoCount = videos.size
        val media = mutableListOf<String>()
        // Video thumbnails come first and images after them. videoCount tells the adapter how many
        // video entries there are.
        videos.forEach {
            // Each video is expected to carry a non-null pic_url; the assertion throws otherwise.
            media.add(it.pic_url!!)
        }
        media.addAll(images)
        binding.recyclerImg.layoutManager = LinearLayoutManager(this@CouponMerchantActivity, LinearLayoutManager.HORIZONTAL,
            false)
        binding.recyclerImg.adapter = ImageSmallAdapter(media, videoCount, this, R.layout.item_img_small,
            object : OnItemClickListener<String> {
                override fun onItemClick(v: View?, data: String, position: Int) {
                    // Because the thumbnails were added first and in order, a position below
                    // videoCount is also the index into videos. For 2 videos and 3 images,
                    // positions 0 and 1 play a video and positions 2 to 4 do nothing.
                    if (position < videoCount) {
                        val video = videos[position]
                        val intent = Intent(this@CouponMerchantActivity, VideoPlayActivity::class.java)
                        intent.putExtra("info", video)
                        startActivity(intent)
                    }

                }
            })
    }

    private fun onCouponClick(v: View?, data: CouponEntity, position: Int) {
        val bundle = Bundle()
        bundle.putString("key", data.id)
        // Only the coupon id is passed, under "key".
        Router.startCouponDetail(this@CouponMerchantActivity, bundle, -1)
    }

    private fun shareMerchant() {
        val merchant = viewModel.merchant.value!!
        if (merchant.share != null) {
            val share = merchant.share!!
            // The high-definition image is used when it is present and non-empty, otherwise the
            // plain image.
            ShareManagerActivity.share(
                this@CouponMerchantActivity,
                "1",
                if (!share.hd_image.isNullOrEmpty()) share.hd_image!! else share.image,
                share.url,
                share.title,
                share.description,
                share.path
            )
        } else {
            // Without share data, a toast is shown instead.
            viewModel.showToast(getString(R.string.empty))
        }
    }

    private fun openMap(info: MerchantWholeEntity) {
        // The map screen opens only when Google Play services report SUCCESS; otherwise a toast is
        // shown.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this@CouponMerchantActivity) != ConnectionResult.SUCCESS) {
            viewModel.showToast(getString(R.string.info_google_map))
            return
        }

        // Missing coordinates end the action without any message.
        if (info.latitude.isNullOrEmpty() || info.longitude.isNullOrEmpty()) {
            return
        }

        val bundle = Bundle()
        bundle.putString("latitude", info.latitude)
        bundle.putString("longitude", info.longitude)
        bundle.putString("info", info.name ?: "")
        val intent = Intent(this@CouponMerchantActivity, BusinessMapActivity::class.java)
        intent.flags = 0
        intent.putExtras(bundle)
        this@CouponMerchantActivity.startActivity(intent)
    }

    /**
     * AppBarLayout reports offset 0 when fully expanded and negative values as it collapses, so
     * the absolute value is the distance scrolled, measured against 65dp. Above alpha 0.6, or when
     * forceLightIcons is set, the title and back icon turn black and the status bar switches to
     * light mode; otherwise white icons are used.
     */
    fun updateToolbarStyle(offset: Int) {
        // the toolbar background fades in as the app bar collapses
        binding.include.findViewById<View>(R.id.vtGradient).setBackgroundColor(ContextCompat.getColor(this@CouponMerchantActivity, R.color.toolbar_bg))
        val alpha =  this@CouponMerchantActivity.calculateAlpha(Math.abs(offset), dpToPx(65))

        binding.include.findViewById<View>(R.id.vtGradient).alpha = alpha

        if (alpha > 0.6 || forceLightIcons) {
            binding.include.findViewById<TextView>(R.id.tvTitle).setTextColor(ContextCompat.getColor(this@CouponMerchantActivity, R.color.black))
            binding.include.findViewById<ImageView>(R.id.ivBack).setImageResource(R.drawable.ic_back_black)
            binding.include.findViewById<ImageView>(R.id.ivRight).setImageResource(R.drawable.ic_share2)
            StatusBarUtils.setLightStatusBar(true,this@CouponMerchantActivity)
        } else {
            binding.include.findViewById<TextView>(R.id.tvTitle).setTextColor(ContextCompat.getColor(this@CouponMerchantActivity, R.color.white))
            binding.include.findViewById<ImageView>(R.id.ivBack).setImageResource(R.drawable.ic_back_white)
            binding.include.findViewById<ImageView>(R.id.ivRight).setImageResource(R.drawable.ic_share3)
            StatusBarUtils.setLightStatusBar(false,this@CouponMerchantActivity)
        }
    }
}
