/*
 * Wraps ApiService calls for a user's videos, profile and follow action, each passed through
 * io_main and delivered to a RequestCallback. Every call returns its Disposable so the caller can
 * cancel it. The api is built lazily on first use and shared by all methods. The video and profile
 * requests send sex as 1 when userId matches the signed-in account and 2 otherwise.
 */
package au.com.eldeza.android

import io.reactivex.disposables.Disposable
import au.com.eldeza.android.entity.UserInfo
import au.com.eldeza.android.entity.Video
import au.com.eldeza.core.net.NetWork
import au.com.eldeza.core.net.io_main

class VideoUserService {

    /**
     * NetWork.build runs only on the first access to api, and later calls reuse the same instance.
     */
    private val apiLazy = lazy { NetWork.build(ApiService::class.java, AppNetConfig(), true) }
    private val api by apiLazy

    fun loadUserVideos(
        page: Int, limit: Int?, type: Int, userId: String,
        observer: RequestCallback<List<Video>, Throwable>
    ): Disposable {
        // 1 when the user is the current one, 2 otherwise
        val sex =
            if (AccountInfo.instance.user_id == userId)
                1
            else
                2
        return api
            .fetchMyPageHomeVideos(page, limit, userId, type, sex)
            .io_main()
            .subscribe({
                observer.onSuccess(it.data)
            }, {
                observer.onError(it)
            })
    }

    fun loadUserInfoWithState(
        userId: String,
        state: ActionCallback,
        observer: RequestCallback<UserInfo, Throwable>
    ): Disposable {
        val sex =
            if (AccountInfo.instance.user_id == userId)
                1
            else
                2
        return api.fetchMyPageHome(userId, sex)
            .io_main()
            .doOnSubscribe { state.onLoadingStart() }
            .doFinally { state.onLoadingEnd() }
            .map {
                // Overwrites the returned user's id with the requested one; a null data or user
                // throws here and reaches onError.
                it.data!!.user!!.user_id = userId
                it
            }
            .subscribe({
                observer.onSuccess(it.data!!)
            }, { observer.onError(it) })
    }

    fun loadUserInfo(
        userId: String,
        observer: RequestCallback<UserInfo, Throwable>
    ): Disposable {
        val sex =
            if (AccountInfo.instance.user_id == userId)
                1
            else
                2
        return api
            .fetchMyPageHome(userId, sex)
            .io_main()
            .map {
                // Same mapping as in loadUserInfoWithState, but with no loading start or end
                // callbacks.
                it.data!!.user!!.user_id = userId
                it
            }
            .subscribe({
                observer.onSuccess(it.data!!)
            }, { observer.onError(it) })
    }

    fun attendUser(
        userId: String,
        type: Int,
        observer: RequestCallback<Any?, Throwable>
    ): Disposable {
        return api.setFocus(userId, type)
            .io_main()
            .subscribe({
                // The response body is discarded, and success is reported with null.
                observer.onSuccess(null)
            }, { observer.onError(it) })
    }
}
