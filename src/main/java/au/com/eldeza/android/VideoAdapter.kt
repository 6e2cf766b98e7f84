/*
 * Lists Video items in list_home_video rows through data binding. ItemListAdapter calls bindItem,
 * which hands the item to the holder's bindVideo. The icon flag and click listener are copied into
 * each holder only when it is created. Changing them after rows exist therefore affects only
 * holders created afterwards, while existing and recycled rows keep the old values.
 */
package au.com.eldeza.android

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import au.com.eldeza.android.entity.Video

class VideoAdapter : ItemListAdapter<VideoAdapter.VideoViewHolder, Video>() {
    private var showIcon: Boolean = false
    var iconListener: View.OnClickListener? = null

    fun setShowIcon(showIcon: Boolean){
        this.showIcon = showIcon
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.list_home_video, parent, false)
        // The current showIcon and iconListener values are fixed into this holder here.
        return VideoViewHolder(itemView, iconListener, showIcon)
    }

    override fun bindItem(holder: VideoViewHolder, position: Int, data: Video) {
        holder.bindVideo(position, data)
    }

    class VideoViewHolder(itemView: View,
                          iconListener: View.OnClickListener?,
                          showIcon: Boolean) : RecyclerView.ViewHolder(itemView) {

        /**
         * bind requires itemView to come from the list_home_video layout.
         */
        private val binding: ListHomeVideoBinding = ListHomeVideoBinding.bind(itemView)

        init {
            binding.setIconListener(iconListener)
            binding.setShowIcon(showIcon)
        }

        fun bindVideo(position: Int, video: Video){
            binding.setItem(video)
            // Flushes the new item into the views immediately so recycled rows do not show stale
            // data.
            binding.executePendingBindings()
        }
    }
}
