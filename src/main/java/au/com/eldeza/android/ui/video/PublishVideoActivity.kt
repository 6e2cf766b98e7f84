/*
 * Lets the user choose a cover image and a video, checks the video length against a maximum, and
 * hands the video to VideoCoverViewModel for upload. The video can come from the gallery, or
 * through a.a once camera and audio permission are granted. initView wires the cover and video
 * buttons. initData builds the source chooser, the submit handler and the LiveData observers, and
 * onActivityResult passes picked paths back to the view model by request code. The video button
 * shows the dialog built in initData, so initData must have run before that button is tapped. When
 * the view model reports completion, the activity returns RESULT_OK to its caller.
 */
package au.com.eldeza.android.ui.video

import io.reactivex.functions.Consumer
import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import au.com.eldeza.android.ActivityPublishVideoBinding
import au.com.eldeza.android.BaseBindingDialog
import au.com.eldeza.android.R

import au.com.eldeza.android.Router
import au.com.eldeza.android.VideoCoverViewModel
import au.com.eldeza.android.VideoDurationReader
import au.com.eldeza.android.imgMedia.MediaImgActivity
import com.qiniu.pili.droid.shortvideo.demo.activity.a
import com.tbruyelle.rxpermissions2.RxPermissions

class PublishVideoActivity : BaseBindingDialog<VideoCoverViewModel, ActivityPublishVideoBinding>() {
    /**
     * Both branches of the chooser use this single instance to request runtime permissions.
     */
    private val rxPermissions = RxPermissions(this)
    /**
     * Created at the end of initData; the submit handler reads it only when it is clicked.
     */
    private lateinit var lengthDialog: VideoLengthLimitDialog
    /**
     * Built from the chooser in initData and shown only when the video button is tapped.
     */
    private lateinit var dialog: Dialog

    override fun initStatusBar() {
        super.initStatusBar()

        onItemClick(mBinding.titleLayout, resources.getDimensionPixelSize(R.dimen.dp_19))
    }

    override fun initView() {
        mBinding.vModel = mViewModel

        binding@ run {}

        // Opens the image picker with mediaType 0 and cropping off; its result comes back under
        // request code 0.
        mBinding.coverSelectListener = View.OnClickListener {
            startActivityForResult(Intent(this, MediaImgActivity::class.java)
                .apply {
                    putExtra("mediaType", 0)
                    putExtra("CROP", false)
                },
                0)
        }

        mBinding.videoSelectListener = View.OnClickListener {
            dialog.show()
        }

        // Fetches maxVideoSeconds, which the submit check and both picker limits read.
        mViewModel.loadMaxDuration()
    }

