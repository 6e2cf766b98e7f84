/*
 * Loads pages of the user's liked videos and video messages from one shared ApiService. Each fetch
 * subscribes to the API stream after io_main and hands the result to small Consumer classes. Those
 * consumers forward the outcome to the caller's RequestCallback, either onSuccess with the
 * unwrapped list or onError with the Throwable. The returned Disposable belongs to the caller, who
 * can dispose it to cancel the request so that neither callback runs afterwards.
 */
package au.com.eldeza.android

import au.com.eldeza.android.entity.VideoComment
import au.com.eldeza.android.entity.VideoLove
import au.com.eldeza.core.net.HttpResult
import au.com.eldeza.core.net.NetWork
import au.com.eldeza.core.net.io_main
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class CommentRepository {
    /**
     * lazy in its default synchronized mode builds the ApiService at most once, on the first
     * getApi call, even when threads race.
     */
    private val apiLazy: Lazy<ApiService> = lazy(ApiLazyInitializer)

    fun fetchLoveList(
        page: Int,
        limit: Int?,
        observer: RequestCallback<List<VideoLove>, Throwable>
    ): Disposable {
        // page and limit are passed through unchanged, and a null limit goes to the API as null.
        return getApi().fetchUserLikedVideos(
            page,
            limit
        ).io_main()
            .subscribe(LoveListConsumer(observer), LoveErrorConsumer(observer))
    }

    fun fetchMessageList(
        page: Int,
        limit: Int?,
        observer: RequestCallback<List<VideoComment>, Throwable>
    ): Disposable {
        return getApi().fetchUserVideoMessages(
            page,
            limit
        ).io_main()
            .subscribe(MessageListConsumer(observer), MessageErrorConsumer(observer))
    }

    private fun getApi(): ApiService {
        return apiLazy.value
    }

    class LoveListConsumer(private val callback: RequestCallback<List<VideoLove>, Throwable>) :
        Consumer<HttpResult<List<VideoLove>>> {
        override fun accept(result: HttpResult<List<VideoLove>>) {
            // Only the data field of the HttpResult envelope reaches the callback. No other field
            // of the envelope is read here.
            callback.onSuccess(result.data)
        }
    }

    class LoveErrorConsumer(private val callback: RequestCallback<List<VideoLove>, Throwable>) :
        Consumer<Throwable> {
        override fun accept(e: Throwable) {
            // Every stream error goes to onError. The success path is not called for that
            // request.
            callback.onError(e)
        }
    }

    class MessageListConsumer(private val callback: RequestCallback<List<VideoComment>, Throwable>) :
        Consumer<HttpResult<List<VideoComment>>> {
        override fun accept(result: HttpResult<List<VideoComment>>) {
            // Uses the same unwrapping as LoveListConsumer: the comment list in result.data goes
            // to onSuccess as is.
            callback.onSuccess(result.data)
        }
    }

    class MessageErrorConsumer(private val callback: RequestCallback<List<VideoComment>, Throwable>) :
        Consumer<Throwable> {
        override fun accept(e: Throwable) {
            callback.onError(e)
        }
    }

    /**
     * Runs once, inside apiLazy. It builds the Retrofit-style service from ApiService's interface
     * with a fresh AppNetConfig and the flag true.
     */
    private object ApiLazyInitializer : Function0<ApiService> {
        override fun invoke(): ApiService {
            return NetWork.build(ApiService::class.java, AppNetConfig(), true)
        }

    }
}
