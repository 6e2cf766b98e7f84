/*
 * Fetches paged videos and the video banners through an ApiService that is built lazily on first
 * use, with io_main applied to each request. Each result or error goes to the caller's
 * RequestCallback, and the returned Disposable lets the caller cancel the request.
 */
package au.com.eldeza.android

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import au.com.eldeza.android.entity.Video
import au.com.eldeza.android.entity.XEntity
import au.com.eldeza.core.net.NetWork
import au.com.eldeza.core.net.io_main

class VideoListRepository {

    private val api: ApiService by lazy {
        NetWork.build(ApiService::class.java, AppNetConfig(), true)
    }

    fun loadVideos(
        page: Int,
        lastId: Int?,
        limit: Int,
        observer: RequestCallback<List<Video>, Throwable>
    ): Disposable =
        api.fetchVideos(page, lastId, limit).io_main().subscribe(Consumer {
            observer.onSuccess(it.data)
        }, Consumer {
            observer.onError(it)
        })

    fun loadBanners(
        observer: RequestCallback<Array<XEntity>, Throwable>
    ): Disposable =
        api.fetchBanners("VIDEO").io_main().subscribe(Consumer {
            observer.onSuccess(it.data!!)
        }, Consumer {
            observer.onError(it)
        })

}
