/*
 * Lists group zones; each row shows the zone image and name, delivery and pickup tags, and the
 * zone's businesses. The expanded flag picks how businesses are shown. When it is false, a store
 * view is inflated for each business and stacked in sLayout. When it is true, they go into a
 * horizontal RecyclerView backed by SimStoreAdapter. In horizontal mode a store tap is reported
 * through presenter with the whole zone as the item and the store's index as the position.
 */
package au.com.eldeza.android

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import au.com.eldeza.android.entity.GroupZonesEntity
import au.com.eldeza.android.entity.SimStoreEntity
import au.com.eldeza.android.widget.FlowTagLayout

class GroupZoneAdapter(
    data: List<GroupZonesEntity>,
    private val con: Context,
    private val layoutId: Int,
    presenter: OnItemClickListener<GroupZonesEntity>
) : BaseListAdapter<GroupZonesEntity>(data, presenter) {

    /**
     *  是否以横向列表显示店铺
     */
    private var expanded = false

    /**
     * Only affects rows bound afterwards; RecyclerView keeps existing rows as they are until the
     * adapter is notified.
     */
    fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, i: Int) {
        super.onBindViewHolder(holder, i)
        val zone = items[i]
        // Requires layoutId to inflate an ItemGroupLineBinding layout.
        val binding = holder.binding as ItemGroupLineBinding

        /*套餐图片*/
        setImageOrPlaceholder(binding.ivLine, zone.image)
        /*说明*/
        binding.lineName.text = zone.name

        binding.tOp.text = con.getString(R.string.base_delivery)

        /*所有标签*/
        binding.deliverLayout.setCanPullMore(false)
        // Holders are recycled, so tags from the zone bound earlier must be cleared before new
        // ones are added.
        binding.deliverLayout.removeAllViews()

        binding.deliverLayout.visibility = View.VISIBLE

        // Only the exact string "1" counts for is_delivery or is_pickup; any other value,
        // including null, adds no tag.
        var hasTag = false
        if (zone.is_delivery == "1") {
            binding.deliverLayout.addStyledTag(
                con.getString(R.string.info_delivery),
                FlowTagLayout.TagStyle.EMPTY_Orange
            )
            hasTag = true
        }
        if (zone.is_pickup == "1") {
            binding.deliverLayout.addStyledTag(
                con.getString(R.string.info_delivery_self),
                FlowTagLayout.TagStyle.EMPTY_Orange
            )
            hasTag = true
        }

        /*是否显示标签*/
        if (!hasTag) {
            // Without tags, the tag container is hidden and the name may use the screen width
            // minus the 16dp spacing. With tags, a different spacing dimension is subtracted
            // instead.
            binding.deliverC.visibility = View.GONE
            binding.lineName.maxWidth =
                (NavigationBarHelper.getScreenSize(con).x - con.resources.getDimension(R.dimen.spacing_custom_16dp)).toInt()
        } else {
            binding.deliverC.visibility = View.VISIBLE
            binding.lineName.maxWidth =
                (NavigationBarHelper.getScreenSize(con).x - con.resources.getDimension(R.dimen.spacing_custom_16dp_16dp)).toInt()
        }

        /*综合组件*/
        val businesses = zone.businesses
        if (!expanded) {
            binding.sLayout.visibility = View.VISIBLE
            binding.recyclerInner.visibility = View.GONE

            // Store views are rebuilt from scratch on every bind, so the previous zone's stores
            // are removed first.
            binding.sLayout.removeAllViews()
            val dimension = con.resources.getDimension(R.dimen.spacing_custom_12dp)
            // This loop's i is the business index and shadows the row position i for the rest of
            // the loop body.
            for (i in businesses.indices) {
                val params = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // The first store sits flush at the top; each later one is pushed down by the 12dp
                // spacing dimension.
                params.topMargin = if (i == 0) 0 else dimension.toInt()
                // Inflated with no parent; its layout params are supplied at addView below.
                val groupBind = DataBindingUtil.inflate<V2ItemStoreBinding>(
                    LayoutInflater.from(con), R.layout.v2_item_store, null, false
                )

                val entity = businesses[i]
                // Feeds the layout's binding expressions; the explicit text and visibility
                // settings that follow apply on top of them.
                groupBind.setItem(entity)  // 将数据model和view绑定

                // Score is shown with one decimal place.
                groupBind.tvStoreStar.text = entity.score.numFormatAfterPoint(1)

                if (entity.slogan == null || entity.slogan?.isEmpty() == true) {
                    groupBind.tvSlogan.visibility = View.GONE
                } else {
                    groupBind.tvSlogan.visibility = View.VISIBLE
                    groupBind.tvSlogan.text = entity.slogan
                }

                /*设置店铺图片*/
                setImageOrPlaceholder(groupBind.ivStore, entity.thumb)

                /*设置店铺标签*/
                val tags = entity.tags
                if (tags == null || tags.isEmpty()) {
                    // INVISIBLE rather than GONE keeps the tag area's space. No clearing is needed
                    // because each groupBind is freshly inflated.
                    groupBind.tagsLayout.visibility = View.INVISIBLE

                } else {
                    groupBind.tagsLayout.removeAllViews()
                    groupBind.tagsLayout.setCanPullMore(false)
                    groupBind.tagsLayout.visibility = View.VISIBLE
                    for (tag in tags) {
                        groupBind.tagsLayout.addStyledTag(tag, FlowTagLayout.TagStyle.SOLID_Orange_Light)
                    }
                }
                // Inserting at index i keeps the stacked views in the same order as businesses.
                binding.sLayout.addView(groupBind.root, i, params)
                // Runs once per store, so it does not run at all when businesses is empty.
                holder.binding.executePendingBindings()
            }
        } else {
            binding.sLayout.visibility = View.GONE
            binding.recyclerInner.visibility = View.VISIBLE
            // A new layout manager and adapter are created on every bind, with the adapter given a
            // mutable copy of the business list.
            binding.recyclerInner.layoutManager = LinearLayoutManager(con, RecyclerView.HORIZONTAL, false)
            binding.recyclerInner.adapter =
                SimStoreAdapter(businesses.toMutableList(), con, R.layout.item_img_simple,
                    object : OnItemClickListener<SimStoreEntity> {
                        override fun onItemClick(view: View?, item: SimStoreEntity, position: Int) {
                            // The reported view is the inner RecyclerView rather than the tapped
                            // store view, and the item is the zone.
                            presenter.onItemClick(binding.recyclerInner, zone, position)
                        }
                    })
        }
    }

    /**
     * Each row inflates the same layoutId that was passed to the constructor.
     */
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): BindingViewHolder<ViewDataBinding> {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(con),
            layoutId,
            parent,
            false
        )
        return BindingViewHolder(binding)
    }

}
