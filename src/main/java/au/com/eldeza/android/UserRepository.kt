/*
 * Loads a user's fans or followed users and sets follow state through an ApiService that
 * NetWork.build creates lazily. Each request passes through io_main, goes to the RequestCallback
 * as success or error, and its Disposable is returned so the caller can cancel it. For fetched
 * users, the foce flag is set according to the list type before the callback sees them.
 */
package au.com.eldeza.android

import io.reactivex.disposables.Disposable
import au.com.eldeza.android.entity.User
import au.com.eldeza.core.net.NetWork
import au.com.eldeza.core.net.io_main

class UserRepository {
    /**
     * The api2 property delegates to this lazy, so the service is built on first use rather than
     * when the repository is constructed.
     */
    private val apiLazy = lazy {
        NetWork.build(ApiService::class.java, AppNetConfig(), true) as ApiService
    }

    fun fetchUsers(accountId: Int, page: Int?, type: Int, observer: RequestCallback<List<User>, Throwable>): Disposable {
        // A type of 0 selects fetchFans, and any other value selects fetchFocusedUsers. The same
        // test decides the marking below.
        return (if (type == 0) api2.fetchFans(accountId, page) else api2.fetchFocusedUsers(accountId, page))
                .io_main()
                .map {
                    // fans are marked as followed only when followed back; followed users always are
                    it.data?.forEach { user ->
                        if (type == 0) {
                            if (user.each == 1) {
                                user.foce = 1
                            }
                        } else {
                            user.foce = 1
                        }
                    }
                    // The response is returned with its users changed in place. If data is null,
                    // no user is marked and onSuccess receives null.
                    it
                }
                .subscribe({
                    observer.onSuccess(it.data)
                }, {
                    observer.onError(it)
                })
    }

    fun attend(userId: String, type: Int, observer: RequestCallback<Any, Throwable>): Disposable {
        return api2.setFocus(userId, type)
                .io_main()
                .subscribe({
                    // The response body is dropped, and the callback only learns that the call
                    // succeeded.
                    observer.onSuccess(null)
                }, {
                    observer.onError(it)
                })
    }

    private val api2 by apiLazy
}
