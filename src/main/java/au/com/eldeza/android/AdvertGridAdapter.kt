/*
 * Lays out each adapter item, a list of adverts, as one row of equal-width columns inside the
 * item's gridLayout. An XEntity element becomes one rounded image whose height follows the
 * advert's aspect ratio. A nested list becomes a vertical stack of rounded images sharing one
 * column. Every image reports its click to the presenter with the list it sits in and its index
 * there.
 */
package au.com.eldeza.android

import android.content.Context
import android.graphics.Shader
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import au.com.eldeza.android.entity.XEntity
import com.makeramen.roundedimageview.RoundedImageView

/**
 * Each element of data is one row; each row's elements must be XEntity or List<XEntity>, and
 * totalWidth is the pixel width shared by that row's columns and margins.
 */
class AdvertGridAdapter(data: List<List<Any>>,
                                        private val totalWidth: Int,
                                        con: Context,
                                        private val layoutId: Int,
                                        presenter: OnItemClickListener<List<Any>>): BaseListAdapter<List<Any>>(data, presenter) {

    private val context: Context = con

    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
        super.onBindViewHolder(holder, position)
        val binding: ListItemBinding = holder.binding as ListItemBinding
        val datas = items[position]
        val count = datas.size

        val margin = context.resources.getDimension(R.dimen.pixels_4).toInt()

        // Margins sit only between columns, so with totalWidth 1000, margin 8 and three entries
        // totalMargin is 16 and single is 984 / 3 = 328.
        val totalMargin = (count - 1) * margin
        val single = (totalWidth - totalMargin) / count

        // Row views are reused, so views left from an earlier row must be removed before this
        // row's are added.
        binding.gridLayout.removeAllViews()

        // a single advert fills one column, a nested list stacks its adverts vertically in one column
        for ((index, any) in datas.withIndex()) {
            val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
            lp.width = single
            lp.weight = 1.0F
            // The final width is 0 with weight 1, so a LinearLayout parent shares its width
            // equally between the columns.
            lp.width = 0
            // Only the first column has no left margin, matching the count - 1 margins subtracted
            // above.
            lp.leftMargin = if (index == 0) 0 else margin
            if (any is XEntity) {
                val entity = datas[index] as XEntity
                // The height below scales single by height / width: with single 328 and an 800
                // wide, 400 high advert it is 164; if either is null, 0.5625 gives 184.
                logDebug(this, "en hwp " + "  height=${entity.height}, width=${entity.width}")
                // keep the advert's aspect ratio, 16:9 when it is unknown
                lp.height = (single * (if (entity.height == null || entity.width == null) 0.5625 else entity.height!!.toDouble() / entity.width!!.toDouble())).toInt()
                // Every image is drawn with 4dp rounded corners, no border and centre crop.
                val img = RoundedImageView(context)
                img.setBorderWidth(0.0f)
                img.cornerRadius = context.dpToPx(4).toFloat()
                img.mutateBackground(true)
                img.tileModeX = Shader.TileMode.CLAMP
                img.tileModeY = Shader.TileMode.CLAMP
                img.isOval = false
                img.scaleType = ImageView.ScaleType.CENTER_CROP
                loadImageWithAvatar(img, entity.image)
                val current = datas
                val position = index
                // The click reports the whole row and this column's index.
                img.setOnClickListener { presenter.onItemClick(it, current, position) }
                binding.gridLayout.addView(img, index, lp)
            } else {
                // Any element that is not an XEntity is treated as a list of them; the cast checks
                // only that it is a List.
                val en2 = any as List<XEntity>
                val v: LinearLayout = LinearLayout(context)
                v.orientation = LinearLayout.VERTICAL
                val count1 = en2.size;
                for (i1 in 0 until count1) {
                    val lp1 = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    lp1.weight = 1.0f
                    lp1.width = single
                    // Height 0 with weight 1 shares the column's height equally between the
                    // stacked images, and lp keeps MATCH_PARENT height here so the column follows
                    // the row.
                    lp1.height = 0
                    lp1.topMargin = if (i1 == 0) 0 else margin
                    val entity1 = en2[i1]
                    val img = RoundedImageView(context)
                    img.setBorderWidth(0.0f)
                    img.cornerRadius = context.dpToPx(4).toFloat()
                    img.mutateBackground(true)
                    img.tileModeX = Shader.TileMode.CLAMP
                    img.tileModeY = Shader.TileMode.CLAMP
                    img.isOval = false
                    img.scaleType = ImageView.ScaleType.CENTER_CROP
                    img.setBackgroundResource(R.drawable.radius_4_brink_proce)
                    setImageOrPlaceholder(img, entity1.image)
                    val current = en2
                    val position = i1
                    // A stacked image reports its nested list and its index in that list, not the
                    // row.
                    img.setOnClickListener { presenter.onItemClick(it, current, position) }
                    v.addView(img, i1, lp1)
                }
                binding.gridLayout.addView(v, index, lp)
            }
        }
        // Applies the binding's pending changes now instead of at the next frame.
        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {
        val inflater = LayoutInflater.from(context)
        // Every row is inflated from the same layoutId.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, layoutId, parent, false)
        return BindingViewHolder(binding)
    }
}
