/*
 * Wraps the video network calls. Each method subscribes one request, reports its result to a
 * RequestCallback and returns the Disposable so the caller can cancel it. Every method except
 * downloadVideo uses altNetApi, which is built with AppNetConfig. downloadVideo uses netApi with
 * the default Netconfig. It then saves the response body to the shared DCIM folder and returns
 * either a file path or a content URI string.
 */
package au.com.eldeza.android

import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import android.content.ContentValues
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import au.com.eldeza.android.entity.OpalUserList
import au.com.eldeza.android.entity.VideoComment
import au.com.eldeza.core.CoreApplication
import au.com.eldeza.core.net.NetWork
import au.com.eldeza.core.net.Netconfig
import au.com.eldeza.core.net.io_main
import java.io.File
import java.io.FileOutputStream
import okhttp3.ResponseBody

class VideoRepository {
    /**
     * Both clients are built lazily on first use, so creating a repository sets up no network
     * client.
     */
    private val netApi by lazy { NetWork.build(ApiService::class.java, Netconfig(), true) }
    private val altNetApi by lazy {
        val config = AppNetConfig()
        NetWork.build(ApiService::class.java, config, true)
    }


    fun loadVideoComments(
        page: Int,
        pageSize: Int?,
        id: Int,
        observer: RequestCallback<List<VideoComment>, Throwable>
    ): Disposable {
        return altNetApi.fetchVideoMessages(page, pageSize, id)
            .io_main().subscribe({
                // Only the response's data list is passed on. It may be null, and the view model
                // treats null as no new comments.
                observer.onSuccess(it.data)
            }, {
                observer.onError(it)
            })
    }

    fun addVideoView(id: Int, observer: RequestCallback<Any, Throwable>): Disposable {
        return altNetApi.addVideoView(id)
            .io_main().subscribe({
                // These write-style calls ignore the response body and report success with null.
                observer.onSuccess(null)
            }, {
                observer.onError(it)
            })
    }

    fun shareVideo(id: Int, observer: RequestCallback<Any, Throwable>): Disposable {
        return altNetApi.shareVideoToOther(id)
            .io_main().subscribe({
                observer.onSuccess(null)
            }, {
                observer.onError(it)
            })
    }

    fun sendVideoComment(
        id: Int,
        content: String,
        observer: RequestCallback<Any, Throwable>
    ): Disposable {
        return altNetApi.sendVideoMessage(id, content)
            .io_main()
            .subscribe({
                observer.onSuccess(null)
            }, {
                observer.onError(it)
            })
    }

    fun likeVideo(id: Int, which: Int, observer: RequestCallback<Any, Throwable>): Disposable {
        return altNetApi.sendVideoYesMessage(id, which)
            .io_main()
            .subscribe({
                observer.onSuccess(null)
            }, {
                observer.onError(it)
            })
    }

    fun sendOpal(
        userId: String,
        confirmCode: Int,
        videoId: Int,
        observer: RequestCallback<Any, Throwable>
    ): Disposable {
        return altNetApi.sendVideoAb(userId, confirmCode, videoId)
            .io_main()
            .subscribe({
                observer.onSuccess(null)
            }, {
                observer.onError(it)
            })
    }

    fun getOpalUser(
        userId: String,
        page: Int?,
        observer: RequestCallback<OpalUserList, Throwable>
    ): Disposable {
        return altNetApi.fetchOpalHistory(userId, page)
            .io_main()
            .subscribe({
                // A null data throws here instead of reaching onSuccess.
                observer.onSuccess(it.data!!)
            }, {
                observer.onError(it)
            })
    }

    fun deleteVideo(id: Int, observer: RequestCallback<Any, Throwable>): Disposable {
        return altNetApi.deleteVideo(id)
            .io_main()
            .subscribe({
                observer.onSuccess(null)
            }, {
                observer.onError(it)
            })
    }

    fun downloadVideo(
        url: String,
        state: ActionCallback,
        observer: RequestCallback<String, Throwable>
    ): Disposable {
        // onLoadingStart runs when the download is subscribed, and onLoadingEnd runs after it completes,
        // fails or is disposed. The later observeOn(io) keeps file writing off the main thread,
        // and the final observeOn returns the result to the main thread.
        return netApi.downloadFromUrl(url).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                state.onLoadingStart()
            }
            .doFinally {
                state.onLoadingEnd()
            }
            .observeOn(Schedulers.io())
            .map(object : Function<ResponseBody, String?> {
                // Runs on an io thread because of the observeOn above it. If this returns null,
                // RxJava's map signals a NullPointerException, so a failed save reaches
                // observer.onError instead of onSuccess.
                override fun apply(t: ResponseBody): String? {
                    val inputStream = t.byteStream()
                    // The name keeps its leading slash: a URL ending in /a/clip.mp4 gives
                    // /clip.mp4. File(dir, name) still places it under DCIM. A URL with no slash
                    // makes lastIndexOf return -1, and substring throws, which also ends in
                    // onError.
                    val fileName = url.substring(url.lastIndexOf("/"))
                    val result: String?
                    val destFile = File(
                        Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DCIM
                        ), fileName
                    )
                    //已经下载
                    if (destFile.exists() && destFile.length() == t.contentLength()) {
                        // A DCIM file with the same name and byte length counts as already
                        // downloaded. An unknown contentLength of -1 never matches a real length.
                        // This check uses the file path even on devices that then take the
                        // MediaStore branch.
                        t.close()
                        return destFile.absolutePath
                    }
                    // scoped storage: write through MediaStore instead of a file path
                    if (Build.VERSION.SDK_INT >= 29 && !Environment.isExternalStorageLegacy()) {
                        val values = ContentValues().apply {
                            val type = t.contentType()
                            // Uses video/mp4 when the response gives no content type.
                            val mineType = type?.toString() ?: "video/mp4"
                            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                            put(MediaStore.Video.Media.MIME_TYPE, mineType)
                            put(MediaStore.Video.Media.TITLE, fileName)
                            put(
                                MediaStore.MediaColumns.RELATIVE_PATH,
                                Environment.DIRECTORY_DCIM
                            )
                        }
                        // insert returns null when the MediaStore row can't be created, and the
                        // result is then null.
                        val uri = CoreApplication.getInstance().contentResolver.insert(
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            values
                        )
                        result = if (uri != null) {
                            val outStream =
                                CoreApplication.getInstance().contentResolver
                                    .openOutputStream(uri, "w")
                            // StreamCopier.copy's boolean decides success. On this branch the
                            // result is a content URI string, not a file path, so callers must
                            // accept either form.
                            if (outStream != null && StreamCopier.copy(
                                    inputStream,
                                    outStream
                                )
                            ) {
                                uri.toString()
                            } else {
                                null
                            }
                        } else {
                            null
                        }
                    } else {
                        // Legacy storage writes straight to the DCIM file and truncates any
                        // existing file of that name. Opening the stream can throw, which is
                        // passed to onError.
                        val outStream = FileOutputStream(destFile)
                        result = if (StreamCopier.copy(inputStream, outStream)) {
                            destFile.absolutePath
                        } else {
                            null
                        }
                    }
                    // A failed insert or stream open leaves the body open; closing it twice is harmless.
                    if (result == null) t.close()
                    return result
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe({
                // The saved path or URI string is delivered on the main thread.
                observer.onSuccess(it)
            }, {
                observer.onError(it)
            })
    }
}
