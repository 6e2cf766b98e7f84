/*
 * Binds MerchantEntity items to store rows. Each row shows distance, score, slogan, delivery text,
 * image, opening time, a single status or tag label, and a group of tag and promotion chips. Every
 * visibility is set on each bind because row views are reused.
 */
package au.com.eldeza.android

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import au.com.eldeza.android.entity.MerchantEntity
import au.com.eldeza.android.entity.type.StoreTagType
import au.com.eldeza.android.widget.FlowTagLayout

class StoreListAdapter(data: MutableList<MerchantEntity>,
                        private var context: Context,
                        private var layoutRes: Int,
                        presenter: OnItemClickListener<MerchantEntity>
) : BaseListAdapter<MerchantEntity>(data, presenter) {

    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
        super.onBindViewHolder(holder, position)
        // items comes from BaseListAdapter. The binding cast requires layoutRes to be a layout
        // that generates V2ItemStoreBinding.
        val entity = items[position]
        val binding = holder.binding as V2ItemStoreBinding
        /** 距离*/
        binding.tvDistance.text = context.getString(R.string.distance_) + DistanceFormatter.formatDistance(entity.distance, context.getString(R.string.info_item_distance_m), context.getString(R.string.info_item_distance_km))
        /** 评分*/
        binding.tvStoreStar.text = entity.score.numFormatAfterPoint(1)
        /** 设置口号*/
        if (entity.slogan.isNullOrEmpty()) {
            // An empty slogan collapses its line with GONE. An empty delivery text below only
            // hides with INVISIBLE and keeps its space.
            binding.tvSlogan.visibility = View.GONE
        }else {
            binding.tvSlogan.visibility = View.VISIBLE
            binding.tvSlogan.text = entity.slogan
        }
        /** 配送方式描述*/
        if (entity.deliver_text.isNullOrEmpty()) {
            binding.tvTransport.visibility = View.INVISIBLE
        }else {
            binding.tvTransport.visibility = View.VISIBLE
            binding.tvTransport.text = entity.deliver_text
        }
        /** 商家图标*/
        binding.ivStore.setImageOrPlaceholder(entity.thumb)
        /** 营业中 开店时间 <br></br>待开通*/
        if ("0" == entity.opening) { //打烊
            if (entity.next_open_time.isNullOrEmpty()) {
                // The next opening time shows only when opening is "0" and a time is present. Any
                // other opening value hides it.
                binding.openLayout.visibility = View.GONE
            } else {
                binding.openLayout.visibility = View.VISIBLE
                binding.openTime.text = entity.next_open_time
            }
        } else { //营业中
            binding.openLayout.visibility = View.GONE
        }
        /** 标签*/
        binding.tvType.visibility = View.VISIBLE
        // tvType was made VISIBLE just before this, so the branches below only need to hide it.
        // Checks run in order. Status "2" wins whatever the opening value is. Status "1" with
        // opening "0" shows the rest label. Otherwise the entity's own tag is shown.
        if (entity.status.isNotEmpty() && entity.status == "2") {//待开通
            binding.tvType.text = context.getString(R.string.wait_for_open)
            binding.tvType.setBackgroundResource(R.drawable.bg_open_soon)
        } else if (entity.status == "1" && entity.opening == "0") {//休息中
            binding.tvType.text = context.getString(R.string.now_rest)
            binding.tvType.setBackgroundResource(R.drawable.bg_not_open)
        } else {
            if (!entity.tag.isNullOrEmpty()) {
                binding.tvType.text = entity.tag
                val tag_type = entity.tag_type
                // tag_type is compared with each StoreTagType value turned into a string. If
                // nothing matches, the label is hidden even though its text was set: a tag with an
                // unknown tag_type shows nothing.
                if (tag_type == StoreTagType.NEW.value.toString()) {//新到店
                    binding.tvType.setBackgroundResource(R.drawable.bg_new_coming)
                } else if (tag_type == StoreTagType.HOT.value.toString()) { //热销中
                    binding.tvType.setBackgroundResource(R.drawable.bg_hot_sale)
                } else if (tag_type == StoreTagType.Unique.value.toString()) {//创意商家
                    binding.tvType.setBackgroundResource(R.drawable.bg_creative)
                } else if (tag_type == StoreTagType.Pro.value.toString()) {//品牌
                    binding.tvType.setBackgroundResource(R.drawable.bg_not_open)
                } else {
                    binding.tvType.visibility = View.GONE
                }
            } else {
                binding.tvType.visibility = View.GONE
            }
        }
        /** 标签集合*/
        binding.tagsLayout.removeAllViews()
        // The chip group was cleared just before so a reused row loses the old chips. Tags are
        // added first with the light style, then promotion titles with the empty style.
        var isHideFirst = false
        if (entity.tags == null || entity.tags!!.size == 0) {
            isHideFirst = true
        } else {
            binding.tagsLayout.visibility = View.VISIBLE
            for (tag in entity.tags!!) {
                binding.tagsLayout.addStyledTag(tag, FlowTagLayout.TagStyle.SOLID_Orange_Light)
            }
        }

        var isHideSecond = false
        if (entity.promotions == null || entity.promotions!!.size == 0) {
            // The chip group is hidden only when both lists are null or empty. With no tags and
            // one promotion, isHideSecond stays false and that single promotion chip is shown.
            if (isHideFirst == true) isHideSecond = true
        } else {
            for (tag in entity.promotions!!) {
                binding.tagsLayout.addStyledTag(tag.title, FlowTagLayout.TagStyle.EMPTY_Orange)
            }
        }
        // This final check sets the visibility, overriding the VISIBLE set inside the tags branch.
        if (isHideSecond) {
            binding.tagsLayout.visibility = View.GONE
        } else {
            binding.tagsLayout.visibility = View.VISIBLE
        }
        holder.binding.executePendingBindings()
    }

    /**
     * The view is inflated without attaching to the parent, and the list adds it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {
        val binding = DataBindingUtil.inflate(LayoutInflater.from(context), layoutRes, parent, false) as ViewDataBinding
        return BindingViewHolder(binding)
    }
}
