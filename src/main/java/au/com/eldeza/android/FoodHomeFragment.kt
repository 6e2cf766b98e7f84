/*
 * Shows a food home screen made of a list of entries, an optional rotating banner and a "more"
 * panel, all filled from `viewModel.firstShow`. `initData` sets up the recycler and the observer.
 * `onResume` triggers `loadData` at most once per fragment instance, which sets the module id from
 * the arguments and asks the view model to load. When data arrives, the observer rebuilds the
 * adapter, banner and more panel. List items, banner images and the more panel all pass their
 * entity to `exAdvertTurnOp`.
 */
package au.com.eldeza.android

import com.google.gson.Gson
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import au.com.eldeza.android.entity.XEntity
import au.com.eldeza.android.entity.type.BusinessType
import au.com.eldeza.android.widget.banner.BannerImageAdapter
import com.youth.banner.indicator.RectangleIndicator

class FoodHomeFragment : BaseFragment<IndexViewModel, FoodHomeBinding>() {
    private var moreEntity: XEntity? = null
    private var loaded = false


    override fun getLayoutId(): Int {
        return R.layout.fragment_f_home
    }

    override fun initView() {
    }

    override fun initData() {
        mBinding.clickListener = this
        mBinding.mRecycler.layoutManager = LinearLayoutManager(context)
        // Each non-null emission replaces the adapter and banner wholesale, and a null emission is
        // ignored.
        viewModel.firstShow.observe(this, {
            it?.let { it1 ->
                var list = mutableListOf<XEntity>()
                var gson = Gson()
                // Each element of `list` is a JSON string that Gson turns into an `XEntity`.
                it1.list.forEach {
                    val x: XEntity = gson.fromJson(it, XEntity::class.java)
                    list.add(x)
                }
                mBinding.mRecycler.adapter = createAdapter(list)
                var adverts = it1.banner
                var images = mutableListOf<String>()
                // The banner is hidden when there are no adverts.
                mBinding.banner.visibility = if (adverts != null && adverts.size != 0) View.VISIBLE else View.GONE

                adverts.forEach {
                    images.add(it.image)
                }
                val params = mBinding.banner.layoutParams
                // Height = (screen width − `width_2`) × 2/7. The `7.0` keeps the ratio from
                // becoming integer zero. For example, a 1080 px screen with a 40 px dimension
                // gives 1040 × 2/7 ≈ 297.1, which truncates to 297.
                params.height = ((NavigationBarHelper.getScreenSize(appContext).x - resources.getDimension(R.dimen.width_2)) * (2 / 7.0)).toInt()
                mBinding.banner.layoutParams = params

                // Images rotate every 3000 ms. A click only acts when the advert at that position
                // has a non-empty image.
                mBinding.banner.setAdapter(BannerImageAdapter(images))
                    .setLoopTime(3000).addBannerLifecycleObserver(this)
                    .setIndicator(RectangleIndicator(context))
                    .setOnBannerListener { _, position ->
                        // 广告
                        if (!TextUtils.isEmpty(adverts.get(position).image)) {
                            activity?.let { act ->
                                act.exAdvertTurnOp(adverts.get(position), position)
                            }
                        }
                    }
                moreEntity = it1.more
                // The more panel appears only when the list has entries and a `more` entity
                // exists.
                mBinding.pmore.visibility = if (list.isEmpty() || moreEntity == null) View.GONE else View.VISIBLE
                mBinding.tmore.setText(moreEntity?.description)
            }
        })
    }

    override fun createViewModel(): IndexViewModel {
        return obtainViewModel(IndexViewModel::class.java)
    }

    override fun onVisibilityChanged(visible: Boolean) {

    }

    companion object {
        /**
         * Used as the module id when the arguments carry no "key".
         */
        val foodType = BusinessType.FOOD.value.toString()
    }

    override fun onClick(v: View) {
        val e = moreEntity
        // Clicks on other views, or before the `more` entity has loaded, do nothing.
        if (v.id == R.id.pmore && e != null) {
            activity?.let { act ->
                act.exAdvertTurnOp(moreEntity!!, 0)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // `loaded` stops later resumes from reloading. A fragment that is hidden when it resumes
        // skips loading until a later resume finds it visible, since `onVisibilityChanged` does
        // nothing.
        if (isHidden || loaded) {
            return
        }
        loaded = true
        loadData()
    }

    private fun createAdapter(list: MutableList<XEntity>): HomeFoodAdapter {
        // Item clicks always pass position 0, whatever the row's position in the list.
        return HomeFoodAdapter(list, appContext, R.layout.item_home_food, object : OnItemClickListener<XEntity> {
            override fun onItemClick(view: View?, item: XEntity, position: Int) {
                activity?.let { act ->
                    act.exAdvertTurnOp(item, 0)
                }
            }
        })
    }

    protected fun loadData() {
        // `requireArguments()` throws `IllegalStateException` if the fragment was created without
        // an arguments bundle.
        var bundle = requireArguments()
        val moduleId = bundle.getString("key", foodType)
        viewModel.moduleId = moduleId
        viewModel.loadFirstShow()
    }
}
