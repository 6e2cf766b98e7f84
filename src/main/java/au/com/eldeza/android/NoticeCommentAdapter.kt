/*
 * Lists video comments with the list_notice_comment layout, handing each VideoComment to a data
 * binding that is created once per ViewHolder.
 */
package au.com.eldeza.android

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import au.com.eldeza.android.entity.VideoComment

class NoticeCommentAdapter : ItemListAdapter<NoticeCommentAdapter.ViewHolder, VideoComment>() {

    /**
     * Delegates to the holder, passing the item for this position as given.
     */
    override fun bindItem(holder: ViewHolder, position: Int, data: VideoComment) {
        holder.bind(position, data)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.list_notice_comment, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Bound once per holder to the inflated list_notice_comment view, then reused for every
         * item the holder shows.
         */
        private val binding: ListNoticeCommentBinding = ListNoticeCommentBinding.bind(view)

        fun bind(position: Int, data: VideoComment) {
            // Sets the item and flushes at once, so a reused holder does not keep the previous
            // comment until the next frame.
            binding.setItem(data)
            binding.executePendingBindings()
        }
    }
}
