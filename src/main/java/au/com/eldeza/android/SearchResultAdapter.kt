/*
 * Binds each search result into a row with two optional horizontal inner lists, one of goods and
 * one of coupons, plus the ivStore image, name, slogan, star score, distance and a tag area. The
 * image is larger when either inner list is shown. Clicks in the inner lists are sent on to the
 * outer presenter with the inner RecyclerView as the view, so the presenter can tell which list
 * the click came from. Every bind rebuilds the inner adapters and the tag views, so recycled rows
 * carry no leftovers.
 */
package au.com.eldeza.android

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import au.com.eldeza.android.entity.CouponEntity
import au.com.eldeza.android.entity.SearchResultEntity
import au.com.eldeza.android.entity.SimpleGoodsEntity
import au.com.eldeza.android.widget.FlowTagLayout

class SearchResultAdapter (results: MutableList<SearchResultEntity>,
                            private var context: Context,
                            private var layoutId: Int,
                            presenter: OnItemClickListener<SearchResultEntity>)
    : BaseListAdapter<SearchResultEntity>(results, presenter) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(context), layoutId, parent, false)
        return BindingViewHolder(binding!!)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
        super.onBindViewHolder(holder, position)
        val result = items[position]
        val binding = holder.binding as ItemSearchShowBinding
        var hasCommodity = false
        var hasCoupon = false
        if (result.items != null && !result.items.isEmpty()) {
            binding.recyclerInnerGoods.visibility = View.VISIBLE
            // A new layout manager and adapter are made on every bind, so the inner list never
            // keeps the goods of the row this holder showed before.
            binding.recyclerInnerGoods.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            val commodityAdapter = SimpleGoodsAdapter(result.items.toMutableList(), context, R.layout.item_h_good_search,
                    object : OnItemClickListener<SimpleGoodsEntity> {
                        override fun onItemClick(view: View?, data: SimpleGoodsEntity, position: Int) {
                            // The outer result is passed rather than the clicked goods item, while
                            // position is the index inside the inner list. The view argument marks
                            // that the click came from goods.
                            presenter.onItemClick(binding.recyclerInnerGoods, result, position)
                        }
                    })
            binding.recyclerInnerGoods.adapter = commodityAdapter
            hasCommodity = true
        } else {
            binding.recyclerInnerGoods.visibility = View.GONE
        }

        if (result.coupon_list != null && !result.coupon_list.isEmpty()) {
            binding.recyclerInnerCoupon.visibility = View.VISIBLE
            binding.recyclerInnerCoupon.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            val couponAdapter = SearchResultCouponAdapter(result.coupon_list.toMutableList(), context, R.layout.item_coupon,
                    object : OnItemClickListener<CouponEntity> {
                        override fun onItemClick(view: View?, data: CouponEntity, position: Int) {
                            // This mirrors the goods case, but recyclerInnerCoupon as the view
                            // marks a coupon click, and the position is again the inner index.
                            presenter.onItemClick(binding.recyclerInnerCoupon, result, position)
                        }
                    })
            binding.recyclerInnerCoupon.adapter = couponAdapter
            hasCoupon = true
        } else {
            binding.recyclerInnerCoupon.visibility = View.GONE
        }

        // icon_dimen_80 is used when goods or coupons are present, and icon_dimen_50 when neither
        // is. getDimension returns pixels as a float, which toInt truncates.
        val icon = if(hasCommodity || hasCoupon)  context.resources.getDimension(R.dimen.icon_dimen_80) else context.resources.getDimension(R.dimen.icon_dimen_50)
        val lp = binding.ivStore.layoutParams
        lp.height = icon.toInt()
        lp.width = icon.toInt()
        binding.ivStore.layoutParams = lp
        binding.ivStore.setImageOrPlaceholder(result.thumb)
        binding.tName.text = result.name
        val slogan = result.slogan
        binding.tvSlogan.text = slogan
        binding.tvSlogan.visibility = if (slogan.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Math.round rounds half up, so a score of 3.5 gives 4 stars and 3.4 gives 3. The text
        // beside the stars keeps one decimal.
        val score = Math.round(result.score.toDouble()).toInt()
        binding.starBar.starNum = score
        binding.tvStoreStar.text = result.score.numFormatAfterPoint(1)
        val meterUnit = context.getString(R.string.info_item_distance_m)
        val kmUnit = context.getString(R.string.info_item_distance_km)
        binding.tvDistance.text = DistanceFormatter.formatDistance(result.distance, meterUnit, kmUnit)
        // Old tags are cleared first, or a recycled row would add its new tags onto the previous
        // result's tags.
        binding.tagsLayout.removeAllViews()
        var isTagEmpty = true
        if (result.tags != null && !result.tags.isEmpty()) {
            binding.tagsLayout.visibility = View.VISIBLE
            for (tag in result.tags) {
                // Plain tags use the solid style. Promotions are added after them in the same
                // layout with the outlined style.
                binding.tagsLayout.addStyledTag(tag, FlowTagLayout.TagStyle.SOLID_Orange_Light)
            }
            isTagEmpty = false
        } else {
            isTagEmpty = true
        }

        // The tag area stays visible when either tags or promotions exist, and is hidden only when
        // both are missing.
        if (result.promotions != null && !result.promotions.isEmpty()) {
            for (promotion in result.promotions) {
                binding.tagsLayout.addStyledTag(promotion.title, FlowTagLayout.TagStyle.EMPTY_Orange)
            }
            binding.tagsLayout.visibility = View.VISIBLE
        } else {
            if (isTagEmpty) {
                binding.tagsLayout.visibility = View.GONE
            } else {
                binding.tagsLayout.visibility = View.VISIBLE
            }
        }

        holder.binding.executePendingBindings()
    }
}
