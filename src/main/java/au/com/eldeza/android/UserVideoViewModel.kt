/*
 * Holds a user's profile, detail and paged video list as LiveData, loading through
 * VideoUserService and tracking each request with addDisposable. reload() and nextPage() set the
 * page before loadVideos(), which replaces or extends videoList. The follow, like, share and count
 * methods change items already in memory without posting, while toggleFollow also posts userInfo,
 * sends the change to the server and broadcasts an EventBus event.
 */
package au.com.eldeza.android

import androidx.lifecycle.MutableLiveData
import au.com.eldeza.android.entity.UserInfo
import au.com.eldeza.android.entity.Video

class UserVideoViewModel : LoadingStateViewModel() {
    /**
     * Page of the last video request; reload resets it to 1 and nextPage increases it before
     * loading.
     */
    var page = 1
    var type: Int = 1
    var userId = ""
    val videoList = MutableLiveData<MutableList<Video>>()
    val userInfo = MutableLiveData<UserInfo>()
    val userDetail = MutableLiveData<UserInfo>()
    val loadingState = MutableLiveData<Boolean>()
    private val repository = VideoUserService()

    /**
     * Requests 10 videos per page for the current type and userId.
     */
    private fun loadVideos() {
        addDisposable(repository.loadUserVideos(page, 10, type, userId,
            object : RequestCallback<List<Video>, Throwable> {
                override fun onError(e: Throwable) {
                    // A failed later page steps page back, so the next nextPage asks for the same
                    // page again.
                    if (page > 1) {
                        page--
                    }
                    error.postValue(e)
                    showError(e)
                }

                override fun onSuccess(data: List<Video>?) {
                    // Later pages are appended to the list already loaded.
                    val d = if (videoList.value == null || page <= 1) {
                        mutableListOf<Video>()
                    } else {
                        videoList.value!!
                    }
                    if (data != null) {
                        d.addAll(data)
                    }
                    videoList.postValue(d)
                }
            }))
    }

    /**
     * Changes the user and matching videos in place without posting, so observers only see it when
     * they next read the values.
     */
    fun unfollowUser(targetUserId: String) {
        if (userInfo.value?.user?.user_id == targetUserId) {
            userInfo.value?.user?.foce = 0
        }
        videoList.value?.forEach {
            if (it.user_id == targetUserId) {
                it.on = 0
            }
        }
    }

    fun followUser(targetUserId: String) {
        if (userInfo.value?.user?.user_id == targetUserId) {
            userInfo.value?.user?.foce = 1
        }
        videoList.value?.forEach {
            if (it.user_id == targetUserId) {
                it.on = 1
            }
        }
    }

    /**
     * Flips foce at once and posts userInfo before the server answers; onError only posts the
     * error and leaves the flipped flag as it is.
     */
    fun toggleFollow() {
        val vo = userInfo.value
        if (vo != null) {
            val focus = if (vo.user!!.foce == 0) {
                vo.user!!.foce = 1
                1
            } else {
                vo.user!!.foce = 0
                0
            }
            userInfo.postValue(vo)
            addDisposable(repository.attendUser(
                userId, focus,
                object : RequestCallback<Any?, Throwable> {
                    override fun onError(e: Throwable) {
                        error.postValue(e)
                    }

                    override fun onSuccess(data: Any?) {

                    }
                }
            ))
            // Listeners get "user.attend" when the user is now followed and "user.attend.cancel"
            // when not, with that user's id.
            val event = if (focus == 1) {
                "user.attend"
            } else {
                "user.attend.cancel"
            }
            EventBus.getInstance().post(event, vo.user!!.user_id)

        }
    }

    fun nextPage() {
        page++
        loadVideos()
    }

    fun reload() {
        page = 1
        loadVideos()
    }

    fun loadUserDetail() {
        addDisposable(
            repository.loadUserInfo(
                userId,
                object : RequestCallback<UserInfo, Throwable> {
                    override fun onError(e: Throwable) {
                        error.postValue(e)
                    }

                    override fun onSuccess(data: UserInfo?) {
                        userDetail.postValue(data)
                    }
                }
            ))
    }

    fun loadUserInfo() {
        addDisposable(
            repository.loadUserInfoWithState(
                userId,
                this,
                object : RequestCallback<UserInfo, Throwable> {
                    override fun onError(e: Throwable) {
                        error.postValue(e)
                        showError(e)
                    }

                    override fun onSuccess(data: UserInfo?) {
                        userInfo.postValue(data)
                    }
                }
            )
        )
    }

    /**
     * Only a video still liked is changed, and yes_num never goes below 0.
     */
    fun cancelLike(id: Int) {
        videoList.value?.forEach {
            if (it.id == id) {
                if (it.yes_no == 1) {
                    it.yes_no = 0
                    if (it.yes_num > 0) {
                        it.yes_num -= 1
                    }
                }
                // return inside the inline forEach leaves the whole method, so only the first
                // video with this id is updated.
                return
            }
        }
    }

    fun incrementShare(id: Int) {
        videoList.value?.forEach {
            if (it.id == id) {
                it.share_num++
                return
            }
        }
    }

    /**
     * Counts a like only when the video was not liked yet, so repeated calls add one at most.
     */
    fun likeVideo(id: Int) {
        videoList.value?.forEach {
            if (it.id == id) {
                if (it.yes_no == 0) {
                    it.yes_no = 1
                    it.yes_num += 1
                }
                return
            }
        }
    }

    fun updateMsgCount(video: Video) {
        videoList.value?.forEach {
            if (it.id == video.id) {
                it.msg_num = video.msg_num
                return
            }
        }
    }

    fun updateOpal(video: Video) {
        videoList.value?.forEach {
            if (it.id == video.id) {
                it.opal = video.opal
                return
            }
        }
    }

    companion object {

    }
}
