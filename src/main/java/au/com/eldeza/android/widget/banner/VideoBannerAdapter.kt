package au.com.eldeza.android.widget.banner

import android.content.Context
import au.com.eldeza.android.entity.Video

/** Banner of goods pictures whose first page is the thumbnail of the goods video; the screen opens the player on its click. */
class VideoBannerAdapter(urls: List<String>, val context: Context, val video: Video) : BannerImageAdapter(urls)
