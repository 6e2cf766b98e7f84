/*
 * Holds the state for a paged video list and an opal-sending flow, and hands results to the UI
 * through MutableLiveData fields. The private fields are filled by setters and read later by the
 * loading and submitting methods, so the setters must run first. A listMode of 0 loads from
 * VideoListRepository, and any other value loads the account's videos through VideoUserService,
 * which needs accountId. Like, attend and share actions change the local Video first, send a
 * request whose callback ignores the reply, then post an EventBus event. The mark, clear, sync and
 * increment methods change Video objects inside videoList in place without posting a new list.
 */
package au.com.eldeza.android

import android.content.Context

import androidx.lifecycle.MutableLiveData

import au.com.eldeza.android.entity.OpalUserList
import au.com.eldeza.android.entity.User
import au.com.eldeza.android.entity.Video

class VideoViewModel :
    LoadingStateViewModel() {
    val videoList =
        MutableLiveData<List<Video>>()
    val opalSuccess =
        MutableLiveData<Boolean>()
    private var videoId = 0
    private var opalBase = 0
    private var accountId: String? = null
    private var opalUserId: String? = null
    /**
     * 0 selects the general list in loadVideos, and any other value selects the account's own
     * videos.
     */
    private var listMode = 0
    /**
     * Starts at 1, and page 1 is the page that replaces the list rather than appending to it.
     */
    private var page = 1
    private var filter = 1
    private val videoRepo =
        VideoRepository()
    private val userRepo =
        VideoListRepository()
    private val attendRepo =
        VideoUserService() // for attend user event
    val opal =
        MutableLiveData<String>()
    val userList =
        MutableLiveData<List<User>>()
    val userCount =
        MutableLiveData<Int>(0)
    val downloadedPath =
        MutableLiveData<String>()
    val opalLoading =
        MutableLiveData<Boolean>()

    /**
     * requestedPage keeps the page this request was made for, so a late failure can tell whether
     * page has since moved on.
     */
    private fun loadVideos() {
        val pageSize = 10
        val requestedPage = page
        if (listMode == 0) {
            addDisposable(userRepo.loadVideos(page, pageSize, filter,
                object : RequestCallback<List<Video>?, Throwable> {
                    override fun onError(e: Throwable) {
                        // Steps back so the next nextPage asks for the same page again: page 3
                        // fails, page becomes 2, and nextPage requests 3 again. Page 1 is never
                        // stepped back, and if reloadFromStart reset page in the meantime, the
                        // values differ and nothing changes.
                        if (requestedPage > 1 && page == requestedPage) page--
                        error.postValue(e)
                        showError(e)
                    }

                    override fun onSuccess(data: List<Video>?) {
                        var list: MutableList<Video> = ArrayList()
                        // Page 1 starts a fresh list; later pages add to the list object already
                        // held in videoList, so a page of 10 added to 20 items posts 30.
                        if (videoList.value != null && page > 1) {
                            list = videoList.value!! as MutableList<Video>
                        }
                        if (data != null) {
                            list.addAll(data)
                        }
                        videoList.postValue(list)
                    }
                }))
        } else {
            // accountId!! throws if setAccountId was not called with a value before loading in
            // this mode.
            addDisposable(attendRepo.loadUserVideos(page, pageSize, filter, accountId!!,
                object : RequestCallback<List<Video>?, Throwable> {
                    override fun onError(e: Throwable) {
                        if (requestedPage > 1 && page == requestedPage) page--
                        error.postValue(e)
                        showError(e)
                    }

                    override fun onSuccess(data: List<Video>?) {
                        var list: MutableList<Video> = ArrayList()
                        if (videoList.value != null && page > 1) {
                            list = videoList.value!! as MutableList<Video>
                        }
                        if (data != null) {
                            list.addAll(data)
                        }
                        videoList.postValue(list)
                    }
                }))
        }
    }

    /**
     * Flips the local like state before the server replies: yes_no 0 with yes_num 4 becomes 1 and
     * 5, and the reverse gives 0 and 4. LoveCallback ignores both outcomes, so the local change
     * stays as set.
     */
    fun toggleLove(video: Video) {
        var on = 1
        if (video.yes_no == 0) {
            video.yes_no = 1
            video.yes_num = video.yes_num + 1
        } else {
            video.yes_no = 0
            video.yes_num = video.yes_num - 1
            on = 0
        }
        videoRepo.likeVideo(video.id, on, LoveCallback())

        // Broadcast message to other components
        val type = if (on == 1) {
            "video.love"
        } else {
            "video.love.cancel"
        }
        // The event carries only the video id, under the type chosen from the new state.
        EventBus.getInstance().post(type, video.id)
    }

    /**
     * Marks every video by the user, with no break, because one user can own several entries in
     * the list.
     */
    fun markUserAttended(targetUserId: String) {
        val list = videoList.value
        if (list != null) {
            for (video in list) {
                if (video.user_id == targetUserId) {
                    video.on = 1
                }
            }
        }
    }

    fun setAccountId(accountId: String?) {
        this.accountId = accountId
    }

    fun setOpalUserId(opalUserId: String?) {
        this.opalUserId = opalUserId
    }

    /**
     * opalLoading goes false here and true only on success. opalUserId must already be set.
     */
    fun submitOpal(opalAmount: Int) {
        // Set to false before the request. Only onSuccess sets it to true, so after an error it
        // stays false.
        opalLoading.postValue(false)
        addDisposable(videoRepo.sendOpal(opalUserId!!, videoId, opalAmount,
            object : RequestCallback<Any?, Throwable> {
                override fun onSuccess(data: Any?) {
                    // The stored balance is floored at zero: a balance of 3 minus an amount of 5
                    // gives -2, so 0 is written under "A_opal".
                    val actualOpal = AccountInfo.getInstance().opal - opalAmount
                    var newOpal: Int
                    newOpal = if (actualOpal < 0) {
                        0
                    } else {
                        actualOpal
                    }
                    val sp = appCore.getSharedPreferences("defaultSp", Context.MODE_PRIVATE)
                    val editor = sp.edit()
                    editor.putInt("A_opal", newOpal)
                    editor.apply()
                    // Posting null clears the entered amount, so submitOpalFromState submits
                    // nothing until new text is set.
                    opal.postValue(null)
                    opalLoading.postValue(true)
                }

                override fun onError(e: Throwable) {
                    // Posts the total back to opalBase, undoing the sum posted below before the
                    // reply arrived.
                    EventBus.getInstance().post("video.opal", Video().apply { id = videoId; opal = opalBase })
                    error.postValue(e)
                    showError(e)
                }
            }))

        // addOpal the same time
        val video = Video()
        // This is posted at once, without waiting for the server, and a refusal posts the base
        // back. The total is the base plus the new amount, so a base of 10 plus 5 posts 15.
        video.id = videoId
        video.opal = opalAmount + opalBase
        EventBus.getInstance().post("video.opal", video)
    }

    fun setListMode(listMode: Int) {
        this.listMode = listMode
    }

    fun setPage(page: Int) {
        this.page = page
    }

    fun setFilter(filter: Int) {
        this.filter = filter
    }

    fun setVideoId(videoId: Int) {
        this.videoId = videoId
    }

    fun setOpalBase(opalBase: Int) {
        this.opalBase = opalBase
    }

    fun loadOpalUsers() {
        // opalUserId!! throws if unset, and data!! throws if the callback is given null.
        addDisposable(videoRepo.getOpalUser(opalUserId!!, 5,
            object : RequestCallback<OpalUserList, Throwable> {
                override fun onError(e: Throwable) {
                    error.postValue(e)
                    showError(e)
                }

                override fun onSuccess(data: OpalUserList?) {
                    val list = data!!.list
                    if (list != null) {
                        userList.postValue(list)
                    }
                    // The count is posted even when the list is null.
                    userCount.postValue(data.count)
                }
            }))
    }

    /**
     * The page advances before the request, and steps back if loading that page fails.
     */
    fun nextPage() {
        page++
        loadVideos()
    }

    fun reloadFromStart() {
        // Resetting to 1 makes the next success replace the whole list instead of appending.
        page = 1
        loadVideos()
    }

    fun submitOpalFromState() {
        // Text that is not a number, or is outside the Int range, gives null, so nothing is sent.
        val amount = opal.value?.toIntOrNull()
        if (amount != null)
            // opal must hold digits only; other text is not submitted.
            submitOpal(amount)
    }

    fun deleteVideo(videoId: Int) {
        addDisposable(videoRepo.deleteVideo(videoId,
            object : RequestCallback<Any?, Throwable> {
                override fun onSuccess(data: Any?) {
                    // After a delete the list reloads from page 1, dropping any pages already
                    // appended.
                    reloadFromStart()
                }

                override fun onError(e: Throwable) {
                    error.postValue(e)
                    showError(e)
                }
            }))
    }

    fun addVideoView(videoId: Int) {
        // ViewCallback ignores the reply, so nothing local changes here.
        videoRepo.addVideoView(videoId, ViewCallback())
    }

    fun shareVideo(videoId: Int) {
        // The event is posted at once, whatever the server replies.
        videoRepo.shareVideo(videoId, ShareCallback())

        // Broadcast message to other components
        EventBus.getInstance().post("video.share", videoId)
    }

    /**
     * Copies the opal total onto the first video in the list with the same id, then stops.
     */
    fun syncOpal(video: Video) {
        val list = videoList.value
        if (list != null) {
            for (value in list) {
                if (value.id == video.id) {
                    value.opal = video.opal
                    break
                }
            }
        }
    }

    fun incrementShareCount(videoId: Int) {
        val list = videoList.value
        if (list != null) {
            for (value in list) {
                if (value.id == videoId) {
                    // Changes only the local count, in place; no new list is posted.
                    value.share_num++
                    break
                }
            }
        }
    }

    /**
     * A null url returns at once, and onDownloaded is not called. On success, onDownloaded runs after the
     * downloadedPath is posted.
     */
    fun downloadVideo(url: String?, onDownloaded: (()-> Unit)?) {
        if (url == null) {
            return
        }
        addDisposable(
            videoRepo.downloadVideo(url, this@VideoViewModel,
            object : RequestCallback<String?, Throwable> {
                override fun onError(e: Throwable) {
                    error.postValue(e)
                    showError(e)
                }

                override fun onSuccess(s: String?) {
                    // postValue hands the value to the main thread later, so onDownloaded may run
                    // before observers see the new path.
                    downloadedPath.postValue(s)
                    onDownloaded?.invoke()
                }
            })
        )
    }

    // for updating viewmodel
    fun markYes(videoId: Int) {
        // Counts up only when not already liked, so a repeated event does not count twice: yes_num
        // 5 stays 5 if yes_no is already 1.
        val list = videoList.value
        if (list != null) {
            for (video in list) {
                if (video.id == videoId) {
                    if (video.yes_no == 0) {
                        video.yes_no = 1
                        video.yes_num = video.yes_num + 1
                    }
                    break
                }
            }
        }
    }

    fun toggleAttend(video: Video) {
        var on = 1
        // Flips the follow state locally; user_id!! below throws if the video has no user id.
        if (video.on == 0) {
            video.on = 1
        } else {
            video.on = 0
            on = 0
        }
        attendRepo.attendUser(video.user_id!!, on, AttendCallback())

        // Broadcast message to other components
        val type = if (on == 1) {
            "user.attend"
        } else {
            "user.attend.cancel"
        }
        EventBus.getInstance().post(type, video.user_id!!)
    }

    /**
     * Clears the flag on every video by the user, since a user may own several.
     */
    fun clearUserAttended(targetUserId: String) {
        val list = videoList.value
        if (list != null) {
            for (video in list) {
                if (video.user_id == targetUserId) {
                    video.on = 0
                }
            }
        }
    }

    /**
     * Copies msg_num from the given video onto the first matching entry in the list.
     */
    fun syncMsgCount(target: Video) {
        val list = videoList.value
        if (list != null) {
            for (value in list) {
                if (value.id == target.id) {
                    value.msg_num = target.msg_num
                    break
                }
            }
        }
    }

    // for updating viewmodel
    fun clearYes(videoId: Int) {
        val list = videoList.value
        if (list != null) {
            for (video in list) {
                if (video.id == videoId) {
                    // Counts down only from a liked state and never below zero, so a yes_num of 0
                    // stays 0.
                    if (video.yes_no == 1) {
                        video.yes_no = 0
                        if (video.yes_num > 0) {
                            video.yes_num = video.yes_num - 1
                        }
                    }
                    break
                }
            }
        }
    }

    /**
     * Both methods are empty, so the like request's outcome changes nothing in this model.
     */
    class LoveCallback : RequestCallback<Any?, Throwable> {
        override fun onSuccess(data: Any?) {
            // do nothing
        }

        override fun onError(e: Throwable) {
            // do nothing
        }
    }

    class AttendCallback : RequestCallback<Any?, Throwable> {
        override fun onSuccess(data: Any?) {
            // do nothing
        }

        override fun onError(e: Throwable) {
            // do nothing
        }
    }

    class ViewCallback : RequestCallback<Any?, Throwable> {
        override fun onSuccess(data: Any?) {
            // do nothing
        }

        override fun onError(e: Throwable) {
            // do nothing
        }
    }

    class ShareCallback : RequestCallback<Any?, Throwable> {
        override fun onSuccess(data: Any?) {
            // do nothing
        }

        override fun onError(e: Throwable) {
            // do nothing
        }
    }

    companion object

}