    /**
     * Request codes map to sources. Code 0 is the cover, and its picker answers with the custom
     * result code 2222 and an IMGPATH extra. Code 1 is a gallery video under mediaPath, and code 2
     * is read from a path extra. Codes 1 and 2 both end in setVideoPath, and any other combination
     * goes to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 2 && resultCode == Activity.RESULT_OK && data != null) {
            // The !! throws if the extra is absent, so each source must set its key.
            val uriString = data.getStringExtra("path")!!

            mViewModel.setVideoPath(uriString)
        } else if (requestCode == 0 && resultCode == 2222 && data != null) {
            val uriString = data.getStringExtra("IMGPATH")!!

            mViewModel.loadCover(this, uriString)
        } else if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            val videoPath = data.getStringExtra("mediaPath")!!

            mViewModel.setVideoPath(videoPath)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun initViewModel(): VideoCoverViewModel {
        return createViewModel(VideoCoverViewModel::class.java)
    }

    override fun initData() {
            mBinding.titleLayout.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.post_video)

        mBinding.titleLayout.findViewById<ImageView>(R.id.ivBack)
            .setOnClickListener {
                finish()
            }


        // Compares whole seconds with the limit. For example, a 60 900 ms clip gives 60 and passes
        // a 60-second limit, while 61 000 ms gives 61 and opens the limit dialog. videoPath must
        // already hold a value, or the !! throws.
        mBinding.submitListener = View.OnClickListener {
            // duration in seconds
            val duration = VideoDurationReader.getDuration(mViewModel.videoPath.value!!) / 1000

            // maxVideoSeconds is the maximum length in seconds. The same value goes to the picker as
            // videoMaxSecond and to a.a in milliseconds.
            if (duration.toInt() > mViewModel.maxVideoSeconds) {
                lengthDialog.showLimit(mViewModel.maxVideoSeconds)
            } else {
                mViewModel.uploadVideo(duration.toInt())
            }
        }

        val builder = AlertDialog.Builder(this)
        // Item 0 of new_videos picks from the gallery and any other item calls a.a. Each branch
        // asks for its permissions first and shows a settings prompt when they are refused.
        builder.setItems(R.array.new_videos)
        { dialog, which ->
            if (which == 0) {
                // Only storage permission is requested for the gallery branch.
                this.rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(
                        Consumer {
                            if (it) {
                                // The gallery picker uses request code 1 and bounds the clip
                                // between 5 seconds and maxVideoSeconds, both given in seconds.
                                startActivityForResult(Intent(this@PublishVideoActivity, MediaImgActivity::class.java)
                                    .apply {
                                        putExtra("mediaType", 1)
                                        putExtra("videoMinSecond", 5)
                                        putExtra("videoMaxSecond", mViewModel.maxVideoSeconds)
                                    },
                                    1)
                            } else {
                                val builder = AlertDialog.Builder(this)

                                builder.setMessage(getString(R.string.permission_storage_denied))
                                builder.setTitle(getString(R.string.permission_storage_tip))
                                builder.setPositiveButton(getString(R.string.setting)) { dialog, _ ->
                                    dialog.dismiss()
                                    // The package: URI opens this app's own details page in system
                                    // settings, where the user can grant the permission by hand.
                                    val intent =
                                        Intent(
                                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                        ).setData(
                                            Uri.parse(
                                                "package:$packageName"
                                            )
                                        )
                                    startActivity(intent)
                                }

                                builder.setNegativeButton(
                                    getString(R.string.cancel),
                                    StorageDismissListener
                                )
                                builder.show()
                            }
                        },
                        StorageErrorConsumer()
                    )
            } else {
                // RxPermissions emits true here only when all three permissions are granted, so a
                // single refusal takes the else branch.
                this.rxPermissions.request(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO
                )
                    .subscribe(
                        Consumer {
                            if (it) {
                                // Limits are in milliseconds here. With maxVideoSeconds 60, the range is
                                // 5000 to 60000.
                                a.a(
                                    this@PublishVideoActivity,
                                    2,
                                    5 * 1000L,
                                    mViewModel.maxVideoSeconds * 1000L
                                )
                            } else {
                                // This is the same denial prompt as in the storage branch, but
                                // with its own cancel listener.
                                val builder = AlertDialog.Builder(this)

                                builder.setMessage(getString(R.string.permission_storage_denied))
                                builder.setTitle(getString(R.string.permission_storage_tip))
                                builder.setPositiveButton(getString(R.string.setting)) { dialog, _ ->
                                    dialog.dismiss()
                                    val intent =
                                        Intent(
                                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                        ).setData(
                                            Uri.parse(
                                                "package:$packageName"
                                            )
                                        )
                                    startActivity(intent)
                                }

                                builder.setNegativeButton(
                                    getString(R.string.cancel),
                                    CameraDismissListener
                                )
                                builder.show()
                            }
                        },
                        CameraErrorConsumer()
                    )
            }
        }

        // Stored in the field so that the video button wired in initView can show it later.
        dialog = builder.create();

        // A true loading value calls onPrimaryAction and a false one calls onSecondaryAction.
        mViewModel.loadingLiveData().observe(this, Observer {
            if (it) {
                onPrimaryAction()
            } else {
                onSecondaryAction()
            }
        })

        // A true loadingState closes the screen without setting a result.
        mViewModel.loadingState.observe(this, Observer {
            if (it) {
                finish()
            }
        })

        // RESULT_OK lets a caller such as UserVideoActivity, which uses request code 1, refresh
        // its lists.
        mViewModel.completed.observe(this, Observer {
            if (it) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        })

        lengthDialog = VideoLengthLimitDialog(this)
    }

    override fun initLayout2(): Int {
        return R.layout.activity_publish_video
    }

    companion object {

    }

    fun showPickerDialog() {
        Router.startRechargeOpal(this)
    }

    /**
     * A stateless singleton that only closes the prompt.
     */
    private object StorageDismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    /**
     * With an error consumer supplied, a failed permission request is printed instead of being
     * reported by RxJava as an unhandled error.
     */
    private class StorageErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            t.printStackTrace()
        }
    }

    private object CameraDismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    /**
     * Handles errors the same way as StorageErrorConsumer, but for the camera branch.
     */
    private class CameraErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            t.printStackTrace()
        }
    }
}
