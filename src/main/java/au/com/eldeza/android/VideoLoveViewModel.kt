/*
 * Loads VideoLove items page by page, LOAD_PAGE_SIZE at a time, through CommentRepository and
 * publishes the combined list in videoLoves. refresh goes back to page 1 and nextPage moves one
 * page on, and both call loadPage. The callback then appends the page, or rolls pageIndex back and
 * reports the error.
 */
package au.com.eldeza.android

import androidx.lifecycle.MutableLiveData
import au.com.eldeza.android.entity.VideoLove
import java.util.ArrayList

class VideoLoveViewModel : LoadingStateViewModel() {

    companion object {
        const val LOAD_PAGE_SIZE = 10
    }

    private val loader = CommentRepository()

    private var pageIndex = 1//分页的页码

    val videoLoves = MutableLiveData<List<VideoLove>>()

    private fun loadPage() {
        addDisposable(
            loader.fetchLoveList(pageIndex, LOAD_PAGE_SIZE, object : RequestCallback<List<VideoLove>, Throwable> {
                override fun onError(e: Throwable) {
                    // Keeps pageIndex at 1 or above. If page 3 fails, pageIndex returns to 2, so
                    // the next nextPage asks for page 3 again.
                    if (pageIndex > 1) {
                        pageIndex--
                    }
                    error.postValue(e)
                    this@VideoLoveViewModel.showError(e)
                }

                override fun onSuccess(data: List<VideoLove>?) {
                    // 非第一页时在已加载的列表后追加
                    val list = if (videoLoves.value != null && pageIndex > 1) {
                        videoLoves.value!! as MutableList<VideoLove>
                    } else {
                        ArrayList<VideoLove>()
                    }
                    if (data != null) {
                        list.addAll(data)
                    }
                    videoLoves.postValue(list)
                }
            })
        )
    }

    fun nextPage() {
        // The page number advances before the request and is stepped back if it fails.
        pageIndex++
        loadPage()
    }

    fun refresh() {
        pageIndex = 1
        loadPage()
    }

}
