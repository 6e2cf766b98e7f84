/*
 * Binds a list of XEntity items to rows, and each row's content depends on the item's layout_type.
 * onCreateViewHolder inflates one row layout, given by layoutId, for every view type.
 * onBindViewHolder empties that row's container, inflates a fresh sub-layout for the chosen type,
 * fills its text, prices, tags and images, sizes its image area from the display width, and adds
 * it to the container. addTags builds the tag chips shared by three of the four sub-layouts. The
 * injected context supplies inflation, resources and the display width.
 */
package au.com.eldeza.android

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import au.com.eldeza.android.entity.XEntity
import au.com.eldeza.android.widget.FlowHorizonLinearLayout

/**
 * layoutId must inflate to an ItemHomeFoodBinding, because onBindViewHolder casts every holder's
 * binding to that type and would throw ClassCastException otherwise.
 */
class HomeFoodAdapter(
    data: List<XEntity>,
    private val context: Context,
    private val layoutId: Int,
    presenter: OnItemClickListener<XEntity>
) :
    BaseListAdapter<XEntity>(data, presenter) {

    /**
     * Because a new sub-layout binding is inflated on every bind, views from a recycled row never
     * keep stale text, images or visibility. Each value comes from the freshly inflated XML or
     * from the entity.
     */
    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, i: Int) {
        super.onBindViewHolder(holder, i)
        val entity = items[i]
        val binding = holder.binding as ItemHomeFoodBinding
        // Holders are reused, so without clearing, the previous item's sub-layout would stay in
        // the container and the new one would be stacked below it.
        binding.container.removeAllViews()
        // The dimension resource is converted to pixels and truncated to an Int, then used as the
        // bottom margin of whichever sub-layout is added.
        val margin = context.resources.getDimension(R.dimen.size_20).toInt()

        // The default display's width in pixels is the base for every image-area size computed
        // below.
        val display = context.getWindowService().defaultDisplay
        val width = display.width
        // The type is compared as a string, so "2", "3" and "4" get dedicated layouts and any
        // other value falls to the else branch.
        when (entity.layout_type) {
            "2" -> {
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                params.bottomMargin = margin
                val l = ItemLayoutTwoBinding.inflate(
                    LayoutInflater.from(context)
                )
                l.layout.visibility = View.VISIBLE
                // A null or empty field becomes an empty string, so the TextView shows blank text
                // instead of "null".
                l.tName.text = if (entity.title.isNullOrEmpty()) "" else entity.title
                l.tInfo.text = if (entity.description.isNullOrEmpty()) "" else entity.description
                l.tSubTitle.text = if (entity.sub_title.isNullOrEmpty()) "" else entity.sub_title
                l.tprice.text = if (entity.float_number1.isNullOrEmpty()) "" else entity.float_number1
                addTags(entity, l.tagsLayout)
                // The current price is hidden entirely when float_number1 is missing, not just
                // left blank.
                l.tprice.visibility = if (entity.float_number1.isNullOrEmpty()) View.GONE else View.VISIBLE
                // The second price view is shown and passed through deleteLine only when
                // float_number2 is present. Otherwise it is hidden.
                if (!entity.float_number2.isNullOrEmpty()) {
                    l.oPrice.text = if (entity.float_number2.isNullOrEmpty()) "" else entity.float_number2
                    l.oPrice.deleteLine()
                    l.oPrice.visibility = View.VISIBLE
                } else
                    l.oPrice.visibility = View.GONE
                // Integer arithmetic, for example a width of 1080 px and dpToPx(70) returning 210
                // gives (1080 - 210) / 3 = 290 px for the image row's height.
                val lineHeight = (width - context.dpToPx(70)) / 3
                val layoutParams = l.imgLayout.layoutParams
                layoutParams.height = lineHeight
                l.imgLayout.layoutParams = layoutParams
                // Missing image fields are passed as an empty string rather than null.
                l.iv1.setImageOrPlaceholder(if (entity.image.isNullOrEmpty()) "" else entity.image)
                l.iv2.setImageOrPlaceholder(if (entity.image2.isNullOrEmpty()) "" else entity.image2)
                l.iv3.setImageOrPlaceholder(if (entity.image3.isNullOrEmpty()) "" else entity.image3)
                binding.container.addView(l.root, params)
            }
            "3" -> {
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                params.bottomMargin = margin
                val l = ItemLayoutThreeBinding.inflate(
                    LayoutInflater.from(context)
                )
                l.layout.visibility = View.VISIBLE
                l.tName.text = if (entity.title.isNullOrEmpty()) "" else entity.title
                l.tInfo.text = if (entity.description.isNullOrEmpty()) "" else entity.description
                l.tSubTitle.text = if (entity.sub_title.isNullOrEmpty()) "" else entity.sub_title
                l.tprice.text = if (entity.float_number1.isNullOrEmpty()) "" else entity.float_number1
                addTags(entity, l.tagsLayout)
                l.tprice.visibility = if (entity.float_number1.isNullOrEmpty()) View.GONE else View.VISIBLE
                if (!entity.float_number2.isNullOrEmpty()) {
                    l.oPrice.text = if (entity.float_number2.isNullOrEmpty()) "" else entity.float_number2
                    l.oPrice.deleteLine()
                    l.oPrice.visibility = View.VISIBLE
                } else
                    l.oPrice.visibility = View.GONE
                // This layout subtracts 65 dp instead of 70. The height below is then lineHeight *
                // 2 * 0.7, about 1.4 times a third of the remaining width, truncated to an Int.
                val lineHeight = (width - context.dpToPx(65)) / 3
                val layoutParams = l.imgLayout.layoutParams
                layoutParams.height = (lineHeight * 2 * 0.7f).toInt()
                l.imgLayout.layoutParams = layoutParams
                l.ivg1.loadImageWithAvatar(if (entity.image.isNullOrEmpty()) "" else entity.image)
                l.ivg2.loadImageWithAvatar(if (entity.image2.isNullOrEmpty()) "" else entity.image2)
                l.ivg3.loadImageWithAvatar(if (entity.image3.isNullOrEmpty()) "" else entity.image3)
                binding.container.addView(l.root, params)
            }
            "4" -> {
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                params.bottomMargin = margin
                val l = ItemLayoutFourBinding.inflate(
                    LayoutInflater.from(context)
                )
                l.layout.visibility = View.VISIBLE
                l.tName.text = if (entity.title.isNullOrEmpty()) "" else entity.title
                l.tSubTitle.text = if (entity.sub_title.isNullOrEmpty()) "" else entity.sub_title
                // Unlike the other layouts, this one hides the description view when the text is
                // missing instead of showing it blank.
                if (entity.description.isNullOrEmpty())
                    l.tInfo.visibility = View.GONE
                else {
                    l.tInfo.visibility = View.VISIBLE
                    l.tInfo.text = entity.description
                }
                l.ivImg.setImageOrPlaceholder(if (entity.image.isNullOrEmpty()) "" else entity.image)
                val tags = entity.tags
                // These tags go through the layout's addTag, not addTags, so the tag container's
                // visibility is never changed here.
                l.tagsLayout.removeAllViews()
                if (tags.isNotEmpty()) {
                    // only the first tag is highlighted
                    for (i in tags.indices) {
                        l.tagsLayout.addTag(tags[i], i < 1)
                    }
                }
                val lineHeight = (width - context.dpToPx(70)) / 3
                val layoutParams = l.imgLayout.layoutParams
                layoutParams.height = lineHeight
                l.imgLayout.layoutParams = layoutParams
                val images = entity.images
                val labels = entity.labels
                // The per-image list is used only when images and labels are both present and each
                // has exactly three entries. In every other case the three fixed image fields are
                // used and the name views keep their inflated text.
                if (images != null && labels != null && images.size == labels.size && images.size == 3) {
                    l.img1Name.text = labels[0]
                    l.img2Name.text = labels[1]
                    l.img3Name.text = labels[2]
                    // Elements of images may themselves be null or empty, and those are passed on
                    // as an empty string.
                    l.iv1.setImageOrPlaceholder(if (images[0].isNullOrEmpty()) "" else images[0])
                    l.iv2.setImageOrPlaceholder(if (images[1].isNullOrEmpty()) "" else images[1])
                    l.iv3.setImageOrPlaceholder(if (images[2].isNullOrEmpty()) "" else images[2])
                } else {
                    l.iv1.setImageOrPlaceholder(if (entity.image.isNullOrEmpty()) "" else entity.image)
                    l.iv2.setImageOrPlaceholder(if (entity.image2.isNullOrEmpty()) "" else entity.image2)
                    l.iv3.setImageOrPlaceholder(if (entity.image3.isNullOrEmpty()) "" else entity.image3)
                }
                binding.container.addView(l.root, params)
            }
            else -> {
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                params.bottomMargin = margin
                val l = ItemLayoutDefaultBinding.inflate(
                    LayoutInflater.from(context)
                )
                l.layout.visibility = View.VISIBLE
                l.tName.text = if (entity.title.isNullOrEmpty()) "" else entity.title
                l.tInfo.text = if (entity.description.isNullOrEmpty()) "" else entity.description
                l.tSubTitle.text = if (entity.sub_title.isNullOrEmpty()) "" else entity.sub_title
                l.tprice.text = if (entity.float_number1.isNullOrEmpty()) "" else entity.float_number1
                addTags(entity, l.tagsLayout)
                l.tprice.visibility = if (entity.float_number1.isNullOrEmpty()) View.GONE else View.VISIBLE
                if (!entity.float_number2.isNullOrEmpty()) {
                    l.oPrice.text = if (entity.float_number2.isNullOrEmpty()) "" else entity.float_number2
                    l.oPrice.deleteLine()
                    l.oPrice.visibility = View.VISIBLE
                } else
                    l.oPrice.visibility = View.GONE
                // In the default layout the single image is square, lineHeight by lineHeight. The
                // info column is given the same height so that the text block lines up with the
                // image.
                val lineHeight = (width - context.dpToPx(70)) / 3
                val layoutParams = l.ivImg.layoutParams
                layoutParams.width = lineHeight
                layoutParams.height = lineHeight
                l.ivImg.layoutParams = layoutParams
                val voucherLayoutParams = l.infoLayout.layoutParams
                voucherLayoutParams.height = lineHeight
                l.infoLayout.layoutParams = voucherLayoutParams
                l.ivImg.setImageOrPlaceholder(if (entity.image.isNullOrEmpty()) "" else entity.image)
                binding.container.addView(l.root, params)
            }
        }
        // Forces the outer row binding to apply any pending binding updates now rather than on the
        // next frame, so the row is complete before it is measured.
        holder.binding.executePendingBindings()
    }

    /**
     * viewType is ignored. Every holder inflates layoutId against parent for layout parameters but
     * without attaching to it, because attachToParent is false.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> = BindingViewHolder(
        DataBindingUtil.inflate(
            LayoutInflater.from(
                context
            ), layoutId, parent, false
        )
    )


    /**
     * Rebuilds the tag chips from entity.tags. The layout is made visible only when at least one
     * tag exists. With no tags it is just emptied and keeps whatever visibility the inflated
     * layout gave it.
     */
    private fun addTags(entity: XEntity, layout: FlowHorizonLinearLayout) {
        val tags = entity.tags
        layout.removeAllViews()
        if (tags.isNotEmpty()) {
            layout.visibility = View.VISIBLE
            // One padding value, converted to pixels and truncated, is applied to all four sides
            // of every chip.
            val size = context.resources.getDimension(R.dimen.size_5).toInt()
            for (i in tags.indices) {
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
                )
                val view = TextView(context)
                view.isSingleLine = true
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                view.setPadding(size, size, size, size)
                view.text = tags[i]
                // Index 0 gets the primary color with the shape_home_tag background. Every later
                // tag gets the accent color with the gray background. For example, tags ["A", "B",
                // "C"] give one primary chip followed by two gray ones.
                if (i < 1) {
                    view.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
                    view.setBackgroundResource(R.drawable.shape_home_tag)
                } else {
                    view.setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
                    view.setBackgroundResource(R.drawable.shape_home_tag_gray)
                }
                layout.addView(view, params)
            }
        }
    }
}
