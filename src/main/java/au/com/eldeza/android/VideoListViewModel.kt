/*
 * Holds a paged list of videos and an array of banner entities as LiveData, fetched through
 * VideoListRepository ten at a time using filterType. refresh resets to page 1 and replaces the
 * list, while nextPage advances the page and appends. The like, share, message, opal and enable
 * methods change matching Video objects inside the current list in place without posting a new
 * value. Observers therefore see those changes only when they next read or rebind the items.
 */
package au.com.eldeza.android

import androidx.lifecycle.MutableLiveData
import au.com.eldeza.android.entity.Video
import au.com.eldeza.android.entity.XEntity

class VideoListViewModel : LoadingStateViewModel() {


    var page = 1
        private set
    var filterType = 1
    val videos = MutableLiveData<List<Video>>()

    private val repository: VideoListRepository = VideoListRepository()
    val entitiesLiveData = MutableLiveData<Array<XEntity>>()

    private fun loadVideos() {
        // Captured so a failed request can tell whether page has moved since the request started.
        val requestedPage = page
        addDisposable(repository.loadVideos(page, 10, filterType, object : RequestCallback<List<Video>, Throwable> {

            override fun onSuccess(data: List<Video>?) {
                // Page 1, or no list yet, starts a fresh list. Later pages cast the current value
                // to MutableList, add to it and post it again.
                val localVideos = if (videos.value == null || page <= 1) {
                    mutableListOf<Video>()
                } else {
                    videos.value!! as MutableList<Video>
                }

                localVideos.run {
                    if (data != null) {
                        addAll(data)
                    }
                    videos.postValue(this)
                }
            }

            override fun onError(error: Throwable) {
                // Undoes the nextPage increment only if page has not changed since the request.
                // For example, if page 3 fails while page is still 3, page drops back to 2 and the
                // next nextPage asks for 3 again.
                if (requestedPage > 1 && page == requestedPage) {
                    page--
                }
                this@VideoListViewModel.error.postValue(error)
                showError(error)
            }
        }))
    }

    fun loadEntities() {
        addDisposable(repository.loadBanners(object : RequestCallback<Array<XEntity>, Throwable> {

            override fun onSuccess(data: Array<XEntity>?) {
                entitiesLiveData.postValue(data)
            }

            override fun onError(error: Throwable) {
                this@VideoListViewModel.error.postValue(error)
                showError(error)
            }
        }))
    }

    fun removeLike(id: Int) {
        videos.value?.run {
            find { it.id == id }?.let { v ->
                if (v.yes_no == 1) {
                    v.yes_no = 0
                    // yes_num is never decremented below zero.
                    if (v.yes_num > 0) {
                        v.yes_num--
                    }
                }

            }
        }
    }

    fun addLike(id: Int) {
        videos.value?.run {
            find { it.id == id }?.let { v ->
                if (v.yes_no == 0) {
                    v.yes_no = 1
                    v.yes_num++
                }
            }
        }
    }

    fun incrementShareCount(id: Int) {
        videos.value?.run {
            find { it.id == id }?.let { v ->
                v.share_num++
            }
        }
    }


    fun refresh() {
        page = 1
        loadVideos()
    }

    fun nextPage() {
        page++
        loadVideos()
    }

    fun updateMsgCount(video: Video) {
        videos.value?.run {
            find { it.id == video.id }?.let { v ->
                v.msg_num = video.msg_num
            }
        }
    }

    fun updateOpal(video: Video) {
        videos.value?.run {
            find { it.id == video.id }?.let { v ->
                v.opal = video.opal
            }
        }
    }

    fun disableUserVideos(targetUserId: String) {
        videos.value?.forEach {
            if(it.user_id == targetUserId) {
                it.on = 0
            }
        }
    }

    fun enableUserVideos(targetUserId: String) {
        videos.value?.forEach {
            if(it.user_id == targetUserId) {
                it.on = 1
            }
        }
    }


    companion object
}
