/*
 * Binds GoodsEntity items to ranked rows, each with a "No." position label, an image, a title, up
 * to three tag chips, a currency-prefixed price and a follow or followed button. Rows are inflated
 * from the supplied layout, which must produce an ItemDistributeGoodsBinding for the cast in
 * onBindViewHolder. The tag chips are plain TextViews built during binding, so every bind rebuilds
 * the tag row from scratch.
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
import au.com.eldeza.android.entity.GoodsEntity
import au.com.eldeza.android.widget.FlowHorizonLinearLayout

class GoodsAdapter(data: MutableList<GoodsEntity>, con:Context, layoutId:Int, presenter: OnItemClickListener<GoodsEntity>):BaseListAdapter<GoodsEntity>(data,presenter) {

    private val context = con
    private val layoutId = layoutId


    override fun onCreateViewHolder(parent: ViewGroup, i: Int): BindingViewHolder<ViewDataBinding> {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(context),
            layoutId, parent, false
        )
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, i: Int) {
        super.onBindViewHolder(holder, i)
        val data = items[i]
        val binding = holder.binding as ItemDistributeGoodsBinding

        // Positions are zero-based, so the first row reads "No.1" and is the only one given the
        // primary colour.
        binding.tSort.text = "No." + (i + 1)
        binding.tSort.setTextColor(
            if (i == 0) ContextCompat.getColor(
                context,
                R.color.md_theme_light_primary
            )
            else ContextCompat.getColor(context, R.color.dark_grey)
        )

        setImageOrPlaceholder(binding.ivStore, data.image)
        binding.tName.text = data.title
        setTags(binding.flexLayout, data.tags)
        binding.price.text = context.cUnitCurrency() + data.price.numFormatAfterPoint(2)
        // Only the exact string "1" counts as followed; any other value, including null, shows the
        // follow state.
        if (data.is_fav == "1") {
            binding.tCollect.text = context.getString(R.string.text_followed)
            binding.tCollect.setBackgroundResource(R.drawable.bg_fan_active)
        } else {
            binding.tCollect.text = context.getString(R.string.text_follow)
            binding.tCollect.setBackgroundResource(R.drawable.bg_fan)
        }
        holder.binding.executePendingBindings()
    }

    private fun setTags(layout: FlowHorizonLinearLayout, tags: Array<String>?) {
        // Clearing first matters because rows are recycled; without it a row would keep the
        // previous item's chips. The layout is shown again only when at least one tag exists.
        layout.setVisibility(8)
        layout.removeAllViews()
        if (tags != null && tags.isNotEmpty()) {
            layout.setVisibility(View.VISIBLE)
            layout.removeAllViews()
            val resHorSpacePx: Int = context.dpToPx(3)
            val resVerSpacePx: Int = context.dpToPx(5)
            var i = 0
            // Caps the chips at three; with five tags only tags[0] to tags[2] appear.
            val length = if (tags.size > 3) 3 else tags.size
            while (i < length) {
                val vp = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                // The first chip sits flush left and later chips get a 5dp left gap, while 3dp
                // serves as padding on every side.
                vp.leftMargin = if (i == 0) 0 else resVerSpacePx
                val textView = TextView(context)
                textView.setSingleLine()
                textView.setTextColor(context.resources.getColor(R.color.light_green))
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                textView.setPadding(resHorSpacePx, resHorSpacePx, resHorSpacePx, resHorSpacePx)
                textView.setSingleLine(true)
                textView.setBackgroundResource(R.drawable.bg_tag)
                textView.text = tags[i]
                layout.addView(textView, vp)
                i++
            }
        }
    }
}
