/*
 * Binds each SkusMapEntity row into a FlexboxLayout of generated TextView chips, one chip per
 * entry in values. Each chip is styled by that entry's selfeditIsSelect flag. A tap reports the
 * row's entity and the chip's index to the presenter, and rows are inflated from layoutId through
 * data binding.
 */
package au.com.eldeza.android

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import au.com.eldeza.android.entity.SkusMapEntity
import com.google.android.flexbox.FlexboxLayout

class SkuAdapter(data: MutableList<SkusMapEntity>,
                 con: Context,
                 private var layoutId:Int,
                 presenter: OnItemClickListener<SkusMapEntity>) : BaseListAdapter<SkusMapEntity>(data,presenter){
    private var context: Context = con

    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
        super.onBindViewHolder(holder, position)

        val bean = items[position]
        // Assumes layoutId inflates SkusBindingBase; any other layout throws ClassCastException
        // here.
        val binding = holder.binding as SkusBindingBase
        val list = bean.values

        // Row views are recycled, so the previous row's chips are cleared before rebuilding.
        // Without this, chips from earlier rows would pile up.
        binding.layoutKind.removeAllViews()

        // Each chip gets this 20dp padding on the left and right, and 15dp top and right margins.
        val leftRightPadding =  context.dpToPx(20)
        for (i in list.indices) {
            val tv = TextView(context)
            val lp = FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
            val paddingTop = context.dpToPx(15)
            val paddingRight = context.dpToPx(15)
            lp.rightMargin = paddingRight
            lp.topMargin = paddingTop
            tv.text = list[i].name
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            tv.height = context.dpToPx(30)
            tv.gravity = Gravity.CENTER_VERTICAL
            tv.setSingleLine(true)
            tv.setPadding(leftRightPadding, 0, leftRightPadding, 0)
            // Copies the loop index so each click lambda captures its own chip's position.
            val ii =i
            tv.setOnClickListener{
                presenter.onItemClick(it,bean,ii)
            }
            binding.layoutKind.addView(tv,i, lp)
        }

        // Child i matches list[i] because the layout was cleared and then filled with exactly one
        // chip per entry. If other children were added to layoutKind, the index would drift and
        // the cast could fail.
        for (i in 0 until binding.layoutKind.childCount) {
            val tv= binding.layoutKind.getChildAt(i) as TextView
           // A selected entry gets white text on the select shape; any other entry gets dark_700
           // text on the plain shape.
           if(list[i].selfeditIsSelect){
               tv.setBackgroundResource(R.drawable.shape_sku_text_select)
               tv.setTextColor(context.resources.getColor(R.color.white))
           }else{
               tv.setBackgroundResource(R.drawable.shape_sku_text)
               tv.setTextColor(context.resources.getColor(R.color.dark_700))
           }
        }

        // Applies pending binding changes now, so the recycled row shows the new item on this
        // frame.
        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<ViewDataBinding> {

        // attachToParent is false because the RecyclerView adds the row view itself.
        val itemView = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(context),
            layoutId,
            parent, false)
        return BindingViewHolder(itemView)
    }
}
