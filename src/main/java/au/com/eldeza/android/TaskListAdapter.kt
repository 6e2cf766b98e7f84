/*
 * Binds task rows into a data-bound list, showing each task's title, description and subtitle. The
 * subtitle badge is styled by task status. The binding cast requires layoutId to inflate the text
 * task item layout.
 */
package au.com.eldeza.android

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import au.com.eldeza.android.entity.TaskEntity

class TaskListAdapter(
    data: List<TaskEntity>,
    private val context: Context,
    private val layoutId: Int,
    presenter: OnItemClickListener<TaskEntity>
) : BaseListAdapter<TaskEntity>(data, presenter) {

    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
        super.onBindViewHolder(holder, position)
        val entity = items[position]
        val binding = holder.binding as ItemTxtTaskBinding
        binding.txt.text = entity.title
        binding.tNum.text = entity.description
        binding.top.text = entity.sub_title
        // Status "0" gets a drawable background with bold text; any other value gets a flat colour
        // background with red regular text.
        if (entity.status.equals("0")) {
            binding.top.setBackgroundResource(R.drawable.bg_maincolor)
            binding.top.setTextColor(ContextCompat.getColor(context, R.color.sl_bg_white_text_grey_100_buttons_and_links))
            binding.top.typeface = Typeface.DEFAULT_BOLD
        } else {
            // Each branch sets the background, the text colour and the typeface, so a recycled
            // view carries no styling over from the row it showed before.
            binding.top.setBackgroundColor(ContextCompat.getColor(context,R.color.sl_bg_white_text_grey_100_buttons_and_links))
            binding.top.setTextColor(ContextCompat.getColor(context, R.color.cRed_primary_Circular_Std_Bold))
            binding.top.typeface = Typeface.DEFAULT
        }

        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): BindingViewHolder<ViewDataBinding> {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(context), layoutId, parent, false)
        return BindingViewHolder(binding)
    }
}
