/*
 * Shows videos in a RecyclerView by inflating list_my_video for each new row and binding the item
 * through ListMyVideoBinding. The edit-mode flag is handed to each holder when it is created and
 * set on its binding once. bindItem only passes the video to the holder, which binds it at once.
 */
package au.com.eldeza.android

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import au.com.eldeza.android.entity.Video

class VideoListAdapter : ItemListAdapter<VideoListAdapter.VideoViewHolder, Video>() {

    /**
     * Read only in onCreateViewHolder, so changing it affects rows created afterwards; existing
     * holders keep the mode they were built with.
     */
    private var editMode: Boolean = false

    fun setEditMode(editMode: Boolean) {
        this.editMode = editMode
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_my_video, parent, false)
        return VideoViewHolder(view, editMode)
    }

    override fun bindItem(holder: VideoViewHolder, position: Int, data: Video) {
        holder.bind(position, data)
    }

    class VideoViewHolder(view: View, editMode: Boolean) : RecyclerView.ViewHolder(view) {

        private val binding: ListMyVideoBinding = ListMyVideoBinding.bind(view).apply {
            setEditMode(editMode)
        }

        fun bind(position: Int, video: Video) {
            binding.setItem(video)
            // Applies the binding now rather than on the next frame, so a recycled row does not
            // briefly show its previous video.
            binding.executePendingBindings()
        }
    }
}
