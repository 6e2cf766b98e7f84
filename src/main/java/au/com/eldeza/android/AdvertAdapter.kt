/*
 * Binds each XEntity into a cell of a grid with `columns` columns, two by default, using data
 * binding on the layout resource res. onCreateViewHolder inflates that layout. onBindViewHolder
 * sets the cell's margins from its position, sizes the image from screenWidth and the column
 * count, then loads the entity's image or a placeholder.
 */
package au.com.eldeza.android

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import au.com.eldeza.android.entity.XEntity

class AdvertAdapter constructor(
    data: MutableList<XEntity>, private val screenWidth: Int,
    private var con: Context, private var res: Int,
    presenter: OnItemClickListener<XEntity>, private var columns: Int = 2
) : BaseListAdapter<XEntity>(data, presenter) {

    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
        super.onBindViewHolder(holder, position)
        val binding = holder.binding as ItemAdvertBinding

        val entity = items.get(position)

        // Half of 5 dp in pixels, using integer division: if dpToPx(5) gives 15, margin is 7 and
        // the bottom gap is 14.
        val margin = con.dpToPx(5) / 2
        val layParams = binding.playout.layoutParams as LinearLayout.LayoutParams
        if(position % 2 == 0) {
            layParams.leftMargin = margin
            layParams.rightMargin = margin
        } else {
            layParams.leftMargin = margin
            layParams.rightMargin = margin
        }
        // Only the first row, the positions below columns, gets a top margin. Every item gets
        // a full gap below it.
        layParams.topMargin = if(position < columns) margin else 0
        layParams.bottomMargin = margin * 2
        binding.playout.layoutParams = layParams

        // Each image spans an equal share of the screen width. With screenWidth 1080 and two
        // columns the image is 540 by 254 (540 * 80 / 170, truncated). With three columns it is
        // 360 by 102 (360 * 2 / 7).
        val imgWidth = screenWidth / columns
        val rParams = binding.ivIMG.layoutParams as RelativeLayout.LayoutParams
        rParams.width = imgWidth
        if(columns == 2) {
            rParams.height = (imgWidth.toDouble() * 80 / 170).toInt()
        } else {
            rParams.height = (imgWidth.toDouble() * 2 / 7).toInt()
        }
        binding.ivIMG.layoutParams = rParams

        setImageOrPlaceholder(binding.ivIMG, entity.image)

        // Runs pending binding updates now instead of on the next frame, so a recycled row shows
        // this item's data at once.
        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {
        val inflater = LayoutInflater.from(con)
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, res, parent, false)
        return BindingViewHolder(binding)
    }

}
