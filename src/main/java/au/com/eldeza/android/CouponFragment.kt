/*
 * Shows a coupon section: on the first resume where the fragment is not hidden, it asks the
 * IndexViewModel to load a module. It then observes firstShow and fills a coupon list, a banner
 * and a "more" row from each emission. Every emission rebuilds the list adapter and the banner
 * from scratch. Entries in module.list arrive as JSON strings, and Gson parses each one. The
 * "more" entity is kept in a field so that onClick can open it later.
 */
package au.com.eldeza.android

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import au.com.eldeza.android.entity.CouponAreaEntity
import au.com.eldeza.android.entity.ModuleFirstShow
import au.com.eldeza.android.entity.XEntity
import au.com.eldeza.android.entity.type.BusinessType
import au.com.eldeza.android.widget.banner.BannerImageAdapter
import com.google.gson.Gson
import com.youth.banner.indicator.RectangleIndicator

class CouponFragment : BaseFragment<IndexViewModel, FragmentHomeCouponBinding>() {
	private var moreEntity: XEntity? = null

	companion object {
		/**
		 * Default module id, used by loadCoupons when the arguments carry no "key".
		 */
		private val couponType: String = BusinessType.Coupon.value.toString()
	}

	override fun getLayoutId(): Int {
		return R.layout.fragment_home_coupon
	}

	override fun initView() {
		binding.clickListener = this
	}

	override fun initData() {
		binding.mRecycler.layoutManager = LinearLayoutManager(context)
		viewModel.firstShow.observe(this, Observer<ModuleFirstShow> { module ->
			if (module != null) {
				val list = ArrayList<CouponAreaEntity>()
				val converter = Gson()
				// Each entry of module.list is a separate JSON string and is parsed on its own
				// into a CouponAreaEntity.
				for (t in module.list) {
					list.add(converter.fromJson<CouponAreaEntity>(t, CouponAreaEntity::class.java))
				}
				binding.mRecycler.adapter = createCouponAdapter(list)
				// Banner
				val urls = arrayListOf<String>()

				// When banner is null, the banner view keeps its previous visibility; an empty
				// banner list hides it.
				module.banner?.let {
					binding.banner.visibility = if (it.isNotEmpty()) View.VISIBLE else View.GONE
					for (entity in it) {
						urls.add(entity.image)
					}
					val lp = binding.banner.layoutParams
					// Example: a 1080 px display minus a 40 px item_margin gives a width of 1040,
					// so the banner is set to 297 px tall.
					val width: Float = context!!.getWindowService().defaultDisplay.width.toFloat() - context!!.resources.getDimension(R.dimen.item_margin)
					// banner height is 2/7 of the usable width
					lp.height = (width * (2.0 / 7)).toInt()
					binding.banner.layoutParams = lp
					// Slides change every 3000 ms, and the lifecycle observer ties the banner to
					// this fragment; a tap opens the tapped ad only when its image is not empty.
					binding.banner.setAdapter(BannerImageAdapter(urls)).setLoopTime(3000).addBannerLifecycleObserver(this).setIndicator(RectangleIndicator(context))
						.setOnBannerListener { data, position ->
							if (!TextUtils.isEmpty(it[position].image)) {
								activity?.let { act ->
									act.exAdvertTurnOp(it[position], position)
								}
							}
						}
				}

				moreEntity = module.more
				// The more row shows only when there is at least one coupon area and a more
				// entity.
				binding.pmore.visibility = if (list.isNotEmpty() && moreEntity != null) View.VISIBLE else View.GONE
				binding.tmore.text = moreEntity?.description
			}
		})
	}

	override fun onClick(v: View) {
		when (v.id) {
			R.id.pmore -> {
				moreEntity?.let {
					activity?.let {
						it.exAdvertTurnOp(moreEntity!!, 0)
					}
				}
			}
		}
	}

	private var initialized = false
	override fun onResume() {
		super.onResume()
		// Loading happens once per fragment instance, and only on a resume where the fragment is
		// not hidden.
		if (!initialized && !isHidden) {
			initialized = true
			loadCoupons()
		}
	}

	protected open fun loadCoupons() {
		// Arguments must be set; "key" chooses the module, and the Coupon business type is the
		// fallback.
		val type = arguments!!.getString("key", couponType)
		viewModel.moduleId = type
		viewModel.loadFirstShow()
	}

	override fun onVisibilityChanged(visible: Boolean) {}

	override fun createViewModel(): IndexViewModel {
		return obtainViewModel(IndexViewModel::class.java)
	}

	private fun createCouponAdapter(data: List<CouponAreaEntity>): CouponAreaAdapter {
		return CouponAreaAdapter(data, context!!, R.layout.item_coupon_area, object : OnItemClickListener<CouponAreaEntity> {
			override fun onItemClick(v: View?, t: CouponAreaEntity, i: Int) {
				onCouponClick(v, t, i)
			}
		})
	}

	private fun onCouponClick(v: View?, t: CouponAreaEntity, i: Int) {
		// The id of the first coupon is passed; a row with an empty coupon_list opens nothing.
		val info = t.coupon_list.firstOrNull() ?: return
		// The whole row is serialized under "info", alongside the first coupon's id under "key".
		val infoString = context!!.toJson2(t)
		val bundle = Bundle()
		bundle.putString("info", infoString)
		bundle.putString("key", info.id)
		Router.startCommentAdd(this, bundle, -1)
	}
}
