/*
 * Shows User entries in a RecyclerView, inflating item_user for each row and pushing each User
 * into that row's generated binding. onCreateViewHolder builds the holder, and bindItem hands the
 * item to it.
 */
package au.com.eldeza.android

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import au.com.eldeza.android.entity.User

class UserAdapter: ItemListAdapter<UserAdapter.UserViewHolder, User>() {

    /**
     * notifyDataSetChanged is needed because no removed range is reported after clearing.
     */
    fun clearData() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun bindItem(holder: UserViewHolder, position: Int, item: User) {
        holder.bind(position, item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder {
        val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_user, parent, false)
        return UserViewHolder(itemView)
    }

    class UserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The binding is created once per holder, so rebinding a recycled row only swaps the user
         * variable.
         */
        private val binding = ItemUserBinding.bind(itemView)
        fun bind(position: Int, data: User) {
            binding.user=data
            // Forces the new user into the views immediately instead of on the next frame.
            binding.executePendingBindings()
        }
    }
}
