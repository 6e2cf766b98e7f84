/*
 * An overlay panel inflated from innerlayout_img_function that offers two choices, each starting
 * MediaImgActivity for a result, one plain and one with cropping. attachActivity must be called
 * first to supply the launching activity and the request code; the two choices are wired only
 * there. The crop size set through setCropSize is sent with the next launch only, after which it
 * resets to 800 by 800.
 */
package au.com.eldeza.android.widget

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import au.com.eldeza.android.R
import au.com.eldeza.android.imgMedia.MediaImgActivity

class ImgSelectLayout : FrameLayout {
    private lateinit var local: TextView
    private lateinit var photo: TextView
    private var activity: Activity? = null
    /**
     * 0 no crop
     */
    private var cropWidth: Int = 0
    /**
     * 0 no crop
     */
    private var cropHeight: Int = 0

    /**
     * Called after every launch, so a first launch without setCropSize sends no size, while later
     * ones send 800 by 800.
     */
    private fun resetCropSize() {
        cropWidth = 800
        cropHeight = 800
    }

    /**
     * -1 marks that attachActivity has not yet taken effect; both launch methods do nothing while
     * it remains.
     */
    private var requestCode: Int = -1

    /**
     * Returns this for chaining; if either value is 0, the IMGWH extra is omitted. Example:
     * setCropSize(400, 300) sends [400, 300] once, then 800 by 800.
     */
    fun setCropSize(width: Int, height: Int): ImgSelectLayout {
        cropWidth = width
        cropHeight = height
        return this
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        inflateViews(context)
    }

    private fun inflateViews(context: Context) {
        // Attaches the inflated views directly to this layout, so the constructors have set local
        // and photo before any other method runs.
        var vlayout = LayoutInflater.from(context).inflate(R.layout.innerlayout_img_function, this, true)
        local = vlayout.findViewById<TextView>(R.id.localImg)
        photo = vlayout.findViewById<TextView>(R.id.photoImg)
        var finishButton = vlayout.findViewById<TextView>(R.id.tv_finish)
        var optionButton = vlayout.findViewById<View>(R.id.backButton)
        finishButton.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                this@ImgSelectLayout.visibility = GONE
            }
        })
        optionButton.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                this@ImgSelectLayout.visibility = VISIBLE
            }

        })
    }

    fun attachActivity(activity: Activity, requestCode: Int) {
        // Only the first call takes effect and later calls are ignored. A call with requestCode -1
        // stores the activity but leaves launching disabled for good.
        if (this.activity == null && this.requestCode == -1) {
            this.activity = activity
            this.requestCode = requestCode
            local.setOnClickListener(object : OnClickListener {
                override fun onClick(v: View?) {
                    launchImgSelect()
                    this@ImgSelectLayout.visibility = GONE
                }

            })
            photo.setOnClickListener(object : OnClickListener {
                override fun onClick(v: View?) {
                    launchCropSelect()
                    this@ImgSelectLayout.visibility = GONE
                }

            })
        }
    }

    /**
     * Extras are codetype 0, an optional IMGWH and cropsign true; the result returns to the
     * attached activity's onActivityResult under requestCode.
     */
    private fun launchCropSelect() {
        if (activity != null && requestCode != -1) {
            val bundle = Bundle()
            bundle.putInt("codetype", 0)
            if (cropWidth != 0 && cropHeight != 0) {
                bundle.putIntegerArrayList("IMGWH", arrayListOf(cropWidth, cropHeight))
            }
            // Reset after the size is copied into the bundle, so this launch still uses the
            // caller's size.
            resetCropSize()
            bundle.putBoolean("cropsign", true)
            activity?.let {
                val intent = Intent(it, MediaImgActivity::class.java)
                intent.flags = 0
                intent.putExtras(bundle)
                it.startActivityForResult(intent, requestCode);
            }
        }
    }

    /**
     * Same as launchCropSelect except that cropsign is false.
     */
    private fun launchImgSelect() {
        activity?.let {
            if (requestCode != -1) {
                val bundle = Bundle()
                bundle.putInt("codetype", 0)
                bundle.putBoolean("cropsign", false)
                if (cropWidth != 0 && cropHeight != 0) {
                    bundle.putIntegerArrayList("IMGWH", arrayListOf(cropWidth, cropHeight))
                }
                resetCropSize()
                activity?.let {
                    val intent = Intent(it, MediaImgActivity::class.java)
                    intent.flags = 0
                    intent.putExtras(bundle)
                    it.startActivityForResult(intent, requestCode);
                }
            }
        }
    }

    constructor(context: Context) : super(context) {
        init(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs, defStyleAttr)
    }
}
