package au.com.eldeza.android.widget.banner

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import au.com.eldeza.android.entity.Video
import au.com.eldeza.android.widget.video.VideoPlayer
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.holder.BannerImageHolder

/**
 * Banner of goods pictures whose first page is the goods video, shown in a VideoPlayer on the shared
 * BannerPlayerManager player; the other pages are the pictures. The screen opens the full player on
 * the first page's click.
 */
class VideoBannerAdapter(urls: List<String>, val context: Context, val video: Video) :
    BannerAdapter<String, RecyclerView.ViewHolder>(urls) {

    private val images = BannerImageAdapter(urls)

    override fun getItemViewType(position: Int) = if (getRealPosition(position) == 0) 1 else 0

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 0) return images.onCreateHolder(parent, viewType)
        val player = VideoPlayer(context)
        player.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return object : RecyclerView.ViewHolder(player) {}
    }

    override fun onBindView(holder: RecyclerView.ViewHolder, data: String, position: Int, size: Int) {
        val player = holder.itemView
        if (player is VideoPlayer) player.playVideo(video)
        else images.onBindView(holder as BannerImageHolder, data, position, size)
    }
}
