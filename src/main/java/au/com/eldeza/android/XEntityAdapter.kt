/*
 * Binds XEntity items into horizontal cards inflated from layoutRes, and each binding is cast to
 * ItemAdverColumnBinding. On each bind the card is sized from the screen width: the image is a
 * square a third of the width less 70dp, and the outer layout is that plus big_icon_size tall, at
 * a 577:262 width-to-height ratio. Items with tags show them as small TextViews in a flow layout
 * and hide the description; items without tags show the description instead.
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
import androidx.recyclerview.widget.RecyclerView

import au.com.eldeza.android.entity.XEntity
import au.com.eldeza.android.widget.FlowHorizonLinearLayout

class XEntityAdapter(
    data: List<XEntity>,
    private var context: Context,
    private var layoutRes: Int,
    presenter: OnItemClickListener<XEntity>
) : BaseListAdapter<XEntity>(data, presenter) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<ViewDataBinding> {
        // layoutRes must inflate to ItemAdverColumnBinding, or the cast in onBindViewHolder fails.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(context),
            layoutRes, parent, false
        )
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
        super.onBindViewHolder(holder, position)

        val xEntity = this.items[position]

        // bind all data fields
        val itemBinding = holder.binding as ItemAdverColumnBinding

        // space between cards
        val param = itemBinding.root.layoutParams as RecyclerView.LayoutParams
        // Only the first card gets a left margin. Others are set back to 0 because recycled
        // holders keep old params.
        param.leftMargin = if (position == 0) {
            context.resources.getDimension(R.dimen.margin_normal).toInt()
        } else {
            0
        }
        itemBinding.root.layoutParams = param

        itemBinding.tName.text = if (xEntity.title.isNullOrEmpty()) "" else xEntity.title
        itemBinding.tSubTitle.text = if (xEntity.sub_title.isNullOrEmpty()) "" else xEntity.sub_title
        itemBinding.tprice.text = if (xEntity.float_number1.isNullOrEmpty()) "" else xEntity.float_number1
        // Hidden when empty, so a recycled view does not keep another item's old price.
        if (!xEntity.float_number2.isNullOrEmpty()) {
            itemBinding.oPrice.text = (xEntity.float_number2)
            itemBinding.oPrice.deleteLine()
            itemBinding.oPrice.visibility = View.VISIBLE
        } else {
            itemBinding.oPrice.visibility = View.GONE
        }

        // change font
        if (!xEntity.tags.isNullOrEmpty()) {
            // Text with one argument is sized in sp: 20 with tags, 18 without.
            itemBinding.tprice.setTextSize(20.toFloat())
            itemBinding.tInfo.visibility = View.GONE
            addTagViews(xEntity, itemBinding.tagsLayout)
        } else {
            itemBinding.tprice.setTextSize(18.toFloat())
            itemBinding.tagsLayout.visibility = View.GONE
            itemBinding.tInfo.visibility = View.VISIBLE
            itemBinding.tInfo.text = if (xEntity.description.isNullOrEmpty()) "" else xEntity.description
        }

        val display = context.getWindowService().defaultDisplay
        val width = display.width
        val mainMargin = context.dpToPx(70)
        // Example: a width of 1080px at density 3 gives 70dp as 210px, so the card is (1080 - 210)
        // / 3 = 290px.
        val cardWidth = (width - mainMargin) / 3

        // ImageView
        val lp = itemBinding.ivImg.layoutParams
        lp.width = cardWidth
        lp.height = cardWidth
        itemBinding.ivImg.layoutParams = lp

        val lp3 = itemBinding.layout.layoutParams
        lp3.height = (cardWidth + context.resources.getDimension(R.dimen.big_icon_size).toInt())
        // Width is height scaled by 577/262: if big_icon_size is 48px, the height is 290 + 48 =
        // 338 and the width is 338 * 577 / 262 = 744 after truncation.
        lp3.width = (lp3.height.toDouble() * 577 / 262).toInt()

        itemBinding.layout.layoutParams = lp3

        val imageUrl = xEntity.image
        // Null and empty URLs are both passed as the empty string.
        itemBinding.ivImg.setImageOrPlaceholder(
            if (imageUrl.isNullOrEmpty()) "" else imageUrl
        )

        val avatarUrl = xEntity.image2
        itemBinding.iv.loadImageWithAvatar(
            if (avatarUrl.isNullOrEmpty()) "" else avatarUrl
        )

        // Applies pending binding changes now instead of at the next frame, so the sizes set above
        // match the content.
        itemBinding.executePendingBindings()
    }

    private fun addTagViews(xEntity: XEntity, flowLayout: FlowHorizonLinearLayout) {
        val tags = xEntity.tags
        // Tags from a recycled item are removed before the new ones are added.
        flowLayout.removeAllViews()

        // An empty list returns with no children and leaves visibility unchanged.
        if (tags?.isEmpty() == true) {
            return
        } else {
            flowLayout.visibility = View.VISIBLE
        }

        val padding = context.resources.getDimension(R.dimen.small_margin).toInt()
        val outSpace = context.dpToPx(5)

        // tags!! holds because onBindViewHolder calls this only for a non-empty list.
        for (tag in tags!!) {
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )

            val textView = TextView(context)
            textView.setSingleLine(true)
            // Tag text is fixed at 10sp and padded on all sides by small_margin.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10F)
            textView.setPadding(padding, padding, padding, padding);
            textView.text = tag
            textView.setTextColor(ContextCompat.getColor(context, R.color.white))
            textView.setBackgroundResource(R.drawable.shape_tag)
            flowLayout.addView(textView, params)
        }
    }
}
