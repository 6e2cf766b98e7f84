/*
 * Loads video comments page by page from CommentRepository and publishes the accumulated list
 * through comments. nextPage and resetPage set pageIndex before each fetch, and each request is
 * handed to addDisposable.
 */
package au.com.eldeza.android

import androidx.lifecycle.MutableLiveData
import au.com.eldeza.android.entity.VideoComment

class CommentViewModel : LoadingStateViewModel() {

    private val repository = CommentRepository()

    private var pageIndex = 1

    val comments = MutableLiveData<List<VideoComment>>()

    private fun fetchComments() {
        // Captured so that onError rolls back only if no later call moved the index; for example,
        // a failed page 3 sets pageIndex to 2.
        val requestedPage = pageIndex
        repository.fetchMessageList(pageIndex, PAGE_SIZE, object : RequestCallback<List<VideoComment>, Throwable> {
            override fun onSuccess(result: List<VideoComment>?) {
                var commentlist: MutableList<VideoComment> = mutableListOf()
                // Page 1 starts a fresh list, and later pages append to the current one.
                if (comments.value != null && pageIndex > 1) {
                    commentlist = comments.value!! as MutableList<VideoComment>
                }
                result?.let(commentlist::addAll)
                comments.postValue(commentlist)
            }

            override fun onError(error: Throwable) {
                if (requestedPage > 1 && pageIndex == requestedPage) {
                    pageIndex = requestedPage - 1
                }
                this@CommentViewModel.error.postValue(error)
                showError(error)
            }
        }).apply(this::addDisposable)
    }

    fun nextPage() {
        // The index moves before the request, and a failed request rolls it back.
        pageIndex += 1
        fetchComments()
    }

    fun resetPage() {
        pageIndex = 1
        fetchComments()
    }

    companion object {
        const val PAGE_SIZE = 10
    }
}
