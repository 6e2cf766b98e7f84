/*
 * Lists video comments in a RecyclerView, binding each VideoComment into a list_video_comment row,
 * and tracks which row was last clicked. The click listener set in init passes the position to
 * setSelectedPosition, which refreshes only the rows whose selection changed.
 */
package au.com.eldeza.android

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import au.com.eldeza.android.entity.VideoComment

class VideoCommentAdapter : ItemListAdapter<VideoCommentAdapter.CommentViewHolder, VideoComment>() {

    class CommentViewHolder(view: View) : RecyclerView.ViewHolder(view){

        /**
         * Bound once per holder, so each rebind of a recycled view reuses the same binding.
         */
        private val binding = ListVideoCommentBinding.bind(view)
        fun bind(position: Int, data: VideoComment) {
            binding.setItem(data)
            binding.executePendingBindings()
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_video_comment, parent, false)
        return CommentViewHolder(view)
    }

    override fun bindItem(holder: CommentViewHolder, position: Int, data: VideoComment) {
        holder.bind(position, data)
    }

    /**
     * -1 means no row is selected yet.
     */
    private var selectedPosition = -1
    /**
     * For example, if row 2 is selected and the user clicks row 5, rows 2 and 5 are redrawn.
     * Clicking row 5 again does nothing, and the very first click redraws only the new row.
     */
    private fun setSelectedPosition(position: Int) {
        val old = selectedPosition
        if (old != position) {
            selectedPosition = position
            if (old > -1) notifyItemChanged(old)
            notifyItemChanged(selectedPosition)
        }
    }

    init {
        onItemClickListener = (object : ItemListAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int, id: Long) {
                setSelectedPosition(position)
            }

        })
    }
}
