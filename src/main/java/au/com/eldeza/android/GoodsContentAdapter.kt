/*
 * Binds a goods detail list whose items are text or image blocks chosen by type. Type "1" shows
 * the content as text, type "2" has Glide fetch the content as a file and hands it to
 * ImageFileTarget to show in iInfo, and any other type hides all three views. Visibility and
 * padding are set on every bind, so a recycled holder keeps nothing from its earlier position.
 */
package au.com.eldeza.android

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import au.com.eldeza.android.entity.SimpleGoodInfoEntity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

class GoodsContentAdapter(
    data: List<SimpleGoodInfoEntity>,
    extra: Int,
    private val context: Context,
    private val layoutRes: Int,
    presenter: OnItemClickListener<SimpleGoodInfoEntity>
) : BaseListAdapter<SimpleGoodInfoEntity>(data, presenter) {

    override fun onBindViewHolder(
        holder: BindingViewHolder<ViewDataBinding>,
        position: Int
    ) {
        super.onBindViewHolder(holder, position)
        val item = items[position]
        val itemBinding: GoodsContentItemBinding = holder.binding as GoodsContentItemBinding
        val sp0 = context.dpToPx(10)
        val sp15 = context.dpToPx(15)
        when (item.type) {
            "1" -> {
                itemBinding.iInfo.visibility = View.GONE
                itemBinding.iInfoHide.visibility = View.GONE
                itemBinding.tInfo.visibility = View.VISIBLE
                itemBinding.tInfo.text = item.content
                // Text rows get sp15 top padding, and only the last row also gets sp0 bottom
                // padding.
                when (position) {
                    items.size - 1 -> {
                        itemBinding.tInfo.setPadding(0, sp15, 0, sp0)
                    }
                    else -> {
                        itemBinding.tInfo.setPadding(0, sp15, 0, 0)
                    }
                }
            }
            "2" -> {
                itemBinding.iInfo.visibility = View.VISIBLE
                // iInfoHide stays visible until ImageFileTarget hides it once the file is ready.
                itemBinding.iInfoHide.visibility = View.VISIBLE
                itemBinding.tInfo.visibility = View.GONE
                // Consecutive images join with no gap. For types [1, 2, 2], position 1 gets sp0
                // top padding and position 2 gets none.
                when {
                    position > 0 && items[position - 1].type == "2" -> {
                        itemBinding.iInfo.setPadding(0, 0, 0, 0)
                    }
                    else -> {
                        itemBinding.iInfo.setPadding(0, sp0, 0, 0)
                    }
                }
                // A new target is made on each bind. Glide loads the content as a local File and
                // keeps the source data in its disk cache, and the target passes that file's path
                // to iInfo.
                val imageTarget = ImageFileTarget(itemBinding)
                Glide.with(context).asFile().diskCacheStrategy(DiskCacheStrategy.DATA)
                    .load(item.content)
                    .into(imageTarget)
            }
            else -> {
                itemBinding.iInfo.visibility = View.GONE
                itemBinding.tInfo.visibility = View.GONE
                itemBinding.iInfoHide.visibility = View.GONE
            }
        }
        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<ViewDataBinding> {
        val layoutInflater = LayoutInflater.from(context)
        val dataBinding = DataBindingUtil.inflate<ViewDataBinding>(
            layoutInflater, layoutRes, parent,
            false
        )
        return BindingViewHolder(dataBinding)
    }
}
