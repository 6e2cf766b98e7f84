/*
 * Shows a list of User rows through data binding, where each row's binding receives one shared
 * click listener. setAttendListener must run before rows are created, because onCreateViewHolder
 * passes the listener current at that moment into each holder, and later calls do not reach
 * holders that already exist.
 */
package au.com.eldeza.android

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import au.com.eldeza.android.entity.User

/**
 * 支持点击的用户列表
 */
class AttendAdapter : ItemListAdapter<AttendAdapter.AttendViewHolder, User>() {

    class AttendViewHolder(view: View, attendListener: View.OnClickListener?) : RecyclerView.ViewHolder(view) {

        private val binding: ItemAttendBinding = ItemAttendBinding.bind(view)

        init {
            binding.setAttendListener(attendListener)
            // The cast needs the row's context to be an AppCompatActivity, so the parent must be
            // inflated inside one; any other context fails here with a ClassCastException.
            binding.lifecycleOwner = view.context as AppCompatActivity
        }

        fun bind(index: Int, data: User) {
            binding.setUser(data) // 一定要传入 User 数据
            // Applies the new user right away, so a recycled row shows its new data in this frame.
            binding.executePendingBindings()
        }
    }

    override fun bindItem(holder: AttendViewHolder, index: Int, data: User) {
        holder.bind(index, data)
    }

    private var attendListener: View.OnClickListener? = null

    fun setAttendListener(attendListener: View.OnClickListener?) {
        this.attendListener = attendListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttendViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_attend, parent, false)

        // The holder copies the listener once, here.
        return AttendViewHolder(itemView, attendListener)
    }
}
