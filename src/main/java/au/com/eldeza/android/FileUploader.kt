/*
 * Uploads media as signed multipart requests and reads the member's VIP duration, reporting
 * through ActionCallback and RequestCallback. uploadVideo chains two uploads: the cover image goes
 * through the lazy default service, and the URL that comes back is signed into the video request
 * sent on a second service. A content URI is first copied to the external cache by copyFile.
 */
package au.com.eldeza.android

import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import android.net.Uri
import android.os.ParcelFileDescriptor
import au.com.eldeza.core.CoreApplication
import au.com.eldeza.core.net.HttpResult
import au.com.eldeza.core.net.NetWork
import au.com.eldeza.core.net.Netconfig
import au.com.eldeza.core.net.io_main
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import io.reactivex.Observable

class FileUploader {
    /**
     * Both services are built on first access and then reused; api serves image uploads and altApi
     * the VIP requests.
     */
    private val apiLazy by lazy { NetWork.build(ApiService::class.java, Netconfig(), true) }
    private val altApiLazy by lazy { NetWork.build(ApiService::class.java, AppNetConfig(), true) }
    private val api get() = apiLazy
    private val altApi get() = altApiLazy

    /**
     * Uploads the cover image first, then the video with the image's returned URL as pic_url;
     * onLoadingStart fires on subscribe and onLoadingEnd once either step ends.
     */
    fun uploadVideo(video: String, image: String, content: String, time: Int, state: ActionCallback, observer: RequestCallback<String, Throwable>): Disposable {
        var videoPath2 = video
        // A content URI has no file path, so its bytes are copied to "video.mp4" in the external
        // cache and that path is uploaded instead. If the copy fails, observer.onError is called
        // and nothing is uploaded.
        if (videoPath2.startsWith("content")) {
            val uri = Uri.parse(videoPath2)
            val parcelFileDescriptor: ParcelFileDescriptor? = CoreApplication.getInstance().contentResolver.openFileDescriptor(
                uri,
                "r"
            )
            // If openFileDescriptor returns null, the content string itself is used as the file
            // path below.
            if (parcelFileDescriptor != null) {
                parcelFileDescriptor.use {
                    val inputStream = FileInputStream(parcelFileDescriptor.fileDescriptor)
                    // The cache name is fixed, so each copy overwrites the previous one.
                    val file = File(CoreApplication.getInstance().externalCacheDir, "video.mp4")
                    FileOutputStream(file).use { outputStream ->
                        if (copyFile(inputStream, outputStream)) {
                            videoPath2 = file.absolutePath
                        } else {
                            observer.onError(IOException("Could not copy video to cache"))
                            // Returns an already disposed Disposable, and onLoadingStart never
                            // fires on this path.
                            return Disposables.disposed()
                        }
                    }
                }
            }
        }
        val videoFile = File(videoPath2)
        val videoBody = videoFile.asRequestBody("video/mp4".toMediaTypeOrNull())
        val videoPart = MultipartBody.Part.createFormData("file", videoFile.name, videoBody)
        val imgFile = File(image)
        val imgBody = imgFile.asRequestBody("image/jpg".toMediaTypeOrNull())
        val imagePart = MultipartBody.Part.createFormData("file", imgFile.name, imgBody)
        val imageParams = CoreApplication.getInstance().signValue()
        // The signature from the third item of signValue's result joins the parameter map under
        // "sign".
        imageParams.second["sign"] = imageParams.third
        val config = Netconfig().apply {
            baseUrl = "https://manager.store.example/public/api/"
        }
        // This local api shadows the property: the image request names this.api, while the video
        // request inside flatMap uses this service with the overridden base URL.
        val api = NetWork.build(ApiService::class.java, config, true, false)
        return this.api.uploadImage(imagePart, imageParams.second).io_main().flatMap {
            // it.data is the uploaded image's URL; if it is null, !! throws inside flatMap, RxJava
            // passes that to observer.onError, and the video is not sent.
            val videoParams = CoreApplication.getInstance().signValue(arrayListOf("time", "title", "pic_url"), hashMapOf("time" to time.toString(), "title" to content, "pic_url" to it.data!!))
            videoParams.second["sign"] = videoParams.third
            return@flatMap api.uploadVideos(videoPart, videoParams.second).io_main()
        }.doOnSubscribe {
            state.onLoadingStart()
        }.doFinally {
            state.onLoadingEnd()
        }.subscribe({
            // The video response is not passed on, and success carries null.
            observer.onSuccess(null)
        }, {
            observer.onError(it)
        })
    }

    // Copies in chunks of at most 2 MB; the last chunk takes the remaining size
    private fun copyFile(fosfrom: FileInputStream, fosto: FileOutputStream): Boolean {
        try {
            val iFrom: FileChannel = fosfrom.channel
            val oTo: FileChannel = fosto.channel
            // Chunks are 2,097,152 bytes: a 5,000,000-byte file takes two full chunks, reaching
            // 4,194,304, then one chunk of the remaining 805,696.
            val size = 2048 * 1024
            while (true) {
                // What remains is recomputed from the position on each pass, so a short read just
                // leads to another pass.
                if (iFrom.position() != iFrom.size()) {
                    val remind = iFrom.size() - iFrom.position()
                    if (remind < size) {
                        val buffer = ByteBuffer.allocateDirect(remind.toInt())
                        iFrom.read(buffer)
                        buffer.flip()
                        oTo.write(buffer)
                        oTo.force(false)
                        continue
                    }
                    val buffer = ByteBuffer.allocateDirect(size)
                    iFrom.read(buffer)
                    buffer.flip()
                    oTo.write(buffer)
                    oTo.force(false)
                } else {
                    // Closing the channels also closes the streams passed in; any exception,
                    // including one from close, returns false.
                    iFrom.close()
                    oTo.close()
                    break
                }
            }
            return true
        } catch (e: Exception) {
            return false
        }
    }

    fun loadVipDuration(state: ActionCallback, observer: RequestCallback<Int, Throwable>): Disposable {
        // Both requests are combined once each emits: the member's grade indexes the duration
        // list, so grade 2 picks duration[2]. Null data or an out-of-range grade throws in the
        // zipper and reaches observer.onError.
        return Observable.zip(altApi.fetchMemberInfo("filler"), altApi.fetchSystemConstants("filler")) { memberEntity, vipDurationEntity ->
            return@zip vipDurationEntity.data!!.duration!![memberEntity.data!!.grade.toInt()]
        }.io_main().doOnSubscribe { state.onLoadingStart() }.doFinally { state.onLoadingEnd() }.subscribe({
            observer.onSuccess(it)
        }, {
            observer.onError(it)
        })
    }
}

/**
 * Builds a fresh default service on each call. The dialog shows on subscribe and hides on the
 * first result, so on error it stays up until hideLoading runs, for example through showError.
 */
fun LoadingViewModel.uploadImageFile(file: File): Observable<HttpResult<String>> {
    val service = NetWork.build(ApiService::class.java, Netconfig(), true)
    // The signed parameter map carries its signature under "sign".
    val signMap = CoreApplication.getInstance().signValue()
    val values = signMap.first
    val params = signMap.second
    params["sign"] = signMap.third
    val requestFile = file.asRequestBody("image/jpg".toMediaTypeOrNull())
    val body = MultipartBody.Part.createFormData("file", file.name, requestFile)
    return service.uploadImage(body, params).io_main()
        .doOnSubscribe { showLoading() }
        .doOnNext { hideLoading() }
}
