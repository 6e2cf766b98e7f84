/*
 * Holds one video's comment list, the comment being drafted and a sent flag as LiveData, and loads
 * comments ten per page through VideoRepository. Call setVideoId before loading or sending,
 * because each request reads videoId when it starts. refresh goes back to page 1 and replaces the
 * list, nextPage appends the next page, and sendComment posts the draft and sets commentSent on
 * success.
 */
package au.com.eldeza.android

import androidx.lifecycle.MutableLiveData
import au.com.eldeza.android.entity.VideoComment

class VideoCommentViewModel : LoadingStateViewModel() {
    private var videoId = 0
    private var page = 1
    private val comments = MutableLiveData<List<VideoComment>>()
    private val videoRepo = VideoRepository()
    private val commentText = MutableLiveData<String>()
    private val commentSent = MutableLiveData<Boolean>()

    private fun loadComments() {
        addDisposable(videoRepo.loadVideoComments(page, 10, videoId, object :
            RequestCallback<List<VideoComment>, Throwable> {
            override fun onSuccess(result: List<VideoComment>?) {
                // Page 1, or no list yet, starts a new list, so refresh drops the old comments.
                // Later pages add to the current list: ten items from page 2 join page 1's ten to
                // make twenty.
                val temp: MutableList<VideoComment> = if (comments.value == null || page <= 1) {
                    mutableListOf()
                } else {
                    (comments.value as MutableList<VideoComment>)
                }
                result?.let { temp.addAll(it) }
                comments.postValue(temp)
            }

            override fun onError(t: Throwable) {
                // Undoes the page++ from nextPage so the next call asks for the same page again.
                // Page 1 is never lowered.
                if (page > 1) page--
                error.postValue(t)
                showError(t)
            }
        }))
    }

    fun getCommentText() = commentText

    fun getCommentSent() = commentSent

    fun getComments() = comments

    fun getVideoId() = videoId

    fun setVideoId(id: Int) {
        videoId = id
    }

    fun nextPage() {
        page++
        loadComments()
    }

    fun refresh() {
        page = 1
        loadComments()
    }

    fun sendComment() {
        // A null or empty draft sends nothing.
        commentText.value?.let {
            if (it.isNotEmpty()) {
                val disposable = videoRepo.sendVideoComment(videoId, it, object :
                    RequestCallback<Any, Throwable> {
                    override fun onSuccess(result: Any?) {
                        commentSent.postValue(true)
                    }

                    override fun onError(t: Throwable) {
                        error.postValue(t)
                        showError(t)
                    }
                })
                // The draft is cleared once the request starts, not when its result comes back.
                commentText.postValue("")
                addDisposable(disposable)
            }
        }
    }
}
