/*
 * Binds check-in reward rows, each a third of the width given. A claimed reward (is_reward "1")
 * shows the taken icon with its layout dimmed to 0.6. Otherwise the row shows the pick-up icon at
 * full opacity. Each row also shows the title and the day count followed by a suffix string.
 */
package au.com.eldeza.android

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import au.com.eldeza.android.entity.SignEntity

class CheckInRewardAdapter (data: MutableList<SignEntity>,
                    private val con: Context,
                    private val width: Int,
                    private val layoutId: Int,
                    presenter: OnItemClickListener<SignEntity>
) : BaseListAdapter<SignEntity>(data, presenter) {

    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
        super.onBindViewHolder(holder, position)
        val entity = items[position]
        val sLayout = (holder.binding as ItemSignBinding).sLayout
        // Both branches set icon and alpha, so a recycled row never keeps the previous entry's
        // look.
        if (entity.is_reward == "1"){
            holder.binding.ivStatus.setImageResource(R.drawable.ic_taken)
            sLayout.alpha = 0.6F
        }else{
            holder.binding.ivStatus.setImageResource(R.drawable.ic_pick_up)
            sLayout.alpha = 1F
        }
        holder.binding.tInfo.text = entity.title
        // days is converted to text and followed by the rewards_st string.
        holder.binding.tNow.text = entity.days.toString() + con.getString(R.string.rewards_st)
        // Three rows fill width; a width of 900 gives 300 px lines, and both texts stop at 290 px,
        // 10 px narrower.
        val itemWidth = width/3
        val cy = holder.binding.vLine
        val cl = cy.layoutParams
        cl.width = itemWidth
        holder.binding.vLine.layoutParams = cl
        holder.binding.tInfo.maxWidth = itemWidth - 10
        holder.binding.tNow.maxWidth = itemWidth - 10
        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(con), layoutId, parent, false)
        return BindingViewHolder(binding)
    }
}
