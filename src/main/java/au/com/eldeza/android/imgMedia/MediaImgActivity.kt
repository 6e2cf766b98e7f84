/*
 * Opens a PictureSelector gallery or camera picker for one image or one video, chosen from the
 * launching Intent's extras, and hands the chosen file's path back to the caller before finishing.
 * onCreate decides the mode. On the crop path, readIntentExtras first fills codeType and the
 * aspect-ratio fields and then calls openPicker, which reads those fields, so that order must be
 * kept. When the picker returns, onActivityResult takes the first selected item and sends an image
 * path through returnResult, or a video path directly. Nothing is kept between launches beyond
 * these fields, and each recognised request code ends with finish().
 */
package au.com.eldeza.android.imgMedia

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import au.com.eldeza.core.utils.LanguageTool

import com.luck.picture.lib.PictureSelectionModel
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia

class MediaImgActivity : AppCompatActivity() {

    /**
     * Only IMG, IMGC, TIMGC, TIMG and VIDEO have branches in openPicker; IMGSC, IMGS and NORMAL
     * fall into its empty else branch and launch nothing.
     */
    enum class PickMode {
        IMGSC,
        IMGS,
        IMGC,
        IMG,
        TIMGC,
        TIMG,
        VIDEO,
        NORMAL
    }

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing mediaType extra reads as 0 and takes the image path; any nonzero value opens
        // the video gallery instead.
        var mediaType: Int = intent.getIntExtra("mediaType", 0)
        if (mediaType == 0) {
            // CROP defaults to true, so callers get the crop flow unless they pass false. False
            // opens the plain gallery (IMG) and skips readIntentExtras, which leaves codeType at 0
            // in the result.
            val startCrop = intent.getBooleanExtra("CROP", true)
            if (startCrop)
                readIntentExtras()
            else
                openPicker(PickMode.IMG)
        } else {
            openPicker(PickMode.VIDEO)
        }
    }

    private val logTag = this.javaClass.simpleName
    /**
     * Echoed back to the caller under "codetype" by returnResult; it stays 0 unless
     * readIntentExtras ran.
     */
    private var codeType = 0
    private var customSize = false
    /**
     * Width and height start at 1 and matter only once readIntentExtras sets customSize.
     */
    private var imgHeight = 1
    private var imgWidth = 1

    private fun exitWithoutResult() = finish()
    private fun readIntentExtras() {
        codeType = intent.getIntExtra("codetype", 0)
        val cropSign = intent.getBooleanExtra("cropsign", false)
        // IMGWH is read as width at index 0 and height at index 1, so it needs at least two
        // elements. For example, [4, 3] makes customSize true and the crop frame 4:3, while [800,
        // 600] leaves customSize false because the width is 800.
        if (intent.hasExtra("IMGWH")) {
            val imgWHSize = intent.getIntegerArrayListExtra("IMGWH")
            imgWidth = imgWHSize[0]
            imgHeight = imgWHSize[1]
            // A custom crop ratio is used only when neither size is a default value (1 or 800)
            customSize = !(
                    ((imgHeight == 1) || (imgHeight == 800))
                            || ((imgWidth == 1) || (imgWidth == 800)))
        }

        // cropSign picks the source for the cropping flow: true captures from the camera (TIMGC),
        // false picks from the gallery (IMGC).
        if (cropSign) {
            openPicker(PickMode.TIMGC)
        } else {
            openPicker(PickMode.IMGC)
        }
    }

    /**
     * Each branch starts the picker with a fixed request code that onActivityResult dispatches on:
     * 188 for gallery images, 909 for camera images and 166 for video.
     */
    fun openPicker(pickMode: PickMode) {
        val useLang = LanguageTool.getLanguage(this)
        // Only the exact string "zh-cn" maps to 0; every other language maps to 2, and that index
        // goes to setLanguage on each picker.
        val language = if (useLang == "zh-cn") {
            0
        } else {
            2
        }
        val mContext = this

        when (pickMode) {
            // Single selection from the gallery with compression and no camera entry; no cropping
            // is enabled in this mode.
            PickMode.IMG -> {
                PictureSelector.create(mContext)
                    .openGallery(PictureMimeType.ofImage())
                    .setLanguage(language)
                    .imageEngine(GlideImageLoader.getInstance())
                    .isWeChatStyle(false)
                    .isCompress(true)
                    .minimumCompressSize(100)
                    .compressQuality(60)
                    .selectionMode(1)
                    .isCamera(false)
                    .forResult(188)
            }
            // Gallery pick with a crop frame that can be freely resized, rotated and scaled.
            PickMode.IMGC -> {
                val selector: PictureSelectionModel = PictureSelector.create(mContext)
                    .openGallery(PictureMimeType.ofImage())
                    .setLanguage(language)
                    .imageEngine(GlideImageLoader.getInstance())
                    .isWeChatStyle(false)
                    .isCompress(true)
                    .selectionMode(1)
                    .isCamera(false)
                    .isEnableCrop(true)
                    .freeStyleCropEnabled(true)
                    .rotateEnabled(true)
                    .scaleEnabled(true)
                    .cutOutQuality(90)
                    .minimumCompressSize(100)
                    .showCropFrame(true)
                    .showCropGrid(true)
                    .isDragFrame(true)
                // The aspect ratio is fixed only for a custom size; otherwise no ratio is set and
                // the crop frame stays free-style.
                if (customSize)
                    selector.withAspectRatio(imgWidth, imgHeight)
                        .forResult(188)
                else
                    selector.forResult(188)
            }
            // Uses the same crop settings as IMGC but captures straight from the camera and saves
            // as PNG; it shares request code 909 with TIMG.
            PickMode.TIMGC -> {
                val selector: PictureSelectionModel = PictureSelector.create(mContext)
                    .openCamera(PictureMimeType.ofImage())
                    .setLanguage(language)
                    .imageEngine(GlideImageLoader.getInstance())
                    .isWeChatStyle(false)
                    .imageFormat(".png")
                    .isCompress(true)
                    .selectionMode(1)
                    .isCamera(true)
                    .isEnableCrop(true)
                    .freeStyleCropEnabled(true)
                    .rotateEnabled(true)
                    .scaleEnabled(true)
                    .cutOutQuality(90)
                    .minimumCompressSize(100)
                    .showCropFrame(true)
                    .showCropGrid(true)
                    .isDragFrame(true)
                if (customSize)
                    selector.withAspectRatio(imgWidth, imgHeight)
                        .forResult(909)
                else
                    selector.forResult(909)
            }
            // Camera capture with compression and no crop options.
            PickMode.TIMG -> {
                PictureSelector.create(mContext)
                    .openCamera(PictureMimeType.ofImage())
                    .setLanguage(language)
                    .imageEngine(GlideImageLoader.getInstance())
                    .isWeChatStyle(false)
                    .imageFormat(".png")
                    .isCompress(true)
                    .forResult(909)
            }
            PickMode.VIDEO -> {
                // Both limits default to 0 when the caller leaves out the extras, and they are
                // passed unchanged to the selector.
                val minSecond = intent.getIntExtra("videoMinSecond", 0)
                val maxSecond = intent.getIntExtra("videoMaxSecond", 0)
                PictureSelector.create(mContext)
                    .openGallery(PictureMimeType.ofVideo())
                    .setLanguage(language)
                    .imageEngine(GlideImageLoader.getInstance())
                    .isWeChatStyle(false)
                    .selectionMode(1)
                    .isCamera(false)
                    .isWeChatStyle(false)
                    .videoMinSecond(minSecond)
                    .videoMaxSecond(maxSecond)
                    .forResult(166)
            }
            else -> {

            }
        }

    }

    /**
     * Any result other than RESULT_OK, including a back press in the picker, finishes without
     * calling setResult, so the caller receives RESULT_CANCELED.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Gallery and camera image results are handled the same way: only the first
                // selected item is used, and an empty list ends with no result.
                188 -> {
                    val selectList: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)
                    if (selectList.isNotEmpty()) {
                        val tgtMedia: LocalMedia = selectList[0]
                        // A cropped item returns its crop output path as a plain string. An
                        // uncropped one returns its original path wrapped in a Uri, which
                        // returnResult turns back into a string.
                        if (tgtMedia.isCut()) {
                            val cutPath: String = tgtMedia.cutPath
                            returnResult(null, listOf(tgtMedia.cutPath))
                        } else {
                            returnResult(listOf(Uri.parse(tgtMedia.path)), null)
                        }
                    } else {
                        exitWithoutResult()
                    }
                }
                909 -> {
                    val selectList: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)
                    if (selectList.isNotEmpty()) {
                        val tgtMedia: LocalMedia = selectList[0]
                        if (tgtMedia.isCut()) {
                            val cutPath: String = tgtMedia.cutPath
                            returnResult(null, listOf(tgtMedia.cutPath))
                        } else {
                            returnResult(listOf(Uri.parse(tgtMedia.path)), null)
                        }
                    } else {
                        exitWithoutResult()
                    }
                }
                // Video results skip returnResult: the first item's path goes out under
                // "mediaPath" with RESULT_OK and no codetype, so callers read video and image
                // results differently.
                166 -> {
                    val selectList: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)
                    if (selectList.isNotEmpty()) {
                        val tgtMedia: LocalMedia = selectList[0]
                        var returnIntent = Intent()
                        returnIntent.putExtra("mediaPath", tgtMedia.path)
                        setResult(Activity.RESULT_OK, returnIntent)
                        finish()
                    } else {
                        exitWithoutResult()
                    }
                }
                else -> {

                }
            }
        } else {
            exitWithoutResult()
        }
    }

    /**
     * Result code for image picks, set instead of RESULT_OK, so callers must compare against 2222
     * to detect a chosen image.
     */
    private val imgResultCode = 2222
    /**
     * String paths win over URIs when both are given, URIs are turned into their string form, and
     * only the first entry is sent back.
     */
    private fun returnResult(pathUri: List<Uri>?, paths: List<String>?) {
        Log.e(logTag, "IMGResult uris= $pathUri")
        val pathsMessage = "IMGResult paths= $paths"
        val paths = paths ?: pathUri?.map { it.toString() }
        // A null or empty list still finishes, but without setResult, so the caller sees a
        // cancellation rather than result code 2222.
        if (paths != null && paths.isNotEmpty()) {
            var retValue = paths[0]
            var returnIntent = Intent()
            returnIntent.putExtra("codetype", codeType)
            returnIntent.putExtra("IMGPATH", retValue)
            setResult(imgResultCode, returnIntent)
        }
        finish()
    }
}
