/*
 * Shows one row per grade, each with a header and a hand-built vertical stack of benefit views.
 * onCreateViewHolder inflates the layoutId given at construction, and onBindViewHolder casts that
 * binding to GradeHeaderBinding, so layoutId must produce that binding. Benefit views are inflated
 * from vip_area_item on every bind, and each one reports clicks to the presenter with its grade
 * and benefit index.
 */
package au.com.eldeza.android

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import au.com.eldeza.android.entity.GradeEntity

class GradeBenefitAdapter(data: MutableList<GradeEntity>, con: Context, private var layoutId: Int, presenter: OnItemClickListener<GradeEntity>)
    : BaseListAdapter<GradeEntity>(data, presenter) {

    private var context: Context = con

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<ViewDataBinding> {
        val binding: ViewDataBinding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(context), layoutId, parent, false
        )

        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
        super.onBindViewHolder(holder, position)
        val entity = items[position]
        val binding: GradeHeaderBinding = holder.binding as GradeHeaderBinding
        // Row 0 shows a fixed string in place of the grade name and an empty points label. Its
        // benefits are still drawn below.
        if(position == 0){
            binding.t1.text = context.getString(R.string.VIP_CS_grade_2)
            binding.t2.text = ""
        } else {
            binding.t1.text = entity.grade_name
            binding.t2.text = entity.points_label
        }

        // Holders are reused, so benefit views from an earlier bind are removed before this
        // grade's are added.
        binding.benefitsLayout.removeAllViews()
        val benefits = entity.benefits
        for((index, item) in benefits.withIndex()) {
            var params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            params.bottomMargin = context.resources.getDimension(R.dimen.bab_margin_small).toInt()
            // The first benefit gets the dimen_15 top margin and the last gets dimen_15 as its
            // bottom margin instead of bab_margin_small. With a single benefit, index 0 matches
            // first, so its bottom margin stays bab_margin_small.
            if(index == 0){
                params.topMargin = context.resources.getDimension(R.dimen.dimen_15).toInt()
            } else if(index == benefits.size - 1){
                params.bottomMargin = context.resources.getDimension(R.dimen.dimen_15).toInt()
            }
            // Inflated with a null parent; its layout params come from params when it is added
            // below.
            val binding2 = DataBindingUtil.inflate<VipAreaItemBinding>(
                LayoutInflater.from(context), R.layout.vip_area_item, null, false
            )
            binding2.title.text = item.title
            binding2.dec.text = item.desc
            binding2.iv1.setImageOrPlaceholder(item.icon)
            // The click passes the clicked view, this row's grade and the benefit's index within
            // that grade, not the adapter position.
            binding2.root.setOnClickListener {
                presenter.onItemClick(it, entity, index)
            }
            binding.benefitsLayout.addView(binding2.root, params)
        }

        // Applies the row binding's pending changes now instead of at the next frame.
        holder.binding.executePendingBindings()
    }
}
