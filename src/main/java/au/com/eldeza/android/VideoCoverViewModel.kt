/*
 * Keeps a video-upload screen's state in LiveData: the chosen video path, a cover image path and a
 * text input. setVideoPath clears the cover, and loadCover or refreshCover has Glide decode a
 * video frame into a cache file whose path lands in coverPath. uploadVideo then sends all three
 * through FileUploader. Callback results post to error, completed or loadingState, and each
 * request is handed to addDisposable.
 */
package au.com.eldeza.android

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import java.io.File
import java.io.FileOutputStream

class VideoCoverViewModel : LoadingStateViewModel() {

    val videoPath = MutableLiveData<String>()
    val coverPath = MutableLiveData<String>()
    val input = MutableLiveData<String>()

    val maxDuration = 30
    var maxVideoSeconds = 15

    val loadingState = MutableLiveData<Boolean>()
    val completed = MutableLiveData<Boolean>()
    private val fileUploader = FileUploader()

    /**
     * videoPath, coverPath and input must all hold values first, because the !! calls throw
     * otherwise, so call this only after a cover has been extracted.
     */
    fun uploadVideo(duration: Int) {
        addDisposable(
            fileUploader.uploadVideo(videoPath.value!!, coverPath.value!!, input.value!!, duration, this,
                object : RequestCallback<String?, Throwable> {
                    override fun onError(e: Throwable) {
                        error.postValue(e)
                        showError(e)
                    }

                    override fun onSuccess(data: String?) {
                        completed.postValue(true)
                    }
                })
        )
    }

    fun loadMaxDuration() {
        addDisposable(
            fileUploader.loadVipDuration(this,
                object : RequestCallback<Int, Throwable> {
                    override fun onError(e: Throwable) {
                        error.postValue(e)
                        showError(e)
                        // loadingState is posted only when loading fails. A success only changes
                        // maxVideoSeconds.
                        loadingState.postValue(true)
                    }

                    override fun onSuccess(data: Int?) {
                        // maxVideoSeconds starts at 15. A failed load keeps the earlier value.
                        maxVideoSeconds = data!!
                    }
                }))
    }

    fun loadCover(context: Context, path: String) {
        extractCover(context, path)
    }

    fun refreshCover(view: View) {
        extractCover(view.context, videoPath.value!!)
    }

    /**
     * Clearing coverPath drops the previous video's cover, so uploadVideo would fail on coverPath
     * until a new cover is extracted.
     */
    fun setVideoPath(path: String) {
        videoPath.postValue(path)
        coverPath.postValue(null)
    }

    private fun extractCover(context: Context, inputPath: String) {
        Glide.with(context)
            .asBitmap()
            .load(inputPath)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    // Every extraction reuses the single cover.jpg in the external cache
                    // directory, so a new cover replaces the old file.
                    val cover = File(context.externalCacheDir, "cover.jpg")
                    if (cover.exists()) {
                        cover.delete()
                    }
                    // use closes the stream even if compress throws, and quality 95 keeps the JPEG
                    // near full detail.
                    FileOutputStream(cover).use { stream ->
                        resource.compress(
                            Bitmap.CompressFormat.JPEG,
                            95,
                            stream
                        )
                    }
                    // The path is posted only after the file is fully written and closed, so
                    // observers never read a partial image.
                    coverPath.postValue(cover.absolutePath)
                }

                // Nothing needs releasing here, since the bitmap is not kept once it has been
                // written to disk.
                override fun onLoadCleared(placeholder: Drawable?) {

                }
            })
    }

}
