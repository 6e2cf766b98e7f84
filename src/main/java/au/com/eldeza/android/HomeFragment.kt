/*
 * Shows a home screen with an auto-scrolling image banner above a two-column staggered grid of
 * commodities, both filled from the view model's firstShow data. Loading starts on the first
 * resume while the fragment is not hidden: the "key" argument becomes moduleId and loadFirstShow
 * is called. The observer then parses the list into Commodity items, builds the grid adapter,
 * sizes the banner and decides whether the "more" panel shows. Banner, goods-image and showMore
 * clicks go to the activity's exAdvertTurnOp, while other item clicks open the goods detail page
 * by goods_id.
 */
package au.com.eldeza.android

import com.google.gson.Gson
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import au.com.eldeza.android.entity.Commodity
import au.com.eldeza.android.entity.XEntity
import au.com.eldeza.android.entity.type.BusinessType
import au.com.eldeza.android.widget.banner.BannerImageAdapter
import com.youth.banner.indicator.RectangleIndicator
import com.youth.banner.listener.OnBannerListener

class HomeFragment : BaseFragment<IndexViewModel, BannerBinding>() {

    /**
     * Replaced on every firstShow update and read by onClick, so showMore does nothing until data
     * with a non-null more has arrived.
     */
    private var moreEntity: XEntity? = null
    /**
     * Makes loadArguments run once per fragment instance rather than on every resume.
     */
    private var loaded = false

    override fun getLayoutId(): Int = R.layout.fragment_home_mail

    override fun initView() {
        mBinding.model = this
    }

    override fun initData() {
        mBinding.list.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        viewModel.firstShow.observe(this, Observer {
            it?.let {
                val list = ArrayList<Commodity>()
                val converter = Gson()
                // Gson turns each element into a Commodity in list order, so a grid position
                // matches its index here.
                for (t in it.list) {
                    val jAnyEntity: Commodity = converter.fromJson(t, Commodity::class.java)
                    list.add(jAnyEntity)
                }
                val adapter = createAdapter(list)
                mBinding.list.adapter = adapter
                val imageList = ArrayList<String>()
                val banner = it.banner

                mBinding.banner.visibility = if (banner.isNullOrEmpty()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                for (entity in banner) {
                    imageList.add(entity.image)
                }
                val layoutParams = mBinding.banner.layoutParams
                val display = context!!.getWindowService().defaultDisplay
                // Usable width is the display width minus one default_margin. For example, a 1080
                // px display with a 30 px margin gives 1050, so the banner height becomes 2/7 ×
                // 1050 = 300 px.
                val width = display.width.toFloat() - context!!.resources.getDimension(R.dimen.default_margin)
                // banner height is 2/7 of the usable width
                layoutParams.height = (2.0 / 7.0 * width).toInt()
                mBinding.banner.layoutParams = layoutParams
                // Pages turn every 3000 ms, and the lifecycle observer ties banner playback to
                // this fragment.
                mBinding.banner.setAdapter(BannerImageAdapter(imageList))
                    .setLoopTime(3000)
                    .addBannerLifecycleObserver(this)
                    .setIndicator(RectangleIndicator(context))
                    .setOnBannerListener(object : OnBannerListener<Any?> {

                        override fun OnBannerClick(data: Any?, position: Int) {
                            // position indexes banner directly, because imageList was filled from
                            // banner in the same order.
                            if (!TextUtils.isEmpty(banner[position].image)) {
                                activity?.let { a -> a.exAdvertTurnOp(banner[position], position) }
                            }
                        }

                    })
                // 更多
                moreEntity = it.more
                // The panel shows only when at least one commodity was parsed and more is
                // non-null.
                mBinding.pmore.visibility = if (list.isEmpty() || moreEntity == null) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                mBinding.tmore.text = moreEntity?.description
            }
        })

    }

    override fun createViewModel(): IndexViewModel {
        return obtainViewModel(IndexViewModel::class.java)
    }

    private fun createAdapter(
        list: List<Commodity>
    ): HomeCommodityAdapter {
        return HomeCommodityAdapter(list, context!!, R.layout.item_mail_goods_multi, object : OnItemClickListener<Commodity> {

            override fun onItemClick(v: View?, data: Commodity, position: Int) {
                openCommodity(v, data, position)
            }

        })
    }

    private fun openCommodity(v: View?, data: Commodity, position: Int) {
        // A null view maps to -1, so it falls through to opening the goods page.
        when (v?.id ?: -1) {
            // A goods-image tap follows the commodity's advert with position 0, not the grid
            // position.
            R.id.goodsImage -> {
                activity?.let {
                    it.exAdvertTurnOp(data.advert, 0)
                }
            }
            else -> {
                val bundle = Bundle().apply {
                    putString("goodsId", data.goods_id)
                }
                Router.startMailZhGoodsDetail(this, bundle)
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.showMore -> {
                moreEntity?.let {
                    activity?.let { a ->
                        a.exAdvertTurnOp(moreEntity!!, 0)
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // While hidden, loading waits for a later resume on which the fragment is visible.
        if (!isHidden && !loaded) {
            loaded = true
            loadArguments()
        }
    }


    override fun onVisibilityChanged(visible: Boolean) {

    }

    protected fun loadArguments() {
        // Falls back to the MailZh business type value when no "key" is set. Arguments must be
        // non-null here.
        val type = arguments!!.getString("key", defaultType)
        viewModel.moduleId = type
        viewModel.loadFirstShow()
    }

    companion object {
        private val defaultType = BusinessType.MailZh.value.toString()
    }
}
