/*
 * Binds merchants into a two-column list. Each row gets its inner padding by column, a distance
 * line, an image box sized from the width given, an opening-time overlay, a status tag, an
 * optional category tag and the first promotion title. It inflates from the layout id given and
 * casts each row to ItemStoreCategory2Binding.
 */
package au.com.eldeza.android

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import au.com.eldeza.android.entity.MerchantEntity

class CategoryMerchantAdapter(
    data: List<MerchantEntity>,
    private val imageWidth: Int,
    private var con: Context,
    private var layoutId: Int,
    presenter: OnItemClickListener<MerchantEntity>
) : BaseListAdapter<MerchantEntity>(data, presenter) {

    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, i: Int) {
        super.onBindViewHolder(holder, i)
        val item = items[i]
        val binding = holder.binding as ItemStoreCategory2Binding
        // The prefix string comes first, then the distance from DistanceFormatter, which gets the
        // metre and kilometre unit strings.
        binding.tvDistance.text = "${con.getString(R.string.away_from)}${DistanceFormatter.formatDistance(
            item.distance,
            con.getString(R.string.info_item_distance_m),
            con.getString(R.string.info_item_distance_km)
        )}"

        //设置内边距
        val bothPadding = con.dpToPx(15) / 2
        // bothPadding is half of 15dp, truncated; at 3x, 45px gives 22. The left column (even
        // index) gets 44 left and 22 right, and the right column gets the mirror, so outer edges
        // are double the inner gap.
        if (i % 2 == 0) {
            binding.itemLayout.setPadding(bothPadding * 2, 0, bothPadding, 0)
        } else {
            binding.itemLayout.setPadding(bothPadding, 0, bothPadding * 2, 0)
        }

        //设置大小
        val imageWidth = imageWidth / 2
        // The image box is half of imageWidth wide, with a 165:100 aspect ratio; an imageWidth of
        // 660 gives 330 by 330*100/165 = 200 px.
        val imageParams = binding.imgLayout.layoutParams
        imageParams.width = imageWidth
        imageParams.height = imageWidth * 100 / 165
        binding.imgLayout.layoutParams = imageParams
        loadImageWithAvatar(binding.ivImg, item.image)

        //营业状态
        if (item.opening == "0") {
            // A closed merchant ("0") shows the overlay with next_open_time and dims imgBg to 0.7
            // only when that time is set. With no time, and for any other opening value, the
            // overlay is GONE.
            if (item.next_open_time.isNullOrEmpty()) {
                binding.openLayout.visibility = View.GONE
            } else {
                binding.openLayout.visibility = View.VISIBLE
                binding.imgBg.alpha = 0.7f
                binding.openTime.text = item.next_open_time
            }
        } else {
            binding.openLayout.visibility = View.GONE
        }

        val margin = con.dpToPx(3)
        val v = con.dpToPx(2)
        val padding = con.dpToPx(6)

        // Clearing first stops a recycled row from keeping the tags of the item it showed before.
        binding.tagLayout.removeAllViews()

        val tags = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        val textView = TextView(con)
        textView.setPadding(padding, v, padding, v)
        textView.setTextColor(Color.WHITE)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
        // Only status "1" gives open or close text by opening, on the open background; any other
        // status gives the closing text and background.
        if (item.status == "1") {
            if (item.opening == "1") {
                textView.text = con.getString(R.string.open)
            } else {
                textView.text = con.getString(R.string.close)
            }
            textView.setBackgroundResource(R.drawable.tag_store_open)
        } else {
            textView.text = con.getString(R.string.closeing)
            textView.setBackgroundResource(R.drawable.tag_store_closing)
        }
        binding.tagLayout.addView(textView, tags)

        // The category tag is added only for a non-null, non-empty tag, 3dp right of the status
        // tag.
        if (!(item.tag == null || item.tag?.isEmpty() == true)) {
            val tags = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            tags.leftMargin = margin
            val textView2 = TextView(con)
            textView2.setPadding(padding, v, padding, v)
            textView2.setTextColor(Color.WHITE)
            textView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
            textView2.text = item.tag
            textView2.setBackgroundResource(R.drawable.tag_store_category)
            binding.tagLayout.addView(textView2, tags)
        }

        // Only the first promotion's title is shown; an empty list hides tvPro so a recycled row
        // loses an old title.
        val promotions = item.promotions
        if (promotions.isNotEmpty()) {
            (holder.binding as ItemStoreCategory2Binding).tvPro.text = promotions[0].title
            (holder.binding as ItemStoreCategory2Binding).tvPro.visibility = View.VISIBLE
        } else {
            (holder.binding as ItemStoreCategory2Binding).tvPro.visibility = View.GONE
        }

        // Applies pending binding work now so the row is complete before it is drawn.
        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(con), layoutId, parent, false
        )
        return BindingViewHolder(binding)
    }
}
