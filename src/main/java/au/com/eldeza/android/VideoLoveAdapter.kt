/*
 * RecyclerView adapter that shows VideoLove items in list_notice_love rows. ItemListAdapter hands
 * each item to bindItem, which passes it to the holder's data binding.
 */
package au.com.eldeza.android

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import au.com.eldeza.android.entity.VideoLove

class VideoLoveAdapter : ItemListAdapter<VideoLoveAdapter.VideoLoveViewHolder, VideoLove>() {


    /**
     * The position i is forwarded, but the holder binds only the data.
     */
    override fun bindItem(holder: VideoLoveViewHolder, i: Int, data: VideoLove) {
        holder.bind(i,data)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoLoveViewHolder {
        return VideoLoveViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.list_notice_love, parent, false)
        )
    }


    class VideoLoveViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The view must come from R.layout.list_notice_love, since the binding attaches to an already
         * inflated view.
         */
        private val binding: ListNoticeLoveBinding = ListNoticeLoveBinding.bind(view)
        fun bind(i: Int, data: VideoLove) {
            binding.setItem(data)
            // Applies the new item right away instead of on the next frame, so a recycled row does
            // not briefly show the previous item.
            binding.executePendingBindings()
        }
    }
}
