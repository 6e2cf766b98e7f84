/*
 * Builds a feedback message with optional photos. Tapping the photo selector opens the image
 * picker, and each picked file is uploaded. The value the upload returns is stored in photoPaths
 * and shown as a thumbnail in the flex layout. Submitting sends the trimmed text, plus a JSON
 * array of those stored values when any exist, to feedback and closes the screen on success.
 * photoPaths and the flex layout's leading children are kept in the same order, so a delete tap
 * can remove both by one index.
 */
package au.com.eldeza.android.ui.personal

import com.google.gson.JsonArray
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import au.com.eldeza.android.AccountViewModel
import au.com.eldeza.android.BaseActivity
import au.com.eldeza.android.FeedBackBinding
import au.com.eldeza.android.ImageItemBinding

import au.com.eldeza.android.R
import au.com.eldeza.android.logError
import au.com.eldeza.android.setImageOrPlaceholder
import au.com.eldeza.android.uploadImageFile
import com.google.android.flexbox.FlexboxLayout
import java.io.File
import java.util.concurrent.ConcurrentHashMap

class FeedBackActivity : BaseActivity<AccountViewModel, FeedBackBinding>() {

    /**
     * Holds the strings returned by the upload, not local file paths, in the order the thumbnails
     * were added.
     */
    private val photoPaths = mutableListOf<String>()

    override fun initLayout2(): Int {
        return R.layout.fragment_feed_back
    }

    override fun initViewModel(): AccountViewModel {
        return createViewModel(AccountViewModel::class.java)
    }

    override fun initStatusBar() {
        super.initStatusBar()
        onItemClick(mBinding.include, resources.getDimensionPixelSize(R.dimen.title_height_normal))

    }

    override fun initView() {
        photoPaths.clear()
    }

    override fun initData() {
        //初始化一些控件的通用数据
        with(mBinding.include){
            findViewById<ImageView>(R.id.ivBack).setOnClickListener(this@FeedBackActivity)
            findViewById<TextView>(R.id.tvTitle).text = getString(R.string.tv_feed_back_title)
        }
        mBinding.setListener(this)
        // -1 as a colour int is 0xFFFFFFFF, which is opaque white.
        mBinding.include.findViewById<View>(R.id.vtGradient).setBackgroundColor(-1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 131 matches the request code passed to attachActivity; result 2222 carries the picked file
        // path in "IMGPATH".
        if (requestCode == 131 && data != null && resultCode == 2222) {
            val path = data.getStringExtra("IMGPATH")
            logError(this, "avatar:path=$path")
            uploadPhoto(path)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivBack -> finish()
            R.id.btnSubmit -> submitFeedback()
            // Tapping the content area makes the edit field focusable in touch mode and opens the
            // keyboard.
            R.id.etFeedBackContent -> {
                mBinding.et.isClickable = true
                mBinding.et.isFocusableInTouchMode = true
                showKeyboard(mBinding.et)
            }
            R.id.tvSelectPhoto -> {
                mBinding.imgSelect.visibility = View.VISIBLE
                mBinding.imgSelect.attachActivity(this, 131)
            }
        }
    }


    /**
     * 提交意见反馈
     */
    private fun submitFeedback() {
        val content = mBinding.et.text.toString().trim()
        if (content.isEmpty()) {
            viewModel.showToast(getString(R.string.info_data_not_complete))
            return
        }
        val map = ConcurrentHashMap<String, String>()
        map["content"] = content
        if (photoPaths.isNotEmpty()) {
            //定义imgs
            val imgs = JsonArray().apply {
                photoPaths.forEach {
                    add(it)
                }
            }.toString()
            map["imgs"] = imgs
        }
        val disposable = viewModel.feedback(map).subscribe({
            viewModel.hideLoading()
            showSubmitSuccessAndFinish()
        }, {
            viewModel.showError(it)
        })
        viewModel.addDisposable(disposable)

    }

    private fun showSubmitSuccessAndFinish() {
        viewModel.showToast(getString(R.string.submit_success))
        finish()
    }

    /**
     * 添加图片到photoPaths后，刷新photoViews
     */
    private fun addPhotoView() {
        // Only the newest entry gets a view, so this must be called once after each single add.
        val size = photoPaths.size
        if (size == 0) return
        val path = photoPaths[size - 1]
        val imgWidth = resources.getDimension(R.dimen.feed_back_photo_width).toInt()
        val imgHeight = resources.getDimension(R.dimen.feed_back_photo_height).toInt()
        val viewLength = mBinding.flexLayout.childCount
        val iv = DataBindingUtil.inflate<ImageItemBinding>(
            LayoutInflater.from(this),
            R.layout.image_item,
            null,
            false
        )
        //设置iv的路径
        iv.imgDelete.tag = path
        iv.imgDelete.setOnClickListener {
            // The tag holds the value this thumbnail was built from; its index in photoPaths is
            // also its child index in the flex layout.
            val it = it.tag as String
            if (photoPaths.contains(it)) {
                val p = photoPaths.indexOf(it)
                photoPaths.removeAt(p)
                // Passing the child count after removal shows the add button again once the count
                // is back to 3 or fewer.
                mBinding.flexLayout.removeViewAt(p)
                setAddPhotoVisibility(mBinding.flexLayout.childCount)
            }

        }
        iv.img.scaleType = ImageView.ScaleType.CENTER_CROP
        iv.img.setImageOrPlaceholder(path)
        //创建布局
        val lpf = FlexboxLayout.LayoutParams(
            FlexboxLayout.LayoutParams.WRAP_CONTENT,
            FlexboxLayout.LayoutParams.WRAP_CONTENT
        )
        lpf.width = imgWidth
        lpf.height = imgHeight
        lpf.rightMargin = resources.getDimension(R.dimen.common_padding_text).toInt()
        //添加布局
        mBinding.flexLayout.addView(iv.root, viewLength - 1, lpf)
        // The child count after the insert: starting with one child, the third photo makes it 4
        // and hides the add button.
        setAddPhotoVisibility(viewLength + 1)
    }

    private fun uploadPhoto(path: String) {
        val file = File(path)
        // An empty path or missing file only logs and shows a toast; nothing is uploaded.
        if (path.isNotEmpty() && file.exists()) {
            val disposable = viewModel.uploadImageFile(file).subscribe({
                photoPaths.add(it.data!!)
                viewModel.hideLoading()
                addPhotoView()
            }, {
                viewModel.showError(it)
            })
            viewModel.addDisposable(disposable)
        } else {
            logError(this, "文件不存在或路径为空")
            viewModel.showToast("the file not exist")
        }
    }

    /**
     * 控制按钮的显示和隐藏
     */
    private fun setAddPhotoVisibility(viewLength: Int) {
        // More than 3 children hides the add button; 3 or fewer shows it.
        if (viewLength > 3) {
            mBinding.addPhoto.visibility = View.GONE
        } else {
            mBinding.addPhoto.visibility = View.VISIBLE
        }
    }
}
